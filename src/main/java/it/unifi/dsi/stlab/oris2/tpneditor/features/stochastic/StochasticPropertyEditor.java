/*
 * Property editor panel for stochastic properties. A combo box picks the kind, and SHOWN decides
 * which rows appear: scalar field rows and a stack of interval-and-density pieces. Every field and
 * interval reports edits to valueChanged, which marks the editor modified and checks the texts
 * from getFields through toFunction and SirioPNValidator. getEditorComponent fills the controls
 * while no callback is set, then sets the callback that later edits report to. updateProperties
 * writes only after such an edit.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import static it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic.StochasticProperty.*;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.pndef.properties.AbstractStochasticFunction;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;
import it.unifi.dsi.stlab.oris2.ui.components.IValueChangeListener;
import it.unifi.dsi.stlab.oris2.ui.components.StringField;
import it.unifi.dsi.stlab.oris2.ui.components.TimeIntervalComponent;
import it.unifi.dsi.stlab.oris2.utils.MultipleValuesUtils;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the function of the selected stochastic properties: the user picks the kind and fills its
 * fields, which are checked as the validator checks them. The function is written to every
 * selected property only if the user changed something.
 */
public class StochasticPropertyEditor extends JPanel implements IPropertyEditor<StochasticProperty>, IValueChangeListener {

	/**
	 * The rows each kind shows: scalar fields by name, EFT for the intervals, EXPRESSION for their
	 * densities, PIECEWISE for the buttons adding and removing intervals.
	 */
	private static final Map<String, List<String>> SHOWN = new HashMap<>();
	static {
		SHOWN.put(EXPONENTIAL, Arrays.asList(RATE));
		SHOWN.put(UNIFORM, Arrays.asList(EFT));
		SHOWN.put(ERLANG, Arrays.asList(K, RATE));
		SHOWN.put(DETERMINISTIC, Arrays.asList(VALUE, WEIGHT, PRIORITY));
		SHOWN.put(EXPOLYNOMIAL, Arrays.asList(EFT, EXPRESSION));
		SHOWN.put(PIECEWISE, Arrays.asList(EFT, EXPRESSION, PIECEWISE));
	}

	/**
	 * The choices come from StochasticProperty.KINDS, so every selection has an entry in SHOWN.
	 */
	private final JComboBox<String> kind = new JComboBox<>(KINDS);
	private final Map<String, StringField> fields = new LinkedHashMap<>();
	/**
	 * Maps each row key used in SHOWN to the component shown or hidden with it; EFT maps to the
	 * whole stack of pieces.
	 */
	private final Map<String, Component> rows = new HashMap<>();
	private final JPanel pieces = new JPanel();
	/**
	 * These three lists and the children of pieces are kept index-aligned, one entry per interval.
	 */
	private final List<TimeIntervalComponent> intervals = new ArrayList<>();
	private final List<StringField> expressions = new ArrayList<>();
	private final List<Component> expressionRows = new ArrayList<>();
	/**
	 * Names of the document's places when the editor is built, passed to the validator in check.
	 */
	private final List<String> placesNames = new ArrayList<>();
	private IPropertyValidationCallback callback;
	/**
	 * Set by valueChanged only while a callback is present; cleared each time the editor is
	 * filled.
	 */
	private boolean modified;

