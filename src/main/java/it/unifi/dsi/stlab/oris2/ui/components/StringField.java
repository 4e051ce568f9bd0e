package it.unifi.dsi.stlab.oris2.ui.components;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field that marks itself modified and notifies its value change listeners on every change
 * of its text, setText included; the owner clears the flag with setModified(false).
 */
public class StringField extends JTextField {

	private final ValueChangeSupport valueChangeSupport = new ValueChangeSupport();
	private boolean modified;

	public StringField() {
		// Listens to the document, so text set by the program counts as a change too. Replacing
		// non-empty text can notify twice, once for the removal and once for the insertion.
		getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				// attribute changes leave the text as it is
			}
		});
	}

	/**
	 * Marks the field modified and notifies the listeners.
	 */
	void textChanged() {
		// Set before notifying, so listeners already see isModified() true.
		modified = true;
		valueChangeSupport.fireValueChanged();
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void addValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.addValueChangeListener(l);
	}

	public void removeValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.removeValueChangeListener(l);
	}

}
