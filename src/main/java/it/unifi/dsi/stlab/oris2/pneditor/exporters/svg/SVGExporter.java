package it.unifi.dsi.stlab.oris2.pneditor.exporters.svg;

import it.unifi.dsi.stlab.oris2.pneditor.exporters.IExporter;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Renders the view into an SVG document and writes it to the stream given at construction.
 */
public class SVGExporter implements IExporter {
	private PNEditorView view;
	private OutputStream os;

	public SVGExporter(PNEditorView view, OutputStream os) {
		this.view = view;
		this.os = os;
	}

	private void export(OutputStream outStream) throws Exception {
		// Get a DOMImplementation
		DOMImplementation domImpl = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();

		// Create an instance of org.w3c.dom.Document
		String svgNS = "http://www.w3.org/2000/svg";
		// The root element is "svg" in the SVG namespace, with no doctype.
		Document document = domImpl.createDocument(svgNS, "svg", null);

		// Create an instance of the SVG Generator
		SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

		// Ask the view to render into the SVG Graphics2D implementation
		view.externalPaint(svgGenerator);

		// Finally, stream out SVG to the output stream using
		// UTF-8 encoding.
		boolean useCSS = true; // we want to use CSS style attribute
		// Text is always encoded as UTF-8, whatever the platform default charset is.
		Writer writer = new OutputStreamWriter(outStream, "UTF-8");
		svgGenerator.stream(writer, useCSS);

	}

	/**
	 * Any failure, from parser setup to writing, is thrown to the caller.
	 */
	@Override
	public void export() {
		try {
			export(os);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
