/*
 * Swing form for editing an EnablingRestrictionTransientAnalysisConfiguration with JTF bindings:
 * each annotated widget is tied by its @PropertyBinding name to a property of that bean, and the
 * validation annotations take part in the panel's validation. The constructor creates every bound
 * widget, then places them with GroupLayout as a right-aligned label column beside an input
 * column.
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

/**
 * JTF Binding panel for the configuration of transient analysis.
 *
 */
@DefaultBeanClass(EnablingRestrictionTransientAnalysisConfiguration.class)
public class EnablingRestrictionTransientAnalysisConfigPanel extends JBindingPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The instance's getName returns this property, so the text here becomes the analysis title.
	 */
	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;
	
	/**
	 * Bound to allowedError, the first argument of computeSolution when the analysis runs.
	 */
	@NotNull
	@PropertyBinding(name = "allowedError")
	private JTextField allowedErrorText;
	
	/**
	 * Bound to timeLimit, the last argument of computeSolution; the bean starts it at 1.
	 */
	@NotNull
	@PropertyBinding(name = "timeLimit")
	private JTextField timeLimitText;
	
	/**
	 * Bound to discretizationStep, the middle argument of computeSolution; the bean default is
	 * 0.1.
	 */
	@NotNull
	@PropertyBinding(name = "discretizationStep")
	private JTextField discretizationStepText;

	/**
	 * Unlabelled checkbox whose value becomes the analysis constructor's verbose flag.
	 */
	@PropertyBinding(name = "verbose")
	private JCheckBox verboseCheck;

	/**
	 * Left null or blank, no rewards are computed and the raw marking solution is kept.
	 */
	@PropertyBinding(name = "rewards")
	private JTextField rewardsField;

	/**
	 * Has effect only when rewards text is present, choosing the cumulative mode of
	 * computeRewards.
	 */
	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;

	/**
	 * Null or blank means MarkingCondition.NONE; other text is parsed with
	 * MarkingCondition.fromString at execution.
	 */
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;


	/**
	 * Constructor
	 */
	public EnablingRestrictionTransientAnalysisConfigPanel() {

		// Each bound field must be assigned here before the layout is built, because the groups
		// below hold these exact instances.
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

		verboseCheck = new JCheckBox("Verbose");

		JLabel lblRewards = new JLabel("Rewards:");

		rewardsField = new JTextField();
		rewardsField.setColumns(10);

		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");

		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);

		JLabel lblStopCondition = new JLabel("Stop condition:");
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally: container gap, label column, fixed 12-pixel gap, input column. The
		// stop-condition label is fixed at 108 pixels, so the label column is at least that wide.
		// Numeric fields keep their 10-column preferred width, while the name, rewards and
		// stop-condition fields start at 274 and stretch with the panel.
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
						.addComponent(verboseCheck)
						.addComponent(cumulativeRewardsCheck)
						.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Rows run name, time limit, allowed error, discretization step, a fixed 35-pixel gap,
		// verbose, stop condition, rewards, cumulative rewards; each label shares a baseline with
		// its field. The bottom gap starts at 29 and may grow, so extra height collects below the
		// last row. GroupLayout needs every component in both groups, so a new widget must go in
		// both.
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
					.addGap(35)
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
		setLayout(groupLayout);

	}
}
