/* Stand-in for the application framework's options, written from the project's calls. */
package com.jaewa.jtf.options;

import com.jaewa.jtf.bindings.JBindingPanel;

import javax.swing.Icon;

/**
 * An options section whose form fields are bound to the options bean of class T.
 */
public abstract class AbstractBindingOptionsSection<T> extends JBindingPanel implements IOptionsSection {

	private static final long serialVersionUID = 1L;

	private final String description;
	private final Icon icon;
	private final int order;
	private final Class<T> beanClass;

	public AbstractBindingOptionsSection(String name, String description, Icon icon, int order, Class<T> beanClass) {
		setName(name);
		this.description = description;
		this.icon = icon;
		this.order = order;
		this.beanClass = beanClass;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public Class<T> getBeanClass() {
		return beanClass;
	}
}
