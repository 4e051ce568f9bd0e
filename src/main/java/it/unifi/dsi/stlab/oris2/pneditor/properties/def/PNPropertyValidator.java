/*
 * Validates the engine-side properties of one transition by visiting them. Each visit method
 * replaces the single stored message, so isValid and getError describe only the most recently
 * visited property and must be read after each visit. Expressions are checked by a fresh validator
 * built from the place and transition name lists given at construction. Any error is rewrapped
 * with a prefix naming the property and the transition, keeping its type and components.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IPNPropertyVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndEnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndMarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndPlaceMarkingProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndResetTransitionsProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndTimedTransitionProperty;
import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;

import java.util.List;

/**
 * IPNPropertyVisitor implementation which handles the validation of the
 * properties in a new PN.
 * 
 */
public class PNPropertyValidator implements IPNPropertyVisitor {

	/**
	 * The name lists are kept by reference, so changes the caller makes to them show up in later
	 * visits.
	 */
	private List<String> placesNames;
	private List<String> transitionsNames;

	private ValidationMessage message = null;
	private String parentComponentName;

	public PNPropertyValidator(String parentComponentName, List<String> placesNames, List<String> transitionsNames) {
		this.parentComponentName = parentComponentName;
		this.placesNames = placesNames;
		this.transitionsNames = transitionsNames;
	}

	@Override
	public void visitTimedProperty(PndTimedTransitionProperty tp) {
		// Timed transition properties have no expression to check, so any earlier error is
		// cleared.
		this.message = null;
	}

	@Override
	public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
		// se NON e' stato ancora specificata la funzione, non la faccio
		// validare
		if (sp.getFunction() == null) {
			this.message = null;
			return;
		}

		// se la funzione e' un'exp, la valido come tale
		if (sp.getFunction() instanceof PndExponentialFunction) {
			PndExponentialFunction f = (PndExponentialFunction) sp.getFunction();
			// valido
			SirioPNValidator validator = new SirioPNValidator(this.placesNames, this.transitionsNames);
			// Only the rate expression (lambda) is checked. Example: with the transition named t0
			// and a validator message m, the stored message becomes "Error in 'rate' of transition
			// t0: m".
			this.message = validator.validateRateExpression(f.getLambda());
			if (this.message != null)
				this.message = new ValidationMessage("Error in 'rate' of transition " + this.parentComponentName + ": "
						+ this.message.getMessage(), this.message.getType(), this.message.getComponents());
			return;
		}

		// se la funzione e' un' Expolynomial, la valido come tale
		if (sp.getFunction() instanceof PndExpolynomialPiecewiseFunction) {
			// valido ciascun segmento dell'ExpolynomialPiecewise
			PndExpolynomialPiecewiseFunction f = (PndExpolynomialPiecewiseFunction) sp.getFunction();
			SirioPNValidator validator = new SirioPNValidator(this.placesNames, this.transitionsNames);
			// Cleared first so that a function with no segments leaves no stale error from an
			// earlier visit.
			this.message = null;
			// recupero l'espressione di ogni segmento e controllo se e' legale
			for (String expr : f.getExpressions()) {
				// Segments are checked in order, and the first failure ends the loop, so later
				// segments are not reported.
				this.message = validator.validateExpression(expr);
				if (this.message != null) {
					this.message = new ValidationMessage("Error in expolynomial function of transition "
							+ this.parentComponentName + ": " + this.message.getMessage(), this.message.getType(),
							this.message.getComponents());
					return;
				}
			}
			// If every segment passes, or there is none, message is null.
			return;
		}
		// altrimenti non c'e' nulla da validare
		this.message = null;
	}

	@Override
	public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
		// non c'e' nulla da validare
		this.message = null;
	}

	@Override
	public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
		SirioPNValidator validator = new SirioPNValidator(this.placesNames, this.transitionsNames);
		// Enabling functions go through the validator's enabling-function check rather than the
		// general expression check.
		this.message = validator.validateEnablingFunction(efp.getExpression());
		if (this.message != null)
			this.message = new ValidationMessage("Error in 'enabling function' of transition "
					+ this.parentComponentName + ": " + this.message.getMessage(), this.message.getType(),
					this.message.getComponents());
	}

	@Override
	public void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup) {
		SirioPNValidator validator = new SirioPNValidator(this.placesNames, this.transitionsNames);
		// The marking update expression is checked with validatePostUpdater.
		this.message = validator.validatePostUpdater(mup.getExpression());
		if (this.message != null)
			this.message = new ValidationMessage("Error in 'marking update' of transition " + this.parentComponentName
					+ ": " + this.message.getMessage(), this.message.getType(), this.message.getComponents());
	}

	@Override
	public void visitResetTransitionsProperty(PndResetTransitionsProperty rtp) {
		SirioPNValidator validator = new SirioPNValidator(this.placesNames, this.transitionsNames);
		// Reset expressions use validateResetFunction, and the error prefix names 'reset
		// transitions'.
		this.message = validator.validateResetFunction(rtp.getExpression());
		if (this.message != null)
			this.message = new ValidationMessage("Error in 'reset transitions' of transition "
					+ this.parentComponentName + ": " + this.message.getMessage(), this.message.getType(),
					this.message.getComponents());
	}

	/**
	 * True exactly when the last visit left no message. The message starts null, so a new
	 * validator reports valid before any visit.
	 */
	public boolean isValid() {
		if (this.message == null)
			return true;
		else
			return false;
	}

	/**
	 * Null when valid; otherwise the wrapped message from the last visit.
	 */
	public ValidationMessage getError() {
		return this.message;
	}

}
