/*
 * Swing form that edits a GspnAnalysisConfiguration through JTF bindings, each annotated widget
 * tied by its @PropertyBinding name to a bean property. The constructor creates every bound widget
 * and lays them out with GroupLayout. Only the first four rows share an aligned label column; the
 * stop-condition and rewards rows are laid out as separate rows with their own offsets.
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
 * JTF Binding panel for the configuration of GSPN analysis.
 *
 */
@DefaultBeanClass(GspnAnalysisConfiguration.class)
public class GspnAnalysisConfigPanel extends JBindingPanel {

	private static final long serialVersionUID = 1L;

	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;
	
	/**
	 * Bound to truncationError; like the other numeric fields it keeps its 10-column preferred
	 * width in the layout.
	 */
	@NotNull
	@PropertyBinding(name = "truncationError")
	private JTextField truncationErrorText;
	
	@NotNull
	@PropertyBinding(name = "timeLimit")
	private JTextField timeLimitText;
	
	@NotNull
	@PropertyBinding(name = "discretizationStep")
	private JTextField discretizationStepText;

	/**
	 * The checkbox carries its own text and has no separate label; it sits in the input column
	 * under the other first-row fields.
	 */
	@PropertyBinding(name = "computeSteadyState")
	private JCheckBox computeSteadyStateCheck;

	/**
	 * Rewards text; this field stretches with the panel from a preferred 274 pixels.
	 */
	@PropertyBinding(name = "rewards")
	private JTextField rewardsField;

	@PropertyBinding(name = "cumulativeRewards")
	private JCheckBox cumulativeRewardsCheck;

	/**
	 * Stop-condition text; unlike the name and rewards fields it is held at exactly 274 pixels
	 * wide.
	 */
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;


	/**
	 * Constructor
	 */
	public GspnAnalysisConfigPanel() {

		// Each bound field must be assigned here before the layout is built, because the groups
		// below refer to these exact instances.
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

		computeSteadyStateCheck = new JCheckBox("Compute steady state");

		JLabel lblRewards = new JLabel("Rewards:");

		rewardsField = new JTextField();
		rewardsField.setColumns(10);

		cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");

		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);

		JLabel lblStopCondition = new JLabel("Stop condition:");
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally three rows sit in a trailing-aligned parallel group. The first row holds a
		// right-aligned column for the name, time limit, truncation error and discretization step
		// labels, a 12-pixel gap, and an input column where numeric fields keep preferred width
		// and the name field stretches from 274. The stop-condition row has its own label followed
		// by a field fixed at 274 pixels. The rewards row starts at a fixed 85-pixel gap instead
		// of the container gap, so its label does not follow the width of the label column above.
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
							.addGap(12)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(truncationErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
								.addComponent(computeSteadyStateCheck)))
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblStopCondition)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
						.addGap(85)
						.addComponent(lblRewards)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
							.addComponent(cumulativeRewardsCheck)
							.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)))).addContainerGap())
		);
		// Vertically the order is name, time limit, truncation error, discretization step, steady
		// state, stop condition, rewards and cumulative rewards, separated by unrelated gaps; each
		// label shares a baseline with its field. The bottom gap starts at 56 pixels and grows to
		// absorb extra height. GroupLayout requires each component in both the horizontal and
		// vertical groups, so a new widget must be added to both.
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
					.addComponent(computeSteadyStateCheck)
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
