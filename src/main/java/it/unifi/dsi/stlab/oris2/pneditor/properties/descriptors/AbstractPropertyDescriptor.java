/*
 * Base class for descriptors that tie a descriptor id to a property class. It creates property
 * instances reflectively. Every lifecycle hook is a no-op by default: installing and uninstalling
 * the model and UI, building an editor, saving, loading and filling the context menu. Subclasses
 * override only the hooks they need. The save default returns false, meaning nothing was written.
 * getIntAttribute is a shared helper for reading numeric XML attributes during load.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;

import java.util.Collection;

import org.w3c.dom.Element;

public abstract class AbstractPropertyDescriptor<E extends AbstractProperty> implements IPropertyDescriptor<E> {
	private String id;
	private Class<E> propertyClass;

    public AbstractPropertyDescriptor(String id, Class<E> propertyClass) {
    	this.id = id;
    	this.propertyClass = propertyClass;
    }


	@Override
	public String getId() {
		return id;
	}

	@Override
	public E createProperty(PNEntity entity) {
		try {
			// Needs an accessible no-argument constructor on propertyClass; the entity argument is
			// not used here. Reflection failures are rethrown unchecked as IllegalStateException.
			return propertyClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void installModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
	}

	@Override
	public void uninstallModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
	}

	@Override
	public void installUI(E property, PNComponent component) {
	}

	@Override
	public IPropertyEditor<E> createEditor(PNEditorDocument document) {
		// A null result means this property offers no editor.
		return null;
	}

	@Override
	public boolean save(E property, Element propertyElement) {
		// Subclasses call super.save, ignore this false, and return true after writing their own
		// attributes.
		return false;
	}

	@Override
	public void load(E property, Element propertyElement) {
	}

	protected static Integer getIntAttribute(Element element, String attributeName, Integer defaultValue) {
		try {
			// By the DOM standard, getAttribute returns an empty string for a missing attribute,
			// and parseInt rejects it. So both a missing and a non-numeric value give
			// defaultValue: "42" gives 42, and "abc" gives the default.
			return Integer.parseInt(element.getAttribute(attributeName));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	@Override
	public void populateContextMenu(JPopupMenu menu, PNEditorDocument document, Collection<E> properties) {
	}
}
