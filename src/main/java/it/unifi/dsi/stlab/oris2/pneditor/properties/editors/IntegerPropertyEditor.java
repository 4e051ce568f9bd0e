/*
 * Lets the user edit an integer value shared by a selection of properties through an integer field
 * that listens to its own changes. getEditorComponent loads the common value while the validation
 * callback is detached, then attaches the callback, so later edits reach valueChanged.
 * valueChanged checks for an empty field first and then applies the validator. updateProperties
 * writes the value back through the history composite, and only after the user has modified it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditorValidator;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.IIntegerProperty;
import it.unifi.dsi.stlab.oris2.ui.components.IValueChangeListener;
import it.unifi.dsi.stlab.oris2.ui.components.IntegerField;
import it.unifi.dsi.stlab.oris2.utils.MultipleValuesUtils;

import java.awt.Component;
import java.util.Collection;

public class IntegerPropertyEditor<E extends IIntegerProperty> extends IntegerField implements IPropertyEditor<E>,
		IValueChangeListener {
	private String label;
	/**
	 * When false, the field is disabled if the selection has no single shared value.
	 */
	private boolean enabledOnDifferentValues;
	private IPropertyValidationCallback callback;
	/**
	 * The constructor sets this to a range check; setValidator may replace it, and null skips the
	 * range check.
	 */
	private IPropertyEditorValidator<Integer> validator = null;
	private Class<E> propertyClass;

	/**
	 * 
	 * @param label Label to be displayed
	 */
	public IntegerPropertyEditor(String label, Integer minValue, Integer maxValue, boolean enabledOnDifferentValues,
			Class<E> propertyClass) {
		this.label = label;
		this.enabledOnDifferentValues = enabledOnDifferentValues;
		this.propertyClass = propertyClass;
		this.validator = new IntegerRangeValidator(minValue, maxValue);
		super.addValueChangeListener(this);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback callback) {
		// Cleared first so that the setValue below fires valueChanged without reporting a
		// validation result.
		this.callback = null;

		Integer value = MultipleValuesUtils.getCommonValue(properties, IIntegerProperty.class, "value");

		setValue(value);
		// A null common value, which the code treats as differing values, disables the field
		// unless enabledOnDifferentValues is set.
		setEnabled(enabledOnDifferentValues || value != null);
		// Marks the freshly loaded value as unedited, so updateProperties writes nothing until the
		// user changes it.
		setModified(false);

		this.callback = callback;

		return this;
	}

	@Override
	public void updateProperties(Collection<E> properties, IHistoryComposite hc) {
		if (isModified()) {
			MultipleValuesUtils.updateProperty(properties, propertyClass, "value", getValue(), hc);
		}
	}

	public void setValidator(IPropertyEditorValidator<Integer> validator) {
		this.validator = validator;
	}

	@Override
	public void valueChanged() {
		if (callback == null) { // Don't validate while input is altered
			return;
		}
		// An empty field is reported invalid before the validator runs, so validators never
		// receive null.
		if (getValue() == null) {
			callback.propertyValidationChanged(false, "Insert a value", this);
			return;
		}
		if (validator != null) {
			String message = validator.getErrorMessage(getValue());
			if (message != null) {
				callback.propertyValidationChanged(false, message, this);
				return;
			}
		}
		callback.propertyValidationChanged(true, "");
	}
}
