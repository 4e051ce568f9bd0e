/*
 * Builds the Analyses toolbar from the engines of the installed providers. getEngineActions asks
 * CDI for every IEngineProvider carrying the Install qualifier, takes one EngineAction per engine
 * id from ActionFactory and binds the engine to it. PNToolbar.addButtons then turns those actions
 * into buttons. A click reads the active document at that moment and passes it, with the bound
 * engine, to EngineRunnerView.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.vlsolutions.swing.toolbars.VLToolBar;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineProvider;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.views.EngineRunnerView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.inject.Instance;
import javax.enterprise.inject.spi.CDI;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;

/**
 * One button per engine of every installed engine provider.
 */
public class EngineToolbar extends VLToolBar {

	private static final long serialVersionUID = 1L;

	public EngineToolbar() {
		super("Analyses");
		PNToolbar.addButtons(this, getEngineActions());
	}

	/**
	 * The start actions of the engines of every {@code @Install} engine provider, in provider order.
	 */
	static List<EngineAction> getEngineActions() {
		List<EngineAction> actions = new ArrayList<>();
		// The anonymous AnnotationLiteral subclass builds an Install qualifier instance at
		// runtime; the serialVersionUID is there because AnnotationLiteral is Serializable.
		for (IEngineProvider provider : CDI.current().select(IEngineProvider.class, new AnnotationLiteral<Install>() {
			private static final long serialVersionUID = 1L;
		})) {
			for (IEngine engine : provider.getEngines()) {
				// Actions are fetched by engine id, so two engines with the same id would share
				// one action.
				EngineAction action = ActionFactory.getAction(engine.getId(), EngineAction.class);
				// If the action for this id already has an engine, that binding is kept; otherwise
				// this engine gives it its name, icon and tooltip.
				if (action.engine == null) {
					action.setEngine(engine);
				}
				actions.add(action);
			}
		}
		return actions;
	}

	/**
	 * Starts an analysis of the active document with one engine; without an engine, shows the
	 * document's analyses.
	 */
	@Action(documentType = PNEditorDocument.class)
	public static class EngineAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		@Inject
		@Active
		private Instance<IDocument> activeDoc;

		@Inject
		@Active
		private Application application;

		/**
		 * Null until getEngineActions binds one; while null the action keeps its Show analyses
		 * name and only shows the document's analyses.
		 */
		private IEngine engine;

		public EngineAction() {
			super("Show analyses");
		}

		/**
		 * Private, so the only binding happens in getEngineActions, which calls it only while no
		 * engine is set.
		 */
		private void setEngine(IEngine engine) {
			this.engine = engine;
			setName(engine.getName());
			setIcon(engine.getIcon());
			putValue(SHORT_DESCRIPTION, engine.getLongDescription());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// activeDoc is resolved at click time, so the action works on whichever document is
			// active then, not the one active when it was injected.
			if (engine == null) {
				EngineRunnerView.show(application, activeDoc.get());
			} else {
				EngineRunnerView.startAnalysis(application, activeDoc.get(), engine);
			}
		}
	}
}
