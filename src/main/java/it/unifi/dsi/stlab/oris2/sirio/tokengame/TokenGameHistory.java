package it.unifi.dsi.stlab.oris2.sirio.tokengame;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;

/**
 * Stores a list of steps which contains State and Marking
 *
 */
public class TokenGameHistory {

    /**
     * Index i holds step number i + 1.
     */
    private List<HistoryStep> historySteps;

    public TokenGameHistory() { historySteps = new ArrayList<>(); }


    /**
     * Get the ith step of the history
     *
     * @param i the step to get
     * @return the ith step in the history
     * @throws ArrayIndexOutOfBoundsException exception
     */
    public HistoryStep getHistoryStep(int i) throws ArrayIndexOutOfBoundsException {
        // Steps are numbered from 1. Zero, negative values or values beyond the size throw.
        if (i > 0 && i <= historySteps.size())
            return historySteps.get(i-1);
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Add an history step to the history
     * 
     * @param transition
     * @param probability
     * @param state
     * @param minTimeRange
     * @param maxTimeRange
     */
    public void addHistoryStep(String transition, BigDecimal probability, State state, OmegaBigDecimal minTimeRange, OmegaBigDecimal maxTimeRange) {
        // Step numbers equal the positions, so popping and adding again keeps them contiguous.
        int stepNumber = historySteps.size() + 1;

        historySteps.add(new HistoryStep(stepNumber, transition, probability, state, minTimeRange, maxTimeRange));
    }

    /**
     * Remove the latest history step from the history
     */
    public void popHistoryStep() {
        // Throws IndexOutOfBoundsException on an empty history.
        historySteps.remove(historySteps.size()-1);
    }

    /**
     * Get the maximum steps of the TokenGame
     *
     * @return the maximum step in the TokenGame
     */
    public int getMaxStep() {
        return historySteps.size();
    }

    /**
     *  Return list of history
     * 
     * @return list of history steps
     */
    public List<HistoryStep> getHistorySteps() {
        // Returns the backing list, so changes made by callers alter the history.
        return historySteps;
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (HistoryStep hs: historySteps) {
            b.append(hs.toString());
            b.append("\n");
        }
        return b.toString();
    }
}
