package it.unifi.dsi.stlab.oris2.ui.components;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Field for a decimal, with an optional infinity toggle that disables the text while selected.
 * Typing and toggling both mark it modified and notify the listeners, through the text field.
 */
public class ExtBigDecimalField extends JPanel {

	private final StringField textField = new StringField();
	private final JToggleButton infButton = new JToggleButton("\u221e");

	public ExtBigDecimalField(boolean showInfButton) {
		super(new BorderLayout());
		textField.setColumns(6);
		add(textField, BorderLayout.CENTER);
		if (showInfButton) {
			infButton.setToolTipText("Infinity");
			add(infButton, BorderLayout.EAST);
		}
		// The listener is added even when the toggle is hidden, so setValue(INFINITY) still
		// selects it and getValue() gives INFINITY.
		infButton.addItemListener(e -> {
			textField.setEnabled(!infButton.isSelected());
			// Toggling leaves the text as it is, so the document listener stays silent; this call
			// marks the field modified and notifies instead.
			textField.textChanged();
		});
	}

	/**
	 * INFINITY when the toggle is selected, otherwise the decimal typed, or null when the text is
	 * empty or not a decimal.
	 */
	public ExtBigDecimal getValue() {
		// Text typed while the toggle is selected is kept but ignored.
		return infButton.isSelected() ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(textField.getText(), null);
	}

	/**
	 * Shows the value; null empties the field.
	 */
	public void setValue(ExtBigDecimal value) {
		boolean inf = value != null && value.isInfinity();
		// setValue may notify more than once: the toggle notifies if its state changes, and the
		// text notifies too.
		infButton.setSelected(inf);
		textField.setText(value == null || inf ? "" : value.toString());
	}

	public boolean isModified() {
		return textField.isModified();
	}

	public void setModified(boolean modified) {
		textField.setModified(modified);
	}

	public void addValueChangeListener(IValueChangeListener l) {
		textField.addValueChangeListener(l);
	}

	public void removeValueChangeListener(IValueChangeListener l) {
		textField.removeValueChangeListener(l);
	}

}
