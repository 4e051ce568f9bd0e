/*
 * Base for node components that track their incoming and outgoing connector components and place
 * themselves from model coordinates. The add and remove methods update both sides, setting or
 * clearing the connector's end node along with this node's set.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PNNodeComponent extends PNComponent {
	private Set<PNConnectorComponent> inConnectorComponents = new HashSet<PNConnectorComponent>();
	private Set<PNConnectorComponent> outConnectorComponents = new HashSet<PNConnectorComponent>();

	public PNNodeComponent(PNNode entity) {
		super(entity);
	}

	/**
	 * Records the connector and makes this node its target; removeInConnectorComponent clears that
	 * target back to null.
	 */
	public void addInConnectorComponent(PNConnectorComponent connector) {
		inConnectorComponents.add(connector);
		connector.setToNode(this);
	}

	public void addOutConnectorComponent(PNConnectorComponent connector) {
		outConnectorComponents.add(connector);
		connector.setFromNode(this);
	}
	
	public void removeInConnectorComponent(PNConnectorComponent connector) {
		inConnectorComponents.remove(connector);
		connector.setToNode(null);
	}

	public void removeOutConnectorComponent(PNConnectorComponent connector) {
		outConnectorComponents.remove(connector);
		connector.setFromNode(null);
	}

	/**
	 * Ignores otherPoint and returns the centre in this component's own coordinates.
	 */
	public Point getConnectionPoint(Point otherPoint) {
		return new Point(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Read-only views; changes go only through the add and remove methods.
	 */
	public Set<PNConnectorComponent> getInConnectorComponents() {
		return Collections.unmodifiableSet(inConnectorComponents);
	}

	public Set<PNConnectorComponent> getOutConnectorComponents() {
		return Collections.unmodifiableSet(outConnectorComponents);
	}

	@Override
	public PNNode getEntity() {
		return (PNNode) super.getEntity();
	}

	public Point getOriginOffset() {
		return getMiddlePoint();
	}

	/**
	 * movedComponents stops the same node from being moved twice in one translation pass; the
	 * superclass is called first.
	 */
	public void translateComponent(int dx, int dy,
			Set<PNComponent> movedComponents) {
		super.translateComponent(dx, dy, movedComponents);
		if (!movedComponents.contains(this)) {
			setLocation(getX() + dx, getY() + dy);
			movedComponents.add(this);
		}
	}

	/**
	 * Scales the preferred size by zoom and centres it on the zoomed entity point plus padding.
	 * Example: entity (100, 50), zoom 2, padding (800, 600), preferred 50x50 gives 100x100 bounds
	 * at x 200+800-50 = 950, y 100+600-50 = 650.
	 */
	protected void reboundFromModel(double zoom, Dimension translation) {
		setFont(getEditor().getDefaultFont());
		PNNode entity = getEntity();
		Dimension prefSize = getPreferredSize();
		prefSize.width = (int) Math.round(prefSize.width * zoom);
		prefSize.height = (int) Math.round(prefSize.height * zoom);
		setBounds((int) (entity.getX() * zoom) + translation.width
				- prefSize.width / 2, (int) (entity.getY() * zoom)
				+ translation.height - prefSize.height / 2, prefSize.width,
				prefSize.height);
	}
}
