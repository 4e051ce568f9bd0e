/*
 * Shows a Petri net document as Swing components on a PNEditor canvas inside a scroll pane and
 * rebuilds every component from the document's entities whenever the model changes, restoring the
 * earlier selection by entity. A visitor walks the entities in a fixed priority order so that each
 * node component exists before the connectors and satellites that look it up. Edits raised by the
 * canvas (joint insertion and removal, note text and size) change the components first and then
 * the document, recording each document change in a history composite wrapped in a
 * RebuildHistoryDecorator. One controller at a time is installed on the editor, and its
 * description goes to a status bar section looked up by name, created in initialize and removed in
 * viewClosed once no PNEditorView is left. initialize must run before setController or onActivate,
 * because updateStatusBar reads that section without a null check.
 */
package it.unifi.dsi.stlab.oris2.pneditor.views;

import com.jaewa.jtf.app.actions.EditCopyAction;
import com.jaewa.jtf.app.actions.EditCutAction;
import com.jaewa.jtf.app.actions.EditPasteAction;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.INotifyListener;
import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.events.EventManager;
import com.jaewa.jtf.app.events.IEventListener;
import com.jaewa.jtf.app.events.OptionsAppliedEvent;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.actions.DeleteSelectedElementsAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ViewPropertiesAction;
import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.components.PropertyEditorPanel;
import it.unifi.dsi.stlab.oris2.pneditor.components.menu.FeatureMenu;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.ArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorListener;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorPaintDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.InhibitorArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.JointComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PlaceComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TextSatelliteComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.IPNController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.SelectionController;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPNEntityVisitor;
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
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapConfiguration;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GridDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.utils.NoteSatelliteTextHistoryComposite;
import it.unifi.dsi.stlab.oris2.pneditor.utils.PNEntityComparator;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;
import it.unifi.dsi.stlab.oris2.ui.IStatusBar;
import it.unifi.dsi.stlab.oris2.ui.IStatusBarItem;
import it.unifi.dsi.stlab.oris2.ui.IStatusBarSection;
import it.unifi.dsi.stlab.oris2.ui.StatusBarConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.StringUtils;

/**
 * View to draw a petri net graphically enabling basic manipulations (adding, removing
 * and moving components, along with insertion/removal of edge joints). User interaction
 * is delegated to a single pluggable controller.
 *
 */
public class PNEditorView extends JPanelView {
	///////////////////
	// INNER CLASSES //
	///////////////////
	private final class OptionAppliedListener implements IEventListener<OptionsAppliedEvent> {
		/**
		 * Only repaints the view when options are applied; no components are rebuilt, so only
		 * option changes that affect painting show up here.
		 */
		@Override
		public void onEvent(OptionsAppliedEvent event) {
			repaint();
		}
	}

	/**
	 * Builds one component per visited entity and adds it to the editor. It also records
	 * node-to-component pairs so that connectors can later attach to both of their ends. This
	 * works only if nodes are visited before connectors and planets before their satellites, which
	 * is the order rebuildFromScratch sorts into.
	 */
	private static class UpdateViewVisitor implements IPNEntityVisitor {
		private PNEditor editor;
		private PropertyDescriptorManager pdManager;
		/**
		 * Filled only by addNodeComponent, so it holds only nodes that were actually added;
		 * addConnector reads both connector ends from it.
		 */
		private Map<PNNode, PNNodeComponent> componentMap = new HashMap<PNNode, PNNodeComponent>();
		private boolean showNotes;
		private boolean showJoints;

		public UpdateViewVisitor(PNEditor editor, boolean showNotes, boolean showJoints, PropertyDescriptorManager pdManager) {
			this.editor = editor;
			this.showNotes = showNotes;
			this.showJoints = showJoints;
			this.pdManager = pdManager;
		}

		@Override
		public void visitPlace(Place p) {
			addNodeComponent(p, new PlaceComponent(p));
		}

