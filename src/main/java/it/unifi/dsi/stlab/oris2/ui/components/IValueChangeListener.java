package it.unifi.dsi.stlab.oris2.ui.components;

/**
 * Told when the value of a field changes, by the user or by the program.
 */
public interface IValueChangeListener {

	/**
	 * The new value is not passed; read it back from the field.
	 */
	void valueChanged();

}
