/*
 * Builds and removes the editor's toolbars for PNEditorDocument. createDockBars creates four
 * toolbars and adds them to the north toolbar panel of the docking UI. destroyDockBars detaches
 * each toolbar from its parent panel. The fields hold the toolbar instances between these two
 * calls, so destroy must run after create. Because isContextual returns true, the base factory
 * ties these bars to the document class.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components;

import com.jaewa.jtf.app.docview.docking.AbstractDockingUIManager;
import com.jaewa.jtf.app.utils.DocumentDockBarFactory;
import com.vlsolutions.swing.toolbars.ToolBarConstraints;
import com.vlsolutions.swing.toolbars.ToolBarContainer;
import com.vlsolutions.swing.toolbars.ToolBarPanel;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.EngineToolbar;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.PNToolbar;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.SelectorEngineToolbar;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.TokenGameToolbar;

import java.awt.BorderLayout;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class DockbarFactory extends DocumentDockBarFactory<PNEditorDocument> {

	//	one-button engine toolbar
	private SelectorEngineToolbar singleButtonEngineToolbar;

	//	static bars
	private PNToolbar pnToolbar;
	private EngineToolbar engineToolbar;

	//	contextual bars
	private TokenGameToolbar tokenGameToolbar;

	/**
	 * Returning true makes the bars contextual to the document type given by getDocumentClass.
	 */
	@Override
	protected boolean isContextual() {
		return true;
	}

	@Override
	protected Class<PNEditorDocument> getDocumentClass() {
		return PNEditorDocument.class;
	}

	/**
	 * The toolbars appear left to right in insertion order: PN, token game, engine, then the
	 * single-button selector.
	 */
	@Override
	protected void createDockBars(AbstractDockingUIManager uiManager) {
		// All four bars share the panel at BorderLayout.NORTH of the manager's toolbar container.
		ToolBarContainer toolbarContainer = uiManager.getToolbarContainer();

		//	create top bars
		ToolBarPanel toolBarPanel = toolbarContainer.getToolBarPanelAt(BorderLayout.NORTH);

		//	toolbars
		pnToolbar = new PNToolbar();
		toolBarPanel.add(pnToolbar, new ToolBarConstraints());

		tokenGameToolbar = new TokenGameToolbar();
		toolBarPanel.add(tokenGameToolbar, new ToolBarConstraints());

		engineToolbar = new EngineToolbar();
		toolBarPanel.add(engineToolbar, new ToolBarConstraints());

		singleButtonEngineToolbar = new SelectorEngineToolbar();
		toolBarPanel.add(singleButtonEngineToolbar, new ToolBarConstraints());

	}

	/**
	 * Requires that createDockBars has run. pnToolbar, tokenGameToolbar and
	 * singleButtonEngineToolbar are dereferenced without null checks, and each must still have a
	 * ToolBarPanel parent.
	 */
	@Override
	protected void destroyDockBars(AbstractDockingUIManager uiManager) {

		//	remove toolbars
		((ToolBarPanel) pnToolbar.getParent()).remove(pnToolbar);
		// engineToolbar is the only bar checked for null before removal.
		if (engineToolbar != null) {
			((ToolBarPanel) engineToolbar.getParent()).remove(engineToolbar);
		}

		((ToolBarPanel) tokenGameToolbar.getParent()).remove(tokenGameToolbar);
		((ToolBarPanel) singleButtonEngineToolbar.getParent()).remove(singleButtonEngineToolbar);
	}

}
