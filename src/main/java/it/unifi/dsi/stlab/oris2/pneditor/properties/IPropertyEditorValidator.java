package it.unifi.dsi.stlab.oris2.pneditor.properties;

/**
 * Validator for a property editor
 * 
 * @param <V>
 *            the value type to be validated by this validator.
 */
public interface IPropertyEditorValidator<V> {
	/**
	 * Returns an error message if the value of the property is not valid.
	 * @param value the value to be validated (it shouldn't be null)
	 * @return the error message (if present)
	 */
	String getErrorMessage(V value);
}
