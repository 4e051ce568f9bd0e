/*
 * Contract for an installer that adds a feature to a transition through the document, and that
 * supplies the id, icon, shortcut and description used to present it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public interface ITransitionWithFeatureInstaller {

	String getId();

	Icon getIcon();

	KeyStroke getAccelerator();

	String getTransitionDescription();

	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc);
}
