/* Stand-in for the application framework's file chooser helper, written from the project's calls. */
package com.jaewa.jtf.widgets.utils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Creates file choosers that start in the directory last visited.
 */
public class FileChooserUtils {

	private static File lastDirectory;

	/**
	 * @param multiSelection whether several files may be chosen
	 * @param directory the start directory, or null for the one last visited
	 * @param filters the filters offered; the first is selected
	 */
	public static JFileChooser createFileChooser(String title, boolean multiSelection, File directory, FileFilter[] filters) {
		JFileChooser chooser = new JFileChooser(directory != null ? directory : lastDirectory);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(multiSelection);
		for (FileFilter f : filters) {
			chooser.addChoosableFileFilter(f);
		}
		if (filters.length > 0) {
			chooser.setFileFilter(filters[0]);
		}
		chooser.addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY,
				e -> lastDirectory = chooser.getCurrentDirectory());
		return chooser;
	}
}
