/*
 * Swing form that edits an EnablingRestrictionTransientAnalysisConfiguration through the jtf
 * binding framework. Each annotated field is bound by property name to the matching bean property,
 * and the NotEmpty, NotNull and FormMethodValidator annotations drive validation of what is typed.
 * The reward and stop-condition validators check expressions against the place and transition
 * names of the net passed to setPNDefinition, so that setter must be called before those names can
 * be checked. The constructor only builds and lays out components; filling them from a bean and
 * writing them back is left to the caller through addBean, updateComponents and updateBeans.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.bindings.IBinding;
import com.jaewa.jtf.bindings.JBindingPanel;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.FormMethodValidator;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.NotNull;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Names the bean class whose properties the PropertyBinding names refer to.
 */
@DefaultBeanClass(EnablingRestrictionTransientAnalysisConfiguration.class)
public class EnablingRestrictionTransientAnalysisConfigPanel extends JBindingPanel {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The net used by both validators. While it is null, they accept any input.
	 */
	private AbstractPNDefinition pn;

	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;

	@NotNull
	@PropertyBinding(name = "allowedError")
	private JTextField allowedErrorText;

	@NotNull
	@PropertyBinding(name = "timeLimit")
	private JTextField timeLimitText;

	@NotNull
	@PropertyBinding(name = "discretizationStep")
	private JTextField discretizationStepText;
	
	/**
	 * The annotation names validateReward below, so the two names must be changed together.
	 */
	@FormMethodValidator(name = "validateReward")
	@PropertyBinding(name = "rewards")
	private JTextField rewardsField;
	
	/**
	 * Only affects the result when a reward expression is given.
	 */
	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;
	
	/**
	 * Checked by validateStopCondition, which uses the same name-aware validator as the rewards
	 * field.
	 */
	@FormMethodValidator(name = "validateStopCondition")
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;
	
	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}

	/**
	 * Returns true when no net is set or the validator returns no message. Otherwise it records
	 * the message against rewardsField, so the error shows on that field, and returns false. A new
	 * SirioPNValidator is built on each call from the names the net holds at that moment.
	 */
	public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c) {
		if (pn==null) return true;
			SirioPNValidator validator = new SirioPNValidator(
						this.pn.getPetriNet().getPlaceNames(),
						this.pn.getPetriNet().getTransitionNames());
			ValidationMessage message = validator.validateReward((String) value);
		if (message == null) return true;
		
		c.addMessage(message.getMessage(), message.getType(), rewardsField);
		return false;
	}
	
	/**
	 * Same flow as validateReward, but it checks the text as a marking condition and reports
	 * against stopConditionText.
	 */
	public boolean validateStopCondition(Object value, IBinding binding, IValidationMessageCollector c) {
		if (pn==null) return true;
		SirioPNValidator validator = new SirioPNValidator(
					this.pn.getPetriNet().getPlaceNames(),
					this.pn.getPetriNet().getTransitionNames());
		ValidationMessage message = validator.validateMarkingCondition((String) value);
		if (message == null) return true;
		
		c.addMessage(message.getMessage(), message.getType(), stopConditionText);
		return false;
	}

	/**
	 * Creates the components that the annotated fields refer to, then places them in a two-column
	 * GroupLayout.
	 */
	public EnablingRestrictionTransientAnalysisConfigPanel() {
		
		JLabel lblTimeLimit = new JLabel("Time limit:");
		
		allowedErrorText = new JTextField();
		allowedErrorText.setColumns(10);
		
		JLabel lblAllowedError = new JLabel("Allowed error:");
		
		timeLimitText = new JTextField();
		timeLimitText.setColumns(10);
		
		JLabel lblDiscretizationStep = new JLabel("Discretization step:");
		
		discretizationStepText = new JTextField();
		discretizationStepText.setColumns(10);
		
		JLabel lblName = new JLabel("Analysis name:");
		
		nameText = new JTextField();
		nameText.setColumns(10);
		
		JLabel lblRewards = new JLabel("Rewards:");
		
		rewardsField = new JTextField();
		rewardsField.setColumns(10);
		
		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");
		
		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		
		JLabel lblStopCondition = new JLabel("Stop condition:");
		// Horizontally, the labels form a right-aligned column at least 108 pixels wide, set by
		// the stop-condition label. The numeric fields keep their preferred width of 10 columns,
		// while name, rewards and stop condition start at 274 pixels and grow to fill the panel.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblName, Alignment.TRAILING)
						.addComponent(lblTimeLimit, Alignment.TRAILING)
						.addComponent(lblAllowedError, Alignment.TRAILING)
						.addComponent(lblDiscretizationStep, Alignment.TRAILING)
						.addComponent(lblStopCondition, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards, Alignment.TRAILING))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
						.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
						.addComponent(cumulativeRewardsCheck)
						.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Vertically, the rows run name, time limit, allowed error, discretization step, stop
		// condition, rewards, then the checkbox, with each label sharing a baseline with its
		// field. The trailing gap of at least 29 pixels absorbs any extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblName))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblTimeLimit)
						.addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblAllowedError)
						.addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDiscretizationStep)
						.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStopCondition)
						.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(cumulativeRewardsCheck)
					.addContainerGap(29, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}

	
}
