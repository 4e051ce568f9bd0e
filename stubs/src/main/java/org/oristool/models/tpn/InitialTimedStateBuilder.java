// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import org.oristool.analyzer.state.State;
import org.oristool.math.domain.DBMZone;
import org.oristool.models.pn.InitialPetriStateBuilder;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** Builds the initial state class: every enabled transition within its static interval. */
public class InitialTimedStateBuilder {

	/** The options of the full library (transient analysis, age variable) are not kept. */
	public InitialTimedStateBuilder(boolean transientAnalysis, boolean includeAge) {
	}

	public State computeInitialState(PetriNet net, Marking m) {
		State s = InitialPetriStateBuilder.computeInitialState(net, m);
		DBMZone z = new DBMZone();
		TimedSuccessionEvaluator.enable(z, s.getFeature(PetriStateFeature.class).getEnabled());
		s.addFeature(new TimedStateFeature(z));
		return s;
	}
}
