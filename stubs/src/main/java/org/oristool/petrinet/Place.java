// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** A place of a net, known by its name. */
public record Place(String name) {

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
