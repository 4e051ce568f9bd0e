package it.unifi.dsi.stlab.oris2.sirio.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.utils.SirioUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.SuccessionEvaluator;
import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.GEN;
import org.oristool.math.function.StateDensityFunction;
import org.oristool.models.pn.InitialPetriStateBuilder;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriSuccessionEvaluator;
import org.oristool.models.pn.PetriTokensAdder;
import org.oristool.models.pn.PetriTokensRemover;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.models.stpn.trees.DeterministicEnablingStateBuilder;
import org.oristool.models.stpn.trees.StochasticStateFeature;
import org.oristool.models.stpn.trees.StochasticSuccessionEvaluator;
import org.oristool.models.stpn.trees.StochasticSuccessionFeature;
import org.oristool.models.stpn.trees.TransientStochasticStateFeature;
import org.oristool.models.tpn.InitialTimedStateBuilder;
import org.oristool.models.tpn.TimedSuccessionEvaluator;
import org.oristool.models.tpn.TimedTransitionFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * Drives an interactive token game on a PN, TPN or SPN. It keeps the current state, the enabled
 * transitions with their successions, and the history of fired steps.
 */
public class TokenGameExploration {

    private static final boolean TRANSIENT_ANALYSIS = false;

    private TokenGameHistory tokenGameHistory;
    private PetriNet petriNet;
    private State selectedState;
    private SuccessionEvaluator<PetriNet, Transition> successionEvaluator;
    private ArrayList<String> enabledTransitions;
    private Map<String, TokenGameSuccession> enabledSuccessions;
    private Map<String, Variable> transitionsVariable;
    private int backtrackSteps;
    private int explorationSteps;
    /**
     * stepGap is the number of history steps at or after the step picked with selectHistoryStep.
     * While it is non-zero, the current state is an earlier history state and the steps after it
     * are still kept.
     */
    private int stepGap;
    private MarkingCondition condition;
    private Random randomGenerator;

    public TokenGameExploration(PNDefinition pnDefinition) {
        this(pnDefinition.getPetriNet(), pnDefinition.getDefaultMarking());
    }

    public TokenGameExploration(PetriNet pn, Marking m) {
        SirioUtils.PetriNetType type = SirioUtils.getPetriNetType(pn);

        this.petriNet = pn;
        this.selectedState = createInitialState(pn, m, type);
        this.successionEvaluator = getSuccessionEvaluator(type);
        this.tokenGameHistory = new TokenGameHistory();

        this.condition = MarkingCondition.NONE;
        // Unseeded, so automatic explorations are not reproducible from run to run.
        this.randomGenerator = new Random();

        this.stepGap = 0;

        // Fills the enabled transitions and successions for the initial state.
        updateCurrentState();
    }

    private State createInitialState(PetriNet pn, Marking m, SirioUtils.PetriNetType type) {
        switch (type) {
        case PN:
            return InitialPetriStateBuilder.computeInitialState(pn, m);
        case TPN:
            InitialTimedStateBuilder builderTimed = new InitialTimedStateBuilder(TRANSIENT_ANALYSIS, false);
            return builderTimed.computeInitialState(pn, m);
        case SPN:
            DeterministicEnablingStateBuilder stateBuilder = new DeterministicEnablingStateBuilder(pn, TRANSIENT_ANALYSIS);
            return stateBuilder.build(new DeterministicEnablingState(m, pn));
        default:
            throw new UnsupportedOperationException("This type of PN is not supported by Sirio");
        }
    }

    private SuccessionEvaluator<PetriNet, Transition> getSuccessionEvaluator(SirioUtils.PetriNetType type) {
        switch (type) {
        case PN:
            return new PetriSuccessionEvaluator(new PetriTokensRemover(), new PetriTokensAdder(), true);
        case TPN:
            return new TimedSuccessionEvaluator(new PetriTokensRemover(), new PetriTokensAdder(), true, true);
        case SPN:
            return new StochasticSuccessionEvaluator(TRANSIENT_ANALYSIS, new PetriTokensRemover(), new PetriTokensAdder(), false, OmegaBigDecimal.POSITIVE_INFINITY);
        default:
            throw new UnsupportedOperationException("This type of PN is not supported by Sirio");
        }
    }

