/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings;

import com.jaewa.jtf.widgets.validation.ValidationEvent;
import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A form whose {@code @PropertyBinding} fields are bound to the properties of the added beans.
 * JTextFields convert to String, BigDecimal, int or long; JCheckBoxes to boolean.
 */
public class JBindingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final BindingManager bindingManager = new BindingManager(this);
	private JPanel autovalidatedPanel;

	/** Adds a bean to bind to; adding the same bean again does nothing. */
	public void addBean(Object bean) {
		bindingManager.addBean(bean);
	}

	/** Copies the bean values into the fields. */
	public void updateComponents() {
		bindingManager.updateComponents();
	}

	/** Copies the field values into the beans. */
	public void updateBeans() {
		bindingManager.updateBeans();
	}

	public BindingManager getBindingManager() {
		return bindingManager;
	}

	/**
	 * Returns this panel below a line showing the first validation message. The fields are
	 * validated now and after every change; the listeners are attached on the first call only.
	 */
	public Component createAutovalidatedPanel() {
		if (autovalidatedPanel == null) {
			JLabel messageLabel = new JLabel(" ");
			messageLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
			autovalidatedPanel = new JPanel(new BorderLayout());
			autovalidatedPanel.add(messageLabel, BorderLayout.NORTH);
			autovalidatedPanel.add(this, BorderLayout.CENTER);
			bindingManager.addValidationListener(evt -> showMessage(messageLabel, evt));
			bindingManager.validateOnChange();
		}
		bindingManager.validate();
		return autovalidatedPanel;
	}

	private static void showMessage(JLabel label, ValidationEvent evt) {
		ValidationMessage m = evt.getMessages().isEmpty() ? null : evt.getMessages().get(0);
		label.setText(m == null ? " " : m.getMessage());
		label.setIcon(m == null ? null
				: UIManager.getIcon(m.getType() == ValidationMessageType.error ? "OptionPane.errorIcon" : "OptionPane.warningIcon"));
	}
}
