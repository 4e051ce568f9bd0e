package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.features.AbstractFeature;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

@Install
public class StochasticFeature extends AbstractFeature {

	/**
	 * Transition.class is the model element type given to the feature, and the property id is
	 * passed both as feature id and as property id.
	 */
	public StochasticFeature() {
		// The feature id equals StochasticProperty.PROPERTY_ID, which StochasticTransitionInstaller
		// passes to the feature manager lookup.
		super(StochasticProperty.PROPERTY_ID, "Stochastic", "Adds a firing time distribution to a transition",
				Transition.class, StochasticProperty.PROPERTY_ID);
	}

}
