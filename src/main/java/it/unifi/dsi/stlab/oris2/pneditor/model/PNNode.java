package it.unifi.dsi.stlab.oris2.pneditor.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * An entity with a position that connectors can join. Adding a connector here also sets the
 * connector's matching end to this node.
 */
public abstract class PNNode extends PNEntity {
	private int x;
	private int y;
	private Collection<PNConnector> inConnectors = new LinkedHashSet<>();
	private Collection<PNConnector> outConnectors = new LinkedHashSet<>();

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Collection<PNConnector> getInConnectors() {
		return Collections.unmodifiableCollection(inConnectors);
	}

	public Collection<PNConnector> getOutConnectors() {
		return Collections.unmodifiableCollection(outConnectors);
	}

	public void addInConnector(PNConnector c) {
		// The connector is removed from its previous target first, so it is never listed as
		// incoming on two nodes.
		if (c.toNode != null && c.toNode != this) {
			c.toNode.inConnectors.remove(c);
		}
		inConnectors.add(c);
		// Re-adding a connector to the same node leaves the set unchanged and only reassigns the
		// end.
		c.toNode = this;
	}

	/**
	 * This mirrors addInConnector for the outgoing end.
	 */
	public void addOutConnector(PNConnector c) {
		if (c.fromNode != null && c.fromNode != this) {
			c.fromNode.outConnectors.remove(c);
		}
		outConnectors.add(c);
		c.fromNode = this;
	}

	/**
	 * The connector's end is cleared only if it still points at this node.
	 */
	public void removeInConnector(PNConnector c) {
		inConnectors.remove(c);
		// The guard keeps a connector that has already moved to another node pointing at that
		// node.
		if (c.toNode == this) {
			c.toNode = null;
		}
	}

	public void removeOutConnector(PNConnector c) {
		outConnectors.remove(c);
		if (c.fromNode == this) {
			c.fromNode = null;
		}
	}
}