    /**
     * Generate the Token Game selecting a transition manually and updating the history
     * 
     * @param transition is the variable receives the name of the selected
     *                   transition
     */
    public void manualExploration(String transition) throws IllegalArgumentException {

        // Drops the history from the selected step onward before firing, so the new step continues
        // from the selected state. For example, with 5 steps and step 3 selected, steps 3 to 5 are
        // popped.
        if (stepGap != 0) {
            backtracking(stepGap);
        }

        Boolean transitionNotEnabled = true;

        for (String t : enabledTransitions) {
            if (t.equals(transition)) {
                transitionNotEnabled = false;
            }
        }

        // Only a transition with a computed succession in the current state is accepted. Any other
        // name throws IllegalArgumentException.
        if (!enabledTransitions.isEmpty() && !transitionNotEnabled) {
            // The parent (pre-firing) state is recorded, which is what backtracking later
            // restores.
            tokenGameHistory.addHistoryStep(transition, enabledSuccessions.get(transition).getFiringProbability(), enabledSuccessions.get(transition).getParent(), enabledSuccessions.get(transition).getMinTimeRange(), enabledSuccessions.get(transition).getMaxTimeRange());

            selectedState = enabledSuccessions.get(transition).getChild();
            updateCurrentState();
            stepGap = 0;

        } else
            throw new IllegalArgumentException();
    }

    /**
     * Select a number of firable transition using a random function
     * 
     * @param steps from which there is the exploration automatically
     */
    public void automaticExploration(int steps) {
        explorationSteps = steps;

        // Stops after the given number of firings, at a state with no enabled transition, or once
        // the stop condition holds on the current marking. The condition is tested before each
        // firing, so nothing fires if the current marking already satisfies it.
        for (int i = 0; i < explorationSteps && !enabledTransitions.isEmpty() && !checkStopCondition(); i++) {

            String t = selectTransitionRandomly();

            manualExploration(t);
        }
    }

    /**
     * Backtrack the history of a fixed number of steps and select the state before the greater step
     * 
     * @param steps to go back
     */
    public void backtracking(int steps) {
        // Undoes the last steps firings. With 5 steps, backtracking(2) restores the state before
        // step 4 and pops steps 4 and 5. Steps of 0 or less ask for a step past the last one and
        // throw ArrayIndexOutOfBoundsException.
        backtrackSteps = steps;

        if (tokenGameHistory.getHistorySteps().size() == 0) {
            throw new IllegalStateException("Backtracking unavailable! The history" + "is empty!");
        } else if (steps >= tokenGameHistory.getHistorySteps().size()) {
            stepGap = 0;
            selectedState = tokenGameHistory.getHistoryStep(1).getState();

            int size = tokenGameHistory.getHistorySteps().size();
            for (int i = 0; i < size; i++) {
                tokenGameHistory.popHistoryStep();
            }
        } else {
            stepGap = 0;
            selectedState = tokenGameHistory.getHistoryStep(tokenGameHistory.getMaxStep() - backtrackSteps + 1).getState();
            for (int i = 0; i < backtrackSteps; i++) {
                tokenGameHistory.popHistoryStep();
            }
        }
        updateCurrentState();
    }

    /**
     * Allow to go back at any step in history. In this case the step selected
     * must be between 1 and the last step in the history
     * 
     * @param step from which the token game is available
     */
    public void selectHistoryStep(int step) {
        // Keeps the history intact; only the gap is recorded, and the next manual firing discards
        // the later steps. With 5 steps, selecting 3 gives a gap of 3. The step must lie between 1
        // and the last step, or getHistoryStep throws.
        stepGap = tokenGameHistory.getMaxStep() - step + 1;
        selectedState = tokenGameHistory.getHistoryStep(step).getState();
        updateCurrentState();
    }

