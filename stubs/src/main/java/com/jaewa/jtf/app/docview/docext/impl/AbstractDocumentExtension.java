/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl;

import com.jaewa.jtf.app.docview.IDocument;

/**
 * Base of document extensions that need their document; it is set when the extension is added.
 */
public abstract class AbstractDocumentExtension {

	private IDocument document;

	public IDocument getDocument() {
		return document;
	}

	public void setDocument(IDocument document) {
		this.document = document;
	}
}
