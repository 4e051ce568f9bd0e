/*
 * Saves TimedProperty to XML and loads it back, with the bounds kept as eft and lft attributes
 * after the superclass handles its own part. It also supplies a TimedPropertyEditor for the
 * property panel.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors.AbstractTextSatellitePropertyDescriptor;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import org.w3c.dom.Element;

@Install
public class TimedPropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<TimedProperty> {

	public TimedPropertyDescriptor() {
		super(TimedProperty.PROPERTY_ID, TimedProperty.class);
	}

	@Override
	public IPropertyEditor<TimedProperty> createEditor(PNEditorDocument document) {
		return new TimedPropertyEditor();
	}

	@Override
	public boolean save(TimedProperty property, Element propertyElement) {
		super.save(property, propertyElement);
		propertyElement.setAttribute("eft", property.getEft().toString());
		// An infinite lft is written as the literal INF, which load maps back to
		// ExtBigDecimal.INFINITY.
		propertyElement.setAttribute("lft", property.getLft().isInfinity() ? "INF" : property.getLft().toString());
		
		return true;
	}
	
	@Override
	public void load(TimedProperty property, Element propertyElement) {
		super.load(property, propertyElement);
		ExtBigDecimal eft = ExtBigDecimal.valueOf(propertyElement.getAttribute("eft"), ExtBigDecimal.ZERO);
		String lftTxt = propertyElement.getAttribute("lft");
		// INF is checked first because the saved text for an infinite lft is that marker, not a
		// number; any other text goes through valueOf like eft.
		ExtBigDecimal lft = "INF".equals(lftTxt) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lftTxt, ExtBigDecimal.ZERO);
		property.setTimeInterval(new TimeInterval(eft, lft));
	}

}
