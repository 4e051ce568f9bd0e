package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * An arc between a place and a transition, possibly split by joints.
 */
public class Arc extends PNConnector {

	/**
	 * Double dispatch lets the visitor see the concrete type Arc.
	 */
	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitArc(this);
	}
}
