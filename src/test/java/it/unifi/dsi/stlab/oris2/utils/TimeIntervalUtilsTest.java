/*
 * Checks the message TimeIntervalUtils gives for an edited eft/lft pair against the selected
 * intervals, [1,3] and [2,∞). With both bounds given, only their mutual order is checked; with one
 * bound null, the other is checked against each selected interval, and null means the input is
 * accepted.
 */
package it.unifi.dsi.stlab.oris2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TimeIntervalUtilsTest {

	private static ExtBigDecimal d(String s) {
		return ExtBigDecimal.valueOf(s);
	}

	@Test
	public void eftMustNotExceedLft() {
		List<TimeInterval> selected = Arrays.asList(new TimeInterval(d("1"), d("3")),
				new TimeInterval(d("2"), ExtBigDecimal.INFINITY));

		// Both bounds given: 5 exceeds 2, so the pair is rejected whatever the intervals hold.
		assertEquals("Lft must equal or greater than eft", TimeIntervalUtils.getValidationMessage(d("5"), d("2"), selected));
		// 5 against an infinite lft is in order, so there is no message.
		assertNull(TimeIntervalUtils.getValidationMessage(d("5"), ExtBigDecimal.INFINITY, selected));
		// only one bound edited: it is checked against every selected interval
		assertEquals("The eft value is not correct for some time interval",
				TimeIntervalUtils.getValidationMessage(d("4"), null, selected));
		// Eft 3 equals the lft of [1,3] and is below ∞, so the interval is accepted, whereas 4
		// exceeded 3.
		assertNull(TimeIntervalUtils.getValidationMessage(d("3"), null, selected));
		// Lft 1.5 falls below the eft 2 of [2,∞).
		assertEquals("The lft value is not correct for some time interval",
				TimeIntervalUtils.getValidationMessage(null, d("1.5"), selected));
		// Lft 2 equals that eft 2 and exceeds 1, so it is accepted.
		assertNull(TimeIntervalUtils.getValidationMessage(null, d("2"), selected));
	}

}
