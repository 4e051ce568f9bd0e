/* Stand-in for the application framework's bean property access, written from the project's calls. */
package com.jaewa.jtf.beanprop;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

/**
 * Reads and writes one JavaBeans property. Failures are thrown unchecked.
 */
public class DefaultBeanProperty {

	private final PropertyDescriptor descriptor;

	public DefaultBeanProperty(String propertyName, Class<?> beanClass) {
		this.descriptor = find(propertyName, beanClass);
	}

	private static PropertyDescriptor find(String propertyName, Class<?> beanClass) {
		try {
			for (PropertyDescriptor d : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
				if (d.getName().equals(propertyName)) {
					return d;
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
		throw new IllegalArgumentException("No property " + propertyName + " in " + beanClass.getName());
	}

	public Class<?> getPropertyType() {
		return descriptor.getPropertyType();
	}

	public Object getPropertyValue(Object bean) {
		try {
			return descriptor.getReadMethod().invoke(bean);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Cannot read " + descriptor.getName(), e);
		}
	}

	public void setPropertyValue(Object bean, Object value) {
		try {
			descriptor.getWriteMethod().invoke(bean, value);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Cannot write " + descriptor.getName(), e);
		}
	}

	/**
	 * Converts text to the property's type (String, BigDecimal, int, long, boolean and their
	 * wrappers). Blank text gives null.
	 *
	 * @throws IllegalArgumentException if the text does not parse, or is blank for a primitive
	 */
	public Object valueOf(String text) {
		Class<?> t = getPropertyType();
		if (t == String.class) {
			return text;
		}
		if (text == null || text.trim().isEmpty()) {
			if (t.isPrimitive()) {
				throw new IllegalArgumentException("a value is required");
			}
			return null;
		}
		String s = text.trim();
		if (t == BigDecimal.class) {
			return new BigDecimal(s);
		} else if (t == int.class || t == Integer.class) {
			return Integer.valueOf(s);
		} else if (t == long.class || t == Long.class) {
			return Long.valueOf(s);
		} else if (t == boolean.class || t == Boolean.class) {
			return Boolean.valueOf(s);
		}
		throw new IllegalArgumentException("unsupported type " + t.getName());
	}

	/**
	 * The text form of a value that {@link #valueOf(String)} reads back; null gives "".
	 */
	public static String toText(Object value) {
		return value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
	}
}
