/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.validation;

/**
 * How serious a validation message is.
 */
public enum ValidationMessageType {
	error, warning
}
