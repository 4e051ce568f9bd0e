/*
 * The string passed first and last to the superclass equals TimedProperty.PROPERTY_ID, which
 * TimedTransitionInstaller passes to FeatureManager.getFeature.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.features.AbstractFeature;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

@Install
public class TimedFeature extends AbstractFeature {

	public TimedFeature() {
		super("transition.timed", "Timed", "Adds time properties to a transition", Transition.class, "transition.timed");
	}

}
