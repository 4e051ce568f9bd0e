/*
 * A Swing form that the jtf binding framework ties to a NondeterministicAnalysisConfiguration.
 * Each annotated field is linked to the bean property named in its binding.
 * NondeterministicAnalysisInstance adds its bean and calls updateComponents to copy bean values
 * into the widgets. Later it calls updateBeans to copy edits back. The @NotEmpty rule on the name
 * drives the validation events that the instance forwards to its notifier. The constructor builds
 * the widgets and then lays them out with GroupLayout.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.bindings.JBindingPanel;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Declares the bean type whose properties the binding names below refer to.
 */
@DefaultBeanClass(NondeterministicAnalysisConfiguration.class)
public class NondeterministicAnalysisConfigPanel extends JBindingPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Binding names must match the bean's property names exactly. An empty name marks the form
	 * invalid.
	 */
	@PropertyBinding(name="name")
	@NotEmpty
	private JTextField nameText;
	@PropertyBinding(name="transientAnalysis")
	private JCheckBox transientAnalysisCheck;
	/**
	 * The lowercase "enabled" matches the bean accessor isDistinctNewlyenabledConditions. Renaming
	 * either side alone breaks the binding.
	 */
	@PropertyBinding(name="distinctNewlyenabledConditions")
	private JCheckBox distinctConditionsCheck;
	@PropertyBinding(name="excludeNullProb")
	private JCheckBox excludeNullCheck;
	@PropertyBinding(name="markRegenerations")
	private JCheckBox regenerationsCheck;
	@PropertyBinding(name="extendedRegenerations")
	private JCheckBox extendedRegenerationsCheck;
	/**
	 * Free text that is not checked here. The instance parses it with MarkingCondition.fromString
	 * only when it is non-blank, and uses MarkingCondition.NONE otherwise.
	 */
	@PropertyBinding(name="stopCondition")
	private JTextField stopConditionText;

	public NondeterministicAnalysisConfigPanel() {
		
		JLabel lblName = new JLabel("Analysis name:");
		
		nameText = new JTextField();
		nameText.setColumns(10);
		
		transientAnalysisCheck = new JCheckBox("Transient analysis");
		distinctConditionsCheck = new JCheckBox("Distinct newly enabled conditions");	
		excludeNullCheck = new JCheckBox("Exclude null probability events");	
		regenerationsCheck = new JCheckBox("Detect regenerations");	
		extendedRegenerationsCheck = new JCheckBox("Extended regenerations");
		
		JLabel lblStopCondition = new JLabel("Stop condition:");
		
		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, everything is indented 45 pixels. The two labels share a right-aligned
		// column, the text fields start at 520 pixels and stretch up to Short.MAX_VALUE, and the
		// five checkboxes are stacked on the left edge.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(45)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(extendedRegenerationsCheck)
						.addComponent(regenerationsCheck)
						.addComponent(excludeNullCheck)
						.addComponent(distinctConditionsCheck)
						.addComponent(transientAnalysisCheck)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblName)
									.addGap(13))
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblStopCondition, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED)))
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
								.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// Vertically, the name row and the stop condition row come first, each aligned on
		// baselines. Then comes a 16-pixel gap and the five checkboxes separated by
		// unrelated-sized gaps. A trailing gap of at least 259 pixels can grow, which keeps the
		// content pinned to the top.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblName))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblStopCondition))
					.addGap(16)
					.addComponent(transientAnalysisCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(distinctConditionsCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(excludeNullCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(regenerationsCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(extendedRegenerationsCheck)
					.addContainerGap(259, Short.MAX_VALUE))
		);
		// Installed only after both axis groups are defined, because GroupLayout needs every
		// component placed on both axes.
		setLayout(groupLayout);
	}

}
