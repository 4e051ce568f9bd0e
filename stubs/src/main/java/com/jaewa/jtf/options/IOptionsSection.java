/* Stand-in for the application framework's options, written from the project's calls. */
package com.jaewa.jtf.options;

import com.jaewa.jtf.bindings.BindingManager;

import java.awt.Component;

import javax.swing.Icon;

/**
 * One tab of the options dialog, editing the {@code @Options} bean of {@link #getBeanClass()}.
 * Installed sections are beans qualified {@code @Install}.
 */
public interface IOptionsSection {

	String getName();

	String getDescription();

	Icon getIcon();

	/** Tabs are sorted by this value. */
	int getOrder();

	Class<?> getBeanClass();

	void addBean(Object bean);

	void updateComponents();

	void updateBeans();

	BindingManager getBindingManager();

	Component createAutovalidatedPanel();
}
