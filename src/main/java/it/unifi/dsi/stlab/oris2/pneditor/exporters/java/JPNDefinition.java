/*
 * Turns the editor's Petri net entities into the source of a Java class whose public static build
 * method recreates the net with oris PetriNet and Marking calls. It then compiles that class in
 * memory and runs it on this instance's own net and marking. All the work happens in the
 * constructor. readEntities writes node, connector and property statements, in that order, into
 * one shared method builder. getTypeSpec then closes the method, and executeSource compiles and
 * invokes it. The entities map links each random UUID id to the generated variable name and kind,
 * so arcs and properties can only be emitted after the nodes they refer to.
 */
package it.unifi.dsi.stlab.oris2.pneditor.exporters.java;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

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
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.sirio.engine.AbstractPNDefinition;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Modifier;

import org.mdkt.compiler.InMemoryJavaCompiler;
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
import org.oristool.petrinet.Postcondition;
import org.oristool.petrinet.Precondition;

public class JPNDefinition extends AbstractPNDefinition {

	/**
	 * Records the editor model class behind an id and the text used for it in generated code: the
	 * variable name for a node, or the "from, to" argument list for an arc.
	 */
	static class Entity {
		private Class<?> type;
		private String name;

		public Entity(Class<?> type, String name) {
			this.type = type;
			this.name = name;
		}
	}

	static class NodeComparator implements Comparator<PNEntity> {
		@Override
		public int compare(PNEntity o1, PNEntity o2) {
			// Orders entities by the name stored under "0.default.name", which must hold a
			// NameProperty. Sorting this way makes the generated source independent of the input
			// collection's iteration order.
			String n1 = ((NameProperty) o1.getProperty("0.default.name")).getName();
			String n2 = ((NameProperty) o2.getProperty("0.default.name")).getName();
			return n1.compareTo(n2);
		}

	}

	/**
	 * An empty package puts the generated class in the default package; executeSource then
	 * compiles it under its simple name.
	 */
	private String packageName = "";
	private String className = "NetBuilder";
	/**
	 * The parameter names of the generated build method; checkIdentifier rejects node names equal
	 * to these, because a node variable would clash with a parameter.
	 */
	private String net = "net";
	private String marking = "marking";
	private String buildMethodName = "build";
	/**
	 * Created with the default build method name, and shared by every add method, so statements
	 * appear in the generated method in the order they are added.
	 */
	private MethodSpec.Builder builder = MethodSpec.methodBuilder(buildMethodName);
	private JavaFile javaFile;

	/**
	 * Stay empty until executeSource runs the generated build method on them.
	 */
	private PetriNet petrinet = new PetriNet();
	private Marking defaultMarking = new Marking();
	/**
	 * Keyed by UUID strings returned from the add methods; each value gives the name and kind that
	 * later statements refer to.
	 */
	private Map<String, Entity> entities = new HashMap<>();
	private Collection<PNEntity> pnEntities;

	public JPNDefinition(Collection<PNEntity> pnEntities, String className) {
		this(pnEntities, className, null);
	}

	public JPNDefinition(Collection<PNEntity> pnEntities, String className, String packageName) {
		this.pnEntities = pnEntities;
		// A null name keeps the default "NetBuilder"; the same holds for a null package below.
		if (className != null)
			this.className = className;
		if (packageName != null)
			this.packageName = packageName;
		// Any failure in generation, compilation or execution is thrown from the constructor, so a
		// constructed instance always holds a built net.
		buildDefinition();
	}

	private void buildDefinition() {
		readEntities();
		// getTypeSpec builds the method spec, which takes a snapshot of the statements, so it must
		// run after readEntities has added them all.
		javaFile = JavaFile.builder(packageName, getTypeSpec()).build();
		executeSource();
	}

