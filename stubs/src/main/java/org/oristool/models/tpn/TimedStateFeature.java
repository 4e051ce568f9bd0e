// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.math.domain.DBMZone;

/** The firing domain of a state class: a zone over the times to fire, one variable per transition. */
public record TimedStateFeature(DBMZone zone) implements StateFeature {

	@Override
	public String toString() {
		return zone.toString();
	}
}
