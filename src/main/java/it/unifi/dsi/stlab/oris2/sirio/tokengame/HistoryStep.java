package it.unifi.dsi.stlab.oris2.sirio.tokengame;

import java.math.BigDecimal;

import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.Marking;

/**
 * Identifies the exploration step.
 * Each exploration step has a firable transition, a probability and a state.
 * The state contains a marking.
 */
public class HistoryStep {

    /**
     * Set by TokenGameHistory to the list position plus one, so it starts at 1.
     */
    private final int step;
    private final String transition;
    /**
     * Null for PN and TPN explorations, where no firing probability is computed.
     */
    private final BigDecimal probability;
    /**
     * Null for plain PN explorations. For TPN it holds the transition's static EFT and LFT.
     */
    private final OmegaBigDecimal minTimeRange;
    private final OmegaBigDecimal maxTimeRange;
    /**
     * Holds the state from which this step's transition fired, not the state it reached.
     * Backtracking to step k therefore restores the state before firing k.
     */
    private State state;


    /**
     * Takes as input the step, transition, probability, state and time range
     *
     * @param step
     * @param transition
     * @param probability
     * @param state
     * @param minTimeRange
     * @param maxTimeRange
     */
    public HistoryStep(int step, String transition, BigDecimal probability, State state, OmegaBigDecimal minTimeRange, OmegaBigDecimal maxTimeRange) {
        this.step = step;
        this.transition = transition;
        this.probability = probability;
        this.state = state;
        this.minTimeRange = minTimeRange;
        this.maxTimeRange = maxTimeRange;
    }


    /**
     * Get the step
     * 
     * @return step
     */
    public int getStep() {
        return step;
    }


    /**
     * Get the probability of the step
     * 
     * @return probability of the step
     */
    public BigDecimal getProbability() {
    	return probability;
    }


    /**
     * Get the state
     * 
     * @return the state
     */
    public State getState() {
    	return state;
    }

    /** 
     * Get the marking
     * 
     * @return the marking
     */
    public Marking getMarking() {
    	// Requires the state to carry a PetriStateFeature.
    	return state.getFeature(PetriStateFeature.class).getMarking();
    }


    /** 
     * Set the state
     * @param state to set
     */
    public void setState(State state) {
    	this.state = state;
    }


    /**
     * Get the transition
     * 
     * @return the transition
     */
    public String getTransition() {
        return transition;
    }


    /**
     * Get the min time range
     * 
     * @return the min time for transition firing
     */
    public OmegaBigDecimal getMinTimeRange() {
        return minTimeRange;
    }


    /**
     * Get the max time range
     * 
     * @return the max time for transition firing
     */
    public OmegaBigDecimal getMaxTimeRange() {
        return maxTimeRange;
    }


    /** 
     * Overrides the method, returns a string to print the step
     * 
     * @return the step to print
     */
    @Override
    public String toString() {
        // Format is "step | transition | [min, max] | probability | marking". Missing values print
        // as "null".
        StringBuilder b = new StringBuilder();
        b.append(step);
        b.append(" | ");
        b.append(transition);
        b.append(" | ");
        b.append("[" + minTimeRange + ", " + maxTimeRange + "]");
        b.append(" | ");
        b.append(probability);
        b.append(" | ");
        b.append(state.getFeature(PetriStateFeature.class).getMarking());
        return b.toString();
    }

}
