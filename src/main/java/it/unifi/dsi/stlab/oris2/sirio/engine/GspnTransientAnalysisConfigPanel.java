/*
 * Swing form that edits a GspnTransientAnalysisConfiguration. It has text fields for name, time
 * limit, truncation error, discretization step, stop condition and rewards, plus a check box for
 * cumulative rewards. Each @PropertyBinding name matches a property of that bean, and the bean
 * types the three numeric properties as BigDecimal. The name must not be empty and the numeric
 * fields carry @NotNull. Reward and stop-condition text are checked by the two validate methods
 * against the net given to setPNDefinition, and without a net they accept any text.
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

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

@DefaultBeanClass(GspnTransientAnalysisConfiguration.class)
public class GspnTransientAnalysisConfigPanel extends JBindingPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the place and transition names used by both validators; it stays null until
	 * setPNDefinition runs.
	 */
	private AbstractPNDefinition pn;
	
	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;
	@NotNull
	@PropertyBinding(name = "truncationError")
	private JTextField truncationErrorText;
	@NotNull
	@PropertyBinding(name = "timeLimit")
	private JTextField timeLimitText;
	@NotNull
	@PropertyBinding(name = "discretizationStep")
	private JTextField discretizationStepText;
	@FormMethodValidator(name = "validateReward")
	@PropertyBinding(name = "rewards")
	private JTextField rewardsField;
	/**
	 * Bound to the boolean cumulativeRewards property; it has no validator, so either state is
	 * accepted.
	 */
	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;
	@FormMethodValidator(name = "validateStopCondition")
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;

	
	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}

	/**
	 * Builds a SirioPNValidator from the net's current place and transition names on every call
	 * and checks the text as a reward expression. A returned message means the text is invalid: it
	 * is added to the collector, pointing at rewardsField, and false is returned. A null message
	 * means valid. The cast assumes the bound value is a String.
	 */
	public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c) {
		// Without a net there are no names to check against, so every value passes.
		if (pn == null) {
			return true;
		} 
		SirioPNValidator validator = new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
		ValidationMessage message = validator.validateReward((String) value);
		if (message == null ) {
			return true;
		} else {
			c.addMessage(message.getMessage(), message.getType(), new Component[]{rewardsField});
			return false;
		}
	}
	
	/**
	 * Like validateReward, but the text is parsed as a marking condition and failures are reported
	 * on stopConditionText.
	 */
	public boolean validateStopCondition(Object value, IBinding binding, IValidationMessageCollector c) {
		if (pn == null) {
			return true;
		} 
		SirioPNValidator validator = new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
		ValidationMessage message = validator.validateMarkingCondition((String) value);
		if (message == null ) {
			return true;
		} else {
			c.addMessage(message.getMessage(), message.getType(), new Component[]{stopConditionText});
			return false;
		}
	}
	
	/**
	 * Create the panel.
	 */
	public GspnTransientAnalysisConfigPanel() {
		
		JLabel lblTimeLimit = new JLabel("Time limit:");
		
		truncationErrorText = new JTextField();
		truncationErrorText.setColumns(10);
		
		JLabel lblTruncationError = new JLabel("Truncation error:");
		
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
		
		// The check box shows its own text, so it needs no separate JLabel.
		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");
		
		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		
		JLabel lblStopCondition = new JLabel("Stop condition:");
		GroupLayout groupLayout = new GroupLayout(this);
		// Top block: the four labels share a right-aligned column, and the fields start 20 pixels
		// after it. The three numeric fields keep their preferred width from setColumns(10), while
		// nameText stretches from a preferred 274. Next, stopConditionText is pinned at 274
		// pixels. The rewards row starts 90 pixels in, with the check box aligned under
		// rewardsField.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblTruncationError)
								.addComponent(lblTimeLimit)
								.addComponent(lblName)
								.addComponent(lblDiscretizationStep))
							.addGap(20)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(truncationErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)))
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblStopCondition)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(90)
							.addComponent(lblRewards)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(cumulativeRewardsCheck)
								.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// Top to bottom the rows are name, time limit, truncation error, discretization step, stop
		// condition and rewards, with the check box alone beneath; the bottom gap of at least 56
		// takes up any extra height.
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
						.addComponent(lblTruncationError)
						.addComponent(truncationErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDiscretizationStep)
						.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblStopCondition))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(cumulativeRewardsCheck)
					.addContainerGap(56, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}
}
