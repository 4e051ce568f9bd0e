// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An extra guard: the transition is enabled only in markings that satisfy the condition. */
public record EnablingFunction(MarkingCondition condition) implements TransitionFeature {

	public EnablingFunction(String condition) {
		this(MarkingCondition.fromString(condition));
	}
}
