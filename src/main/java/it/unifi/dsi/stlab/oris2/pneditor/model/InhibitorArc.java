package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * An inhibitor arc from a place to a transition.
 */
public class InhibitorArc extends PNConnector {

	/**
	 * This has its own visit method, so visitors can tell it apart from Arc.
	 */
	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitInhibitorArc(this);
	}
}
