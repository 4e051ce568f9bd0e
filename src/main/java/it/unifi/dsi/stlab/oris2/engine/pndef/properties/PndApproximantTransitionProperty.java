/*
 * Carries a transition property as mean, variance and skewness values plus a shiftedExp flag, set
 * once at construction and exposed only through getters, with no setters to change them later.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Transition property described by mean, variance and skewness
 *
 */
public class PndApproximantTransitionProperty extends AbstractPNProperty{
	
	
	private ExtBigDecimal mean;
	private ExtBigDecimal variance;
	private ExtBigDecimal skewness;
	/**
	 * A boxed Boolean, so the constructor accepts null and getShiftedExp hands it back unchanged.
	 */
	private Boolean shiftedExp;
	
	/**
	 * The arguments are stored exactly as given, with no null or range checks.
	 */
	public PndApproximantTransitionProperty(ExtBigDecimal mean, ExtBigDecimal variance, ExtBigDecimal skewness, Boolean shiftedExp) {
		super();
		this.mean = mean;
		this.variance = variance;
		this.skewness = skewness;
		this.shiftedExp = shiftedExp;
	}

	/**
	 * A visitor reaches this property only through visitApproximantProperty.
	 */
	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitApproximantProperty(this);
	}
	
	public ExtBigDecimal getMean(){
		return mean;
	}
	
	public ExtBigDecimal getVariance(){
		return variance;
	}
	
	public ExtBigDecimal getSkewness(){
		return skewness;
	}
	
	public Boolean getShiftedExp(){
		return shiftedExp;
	}

}
