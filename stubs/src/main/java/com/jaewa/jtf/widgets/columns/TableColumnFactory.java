/* Stand-in for the application framework's table columns, written from the project's calls. */
package com.jaewa.jtf.widgets.columns;

import com.jaewa.jtf.beanprop.DefaultBeanProperty;

import java.math.BigDecimal;

/**
 * Creates columns showing a bean property of the rows.
 */
public class TableColumnFactory<T> {

	private final Class<T> beanClass;

	public TableColumnFactory(Class<T> beanClass) {
		this.beanClass = beanClass;
	}

	/**
	 * @param editable always false in the project; cells are never edited
	 */
	public AbstractTableColumn<T, BigDecimal> createBigDecimalColumn(String header, String property, boolean editable) {
		DefaultBeanProperty p = new DefaultBeanProperty(property, beanClass);
		return new AbstractTableColumn<T, BigDecimal>(header, BigDecimal.class) {
			@Override
			public BigDecimal getValue(T obj, int modelRow) {
				return (BigDecimal) p.getPropertyValue(obj);
			}
		};
	}

	/** The property's text is shown as HTML. */
	public AbstractTableColumn<T, String> createHtmlColumn(String header, String property) {
		DefaultBeanProperty p = new DefaultBeanProperty(property, beanClass);
		return new AbstractTableColumn<T, String>(header, String.class) {
			@Override
			public String getValue(T obj, int modelRow) {
				return "<html>" + DefaultBeanProperty.toText(p.getPropertyValue(obj));
			}
		};
	}
}
