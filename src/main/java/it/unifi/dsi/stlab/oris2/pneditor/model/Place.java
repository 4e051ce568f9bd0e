package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A place of the net; its marking is a property.
 */
public class Place extends PNNode {

	/**
	 * Dispatch to visitPlace lets visitors handle places without casts.
	 */
	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitPlace(this);
	}
}
