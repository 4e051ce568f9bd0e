/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The outcome of validating a form.
 */
public class ValidationEvent {

	private final boolean valid;
	private final List<ValidationMessage> messages;

	public ValidationEvent(boolean valid, Collection<ValidationMessage> messages) {
		this.valid = valid;
		this.messages = new ArrayList<>(messages);
	}

	public boolean isValid() {
		return valid;
	}

	public List<ValidationMessage> getMessages() {
		return messages;
	}
}
