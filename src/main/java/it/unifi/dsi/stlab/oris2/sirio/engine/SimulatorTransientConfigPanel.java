/*
 * A form for editing a SimulatorTransientConfiguration. Each annotated field is bound by property
 * name to a bean property, and annotation-driven validation flags empty or missing input. The
 * rewards field must also pass validateReward, which checks the expression against the place and
 * transition names of the Petri net set through setPNDefinition. The constructor creates the
 * widgets and lays them out with GroupLayout: labels right-aligned in one column, inputs in a
 * second, and the cumulative-rewards checkbox below.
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

import it.unifi.dsi.stlab.oris2.sirio.utils.HintTextFieldUI;
import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Tells the binding framework which bean type this form edits by default.
 */
@DefaultBeanClass(SimulatorTransientConfiguration.class)
public class SimulatorTransientConfigPanel extends JBindingPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The analysis name must not be left empty.
	 */
	@NotEmpty
	@PropertyBinding(name="name")
	private JTextField nameText;

	
	/**
	 * The text is bound to the long numberOfRuns property and must have a value.
	 */
	@NotNull
	@PropertyBinding(name="numberOfRuns")
	private JTextField numberOfRunsText;
	
	/**
	 * Bound to the BigDecimal timeLimit property and must have a value.
	 */
	@NotNull
	@PropertyBinding(name="timeLimit")
	private JTextField timeLimitText;
	
	@NotNull
	@PropertyBinding(name="discretizationStep")
	private JTextField discretizationStepText;
	
	/**
	 * Rewards must be non-empty and must also pass validateReward, so a blank rewards expression
	 * is rejected by this form.
	 */
	@NotEmpty
	@FormMethodValidator(name="validateReward")
	@PropertyBinding(name="rewards") 
	private JTextField rewardsField;
	
	/**
	 * Bound to the boolean cumulativeRewards property; it has no validation.
	 */
	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;

	/**
	 * Net whose place and transition names rewards are checked against; null until setPNDefinition
	 * is called.
	 */
	private AbstractPNDefinition pn;
	
	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}
	
	/**
	 * With no net set, accepts any value. Otherwise it builds a validator from the net's place and
	 * transition names. A null message means the expression is valid. A message is attached to
	 * rewardsField so it shows on that field, and false is returned. The value is cast to String.
	 */
	public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c) {
		if(pn == null)
			return true;
		SirioPNValidator validator =new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
		ValidationMessage message = validator.validateReward((String)value);
		if(message==null)
			return true;
		c.addMessage(message.getMessage(), message.getType(), rewardsField);
		return false;
	}
	
	
	/**
	 * Create the panel.
	 */
	public SimulatorTransientConfigPanel() {
		
		JLabel lblTimeLimit = new JLabel("Time limit:");
		
		timeLimitText = new JTextField();
		timeLimitText.setColumns(10);
		
		JLabel lblNumberOfRuns = new JLabel("Number of runs:");
		
		numberOfRunsText = new JTextField();
		numberOfRunsText.setColumns(10);
		
		JLabel lblDiscretizationStep = new JLabel("Discretization step:");
		
		discretizationStepText = new JTextField();
		discretizationStepText.setColumns(10);
		
		JLabel lblName = new JLabel("Analysis name:");
		
		nameText = new JTextField();
		nameText.setColumns(10);
		
		JLabel lblRewards = new JLabel("Rewards:");
		
		rewardsField = new JTextField();
		rewardsField.setColumns(10);
		// Shows the hint text while the field is empty.
		rewardsField.setUI(new HintTextFieldUI("Specify rewards", true)); 
		
		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontal layout: a 12 px margin, then labels right-aligned in one column, a 12 px gap,
		// and the inputs left-aligned in a second column. The name and rewards fields have a
		// preferred width of 277 and can grow without limit, so they stretch with the panel. The
		// numeric fields keep their preferred width.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addGroup(groupLayout.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblName, Alignment.TRAILING)
								.addComponent(lblTimeLimit, Alignment.TRAILING)
								.addComponent(lblDiscretizationStep, Alignment.TRAILING)
								.addComponent(lblNumberOfRuns, Alignment.TRAILING)
								.addComponent(lblRewards, Alignment.TRAILING))
							.addGap(12)))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
						.addComponent(cumulativeRewardsCheck)
						.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(numberOfRunsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Vertical layout, top to bottom: name, time limit, discretization step, number of runs,
		// and rewards. Each label is baseline-aligned with its field. The checkbox sits 18 px
		// below, and the trailing gap of at least 21 absorbs any extra height.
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
						.addComponent(lblDiscretizationStep)
						.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNumberOfRuns)
						.addComponent(numberOfRunsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards))
					.addGap(18)
					.addComponent(cumulativeRewardsCheck)
					.addContainerGap(21, Short.MAX_VALUE))
		);
		setLayout(groupLayout);

	}
	
	/**
	 * Returns the rewards text field itself, not its text.
	 */
	public Component getRewardTextComponent() {
		return rewardsField;
	}
}
