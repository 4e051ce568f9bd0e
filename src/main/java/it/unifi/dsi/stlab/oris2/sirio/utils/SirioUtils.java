/*
 * Classifies a Petri net as untimed (PN), timed (TPN) or stochastic (SPN) from the features on its
 * transitions, and returns null when the transitions are mixed. The first transition picks the
 * candidate type and every other transition must match it. The PNDefinition overload only unwraps
 * its net and delegates.
 */
package it.unifi.dsi.stlab.oris2.sirio.utils;

import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;

import java.util.ArrayList;

import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.models.tpn.TimedTransitionFeature;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

public class SirioUtils {

	
	public static enum PetriNetType {PN, TPN, SPN}
	
	public static PetriNetType getPetriNetType(PNDefinition pnDefinition) {
		return getPetriNetType(pnDefinition.getPetriNet());
		
	}
	
	public static PetriNetType getPetriNetType(PetriNet pn) {
		ArrayList<Transition> transitions = new ArrayList<Transition>(pn.getTransitions());
		// An empty net enters this branch and, with no transitions left to check, is classed as
		// SPN.
		if (transitions.size()==0 || transitions.get(0).getFeature(StochasticTransitionFeature.class)!= null) {
			Boolean areOmogeneous = true;
			for (int i=1; i<transitions.size(); i++) {
				if (transitions.get(i).getFeature(StochasticTransitionFeature.class)== null) {
					areOmogeneous=false;
					break;
				}
			}
			if (areOmogeneous) return PetriNetType.SPN;
			else return null;
		} else {
			// The first transition has neither feature, so for PN every transition, including the
			// first, must lack both features.
			if (transitions.get(0).getFeature(TimedTransitionFeature.class)== null) {
				Boolean areOmogeneous = true;
				for (int i=0; i<transitions.size(); i++) {
					if ((transitions.get(i).getFeature(StochasticTransitionFeature.class)!= null)||(transitions.get(i).getFeature(TimedTransitionFeature.class)!= null)) {
						areOmogeneous=false;
						break;
					}
				}
				if (areOmogeneous) return PetriNetType.PN;
				else return null;
			}
			else {
				Boolean areOmogeneous = true;
				// Here the first transition is timed but not stochastic; the remaining transitions
				// only need a timed feature.
				for (int i=1; i<transitions.size(); i++) {
					if (transitions.get(i).getFeature(TimedTransitionFeature.class)== null) {
						areOmogeneous=false;
						break;
					}
				}
				if (areOmogeneous) return PetriNetType.TPN;
				else return null;
				
			}
		}
	}
}
