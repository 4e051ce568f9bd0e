/*
 * Drives the running editor application as a user would, from a one-time setup that builds a net
 * on the event thread. The static app, doc and view are set once by openNet and shared by every
 * test. Tests that change zoom, grid size or runner handles put them back in finally blocks. The
 * helpers onEdt, waitUntil and waitFor carry each Swing read to the event thread and poll the open
 * windows, so an action started with invokeLater can show a modal dialog while the test thread
 * finds and answers it. The export, zoom and grid checks paint into images and measure the pixels.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jaewa.jtf.app.actions.ToolsOptionsAction;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.JOkCancelDialog;

import it.unifi.dsi.stlab.oris2.OrisApplication;
import it.unifi.dsi.stlab.oris2.engine.HandleState;
import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;
import it.unifi.dsi.stlab.oris2.engine.components.EngineHandleComponent;
import it.unifi.dsi.stlab.oris2.engine.docview.IEngineAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocumentTemplate;
import it.unifi.dsi.stlab.oris2.pneditor.actions.JavaSourceExportAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.SVGExportAction;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.exporters.java.JPNDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.features.FeatureManager;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.EnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.pneditor.views.EngineRunnerView;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;
import it.unifi.dsi.stlab.oris2.sirio.engine.AbstractEngineInstance;
import it.unifi.dsi.stlab.oris2.sirio.engine.AbstractPNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.engine.GspnSteadyStateAnalysisEngine;
import it.unifi.dsi.stlab.oris2.sirio.engine.NondeterministicAnalysisEngine;
import it.unifi.dsi.stlab.oris2.sirio.engine.SirioEngineProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mdkt.compiler.InMemoryJavaCompiler;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/**
 * Drives what the editor's window offers as a user reaches it, on the net p0 -> t0 (timed) -> p1 with a
 * token in p0 and a note: the exports, analyses in the runner view, the options dialog.
 */
public class EditorWindowTest {

	/**
	 * Set once by openNet before any test runs, then reused by all tests in the class.
	 */
	private static Application app;
	private static PNEditorDocument doc;
	private static PNEditorView view;

	@BeforeClass
	public static void openNet() throws Exception {
		// Starts the application only when there is no instance, so a later call reuses the one
		// already running.
		if (Application.getInstance() == null) {
			OrisApplication.main(new String[0]);
		}
		app = Application.getInstance();
		// All model edits and view lookups run on the event thread, and invokeAndWait returns only
		// once the net is complete.
		SwingUtilities.invokeAndWait(() -> {
			// Takes the first registered template that is a PNEditorDocumentTemplate; get throws
			// if there is none.
			doc = (PNEditorDocument) app.newDocument(app.getTemplates().stream()
					.filter(PNEditorDocumentTemplate.class::isInstance).findFirst().get());
			view = app.findViews(doc, PNEditorView.class).iterator().next();
			// node puts every node on the row y 40, so p0 at x 40, t0 at 120 and p1 at 200 read
			// left to right.
			Place p0 = node(new Place(), "p0", 40), p1 = node(new Place(), "p1", 200);
			MarkingProperty marking = new MarkingProperty();
			marking.setTokenCount(1);
			doc.addProperty(marking, p0, null);
			doc.addProperty(new MarkingProperty(), p1, null);
			Transition t0 = node(new Transition(), "t0", 120);
			// Installs the feature registered as "transition.timed" on t0.
			doc.installFeature(BeanProvider.getBean(FeatureManager.class).getFeature("transition.timed"), t0, null);
			doc.addConnector(new Arc(), p0, t0, null, null);
			doc.addConnector(new Arc(), t0, p1, null, null);
			// a note whose text overflows shows its scroll bar
			Note note = new Note();
			note.setLocation(40, 120);
			doc.addNode(note, null, null);
			doc.setNoteText(note, "Note: producer consumer", "", null);
			doc.setNoteSize(note, 100, 100, null);
			// A single rebuild event tells the views to redraw once every node, property and arc
			// is in place.
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
		});
	}

	/**
	 * Sets the location, adds the node to doc and names it through a NameProperty, returning the
	 * same node with its own type. It needs doc set and must run on the event thread.
	 */
	private static <N extends PNNode> N node(N node, String name, int x) {
		node.setLocation(x, 40);
		doc.addNode(node, null, null);
		NameProperty p = new NameProperty();
		p.setName(name);
		doc.addProperty(p, node, null);
		return node;
	}

