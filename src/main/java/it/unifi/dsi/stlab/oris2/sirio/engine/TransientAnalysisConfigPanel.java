/*
 * A Swing form that edits a TransientAnalysisConfiguration bean: each annotated field is bound by
 * name to one bean property, and the annotations above it declare how its input is checked. The
 * name must not be empty and the three numeric fields must not be null. Rewards and stop condition
 * are checked by the two public validator methods, which the form finds through the names given in
 * FormMethodValidator. Both validators check the text against the place and transition names of
 * the net passed to setPNDefinition, and until that call they accept any input. The constructor
 * creates the widgets and lays them out as labelled rows with a checkbox at the bottom.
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

/**
 * Names the bean type the bindings below target, so each PropertyBinding name must match a
 * property of TransientAnalysisConfiguration.
 */
@DefaultBeanClass(TransientAnalysisConfiguration.class)
public class TransientAnalysisConfigPanel extends JBindingPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Used only by the two validators; while it is null both of them pass every value.
     */
    private AbstractPNDefinition pn;

    /**
     * NotEmpty rejects a blank analysis name.
     */
    @NotEmpty
    @PropertyBinding(name = "name")
    private JTextField nameText;

    /**
     * Bound to allowedError, which TransientAnalysisInstance passes to the greedy policy together
     * with the time limit.
     */
    @NotNull
    @PropertyBinding(name = "allowedError")
    private JTextField allowedErrorText;

    /**
     * Bound to timeLimit, which the analysis uses both in its greedy policy and as its time bound.
     */
    @NotNull
    @PropertyBinding(name = "timeLimit")
    private JTextField timeLimitText;

    /**
     * Bound to discretizationStep, the spacing between the time points of the solution.
     */
    @NotNull
    @PropertyBinding(name = "discretizationStep")
    private JTextField discretizationStepText;

    /**
     * The validator name must match the method validateReward below; renaming either one without
     * the other detaches the check.
     */
    @FormMethodValidator(name="validateReward")
    @PropertyBinding(name = "rewards") // in fact this is a string
    private JTextField rewardsField;

    /**
     * No validator here, since a checkbox always holds a value.
     */
    @PropertyBinding(name="cumulativeRewards")
    private JCheckBox cumulativeRewardsCheck;

    /**
     * Checked by validateStopCondition; TransientAnalysisInstance treats a blank value as no stop
     * condition.
     */
    @FormMethodValidator(name="validateStopCondition")
    @PropertyBinding(name = "stopCondition")
    private JTextField stopConditionText;


    /**
     * Inject the Petri net used to validate rewards and stop conditions
     * @param pn
     */
    public void setPNDefinition(AbstractPNDefinition pn) {
        this.pn = pn;
    }

    /**
     * Property validator to check a reward expression
     *
     * @param value value to check
     * @param binding binding containing the property
     * @param c message collector
     *
     * @return true if value is a correct reward expression
     */
    public boolean validateReward(Object value, IBinding binding, IValidationMessageCollector c){
        // Without a net there are no place or transition names to check against, so any value is
        // accepted.
        if(this.pn == null){
            return true;
        }

        // Build a SirioPNValidator to check the expression

        SirioPNValidator validator = new SirioPNValidator(
                this.pn.getPetriNet().getPlaceNames(),
                this.pn.getPetriNet().getTransitionNames()
        );

        // A null message means the expression passed the check; the cast assumes the bound value
        // is text.
        ValidationMessage message = validator.validateReward((String)value);

        if(message == null){
            return true;
        }else{
            // Attaching the message to rewardsField lets the form mark that field, and returning
            // false fails validation of the form.
            c.addMessage(
                    message.getMessage(),
                    message.getType(),
                    new Component[]{this.rewardsField}
            );

            return false;
        }
    }

    /**
     * Follows the same steps as validateReward, but checks the text as a marking condition and
     * marks stopConditionText when the check fails.
     */
    public boolean validateStopCondition(Object value, IBinding binding, IValidationMessageCollector c){
        if(this.pn == null){
            return true;
        }

        SirioPNValidator validator = new SirioPNValidator(
                this.pn.getPetriNet().getPlaceNames(),
                this.pn.getPetriNet().getTransitionNames()
        );

        ValidationMessage message = validator.validateMarkingCondition((String)value);

        if(message == null){
            return true;
        }else{
            c.addMessage(
                    message.getMessage(),
                    message.getType(),
                    new Component[]{this.stopConditionText}
            );

            return false;
        }
    }

    /**
     * Every bound field is created here before the layout refers to it; the labels stay local
     * because no binding needs them.
     */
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

        JLabel lblRewards = new JLabel("Rewards:");

        rewardsField = new JTextField();
        rewardsField.setColumns(10);

        cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");

        JLabel lblStopCondition = new JLabel("Stop condition:");

        stopConditionText = new JTextField();
        stopConditionText.setColumns(10);
        // GroupLayout needs every component in both the horizontal and the vertical group, so a
        // widget added to only one of them makes layout fail.
        GroupLayout groupLayout = new GroupLayout(this);
        // Horizontally there are two columns after a 12-pixel margin: the labels, each aligned to
        // its trailing edge so they line up against the fields, then a 12-pixel gap and the field
        // column. In that column, rewards, name and stop condition stretch from a 277-pixel
        // preferred width up to Short.MAX_VALUE. The three numeric fields keep the preferred width
        // their ten columns give them.
        groupLayout
                .setHorizontalGroup(
                        groupLayout
                                .createParallelGroup(Alignment.LEADING)
                                .addGroup(
                                        groupLayout
                                                .createSequentialGroup()
                                                .addGap(12)
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.TRAILING)
                                                                .addGroup(
                                                                        groupLayout
                                                                                .createSequentialGroup()
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addGroup(
                                                                                        groupLayout
                                                                                                .createParallelGroup(Alignment.LEADING)
                                                                                                .addComponent(lblName, Alignment.TRAILING)
                                                                                                .addComponent(lblTimeLimit, Alignment.TRAILING)
                                                                                                .addComponent(lblAllowedError, Alignment.TRAILING)
                                                                                                .addComponent(lblDiscretizationStep, Alignment.TRAILING)
                                                                                                .addComponent(lblStopCondition, Alignment.TRAILING)
                                                                                                .addComponent(lblRewards, Alignment.TRAILING)
                                                                                )
                                                                                .addGap(12)))
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.LEADING)
                                                                .addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                                                                .addComponent(cumulativeRewardsCheck)
                                                                .addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(nameText, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                                                                .addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))
                                                .addContainerGap()
                                )
                );
        // Vertically the rows run name, time limit, allowed error, discretization step, stop
        // condition, rewards and then the checkbox, which differs from the field declaration
        // order. Each label shares a baseline with its field. Most rows are separated by UNRELATED
        // gaps, with a fixed 8 pixels before the stop condition row and 18 before the checkbox.
        // The final container gap of at least 21 pixels grows to absorb extra height.
        groupLayout
                .setVerticalGroup(
                        groupLayout
                                .createParallelGroup(Alignment.LEADING)
                                .addGroup(
                                        groupLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.BASELINE)
                                                                .addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblName))
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.BASELINE)
                                                                .addComponent(lblTimeLimit)
                                                                .addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(lblAllowedError)
                                                        .addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.BASELINE)
                                                                .addComponent(lblDiscretizationStep)
                                                                .addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addGap(8)
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.BASELINE)
                                                                .addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblStopCondition)
                                                )
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(
                                                        groupLayout
                                                                .createParallelGroup(Alignment.BASELINE)
                                                                .addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblRewards)
                                                )
                                                .addGap(18)
                                                .addComponent(cumulativeRewardsCheck)
                                                .addContainerGap(21, Short.MAX_VALUE)
                                )
                );
        // The GroupLayout was built for this panel but takes effect only once it is set as the
        // panel's layout manager.
        setLayout(groupLayout);

    }

}