	public StochasticPropertyEditor(PNEditorDocument document) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (PNEntity e : document.getEntities()) {
			if (e instanceof Place) {
				// Every place must carry a NameProperty here, or this line throws.
				placesNames.add(((NameProperty) e.getProperty(NameProperty.PROPERTY_ID)).getName());
			}
		}
		add(row("Function:", kind));
		for (String f : new String[] { RATE, K, VALUE, WEIGHT, PRIORITY }) {
			StringField field = new StringField();
			field.setColumns(15);
			field.addValueChangeListener(this);
			fields.put(f, field);
			// The label is the field name with a capital first letter, so "rate" gives "Rate:";
			// add returns its argument, so the row itself is recorded.
			rows.put(f, add(row(f.substring(0, 1).toUpperCase() + f.substring(1) + ":", field)));
		}
		pieces.setLayout(new BoxLayout(pieces, BoxLayout.Y_AXIS));
		pieces.setAlignmentX(LEFT_ALIGNMENT);
		rows.put(EFT, add(pieces));
		JButton addPiece = new JButton("Add interval");
		JButton removePiece = new JButton("Remove interval");
		addPiece.addActionListener(e -> setPieceCount(intervals.size() + 1));
		removePiece.addActionListener(e -> setPieceCount(Math.max(1, intervals.size() - 1)));
		rows.put(PIECEWISE, add(row(null, addPiece, removePiece)));
		// Switching to piecewise keeps the current pieces; any other kind cuts back to one,
		// dropping the extra intervals and densities.
		kind.addActionListener(e -> setPieceCount(PIECEWISE.equals(kind.getSelectedItem()) ? intervals.size() : 1));
		// The callback is still null, so the closing valueChanged call reports nothing.
		setPieceCount(1);
	}

	private static JPanel row(String label, Component... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		row.setAlignmentX(LEFT_ALIGNMENT);
		if (label != null) {
			row.add(new JLabel(label));
		}
		for (Component c : components) {
			row.add(c);
		}
		return row;
	}

	/**
	 * Adds or drops interval rows at the end, then shows the rows of the current kind.
	 */
	private void setPieceCount(int n) {
		// Each new piece is an interval row above a density row, both reporting to this editor.
		while (intervals.size() < n) {
			TimeIntervalComponent interval = new TimeIntervalComponent(true);
			StringField expression = new StringField();
			expression.setColumns(15);
			interval.addValueChangeListener(this);
			expression.addValueChangeListener(this);
			JPanel expressionRow = row("Density:", expression);
			intervals.add(interval);
			expressions.add(expression);
			expressionRows.add(expressionRow);
			JPanel piece = new JPanel();
			piece.setLayout(new BoxLayout(piece, BoxLayout.Y_AXIS));
			piece.setAlignmentX(LEFT_ALIGNMENT);
			piece.add(row(null, interval));
			piece.add(expressionRow);
			pieces.add(piece);
		}
		while (intervals.size() > n) {
			int last = intervals.size() - 1;
			intervals.remove(last);
			expressions.remove(last);
			expressionRows.remove(last);
			// pieces holds only piece panels, so the same index removes the matching panel.
			pieces.remove(last);
		}
		List<String> shown = SHOWN.get(kind.getSelectedItem());
		rows.forEach((key, row) -> row.setVisible(shown.contains(key)));
		// Density rows sit inside the pieces rather than in rows, so their visibility is set
		// separately.
		expressionRows.forEach(row -> row.setVisible(shown.contains(EXPRESSION)));
		revalidate();
		repaint();
		// A change of count or kind counts as an edit and is checked like one.
		valueChanged();
	}

	@Override
	public String getLabel() {
		return "Function";
	}

	@Override
	public Component getEditorComponent(Collection<StochasticProperty> properties, IPropertyValidationCallback callback) {
		// The callback is cleared while the fields are filled, so valueChanged reports nothing.
		this.callback = null;
		AbstractStochasticFunction f = MultipleValuesUtils.getCommonValue(properties, StochasticProperty.class, "function");
		// A selection with different functions starts from an empty exponential.
		Map<String, String> m = f != null ? toFields(f) : Collections.singletonMap(FUNCTION, EXPONENTIAL);
		kind.setSelectedItem(m.get(FUNCTION));
		fields.forEach((key, field) -> field.setText(m.getOrDefault(key, "")));
		// A kind without intervals still gets one empty interval, so the stack never starts empty.
		List<TimeInterval> tis = m.containsKey(EFT) ? getIntervals(m) : Collections.singletonList(new TimeInterval());
		List<String> exprs = getExpressions(m);
		// Sized before filling, so intervals and expressions have an entry at every index the loop
		// uses.
		setPieceCount(tis.size());
		for (int i = 0; i < tis.size(); i++) {
			intervals.get(i).setTimeInterval(tis.get(i));
			expressions.get(i).setText(i < exprs.size() ? exprs.get(i) : "");
		}
		modified = false;
		this.callback = callback;
		return this;
	}

	/**
	 * Gathers every control, hidden ones included; toFunction reads only the keys of the selected
	 * kind, and bounds and densities are joined with SEPARATOR just as toFields joins them.
	 */
	private Map<String, String> getFields() {
		Map<String, String> m = new HashMap<>();
		m.put(FUNCTION, (String) kind.getSelectedItem());
		fields.forEach((key, field) -> m.put(key, field.getText()));
		m.put(EFT, joinBounds(intervals.stream().map(TimeIntervalComponent::getEft)));
		m.put(LFT, joinBounds(intervals.stream().map(TimeIntervalComponent::getLft)));
		m.put(EXPRESSION, expressions.stream().map(StringField::getText).collect(Collectors.joining(SEPARATOR)));
		return m;
	}

	@Override
	public void updateProperties(Collection<StochasticProperty> properties, IHistoryComposite hc) {
		if (modified) {
			// One function is built from the current fields for all the selected properties.
			MultipleValuesUtils.updateProperty(properties, StochasticProperty.class, "function", toFunction(getFields()), hc);
		}
	}

	@Override
	public void valueChanged() {
		if (callback == null) {
			return;
		}
		modified = true;
		String message = check();
		callback.propertyValidationChanged(message == null, message == null ? "" : message);
	}

	/**
	 * Null when the fields make a function the validator accepts, otherwise the first problem.
	 */
	private String check() {
		try {
			Map<String, String> m = getFields();
			// toFunction runs first, so a format error in any field is reported before the
			// validator is asked.
			toFunction(m);
			String k = m.get(FUNCTION);
			SirioPNValidator validator = new SirioPNValidator(placesNames, Collections.<String>emptyList());
			ValidationMessage message = null;
			// Uniform and Erlang get no validator call beyond the checks in toFunction.
			if (EXPONENTIAL.equals(k) || DETERMINISTIC.equals(k)) {
				// the rate or weight is a number or an expression over places
				message = validator.validateRateExpression(m.get(EXPONENTIAL.equals(k) ? RATE : WEIGHT).trim());
			} else if (SHOWN.get(k).contains(EXPRESSION)) {
				for (String e : getExpressions(m)) {
					// Once a density fails, its message is kept and the later densities are no
					// longer validated.
					message = message != null ? message : validator.validateExpression(e);
				}
			}
			return message == null ? null : message.getMessage();
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

}
