/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.validation;

/**
 * Told the outcome each time a form is validated.
 */
public interface IValidationListener {

	void onValidation(ValidationEvent event);
}
