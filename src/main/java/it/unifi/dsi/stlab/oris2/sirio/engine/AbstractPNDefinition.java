/*
 * Exposes a definition's oristool Petri net and the default marking that analyses start from.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

public abstract class AbstractPNDefinition implements IPNDefinition {
	
	public abstract PetriNet getPetriNet();
	
	public abstract Marking getDefaultMarking();
}
