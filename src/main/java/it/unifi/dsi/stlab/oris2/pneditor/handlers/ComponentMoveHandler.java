/*
 * Drags the current selection. A left press on a selected component records where it began, each
 * drag moves every selected component by the mouse delta, snapped if enabled, and the release
 * writes the new node positions to the document as one undoable step. A non-null dragPoint marks a
 * drag in progress. snapManager is set only while dragging a node with snapping on, and it is
 * painted as an editor decorator until release. Events this handler does not take go down the
 * chain.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.run.BeanProvider;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapManager;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.SwingUtilities;

public class ComponentMoveHandler extends AbstractHandler {
	/**
	 * Press position in the pressed component's own coordinates, null when not dragging. The
	 * component moves with the mouse, so each event's offset from this point is only the motion
	 * since the last move: press at (10, 10), move 5 right, the event reads (15, 10), dx is 5, and
	 * the component shifts 5.
	 */
	private Point dragPoint = null;
	/**
	 * Press position in editor coordinates, compared at release to tell a real move from a click
	 * in place.
	 */
	private Point startPoint;
	private SnapManager snapManager = null;
	
	@SuppressWarnings("serial")
	private PNEditorView getActiveView() {
		return (PNEditorView)BeanProvider.getBean(
				IView.class, 
				new Annotation[]{new AnnotationLiteral<Active>() {}});
	}
	
	public ComponentMoveHandler() {}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// Only a press on an already selected component starts a drag; any other press is
		// forwarded.
		if(SwingUtilities.isLeftMouseButton(e) && getPNComponent(e).isSelected()) {
			dragPoint = e.getPoint();
			startPoint = SwingUtilities.convertPoint(e.getComponent(), dragPoint, getPNEditor());
			// Snapping applies only to node components. The immediate moveComponents call, with a
			// zero delta, snaps the pressed node at once.
			if(getActiveView().isSnapEnabled() && e.getComponent() instanceof PNNodeComponent) {
				 snapManager = getActiveView().getSnapConfiguration().createSnapManager((PNNodeComponent)e.getComponent());
				 getPNEditor().addPaintDecorator(snapManager);				
				 moveComponents(e);
			}
		}
		else {
			super.mousePressed(e);
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		if(dragPoint != null) {
			e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			moveComponents(e);
		}
		else {
			super.mouseDragged(e);
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		PNEditor editor = getPNEditor();
		Point endPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), getPNEditor());
		if(dragPoint != null) {
			// If the mouse ends where it was pressed, the model and history are left untouched,
			// but the cursor, decorator and drag state are still reset.
			if(!endPoint.equals(startPoint)) {
				Collection<PNComponent> movedComponents = moveComponents(e);
				editor.adjustPadding();
				updateModel(movedComponents);
			}
			e.getComponent().setCursor(Cursor.getDefaultCursor());
			editor.removePaintDecorator(snapManager);
			snapManager = null;
			dragPoint = null;
			editor.repaint();
		}
		else {
			super.mouseReleased(e);
		}
	}
	
	/**
	 * Only node components are written back. Each position is the node's origin offset converted
	 * to editor and then logical coordinates, and all moves go into one composite. That composite
	 * is recorded only if non-empty, so moving only non-node components leaves no empty undo step.
	 */
	private void updateModel(Collection<PNComponent> components) {
		IHistoryComposite hc = new HistoryComposite("Elements moved");
		for(PNComponent c : components) {
			if(c instanceof PNNodeComponent) {
				Point pt = getPNEditor().toLogicalPoint(
						SwingUtilities.convertPoint(
								c, 
								((PNNodeComponent)c).getOriginOffset(), 
								getPNEditor()));
				getDocument().moveNode((PNNode)c.getEntity(), pt.x, pt.y, hc);
			}
		}
		if(hc.getSize() > 0) {
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
		}
	}

	/**
	 * Returns every component actually translated; translateComponent may add more than the
	 * selection, and the LinkedHashSet drops duplicates while keeping their order.
	 */
	private Collection<PNComponent> moveComponents(MouseEvent e) {
		PNComponent component = getPNComponent(e);
		PNEditor editor = component.getEditor();
		int dx = e.getPoint().x - dragPoint.x;
		int dy = e.getPoint().y - dragPoint.y;
		// The snapped target of the pressed component sets the delta for the whole selection: at
		// (40, 40) with dx 7 the target is (47, 40); if it snaps to (50, 40), dx becomes 10 for
		// all.
		if(snapManager != null) {
			Point pt = component.getLocation();
			pt.translate(dx, dy);
			pt = snapManager.getSnapPoint(pt);
			dx = pt.x - component.getX();
			dy = pt.y - component.getY();
		}
		Set<PNComponent> ret = new LinkedHashSet<>();
		for(PNComponent c : editor.getSelectionModel().getSelectedComponents()) {
			c.translateComponent(dx, dy, ret);
		}
		Rectangle bounds = component.getBounds();
    	// Shrinks the bounds to their centre, e.g. 40x40 at (100, 100) becomes 0x0 at (120, 120),
    	// so scrolling only keeps the centre point visible.
    	bounds.grow(-bounds.width / 2, -bounds.height / 2);		
		getPNEditor().scrollRectToVisible(bounds);
    	editor.repaint();
    	return ret;
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("move", "Drag a selected element to move");
	}
}
