/*
 * Swing editor for one or more TimedProperty objects at once: it shows their common eft and lft,
 * checks each edit through a callback, and writes back only the bounds the user changed.
 * getEditorComponent must run before any edit is checked, since it sets both the callback and the
 * snapshot of current intervals that the checks use.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.IPropertyValidationCallback;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.ui.components.IValueChangeListener;
import it.unifi.dsi.stlab.oris2.ui.components.TimeIntervalComponent;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.MultipleValuesUtils;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;
import it.unifi.dsi.stlab.oris2.utils.TimeIntervalUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

public class TimedPropertyEditor extends TimeIntervalComponent implements IPropertyEditor<TimedProperty>, IValueChangeListener {

	private IPropertyValidationCallback callback;
	
	private Collection<TimeInterval> values;
	
	public TimedPropertyEditor() {
		super(true);
		super.addValueChangeListener(this);
	}
	
	@Override
	public String getLabel() {
		return "Bounds";
	}
	
	@Override
	public Component getEditorComponent(Collection<TimedProperty> properties, IPropertyValidationCallback callback) {
		// The callback stays null while the fields are filled and is set afterwards, so
		// valueChanged returns early and these programmatic setEft and setLft calls report
		// nothing.
		this.callback = null;
		initValues(properties);
		
		ExtBigDecimal eftValue = MultipleValuesUtils.getCommonValue(properties, TimedProperty.class, "eft");
		ExtBigDecimal lftValue = MultipleValuesUtils.getCommonValue(properties, TimedProperty.class, "lft");
		
		setEft(eftValue);
		setLft(lftValue);
		// Clearing the modified flags marks the loaded values as untouched, so updateProperties
		// skips them unless the user edits a field.
		resetModifiedState();
		
		this.callback = callback;
		
		return this;
	}

	private void initValues(Collection<TimedProperty> properties) {
		values = new ArrayList<TimeInterval>(properties.size());
		for (TimedProperty tp : properties) {
			values.add(tp.getTimeInterval());
		}
	}

	@Override
	public void updateProperties(Collection<TimedProperty> properties, IHistoryComposite hc) {
		// Only edited bounds are written, so if the selected transitions had different eft values
		// and only lft is changed, each eft stays as it was.
		if (isEftModified()) {
			MultipleValuesUtils.updateProperty(properties, TimedProperty.class, "eft", getEft(), hc);
		}
		
		if (isLftModified()) {
			MultipleValuesUtils.updateProperty(properties, TimedProperty.class, "lft", getLft(), hc);
		}
	}

	@Override
	public void valueChanged() {
		if (callback == null) {
			return;
		}
		ExtBigDecimal eft = getEft();
		ExtBigDecimal lft = getLft();
		
		// Checks run from most to least specific: both bounds empty, then each bound alone, then
		// the interval check; the first failure is reported and the rest are skipped.
		if (isEftModified() && eft == null && isLftModified() && lft == null) {
			callback.propertyValidationChanged(false, "Insert interval values", getEftComponent(), getLftComponent());
			return;
		}
		
		if (isEftModified() && eft == null) {
			callback.propertyValidationChanged(false, "Insert eft value", getEftComponent());
			return;
		}
		
		if (isLftModified() && lft == null) {
			callback.propertyValidationChanged(false, "Insert lft value", getLftComponent());
			return;
		}
		
		String message = TimeIntervalUtils.getValidationMessage(eft, lft, values);
		
		if (message != null) {
			callback.propertyValidationChanged(false, message, getEftComponent(), getLftComponent());
			return;
		}
		
		callback.propertyValidationChanged(true, "");
	}
	
}
