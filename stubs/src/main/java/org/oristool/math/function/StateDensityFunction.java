// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Expolynomial;
import org.oristool.math.expression.Variable;

/** The remaining firing times of a stochastic state as known exactly: their support zone and densities at enabling. */
public class StateDensityFunction {

	private final DBMZone zone;
	private final Map<Variable, PartitionedGEN> densities = new LinkedHashMap<>();

	public StateDensityFunction(DBMZone zone, Map<Variable, PartitionedGEN> densities) {
		this.zone = zone;
		this.densities.putAll(densities);
	}

	public StateDensityFunction(StateDensityFunction d) {
		this(new DBMZone(d.zone), d.densities);
	}

	public DBMZone getZone() {
		return zone;
	}

	/** The firing-time densities the variables had when enabled (not for IMM, DET or EXP). */
	public Map<Variable, PartitionedGEN> getEnablingDensities() {
		return densities;
	}

	/** Adds v, independent of the others, with density g written in any one variable. */
	public void addContinuousVariable(Variable v, GEN g) {
		zone.addVariable(v, g.lower(), g.upper());
		densities.put(v, new PartitionedGEN(List.of(g)));
	}

	/** The same function over v alone. */
	public StateDensityFunction getMarginalDensity(Variable v) {
		return new StateDensityFunction(zone.shift(Variable.TSTAR, List.of(v)), densities.containsKey(v) ? Map.of(v, densities.get(v)) : Map.of());
	}

	public Set<Variable> getDeterministicVariables() {
		return zone.getVariables().stream().filter(v -> zone.isFixed(v, Variable.TSTAR)).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public BigDecimal getDeterministicValue(Variable v) {
		return zone.getBound(v, Variable.TSTAR).bigDecimalValue();
	}

	/** One piece over the zone of the non-deterministic variables (null if none), with the enabling density if it is one of one piece. */
	public PartitionedGEN getPartitionedGen() {
		List<Variable> continuous = new ArrayList<>(zone.getVariables());
		continuous.removeAll(getDeterministicVariables());
		if (continuous.isEmpty())
			return null;
		PartitionedGEN own = continuous.size() == 1 ? densities.get(continuous.get(0)) : null;
		// This stub gives a null density unless there is one variable with a one-piece density;
		// the library keeps the joint density of all variables.
		Expolynomial e = own != null && own.getFunctions().size() == 1 ? own.functions().get(0).density().withVariable(continuous.get(0)) : null;
		return new PartitionedGEN(List.of(new GEN(zone.shift(Variable.TSTAR, continuous), e)));
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("Support:\n").append(zone);
		for (Variable v : getDeterministicVariables())
			s.append(v).append(" = ").append(getDeterministicValue(v)).append('\n');
		if (!densities.isEmpty())
			s.append("Densities at enabling:\n");
		densities.forEach((v, g) -> s.append(v).append(": ").append(g).append('\n'));
		return s.toString();
	}
}
