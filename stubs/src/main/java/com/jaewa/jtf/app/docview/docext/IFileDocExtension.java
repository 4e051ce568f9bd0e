/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext;

import java.io.File;
import java.io.IOException;

/**
 * Reads and writes a document from and to its file.
 */
public interface IFileDocExtension {

	/** The file last loaded or saved, or null. */
	File getFile();

	void load(File file) throws IOException;

	void save(File file) throws IOException;
}
