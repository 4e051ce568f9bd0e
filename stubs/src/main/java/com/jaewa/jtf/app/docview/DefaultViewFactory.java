/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import com.jaewa.jtf.app.run.BeanProvider;

/**
 * Creates views of one class, with their injections done.
 */
public class DefaultViewFactory {

	private final Class<? extends IView> viewClass;

	public DefaultViewFactory(Class<? extends IView> viewClass) {
		this.viewClass = viewClass;
	}

	public IView createView() {
		return BeanProvider.create(viewClass);
	}
}