		@Override
		public void visitTransition(Transition t) {
			addNodeComponent(t, new TransitionComponent(t));
		}

		@Override
		public void visitJoint(Joint j) {
			// A joint is skipped only when notes are hidden and either of its connectors is a
			// NoteConnector. For example, with showNotes false, a joint whose in connector is a
			// NoteConnector gets no component. This matches visitNoteConnector, which skips the
			// same connectors. showJoints does not filter here; it is passed to the
			// JointComponent.
			if (showNotes || ((!(j.getInConnector() instanceof NoteConnector)) && (!(j.getOutConnector() instanceof NoteConnector)))) {
				addNodeComponent(j, new JointComponent(j, showJoints));
			}
		}

		/**
		 * Steps run in this order: the component is added to the editor, then bounded from the
		 * model, then registered in componentMap, then given the UI of each of its properties.
		 */
		private void addNodeComponent(PNNode node, PNNodeComponent nodeComponent) {
			editor.addPNComponent(nodeComponent);
			editor.reboundComponentFromModel(nodeComponent);
			componentMap.put(node, nodeComponent);
			installPropertiesUI(node, nodeComponent);
		}

		@Override
		public void visitArc(Arc a) {
			addConnector(a, new ArcComponent(a));
		}

		@Override
		public void visitInhibitorArc(InhibitorArc ia) {
			addConnector(ia, new InhibitorArcComponent(ia));
		}

		@Override
		public void visitNoteConnector(NoteConnector nc) {
			if (showNotes) {
				addConnector(nc, new NoteConnectorComponent(nc));
			}
		}

		/**
		 * Both end components come from componentMap, so the from and to nodes must already have
		 * been visited. updateBounds is called only after the connector is attached to both ends.
		 */
		private void addConnector(PNConnector c, PNConnectorComponent cc) {
			PNNodeComponent fromComponent = componentMap.get(c.getFromNode());
			PNNodeComponent toComponent = componentMap.get(c.getToNode());
			fromComponent.addOutConnectorComponent(cc);
			toComponent.addInConnectorComponent(cc);
			cc.updateBounds();
			editor.addPNComponent(cc);
			installPropertiesUI(c, cc);
		}

		@Override
		public void visitTextSatellite(TextSatellite s) {
			TextSatelliteComponent satelliteComponent = new TextSatelliteComponent(s);
			addNodeComponent(s, satelliteComponent);
			// Text satellites have the highest priority number, so the planet's component is
			// already on the editor when findComponent looks it up here. The result is cast to
			// PNNodeComponent.
			PNNodeComponent planetComponent = (PNNodeComponent) editor.findComponent(s.getPlanet());
			planetComponent.addSatelliteComponent(satelliteComponent);
		}

		@Override
		public void visitNote(Note ns) {
			if (showNotes) {
				NoteComponent noteComponent = new NoteComponent(ns);
				addNodeComponent(ns, noteComponent);
			}
		}

		/**
		 * For each property of the entity, the descriptor registered under that property's id
		 * installs its UI on the component. The descriptor is used directly, so every property id
		 * needs one.
		 */
		private void installPropertiesUI(PNEntity entity, PNComponent component) {
			for (IProperty p : entity.getProperties()) {
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(p.getId());
				pd.installUI(p, component);
			}
		}
	}

	///////////////
	// CONSTANTS //
	///////////////
	private static final String SB_CONTROLLER_SECTION = "controller-section";
	/**
	 * The section and item names are looked up by name on the injected status bar, so every
	 * PNEditorView writes to the same item.
	 */
	private static final String SB_CONTROLLER_TEXT = "controller-text";

	//////////////////
	// DI VARIABLES //
	//////////////////
	@Inject
	private IStatusBar statusBar;
	@Inject
	private PropertyDescriptorManager pdManager;
	@Inject
	private EventManager eventDispatcher;
	@Inject
	@Active
	private Application application;

