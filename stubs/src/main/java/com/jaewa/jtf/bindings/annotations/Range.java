/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The converted number must lie between min and max, both included.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Range {
	long min() default Long.MIN_VALUE;

	long max() default Long.MAX_VALUE;
}