	private void readEntities() {
		List<Place> places = new ArrayList<>();
		List<Transition> transitions = new ArrayList<>();
		List<PNEntity> remains = new ArrayList<>();

		for (PNEntity e : pnEntities) {
			if (e instanceof Place) {
				places.add((Place) e);
			} else if (e instanceof Transition) {
				transitions.add((Transition) e);
			} else {
				remains.add(e);
			}
		}

		// Places go first, then transitions, then everything else, so node variables are declared
		// before any connector or property uses them.
		Collections.sort(places, new NodeComparator());
		Collections.sort(transitions, new NodeComparator());

		List<PNEntity> orderedEntities = new ArrayList<PNEntity>();
		orderedEntities.addAll(places);
		orderedEntities.addAll(transitions);
		orderedEntities.addAll(remains);

		// Maps each editor entity to the id returned by the add method that emitted it; connectors
		// and properties look up their endpoints here.
		Map<PNEntity, String> idMap = new HashMap<>();
		builder.addCode("\n//Generating Nodes\n");
		for (PNEntity entity : orderedEntities) {
			String id = null;

			// Entities that are neither places nor transitions get no id in this pass.
			if (entity instanceof Place) {
				id = addPlace(((NameProperty) entity.getProperty("0.default.name")).getName());
			} else if (entity instanceof Transition) {
				id = addTransition(((NameProperty) entity.getProperty("0.default.name")).getName());
			}

			if (id != null) {
				idMap.put(entity, id);
			}
		}

		builder.addCode("\n//Generating Connectors\n");

		for (PNEntity entity : orderedEntities) {
			if (entity instanceof PNConnector) {
				// handle arc
				PNConnector connector = (PNConnector) entity;
				// Ids come from the real endpoints, while the type test below checks getFromNode.
				String fromId = idMap.get(connector.getRealFromNode());
				String toId = idMap.get(connector.getRealToNode());

				if (connector.getFromNode() instanceof Transition || connector.getFromNode() instanceof Place) {
					// Connectors other than Arc and InhibitorArc are skipped and get no id.
					if (entity instanceof Arc) {
						idMap.put(entity, addArc(fromId, toId));
					} else if (entity instanceof InhibitorArc) {
						idMap.put(entity, addInhibitorArc(fromId, toId));
					}
				}
			}
		}

		builder.addCode("\n//Generating Properties\n");

		// Properties come last so that every node and arc they name is already declared; entities
		// with no id are passed with a null id.
		for (PNEntity entity : orderedEntities) {
			addProperties(idMap.get(entity), entity);
		}

	}

	/**
	 * Compiles the generated class in memory and invokes its static build method on this
	 * instance's net and marking. Any failure is thrown to the caller.
	 */
	private void executeSource() {
		try {
			// For example, package "a.b" with class "Net" gives "a.b.Net"; an empty package gives
			// just "Net".
			String qualifiedName = packageName.isEmpty() ? className : packageName + "." + className;
			Class<?> clazz = InMemoryJavaCompiler.compile(qualifiedName, javaFile.toString());
			// The lookup needs exactly the (PetriNet, Marking) parameter list that buildMethod
			// declares.
			Method buildMethod = clazz.getDeclaredMethod(buildMethodName, PetriNet.class, Marking.class);
			// The receiver is null because the generated method is static; its statements fill
			// petrinet and defaultMarking in place.
			buildMethod.invoke(null, petrinet, defaultMarking);

		} catch (Exception e) {
			// Compilation errors, reflection errors and exceptions thrown inside the generated
			// code all end up wrapped here.
			throw new IllegalStateException(e);
		}
	}

	private void addProperties(String id, PNEntity entity) {
		for (IProperty p : entity.getProperties()) {
			// Editor properties that convert to null have no engine counterpart and emit nothing.
			IPNProperty pnProperty = p.convertToPNProperty();
			if (pnProperty != null) {
				addProperty(id, pnProperty);
			}
		}

	}

	private TypeSpec getTypeSpec() {
		return TypeSpec.classBuilder(className).addModifiers(Modifier.PUBLIC).addMethod(buildMethod())
				.build();
	}

	private MethodSpec buildMethod() {
		// Adds modifiers and parameters to the shared builder, so it is meant to run once, after
		// all statements are in.
		builder.addModifiers(Modifier.PUBLIC, Modifier.STATIC).addParameter(PetriNet.class, net)
				.addParameter(Marking.class, marking);
		return builder.build();
	}

	/**
	 * Emits, for example, "Transition t0 = net.addTransition("t0")": the name is both the Java
	 * variable and the engine's transition name.
	 */
	public String addTransition(String name) {
		checkIdentifier(name);
		String id = UUID.randomUUID().toString();
		entities.put(id, new Entity(Transition.class, name));
		builder.addStatement("$T $N = $N.addTransition($S)",
				ClassName.get(org.oristool.petrinet.Transition.class), name, net, name);
		return id;
	}

	/**
	 * Works like addTransition but emits net.addPlace and records the Place kind.
	 */
	public String addPlace(String name) {
		checkIdentifier(name);
		String id = UUID.randomUUID().toString();
		entities.put(id, new Entity(Place.class, name));
		builder.addStatement("$T $N = $N.addPlace($S)",
				ClassName.get(org.oristool.petrinet.Place.class), name, net, name);
		return id;
	}