	///////////////////
	// HPN VARIABLES //
	///////////////////
	private PNEditor editor;

	/**
	 * Stays null until initialize installs a SelectionController; setController also accepts null,
	 * meaning no controller.
	 */
	private IPNController controller = null;
	/**
	 * The open undo step into which consecutive text edits of the same note are merged. It is
	 * cleared by every rebuildFromScratch, so a rebuild always ends the current merge.
	 */
	private NoteSatelliteTextHistoryComposite noteTextHistoryComposite = null;

	private boolean showNotes = true;
	private boolean showJoints = true;
	/**
	 * Written only by setUseRulers and read by isSnapEnabled; nothing else in this view consults
	 * it.
	 */
	private boolean snapEnabled = true;

	/**
	 * Non-null exactly while the grid is painted, which is all isShowGrid checks.
	 */
	private IPNEditorPaintDecorator gridDecorator = null;

	private SnapConfiguration snapConfiguration = new SnapConfiguration();
	private OptionAppliedListener optionAppliedListener;

	/////////////
	// METHODS //
	/////////////

	/**
	 *
	 * Creates a new PNEditorView
	 */
	public PNEditorView() {
		// The editor is wrapped in a scroll pane so that nets larger than the view can be
		// scrolled. Listeners are installed at construction, while building components is left to
		// initialize.
		super(new BorderLayout());

		editor = new PNEditor();
		add(new JScrollPane(editor), BorderLayout.CENTER);

		installListeners();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean initialize() {
		// The frame is sized to five sixths of the desktop and then maximized; for a 1200x900
		// desktop the size set is 1000x750. A vetoed maximize is ignored, which leaves that size
		// in place.
		JInternalFrame frame = getParentInternalFrame();
		if (frame != null) {
			frame.setClosable(false);
			try {
				JDesktopPane dp = frame.getDesktopPane();
				frame.setSize(5 * dp.getWidth() / 6, 5 * dp.getHeight() / 6);
				frame.setMaximum(true);
			} catch (PropertyVetoException e) {}
		}

		// Components must exist before adjustPadding and before the scroll to the first child. For
		// an empty net the count is 0, so the scroll is skipped.
		rebuildFromScratch();
		editor.adjustPadding();
		if (editor.getComponentCount() > 0) {
			editor.scrollRectToVisible(editor.getComponent(0).getBounds());
		}

		// Only the first view creates the section and its text item; later views reuse them. The
		// section must exist before setController below, because updateStatusBar dereferences it.
		IStatusBarSection section = statusBar.getSection(SB_CONTROLLER_SECTION);
		if (section == null) {
			section = statusBar.createSection(SB_CONTROLLER_SECTION, new StatusBarConstraints());
			section.createItem(SB_CONTROLLER_TEXT);
		}

		setController(new SelectionController());
		// The listener is kept in a field so that viewClosed can remove this same instance.
		optionAppliedListener = new OptionAppliedListener();
		eventDispatcher.addEventListener(OptionsAppliedEvent.class, optionAppliedListener);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void viewClosed() {
		eventDispatcher.removeEventListener(optionAppliedListener);
		// The shared section is removed only when findViews reports no PNEditorView left in any
		// document.
		if (application.getDocuments().stream().allMatch(doc -> application.findViews(doc, PNEditorView.class).isEmpty())) {
			statusBar.removeSection(SB_CONTROLLER_SECTION);
		}
	}

	private void installListeners() {
		// Forwards each canvas request to the matching private method of this view, so the editor
		// never touches the document itself.
		editor.addPNEditorListener(new IPNEditorListener() {
			@Override
			public void addJointRequested(PNConnectorComponent connectorComponent, Point jointPoint) {
				PNEditorView.this.insertJoint(connectorComponent, jointPoint);
			}

			@Override
			public void removeJointRequested(JointComponent jointComponent) {
				PNEditorView.this.removeJoint(jointComponent);
			}

			@Override
			public void noteTextModified(NoteComponent component, String newText) {
				PNEditorView.this.noteTextModified(component, newText);
			}

			@Override
			public void noteSizeModified(NoteComponent component) {
				PNEditorView.this.noteSizeModified(component);
			}

			@Override
			public void populateContextMenu(JPopupMenu menu) {
				PNEditorView.this.populateContextMenu(menu);
			}

			@Override
			public void openProperties() {
				PNEditorView.this.openProperties();
			}
		});
		// Any model change rebuilds all components. After an add, padding is adjusted and the
		// selection is replaced by the components of the added entities. The clear and the adds
		// run inside one selection block so they are grouped together.
		addNotifyListener(ModelChangedEvent.class, new INotifyListener<ModelChangedEvent>() {
			@Override
			public void notifyEvent(ModelChangedEvent evt) {
				PNEditorView.this.rebuildFromScratch();
				if (evt.getType() == ModelChangedEvent.Type.add) {
					PNEditorView.this.editor.adjustPadding();
					PNEditorView.this.editor.getSelectionModel().beginSelectionBlock();
					PNEditorView.this.editor.getSelectionModel().clearSelection();
					for (PNEntity entity : evt.getEntities()) {
						PNEditorView.this.editor.getSelectionModel().addSelectedComponent(PNEditorView.this.editor.findComponent(entity));
					}
					PNEditorView.this.editor.getSelectionModel().endSelectionBlock();
				}
			}
		});
	}

	/**
	 * Splits a connector at jointPoint. The original connector now ends at a new joint, and a
	 * connector made by createConnector runs from the joint to the original target. For example,
	 * an arc P→T becomes P→J, which keeps the original entity, and J→T, which is new. The view is
	 * changed first, then the model, and the history entry is added last.
	 */
	private void insertJoint(PNConnectorComponent connectorComponent, Point jointPoint) {
		IHistoryComposite hc = new HistoryComposite("Joint added");

		// Modify the view
		JointComponent jointComponent = new JointComponent(new Joint(), showJoints);
		editor.addPNComponent(jointComponent);
		PNConnectorComponent newConnectorComponent = connectorComponent.createConnector();
		PNNodeComponent toNode = connectorComponent.getToNode();
		// The original connector is detached from its target before being attached to the joint,
		// so the target does not keep a stale incoming link.
		toNode.removeInConnectorComponent(connectorComponent);
		jointComponent.addInConnectorComponent(connectorComponent);
		jointComponent.addOutConnectorComponent(newConnectorComponent);
		toNode.addInConnectorComponent(newConnectorComponent);
		newConnectorComponent.updateBounds();
		editor.addPNComponent(newConnectorComponent);

		// Re-do the same operation on the model
		PNConnector inConnector = connectorComponent.getEntity();
		PNConnector outConnector = newConnectorComponent.getEntity();
		Joint j = jointComponent.getEntity();
		// The point is converted to logical coordinates so the stored location does not depend on
		// zoom. It is set before insertJoint, and reboundComponentFromModel below then places the
		// component from that stored location.
		Point pt = editor.toLogicalPoint(jointPoint);
		j.setLocation(pt.x, pt.y);
		getDocument().insertJoint(j, inConnector, outConnector, hc);
		// Document changes are recorded into hc during insertJoint; hc is then registered as one
		// undoable step wrapped in a RebuildHistoryDecorator.
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));

		editor.reboundComponentFromModel(jointComponent);
		editor.repaint();
		editor.getSelectionModel().setSelectedComponent(jointComponent);
	}

