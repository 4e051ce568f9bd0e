/*
 * Contract for definitions an engine can analyse: a Sirio PetriNet plus the marking the analysis
 * starts from.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.PetriNet;

public abstract class AbstractPNDefinition implements IPNDefinition {

	public abstract PetriNet getPetriNet();

	public abstract Marking getDefaultMarking();

}
