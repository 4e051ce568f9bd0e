/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.support.openable;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.FileFilterMatcher;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.utils.Logger;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Opens, saves and closes documents kept in files; each template says which files are its own.
 */
@Singleton
public class FileSupport {

	private final Map<AbstractDocumentTemplate, FileFilterMatcher> matchers = new LinkedHashMap<>();
	private File directory;

	@Inject
	private Logger logger;

	public void addDocumentTemplateMatcher(AbstractDocumentTemplate template, FileFilterMatcher matcher) {
		matchers.put(template, matcher);
	}

	/** Asks for a file and opens it. */
	public void open() {
		File file = choose(null, false);
		if (file != null) {
			open(file);
		}
	}

	/** Opens the file as a document of the template that matches it; null if that fails. */
	public IDocument open(File file) {
		for (Entry<AbstractDocumentTemplate, FileFilterMatcher> e : matchers.entrySet()) {
			if (e.getValue().matches(file)) {
				IDocument doc = e.getKey().createDocument();
				if (doc == null) {
					return null;
				}
				try {
					doc.getExtension(IFileDocExtension.class).load(file);
				} catch (IOException | RuntimeException ex) {
					logger.showDialog(ex);
					return null;
				}
				doc.setName(file.getName());
				doc.setModified(false);
				Application.getInstance().addDocument(doc);
				return doc;
			}
		}
		JOptionPane.showMessageDialog(parent(), "No document type opens " + file, "Open", JOptionPane.ERROR_MESSAGE);
		return null;
	}

	/** Saves to the document's file, asking for one if it has none; false if not saved. */
	public boolean save(IDocument doc) {
		File file = doc.getExtension(IFileDocExtension.class).getFile();
		return file == null ? saveAs(doc) : write(doc, file);
	}

	/** Asks for a file, adding the template's extension if missing, and saves there. */
	public boolean saveAs(IDocument doc) {
		FileFilterMatcher matcher = matchers.get(doc.getTemplate());
		File file = choose(matcher, true);
		if (file == null) {
			return false;
		}
		if (matcher != null && matcher.getFileFilter() instanceof FileNameExtensionFilter
				&& !matcher.getFileFilter().accept(file)) {
			file = new File(file.getPath() + "." + ((FileNameExtensionFilter) matcher.getFileFilter()).getExtensions()[0]);
		}
		if (file.exists() && JOptionPane.showConfirmDialog(parent(), file.getName() + " exists. Replace it?", "Save as",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		return write(doc, file);
	}

	/** True when a modified document may be closed: saved, or changes discarded. */
	public boolean confirmClose(IDocument doc) {
		if (!doc.isModified()) {
			return true;
		}
		int answer = JOptionPane.showConfirmDialog(parent(), "Save changes to " + doc.getName() + "?", "Close",
				JOptionPane.YES_NO_CANCEL_OPTION);
		return answer == JOptionPane.YES_OPTION ? save(doc) : answer == JOptionPane.NO_OPTION;
	}

	private boolean write(IDocument doc, File file) {
		try {
			doc.getExtension(IFileDocExtension.class).save(file);
		} catch (IOException | RuntimeException e) {
			logger.showDialog(e);
			return false;
		}
		doc.setName(file.getName());
		doc.setModified(false);
		return true;
	}

	/** Asks for a file in the last used folder, offering every template's files, the given ones first. */
	private File choose(FileFilterMatcher selected, boolean save) {
		JFileChooser chooser = new JFileChooser(directory);
		for (FileFilterMatcher m : matchers.values()) {
			chooser.addChoosableFileFilter(m.getFileFilter());
		}
		if (selected != null || !matchers.isEmpty()) {
			chooser.setFileFilter((selected != null ? selected : matchers.values().iterator().next()).getFileFilter());
		}
		int answer = save ? chooser.showSaveDialog(parent()) : chooser.showOpenDialog(parent());
		directory = chooser.getCurrentDirectory();
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private static Component parent() {
		return Application.getInstance().getMainWindow().getWindow();
	}
}
