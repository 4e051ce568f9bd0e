/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Tells which files a document template opens.
 */
public class FileFilterMatcher {

	private final FileFilter filter;

	public FileFilterMatcher(FileFilter filter) {
		this.filter = filter;
	}

	public FileFilter getFileFilter() {
		return filter;
	}

	/** Regular files only: the filter itself also accepts directories. */
	public boolean matches(File file) {
		return file.isFile() && filter.accept(file);
	}
}
