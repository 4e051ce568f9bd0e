/* Stand-in for the application framework's options, written from the project's calls. */
package com.jaewa.jtf.options;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.annotations.qualifiers.Options;
import com.jaewa.jtf.app.events.EventManager;
import com.jaewa.jtf.app.events.OptionsAppliedEvent;
import com.jaewa.jtf.beanprop.DefaultBeanProperty;
import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.utils.Logger;

import java.awt.Component;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JTabbedPane;

/**
 * Keeps the {@code @Options} beans, one instance each, saved with java.util.prefs under the
 * {@code @Options} value, and shows the options dialog with the {@code @Install} sections.
 */
@Singleton
public class OptionsManager {

	@Inject
	private BeanManager beanManager;

	@Inject
	@Install
	private Instance<IOptionsSection> sections;

	@Inject
	private EventManager eventManager;

	@Inject
	private Logger logger;

	private final Map<Class<?>, Object> options = new LinkedHashMap<>();

	/**
	 * Creates each {@code @Options} bean once and loads its saved values.
	 */
	public void load() {
		for (Bean<?> b : beanManager.getBeans(Object.class, Any.Literal.INSTANCE)) {
			Class<?> c = b.getBeanClass();
			if (c.isAnnotationPresent(Options.class) && !options.containsKey(c)) {
				options.put(c, beanManager.getReference(b, c, beanManager.createCreationalContext(b)));
				transfer(c, false);
			}
		}
	}

	/**
	 * Shows one tab per installed section; OK, enabled while every section is valid, writes the
	 * forms into the beans, saves them and fires an OptionsAppliedEvent.
	 */
	public void showDialog(Component parent) {
		List<IOptionsSection> list = new ArrayList<>();
		sections.forEach(list::add);
		list.sort(Comparator.comparingInt(IOptionsSection::getOrder));
		JOkCancelDialog dlg = new JOkCancelDialog(parent, "Options");
		dlg.setSubtitleText("Options");
		dlg.setSubtitleDescription("Settings of the application");
		JTabbedPane tabs = new JTabbedPane();
		List<IOptionsSection> invalid = new ArrayList<>();
		for (IOptionsSection s : list) {
			Object bean = options.get(s.getBeanClass());
			if (bean != null) {
				s.addBean(bean);
			}
			s.updateComponents();
			s.getBindingManager().addValidationListener(evt -> {
				invalid.remove(s);
				if (!evt.isValid()) {
					invalid.add(s);
				}
				dlg.getOkButton().setEnabled(invalid.isEmpty());
			});
			tabs.addTab(s.getName(), s.getIcon(), s.createAutovalidatedPanel(), s.getDescription());
		}
		dlg.getContentPane().add(tabs);
		dlg.pack();
		if (dlg.openDialog()) {
			list.forEach(IOptionsSection::updateBeans);
			options.keySet().forEach(c -> transfer(c, true));
			eventManager.fireEvent(new OptionsAppliedEvent());
		}
		list.forEach(sections::destroy);
	}

	/**
	 * Saves the read/write properties of the options bean of class c, or loads those saved.
	 */
	private void transfer(Class<?> c, boolean save) {
		Object bean = options.get(c);
		String key = c.getAnnotation(Options.class).value();
		Preferences prefs = Preferences.userNodeForPackage(OptionsManager.class).node(key.isEmpty() ? c.getName() : key);
		try {
			for (PropertyDescriptor d : Introspector.getBeanInfo(c, Object.class).getPropertyDescriptors()) {
				if (d.getReadMethod() == null || d.getWriteMethod() == null) {
					continue;
				}
				DefaultBeanProperty p = new DefaultBeanProperty(d.getName(), c);
				if (save) {
					prefs.put(d.getName(), DefaultBeanProperty.toText(p.getPropertyValue(bean)));
				} else if (prefs.get(d.getName(), null) != null) {
					try {
						p.setPropertyValue(bean, p.valueOf(prefs.get(d.getName(), null)));
					} catch (IllegalArgumentException e) {
						// an unreadable saved value leaves the default
					}
				}
			}
			if (save) {
				prefs.flush();
			}
		} catch (IntrospectionException | BackingStoreException e) {
			logger.showDialog(e);
		}
	}
}
