/*
 * Runs the net editor inside a started application, doing all work on the Swing event dispatch
 * thread. Each test opens a fresh PN document and view and draws the same small net with
 * dispatched mouse presses, drags and clicks. It then checks the model, the undo history,
 * selection and zoom, property editors, the token game, or saving and reloading. The fields doc,
 * view and editor are set in setup, and the node fields are set by drawNet. All helpers share
 * these fields. Helpers find entities in the document and components inside containers, and build
 * a sorted text description of a document for comparing.
 */
package it.unifi.dsi.stlab.oris2.pneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowTokenGameViewAction;
import it.unifi.dsi.stlab.oris2.pneditor.components.PropertyEditorPanel;
import it.unifi.dsi.stlab.oris2.pneditor.components.TokenGameComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.FeatureMenu;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddArcController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddInhibitorArcController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddNoteConnectorController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddNoteController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddPlaceController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddTransitionController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.IPNController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.SelectionController;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.IntegerPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.TokenGameAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;
import it.unifi.dsi.stlab.oris2.pneditor.views.TokenGameView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Variable;

/**
 * Draws, edits, saves and plays nets in the running editor, sending mouse events to the view's
 * editor as a user would (needs a display, e.g. Xvfb).
 */
public class PNEditorTest {

	/**
	 * A task allowed to throw checked exceptions, so test bodies can run through edt without
	 * catching them.
	 */
	private interface Job {
		void run() throws Exception;
	}

	private PNEditorDocument doc;
	private PNEditorView view;
	private PNEditor editor;
	/**
	 * Set by drawNet; null until it has run in the current test.
	 */
	private Place p0, p1;
	private Transition t0;

	@BeforeClass
	public static void startApplication() {
		// The application is process-wide, so it is started, with no arguments, only when none is
		// running yet.
		if (Application.getInstance() == null) {
			new Application().start(new String[0]);
		}
	}

	/** Opens a new PN document and its editor view, with snapping off so drags are exact. */
	@Before
	public void newDocument() throws Throwable {
		edt(() -> {
			Application app = Application.getInstance();
			// The document comes from the PN editor template; if several templates matched, the
			// last one's document would be kept.
			for (AbstractDocumentTemplate t : app.getTemplates()) {
				if (t instanceof PNEditorDocumentTemplate) {
					doc = (PNEditorDocument) app.newDocument(t);
				}
			}
			// Relies on the view of the document just created being the active one.
			view = (PNEditorView) app.getActiveView();
			editor = view.getPNEditor();
			view.setUseRulers(false);
		});
	}

	@After
	public void closeDocument() throws Throwable {
		edt(() -> {
			// Cleared first so the edits a test made do not leave the document marked modified
			// when it is closed.
			doc.setModified(false);
			Application.getInstance().closeDocument(doc);
		});
	}

