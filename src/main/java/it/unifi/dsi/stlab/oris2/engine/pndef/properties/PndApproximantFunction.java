/*
 * Holds a stochastic function as mean, variance and skewness values plus a shiftedExp flag, all
 * fixed in the constructor and only read back through getters, with dispatch to visitors through
 * visitApproximantFunction.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Stochastic function described by its mean, variance and skewness
 *
 */
public class PndApproximantFunction extends AbstractStochasticFunction{
	
	
	private ExtBigDecimal mean;
	private ExtBigDecimal variance;
	private ExtBigDecimal skewness;
	/**
	 * A boxed Boolean, so null is accepted here and returned as is by getShiftedExp, and a caller
	 * that unboxes it would then throw.
	 */
	private Boolean shiftedExp;
	
	public PndApproximantFunction(ExtBigDecimal mean, ExtBigDecimal variance, ExtBigDecimal skewness, Boolean shiftedExp) {
		super();
		this.mean = mean;
		this.variance = variance;
		this.skewness = skewness;
		this.shiftedExp = shiftedExp;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitApproximantFunction(this);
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