	@Test
	public void svgExportWritesThePicture() throws Exception {
		File file = export(SVGExportAction.class, "net.svg");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Turns off loading of external DTDs, so parsing the exported SVG does not fetch a doctype
		// it may declare.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		assertEquals("svg", factory.newDocumentBuilder().parse(file).getDocumentElement().getTagName());
	}

	/**
	 * The export paints a zoomed net as at zoom 1, its top-left node at the origin.
	 */
	@Test
	public void exportPaintsAZoomedNetAtZoomOne() throws Exception {
		// the empty space a view keeps left of and above a drawn net
		SwingUtilities.invokeAndWait(view.getPNEditor()::adjustPadding);
		// Bounds are measured at zoom 1 first. Tolerances of 2 pixels for position and 3 for size
		// absorb rounding in the scaled drawing.
		Rectangle atOne = onEdt(EditorWindowTest::exported);
		try {
			Rectangle zoomed = onEdt(() -> {
				view.getPNEditor().setZoom(1.1, null);
				return exported();
			});
			assertEquals(atOne.x, zoomed.x, 2);
			assertEquals(atOne.y, zoomed.y, 2);
			assertEquals(atOne.width, zoomed.width, 3);
			assertEquals(atOne.height, zoomed.height, 3);
		} finally {
			// Restores zoom 1 even when an assertion fails, because view is shared with the other
			// tests.
			SwingUtilities.invokeAndWait(() -> view.getPNEditor().setZoom(1, null));
		}
	}

