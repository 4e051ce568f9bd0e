/* Stand-in for the application framework's OK/Cancel dialog, written from the project's calls. */
package com.jaewa.jtf.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHeader;

/**
 * A modal dialog with an optional header, a body and OK/Cancel buttons. The content pane is the
 * body: {@link #getContentPane()} and {@link #setContentPane(Container)} work on it, so the header
 * and buttons stay in place.
 */
public class JOkCancelDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JXHeader header = new JXHeader();
	private final JButton okButton = new JButton("OK");
	private final JPanel frame = new JPanel(new BorderLayout());
	private Container body = new JPanel(new BorderLayout());
	private boolean accepted;

	public JOkCancelDialog() {
		this(null, null);
	}

	public JOkCancelDialog(Component parent) {
		this(parent, null);
	}

	public JOkCancelDialog(Component parent, String title) {
		super(parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent), title,
				ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		header.setVisible(false);
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(e -> {
			accepted = true;
			dispose();
		});
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		frame.add(header, BorderLayout.NORTH);
		frame.add(body, BorderLayout.CENTER);
		frame.add(buttons, BorderLayout.SOUTH);
		super.setContentPane(frame);
		getRootPane().setDefaultButton(okButton);
		getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	@Override
	public Container getContentPane() {
		return body != null ? body : super.getContentPane();
	}

	@Override
	public void setContentPane(Container contentPane) {
		frame.remove(body);
		body = contentPane;
		frame.add(body, BorderLayout.CENTER);
	}

	public void setSubtitleText(String text) {
		header.setTitle(text);
		header.setVisible(true);
	}

	public void setSubtitleDescription(String description) {
		header.setDescription(description);
		header.setVisible(true);
	}

	public void setSubtitleIcon(Icon icon) {
		header.setIcon(icon);
		header.setVisible(true);
	}

	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 *
	 * @return true if it was closed with OK
	 */
	public boolean openDialog() {
		accepted = false;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return accepted;
	}
}
