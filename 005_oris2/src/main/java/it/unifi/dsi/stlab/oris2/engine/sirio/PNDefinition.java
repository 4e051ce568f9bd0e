package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IPNPropertyVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IStochasticFunctionVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndApproximantFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndApproximantTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndDeterministicFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndEnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndErlangFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndMarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndPlaceMarkingProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndResetTransitionsProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndTimedTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndUniformFunction;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.oris.sirio.approximation.Approximant;
import it.unifi.oris.sirio.approximation.MomentsMatching;
import it.unifi.oris.sirio.math.OmegaBigDecimal;
import it.unifi.oris.sirio.math.domain.DBMZone;
import it.unifi.oris.sirio.math.expression.Expolynomial;
import it.unifi.oris.sirio.math.expression.Variable;
import it.unifi.oris.sirio.math.function.GEN;
import it.unifi.oris.sirio.models.gspn.RateExpressionFeature;
import it.unifi.oris.sirio.models.gspn.WeightExpressionFeature;
import it.unifi.oris.sirio.models.pn.PostUpdater;
import it.unifi.oris.sirio.models.pn.ResetSet;
import it.unifi.oris.sirio.models.stpn.StochasticTransitionFeature;
import it.unifi.oris.sirio.models.tpn.Priority;
import it.unifi.oris.sirio.models.tpn.TimedTransitionFeature;
import it.unifi.oris.sirio.petrinet.EnablingFunction;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.PetriNet;
import it.unifi.oris.sirio.petrinet.Place;
import it.unifi.oris.sirio.petrinet.Transition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Builds a Sirio PetriNet and its initial marking from ids handed out here; every place,
 * transition and arc is looked up by the random UUID string returned when it was added.
 */
public class PNDefinition extends AbstractPNDefinition {
	
	/**
	 * Maps each returned id to the Sirio object it names: a Place, a Transition, or the arc object
	 * returned by the net.
	 */
	private Map<String, Object> entityMap = new HashMap<>();
	
	private Marking defaultMarking = new Marking();
	private PetriNet petriNet = new PetriNet();
	
	private List<PostUpdate> postUpdates = new ArrayList<>();
	/**
	 * Set on the first getPetriNet call so deferred updates run at most once; updates queued after
	 * that are never executed.
	 */
	private boolean built = false;
	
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
	
	@Override
	public String addArc(String fromId, String toId) {
		Object from = entityMap.get(fromId);
		Object to = entityMap.get(toId);
		String id = UUID.randomUUID().toString();
		Object result;
		// The arc direction is decided by the source alone: a Transition source makes a
		// postcondition, anything else is cast to Place, so an unknown or mismatched id fails with
		// a cast error or passes null.
		if (from instanceof Transition) 
			result = petriNet.addPostcondition((Transition)from, (Place)to);
		else 
			result = petriNet.addPrecondition((Place)from, (Transition)to);
		
		entityMap.put(id, result);
		return id;
	}
	
	@Override
	public String addInhibitorArc(String fromId, String toId) {
		Object from = entityMap.get(fromId);
		Object to = entityMap.get(toId);
		String id = UUID.randomUUID().toString();

		// Inhibitor arcs only go from a place to a transition; any other pairing fails on the
		// casts.
		entityMap.put(id, petriNet.addInhibitorArc((Place)from, (Transition)to));

		return id;
	}
	
	
	@Override
	public void addProperty(final String id, IPNProperty property) {
		
		IPNPropertyVisitor v = new IPNPropertyVisitor() {

			
			public void visitTimedProperty(PndTimedTransitionProperty tp) {
				Transition t = (Transition)entityMap.get(id);
				t.addFeature(new TimedTransitionFeature(PNDefinition.convert(tp.getTimeInterval().getEft()), PNDefinition.convert(tp.getTimeInterval().getLft())));
			}
			
			
			public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
				Transition t = (Transition)entityMap.get(id);
				addStochasticProperty(t, sp);
			}
			
			public void visitApproximantProperty(final PndApproximantTransitionProperty atp) {
				// Approximants are deferred to build time because they add their own elements to
				// the net under the transition's name, which needs the net to be complete first.
				addPostUpdate(new PostUpdate() {
					
					@Override
					public void execute() {
						// Skewness is optional; null is passed through when the property has none.
						Approximant approximant = MomentsMatching.getApproximant(atp.getMean().bigDecimalValue(), atp.getVariance().bigDecimalValue(), atp.getSkewness() != null ? atp.getSkewness().bigDecimalValue() : null, atp.getShiftedExp());
						Transition t = (Transition)entityMap.get(id);
						approximant.addTo(t.getName(), petriNet);
					}
				});
			}
			

			public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
				defaultMarking.setTokens((Place)entityMap.get(id), mp.getTokenCount());
			}