    /**
     * Update the current state and the corresponding marking in the exploration
     * process
     */
    private void updateCurrentState() {

        // Rebuilds the transition lists and maps from selectedState. The list returned by
        // getEnabledTransitions is replaced here, not updated in place.
        enabledTransitions = new ArrayList<String>();
        transitionsVariable = new HashMap<>();

        // get EXP variables for SPN type
        ArrayList<Variable> enabledTransitionsVariables = new ArrayList<Variable>();
        // For SPNs, a transition is matched to its variable by comparing the variable's string
        // form with the transition name.
        if (successionEvaluator instanceof StochasticSuccessionEvaluator) {
            for (Variable var : selectedState.getFeature(StochasticStateFeature.class).getEXPVariables()) {
                enabledTransitionsVariables.add(var);
            }
            for (Variable var : selectedState.getFeature(StochasticStateFeature.class).getFiringVariables()) {
                enabledTransitionsVariables.add(var);
            }
        }

        Iterator<Transition> itr = selectedState.getFeature(PetriStateFeature.class).getEnabled().iterator();
        while (itr.hasNext()) {
            String t = itr.next().getName();
            enabledTransitions.add(t);
            if (successionEvaluator instanceof StochasticSuccessionEvaluator) {
                for (Variable var : enabledTransitionsVariables) {
                    if (t.equals(var.toString())) {
                        transitionsVariable.put(t, var);
                    }
                }
            }
        }

        // Transitions whose succession is null are dropped here. Every name left in
        // enabledTransitions then has an entry in enabledSuccessions.
        ArrayList<String> tempTransitions = new ArrayList<String>();
        // Sorted by name. The order of enabledTransitions follows the enabled set instead.
        enabledSuccessions = new TreeMap<>();
        BigDecimal firingProbability;

        for (int i = 0; i < enabledTransitions.size(); i++) {
            Succession s = successionEvaluator.computeSuccession(petriNet, selectedState, petriNet.getTransition(enabledTransitions.get(i)));

            if (s != null) {
                tempTransitions.add(enabledTransitions.get(i));

                if (successionEvaluator instanceof StochasticSuccessionEvaluator) {
                    firingProbability = s.getFeature(StochasticSuccessionFeature.class).getProbability();
                    TokenGameSuccession tgs = new TokenGameSuccession(s.getParent(), s.getEvent(), s.getChild(), firingProbability, evaluateMin(transitionsVariable.get(enabledTransitions.get(i)), selectedState), evaluateMax(transitionsVariable.get(enabledTransitions.get(i)), selectedState));
                    // A single enabled transition is given probability exactly 1, in place of the
                    // computed value.
                    if (enabledTransitions.size() == 1) {
                        tgs.setFiringProbability(new BigDecimal(1));
                    }
                    enabledSuccessions.put(enabledTransitions.get(i), tgs);

                } else if (successionEvaluator instanceof TimedSuccessionEvaluator) {
                    // The time range is the transition's static EFT and LFT, independent of the
                    // current state.
                    TokenGameSuccession tgs = new TokenGameSuccession(s.getParent(), s.getEvent(), s.getChild(), null,
                                    petriNet.getTransition(enabledTransitions.get(i)).getFeature(TimedTransitionFeature.class).getEFT(),
                                    petriNet.getTransition(enabledTransitions.get(i)).getFeature(TimedTransitionFeature.class).getLFT());
                    enabledSuccessions.put(enabledTransitions.get(i), tgs);
                } else {
                    // Plain PNs carry no probability or time range.
                    TokenGameSuccession tgs = new TokenGameSuccession(s.getParent(), s.getEvent(), s.getChild(), null, null, null);
                    enabledSuccessions.put(enabledTransitions.get(i), tgs);
                }
            }
        }

        enabledTransitions = tempTransitions;
    }

    /**
	 * Select randomly a transition starting from the currently enabled ones.
	 *
     * @return the transition randomly selected
     */
    private String selectTransitionRandomly() {
        String transitionSelected = null;

        // Picks the first transition whose cumulative probability reaches p. With probabilities
        // 0.2, 0.5 and 0.3 and p = 0.6, the cumulative sums are 0.2 then 0.7, so the second
        // transition is chosen.
        if (successionEvaluator instanceof StochasticSuccessionEvaluator) {

            // random number selection between 0 and 1 in order to select a
            // transition
            BigDecimal p = new BigDecimal(randomGenerator.nextDouble(), MathContext.DECIMAL128);

            BigDecimal cumulativeProbability = BigDecimal.ZERO;

            for (String t : enabledTransitions) {
                cumulativeProbability = cumulativeProbability.add(enabledSuccessions.get(t).getFiringProbability());

                // transition is selected if cumulative probability is not
                // less than p
                if (p.compareTo(cumulativeProbability) == -1 || p.compareTo(cumulativeProbability) == 0) {
                    transitionSelected = t;
                    break;
                }
            }

            // If rounding leaves the sum below p, the last transition is taken.
            if (transitionSelected == null) {
            	return enabledTransitions.get(enabledTransitions.size() - 1);
            }
            
        } else {
            // randomly selected transitions in a set of enabled with an equal
            // probability
            transitionSelected = enabledTransitions.get(randomGenerator.nextInt(enabledTransitions.size()));
        }

        return transitionSelected;
    }

