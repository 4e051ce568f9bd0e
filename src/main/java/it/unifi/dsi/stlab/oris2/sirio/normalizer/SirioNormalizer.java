package it.unifi.dsi.stlab.oris2.sirio.normalizer;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Expolynomial;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.GEN;
import org.oristool.math.function.PartitionedGEN;

/**
 * Methods to normalize distributions in many classes
 */
public class SirioNormalizer {


    /**
     * Calc the normalization constant to divide the distribution densities and
     * get the probability of a time interval
     *
     * @param intervals of deterministic transition
     * @param expressions of deterministic transition
     * @return the normalization constant
     */
    public static double normalize(List<TimeInterval> intervals, List<String> expressions) {
        // Holds one GEN per expression, in the same order as the intervals.
        List<GEN> gens = new ArrayList<>();

        // Runs over the expressions, so intervals needs at least as many entries; any extra
        // intervals are ignored.
        for (int i = 0; i < expressions.size(); i++) {
            // expression
            Expolynomial e = Expolynomial.fromString(expressions.get(i));

            // interval domain
            DBMZone d = new DBMZone(new Variable[]{Variable.X});
            // X - TSTAR <= LFT gives the upper bound on X. An infinite LFT leaves X unbounded
            // above.
            d.setCoefficient(Variable.X, Variable.TSTAR, convert(intervals.get(i).getLft()));
            // TSTAR - X <= -EFT gives the lower bound, so an interval [1, 3] yields the domain 1
            // <= X <= 3.
            d.setCoefficient(Variable.TSTAR, Variable.X, convert(intervals.get(i).getEft()).negate());

            // generalized exponential function
            GEN gen = new GEN(d, e);
            gens.add(gen);
        }

        // assemble PWexp
        PartitionedGEN function = new PartitionedGEN(gens);
        // Total mass of the piecewise function summed over all the domains.
        OmegaBigDecimal totalProb = function.integrateOverDomain();
        // Returns the reciprocal of the total at 34-digit precision, e.g. a total of 0.5 gives
        // 2.0.
        return OmegaBigDecimal.ONE.divide(totalProb.bigDecimalValue(), MathContext.DECIMAL128).doubleValue();
    }


    /**
     * Helper to convert ExtBigDecimal to OmegaBigDecimal corresponding number
     *
     * @param ebd the extended big decimal number
     * @return the corresponding omega big decimal
     */
    private static OmegaBigDecimal convert(ExtBigDecimal ebd) {
        // Finite values go through their decimal string; infinity maps to positive infinity.
        return ebd.isInfinity() ? OmegaBigDecimal.POSITIVE_INFINITY : new OmegaBigDecimal(ebd.toString());
    }

}
