/*
 * Checks ExtBigDecimal ordering and equality: infinity sorts after every finite value, and equals
 * and hashCode ignore the scale, so 2 and 2.00 match. It also checks that unparsable text yields
 * the supplied default.
 */
package it.unifi.dsi.stlab.oris2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExtBigDecimalTest {

	@Test
	public void infinityFollowsEveryFiniteValueAndEqualityIsNumeric() {
		ExtBigDecimal two = ExtBigDecimal.valueOf("2.00");
		List<ExtBigDecimal> values = Arrays.asList(ExtBigDecimal.INFINITY, two, ExtBigDecimal.valueOf("-1"),
				ExtBigDecimal.valueOf("1000000"));
		// A null comparator means natural ordering, i.e. compareTo; the printed list keeps each
		// value's own scale, "2.00".
		values.sort(null);
		assertEquals("[-1, 2.00, 1000000, \u221e]", values.toString());
		assertEquals(0, ExtBigDecimal.INFINITY.compareTo(ExtBigDecimal.INFINITY));
		assertEquals(ExtBigDecimal.valueOf("2"), two);
		assertEquals(ExtBigDecimal.valueOf("2").hashCode(), two.hashCode());
		assertTrue(!ExtBigDecimal.INFINITY.equals(two));
		// "abc" cannot be parsed, so the second argument, here null, is returned.
		assertNull(ExtBigDecimal.valueOf("abc", null));
		assertTrue(new TimeInterval(two, ExtBigDecimal.INFINITY).isValid());
	}

}
