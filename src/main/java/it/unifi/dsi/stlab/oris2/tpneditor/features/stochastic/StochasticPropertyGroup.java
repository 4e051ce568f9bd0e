/*
 * Gives every stochastic property one shared group, built once when the class loads and reached
 * through getInstance; the private constructor prevents any other instance, so groups can be
 * compared by identity.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

/**
 * Singleton; every StochasticProperty returns this same group instance.
 */
public class StochasticPropertyGroup implements IPropertyGroup {

	private static StochasticPropertyGroup instance = new StochasticPropertyGroup();

	public static StochasticPropertyGroup getInstance() {
		return instance;
	}

	private StochasticPropertyGroup() {
	}

	@Override
	public String getName() {
		return "Stochastic properties";
	}

}
