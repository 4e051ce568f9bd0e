package it.unifi.dsi.stlab.oris2.sirio.tokengame;

import java.math.BigDecimal;

import org.oristool.analyzer.Event;
import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.Marking;

/**
 * Represents the successions of transitions available
 * starting from any step of the history.
 * Includes probability and the result state
 */
public class TokenGameSuccession {

	/**
	 * Null for PN and TPN explorations. TokenGameExploration sets it to 1 when only one transition
	 * is enabled.
	 */
	private BigDecimal firingProbability;
	private Marking nextMarking;
	/**
	 * Null for plain PN explorations. For TPN the range comes from the transition's EFT and LFT.
	 */
	private OmegaBigDecimal minTimeRange;
	private OmegaBigDecimal maxTimeRange;
	/**
	 * The state before firing, which is the state stored in the history when this succession is
	 * chosen.
	 */
	private State parent;
    private Event event;
    private State child;

    /**
     * Takes as input the parent state, the firing event, the child state,
     * the firing probability and the time range; the next marking is read from the child state
     *
     * @param parent parent state
     * @param event firing event
     * @param child state reached by event firing
     * @param firingProbability
     * @param minTimeRange
     * @param maxTimeRange
     */
    public TokenGameSuccession(State parent, Event event, State child, BigDecimal firingProbability, OmegaBigDecimal minTimeRange, OmegaBigDecimal maxTimeRange) {
        this.parent = parent;
        this.event = event;
        this.child = child;
        // Read once, here; the child must carry a PetriStateFeature. Replacing the child's marking
        // later does not update this field.
        this.nextMarking = child.getFeature(PetriStateFeature.class).getMarking();
    	this.firingProbability = firingProbability;
        this.minTimeRange = minTimeRange;
        this.maxTimeRange = maxTimeRange;
    }

    /**
     * Get minimum time range
     * 
     * @return minimum time a transition is enabled
     */
    public OmegaBigDecimal getMinTimeRange() {
        return minTimeRange;
    }

    /**
     * Set minimum time range
     * 
     * @param minTimeRange transition sets to min time
     */
    public void setMinTimeRange(OmegaBigDecimal minTimeRange) {
        this.minTimeRange = minTimeRange;
    }

    /**
     * Get maximum time range
     * 
     * @return max time a transition is enabled
     */
    public OmegaBigDecimal getMaxTimeRange() {
        return maxTimeRange;
    }

    /**
     * Set max time range
     * 
     * @param maxTimeRange transition sets to max time
     */
    public void setMaxTimeRange(OmegaBigDecimal maxTimeRange) {
        this.maxTimeRange = maxTimeRange;
    }

    /**
     * Get the probability of the step
     * 
     * @return probability of firing transition
     */
    public BigDecimal getFiringProbability() {
    	return firingProbability;
    }

    /**
     * Set the probability of the step
     * 
     * @param firingProbability probability to set 
     */
    public void setFiringProbability(BigDecimal firingProbability) {
    	this.firingProbability = firingProbability;
    }

    /**
     * Returns the next marking
     * 
     * @return marking reached on firing
     */
    public Marking getNextMarking() {
        return nextMarking;
    }

    /**
     * Returns the parent
     * 
     * @return state
     */
    public State getParent() {
        return parent;
    }

    
    /**
     * get event
     * 
     * @return firing event 
     */
    public Event getEvent() {
        return event;
    }

    /**
     * Returns the child
     * 
     * @return state
     */
    public State getChild() {
        return child;
    }


    /** 
     * Overrides the method, returns a string to print the succession step in the history
     * 
     * @return the string of successions upon the selected step
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append(event);
        b.append(" | ");
        // Prints "null" when no probability was computed, as in PN and TPN explorations.
        b.append(firingProbability);
        b.append(" | ");
        b.append("[" + minTimeRange + ", " + maxTimeRange + "]");
        b.append(" | ");
        b.append(nextMarking);

        return b.toString();

    }

}
