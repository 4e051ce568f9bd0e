/*
 * Contract for a feature that can be installed on, or uninstalled from, an applicable entity
 * within an undo history, that declares the property ids it needs, and that can be told when
 * another feature is installed.
 */
package it.unifi.dsi.stlab.oris2.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;

public interface IFeature {

	String getId();

	String getName();

	String getDescription();

	void installFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc);

	void uninstallFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc);

	public boolean isApplicable(PNEntity entity);

	public String[] getPropertyIds();

	public void onInstallNotify(IFeature otherFeature, PNEditorDocument document, PNEntity entity,
			IHistoryComposite hc);

}
