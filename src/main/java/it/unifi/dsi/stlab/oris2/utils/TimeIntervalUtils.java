package it.unifi.dsi.stlab.oris2.utils;

import java.util.Collection;

public class TimeIntervalUtils {


	/**
	 * A null bound means that side is not being edited. Returns null when the change is
	 * acceptable, otherwise a message.
	 */
	public static String getValidationMessage(
		ExtBigDecimal eft, 
		ExtBigDecimal lft, 
		Collection<TimeInterval> values) {
		
		// With both bounds given, only their order is checked, not the existing intervals.
		if (eft != null && lft != null) {
			if (eft.compareTo(lft) > 0) {
				return "Lft must equal or greater than eft";
			}
		} else if (eft != null) {
			// only the eft changes: it must not exceed any existing lft
			if (!testEft(eft, values)) {
				return "The eft value is not correct for some time interval";
			}
		} else if (lft != null) {
			// only the lft changes: it must not be below any existing eft
			if (!testLft(lft, values)) {
				return "The lft value is not correct for some time interval";
			}
		}
		
		return null;
		
	}
	
	/**
	 * With an empty collection any eft passes.
	 */
	private static boolean testEft(ExtBigDecimal eft, Collection<TimeInterval> values) {
		
		for (TimeInterval ti : values) {
			if (eft.compareTo(ti.getLft()) > 0) {
				return false;
			}
		}
		return true;
	}
	
	private static boolean testLft(ExtBigDecimal lft, Collection<TimeInterval> values) {
		
		for (TimeInterval ti : values ) {
			if (lft.compareTo(ti.getEft()) < 0) {
				return false;
			}
		}
		return true;
		
	}

}
