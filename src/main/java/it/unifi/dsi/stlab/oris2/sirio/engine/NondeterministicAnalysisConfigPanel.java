/*
 * Swing form that edits a NondeterministicAnalysisConfiguration through a name field, three option
 * checkboxes and a stop-condition field. Each widget is bound by annotation to the bean property
 * of the given name, and the name field is marked as required to be non-empty. The stop condition
 * is checked against the place and transition names of the net passed to setPNDefinition. The
 * constructor only creates the widgets and arranges them with a GroupLayout, while binding and
 * validation come from the JBindingPanel base class and the annotations.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.bindings.IBinding;
import com.jaewa.jtf.bindings.JBindingPanel;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.FormMethodValidator;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Names the bean type the binding annotations refer to. Each PropertyBinding name must match an
 * accessor pair there, such as stopCondition with getStopCondition and setStopCondition, or
 * markRegenerations with isMarkRegenerations and setMarkRegenerations.
 */
@DefaultBeanClass(NondeterministicAnalysisConfiguration.class)
public class NondeterministicAnalysisConfigPanel extends JBindingPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Net used to validate the stop condition; it stays null until setPNDefinition is called.
	 */
	private AbstractPNDefinition pn;
	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;
	@PropertyBinding(name = "transientAnalysis")
	private JCheckBox transientAnalysisCheck;
	@PropertyBinding(name = "excludeNullProb")
	private JCheckBox excludeNullCheck;
	@PropertyBinding(name = "markRegenerations")
	private JCheckBox regenerationsCheck;
	/**
	 * Validated by the method named in this annotation, so renaming validateStopCondition requires
	 * changing the name here too.
	 */
	@FormMethodValidator(name = "validateStopCondition")
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;

	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}

	/**
	 * Returns true when the text is accepted. Without a net there are no names to check against,
	 * so any text passes. Otherwise a validator built from the net's place and transition names
	 * checks the text. A null message means valid; any other message is added to the collector,
	 * attached to the stop-condition field, and the method returns false. The value is cast to
	 * String, so the bound property must hold text.
	 */
	public boolean validateStopCondition(Object value, IBinding binding, IValidationMessageCollector c) {
		if (pn == null)
			return true; // cannot validate
		SirioPNValidator validator = new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet()
				.getTransitionNames());
		ValidationMessage message = validator.validateMarkingCondition((String) value);
		if (message == null)
			return true;
		c.addMessage(message.getMessage(), message.getType(), new Component[] { stopConditionText });
		return false;
	}

	/**
	 * Create the panel.
	 */
	public NondeterministicAnalysisConfigPanel() {

		JLabel lblName = new JLabel("Analysis name:");

		nameText = new JTextField();
		nameText.setColumns(10);

		transientAnalysisCheck = new JCheckBox("Transient analysis");

		excludeNullCheck = new JCheckBox("Exclude null probability events");

		regenerationsCheck = new JCheckBox("Detect regenerations");

		JLabel lblStopCondition = new JLabel("Stop condition:");

		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, everything is indented 45 pixels and the three checkboxes stack in one
		// column. The labels share a trailing-aligned column beside the text fields, with the
		// stop-condition label fixed at 108 pixels. Both fields prefer 280 pixels and may stretch
		// without limit.
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addGap(45)
										.addGroup(
												groupLayout
														.createParallelGroup(Alignment.LEADING)
														.addComponent(regenerationsCheck)
														.addComponent(excludeNullCheck)
														.addComponent(transientAnalysisCheck)
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addGroup(
																				groupLayout
																						.createParallelGroup(Alignment.TRAILING)
																						.addGroup(
																								groupLayout
																										.createSequentialGroup()
																										.addComponent(
																												lblName)
																										.addGap(13))
																						.addGroup(
																								groupLayout
																										.createSequentialGroup()
																										.addComponent(
																												lblStopCondition,
																												GroupLayout.PREFERRED_SIZE,
																												108,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)))
																		.addGroup(
																				groupLayout
																						.createParallelGroup(Alignment.LEADING)
																						.addComponent(
																								stopConditionText,
																								GroupLayout.DEFAULT_SIZE,
																								280,
																								Short.MAX_VALUE)
																						.addComponent(
																								nameText,
																								GroupLayout.DEFAULT_SIZE,
																								280,
																								Short.MAX_VALUE)))).addContainerGap()));
		// Vertically, the layout has a name row, then a stop-condition row, a 16-pixel gap and the
		// three checkboxes separated by unrelated gaps, with at least 50 pixels below. Each row
		// aligns its label and field on their text baseline.
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								groupLayout.createParallelGroup(Alignment.BASELINE).addComponent(nameText,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblName))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(
								groupLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblStopCondition)).addGap(16).addComponent(transientAnalysisCheck)
						.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(excludeNullCheck).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(regenerationsCheck)
						.addContainerGap(50, Short.MAX_VALUE)));

		this.setLayout(groupLayout);

	}
}
