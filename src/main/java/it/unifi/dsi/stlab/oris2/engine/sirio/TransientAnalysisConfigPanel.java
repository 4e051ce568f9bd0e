/*
 * Builds a Swing form for editing a TransientAnalysisConfiguration through JBindingPanel. Each
 * field marked @PropertyBinding is tied to the bean property with the given name, and @NotEmpty or
 * @NotNull marks what must be filled for the form to validate. The constructor creates every
 * component and places it with a GroupLayout in two columns, labels on the left and inputs on the
 * right. Callers add a bean, push its values into the fields, then read the fields back into the
 * bean. RegenerativeTransientAnalysisInstance calls addBean, updateComponents and updateBeans in
 * that way.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.bindings.JBindingPanel;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.NotNull;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

@DefaultBeanClass(TransientAnalysisConfiguration.class)
public class TransientAnalysisConfigPanel extends JBindingPanel {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A blank name makes the form invalid.
	 */
	@NotEmpty
	@PropertyBinding(name="name")
	private JTextField nameText;
	
	/**
	 * Required; the text is bound to a BigDecimal property, and the same value feeds the
	 * analysis's truncation policy.
	 */
	@NotNull
	@PropertyBinding(name="allowedError")
	private JTextField allowedErrorText;
	
	/**
	 * Required; used both for truncation and as the end of the solved time span.
	 */
	@NotNull
	@PropertyBinding(name="timeLimit")
	private JTextField timeLimitText;
	
	/**
	 * Required; sets the spacing between result samples.
	 */
	@NotNull
	@PropertyBinding(name="discretizationStep")
	private JTextField discretizationStepText;
	
	/**
	 * Chooses between the deterministic-enabling and the marking-based analysis in execute.
	 */
	@PropertyBinding(name="extendedRegenerations")
	private JCheckBox extendedRegenerationsCheck;
	
	/**
	 * Passed to the analysis as its verbose flag.
	 */
	@PropertyBinding(name="verbose")
	private JCheckBox verboseCheck;
	
	/**
	 * Optional; blank text leaves the raw solution unconverted to rewards.
	 */
	@PropertyBinding(name="rewards")
	private JTextField rewardsField;
	
	/**
	 * Only has an effect when reward text is given.
	 */
	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;
	
	/**
	 * Optional; blank text means MarkingCondition.NONE.
	 */
	@PropertyBinding(name="stopCondition")
	private JTextField stopConditionText;

	public TransientAnalysisConfigPanel() {
		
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
		
		extendedRegenerationsCheck = new JCheckBox("Extended regenerations");
		verboseCheck = new JCheckBox("Verbose");
		
		JLabel lblRewards = new JLabel("Rewards:");
		
		rewardsField = new JTextField();
		rewardsField.setColumns(10);
		
		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");
		
		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		
		JLabel lblStopCondition = new JLabel("Stop condition:");
		GroupLayout groupLayout = new GroupLayout(this);
		// Labels share one column aligned to its right edge, then a 12-pixel gap, then the inputs.
		// The numeric fields keep their preferred width, while the name, rewards and
		// stop-condition fields prefer 274 pixels and can grow without limit. The stop-condition
		// label has a fixed width of 108. The checkboxes sit in the input column, so they line up
		// with the fields, not the labels.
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
						.addComponent(extendedRegenerationsCheck)
						.addComponent(verboseCheck)
						.addComponent(cumulativeRewardsCheck)
						.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Top to bottom the order is name, time limit, allowed error, step, the two checkboxes,
		// stop condition, rewards and cumulative rewards. Each label shares a baseline with its
		// field. The bottom gap is 29 pixels and can stretch.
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
					.addComponent(extendedRegenerationsCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(verboseCheck)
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
		// The layout was created for this panel, and GroupLayout only works on the container it
		// was built with.
		setLayout(groupLayout);

	}
}
