package it.unifi.dsi.stlab.oris2.pneditor.properties;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;

import java.awt.Component;
import java.util.Collection;

/**
 * Interface for a property editor
 * 
 * @param <E>
 *            the property type managed by this editor.
 */
public interface IPropertyEditor<E extends IProperty> {

	/**
	 * Returns the text label for the editor. This text is typically shown in
	 * the contextual menu for the property.
	 * 
	 * @return the editor label.
	 */
	String getLabel();

	/**
	 * Returns the component for the editor, in order to be inserted into a
	 * PopupMenu.
	 * 
	 * @param properties
	 *            the properties being edited.
	 * @param helper
	 *            the helper used to notify validation result to the callback in
	 *            case of an invalid property value.
	 * @return the editor component.
	 */
	Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback helper);

	/**
	 * Updates the given properties from the editor.
	 * 
	 * @param properties
	 *            the properties being edited.
	 * @param composite
	 *            the composite edit relative to the current editing session.
	 */
	void updateProperties(Collection<E> properties, IHistoryComposite composite);

}
