/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl;

import com.jaewa.jtf.app.docview.IDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a document's content under the root element of an XML file and reads it back.
 */
public interface IXmlSection {

	void save(IDocument doc, Document xml, Element root) throws Exception;

	void load(IDocument doc, Element root) throws Exception;
}
