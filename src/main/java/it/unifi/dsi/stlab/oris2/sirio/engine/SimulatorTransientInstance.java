/*
 * Runs a Monte Carlo simulation of the instance's Petri net from its default marking and turns the
 * runs into a transient solution with one column per reward expression. The panel edits
 * simConfiguration, applyConfiguration copies the form into it, and execute reads only that bean,
 * so edits take effect only after applyConfiguration. execute gives each reward a marking
 * condition built from the names the reward mentions and drives every reward evaluator from one
 * shared sequencer. It then rebuilds each reward from the per-marking time series the simulation
 * produced. The stored solution stays null until execute finishes, so getResultComponent returns
 * null and getSolution returns null before then.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloLexer;
import org.oristool.lello.parse.LelloParser;
import org.oristool.lello.parse.ListTerminalStream;
import org.oristool.lello.parse.Terminal;
import org.oristool.models.stpn.RewardRate;
import org.oristool.models.stpn.TransientSolution;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;
import org.oristool.simulator.Sequencer;
import org.oristool.simulator.TimeSeriesRewardResult;
import org.oristool.simulator.rewards.ContinuousRewardTime;
import org.oristool.simulator.rewards.RewardEvaluator;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory;
import org.oristool.simulator.stpn.TransientMarkingConditionProbability;

/**
 * Instance of a transient simulation. Fill out a SimulatorTransientConfigPanel to configure
 * the simulation
 */
public class SimulatorTransientInstance extends AbstractEngineInstance {

    /**
     * Shared by all instances and increased as each one is created, so default names read
     * "Transient simulation 1", "Transient simulation 2" and so on.
     */
    private static int counter = 1;

    private SimulatorTransientConfigPanel panel = new SimulatorTransientConfigPanel();
    private SimulatorTransientConfiguration simConfiguration =
            new SimulatorTransientConfiguration("Transient simulation " + counter++);
    private TransientSolution<?, ?> solution = null;

    public SimulatorTransientInstance(IEngine engine, AbstractPNDefinition pnDefinition) {
        super(engine, pnDefinition);
        panel.setPNDefinition(pnDefinition);
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }

