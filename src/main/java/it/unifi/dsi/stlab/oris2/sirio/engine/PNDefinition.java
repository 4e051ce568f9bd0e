/*
 * Builds an oris PetriNet and its initial Marking from calls that name things only by string ids.
 * Places and transitions are created first, and each gets a fresh random UUID string. Arcs and
 * properties then look their endpoints or targets up in one shared map by those ids. Properties
 * are dispatched by a visitor to the matching net feature, and stochastic ones pass through a
 * second visitor. An id must therefore be returned by an earlier add call before any arc or
 * property can refer to it, and getPetriNet and getDefaultMarking hand back the live objects being
 * built.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IPNPropertyVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IStochasticFunctionVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndDeterministicFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndEnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndErlangFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndMarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndPlaceMarkingProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndResetTransitionsProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndTimedTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndUniformFunction;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Expolynomial;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.GEN;
import org.oristool.math.function.PartitionedGEN;
import org.oristool.models.pn.PostUpdater;
import org.oristool.models.pn.Priority;
import org.oristool.models.pn.ResetSet;
import org.oristool.models.stpn.MarkingExpr;
import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.models.tpn.TimedTransitionFeature;
import org.oristool.petrinet.EnablingFunction;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Place;
import org.oristool.petrinet.Transition;

/**
 * Builds a PetriNet and its initial marking from ids handed out here; every place,
 * transition and arc is looked up by the random UUID string returned when it was added.
 */
public class PNDefinition extends AbstractPNDefinition {
	
	/**
	 * Maps each returned id to the net object it names: a Place, a Transition, or the arc object
	 * returned by the net.
	 */
	private Map<String, Object> entityMap = new HashMap<>();
	
	/**
	 * Starts empty; only marking properties set tokens, so places without one are left at whatever
	 * Marking reports for an unset place.
	 */
	private Marking defaultMarking = new Marking();
	private PetriNet petriNet = new PetriNet();
	
	/**
	 * The name goes to the net, and the returned id is the only handle callers keep; adding the
	 * same name twice still yields two different ids.
	 */
	@Override
	public String addTransition(String name) {
		String id = UUID.randomUUID().toString();
		entityMap.put(id, petriNet.addTransition(name));
		
		return id;
		
	}
	
	@Override
	public String addPlace(String name) {
		String id = UUID.randomUUID().toString();
		entityMap.put(id, petriNet.addPlace(name));
		
		return id;
	}
	
	/**
	 * The direction is decided by the source object alone: a Transition source makes a
	 * postcondition (transition to place), and anything else is cast as a Place with a Transition
	 * target. Ids of the wrong kinds end in a ClassCastException.
	 */
	@Override
	public String addArc(String fromId, String toId) {
		Object from = entityMap.get(fromId);
		Object to = entityMap.get(toId);
		String id = UUID.randomUUID().toString();
		Object result;
		if (from instanceof Transition) 
			result = petriNet.addPostcondition((Transition)from, (Place)to);
		else 
			result = petriNet.addPrecondition((Place)from, (Transition)to);
		
		entityMap.put(id, result);
		return id;
	}
	
	/**
	 * An inhibitor arc always runs from a place to a transition, so the source id must name a
	 * Place and the target id a Transition.
	 */
	@Override
	public String addInhibitorArc(String fromId, String toId) {
		Object from = entityMap.get(fromId);
		Object to = entityMap.get(toId);
		String id = UUID.randomUUID().toString();

		entityMap.put(id, petriNet.addInhibitorArc((Place)from, (Transition)to));

		return id;
	}
	
	
	/**
	 * The id must name the kind of object the property applies to. Marking properties need a
	 * Place, and every other property kind needs a Transition.
	 */
	@Override
	public void addProperty(final String id, IPNProperty property) {
		
		// Each visit method handles one property kind and adds at most the features it creates to
		// the object named by id.
		IPNPropertyVisitor v = new IPNPropertyVisitor() {

			
			public void visitTimedProperty(PndTimedTransitionProperty tp) {
				Transition t = (Transition)entityMap.get(id);
				t.addFeature(new TimedTransitionFeature(PNDefinition.convert(tp.getTimeInterval().getEft()), PNDefinition.convert(tp.getTimeInterval().getLft())));
			}
			
			
			public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
				Transition t = (Transition)entityMap.get(id);
				addStochasticProperty(t, sp);
			}
			
			public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
				defaultMarking.setTokens((Place)entityMap.get(id), mp.getTokenCount());
			}

