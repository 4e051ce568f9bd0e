/*
 * Rotates a transition by dragging from near its rotate point. Hovering there shows a rotate
 * cursor, a left press there starts rotating, drags rotate it live, and the release stores the
 * final angle in the document as one undoable step. The rotating flag is the only state linking
 * these calls. Only mouseMoved forwards down the chain; presses, drags and releases are never
 * passed on.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ComponentRotateTransitionHandler extends AbstractHandler {
	/**
	 * Built once at class load from a bundled image, with its hotspot at (10, 10).
	 */
	private static final Cursor ROTATE_CURSOR = 
			Toolkit.getDefaultToolkit().createCustomCursor(
				Toolkit.getDefaultToolkit().getImage(ComponentRotateTransitionHandler.class.getResource("/images/rotate.png")),
				new Point(10, 10),
				"rotate");
	
	private boolean rotating = false;
	
	public ComponentRotateTransitionHandler() {}

	private TransitionComponent getTransition(MouseEvent e) {
		if(e.getComponent() instanceof TransitionComponent) {
			return (TransitionComponent)e.getComponent();
		}
		return null;
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		TransitionComponent t = getTransition(e);
		if(t != null) {
			// While rotating, the rotate cursor stays even when the pointer leaves the rotate
			// point.
			if(!rotating && !t.isNearRotatePoint(e.getPoint())) {
				t.setCursor(Cursor.getDefaultCursor());
			}
			else {
				t.setCursor(ROTATE_CURSOR);				
			}
		}
		super.mouseMoved(e);
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		TransitionComponent t = getTransition(e);
		// A press anywhere else neither starts rotation nor reaches later handlers.
		if(t != null && SwingUtilities.isLeftMouseButton(e) &&  t.isNearRotatePoint(e.getPoint())) {
			rotating = true;
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		TransitionComponent t = getTransition(e);
		if(t != null && rotating) {
			t.rotate(e.getPoint());
			getPNEditor().repaint();
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		TransitionComponent t = getTransition(e);
		if(t != null && rotating) {
			// Rotates once more with the release point, so the stored angle matches where the
			// mouse stopped even if no drag event came last.
			t.rotate(e.getPoint());
			updateModel(t);
			rotating = false;
		}
	}
		
	/**
	 * The document change goes into its own composite, which is wrapped in a
	 * RebuildHistoryDecorator before being added to the history.
	 */
	private void updateModel(TransitionComponent tc) {
		IHistoryComposite hc = new HistoryComposite("Transition rotation modified");
		getDocument().setTransitionRotation(
				tc.getEntity(),
				tc.getRotationAngle(),
				hc);
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));			
		getPNEditor().repaint();
	}
	
	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("rotate", "Drag a selected transition to rotate");
	}
}
