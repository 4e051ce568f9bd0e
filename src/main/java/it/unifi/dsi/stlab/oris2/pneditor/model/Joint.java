package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A bend point splitting a connector in two: one connector comes in, one goes out.
 */
public class Joint extends PNNode {

	public PNConnector getInConnector() {
		// If several connectors were added, the first in insertion order is returned. The result
		// is null when there is none.
		return getInConnectors().isEmpty() ? null : getInConnectors().iterator().next();
	}

	public PNConnector getOutConnector() {
		return getOutConnectors().isEmpty() ? null : getOutConnectors().iterator().next();
	}

	public void setInConnector(PNConnector c) {
		addInConnector(c);
	}

	public void setOutConnector(PNConnector c) {
		addOutConnector(c);
	}

	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitJoint(this);
	}
}
