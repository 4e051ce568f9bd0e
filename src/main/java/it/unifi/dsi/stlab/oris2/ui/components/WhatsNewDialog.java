/*
 * Read-only dialog showing whatsnew.html, with the path resolved against the working directory,
 * inside a scrolling editor pane. The OK button is hidden. If loading fails, the stack trace is
 * printed and the dialog still opens.
 */
package it.unifi.dsi.stlab.oris2.ui.components;

import com.jaewa.jtf.widgets.JOkCancelDialog;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WhatsNewDialog extends JOkCancelDialog {
	
	public WhatsNewDialog() {
		super();
		
		getOkButton().setVisible(false);
		
		JPanel panel = new JPanel(new BorderLayout());
		setContentPane(panel);
		
		JEditorPane editor = new JEditorPane();
		editor.setEditable(false);
		try {
			editor.setPage(new File("whatsnew.html").toURI().toURL());
		} catch (IOException e) {
			e.printStackTrace();
		}
		panel.add(new JScrollPane(editor), BorderLayout.CENTER);
		
		setSize(800, 600);
		
	}
}
