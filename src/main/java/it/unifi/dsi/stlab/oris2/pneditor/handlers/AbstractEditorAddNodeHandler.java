/*
 * Mouse handler that creates a node where the user left-clicks without CTRL, then lets the same
 * gesture move it. The press adds the node and its configuration to the document as one undoable
 * step and notifies the views. It then forwards a synthetic press at the new component's middle to
 * a fresh move handler. Later drag and release events are converted to the new component and sent
 * to that move handler until the release clears it. Subclasses decide the node type, its name and
 * its extra configuration.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public abstract class AbstractEditorAddNodeHandler extends AbstractHandler {
	private ComponentMoveHandler moveHandler = null;
	private PNComponent newComponent;

	@Override
	public void mousePressed(MouseEvent e) {
		// CTRL-clicks and other buttons fall through to the inherited handling.
		if (SwingUtilities.isLeftMouseButton(e)
		// no CTRL
				&& ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0)
		) {
			PNEditor editor = getPNEditor();
			// The press point is converted to logical model coordinates before it becomes the node
			// location.
			Point pt = editor.toLogicalPoint(e.getPoint());
			PNNode node = createElement();
			node.setLocation(pt.x, pt.y);
			HistoryComposite hc = new HistoryComposite();
			getDocument().addNode(node, getElementName() + " added", hc);
			// Configuration shares hc with addNode, so one undo reverts the node and everything
			// configured on it.
			configureNode(node, hc);
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
			getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, node));
			moveHandler = new ComponentMoveHandler();
			moveHandler.setDocument(getDocument());
			moveHandler.setEditor(getPNEditor());
			// The component is looked up after notifyViews, once the views have had the add event
			// that produces it.
			this.newComponent = getPNEditor().findComponent(node);
			Point middle = newComponent.getMiddlePoint();
			Point absMiddle = new Point(middle);
			SwingUtilities.convertPointToScreen(absMiddle, newComponent);
			// Rebuilt as a press on the new component at its middle point, so the move handler
			// starts dragging the node from its centre.
			MouseEvent newMouseEvent = new MouseEvent(newComponent, // Component source
					e.getID(), // int id
					e.getWhen(), // long when
					e.getModifiers(), // int modifiers
					middle.x, // int x
					middle.y, // int y
					absMiddle.x, // int xAbs
					absMiddle.y, // int yAbs
					e.getClickCount(), // int clickCount
					e.isPopupTrigger(), // boolean popupTrigger
					e.getButton());
			moveHandler.mousePressed(newMouseEvent);
		} else {
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (moveHandler != null) {
			// The event arrives in editor coordinates and is converted to the new component's
			// coordinates.
			moveHandler.mouseDragged(SwingUtilities.convertMouseEvent(getPNEditor(), e, newComponent));
		} else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (moveHandler != null) {
			moveHandler.mouseReleased(SwingUtilities.convertMouseEvent(getPNEditor(), e, newComponent));
			// Clearing both fields ends the gesture so the next press starts fresh.
			moveHandler = null;
			this.newComponent = null;
		} else {
			super.mouseReleased(e);
		}
	}

	protected abstract void configureNode(PNNode node, HistoryComposite hc);

	protected abstract PNNode createElement();

	protected abstract String getElementName();

}
