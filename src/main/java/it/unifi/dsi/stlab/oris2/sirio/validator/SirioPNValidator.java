/*
 * Checks text entered for a Petri net's rewards, marking conditions, enabling functions,
 * post-updaters, reset lists, rates and expolynomial expressions. Each check returns an error
 * ValidationMessage for the first problem it finds, or null when the text passes. Most checks
 * follow one path: lex and parse with the Lello parser, then require every variable to be a known
 * place. Rewards and conditions are also built as library objects and evaluated once on an empty
 * marking. Place and transition names come from the constructor and are only read afterwards.
 */
package it.unifi.dsi.stlab.oris2.sirio.validator;

import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import java.awt.Component;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.exception.ParsingException;
import org.oristool.lello.parse.LelloLexer;
import org.oristool.lello.parse.LelloParser;
import org.oristool.lello.parse.ListTerminalStream;
import org.oristool.lello.parse.Terminal;
import org.oristool.math.expression.Expolynomial;
import org.oristool.models.stpn.RewardRate;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;

public class SirioPNValidator {

	/**
	 * Place names that expression variables and post-update targets are looked up in.
	 */
	private Collection<String> placesNames;

	/**
	 * Transition names that reset lists are checked against.
	 */
	private Collection<String> transitionsNames;

	public SirioPNValidator(PetriNet petriNet) {
		placesNames = petriNet.getPlaceNames();
		transitionsNames = petriNet.getTransitionNames();
	}

	public SirioPNValidator(Collection<String> placesNames,
			Collection<String> transitionsNames) {
		this.placesNames = placesNames;
		this.transitionsNames = transitionsNames;
	}

	public ValidationMessage validateReward(String reward) {
		if (reward == null || "".equals(reward))
			return null;
		// Several rewards separated by semicolons are checked one at a time, and the first failing
		// part's message is returned. For example, "A;B+1" checks "A" and then "B+1".
		String[] rewards = reward.split(";");

		for (String r : rewards) {
			ValidationMessage result = validateSingleReward(r);
			if (result!=null)
				return result;
		}
		return null;
	}

	/**
	 * Runs three stages in order: syntax, place names, then building and evaluating a RewardRate.
	 * Each stage runs only if the earlier ones pass.
	 */
	private ValidationMessage validateSingleReward(String reward) {
		Expression expr = null;
		try {
			LelloParser parser = new LelloParser();
			LelloLexer lexer = new LelloLexer();
			List<Terminal> terminals = lexer.lex(reward);
			expr = parser.parse(new ListTerminalStream(terminals));

		} catch (ParsingException e) {
			// Casting null to Component selects the ValidationMessage constructor that takes a
			// component.
			return new ValidationMessage(e.getMessage(), ValidationMessageType.error, (Component) null);
		}

		Set<String> variables = expr.variables();

		for (String variable : variables) {
			if (!placesNames.contains(variable)) {
				return new ValidationMessage("Place " + variable
						+ " is not present in the PN",
						ValidationMessageType.error, (Component) null);
			}
		}

		try {

			RewardRate r = RewardRate.fromString(reward);
			// Evaluating at time 0 on an empty marking only tests that the rate can be built and
			// evaluated. The value is discarded, and any RuntimeException becomes the message.
			r.evaluate(0, new Marking());

		} catch (RuntimeException e) {
			return new ValidationMessage(e.getMessage(),
					ValidationMessageType.error, (Component) null);
		}
		return null;
	}

	public ValidationMessage validateEnablingFunction(String condition) {
		// Enabling functions are validated by the same rules as marking conditions.
		return validateMarkingCondition(condition);
		
	}

