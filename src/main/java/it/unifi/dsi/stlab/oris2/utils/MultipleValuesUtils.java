/*
 * Reads and writes one bean property across a collection of beans. getCommonValue compares each
 * bean's value through DefaultBeanProperty. updateProperty applies an IUpdateStrategy to each
 * bean. Its named-property form sets newValue only on beans whose value differs, and records each
 * such change as an undo/redo command when a history composite is given.
 */
package it.unifi.dsi.stlab.oris2.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.beanprop.DefaultBeanProperty;

import java.util.Collection;

public class MultipleValuesUtils {

	/**
	 * Returns the value of the property shared by all beans, or null if the values differ.
	 */
	public static <E> E getCommonValue(
			Collection<?> beans, 
			Class<?> beanClass,
			String propertyName
	) {
	
		DefaultBeanProperty p = new DefaultBeanProperty(propertyName, beanClass);
		E value = null;
		for (Object item : beans) {
			E newValue = (E)p.getPropertyValue(item);
			// Nulls before the first non-null value are skipped, but a null after one makes the
			// result null; for example 3,3 gives 3, while 3,null gives null. An empty collection
			// gives null.
			if (value == null) {
				value = newValue;
			}
			else {
				if (!value.equals(newValue)) {
					return null;
				}
			}
		}
		return value;
	}
	
	/**
	 * The strategy receives the history composite so it can record its own undo commands.
	 */
	public interface IUpdateStrategy<E> {
		void setPropertyValue(E bean, IHistoryComposite hc);
	}
	
	public static <E> void updateProperty(Collection<E> beans, IUpdateStrategy<E> strategy, IHistoryComposite hc) {
		
		for (E bean : beans ) {
			strategy.setPropertyValue(bean, hc);
		}
		
	}

	public static <E> void updateProperty(
			Collection<E> beans, 
			Class<E> beanClass,
			String propertyName,
			Object newValue,
			IHistoryComposite hc) {
		
		final DefaultBeanProperty p = new DefaultBeanProperty(propertyName, beanClass);
		
		updateProperty(beans, new IUpdateStrategy<E>() {
			@Override
			public void setPropertyValue(final E bean, IHistoryComposite hc) {
				final Object oldValue = p.getPropertyValue(bean);
				// A bean counts as changed unless old and new are identical or equal; old null
				// with a non-null newValue counts as a change.
				if ((oldValue != newValue) &&
					((oldValue == null) || (!oldValue.equals(newValue)))) {
					
					p.setPropertyValue(bean, newValue);
					// record the change so it can be undone
					if (hc != null) {
						// Each command captures the bean and both values, so undo restores
						// oldValue and redo reapplies newValue.
						hc.addCommand(new IHistoryCommand() {
							@Override public void undo() throws HistoryException {
								p.setPropertyValue(bean, oldValue);
							}
							@Override public void redo() throws HistoryException {
								p.setPropertyValue(bean, newValue);
							}
							@Override public String getHistoryName() {
								return "property changed";
							}
						});
					}
					
				}
			}
		}, hc);
		
	}

}
