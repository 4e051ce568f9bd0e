package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * An entity joining two nodes. Setting an end also registers the connector with that node.
 */
public abstract class PNConnector extends PNEntity {
	/**
	 * These fields are package-private so that PNNode can keep both ends and its connector sets in
	 * step. Write them only through PNNode.
	 */
	PNNode fromNode;
	PNNode toNode;

	public PNNode getFromNode() {
		return fromNode;
	}

	public PNNode getToNode() {
		return toNode;
	}

	public void setFromNode(PNNode node) {
		if (node != null) {
			node.addOutConnector(this);
		} else if (fromNode != null) {
			fromNode.removeOutConnector(this);
		}
	}

	public void setToNode(PNNode node) {
		if (node != null) {
			node.addInConnector(this);
		} else if (toNode != null) {
			toNode.removeInConnector(this);
		}
	}

	/**
	 * The node at the start of the chain of joints this connector belongs to.
	 */
	public PNNode getRealFromNode() {
		PNNode n = fromNode;
		while (n instanceof Joint) {
			PNConnector c = ((Joint) n).getInConnector();
			// A joint with no incoming connector ends the walk with null.
			n = c == null ? null : c.fromNode;
		}
		return n;
	}

	/**
	 * The node at the end of the chain of joints this connector belongs to.
	 */
	public PNNode getRealToNode() {
		PNNode n = toNode;
		while (n instanceof Joint) {
			PNConnector c = ((Joint) n).getOutConnector();
			n = c == null ? null : c.toNode;
		}
		return n;
	}

	/**
	 * The middle of the two ends, or 0 while an end is missing.
	 */
	@Override
	public int getX() {
		// The integer mean rounds toward zero, so x values of 10 and 15 give 12.
		return fromNode == null || toNode == null ? 0 : (fromNode.getX() + toNode.getX()) / 2;
	}

	@Override
	public int getY() {
		return fromNode == null || toNode == null ? 0 : (fromNode.getY() + toNode.getY()) / 2;
	}
}
