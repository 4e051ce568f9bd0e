/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings;

import com.jaewa.jtf.beanprop.DefaultBeanProperty;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.FormMethodValidator;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.NotNull;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.bindings.annotations.Range;
import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationEvent;
import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The bindings of one JBindingPanel: its {@code @PropertyBinding} fields (text components and
 * check boxes), the beans they are bound to, and the listeners told of each validation.
 */
public class BindingManager {

	private final JBindingPanel panel;
	private final List<Object> beans = new ArrayList<>();
	private final List<IValidationListener> listeners = new ArrayList<>();
	private List<Binding> bindings;

	BindingManager(JBindingPanel panel) {
		this.panel = panel;
	}

	public void addValidationListener(IValidationListener l) {
		listeners.add(l);
	}

	void addBean(Object bean) {
		for (Object b : beans) {
			if (b == bean) {
				return;
			}
		}
		beans.add(bean);
	}

	/**
	 * Reads the annotated fields on first use, when the subclass has assigned them. Property types
	 * come from {@code @DefaultBeanClass}, else from the first bean.
	 */
	private List<Binding> getBindings() {
		if (bindings == null) {
			DefaultBeanClass d = panel.getClass().getAnnotation(DefaultBeanClass.class);
			Class<?> beanClass = d != null ? d.value() : beans.isEmpty() ? null : beans.get(0).getClass();
			if (beanClass == null) {
				return Collections.emptyList();
			}
			bindings = new ArrayList<>();
			for (Class<?> c = panel.getClass(); c != JBindingPanel.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					PropertyBinding pb = f.getAnnotation(PropertyBinding.class);
					if (pb != null) {
						f.setAccessible(true);
						try {
							bindings.add(new Binding(f, (JComponent) f.get(panel), new DefaultBeanProperty(pb.name(), beanClass)));
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
		return bindings;
	}

	void updateComponents() {
		if (beans.isEmpty()) {
			return;
		}
		for (Binding b : getBindings()) {
			Object v = b.property.getPropertyValue(beans.get(0));
			if (b.component instanceof AbstractButton) {
				((AbstractButton) b.component).setSelected(Boolean.TRUE.equals(v));
			} else {
				((JTextComponent) b.component).setText(DefaultBeanProperty.toText(v));
			}
		}
	}

	/**
	 * Writes every field whose text converts to all beans; the others are left as they are.
	 */
	void updateBeans() {
		for (Binding b : getBindings()) {
			try {
				Object v = b.read();
				for (Object bean : beans) {
					b.property.setPropertyValue(bean, v);
				}
			} catch (IllegalArgumentException e) {
				// not convertible: the form shows the error, the bean keeps its value
			}
		}
	}

	/**
	 * Validates every field, with one message per failed field, and tells the listeners.
	 */
	ValidationEvent validate() {
		List<ValidationMessage> messages = new ArrayList<>();
		IValidationMessageCollector c = (m, type, components) -> messages.add(new ValidationMessage(m, type, components));
		for (Binding b : getBindings()) {
			String error = check(b, c, messages);
			if (error != null) {
				messages.add(new ValidationMessage(b.getPropertyName() + ": " + error, ValidationMessageType.error, b.component));
			}
		}
		boolean valid = messages.stream().noneMatch(m -> m.getType() == ValidationMessageType.error);
		ValidationEvent evt = new ValidationEvent(valid, messages);
		for (IValidationListener l : new ArrayList<>(listeners)) {
			l.onValidation(evt);
		}
		return evt;
	}

	/**
	 * Checks one field in the order conversion, NotEmpty, NotNull, Range, method validator.
	 *
	 * @return the error text, or null when the field passes or its validator gave its own message
	 */
	private String check(Binding b, IValidationMessageCollector c, List<ValidationMessage> messages) {
		Object value;
		try {
			value = b.read();
		} catch (NumberFormatException e) {
			return "not a valid number";
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
		Field f = b.field;
		if (f.isAnnotationPresent(NotEmpty.class) && (value == null || value.toString().trim().isEmpty())) {
			return "must not be empty";
		}
		if (f.isAnnotationPresent(NotNull.class) && value == null) {
			return "a value is required";
		}
		Range r = f.getAnnotation(Range.class);
		if (r != null && value instanceof Number
				&& (((Number) value).doubleValue() < r.min() || ((Number) value).doubleValue() > r.max())) {
			return "must be between " + r.min() + " and " + r.max();
		}
		FormMethodValidator v = f.getAnnotation(FormMethodValidator.class);
		if (v != null) {
			int before = messages.size();
			try {
				Method m = panel.getClass().getMethod(v.name(), Object.class, IBinding.class, IValidationMessageCollector.class);
				if (!(Boolean) m.invoke(panel, value, b, c) && messages.size() == before) {
					return "invalid value";
				}
			} catch (InvocationTargetException e) {
				return e.getCause().toString();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	/**
	 * Validates whenever a bound field changes.
	 */
	void validateOnChange() {
		Revalidator r = new Revalidator();
		for (Binding b : getBindings()) {
			if (b.component instanceof AbstractButton) {
				((AbstractButton) b.component).addItemListener(r);
			} else {
				((JTextComponent) b.component).getDocument().addDocumentListener(r);
			}
		}
	}

	private class Revalidator implements DocumentListener, ItemListener {
		@Override
		public void insertUpdate(DocumentEvent e) {
			validate();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			validate();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			validate();
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			validate();
		}
	}

	private static class Binding implements IBinding {
		final Field field;
		final JComponent component;
		final DefaultBeanProperty property;

		Binding(Field field, JComponent component, DefaultBeanProperty property) {
			this.field = field;
			this.component = component;
			this.property = property;
		}

		@Override
		public String getPropertyName() {
			return field.getAnnotation(PropertyBinding.class).name();
		}

		@Override
		public JComponent getComponent() {
			return component;
		}

		/** The field's value converted to the property type. */
		Object read() {
			if (component instanceof AbstractButton) {
				return ((AbstractButton) component).isSelected();
			}
			return property.valueOf(((JTextComponent) component).getText());
		}
	}
}
