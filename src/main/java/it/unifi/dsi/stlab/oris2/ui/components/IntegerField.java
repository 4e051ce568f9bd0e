package it.unifi.dsi.stlab.oris2.ui.components;

/**
 * Text field holding an integer.
 */
public class IntegerField extends StringField {

	/**
	 * The integer typed, or null when the text is empty or not an integer.
	 */
	public Integer getValue() {
		try {
			// Trimmed so surrounding spaces still parse; numbers outside the int range also give
			// null.
			return Integer.valueOf(super.getText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Shows the value; null empties the field.
	 */
	public void setValue(Integer value) {
		setText(value == null ? "" : value.toString());
	}

}
