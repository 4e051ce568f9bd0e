package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A transition of the net, drawn rotated by an angle in radians.
 */
public class Transition extends PNNode {
	/**
	 * 0 means unrotated. The value is stored as given and is never brought into a range.
	 */
	private double rotationAngle = 0;

	public double getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitTransition(this);
	}
}