    @Override
    public Component getConfigurationComponent(final IValidationNotifier notifier) {
        // The bean is registered first so that updateComponents fills the fields from its current
        // values, such as the defaults on first display.
        panel.addBean(simConfiguration);
        panel.updateComponents();

        // Each validation result is both stored on the instance and passed to the notifier, so the
        // instance's validity flag and the host always agree.
        panel.getBindingManager()
                .addValidationListener(
                        new IValidationListener() {
                            @Override
                            public void onValidation(ValidationEvent evt) {
                                setValidConfiguration(evt.isValid());
                                notifier.isConfigurationValid(evt.isValid());
                            }
                        });

        // updateComponents work directly on UI elements, so we have
        // to be sure to call it from EDT
        SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        panel.updateComponents();
                    }
                });

        return panel.createAutovalidatedPanel();
    }

    @Override
    public void applyConfiguration() {
        // Copies the form's values into simConfiguration; without this call execute still sees the
        // values from before editing.
        panel.updateBeans();
    }

    @Override
    public boolean execute(IRunnerController controller) throws Exception {

        AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
        AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);

        monitor.notifyMessage("Initializing simulation");

        PetriNet pn = this.getPnDefinition().getPetriNet();
        // m is both the start of every simulated run and the only regeneration of the solution
        // built below.
        Marking m = this.getPnDefinition().getDefaultMarking();

        String rewardParam = this.simConfiguration.getRewards();
        BigDecimal timeLimit = this.simConfiguration.getTimeLimit();
        BigDecimal timeStep = this.simConfiguration.getDiscretizationStep();
        // Number of time points including t = 0, e.g. limit 5 and step 0.1 give 50 + 1 = 51
        // samples; a limit that is not a whole number of steps ends at the last whole step.
        int samplesNumber = timeLimit.divideToIntegralValue(timeStep).intValue() + 1;
        long numberOfRuns = this.simConfiguration.getNumberOfRuns();
        boolean cumulativeReward = this.simConfiguration.isCumulativeRewards();

        // Keys are the reward strings exactly as written between semicolons, so a repeated
        // expression such as "p0;p0" collapses into a single entry.
        Map<String, MarkingCondition> conditions = buildConditionsFromRewards(rewardParam);

        // One sequencer serves every reward created below, so the single simulate call further
        // down feeds all of them from the same runs.
        Sequencer s =
                new Sequencer(
                        pn,
                        m,
                        new STPNSimulatorComponentsFactory(),
                        logger);

        // Keyed by RewardRate so each result can be matched to its column of the final solution;
        // HashMap iteration sets that column order, not the order the user typed.
        Map<RewardRate, RewardEvaluator> evaluators = new HashMap<>();

        for (Map.Entry<String, MarkingCondition> e : conditions.entrySet()) {
            // Samples the runs at samplesNumber instants timeStep apart; its result is read back
            // below as one time series per marking.
            TransientMarkingConditionProbability reward = new TransientMarkingConditionProbability(
                    s,
                    new ContinuousRewardTime(timeStep),
                    samplesNumber,
                    e.getValue()
            );

            // numberOfRuns sets how many simulation runs feed this reward's estimate.
            RewardEvaluator rewardEvaluator = new RewardEvaluator(reward, numberOfRuns);
            evaluators.put(RewardRate.fromString(e.getKey()), rewardEvaluator);
        }

        monitor.notifyMessage("Running simulation...");
        // Every evaluator registered above collects its samples during this single call, so
        // results can only be read after it returns.
        s.simulate();
        monitor.notifyMessage("Simulation completed");

        // SOLUTION BUILDING

        List<Marking> regenerations = new ArrayList<>(Arrays.asList(m));
        List<RewardRate> columnStates = new ArrayList<>(evaluators.keySet());

        // Columns follow columnStates; they start empty and are filled one reward at a time by the
        // loop below.
        this.solution = new TransientSolution<>(timeLimit, timeStep, regenerations, columnStates, m);

        for( Map.Entry<RewardRate, RewardEvaluator> e : evaluators.entrySet() ){
            // The cast relies on the reward type built above producing a time-series result.
            TimeSeriesRewardResult result = (TimeSeriesRewardResult) e.getValue().getResult();

            // Initialize temp transient solution to compute conditions reward.
            // This solution contains all markings present in the result object.
            List<Marking> mrkTmp = new ArrayList<>(result.getMarkings());
            TransientSolution<Marking, Marking> tmpSolution = new TransientSolution<>(
                    timeLimit,
                    timeStep,
                    regenerations,
                    mrkTmp,
                    m
            );

            // Fill regenerative transient solution object with simulation values
            for(int t=0; t<tmpSolution.getSolution().length; t++){
                for(int i=0; i<mrkTmp.size(); i++){
                    // Column i of the temporary solution receives marking i's estimate at sample
                    // t, so its column order matches mrkTmp.
                    tmpSolution.getSolution()[t][0][i] = result
                            .getTimeSeries(mrkTmp.get(i))[t]                // this array is indexed by time unit
                            .doubleValue();
                }
            }

            // Compute the reward value
            TransientSolution<Marking, RewardRate> rewardTmpResult =
                    TransientSolution.computeRewards(
                            cumulativeReward,
                            tmpSolution,
                            new RewardRate[]{ e.getKey() }
                    );
            // Store result in main solution object
            for(int t=0; t<solution.getSolution().length; t++){
                // computeRewards was given only this reward, so its value sits in column 0;
                // indexOf moves it to the reward's own column, e.g. with columns [p0, p1] the
                // reward p1 is written to column 1.
                this.solution.getSolution()[t][0][columnStates.indexOf(e.getKey())] = rewardTmpResult.getSolution()[t][0][0];
            }
        }

        return true;
    }

    /**
     * String.split drops trailing empty pieces, so "p0;p1;" gives two conditions, one per reward.
     */
    private Map<String, MarkingCondition> buildConditionsFromRewards(String rewards) {
        Map<String, MarkingCondition> result = new HashMap<>();
        String[] rewardsString = rewards.split(";");

        for(String reward : rewardsString){
            result.put(reward, buildConditionFromReward(reward));
        }

        return result;
    }

    /**
     * Parses the reward only to collect the variable names it uses, then builds a condition that
     * holds when any of them is positive: "p0*2+p1" gives "p0>0 ||p1>0", with names in the set's
     * order.
     */
    private MarkingCondition buildConditionFromReward(String reward){
        LelloLexer lexer = new LelloLexer();
        List<Terminal> terminals = lexer.lex(reward);

        LelloParser parser = new LelloParser();
        Expression expr = parser.parse(new ListTerminalStream(terminals));

        Set<String> variables = expr.variables();
        String stringCondition = StringUtils.join(variables, ">0 ||");
        stringCondition += ">0";

        return MarkingCondition.fromString(stringCondition);
    }

    @Override
    public Component getResultComponent() {
        if (solution != null) {
            return new ResultComponent(solution);
        }

        return null;
    }

    @Override
    public Object getSolution() {
        // Returns the same object the result component shows; it is null until execute completes.
        return this.solution;
    }

    @Override
    public String getName() {
        return simConfiguration.getName();
    }

}