			public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
				// A null or blank expression adds no feature, leaving the transition without an
				// enabling function.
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
					
					// Names are split on commas with surrounding whitespace removed, so "t1 , t2"
					// gives t1 and t2.
					String[] split = expression.trim().split("\\s*,\\s*"); 
					
					Set<Transition> transitions = new HashSet<>();
					// check set of string names 
					
					for (String transitionName : split) {
						// Every named transition must already exist in the net, so reset targets
						// have to be added before this property.
						if (!petriNet.getTransitionNames().contains(transitionName)) {
							throw new org.jboss.weld.exceptions.IllegalArgumentException("Not valid transition name: "+transitionName);
						} else {
							transitions.add(petriNet.getTransition(transitionName));
						}
					}			
					
					t.addFeature(new ResetSet(transitions));
					
				}
			}
			
		};
		
		property.accept(v);
	}
	
	private static OmegaBigDecimal convert(ExtBigDecimal ebd) {
		// Infinity maps to the Omega positive infinity; finite values go through their string form
		// so no precision is lost to double.
		return ebd.isInfinity() ? OmegaBigDecimal.POSITIVE_INFINITY : new OmegaBigDecimal(ebd.toString());
	}
	
	// invocato al momento dell'aggiunta delle proprietà stocastiche
	private void addStochasticProperty(final Transition t, PndStochasticTransitionProperty sp) {
		IStochasticFunctionVisitor v = new IStochasticFunctionVisitor() {

			public void visitUniformFunction(PndUniformFunction f) {
				t.addFeature(StochasticTransitionFeature.newUniformInstance(PNDefinition.convert(f.getEft()), PNDefinition.convert(f.getLft())));
			}

			public void visitExponentialFunction(PndExponentialFunction f) {
				// Rate is fixed at one here and the real lambda is carried as a rate expression
				// feature, so it can be an expression rather than a number.
				t.addFeature(StochasticTransitionFeature.newExponentialInstance(BigDecimal.ONE));
				t.addFeature(new RateExpressionFeature(f.getLambda()));
			}

			public void visitExpolynomialFunction(PndExpolynomialFunction f) {
				Expolynomial e = Expolynomial.fromString(f.getExpression());
				
				DBMZone d = new DBMZone(new Variable[] { Variable.X });
				// Limits the density support to eft ≤ x ≤ lft; the lower bound is stored negated,
				// as the zone keeps upper bounds on differences.
				d.setCoefficient(Variable.X, Variable.TSTAR, PNDefinition.convert(f.getLft())); // x ≤ lft
				d.setCoefficient(Variable.TSTAR, Variable.X, PNDefinition.convert(f.getEft()).negate()); // x ≥ eft
				
				
				GEN gen = new GEN(d, e);
				StochasticTransitionFeature feature = new StochasticTransitionFeature();
				feature.setFiringTimeDensity(gen);
				feature.setWeight(BigDecimal.ONE);
				t.addFeature(feature);
				
			}

			public void visitErlangFunction(PndErlangFunction f) {
				t.addFeature(StochasticTransitionFeature.newErlangInstance(f.getK(), f.getLambda().bigDecimalValue()));
			}
			
			public void visitDeterministicFunction(PndDeterministicFunction f) {
				// Weight one is a placeholder; the weight and priority used for resolving
				// simultaneous firings come from the two features below.
				t.addFeature(StochasticTransitionFeature.newDeterministicInstance(f.getValue().bigDecimalValue(), BigDecimal.ONE));
				t.addFeature(new WeightExpressionFeature(f.getWeight()));
				t.addFeature(new Priority(f.getPriority()));
				
			}
			
			public void visitApproximantFunction(PndApproximantFunction f) {
				addPostUpdate(new PostUpdate() {
					
					@Override
					public void execute() {
						Approximant approximant = MomentsMatching.getApproximant(f.getMean().bigDecimalValue(), f.getVariance().bigDecimalValue(), f.getSkewness() != null ? f.getSkewness().bigDecimalValue() : null, f.getShiftedExp());
						approximant.addTo(t.getName(), petriNet);
					}
				});
			}
			
		};
		
		sp.getFunction().accept(v);
	}
	
	@Override
	public Marking getDefaultMarking() {
		return defaultMarking;
	}
	
	
	@Override
	public PetriNet getPetriNet() {
		// Lazy build: the deferred approximant updates run on the first request for the net, not
		// when properties are added.
		if (!built) build();
			
		return petriNet;
	}
	
	private void build() {
		built = true;
		for (PostUpdate pu : postUpdates) {
			pu.execute();
		}
	}
	
	private void addPostUpdate(PostUpdate pu) {
		postUpdates.add(pu);
	}
	
	
	private static interface PostUpdate {
		void execute();
	}
	
}
