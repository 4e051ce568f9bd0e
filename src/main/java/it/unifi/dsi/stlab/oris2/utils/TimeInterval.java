/*
 * Pair of ExtBigDecimal bounds, where the no-argument constructor gives [0,0] and toString prints
 * "[eft,lft]".
 */
package it.unifi.dsi.stlab.oris2.utils;

public class TimeInterval {

	private ExtBigDecimal eft;
	private ExtBigDecimal lft;
	
	public TimeInterval() {
		this(ExtBigDecimal.ZERO, ExtBigDecimal.ZERO);
	}
	
	public TimeInterval(ExtBigDecimal eft, ExtBigDecimal lft) {
		this.eft = eft;
		this.lft = lft;
	}
	
	public ExtBigDecimal getEft() {
		return eft;
	}
	
	public ExtBigDecimal getLft() {
		return lft;
	}
	
	/**
	 * Valid when eft is at least zero and lft is at least eft; [2,5] passes, [5,2] and [-1,3] do
	 * not.
	 */
	public boolean isValid() {
		if (eft.compareTo(ExtBigDecimal.ZERO) >= 0 && lft.compareTo(eft) >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder("[")
			.append(eft)
			.append(",")
			.append(lft)
			.append("]")
			.toString();
	}
	
}
