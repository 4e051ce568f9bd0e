package it.unifi.dsi.stlab.oris2.pneditor.utils;

import javax.lang.model.SourceVersion;

/**
 * Helpers for the exporters.
 */
public class ExporterUtils {

	private ExporterUtils() {
	}

	/**
	 * Java class name for a file name: the extension is dropped, characters not allowed in an
	 * identifier become '_', and a '_' is added before a bad first character or after a keyword.
	 * Case is kept, so a public class still matches its file name.
	 */
	public static String toClassName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// dot > 0 keeps a name with only a leading dot whole, so ".net" becomes "_net"; "a.b.txt"
		// becomes "a_b".
		String name = dot > 0 ? fileName.substring(0, dot) : fileName;
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
		}
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0))) {
			sb.insert(0, '_');
		}
		// For example, "class.java" gives "class_", and "3net.xml" gives "_3net".
		if (SourceVersion.isKeyword(sb)) {
			sb.append('_');
		}
		return sb.toString();
	}
}