	/**
	 * Rejects names that are not legal Java identifiers or are reserved keywords, e.g. "p 1" or
	 * "class", and the names of the build method's parameters.
	 */
	private void checkIdentifier(String name) {
		if (name == null || !SourceVersion.isIdentifier(name) || SourceVersion.isKeyword(name) || name.equals(net) || name.equals(marking))
			throw new org.jboss.weld.exceptions.IllegalArgumentException("Invalid node name: " + name);
	}

	/**
	 * Both ids must already be in entities. The direction comes from the source kind: an arc from
	 * transition t0 to place p1 emits net.addPostcondition(t0, p1), and one from place p0 to t0
	 * emits net.addPrecondition(p0, t0).
	 */
	public String addArc(String fromId, String toId) {
		String id = UUID.randomUUID().toString();
		Entity from = entities.get(fromId);
		Entity to = entities.get(toId);
		String name = from.name + ", " + to.name;

		if (from.type.equals(Transition.class)) {
			builder.addStatement(net + ".addPostcondition(" + name + ")");
			entities.put(id, new Entity(Postcondition.class, name));
		} else {
			builder.addStatement(net + ".addPrecondition(" + name + ")");
			entities.put(id, new Entity(Precondition.class, name));
		}
		return id;
	}

	/**
	 * Emits net.addInhibitorArc with the source variable first, e.g. (p0, t0) for an arc from p0
	 * to t0.
	 */
	public String addInhibitorArc(String fromId, String toId) {
		String id = UUID.randomUUID().toString();
		Entity from = entities.get(fromId);
		Entity to = entities.get(toId);
		String name = from.name + ", " + to.name;
		builder.addStatement(net + ".addInhibitorArc(" + name + ")");
		entities.put(id, new Entity(InhibitorArc.class, name));
		return id;
	}

	/**
	 * Emits the statement for one engine property on the node or arc identified by id, choosing
	 * the form through the property's visitor dispatch.
	 */
	public void addProperty(final String id, IPNProperty property) {
		IPNPropertyVisitor v = new IPNPropertyVisitor() {
			@Override
			public void visitTimedProperty(PndTimedTransitionProperty tp) {
				Entity t = entities.get(id);
				// omega returns text with a $T placeholder, so one OmegaBigDecimal class argument
				// is passed for each bound. For example, eft 1 and an infinite lft give new
				// TimedTransitionFeature(new OmegaBigDecimal("1"),
				// OmegaBigDecimal.POSITIVE_INFINITY).
				builder.addStatement(t.name + ".addFeature(new $T(" + omega(tp.getTimeInterval().getEft()) + ", "
						+ omega(tp.getTimeInterval().getLft()) + "))", TimedTransitionFeature.class,
						OmegaBigDecimal.class, OmegaBigDecimal.class);
			}

			@Override
			public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
				Entity t = entities.get(id);
				addStochasticProperty(t, sp);
			}

			@Override
			public void visitResetTransitionsProperty(PndResetTransitionsProperty rtp) {
				// A null or blank reset expression adds no feature.
				if (rtp.getExpression() == null || rtp.getExpression().trim().isEmpty())
					return;

				Entity t = entities.get(id);

				String expression = rtp.getExpression();
				// Splits on commas with surrounding whitespace, so " t1 , t2" becomes ["t1",
				// "t2"].
				String[] split = expression.trim().split("\\s*,\\s*");

				Set<String> transitions = new HashSet<>();
				Set<String> netTransitions = new HashSet<>();

				// Every transition is already registered, because nodes are emitted before
				// properties.
				for (Entity e : entities.values()) {
					if (e.type.equals(Transition.class))
						netTransitions.add(e.name);
				}

				for (String str : split) {
					if (!netTransitions.contains(str))
						throw new org.jboss.weld.exceptions.IllegalArgumentException("Invalid transition name: " + str);
					// The set drops duplicates, and its iteration order decides the argument
					// order.
					transitions.add(str);
				}

				// Strips the brackets from the set's text, so "[t1, t2]" becomes the argument list
				// "t1, t2" of transition variables.
				builder.addStatement(t.name + ".addFeature(new $T(" + transitions.toString().substring(1,
						transitions.toString().length() - 1) + "))", ResetSet.class);
			}

			@Override
			public void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup) {
				if (mup.getExpression() == null || mup.getExpression().trim().isEmpty())
					return;

				Entity t = entities.get(id);
				// The update expression goes into the source as a string literal together with the
				// net variable.
				builder.addStatement(t.name + ".addFeature(new $T($S, " + net + "))",
						PostUpdater.class, mup.getExpression());
			}