    /**
     * Check if exists a stop condition related with a specific marking and
     * return true if it is verified
     *
     * @return boolean value of stop condition
     */
    private Boolean checkStopCondition() {
        if (condition.evaluate(selectedState.getFeature(PetriStateFeature.class).getMarking()))
            return true;
        else
            return false;
    }

    /**
     * Evaluates a minimum time range when the transition can fired
     * 
     * @param v is the variable corresponding to the enabled
     *          transition
     * @param s is the current state
     * @return minimum of the time range
     */
    public static OmegaBigDecimal evaluateMin(Variable v, State s) {
        // The exponential density is added to a new StateDensityFunction, not to the object held
        // by the state.
        StochasticStateFeature ssf = s.getFeature(StochasticStateFeature.class);
        StateDensityFunction sd = ssf.getStateDensity();
        sd = new StateDensityFunction(sd);

        // An exponential transition's variable gets an exponential density with its rate on [0, ∞)
        // before the marginal is taken.
        if (ssf.getEXPVariables().contains(v))
            sd.addContinuousVariable(v, GEN.newTruncatedExp(Variable.X, ssf.getEXPRate(v), OmegaBigDecimal.ZERO, OmegaBigDecimal.POSITIVE_INFINITY));

        sd = sd.getMarginalDensity(v);

        // A deterministic variable has the same value as both its minimum and its maximum.
        if (sd.getDeterministicVariables().contains(v)) {
            return new OmegaBigDecimal(sd.getDeterministicValue(v));

        } else if (sd.getPartitionedGen() == null || sd.getPartitionedGen().getFunctions() == null || sd.getPartitionedGen().getFunctions().size() == 0) {
            return OmegaBigDecimal.ZERO;

        } else {
            OmegaBigDecimal min = OmegaBigDecimal.POSITIVE_INFINITY;
            OmegaBigDecimal lowerVal;
            for (GEN func : sd.getPartitionedGen().getFunctions()) {
                if (func.getDomain() == null) {
                    min = OmegaBigDecimal.ZERO;
                } else {
                    // The zone stores TSTAR - v <= b, so -b is the lower bound of v. A piece 2 <=
                    // v <= 5 gives 2, and the smallest bound over all pieces is kept.
                    lowerVal = func.getDomain().getBound(Variable.TSTAR, v).negate();
                    min = lowerVal.compareTo(min) > 0 ? min : lowerVal;
                }
            }
            return min;
        }
    }

    /**
     * Evaluates a maximum time range when the transition can fired
     * 
     * @param v is the variable corresponding to the enabled
     *          transition
     * @param s is the current state
     * @return the maximum of time range
     */
    public static OmegaBigDecimal evaluateMax(Variable v, State s) {
        StochasticStateFeature ssf = s.getFeature(StochasticStateFeature.class);
        StateDensityFunction sd = ssf.getStateDensity();
        sd = new StateDensityFunction(sd);

        if (ssf.getEXPVariables().contains(v))
        	sd.addContinuousVariable(v, GEN.newTruncatedExp(Variable.X, ssf.getEXPRate(v), OmegaBigDecimal.ZERO, OmegaBigDecimal.POSITIVE_INFINITY));

        sd = sd.getMarginalDensity(v);

        if (sd.getDeterministicVariables().contains(v)) {
            return new OmegaBigDecimal(sd.getDeterministicValue(v));

        } else if (sd.getPartitionedGen() == null || sd.getPartitionedGen().getFunctions() == null || sd.getPartitionedGen().getFunctions().size() == 0) {
            // With no density pieces the upper end is unbounded.
            return OmegaBigDecimal.POSITIVE_INFINITY;

        } else {
            OmegaBigDecimal max = OmegaBigDecimal.NEGATIVE_INFINITY;
            OmegaBigDecimal upperVal;
            for (GEN func : sd.getPartitionedGen().getFunctions()) {
                if (func.getDomain() == null) {
                    max = OmegaBigDecimal.POSITIVE_INFINITY;
                } else {
                    // The zone stores v - TSTAR <= b, so b is the upper bound. The largest bound
                    // over all pieces is kept, and a piece without a domain makes it infinite.
                    upperVal = func.getDomain().getBound(v, Variable.TSTAR);
                    max = upperVal.compareTo(max) < 0 ? max : upperVal;
                }
            }
            return max;
        }
    }