			// A null, empty or blank expression adds no feature. The same rule holds for marking
			// updates and reset sets below.
			public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
				if (efp.getExpression() != null && !efp.getExpression().trim().isEmpty()) {
					Transition t = (Transition)entityMap.get(id);
					t.addFeature(new EnablingFunction(efp.getExpression()));
					
				}
				
			}

			public void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup) {
				if (mup.getExpression() != null && !mup.getExpression().trim().isEmpty()) {
					Transition t = (Transition)entityMap.get(id);
					t.addFeature(new PostUpdater(mup.getExpression(), petriNet));
				}
			}

			public void visitResetTransitionsProperty(PndResetTransitionsProperty rtp) {
				if (rtp.getExpression() != null && !rtp.getExpression().trim().isEmpty()) {
					Transition t = (Transition)entityMap.get(id);
					
					// current model : comma separated list of transition names
					String expression = rtp.getExpression();
					
					// Splits on commas with any surrounding whitespace. For example, " t1 , t2 "
					// trims to "t1 , t2" and splits into ["t1", "t2"].
					String[] split = expression.trim().split("\\s*,\\s*"); 
					
					// A set, so a name listed twice gives the reset set only one entry.
					Set<Transition> transitions = new HashSet<>();
					// check set of string names 
					
					for (String transitionName : split) {
						// Only transitions already added to the net can be named here, so those
						// transitions must be added before this property. An unknown name stops
						// the whole property with an exception and adds nothing.
						if (!petriNet.getTransitionNames().contains(transitionName)) {
							throw new org.jboss.weld.exceptions.IllegalArgumentException("Not valid transition name: "+transitionName);
						} else {
							transitions.add(petriNet.getTransition(transitionName));
						}
					}			
					
					t.addFeature(new ResetSet(transitions.toArray(new Transition[0])));
					
				}
			}
			
		};
		
		property.accept(v);
	}
	
	/**
	 * Goes through the decimal string form so the value keeps its exact decimal digits; an
	 * infinite bound becomes POSITIVE_INFINITY.
	 */
	private static OmegaBigDecimal convert(ExtBigDecimal ebd) {
		return ebd.isInfinity() ? OmegaBigDecimal.POSITIVE_INFINITY : new OmegaBigDecimal(ebd.toString());
	}
	
	/**
	 * The density e over eft ≤ x ≤ lft; the lower bound is stored negated, as the zone keeps
	 * upper bounds on differences.
	 */
	private static GEN newGEN(Expolynomial e, ExtBigDecimal eft, ExtBigDecimal lft) {
		DBMZone d = new DBMZone(new Variable[] { Variable.X });
		d.setCoefficient(Variable.X, Variable.TSTAR, PNDefinition.convert(lft)); // x ≤ lft
		d.setCoefficient(Variable.TSTAR, Variable.X, PNDefinition.convert(eft).negate()); // x ≥ eft
		return new GEN(d, e);
	}
	
	// invocato al momento dell'aggiunta delle proprietà stocastiche
	private void addStochasticProperty(final Transition t, PndStochasticTransitionProperty sp) {
		// Picks the StochasticTransitionFeature for the function's kind and adds it to t. A
		// deterministic function also adds a Priority feature.
		IStochasticFunctionVisitor v = new IStochasticFunctionVisitor() {

			public void visitUniformFunction(PndUniformFunction f) {
				// Both bounds are read as plain BigDecimal values.
				t.addFeature(StochasticTransitionFeature.newUniformInstance(f.getEft().bigDecimalValue(), f.getLft().bigDecimalValue()));
			}

			public void visitExponentialFunction(PndExponentialFunction f) {
				// Rate is fixed at one here and the real lambda is carried as a marking expression
				// scaling it, so it can be an expression rather than a number.
				t.addFeature(StochasticTransitionFeature.newExponentialInstance(BigDecimal.ONE, MarkingExpr.from(f.getLambda(), petriNet)));
			}

			public void visitExpolynomialFunction(PndExpolynomialFunction f) {
				GEN gen = newGEN(Expolynomial.fromString(f.getExpression()), f.getEft(), f.getLft());
				// The feature is built by hand so the density can be set directly; the weight is
				// fixed at 1.
				StochasticTransitionFeature feature = new StochasticTransitionFeature();
				feature.setFiringTimeDensity(gen);
				feature.setWeight(BigDecimal.ONE);
				t.addFeature(feature);
				
			}

			public void visitErlangFunction(PndErlangFunction f) {
				// Takes k and the rate lambda, which is read as a plain BigDecimal.
				t.addFeature(StochasticTransitionFeature.newErlangInstance(f.getK(), f.getLambda().bigDecimalValue()));
			}
			
			public void visitDeterministicFunction(PndDeterministicFunction f) {
				// The weight expression and the priority resolve simultaneous firings.
				t.addFeature(StochasticTransitionFeature.newDeterministicInstance(f.getValue().bigDecimalValue(), MarkingExpr.from(f.getWeight(), petriNet)));
				t.addFeature(new Priority(f.getPriority()));
				
			}
			
			public void visitExpolynomialPiecewiseFunction(PndExpolynomialPiecewiseFunction f) {
				// Each time interval is paired by index with one expression.
				if (f.getExpressions().size() != f.getTimeIntervals().size())
					throw new org.jboss.weld.exceptions.IllegalArgumentException("Malformed net! Transition '" + t.getName() + "' has a malformed distribution!");
				List<GEN> gens = new ArrayList<>();
				// With the sizes equal, piece i uses expression i on interval i. For example, two
				// intervals [0,1] and [1,2] with expressions "x" and "2-x" give two GENs over
				// those ranges.
				for (int i = 0; i < f.getTimeIntervals().size(); i++) {
					Expolynomial e = Expolynomial.fromString(f.getExpressions().get(i));
					// A factor of exactly 1.0 means no normalization.
					if (f.getNormalizationFactor() != 1.0)
						e.multiply(new BigDecimal(f.getNormalizationFactor()));
					gens.add(newGEN(e, f.getTimeIntervals().get(i).getEft(), f.getTimeIntervals().get(i).getLft()));
				}
				// All pieces become one partitioned density on a single feature.
				t.addFeature(StochasticTransitionFeature.of(new PartitionedGEN(gens)));
			}
			
		};
		
		sp.getFunction().accept(v);
	}
	
	/**
	 * Returns the marking being filled in, not a copy, so marking properties added afterwards
	 * still change what callers hold.
	 */
	@Override
	public Marking getDefaultMarking() {
		return defaultMarking;
	}
	
	
	/**
	 * The same net that every add call modifies.
	 */
	@Override
	public PetriNet getPetriNet() {
		return petriNet;
	}
	
}
