/*
 * Offers a timed transition in the editor with its own icon and the n key. When chosen, it
 * attaches the timed feature to the given transition and passes the history composite hc along to
 * the document.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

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
public class TimedTransitionInstaller implements ITransitionWithFeatureInstaller {

	/**
	 * The icon is loaded once from the classpath when the class is loaded.
	 */
	private static final Icon ICON = new ImageIcon(TimedTransitionInstaller.class.getResource("/images/timed_transition.png"));

	@Inject
	private FeatureManager manager;

	@Override
	public String getId() {
		// The leading "0." sorts it first among the installers, which are ordered by id.
		return "0.transitioninstaller.timed";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}

	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('n');
	}

	@Override
	public String getTransitionDescription() {
		return "timed transition";
	}

	@Override
	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc) {
		// The feature is looked up by TimedProperty.PROPERTY_ID, the same string TimedFeature
		// passes to its superclass, so the two must stay equal.
		document.installFeature(manager.getFeature(TimedProperty.PROPERTY_ID), t, hc);
	}

}
