/*
 * Builds a Swing form bound by annotations to a RegenerativeSteadyStateAnalysisConfiguration bean.
 * It has a required analysis name, two checkboxes, and two text fields for rewards and stop
 * condition. The binding framework calls the named validator methods for the two text fields.
 * Those methods check the text against the place and transition names of the net given through
 * setPNDefinition, and report a problem next to the field it came from.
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
 * The bean class the bindings read from and write to; each PropertyBinding name is a property of
 * it.
 */
@DefaultBeanClass(RegenerativeSteadyStateAnalysisConfiguration.class)
public class RegenerativeSteadyStateAnalysisConfigPanel extends JBindingPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Rejects an empty analysis name.
	 */
	@NotEmpty
	@PropertyBinding(name="name")
	private JTextField nameText;
	
	@PropertyBinding(name="extendedRegenerations")
	private JCheckBox extendedRegenerationsCheck;
	
	@PropertyBinding(name="verbose")
	private JCheckBox verboseCheck;
	
	/**
	 * Text is checked by the panel method named here, validateReward, through the binding
	 * framework.
	 */
	@FormMethodValidator(name="validateReward")
	@PropertyBinding(name="rewards")
	private JTextField rewardsField;
	
	@FormMethodValidator(name="validateStopCondition")
	@PropertyBinding(name="stopCondition")
	private JTextField stopConditionText;
	
	/**
	 * Null until setPNDefinition is called; until then both validators accept any text.
	 */
	private AbstractPNDefinition pn;
	
	/**
	 * Should be called before validation runs; the panel keeps the reference and re-reads the net
	 * on each check.
	 */
	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}
	
	/**
	 * The bound value is cast to String; a null message from the validator counts as valid.
	 */
	public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c) {
		return pn == null || accept(validator().validateReward((String) value), rewardsField, c);
	}
	
	/**
	 * Same flow as rewards, but the text is checked as a marking condition.
	 */
	public boolean validateStopCondition(Object value, IBinding binding, IValidationMessageCollector c) {
		return pn == null || accept(validator().validateMarkingCondition((String) value), stopConditionText, c);
	}
	
	/**
	 * Rebuilt on every check, so it sees the names of the net as it is now.
	 */
	private SirioPNValidator validator() {
		return new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
	}
	
	/**
	 * True when there is no message; otherwise the message is shown next to the field.
	 */
	private static boolean accept(ValidationMessage message, Component field, IValidationMessageCollector c) {
		if (message == null)
			return true;
		c.addMessage(message.getMessage(), message.getType(), new Component[]{field});
		return false;
	}
	
	/**
	 * Create the panel.
	 */
	public RegenerativeSteadyStateAnalysisConfigPanel() {
		
		// Field names must match the annotated fields above, since the bindings act on these
		// components.
		JLabel lblName = new JLabel("Analysis name:");
		
		nameText = new JTextField();
		nameText.setColumns(10);
		
		extendedRegenerationsCheck = new JCheckBox("Extended regenerations");
		
		verboseCheck = new JCheckBox("Verbose");
		
		JLabel lblRewards = new JLabel("Rewards:");
		
		rewardsField = new JTextField();
		rewardsField.setColumns(10);		
		
		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		
		JLabel lblStopCondition = new JLabel("Stop condition:");
		GroupLayout groupLayout = new GroupLayout(this);
		// Two horizontal bands. The first holds the name label after a 45-pixel gap, with the name
		// field and both checkboxes aligned in one column. The second holds the rewards and stop
		// labels, indented 85 and 44 pixels, with their two fields aligned in one column. Each
		// text field prefers 274 pixels and may grow without limit.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(45)
							.addComponent(lblName)
							.addGap(12)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(verboseCheck)
								.addComponent(extendedRegenerationsCheck)
								.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)))
						.addGroup(Alignment.LEADING, groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(85)
									.addComponent(lblRewards))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(44)
									.addComponent(lblStopCondition, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
								.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// Top to bottom: name row, extended regenerations, verbose, stop condition row, rewards
		// row. The stop condition comes before rewards here even though rewards is listed first
		// horizontally. The final gap prefers 133 pixels and absorbs extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblName))
					.addGap(18)
					.addComponent(extendedRegenerationsCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(verboseCheck)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStopCondition)
						.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards))
					.addContainerGap(133, Short.MAX_VALUE))
		);
		// Both groups must be set before this call for the layout to take effect.
		setLayout(groupLayout);
		
		

	}
}
