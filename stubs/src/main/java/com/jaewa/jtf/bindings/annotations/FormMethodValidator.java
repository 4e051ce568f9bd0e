/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Validates the converted value of the bound field with a method of the panel.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormMethodValidator {
	/** Name of a public method {@code boolean name(Object value, IBinding b, IValidationMessageCollector c)} of the panel. */
	String name();
}
