/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.validation;

import java.awt.Component;

/**
 * A validation problem, with the components it concerns.
 */
public class ValidationMessage {

	private final String message;
	private final ValidationMessageType type;
	private final Component[] components;

	public ValidationMessage(String message, ValidationMessageType type, Component... components) {
		this.message = message;
		this.type = type;
		this.components = components;
	}

	public String getMessage() {
		return message;
	}

	public ValidationMessageType getType() {
		return type;
	}

	public Component[] getComponents() {
		return components;
	}
}