	/**
	 * The inverse of insertJoint. The joint's incoming connector is reattached to the target of
	 * its outgoing connector, and the outgoing connector and the joint are removed from the
	 * editor. With P→J and J→T, the result is P→T built on the former P→J component.
	 */
	private void removeJoint(JointComponent jointComponent) {
		// This is the joint to remove
		PNConnectorComponent inConnector = jointComponent.getInConnectorComponent();
		PNConnectorComponent outConnector = jointComponent.getOutConnectorComponent();
		PNNodeComponent toNode = outConnector.getToNode();
		// Remove the joint completely
		jointComponent.removeInConnectorComponent(inConnector);
		jointComponent.removeOutConnectorComponent(outConnector);
		toNode.removeInConnectorComponent(outConnector);
		toNode.addInConnectorComponent(inConnector);
		// Bounds are recomputed because the connector's end moved from the joint to the target
		// node.
		inConnector.updateBounds();
		editor.removePNComponent(outConnector);
		editor.removePNComponent(jointComponent);

		IHistoryComposite hc = new HistoryComposite("Joint removed");
		// The model removal is recorded into hc after the view is already updated, and hc is then
		// added to the history.
		getDocument().removeJoint(jointComponent.getEntity(), hc);
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));

		editor.repaint();
	}

	private void noteTextModified(NoteComponent c, String newText) {
		Note noteSatellite = (Note) c.getEntity();
		// A new undo step starts when there is none, when a different note is edited, or when the
		// Levenshtein distance from the composite's last text exceeds 10. For example, going from
		// "hello" to "hello world" is distance 6 and merges into the current step, while a change
		// of 11 or more characters starts a new one.
		if (noteTextHistoryComposite == null ||
			noteTextHistoryComposite.getLastSatellite() != noteSatellite ||
			StringUtils.getLevenshteinDistance(noteTextHistoryComposite.getLastText(), newText) > 10) {
			// A new step starts from the note's current text, the text before this edit.
			String lastText = noteSatellite.getText();
			noteTextHistoryComposite = new NoteSatelliteTextHistoryComposite();
			// The new composite is registered with the history before setNoteText fills it, so the
			// first edit of the step is inside it.
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), noteTextHistoryComposite));
			noteTextHistoryComposite.setLastContext(noteSatellite, lastText);
		}
		// The composite's last text is passed as the previous value, so the change is recorded
		// relative to the text the step remembers.
		getDocument().setNoteText(noteSatellite, newText, noteTextHistoryComposite.getLastText(), noteTextHistoryComposite);
		editor.repaint();
	}

	private void noteSizeModified(NoteComponent c) {
		IHistoryComposite hc = new HistoryComposite("Note size modified");
		// Sizes are divided by the zoom so the model stores logical sizes. A component 300 pixels
		// wide at zoom 1.5 stores 200; results are rounded to the nearest integer.
		int width = (int) Math.round(c.getWidth() / editor.getZoom());
		int height = (int) Math.round(c.getHeight() / editor.getZoom());
		getDocument().setNoteSize((Note) c.getEntity(), width, height, hc);
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
		editor.repaint();
	}

	/**
	 * Sets the controller.
	 *
	 * @param newController the new controller
	 */
	public void setController(IPNController newController) {
		// The old controller is uninstalled before the new one is installed, so at most one
		// controller is hooked to the editor at a time. The status bar is then refreshed as
		// active.
		if (controller != null) {
			controller.uninstall(getDocument(), editor);
		}
		if (newController != null) {
			newController.install(getDocument(), editor);
		}
		controller = newController;
		updateStatusBar(true);
	}

	/**
	 * Returns the controller associated with this view.
	 *
	 * @return the controller
	 */
	public IPNController getController() {
		return controller;
	}

	/**
	 * Returns the view document.
	 *
	 * @return the document
	 */
	@Override
	public PNEditorDocument getDocument() {
		return (PNEditorDocument) super.getDocument();
	}

	/**
	 * {@inheritDoc}
	 */
	public void onActivate(boolean bActivate) {
		if (bActivate) {
			editor.repaint();
		}
		// On deactivation updateStatusBar receives false and blanks the shared item, so an
		// inactive view shows no controller text.
		updateStatusBar(bActivate);
	}

	/**
	 * Deletes the selected elements.
	 */
	public void deleteSelectedElements() {
		// A HashSet is used so an entity reached through several selected components is passed
		// only once.
		Collection<PNEntity> entities = new HashSet<PNEntity>();
		Collection<PNComponent> selected = editor.getSelectionModel().getSelectedComponents();
		for (PNComponent component : selected) {
			entities.add(component.getEntity());
		}
		HistoryComposite hc = new HistoryComposite("Delete elements");
		getDocument().removeEntitiesWithDependents(entities, hc);
		// A history entry is added only when the removal recorded commands. The components are
		// rebuilt in either case.
		if (hc.getSize() > 0) {
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
		}
		rebuildFromScratch();
	}

	/**
	 * Checks whether this view contains selected elements.
	 *
	 * @return <code>true</code> if this view contains selected elements
	 */
	public boolean hasSelectedElements() {
		return editor.getSelectionModel().getSelectedComponentCount() > 0;
	}

	private void updateStatusBar(boolean active) {
		// Text and tooltip are both empty when the view is inactive or has no controller. The
		// handlers description is wrapped in HTML so Swing renders it as markup.
		String text = active && controller != null ? controller.getDescription() : "";
		String tooltip = active && controller != null ? "<html><body>" + controller.getHandlersDescription() + "</body></html>" : "";
		// Assumes the section was created by initialize; getSection returning null would fail
		// here.
		IStatusBarItem item = statusBar.getSection(SB_CONTROLLER_SECTION).getItem(SB_CONTROLLER_TEXT);
		item.setText(text);
		item.setToolTipText(tooltip);
	}

	private void rebuildFromScratch() {
		// Selection is saved as entities rather than components, because every component is
		// discarded by removeAll below.
		Set<PNEntity> selectedEntities = new HashSet<PNEntity>();
		for (PNComponent component : editor.getSelectionModel().getSelectedComponents()) {
			selectedEntities.add(component.getEntity());
		}
		editor.getSelectionModel().clearSelection();
		editor.removeAll();

		// Rebuild all the components sorting them with the right order
		// (Places & Transitions -> Notes -> Joints -> Inhibitor arcs / Arcs / Note connectors -> Text satellites)
		Set<PNEntity> entities = new TreeSet<PNEntity>(new PNEntityComparator() {
			@Override
			protected int getPlacePriority() {
				return 0;
			}
			@Override
			protected int getTransitionPriority() {
				return 1;
			}
			@Override
			protected int getNotePriority() {
				return 2;
			}
			@Override
			protected int getJointPriority() {
				return 3;
			}
			@Override
			protected int getInhibitorArcPriority() {
				return 4;
			}
			@Override
			protected int getArcPriority() {
				return 5;
			}
			@Override
			protected int getNoteConnectorPriority() {
				return 6;
			}
			@Override
			protected int getTextSatellitePriority() {
				return 7;
			}
		});
		entities.addAll(getDocument().getEntities());
		UpdateViewVisitor v = new UpdateViewVisitor(editor, showNotes, showJoints, pdManager);
		for (PNEntity entity : entities) {
			entity.accept(v);
		}
		// Selection is restored by entity. Entities that were hidden by showNotes and so got no
		// component simply stay unselected.
		editor.getSelectionModel().beginSelectionBlock();
		for (Component c : editor.getComponents()) {
			if (c instanceof PNComponent) {
				PNComponent pnComponent = (PNComponent) c;
				if (selectedEntities.contains(pnComponent.getEntity())) {
					editor.getSelectionModel().addSelectedComponent(pnComponent);
				}
			}
		}
		editor.getSelectionModel().endSelectionBlock();
		// Dropping the composite ensures the next note text edit starts a new undo step against
		// the rebuilt components.
		noteTextHistoryComposite = null;
		// revalidate is needed because the child components were replaced, and layout and scroll
		// extents depend on them.
		editor.revalidate();
		editor.repaint();
	}

	/**
	 * Returns the selected components.
	 *
	 * @return the selected components
	 */
	public Collection<PNComponent> getSelectedComponents() {
		return editor.getSelectionModel().getSelectedComponents();
	}

	/**
	 * Opens the properties panel for the selected elements.
	 */
	public void openProperties() {
		// Properties of every selected entity are gathered; when there are none, no dialog is
		// opened.
		Collection<IProperty> selectedProperties = getSelectedProperties();

		if (!selectedProperties.isEmpty()) {
			// The dialog that eventually will be shown
			final JOkCancelDialog dlg = new JOkCancelDialog(this);
			dlg.setSubtitleText("Property editor");
			dlg.setSubtitleDescription("Edit properties of the selected components");
			dlg.setSubtitleIcon(new ImageIcon(PNEditorView.class.getResource("/images/config.png")));

			// Create a PropertyEditorPanel
			final PropertyEditorPanel panel = new PropertyEditorPanel(getDocument(), selectedProperties, new IPropertyValidationCallback() {
				@Override
				public void propertyValidationChanged(boolean valid, String validationMessage, Component... components) {
					// The OK button is enabled only while the panel reports that all properties
					// are valid.
					dlg.getOkButton().setEnabled(valid);
				}
			});
			panel.setBorder(new EmptyBorder(10, 10, 10, 10));
			dlg.setContentPane(panel);

			// Set the dialog sizes
			dlg.setMinimumSize(new Dimension(250, 300));
			dlg.setPreferredSize(new Dimension(550, 500));
			dlg.pack();

			// If the dialog is accepted
			if (dlg.openDialog()) {
				IHistoryComposite hc = new HistoryComposite();
				panel.apply(hc);
				if (hc.getSize() > 0) {
					getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
					getDocument().setModified(true);
					rebuildFromScratch();
				}
			}
		}
	}

	/**
	 * Appends each selected entity's properties in selection order; properties sharing an id stay
	 * as separate entries.
	 */
	private Collection<IProperty> getSelectedProperties() {
		Collection<IProperty> ret = new ArrayList<IProperty>();
		for (PNComponent c : editor.getSelectionModel().getSelectedComponents()) {
			ret.addAll(c.getEntity().getProperties());
		}
		return ret;
	}

	private void populateContextMenu(JPopupMenu menu) {
		// Items appear in a fixed order: clipboard actions, delete, the feature menu,
		// property-specific actions, and finally the properties dialog action.
		menu.add(ActionFactory.getAction(EditCutAction.class));
		menu.add(ActionFactory.getAction(EditCopyAction.class));
		menu.add(ActionFactory.getAction(EditPasteAction.class));
		menu.addSeparator();
		menu.add(ActionFactory.getAction(DeleteSelectedElementsAction.class));
		menu.addSeparator();
		menu.add(new FeatureMenu());
		menu.addSeparator();
		addPropertyActions(menu);
		menu.add(ActionFactory.getAction(ViewPropertiesAction.class));
	}

	/**
	 * Groups the selected entities' properties by id and lets each id's descriptor add its own
	 * items for that whole set. HashMap iteration order is unspecified, so the order of these
	 * descriptor groups is not fixed. The component count is compared before and after to add a
	 * trailing separator only when some descriptor actually added items.
	 */
	private void addPropertyActions(JPopupMenu menu) {
		Map<String, Set<IProperty>> propertyMap = new HashMap<String, Set<IProperty>>();
		int count = menu.getComponentCount();
		for (PNComponent c : editor.getSelectionModel().getSelectedComponents()) {
			for (IProperty p : c.getEntity().getProperties()) {
				String id = p.getId();
				Set<IProperty> properties = propertyMap.get(id);
				if (properties == null) {
					properties = new HashSet<IProperty>();
					propertyMap.put(id, properties);
				}
				properties.add(p);
			}
		}
		for (String id : propertyMap.keySet()) {
			IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(id);
			pd.populateContextMenu(menu, getDocument(), propertyMap.get(id));
		}
		if (count != menu.getComponentCount()) {
			menu.addSeparator();
		}
	}

	/**
	 * Checks whether notes should be shown.
	 *
	 * @return true if notes should be shown
	 */
	public boolean isShowNotes() {
		return showNotes;
	}

	/**
	 * Sets the value of the "showNotes" flag.
	 *
	 * @param showNotes should notes be shown?
	 */
	public void setShowNotes(boolean showNotes) {
		// Components must be rebuilt because hidden notes and their joints and connectors get no
		// component at all. Padding is adjusted after that, as the content extent may have
		// changed.
		this.showNotes = showNotes;
		rebuildFromScratch();
		editor.adjustPadding();
	}

	/**
	 * Checks whether joints should be shown.
	 *
	 * @return true if joints should be shown
	 */
	public boolean isShowJoints() {
		return showJoints;
	}

	/**
	 * Sets the value of the "showJoints" flag.
	 *
	 * @param showJoints should joints be shown?
	 */
	public void setShowJoints(boolean showJoints) {
		// The flag is handed to each new JointComponent, so a rebuild is needed for it to take
		// effect.
		this.showJoints = showJoints;
		rebuildFromScratch();
		editor.adjustPadding();
	}

	/**
	 * Checks whether rulers should be used.
	 *
	 * @return true if rulers should be used
	 */
	public boolean isSnapEnabled() {
		return snapEnabled;
	}

	/**
	 * Sets the value of the "useRulers" flag.
	 *
	 * @param useRulers indicates whether rulers should be used
	 */
	public void setUseRulers(boolean useRulers) {
		this.snapEnabled = useRulers;
	}

	/**
	 * Sets the value of the "showGrid" flag.
	 *
	 * @param show indicates whether the grid should be shown
	 */
	public void setShowGrid(boolean show) {
		// Both branches are guarded, so repeated calls with the same value add or remove nothing.
		// For example, two calls with true install a single decorator.
		if (show && gridDecorator == null) {
			gridDecorator = new GridDecorator();
			editor.addPaintDecorator(gridDecorator);
		} else if (!show && gridDecorator != null) {
			editor.removePaintDecorator(gridDecorator);
			gridDecorator = null;
		}
		repaint();
	}

	/**
	 * Checks whether the grid is shown.
	 *
	 * @return <code>true</code> if the grid is shown
	 */
	public boolean isShowGrid() {
		return gridDecorator != null;
	}

	/**
	 * Returns the snap configuration for this view.
	 *
	 * @return the snap configuration
	 */
	public SnapConfiguration getSnapConfiguration() {
		return snapConfiguration;
	}

	/**
	 * External drawing of the PN.
	 *
	 * @param g2 the graphics where drawing happens
	 * @return the same graphics
	 */
	public Graphics2D externalPaint(Graphics2D g2) {
		// Painting is delegated to the editor onto the caller's graphics, and the same object is
		// returned for chaining.
		editor.externalPaint(g2);
		return g2;
	}

	/**
	 * Checks if tooltips should be shown.
	 *
	 * @return <code>true</code> if tooltips should be shown
	 */
	public boolean isShowTooltips() {
		return editor.isShowTooltips();
	}

	/**
	 * Sets the view "showTooltips" flag.
	 *
	 * @param showTooltips indicates whether tooltips should be shown
	 */
	public void setShowTooltips(boolean showTooltips) {
		editor.setShowTooltips(showTooltips);
	}

	/**
	 * Returns the net editor managed by this view.
	 *
	 * @return the net editor managed by this view
	 */
	public PNEditor getPNEditor() {
		return editor;
	}
}