	/**
	 * The bounds of what the view paints for an export, on white.
	 */
	private static Rectangle exported() {
		// On a 1000 by 1000 white canvas, every pixel that is not white belongs to the drawing.
		BufferedImage img = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 1000, 1000);
		view.externalPaint(g);
		// Stays null when nothing is painted. Pixels at (10,20) and (30,25) give x 10, y 20, width
		// 21, height 6.
		Rectangle r = null;
		for (int x = 0; x < 1000; x++) {
			for (int y = 0; y < 1000; y++) {
				if (img.getRGB(x, y) != Color.WHITE.getRGB()) {
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
				}
			}
		}
		return r;
	}

	@Test
	public void javaExportCompilesAndBuildsTheNet() throws Exception {
		File file = export(JavaSourceExportAction.class, "NetOfTest.java");
		String source = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The class name must match the exported file name. build is invoked with a null target,
		// so it has to be static.
		Method build = InMemoryJavaCompiler.compile("NetOfTest", source).getMethod("build", PetriNet.class, Marking.class);
		PetriNet net = new PetriNet();
		Marking marking = new Marking();
		build.invoke(null, net, marking);
		assertEquals(1, marking.getTokens("p0"));
		// Firing t0 from the built marking moves the single token out of p0, leaving 1 in p1.
		assertEquals(1, net.fire(marking, net.getTransition("t0")).getTokens("p1"));
	}

	/**
	 * A net whose generated build throws fails the export.
	 */
	@Test
	public void javaExportFailsForANetWhoseBuildThrows() {
		Transition t = new Transition();
		NameProperty name = new NameProperty();
		name.setName("t");
		t.addProperty(name);
		EnablingFunctionProperty enabling = new EnablingFunctionProperty();
		// An enabling text that does not parse makes the generated build throw, and the
		// constructor must report that as IllegalStateException.
		enabling.setText("p0 >");
		t.addProperty(enabling);
		assertThrows(IllegalStateException.class, () -> new JPNDefinition(List.of(t), "NetOfTest"));
	}

	/**
	 * Runs the export action of the editor view and picks the file in its chooser.
	 */
	private static File export(Class<? extends Action> action, String name) throws Exception {
		// A fresh temporary directory for each export means no earlier file can satisfy the length
		// check.
		File file = new File(Files.createTempDirectory("export").toFile(), name);
		SwingUtilities.invokeAndWait(() -> app.setActiveView(view));
		// Uses invokeLater because the action opens a modal chooser that would keep invokeAndWait
		// from returning; the test thread stays free to approve it.
		SwingUtilities.invokeLater(() -> ActionFactory.getAction(action).actionPerformed(null));
		JFileChooser chooser = (JFileChooser) waitFor(JFileChooser.class::isInstance);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The file can be written after the chooser closes, so this waits until it is no longer
		// empty.
		waitUntil(() -> file.length() > 0);
		return file;
	}

	@Test
	public void engineStartedFromToolbarRunsAndShowsItsResult() throws Exception {
		String engine = new SirioEngineProvider().getEngines().stream()
				.filter(NondeterministicAnalysisEngine.class::isInstance).findFirst().get().getName();
		SwingUtilities.invokeAndWait(() -> app.setActiveView(view));
		// Matches a showing button inside an EngineToolbar whose action name equals the engine's
		// name.
		AbstractButton start = (AbstractButton) waitFor(c -> c instanceof AbstractButton
				&& SwingUtilities.getAncestorOfClass(EngineToolbar.class, c) != null && engine.equals(((AbstractButton) c).getAction().getValue(Action.NAME)));
		SwingUtilities.invokeAndWait(() -> start.doClick());
		EngineRunnerView runner = onEdt(() -> app.findViews(doc, EngineRunnerView.class).iterator().next());
		EngineHandleComponent handle = (EngineHandleComponent) waitFor(c -> c instanceof EngineHandleComponent
				&& SwingUtilities.isDescendingFrom(c, runner));
		// The handle's own Start button is found by its tooltip.
		AbstractButton play = (AbstractButton) waitFor(c -> SwingUtilities.isDescendingFrom(c, handle)
				&& c instanceof AbstractButton && "Start".equals(((AbstractButton) c).getToolTipText()));
		SwingUtilities.invokeAndWait(() -> play.doClick());
		IRunnerHandle h = handle.getHandle();
		// Waiting until the state is neither running nor ready rules out reading the state before
		// the run has begun.
		waitUntil(() -> !h.getState().isRunningState() && h.getState() != HandleState.ready);
		// The handle's log is the failure message, so an engine error shows up in the report.
		assertEquals(h.getLogString(), HandleState.completed, h.getState());
		waitUntil(() -> handle.getResultButton().isEnabled());
		SwingUtilities.invokeAndWait(() -> handle.getResultButton().doClick());
		JDialog result = (JDialog) waitFor(c -> c instanceof JDialog && String.valueOf(((JDialog) c).getTitle()).startsWith("Result of"));
		assertEquals(1, result.getContentPane().getComponentCount());
		SwingUtilities.invokeAndWait(() -> result.dispose());
	}

	/**
	 * The update button asks first: Cancel keeps the analysis's net, and so does OK when the engine
	 * refuses the document's net (the steady state of GSPN and the timed t0).
	 */
	@Test
	public void updatePNModelNeedsOkAndANetTheEngineAccepts() throws Exception {
		IEngine gspn = new SirioEngineProvider().getEngines().stream()
				.filter(GspnSteadyStateAnalysisEngine.class::isInstance).findFirst().get();
		// The instance is built from the engine's own PN definition, and that same object must
		// still be there after both answers.
		AbstractEngineInstance instance = (AbstractEngineInstance) gspn.createInstance(gspn.createPNDefinition());
		AbstractPNDefinition net = instance.getPnDefinition();
		IRunnerHandle h = onEdt(() -> {
			IRunnerHandle added = doc.getExtension(IEngineAdapter.class).getEngineRunner().addEngineInstance(instance);
			EngineRunnerView.show(app, doc);
			return added;
		});
		try {
			EngineHandleComponent handle = (EngineHandleComponent) waitFor(c -> c instanceof EngineHandleComponent
					&& ((EngineHandleComponent) c).getHandle() == h);
			// Cancel closes the confirmation. OK is followed by a dialog titled with the engine's
			// name, which is answered after the loop.
			for (String answer : new String[] { "Cancel", "OK" }) {
				SwingUtilities.invokeLater(() -> handle.getUpdateModelButton().doClick());
				answer("Update PN model", answer);
			}
			answer(gspn.getName(), "OK");
			assertSame(net, instance.getPnDefinition());
		} finally {
			// Removing the handle takes the added instance out of the runner again.
			SwingUtilities.invokeAndWait(() -> h.getRunner().removeHandle(h));
		}
	}

	/**
	 * Presses the button of the dialog with the title.
	 */
	private static void answer(String title, String button) throws Exception {
		// Waits for a showing dialog with exactly this title, then for its button with exactly
		// this text.
		JDialog dialog = (JDialog) waitFor(c -> c instanceof JDialog && title.equals(((JDialog) c).getTitle()));
		AbstractButton b = (AbstractButton) waitFor(c -> SwingUtilities.isDescendingFrom(c, dialog)
				&& c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()));
		SwingUtilities.invokeAndWait(b::doClick);
		// Hidden dialogs never match waitFor, so waiting for this one to close lets the next
		// answer find a new dialog.
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void optionsDialogChangesTheGrid() throws Exception {
		// PNEditorOptions is one instance shared by the whole application, so its grid size is
		// saved here and restored in finally.
		int saved = PNEditorOptions.getInstance().getGridSize();
		SwingUtilities.invokeAndWait(() -> {
			app.setActiveView(view);
			view.setShowGrid(true);
		});
		try {
			setGridSize(20);
			assertEquals(20, PNEditorOptions.getInstance().getGridSize());
			int fine = gridLines();
			setGridSize(80);
			int coarse = gridLines();
			// Over the same width, grid 80 has a quarter of the lines of grid 20, for example 40
			// against 10 across 800 pixels. At least three times fewer leaves room for partial
			// cells at the edges, and coarse above 0 shows a grid is drawn at all.
			assertTrue(fine + " lines with grid 20, " + coarse + " with 80", fine >= 3 * coarse && coarse > 0);
		} finally {
			setGridSize(saved);
		}
	}

	/**
	 * Enters the grid size in the options dialog opened from its menu action, and confirms.
	 */
	private static void setGridSize(int size) throws Exception {
		// invokeLater, because the options dialog is modal.
		SwingUtilities.invokeLater(() -> ActionFactory.getAction(ToolsOptionsAction.class).actionPerformed(null));
		JOkCancelDialog dialog = (JOkCancelDialog) waitFor(c -> c instanceof JOkCancelDialog
				&& "Options".equals(((JOkCancelDialog) c).getTitle()));
		SwingUtilities.invokeAndWait(() -> {
			// the grid size field is the upper one
			JTextField grid = null;
			for (Component c : all(dialog)) {
				// Keeps the field with the smallest y. getY is relative to each field's parent, so
				// the comparison holds only while the fields share one container.
				if (c instanceof JTextField && (grid == null || c.getY() < grid.getY())) {
					grid = (JTextField) c;
				}
			}
			grid.setText(String.valueOf(size));
			dialog.getOkButton().doClick();
		});
		waitUntil(() -> !dialog.isShowing());
	}

	/**
	 * The vertical lines the editor paints in its visible part: runs of columns that are mostly not
	 * background.
	 */
	private static int gridLines() throws Exception {
		PNEditor editor = view.getPNEditor();
		Rectangle r = onEdt(editor::getVisibleRect);
		BufferedImage image = onEdt(() -> {
			// The whole editor is painted at its own size, but only the visible rectangle is
			// scanned.
			BufferedImage img = new BufferedImage(editor.getWidth(), editor.getHeight(), BufferedImage.TYPE_INT_RGB);
			editor.paint(img.getGraphics());
			return img;
		});
		int background = editor.getBackground().getRGB();
		int lines = 0;
		boolean previous = false;
		for (int x = r.x; x < r.x + r.width; x++) {
			int drawn = 0;
			for (int y = r.y; y < r.y + r.height; y++) {
				drawn += image.getRGB(x, y) != background ? 1 : 0;
			}
			// A column counts as a line when over three quarters of its visible pixels differ from
			// the background; with a height of 400 that means more than 300.
			boolean line = drawn > r.height * 3 / 4;
			// Only the first column of each run is counted, so a line two pixels wide counts once.
			lines += line && !previous ? 1 : 0;
			previous = line;
		}
		return lines;
	}

	/**
	 * Any Exception thrown by the task is caught on the event thread and rethrown here unchanged,
	 * instead of coming back wrapped by invokeAndWait. It must not be called from the event thread
	 * itself.
	 */
	private static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Checks every 100 ms, up to 300 times, for about 30 seconds in all. The last check, run
		// once more, decides the assertion.
		for (int i = 0; i < 300 && !onEdt(condition); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", onEdt(condition));
	}

	/**
	 * The first showing component of any window that matches, waited for.
	 */
	private static Component waitFor(Predicate<Component> match) throws Exception {
		// Keeps the first match. Once found is set, later windows are skipped and the poll ends.
		AtomicReference<Component> found = new AtomicReference<>();
		waitUntil(() -> {
			// getWindows also returns hidden windows, so only those showing are searched.
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && found.get() == null) {
					found.set(find(w, match));
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	/**
	 * The root is checked before its children and the first match is returned, so the outermost
	 * matching component wins.
	 */
	private static Component find(Component root, Predicate<Component> match) {
		for (Component c : all(root)) {
			if (c.isShowing() && match.test(c)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Lists c and every descendant in depth-first preorder, which is the order find relies on.
	 */
	private static List<Component> all(Component c) {
		List<Component> list = new ArrayList<>();
		list.add(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				list.addAll(all(child));
			}
		}
		return list;
	}
}