	/**
	 * Runs the job on the event dispatch thread and waits for it. A checked exception from the job
	 * is wrapped in IllegalStateException inside the runnable. invokeAndWait then wraps whatever
	 * the runnable throws in InvocationTargetException. Rethrowing its cause hands the test that
	 * IllegalStateException, or an AssertionError just as it was thrown.
	 */
	private static void edt(Job job) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					job.run();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static void mouse(Component c, int id, Point pt, int clicks) {
		// The button-1 mask is set only for press and drag, as while a real button is held down;
		// release and click carry no modifiers. The event goes straight to c through
		// dispatchEvent, with pt in c's coordinates.
		int mods = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, pt.x, pt.y, clicks, false, MouseEvent.BUTTON1));
	}

	private Point middle(PNEntity e) {
		// Converts the middle point from the entity's own component into editor coordinates, which
		// every editor-level mouse event here uses.
		PNComponent c = editor.findComponent(e);
		return SwingUtilities.convertPoint(c, c.getMiddlePoint(), editor);
	}

	private <T extends PNEntity> List<T> all(Class<T> type) {
		// Filters by runtime class, so a type also matches its subclasses; the order follows
		// getEntities.
		return doc.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	/**
	 * Presses at the net point with the tool and releases over the node it adds; returns that
	 * node.
	 */
	private PNNode addNode(IPNController tool, int x, int y) {
		view.setController(tool);
		// The snapshot lets the node added by the press be found as the first entity not in it;
		// release and click are then sent to that node's middle.
		Set<PNEntity> before = new HashSet<>(doc.getEntities());
		mouse(editor, MouseEvent.MOUSE_PRESSED, editor.toViewPoint(new Point(x, y)), 1);
		PNNode node = (PNNode) firstNew(before);
		mouse(editor, MouseEvent.MOUSE_RELEASED, middle(node), 1);
		mouse(editor, MouseEvent.MOUSE_CLICKED, middle(node), 1);
		return node;
	}

	private PNEntity firstNew(Set<PNEntity> before) {
		// Throws NoSuchElementException when the action added nothing.
		return doc.getEntities().stream().filter(e -> !before.contains(e)).findFirst().get();
	}

	/** Drags from one node to another with the tool. */
	private void connect(IPNController tool, PNNode from, PNNode to) {
		view.setController(tool);
		PNComponent c = editor.findComponent(from);
		// The whole gesture goes to the source node's component, so the press uses its own middle
		// point and the target's middle is converted into its coordinates.
		mouse(c, MouseEvent.MOUSE_PRESSED, c.getMiddlePoint(), 1);
		Point end = SwingUtilities.convertPoint(editor, middle(to), c);
		mouse(c, MouseEvent.MOUSE_DRAGGED, end, 1);
		mouse(c, MouseEvent.MOUSE_RELEASED, end, 1);
	}

	private static PNConnector between(PNNode from, PNNode to) {
		// The first outgoing connector of from that ends at to, or null; after a joint splits an
		// arc, from no longer reaches to directly.
		return from.getOutConnectors().stream().filter(c -> c.getToNode() == to).findFirst().orElse(null);
	}

	/**
	 * p0 (one token) -> joint -> t0 -> p1, p1 -o t0 (inhibitor), and a note tied to t0.
	 */
	private void drawNet() {
		// Nodes go at net points (100,100), (250,100) and (400,100), leaving t0 between the two
		// places.
		p0 = (Place) addNode(new AddPlaceController(), 100, 100);
		t0 = (Transition) addNode(new AddTransitionController(), 250, 100);
		p1 = (Place) addNode(new AddPlaceController(), 400, 100);
		connect(new AddArcController(), p0, t0);
		connect(new AddArcController(), t0, p1);
		connect(new AddInhibitorArcController(), p1, t0);
		view.setController(new AddNoteController());
		Set<PNEntity> before = new HashSet<>(doc.getEntities());
		// The note tool gets a full press, release and click at (250,300), below t0.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			mouse(editor, id, editor.toViewPoint(new Point(250, 300)), 1);
		}
		Note note = (Note) firstNew(before);
		connect(new AddNoteConnectorController(), note, t0);
		// a double click on the arc p0 -> t0 splits it with a joint
		PNConnectorComponent arc = (PNConnectorComponent) editor.findComponent(between(p0, t0));
		// The double click lands on the midpoint of the drawn line: a line from (10,20) to
		// (110,20) would give (60,20), on the arc itself.
		Point s = arc.getLineStartPoint(), e = arc.getLineEndPoint();
		mouse(arc, MouseEvent.MOUSE_CLICKED, new Point((s.x + e.x) / 2, (s.y + e.y) / 2), 2);
		// Set directly on the property rather than through a tool, after the arc is split.
		p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class).setTokenCount(1);
		// The selection tool is left active so that tests can move and select with plain mouse
		// events.
		view.setController(new SelectionController());
	}

	private static String name(PNEntity e) {
		return e.getProperty(NameProperty.PROPERTY_ID, NameProperty.class).getName();
	}

	@Test
	public void drawsEveryKindOfElement() throws Throwable {
		edt(() -> {
			drawNet();
			// The joint split p0 -> t0 into two plain arcs; with t0 -> p1 that makes three.
			assertEquals(2, all(Place.class).size());
			assertEquals(1, all(Transition.class).size());
			assertEquals(3, all(Arc.class).size());
			assertEquals(1, all(InhibitorArc.class).size());
			assertEquals(1, all(Note.class).size());
			assertEquals(1, all(NoteConnector.class).size());
			// The joint receives p0's arc and feeds t0, while its out arc still reports p0 as its
			// real source.
			Joint j = all(Joint.class).get(0);
			assertSame(p0, j.getInConnector().getFromNode());
			assertSame(t0, j.getOutConnector().getToNode());
			assertSame(p0, j.getOutConnector().getRealFromNode());
			// Each kind is expected to be named in creation order from 0.
			assertEquals(Arrays.asList("p0", "t0", "p1"), Arrays.asList(name(p0), name(t0), name(p1)));
			// names are drawn as text satellites of their element
			assertEquals("t0", ((TextSatellite) t0.getSatellites().iterator().next()).getText());
			assertTrue(doc.validatePNDefinition().isEmpty());
			// every entity is drawn
			assertEquals(doc.getEntities().size(), editor.getComponentCount());
		});
	}

	@Test
	public void movesDeletesAndUndoesEachStep() throws Throwable {
		edt(() -> {
			drawNet();
			IUndoRedoDocExtension history = doc.getExtension(IUndoRedoDocExtension.class);
			// The original position, for checking the move by exactly (40,30) and its undo.
			int x = p0.getX(), y = p0.getY();
			PNComponent c = editor.findComponent(p0);
			Point pt = c.getMiddlePoint();
			mouse(c, MouseEvent.MOUSE_PRESSED, pt, 1);
			mouse(c, MouseEvent.MOUSE_DRAGGED, new Point(pt.x + 40, pt.y + 30), 1);
			// the component followed the drag, so the pointer is back at its press point in it
			mouse(c, MouseEvent.MOUSE_RELEASED, pt, 1);
			assertEquals(new Point(x + 40, y + 30), new Point(p0.getX(), p0.getY()));
			// A single undo takes back the whole drag.
			history.undo();
			assertEquals(new Point(x, y), new Point(p0.getX(), p0.getY()));

			// deleting p0 takes its arc, the joint and the joint's arc along
			int count = doc.getEntities().size();
			editor.getSelectionModel().setSelectedComponent(editor.findComponent(p0));
			view.deleteSelectedElements();
			assertTrue(all(Place.class).equals(Arrays.asList(p1)));
			assertTrue(all(Joint.class).isEmpty());
			// Left are t0 -> p1 and the inhibitor p1 -o t0, one connector of each kind: two in
			// all.
			assertEquals(2, all(Arc.class).size() + all(InhibitorArc.class).size());
			history.undo();
			assertEquals(count, doc.getEntities().size());
			// After undo the joint is back, still leads to t0, and there is again a component for
			// every entity.
			assertSame(t0, between(all(Joint.class).get(0), t0).getToNode());
			assertEquals(doc.getEntities().size(), editor.getComponentCount());
			// Redo repeats the deletion, so p0 is gone again.
			history.redo();
			assertFalse(doc.getEntities().contains(p0));
		});
	}

	@Test
	public void undoGivesBackRemovedTokensAndNoteText() throws Throwable {
		edt(() -> {
			drawNet();
			IUndoRedoDocExtension history = doc.getExtension(IUndoRedoDocExtension.class);
			// Remove token on p0 (one token) and p1 (none), as their context menu does
			MarkingProperty m0 = p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class);
			MarkingProperty m1 = p1.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class);
			JPopupMenu menu = new JPopupMenu();
			// The descriptor fills one menu for both markings, so a single item acts on both
			// places.
			doc.getPdManager().getPropertyDescriptor(MarkingProperty.PROPERTY_ID).populateContextMenu(menu, doc, Arrays.asList(m0, m1));
			// Remove token takes p0 from 1 to 0; after one undo the markings must read 1 and 0
			// again.
			find(menu, JMenuItem.class).stream().filter(i -> i.getText().equals("Remove token")).findFirst().get().doClick();
			assertEquals(0, m0.getTokenCount());
			history.undo();
			assertEquals(Arrays.asList(1, 0), Arrays.asList(m0.getTokenCount(), m1.getTokenCount()));
			// the first edit of a note that has a text
			Note note = all(Note.class).get(0);
			// "old" is set first; the fired edit turns it into "older", and undo must give "old"
			// back.
			doc.setNoteText(note, "old", "", null);
			editor.fireNoteTextModified((NoteComponent) editor.findComponent(note), "older");
			history.undo();
			assertEquals("old", note.getText());
		});
	}

	@Test
	public void selectsWithARubberBandAndZoomsWithTheWheel() throws Throwable {
		edt(() -> {
			drawNet();
			Rectangle b = editor.findComponent(p0).getBounds();
			// The band reaches 5 pixels past p0's bounds on each side, so it holds p0 but not t0,
			// 150 net units to the right.
			mouse(editor, MouseEvent.MOUSE_PRESSED, new Point(b.x - 5, b.y - 5), 1);
			mouse(editor, MouseEvent.MOUSE_DRAGGED, new Point(b.x + b.width + 5, b.y + b.height + 5), 1);
			mouse(editor, MouseEvent.MOUSE_RELEASED, new Point(b.x + b.width + 5, b.y + b.height + 5), 1);
			assertTrue(view.getSelectedComponents().contains(editor.findComponent(p0)));
			assertFalse(view.getSelectedComponents().contains(editor.findComponent(t0)));
			// a click on the empty area clears the selection
			mouse(editor, MouseEvent.MOUSE_PRESSED, new Point(b.x - 5, b.y - 5), 1);
			mouse(editor, MouseEvent.MOUSE_RELEASED, new Point(b.x - 5, b.y - 5), 1);
			assertTrue(view.getSelectedComponents().isEmpty());
			// Ctrl with wheel rotation -1 is a zoom step in; the test expects one step to give
			// 1.1.
			editor.dispatchEvent(new MouseWheelEvent(editor, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK, b.x, b.y, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
			assertEquals(1.1, editor.getZoom(), 1e-9);
		});
	}

	@Test
	public void editsPropertiesWithTheirChecks() throws Throwable {
		edt(() -> {
			drawNet();
			List<IProperty> props = new ArrayList<>(p0.getProperties());
			// An array so the listener lambda can write it; it holds the last validity reported.
			boolean[] valid = { true };
			PropertyEditorPanel panel = new PropertyEditorPanel(doc, props, (ok, message, components) -> valid[0] = ok);
			IntegerPropertyEditor<?> marking = find(panel, IntegerPropertyEditor.class).get(0);
			// -1 must be reported invalid and 3 valid; the panel reports each text change through
			// the listener.
			marking.setText("-1");
			assertFalse(valid[0]);
			marking.setText("3");
			assertTrue(valid[0]);
			HistoryComposite hc = new HistoryComposite();
			// Apply records into a new history composite, so undoing that composite alone takes
			// the marking from 3 back to 1.
			panel.apply(hc);
			assertEquals(3, p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class).getTokenCount());
			hc.undo();
			assertEquals(1, p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class).getTokenCount());
			// an editor made with bounds checks them
			IntegerPropertyEditor<MarkingProperty> bounded = new IntegerPropertyEditor<>("Marking:", 0, 5, true, MarkingProperty.class);
			// Building the editor component on p0's marking wires in the listener; 6 is above the
			// upper bound 5.
			bounded.getEditorComponent(Arrays.asList(p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class)), (ok, message, components) -> valid[0] = ok);
			bounded.setText("6");
			assertFalse(valid[0]);
			// a copied name, renamed, shows its own name
			NameProperty copy = (NameProperty) p0.getProperty(NameProperty.PROPERTY_ID, NameProperty.class).getCopy();
			// The copy gets its own satellite, so renaming it to p9 shows in the copy's text.
			copy.setSatellite(new TextSatellite());
			copy.setName("p9");
			assertEquals("p9", copy.getSatellite().getText());
		});
	}

	private static <T> List<T> find(Component c, Class<T> type) {
		// Depth-first: the component itself comes before its children, and each subtree follows
		// child order.
		List<T> ret = new ArrayList<>();
		if (type.isInstance(c)) {
			ret.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				ret.addAll(find(child, type));
			}
		}
		return ret;
	}

	/** Opens the token game view, fires the first enabled transition, returns the played copy. */
	private PNEditorDocument fireOnce() throws Exception {
		// The action opens the token game view, which becomes the active view.
		ActionFactory.getAction(ShowTokenGameViewAction.class).actionPerformed(null);
		TokenGameView tgv = (TokenGameView) Application.getInstance().getActiveView();
		TokenGameAdapter adapter = doc.getExtension(TokenGameAdapter.class);
		// The enabled-transitions table is found through its model, which the token game adapter
		// holds.
		JTable enabled = find(tgv, JTable.class).stream().filter(t -> t.getModel() == adapter.getExplorationModel()).findFirst().get();
		// Only t0 is enabled: p0 holds a token, and p1, watched by the inhibitor arc, is empty.
		assertEquals(1, enabled.getRowCount());
		enabled.setRowSelectionInterval(0, 0);
		// A double click on the selected row fires that transition.
		mouse(enabled, MouseEvent.MOUSE_CLICKED, new Point(1, 1), 2);
		assertNotNull(find(tgv, TokenGameComponent.class).get(0));
		return adapter.getTokenGameViewDocument();
	}

	private static int tokens(PNEditorDocument d, String place) {
		// Finds the place by name, because the played copy holds different objects from the edited
		// net; an unknown name fails with that name.
		for (Place p : d.getEntities().stream().filter(Place.class::isInstance).map(Place.class::cast).collect(Collectors.toList())) {
			if (name(p).equals(place)) {
				return p.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class).getTokenCount();
			}
		}
		throw new AssertionError(place);
	}

	@Test
	public void playsTheTokenGameOnAPlainNet() throws Throwable {
		edt(() -> {
			drawNet();
			PNEditorDocument played = fireOnce();
			// Firing t0 moves the token: p0 and p1 go from 1 and 0 to 0 and 1.
			assertEquals(0, tokens(played, "p0"));
			assertEquals(1, tokens(played, "p1"));
			// the edited net keeps its marking, on its own place
			assertEquals(1, tokens(doc, "p0"));
			assertSame(p0, p0.getProperty(MarkingProperty.PROPERTY_ID, MarkingProperty.class).getEntity());
		});
	}

	@Test
	public void playsTheTokenGameOnATimedNet() throws Throwable {
		edt(() -> {
			drawNet();
			editor.getSelectionModel().setSelectedComponent(editor.findComponent(t0));
			FeatureMenu fm = new FeatureMenu();
			// Timed is toggled through the feature menu while t0 is selected, as a user would.
			JCheckBoxMenuItem timed = Arrays.stream(fm.getMenuComponents()).map(JCheckBoxMenuItem.class::cast)
					.filter(i -> i.getText().equals("Timed")).findFirst().get();
			timed.doClick();
			assertTrue(t0.getInstalledFeatures().contains("transition.timed"));
			assertNotNull(t0.getProperty("transition.timed"));
			PNEditorDocument played = fireOnce();
			assertEquals(0, tokens(played, "p0"));
			assertEquals(1, tokens(played, "p1"));
			// the time range tooltip shows on the header of the shown table
			TokenGameComponent game = find((Component) Application.getInstance().getActiveView(), TokenGameComponent.class).get(0);
			// A zone over one variable is shown; the tooltip on header column 1 must equal that
			// zone's text.
			DBMZone zone = new DBMZone(Variable.X);
			game.updateTimeRangeToolTip(zone);
			JTable enabled = find(game, JTable.class).stream().filter(t -> t.getModel() == doc.getExtension(TokenGameAdapter.class).getExplorationModel()).findFirst().get();
			// The header is reached through the table's scroll pane, then asked for its tooltip
			// with a mouse event just inside column 1.
			JTableHeader header = (JTableHeader) ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, enabled)).getColumnHeader().getView();
			Rectangle r = header.getHeaderRect(1);
			assertEquals(zone.toString(), header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + 1, 0, false)));
		});
	}

	@Test
	public void aSavedNetReopensIdentical() throws Throwable {
		// A temporary .xpn file, deleted when the JVM exits.
		File file = File.createTempFile("net", ".xpn");
		file.deleteOnExit();
		List<String> saved = new ArrayList<>();
		edt(() -> {
			drawNet();
			// Rotation, a note text with XML special characters and a note size are set so that
			// the round trip covers them.
			doc.setTransitionRotation(t0, 0.5, null);
			Note note = all(Note.class).get(0);
			doc.setNoteText(note, "a <note> & text", "", null);
			doc.setNoteSize(note, 150, 120, null);
			doc.getExtension(IFileDocExtension.class).save(file);
			// Kept in a list declared outside the job so the second job can compare against it.
			saved.addAll(describe(doc));
		});
		edt(() -> {
			// A new document from the same template loads the file, and its description must match
			// line for line.
			PNEditorDocument copy = (PNEditorDocument) doc.getTemplate().createDocument();
			copy.getExtension(IFileDocExtension.class).load(file);
			assertEquals(saved, describe(copy));
		});
	}

	/**
	 * One sorted line per entity with everything the editor shows of it.
	 */
	private static List<String> describe(PNEditorDocument d) {
		List<String> ret = new ArrayList<>();
		for (PNEntity e : d.getEntities()) {
			StringBuilder sb = new StringBuilder(e.getClass().getSimpleName()).append(' ');
			// Satellites are keyed by their planet's uuid, text and boldness, others by their own
			// uuid and features, so the reload must keep uuids.
			if (e instanceof TextSatellite) {
				TextSatellite s = (TextSatellite) e;
				sb.append(s.getPlanet().getUuid()).append(' ').append(s.getText()).append(s.isBold());
			} else {
				sb.append(e.getUuid()).append(' ').append(e.getInstalledFeatures());
			}
			sb.append(" at ").append(e.getX()).append(',').append(e.getY());
			if (e instanceof Transition) {
				sb.append(" rotated ").append(((Transition) e).getRotationAngle());
			}
			if (e instanceof Note) {
				Note n = (Note) e;
				sb.append(' ').append(n.getText()).append(' ').append(n.getWidth()).append('x').append(n.getHeight());
			}
			if (e instanceof PNConnector) {
				sb.append(" from ").append(((PNConnector) e).getFromNode().getUuid()).append(" to ").append(((PNConnector) e).getToNode().getUuid());
			}
			for (IProperty p : e.getProperties()) {
				sb.append(' ').append(p.getId()).append('=').append(p.getPropertyInfo());
			}
			ret.add(sb.toString());
		}
		// Sorting removes any dependence on entity order, so only content is compared.
		ret.sort(null);
		return ret;
	}
}
