package it.unifi.dsi.stlab.oris2.pneditor.views;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;
import it.unifi.dsi.stlab.oris2.engine.components.EngineHandleLoggerComponent;
import it.unifi.dsi.stlab.oris2.engine.components.EngineRunnerComponent;
import it.unifi.dsi.stlab.oris2.engine.components.IEngineRunnerComponentListener;
import it.unifi.dsi.stlab.oris2.engine.docview.IEngineAdapter;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The analyses of a document: the runner of its engine adapter, whose handles are configured and
 * run here. A handle's log and result open in windows of their own, and its net can be taken again
 * from the document.
 */
public class EngineRunnerView extends JPanelView implements IEngineRunnerComponentListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Injected active application, used when a handle's net is taken again from the document.
	 */
	@Inject
	@Active
	private Application application;

	public EngineRunnerView() {
		super(new BorderLayout());
	}

	@Override
	public boolean initialize() {
		// The component wraps the adapter's runner; this view listens for its show-log,
		// show-result and update requests.
		EngineRunnerComponent runner = new EngineRunnerComponent(getAdapter(getDocument()).getEngineRunner());
		runner.addEngineRunnerComponentListener(this);
		add(runner, BorderLayout.CENTER);
		return true;
	}

	/**
	 * Checks the document's net and whether the engine can analyse it, then adds an analysis of it
	 * to the document's runner and shows the runner. Problems are shown; errors stop it.
	 */
	public static void startAnalysis(Application application, IDocument doc, IEngine engine) {
		IPNDefinition def = createDefinition(application, doc, engine);
		// The model is validated before the engine is asked, so an invalid net never reaches
		// canAnalyze; any error stops before an instance is created.
		if (def != null && accept(application, engine.canAnalyze(def), engine.getName())) {
			getAdapter(doc).getEngineRunner().addEngineInstance(engine.createInstance(def));
			show(application, doc);
		}
	}

	/**
	 * Activates the document's runner view, opened first if it has none.
	 */
	public static void show(Application application, IDocument doc) {
		Collection<EngineRunnerView> views = application.findViews(doc, EngineRunnerView.class);
		// With several views of this document, the first one found is activated.
		if (views.isEmpty()) {
			application.newView(doc, new DefaultViewFactory(EngineRunnerView.class));
		} else {
			application.setActiveView(views.iterator().next());
		}
	}

	/**
	 * The engine's definition of the document's net, or null if the net is not valid.
	 */
	private static IPNDefinition createDefinition(Application application, IDocument doc, IEngine engine) {
		IEngineAdapter adapter = getAdapter(doc);
		if (!accept(application, adapter.validatePNDefinition(), "Invalid model")) {
			return null;
		}
		IPNDefinition def = engine.createPNDefinition();
		// The definition is filled only after validation has passed without errors.
		adapter.initializePNDefinition(def);
		return def;
	}

	/**
	 * Shows the messages, if any; true if none is an error.
	 */
	private static boolean accept(Application application, List<ValidationMessage> messages, String title) {
		if (messages == null || messages.isEmpty()) {
			return true;
		}
		StringBuilder text = new StringBuilder();
		boolean error = false;
		for (ValidationMessage m : messages) {
			// Once an error is seen, error stays true, yet every message is still listed.
			error |= m.getType() == ValidationMessageType.error;
			text.append(m.getType()).append(": ").append(m.getMessage()).append('\n');
		}
		// Warnings alone still show the dialog but let the caller go on.
		JOptionPane.showMessageDialog(application.getMainWindow().getWindow(), text, title,
				error ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
		return !error;
	}

	private static IEngineAdapter getAdapter(IDocument doc) {
		return doc.getExtension(IEngineAdapter.class);
	}

	@Override
	public void onShowLog(IRunnerHandle h) {
		showWindow("Log of " + h.getEngineInstance().getName(), new EngineHandleLoggerComponent(h));
	}

	@Override
	public void onShowResult(IRunnerHandle h) {
		Component result = h.getEngineInstance().getResultComponent();
		if (result == null) {
			JOptionPane.showMessageDialog(this, "The analysis has no result.");
		} else {
			showWindow("Result of " + h.getEngineInstance().getName(), result);
		}
	}

	/**
	 * Gives the handle's analysis the document's current net, if its engine can analyse it.
	 */
	@Override
	public void onUpdatePNModel(IRunnerHandle h) {
		IEngineInstance instance = h.getEngineInstance();
		IEngine engine = instance.getEngine();
		IPNDefinition def = createDefinition(application, getDocument(), engine);
		// Same checks as startAnalysis; on any error the instance keeps its previous definition.
		if (def != null && accept(application, engine.canAnalyze(def), engine.getName())) {
			instance.updatePNDefinition(def);
		}
	}

	private void showWindow(String title, Component content) {
		// Each call opens a new modeless dialog owned by the view's window; DISPOSE_ON_CLOSE
		// releases it when it is closed.
		JDialog window = new JDialog(SwingUtilities.getWindowAncestor(this), title);
		window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		window.add(content);
		window.setSize(800, 600);
		window.setLocationRelativeTo(this);
		window.setVisible(true);
	}
}
