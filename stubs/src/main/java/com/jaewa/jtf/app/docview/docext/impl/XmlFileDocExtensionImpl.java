/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl;

import com.jaewa.jtf.app.docview.docext.IFileDocExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps a document in an XML file (UTF-8, indented) whose content a section writes and reads.
 */
public class XmlFileDocExtensionImpl extends AbstractDocumentExtension implements IFileDocExtension {

	private static final String ROOT = "document";

	private final IXmlSection section;
	private File file;

	public XmlFileDocExtensionImpl(IXmlSection section) {
		this.section = section;
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public void load(File file) throws IOException {
		try {
			Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			section.load(getDocument(), xml.getDocumentElement());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
		}
		this.file = file;
	}

	@Override
	public void save(File file) throws IOException {
		try {
			Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = xml.createElement(ROOT);
			xml.appendChild(root);
			section.save(getDocument(), xml, root);
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			try (OutputStream out = new FileOutputStream(file)) {
				t.transform(new DOMSource(xml), new StreamResult(out));
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot write " + file + ": " + e.getMessage(), e);
		}
		this.file = file;
	}
}
