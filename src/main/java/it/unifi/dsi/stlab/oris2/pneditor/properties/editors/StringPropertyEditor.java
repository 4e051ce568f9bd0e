/*
 * Edits a text value shared by a selection of string properties through a text field.
 * getEditorComponent loads the common text with the callback detached and records it as the start
 * value. Edits then reach valueChanged, which reports the validator's verdict to the callback.
 * updateProperties writes the trimmed text back to the properties only after the user has changed
 * it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditorValidator;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.IStringProperty;
import it.unifi.dsi.stlab.oris2.ui.components.IValueChangeListener;
import it.unifi.dsi.stlab.oris2.ui.components.StringField;
import it.unifi.dsi.stlab.oris2.utils.MultipleValuesUtils;

import java.awt.Component;
import java.util.Collection;

/**
 * Editor for String properties.
 */
public class StringPropertyEditor<E extends IStringProperty> extends StringField implements IPropertyEditor<E>,
		IValueChangeListener {

	/// Properties
	private String label;
	private boolean enabledOnDifferentValues;
	private IPropertyValidationCallback callback;
	private IPropertyEditorValidator<String> validator = null;
	/**
	 * Common text at load time, or null when the selection has no shared value; returned by
	 * getStartEditValue.
	 */
	private String startEditValue;
	private Class<E> propertyClass;

	/** Build new property editor
	 * @param label The label to be displayed
	 * @param enabledOnDifferentValues Whether the editor is enabled when different values are selected */
	public StringPropertyEditor(String label, boolean enabledOnDifferentValues, Class<E> propertyClass) {
		this.label = label;
		this.enabledOnDifferentValues = enabledOnDifferentValues;
		this.propertyClass = propertyClass;
		super.addValueChangeListener(this);
	}

	@Override
	public String getLabel() {
		return label;
	}

	public String getStartEditValue() {
		return startEditValue;
	}

	@Override
	public Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback callback) {

		/// Reset this.callback while updating, so that no validation is triggered.
		this.callback = null;

		startEditValue = MultipleValuesUtils.getCommonValue(properties, IStringProperty.class, "text");

		// A missing common value shows as an empty field rather than the word null.
		setText(startEditValue != null ? startEditValue : "");
		// Differing values make the field read-only rather than disabled, unless
		// enabledOnDifferentValues is set.
		setEditable(enabledOnDifferentValues || startEditValue != null);
		// Resets the modified flag so that loading a value alone never causes a write back.
		setModified(false);

		this.callback = callback;

		return this;
	}

	@Override
	public void updateProperties(Collection<E> properties, IHistoryComposite hc) {
		if (isModified()) {
			String newValue = getText() != null ? getText() : "";
			MultipleValuesUtils.updateProperty(properties, propertyClass, "text", newValue, hc);
		}
	}

	public void setValidator(IPropertyEditorValidator<String> validator) {
		this.validator = validator;
	}

	public IPropertyEditorValidator<String> getValidator() {
		return validator;
	}

	@Override
	public void valueChanged() {
		if (callback == null) { // Don't validate while input is altered
			return;
		}
		// Without a validator, every text is reported valid, including an empty one.
		if (validator != null) {
			String message = validator.getErrorMessage(getText());
			if (message != null) {
				callback.propertyValidationChanged(false, message, this);
				return;
			}
		}
		callback.propertyValidationChanged(true, "");
	}

	/**
	 * Because of this trim, both validation and updateProperties see text without surrounding
	 * whitespace; for example, " abc " is stored as "abc".
	 */
	@Override
	public String getText() {
		return super.getText() != null ? super.getText().trim() : "";
	}
}
