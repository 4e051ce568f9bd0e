/* Stand-in for the application framework's error reporting, written from the project's calls. */
package com.jaewa.jtf.widgets.utils;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.inject.Singleton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Reports errors to the user and to standard error.
 */
@Singleton
public class Logger {

	/**
	 * Prints the error and shows its message with the stack trace in a dialog.
	 */
	public void showDialog(Throwable t) {
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		System.err.print(trace);
		JTextArea text = new JTextArea(trace.toString());
		text.setEditable(false);
		JScrollPane scroll = new JScrollPane(text);
		scroll.setPreferredSize(new Dimension(600, 250));
		JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				new Object[] { String.valueOf(t.getMessage()), scroll }, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
