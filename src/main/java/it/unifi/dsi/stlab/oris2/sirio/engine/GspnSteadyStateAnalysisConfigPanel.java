/*
 * Swing form that edits a GspnSteadyStateAnalysisConfiguration through three text fields. Each
 * field's @PropertyBinding name matches the name, rewards or stopCondition property of that bean
 * class. The name must not be empty. Rewards and stop condition are checked by the two validate
 * methods named in @FormMethodValidator. Those methods test the text against the place and
 * transition names of the net given to setPNDefinition, and until that call they accept any text.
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

@DefaultBeanClass(GspnSteadyStateAnalysisConfiguration.class)
public class GspnSteadyStateAnalysisConfigPanel extends JBindingPanel {
	private static final long serialVersionUID = 1L;

	private AbstractPNDefinition pn;
	
	@NotEmpty
	@PropertyBinding(name = "name")
	private JTextField nameText;
	@FormMethodValidator(name = "validateReward")
	@PropertyBinding(name = "rewards")
	private JTextField rewardsField;
	@FormMethodValidator(name = "validateStopCondition")
	@PropertyBinding(name = "stopCondition")
	private JTextField stopConditionText;

	public void setPNDefinition(AbstractPNDefinition pn) {
		this.pn = pn;
	}

	/**
	 * Checks reward text against the net as it is now, because a new SirioPNValidator is built
	 * from the current place and transition names on every call. A null message means the text is
	 * valid. Otherwise the message is added to the collector, pointing at rewardsField, and false
	 * is returned. The cast assumes the bound value is a String.
	 */
	public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c) {
		// With no net there are no names to check against, so every value passes.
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
	 * Same pattern as validateReward, but the text is checked as a marking condition and failures
	 * are reported on stopConditionText.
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
	public GspnSteadyStateAnalysisConfigPanel() {

		JLabel lblName = new JLabel("Analysis name:");

		nameText = new JTextField();
		nameText.setColumns(10);

		JLabel lblRewards = new JLabel("Rewards:");

		rewardsField = new JTextField();
		rewardsField.setColumns(10);

		JLabel lblStopCondition = new JLabel("Stop condition:");

		stopConditionText = new JTextField();
		stopConditionText.setColumns(10);
		// Each row has a fixed left gap, then the label, then a 5-pixel gap and the field; each
		// field prefers 280 pixels with maximum Short.MAX_VALUE, so fields widen with the panel.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(45)
							.addComponent(lblName)
							.addGap(5)
							.addComponent(nameText, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
						.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
							.addGap(44)
							.addComponent(lblStopCondition)
							.addGap(5)
							.addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
						.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
							.addGap(82)
							.addComponent(lblRewards)
							.addGap(5)
							.addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// Top to bottom the rows are name, stop condition and rewards, each baseline-aligned; the
		// bottom container gap of at least 50 takes up any extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblName))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStopCondition)
						.addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRewards))
					.addContainerGap(50, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}
}
