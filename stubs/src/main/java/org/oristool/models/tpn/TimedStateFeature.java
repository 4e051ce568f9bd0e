// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.math.domain.DBMZone;

/** The firing domain of a state class: a zone over the times to fire, one variable per transition. */
public class TimedStateFeature implements StateFeature {

	private final DBMZone zone;

	public TimedStateFeature(DBMZone zone) {
		this.zone = zone;
	}

	public DBMZone getZone() {
		return zone;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TimedStateFeature && zone.equals(((TimedStateFeature) o).zone);
	}

	@Override
	public int hashCode() {
		return zone.hashCode();
	}

	@Override
	public String toString() {
		return zone.toString();
	}
}
