/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.validation;

import java.awt.Component;

/**
 * Collects the messages of a validation.
 */
public interface IValidationMessageCollector {

	void addMessage(String message, ValidationMessageType type, Component... components);
}
