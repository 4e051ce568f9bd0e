/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import javax.swing.Icon;

/**
 * A kind of document: how its documents and views are made, and how it is presented.
 */
public abstract class AbstractDocumentTemplate {

	private final DefaultDocumentFactory documentFactory;
	private final ViewMultiplicity viewMultiplicity;
	private final DefaultViewFactory viewFactory;
	private String name;
	private String description;
	private String newDocumentName;
	private Icon smallIcon;
	private Icon icon;
	private int newDocuments;

	public AbstractDocumentTemplate(DefaultDocumentFactory documentFactory, ViewMultiplicity viewMultiplicity,
			DefaultViewFactory viewFactory) {
		this.documentFactory = documentFactory;
		this.viewMultiplicity = viewMultiplicity;
		this.viewFactory = viewFactory;
	}

	/** A new initialized document of this template, or null when it refuses to initialize. */
	public IDocument createDocument() {
		IDocument doc = documentFactory.createDocument();
		doc.setTemplate(this);
		return doc.initialize() ? doc : null;
	}

	/** "New PN 1", "New PN 2", ... */
	public String nextDocumentName() {
		return newDocumentName + " " + ++newDocuments;
	}

	public DefaultViewFactory getViewFactory() {
		return viewFactory;
	}

	public ViewMultiplicity getViewMultiplicity() {
		return viewMultiplicity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNewDocumentName() {
		return newDocumentName;
	}

	public void setNewDocumentName(String newDocumentName) {
		this.newDocumentName = newDocumentName;
	}

	public Icon getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(Icon smallIcon) {
		this.smallIcon = smallIcon;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		return name;
	}
}
