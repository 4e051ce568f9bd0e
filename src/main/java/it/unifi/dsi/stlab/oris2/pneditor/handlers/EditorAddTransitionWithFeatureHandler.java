/*
 * Adds a transition and has the given installer add its feature to it within the same history
 * composite; the installer also supplies the help text.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.features.ITransitionWithFeatureInstaller;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

public class EditorAddTransitionWithFeatureHandler extends AbstractEditorAddTransitionHandler {
	private ITransitionWithFeatureInstaller installer;

	public EditorAddTransitionWithFeatureHandler(ITransitionWithFeatureInstaller installer) {
		this.installer = installer;
	}
	

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click to add a " + installer.getTransitionDescription());
	}
	
	@Override
	protected AbstractHandler createNew() {
		return new EditorAddTransitionWithFeatureHandler(installer);
	}
	
	@Override
	protected void installFeatures(Transition t, IHistoryComposite hc) {
		installer.installFeature(t, getDocument(), hc);
	}
}
