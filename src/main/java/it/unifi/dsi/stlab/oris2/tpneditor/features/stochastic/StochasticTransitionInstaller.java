/*
 * Offers the stochastic transition as a kind the editor can create. It gives the editor an id,
 * icon, key and description. When a transition of this kind is made, it fetches the stochastic
 * feature from the injected manager and has the document install it on that transition, recording
 * the change in the given history composite.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.features.FeatureManager;
import it.unifi.dsi.stlab.oris2.pneditor.features.ITransitionWithFeatureInstaller;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class StochasticTransitionInstaller implements ITransitionWithFeatureInstaller {

	/**
	 * Loaded from the classpath once, when the class initializes, and returned by every getIcon
	 * call.
	 */
	private static final Icon ICON = new ImageIcon(StochasticTransitionInstaller.class.getResource("/images/stochastic_transition.png"));

	@Inject
	private FeatureManager manager;

	@Override
	public String getId() {
		// Sorts after the timed installer.
		return "1.transitioninstaller.stochastic";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}

	@Override
	public KeyStroke getAccelerator() {
		// 'n' is taken by notes and timed transitions.
		return KeyStroke.getKeyStroke('x');
	}

	@Override
	public String getTransitionDescription() {
		return "stochastic transition";
	}

	@Override
	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc) {
		// manager is set by injection, so this needs an installer built by the injection
		// container, not one made with new.
		document.installFeature(manager.getFeature(StochasticProperty.PROPERTY_ID), t, hc);
	}

}
