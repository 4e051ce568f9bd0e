/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.annotations.qualifiers;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Enables an action only while the active view and document are of the given types; the defaults
 * set no constraint. The action's own tests are not run while the constraint fails.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Action {

	Class<? extends IView> viewType() default IView.class;

	Class<? extends IDocument> documentType() default IDocument.class;
}
