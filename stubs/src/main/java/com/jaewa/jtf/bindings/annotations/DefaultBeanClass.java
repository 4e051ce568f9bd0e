/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The bean class whose property types a JBindingPanel converts to; it is never instantiated.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultBeanClass {
	Class<?> value();
}
