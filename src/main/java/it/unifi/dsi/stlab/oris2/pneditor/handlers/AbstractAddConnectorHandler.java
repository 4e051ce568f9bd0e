/*
 * Mouse handler that lets the user drag a new connector out of a node and drop it on another node.
 * On press over an acceptable source node it adds a temporary connector and a drag node to the
 * editor. Dragging moves the drag node so the connector follows the pointer. On release the
 * temporary pieces are removed and, only if an acceptable destination lies under the pointer, the
 * connector is added to the document as one undoable step. Subclasses choose the connector type
 * and the history name.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.DragNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.SwingUtilities;

public abstract class AbstractAddConnectorHandler extends AbstractHandler {
	private PNConnectorComponent connectorComponent = null;
	private DragNodeComponent dragNode = null;

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			PNConnectorComponent newConnector = createComponent();
			if (e.getComponent() instanceof PNNodeComponent
					&& newConnector.isFromNodeAcceptable((PNNodeComponent) e.getComponent())) {
				PNNodeComponent fromNode = (PNNodeComponent) e.getComponent();
				connectorComponent = newConnector;
				PNEditor editor = getPNEditor();
				editor.add(connectorComponent);
				dragNode = new DragNodeComponent();
				dragNode.setSize(dragNode.getPreferredSize());
				// Translates the press point from node coordinates into editor coordinates and
				// centres the drag node on it; a node at (100,50), a press at (10,5) and an 8x8
				// drag node give (106,51).
				dragNode.setLocation(new Point(fromNode.getX() + e.getX() - dragNode.getWidth() / 2,
						fromNode.getY() + e.getY() - dragNode.getHeight() / 2));
				editor.add(dragNode);
				fromNode.addOutConnectorComponent(connectorComponent);
				dragNode.addInConnectorComponent(connectorComponent);
				connectorComponent.updateBounds();
				return;
			}
		}
		super.mousePressed(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (connectorComponent != null) {
			Point point = e.getPoint();
			// Offsets the pointer by half the drag node size so the drag node stays centred under
			// the cursor.
			point.translate(-dragNode.getWidth() / 2, -dragNode.getHeight() / 2);
			dragNode.setLocation(SwingUtilities.convertPoint(e.getComponent(), point, getPNEditor()));
		} else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (connectorComponent != null) {
			PNEditor editor = getPNEditor();
			// The released component is taken as the source node, the component that received the
			// press.
			PNNodeComponent fromNode = (PNNodeComponent) e.getComponent();
			// The destination is looked up while the temporary components are still in the editor.
			PNNodeComponent destNode = getDestination(e);
			dragNode.removeInConnectorComponent(connectorComponent);
			fromNode.removeOutConnectorComponent(connectorComponent);
			editor.remove(connectorComponent);
			editor.remove(dragNode);
			// When no acceptable node is under the pointer, the connector is simply dropped and
			// the document is left unchanged.
			if (destNode != null) {
				HistoryComposite hc = new HistoryComposite();
				PNConnector connector = connectorComponent.getEntity();
				getDocument().addConnector(connector, fromNode.getEntity(), destNode.getEntity(), getHistoryName(), hc);
				// Wrapping hc in the decorator records the connector addition as a single history
				// entry.
				getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
				getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, connector));
			}
			connectorComponent = null;
			dragNode = null;
			editor.repaint();
		} else {
			super.mouseReleased(e);
		}
	}

	/**
	 * Returns the first node component under the point, in the order given by
	 * getComponentsFromPoint, that the connector accepts as target, or null if none does.
	 */
	private PNNodeComponent getDestination(MouseEvent e) {
		PNEditor editor = getPNEditor();
		Point pt = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), editor);
		Collection<PNComponent> components = editor.getComponentsFromPoint(pt);
		for (PNComponent c : components) {
			if (c instanceof PNNodeComponent) {
				if (connectorComponent.isToNodeAcceptable((PNNodeComponent) c)) {
					return (PNNodeComponent) c;
				}
			}

		}
		return null;
	}

	protected abstract PNConnectorComponent createComponent();

	protected abstract String getHistoryName();
}
