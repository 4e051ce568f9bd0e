/*
 * Round-trips each kind of engine stochastic function through a StochasticProperty. The function
 * is saved into a detached DOM element by the shared descriptor, loaded into a fresh property and
 * converted back to the engine property; the kind and every parameter must come back unchanged.
 * The helpers run in the order save, load, then reloaded, and reloaded also pins the exact class
 * of the result. Two more tests check that load refuses an infinite latest time on a uniform
 * function. They also check that the editor reports validity through its callback as the function
 * kind is switched.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.unifi.dsi.stlab.oris2.engine.pndef.properties.AbstractStochasticFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndDeterministicFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndErlangFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndUniformFunction;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Each kind of function is saved and loaded through the descriptor's .xpn element and then
 * converted to the engine property, as the editor hands it to the engines.
 */
public class StochasticPropertyTest {

	/**
	 * One instance serves every test, for both save and load.
	 */
	private static final StochasticPropertyDescriptor DESCRIPTOR = new StochasticPropertyDescriptor();

	private static ExtBigDecimal n(String s) {
		return ExtBigDecimal.valueOf(s);
	}

	private static Element save(AbstractStochasticFunction f) throws Exception {
		StochasticProperty p = new StochasticProperty();
		p.setSatellite(new TextSatellite());
		p.setFunction(f);
		// The element lives in a new empty document and is never appended, so everything save
		// writes must sit on this element itself.
		Element el = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("property");
		assertTrue(DESCRIPTOR.save(p, el));
		return el;
	}

	private static StochasticProperty load(Element el) {
		StochasticProperty p = new StochasticProperty();
		DESCRIPTOR.load(p, el);
		return p;
	}

	/**
	 * The engine function of the property saved and loaded.
	 */
	@SuppressWarnings("unchecked")
	private static <F extends AbstractStochasticFunction> F reloaded(AbstractStochasticFunction f, Class<F> kind) throws Exception {
		// The cast assumes conversion yields a PndStochasticTransitionProperty; any other type
		// ends the test with a ClassCastException.
		AbstractStochasticFunction ret = ((PndStochasticTransitionProperty) load(save(f)).convertToPNProperty()).getFunction();
		// Comparing classes exactly, not with instanceof, means even a subclass fails here, and
		// this is what lets the unchecked cast below hold.
		assertEquals(kind, ret.getClass());
		return (F) ret;
	}

	@Test
	public void uniform() throws Exception {
		PndUniformFunction f = reloaded(new PndUniformFunction(n("1"), n("3.5")), PndUniformFunction.class);
		assertEquals(n("1"), f.getEft());
		assertEquals(n("3.5"), f.getLft());
	}

	@Test
	public void exponential() throws Exception {
		// The rate stays an expression string naming place p0, so it must survive as text rather
		// than as a number.
		assertEquals("2*p0", reloaded(new PndExponentialFunction("2*p0"), PndExponentialFunction.class).getLambda());
	}

	@Test
	public void erlang() throws Exception {
		PndErlangFunction f = reloaded(new PndErlangFunction(3, n("0.5")), PndErlangFunction.class);
		assertEquals(3, f.getK());
		assertEquals(n("0.5"), f.getLambda());
	}

	@Test
	public void immediate() throws Exception {
		// An immediate transition is a deterministic one with value 0, plus a weight expression
		// and priority 2 that must both survive.
		PndDeterministicFunction f = reloaded(new PndDeterministicFunction(n("0"), "p0+1", 2), PndDeterministicFunction.class);
		assertEquals(n("0"), f.getValue());
		assertEquals("p0+1", f.getWeight());
		assertEquals(2, f.getPriority());
	}

	@Test
	public void expolynomialUpToInfinity() throws Exception {
		PndExpolynomialFunction f = reloaded(new PndExpolynomialFunction("2*Exp[-2 x]", n("0"), ExtBigDecimal.INFINITY),
				PndExpolynomialFunction.class);
		assertEquals("2*Exp[-2 x]", f.getExpression());
		assertEquals(n("0"), f.getEft());
		// The infinite upper bound must be written and read back as infinity, not as a large
		// finite number.
		assertTrue(f.getLft().isInfinity());
	}

	@Test
	public void piecewiseIsNormalised() throws Exception {
		List<TimeInterval> intervals = Arrays.asList(new TimeInterval(n("0"), n("1")), new TimeInterval(n("1"), n("2")));
		PndExpolynomialPiecewiseFunction f = reloaded(new PndExpolynomialPiecewiseFunction(intervals, Arrays.asList("1", "3"), 1.0),
				PndExpolynomialPiecewiseFunction.class);
		assertEquals(Arrays.asList("1", "3"), f.getExpressions());
		// The second piece keeps its bounds 1 and 2, printed as "[1,2]".
		assertEquals("[1,2]", f.getTimeIntervals().get(1).toString());
		// the pieces hold 1 + 3 = 4, so each is multiplied by 1/4
		assertEquals(0.25, f.getNormalizationFactor(), 1e-9);
	}

	@Test(expected = IllegalArgumentException.class)
	public void loadRejectsAnInfiniteUniform() throws Exception {
		Element el = save(new PndUniformFunction(n("1"), n("2")));
		// The saved bound is overwritten with infinity after a valid save, so only load can raise
		// the expected exception.
		el.setAttribute(StochasticProperty.LFT, "INF");
		load(el);
	}

	@Test
	public void editorChecksThenAppliesTheFunction() {
		StochasticProperty p = new StochasticProperty();
		p.setFunction(new PndExponentialFunction("p0"));
		StochasticPropertyEditor editor = new StochasticPropertyEditor(new PNEditorDocument());
		boolean[] valid = new boolean[1];
		String[] message = new String[1];
		// The callback stores the latest flag and message in one-element arrays, because a lambda
		// cannot assign the test's locals.
		editor.getEditorComponent(Collections.singleton(p), (b, m, c) -> {
			valid[0] = b;
			message[0] = m;
		});
		@SuppressWarnings("unchecked")
		JComboBox<String> kind = (JComboBox<String>) ((java.awt.Container) editor.getComponent(0)).getComponent(1);
		kind.setSelectedItem(StochasticProperty.UNIFORM);
		// the new interval is [0,0] until the user types
		assertTrue(message[0], valid[0]);
		// Applies the checked editor state to the property, which then describes itself as a
		// uniform on [0,0].
		editor.updateProperties(Collections.singleton(p), null);
		assertEquals("U[0,0]", p.getPropertyInfo());

		// Going back to exponential brings back the rate "p0", which is checked against the
		// document's net and fails there.
		kind.setSelectedItem(StochasticProperty.EXPONENTIAL);
		// the rate typed before names no place of the (empty) net
		assertFalse(valid[0]);
		assertEquals("Place 'p0' not present", message[0]);
	}

}
