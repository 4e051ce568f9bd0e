package it.unifi.dsi.stlab.oris2.engine;

/**
 * Told by a configuration form whether its current input is valid.
 */
public interface IValidationNotifier {

	/**
	 * EngineHandleComponent enables the dialog's OK button exactly when valid is true.
	 */
	void isConfigurationValid(boolean valid);

}