	/**
	 * Follows the same stages as a single reward, but with MarkingCondition and without splitting
	 * on semicolons.
	 */
	public ValidationMessage validateMarkingCondition(String condition) {
		if (condition == null || "".equals(condition))
			return null;

		Expression expr = null;
		try {
			LelloParser parser = new LelloParser();
			LelloLexer lexer = new LelloLexer();
			List<Terminal> terminals = lexer.lex(condition);
			expr = parser.parse(new ListTerminalStream(terminals));

		} catch (ParsingException e) {
			return new ValidationMessage(e.getMessage(),
					ValidationMessageType.error, (Component) null);
		}

		Set<String> variables = expr.variables();

		for (String variable : variables) {
			if (!placesNames.contains(variable)) {
				return new ValidationMessage("Place " + variable
						+ " is not present in the PN",
						ValidationMessageType.error, (Component) null);
			}
		}

		try {

			MarkingCondition m = MarkingCondition.fromString(condition);
			m.evaluate(new Marking());
		} catch (RuntimeException e) {
			return new ValidationMessage(e.getMessage(),
					ValidationMessageType.error, (Component) null);
		}
		return null;

	}

	public ValidationMessage validatePostUpdater(String updateExpression) {
		if (updateExpression == null || "".equals(updateExpression))
			return null;
		String[] assignments;
		if (updateExpression.indexOf(";") == -1) { // se contiene il punto e
													// virgola uso ; per
													// separare
			assignments = updateExpression.trim().split("\\s*,\\s*");
		} else {
			assignments = updateExpression.trim().split("\\s*;\\s*");
		}

		for (String assignment : assignments) {
			// Only the first '=' separates the target place from its expression, and the place
			// text is trimmed before the lookup.
			int firstEqualSign = assignment.indexOf("=");
			if (firstEqualSign == -1) {
				return new ValidationMessage("Missing equal sign in expression '" + assignment + "'",
						ValidationMessageType.error, (Component) null);
			}
			String place = assignment.substring(0, firstEqualSign).trim();
			String expr = assignment.substring(firstEqualSign + 1);

			if (!placesNames.contains(place)) {
				return new ValidationMessage("Place '" + place + "' not present", ValidationMessageType.error,
						(Component) null);
			}
			try {
				LelloLexer lexer = new LelloLexer();
				List<Terminal> terminals = lexer.lex(expr);
				LelloParser parser = new LelloParser();
				// Only the syntax of the right-hand side is checked here; the parsed result is not
				// kept.
				parser.parse(new ListTerminalStream(terminals));
			} catch (ParsingException e) {
				return new ValidationMessage(e.getMessage(), ValidationMessageType.error, (Component) null);
			}

		}
		return null;
	}

	public ValidationMessage validateResetFunction(String resetExpression) {
		if (resetExpression == null || "".equals(resetExpression))
			return null;

		// Commas separate the transition names, and whitespace around each comma is dropped. For
		// example, "t1 , t2" checks "t1" and "t2".
		String[] split = resetExpression.trim().split("\\s*,\\s*");

		for (String transition : split) {
			if (!transitionsNames.contains(transition)) {
				return new ValidationMessage("Transition " + transition + " is not present in the net",
						ValidationMessageType.error, (Component) null);
			}
		}

		return null;
	}

	public ValidationMessage validateRateExpression(String rateExpression) {

		try {
			// A plain number is accepted as is; only a non-numeric string is parsed as an
			// expression, and a parsing error there is the message.
			Double.parseDouble(rateExpression);
		} catch (NumberFormatException e) {
			// expression like "1*A + 2*B" 

			Expression parsedExpr;
			try {
				List<Terminal> terminals = new LelloLexer().lex(rateExpression);
				parsedExpr = new LelloParser()
						.parse(new ListTerminalStream(terminals));
			} catch (ParsingException pe) {
				return new ValidationMessage(pe.getMessage(), ValidationMessageType.error, (Component) null);
			}

			// Every variable must be a place. For example, "1*A + 2*B" needs places named A and B.
			for (String v : parsedExpr.variables()) {
				if (!placesNames.contains(v)) {
					return new ValidationMessage("Place '"+v+"' not present",
							ValidationMessageType.error, (Component) null);
				}
			}
			
		}
		return null;

	}
	
	
	
	public ValidationMessage validateExpression(String expression) {
		try {
			// Any exception thrown here becomes one fixed message, and the exception's own text is
			// not reported.
			Expolynomial.fromString(expression);
		} catch (Exception e) {
			return new ValidationMessage("Uncorrect syntax", ValidationMessageType.error, (Component) null);
		}
		return null;
	}

}
