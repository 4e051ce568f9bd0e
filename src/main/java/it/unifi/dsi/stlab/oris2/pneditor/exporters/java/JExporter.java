/*
 * Turns entities into Java source and writes it to a file. The constructor builds the JavaFile at
 * once from a JPNDefinition, named after the target file. Export can run repeatedly, and each run
 * overwrites the file with that same source in UTF-8.
 */
package it.unifi.dsi.stlab.oris2.pneditor.exporters.java;

import com.squareup.javapoet.JavaFile;

import it.unifi.dsi.stlab.oris2.pneditor.exporters.IExporter;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.utils.ExporterUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Collection;

public class JExporter implements IExporter {
	private Collection<PNEntity> entities;
	private File file;

	/**
	 * Built once in initialize and reused by every export call.
	 */
	private JavaFile javaFile;

	public JExporter(Collection<PNEntity> entities, File file) {
		this.entities = entities;
		this.file = file;

		// Generation runs here, so errors from building the definition come from the constructor,
		// not from export.
		initialize();
	}

	private void initialize() {
		// Only the file name, not its directory, feeds the generated class name.
		JPNDefinition jpnDefinition = new JPNDefinition(entities, ExporterUtils.toClassName(file.getName()));
		javaFile = jpnDefinition.getJavaFile();
	}

	@Override
	public void export() {
		// Closing the writer flushes the buffered stream and closes the file, also on failure.
		try (OutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
				Writer writer = new OutputStreamWriter(outStream, "UTF-8")) {
			javaFile.writeTo(writer);
		} catch (IOException e) {
			// Rethrown unchecked because export declares no checked exceptions.
			throw new UncheckedIOException(e);
		}

	}

}