    /** 
     * Returns all successions and 
     * if are an empty then return the final probability
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        for (int i = 0; i < enabledTransitions.size(); i++) {
            b.append(enabledSuccessions.get(enabledTransitions.get(i)).toString());
            b.append("\n");
        }

        // At a dead state the reaching probability is printed, when the state carries a
        // TransientStochasticStateFeature.
        if (enabledTransitions.isEmpty() && selectedState.getFeature(TransientStochasticStateFeature.class) != null)
        	return b.append("Final state probability:\n"+selectedState.getFeature(TransientStochasticStateFeature.class).getReachingProbability().round(MathContext.DECIMAL128).toString()).toString();

        return b.toString();
    }

    /**
     * gets the enabled transitions names
     * 
     * @return array list of enabled transitions
     */
    public ArrayList<String> getEnabledTransitions() {
        return enabledTransitions;
    }

    /**
     * gets all successions corresponding to enabled transitions
     * 
     * @return map of successions
     */
    public Map<String, TokenGameSuccession> getEnabledSuccessions() {
        return enabledSuccessions;
    }

    /**
     * gets the backtrack steps selected
     * 
     * @return the selected steps 
     */
    public int getBacktrackSteps() {
        return backtrackSteps;
    }

    /** 
     * sets the backtrack steps
     * 
     * @param backtrackSteps
     */
    public void setBacktrackSteps(int backtrackSteps) {
        this.backtrackSteps = backtrackSteps;
    }

    /**
     * sets the exploration steps
     * 
     * @param explorationSteps
     */
    public void setExplorationSteps(int explorationSteps) {
        this.explorationSteps = explorationSteps;
    }

    /** 
     * get the current selected state
     * 
     * @return selected state
     */
    public State getSelectedState() {
        return selectedState;
    }

    /** 
     * sets the current selected state
     * 
     * @param selectedState
     */
    public void setSelectedState(State selectedState) {
        // Does not recompute the enabled transitions, which keep describing the previous state
        // until updateCurrentState runs.
        this.selectedState = selectedState;
    }

    /** 
     * gets the token game history
     * 
     * @return history of token game
     */
    public TokenGameHistory getTokenGameHistory() {
        return tokenGameHistory;
    }

    /**
     * get the stop condition
     * 
     * @return stop condition
     */
    public MarkingCondition getCondition() {
        return condition;
    }

    /**
     * Sets the condition from its string form
     * @param s condition
     */
    public void setConditionFromString(String s) { this.condition = MarkingCondition.fromString(s); }

    /**
     * Sets the condition
     * @param condition
     */
    public void setCondition(MarkingCondition condition) {
        this.condition = condition;
    }

    /**
     * gets the gap between the last step and the step selected in the history
     * 
     * @return the gap between the actual state and the selected state
     */
    public int getStepGap() {
        return stepGap;
    }

    /**
     * gets the Petri Net
     * 
     * @return petri net
     */
    public PetriNet getPetriNet() {
        return petriNet;
    }

    /**
     * sets the Petri Net
     * 
     * @param petriNet
     */
    public void setPetriNet(PetriNet petriNet) {
        // Does not rebuild the current state or the succession evaluator.
        this.petriNet = petriNet;
    }

    /**
     * gets the succession evaluator for the exploration
     * 
     * @return succession evaluator
     */
    public SuccessionEvaluator<PetriNet, Transition> getSuccessionEvaluator() {
        return successionEvaluator;
    }

    /**
     * sets the succession evaluator with specific type (StochasticSuccessionEvaluator, TimedSuccessionEvaluator or PetriSuccessionEvaluator)
     * 
     * @param successionEvaluator
     */
    public void setSuccessionEvaluator(SuccessionEvaluator<PetriNet, Transition> successionEvaluator) {
        // updateCurrentState and selectTransitionRandomly branch on the runtime type of this
        // evaluator.
        this.successionEvaluator = successionEvaluator;
    }

}
