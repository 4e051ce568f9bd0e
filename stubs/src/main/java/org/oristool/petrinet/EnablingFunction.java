// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An extra guard: the transition is enabled only in markings that satisfy the condition. */
public class EnablingFunction implements TransitionFeature {

	private final MarkingCondition condition;

	public EnablingFunction(String condition) {
		this.condition = MarkingCondition.fromString(condition);
	}

	public MarkingCondition getMarkingCondition() {
		return condition;
	}
}