			@Override
			public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
				Entity p = entities.get(id);
				// For example, a place p0 with 3 tokens emits marking.setTokens(p0, 3).
				builder.addStatement(marking + ".setTokens(" + p.name + ", " + mp.getTokenCount() + ")");
			}

			@Override
			public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
				// Like the other expression properties, a blank enabling function adds nothing.
				if (efp.getExpression() == null || efp.getExpression().trim().isEmpty())
					return;

				Entity t = entities.get(id);
				builder.addStatement(t.name + ".addFeature(new $T($S))",
						EnablingFunction.class, efp.getExpression());
			}
		};

		property.accept(v);
	}

	private void addStochasticProperty(final Entity t, PndStochasticTransitionProperty sp) {
		IStochasticFunctionVisitor v = new IStochasticFunctionVisitor() {
			@Override
			public void visitUniformFunction(PndUniformFunction f) {
				// The bounds are written as BigDecimal string literals, so their exact decimal
				// text carries into the generated code.
				builder.addStatement(t.name + ".addFeature($T.newUniformInstance(new $T(\""
						+ f.getEft().bigDecimalValue() + "\"), new $T(\"" + f.getLft().bigDecimalValue() + "\")))",
						StochasticTransitionFeature.class, BigDecimal.class, BigDecimal.class);
			}

			@Override
			public void visitExponentialFunction(PndExponentialFunction f) {
				// The first argument is fixed at 1; the lambda text becomes a MarkingExpr
				// evaluated against the net.
				builder.addStatement(t.name + ".addFeature($T.newExponentialInstance(new $T(\"" + BigDecimal.ONE
						+ "\"), $T.from($S, " + net + ")))", StochasticTransitionFeature.class,
						BigDecimal.class, MarkingExpr.class, f.getLambda());
			}

			@Override
			public void visitExpolynomialFunction(PndExpolynomialFunction f) {
				// Helper variables carry the transition name as a prefix, e.g. t0_e and t0_gen, so
				// several expolynomial transitions don't clash in one method.
				String e = t.name + "_e";
				String d = t.name + "_d";
				String gen = t.name + "_gen";
				String feature = t.name + "_feature";

				builder.addCode("\n");
				// The domain is built over variable X; the two coefficients below set its bounds
				// from lft and eft.
				builder.addStatement(
						"$T " + d + " = new $T(new $T(\"" + Variable.X.toString() + "\"))",
						DBMZone.class, DBMZone.class, Variable.class);
				builder.addStatement(
						"$T " + e + " = $T.fromString($S)",
						Expolynomial.class, Expolynomial.class, f.getExpression());
				builder.addStatement(d + ".setCoefficient(new $T(\"" + Variable.X + "\"), new $T(\"" + Variable.TSTAR
						+ "\"), " + omega(f.getLft()) + ")", Variable.class,
						Variable.class, OmegaBigDecimal.class);
				// The eft is negated through an OmegaBigDecimal string round trip, so an eft of 2
				// is written as -2.
				ExtBigDecimal negated = ExtBigDecimal
						.valueOf(new OmegaBigDecimal(f.getEft().toString()).negate().bigDecimalValue().toString());

				builder.addStatement(d + ".setCoefficient(new $T(\"" + Variable.TSTAR + "\"), new $T(\"" + Variable.X
						+ "\"), " + omega(negated) + ")", Variable.class, Variable.class,
						OmegaBigDecimal.class);
				// The density pairs the domain with the expression, and the feature is given
				// weight 1.
				builder.addStatement("$T " + gen + " = new $T(" + d + ", " + e + ")", GEN.class,
						GEN.class);
				builder.addStatement("$T " + feature + " = new $T()",
						StochasticTransitionFeature.class,
						StochasticTransitionFeature.class);
				builder.addStatement(feature + ".setFiringTimeDensity(" + gen + ")");
				builder.addStatement(feature + ".setWeight(new $T(\"" + BigDecimal.ONE + "\"))", BigDecimal.class);

				builder.addStatement(t.name + ".addFeature(" + feature + ")");
				builder.addCode("\n");
			}
			
			@Override
			public void visitErlangFunction(PndErlangFunction f) {
				// k is written as an Integer string literal, and lambda as a BigDecimal string
				// literal.
				builder.addStatement(t.name + ".addFeature($T.newErlangInstance(new $T(\"" + f.getK()
						+ "\"), new $T(\"" + f.getLambda().bigDecimalValue() + "\")))",
						StochasticTransitionFeature.class,Integer.class, BigDecimal.class);
			}

			@Override
			public void visitDeterministicFunction(PndDeterministicFunction f) {
				// The weight text becomes a MarkingExpr evaluated against the net, and a separate
				// Priority feature carries the priority value.
				builder.addStatement(t.name + ".addFeature($T.newDeterministicInstance(new $T(\""
						+ f.getValue().bigDecimalValue() + "\"), $T.from($S, " + net + ")))",
						StochasticTransitionFeature.class, BigDecimal.class, MarkingExpr.class, f.getWeight());

				builder.addStatement(t.name + ".addFeature(new $T(" + f.getPriority() + "))", Priority.class);
			}

			@Override
			public void visitExpolynomialPiecewiseFunction(PndExpolynomialPiecewiseFunction f) {
				// Each time interval pairs with the expression at the same index, so the two lists
				// must be the same length.
				if (f.getExpressions().size() != f.getTimeIntervals().size())
					throw new org.jboss.weld.exceptions.IllegalArgumentException(
							"Malformed net! Transition '" + t.name + "' has a malformed distribution!");

				String gens = t.name + "_gens";
				builder.addStatement("$T<$T> " + gens + " = new $T<>()", List.class, GEN.class, ArrayList.class);
				builder.addCode("\n");
				for (int i = 0; i < f.getTimeIntervals().size(); i++) {
					ExtBigDecimal eft = f.getTimeIntervals().get(i).getEft();
					ExtBigDecimal lft = f.getTimeIntervals().get(i).getLft();
					String expression = f.getExpressions().get(i);

					// Each piece gets its index as a suffix, e.g. t0_e_0 and t0_gen_0, so all
					// pieces can share the method's scope.
					String e = t.name + "_e_" + i;
					String d = t.name + "_d_" + i;
					String gen = t.name + "_gen_" + i;
					builder.addStatement("$T " + d + " = new $T(new $T(\"" + Variable.X.toString() + "\"))",
							DBMZone.class, DBMZone.class, Variable.class);
					builder.addStatement("$T " + e + " = $T.fromString($S)", Expolynomial.class, Expolynomial.class, expression);
					
					// Each piece is scaled by the normalization factor unless that factor is
					// exactly 1.0.
					if (f.getNormalizationFactor() != 1.0) {
						builder.addCode("//Normalization\n");
						builder.addStatement(
								e + ".multiply(new $T(" + f.getNormalizationFactor() + "))",
								BigDecimal.class);
					}

					builder.addStatement(d + ".setCoefficient(new $T(\"" + Variable.X + "\"), new $T(\"" + Variable.TSTAR
							+ "\"), " + omega(lft) + ")", Variable.class,
							Variable.class, OmegaBigDecimal.class);
					ExtBigDecimal negated = ExtBigDecimal
							.valueOf(new OmegaBigDecimal(eft.toString()).negate().bigDecimalValue().toString());

					builder.addStatement(d + ".setCoefficient(new $T(\"" + Variable.TSTAR + "\"), new $T(\""
							+ Variable.X + "\"), " + omega(negated) + ")", Variable.class,
							Variable.class, OmegaBigDecimal.class);
					builder.addStatement("$T " + gen + " = new $T(" + d + ", " + e + ")", GEN.class,
							GEN.class);

					builder.addStatement(gens + ".add(" + gen + ")");
					builder.addCode("\n");
				}
				

				String feature = t.name + "_feature";
				String partitionedFunction = t.name + "_pFunction";
				// The collected pieces form one PartitionedGEN, which becomes the transition's
				// stochastic feature.
				builder.addStatement("$T " + partitionedFunction + " = new $T(" + gens + ")", PartitionedGEN.class, PartitionedGEN.class);
				builder.addStatement("$T " + feature + " = $T.of(" + partitionedFunction + ")", StochasticTransitionFeature.class, StochasticTransitionFeature.class);
				builder.addStatement(t.name + ".addFeature(" + feature + ")");
				builder.addCode("\n");

			}

		};

		sp.getFunction().accept(v);
	}

	/**
	 * Returns the source of an OmegaBigDecimal expression; the type is left as a
	 * $T placeholder for the caller to supply.
	 */
	private String omega(ExtBigDecimal edb) {
		// An infinite value becomes the POSITIVE_INFINITY constant; any other value becomes a
		// string literal of its decimal text.
		if (edb.isInfinity())
			return "$T.POSITIVE_INFINITY";
		return "new $T(\"" + edb.toString() + "\")";
	}

	/**
	 * Holds the generated source, which the constructor has already built.
	 */
	public JavaFile getJavaFile() {
		return javaFile;
	}
	
	/**
	 * Returns the net filled by running the generated build method.
	 */
	public PetriNet getPetriNet() {
		return petrinet;
	}
	
	public Marking getDefaultMarking() {
		return defaultMarking;
	}

}
