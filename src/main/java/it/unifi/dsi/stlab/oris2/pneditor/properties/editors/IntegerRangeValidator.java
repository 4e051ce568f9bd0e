/*
 * Checks an integer against optional inclusive bounds and returns an error message naming
 * whichever bounds are set, or null when the value is in range.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.editors;

import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditorValidator;

public class IntegerRangeValidator implements IPropertyEditorValidator<Integer> {

	private Integer minimum;
	private Integer maximum;

	public IntegerRangeValidator(Integer minimum, Integer maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	@Override
	public String getErrorMessage(Integer value) {
		// A null bound is open, so with minimum 1 and maximum null, 0 fails and 5 passes; value
		// itself must be non-null.
		boolean valid = (minimum == null || value >= minimum) && (maximum == null || value <= maximum);

		String ret = null;

		if (!valid) {
			if (minimum != null && maximum != null) {
				ret = "Value must between " + minimum + " and " + maximum;
			} else if (minimum != null) {
				ret = "Value must be equal or greater than " + minimum;
			} else if (maximum != null) {
				ret = "Value must be equal or less than " + maximum;
			}
		}

		return ret;
	}
}
