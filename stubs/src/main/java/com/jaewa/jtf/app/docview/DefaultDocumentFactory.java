/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import com.jaewa.jtf.app.run.BeanProvider;

/**
 * Creates documents of one class, with their injections done.
 */
public class DefaultDocumentFactory {

	private final Class<? extends IDocument> documentClass;

	public DefaultDocumentFactory(Class<? extends IDocument> documentClass) {
		this.documentClass = documentClass;
	}

	public IDocument createDocument() {
		return BeanProvider.create(documentClass);
	}
}
