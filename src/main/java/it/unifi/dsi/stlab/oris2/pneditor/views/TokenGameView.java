package it.unifi.dsi.stlab.oris2.pneditor.views;

import com.jaewa.jtf.app.docview.JPanelView;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.TokenGameComponent;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.TokenGameAdapter;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * View playing the token game on a copy of its document's net, so the edited net stays as it is.
 */
public class TokenGameView extends JPanelView {

	public TokenGameView() {
		super(new BorderLayout());
	}

	/**
	 * Hands the document and its copy to the document's TokenGameAdapter, then shows the token
	 * game component, which initializes the adapter on the copy.
	 */
	@Override
	public boolean initialize() {
		PNEditorDocument doc = getDocument();
		TokenGameAdapter adapter = doc.getExtension(TokenGameAdapter.class);
		adapter.setEditorViewDocument(doc);
		// The copy constructor gives the game its own document, so firing transitions works on the
		// copy while the editor view keeps the original.
		adapter.setTokenGameViewDocument(new PNEditorDocument(doc));
		adapter.setTokenGameView(this);
		add(new TokenGameComponent(adapter), BorderLayout.CENTER);

		JInternalFrame frame = getParentInternalFrame();
		if (frame != null) {
			try {
				// Maximizing is optional: a vetoed request leaves the frame at its size and
				// initialize still returns true.
				frame.setMaximum(true);
			} catch (PropertyVetoException e) {}
		}
		return true;
	}

	@Override
	public PNEditorDocument getDocument() {
		return (PNEditorDocument) super.getDocument();
	}
}
