/* Stand-in for the application framework's viewers, written from the project's calls. */
package com.jaewa.jtf.widgets.viewers;

import java.util.List;

/**
 * Gives the elements of a list input, in order.
 */
public class ListContentProvider {

	public List<?> getElements(Object input) {
		return (List<?>) input;
	}
}
