package it.unifi.dsi.stlab.oris2.pneditor.properties;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;

import java.util.Collection;

import org.w3c.dom.Element;

/**
 * Interface for a PN property descriptor. Every properties UI must have its own
 * property descriptor which is used to manage the UI for the property.
 * 
 * @param <E>
 *            the type of the property managed by this descriptor.
 * 
 */
public interface IPropertyDescriptor<E extends IProperty> {

	/**
	 * Returns the ID of the property managed by this descriptor.
	 * 
	 * @return the ID.
	 */
	String getId();

	/**
	 * Creates a new instance of the property managed by this descriptor.
	 * 
	 * @param parentEntity
	 *            the PNEntity to which the property belongs.
	 * @return the newly created property.
	 */
	E createProperty(PNEntity parentEntity);

	/**
	 * Installs the property logic for the given property and parent entity in
	 * the given document.
	 * 
	 * @param property
	 *            the property to be installed.
	 * @param document
	 *            the current document.
	 */
	void installModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite composite);

	/**
	 * Removes the property logic from the document and the given property.
	 * 
	 * @param property
	 *            the property to be uninstalled.
	 * @param document
	 *            the current document.
	 */
	void uninstallModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite composite);

	/**
	 * Installs the UI component of the property managed by this descriptor into
	 * the given parent component.
	 * 
	 * @param property
	 *            the property for which the UI should be installed.
	 * @param parentComponent
	 *            the parent component in which the UI should be installed.
	 */
	void installUI(E property, PNComponent parentComponent);

	/**
	 * Serializes the given property into the given XML element.
	 */
	boolean save(E property, Element propertyElement);

	/**
	 * Loads the given property, parsing the current property settings from the
	 * given XML element.
	 * 
	 * @param property
	 *            the property to be loaded.
	 * @param propertyElement
	 *            the property element containing the current serialized
	 *            property.
	 */
	void load(E property, Element propertyElement);

	/**
	 * Method called to create a proprety editor for the property managed by
	 * this descriptor. Returns {@code null} if no property editor is available.
	 * 
	 * @param currentDocument
	 *            the document in which the property is being edited
	 * @return the newly created property editor or {@code null} is no editor is
	 *         available.
	 */
	IPropertyEditor<E> createEditor(PNEditorDocument currentDocument);

	/**
	 * Populates the contextual menu used to edit the given property.
	 * 
	 * @param menu
	 *            the PopupMenu to be populated.
	 * @param currentDocument
	 *            the document in which the property is being edited.
	 * @param properties
	 *            the properties being edited.
	 */
	void populateContextMenu(JPopupMenu menu, PNEditorDocument currentDocument, Collection<E> properties);

}
