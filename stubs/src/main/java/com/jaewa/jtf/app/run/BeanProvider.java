/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.run;

import java.lang.annotation.Annotation;

import javax.enterprise.inject.spi.CDI;
import javax.enterprise.inject.spi.Unmanaged;

/**
 * Looks up beans of the running container.
 */
public final class BeanProvider {

	private BeanProvider() {
	}

	public static <T> T getBean(Class<T> type) {
		return CDI.current().select(type).get();
	}

	/** The bean with the given qualifiers; null when its producer gives null. */
	public static <T> T getBean(Class<T> type, Annotation... qualifiers) {
		return CDI.current().select(type, qualifiers).get();
	}

	/** A new instance of exactly this class, with its injections done and post-construct run. */
	public static <T> T create(Class<T> type) {
		return new Unmanaged<>(type).newInstance().produce().inject().postConstruct().get();
	}
}
