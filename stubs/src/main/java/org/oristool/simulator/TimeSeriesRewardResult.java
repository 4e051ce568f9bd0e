// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import org.oristool.petrinet.Marking;

/** For each marking observed, its value at each sample time. */
public record TimeSeriesRewardResult(Map<Marking, BigDecimal[]> series) {

	public Collection<Marking> getMarkings() {
		return series.keySet();
	}

	public BigDecimal[] getTimeSeries(Marking m) {
		return series.get(m);
	}
}
