/*
 * Persists a stochastic property on its property element. save writes the function's field texts
 * as attributes after the base class's own data, and load gathers every attribute into a map and
 * rebuilds the function with StochasticProperty.toFunction.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors.AbstractTextSatellitePropertyDescriptor;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Saves the function as one attribute per field (see StochasticProperty.toFields).
 */
@Install
public class StochasticPropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<StochasticProperty> {

	public StochasticPropertyDescriptor() {
		super(StochasticProperty.PROPERTY_ID, StochasticProperty.class);
	}

	@Override
	public IPropertyEditor<StochasticProperty> createEditor(PNEditorDocument document) {
		return new StochasticPropertyEditor(document);
	}

	@Override
	public boolean save(StochasticProperty property, Element propertyElement) {
		super.save(property, propertyElement);
		// Attribute names are the field names, which do not clash with the "id" attribute the XML
		// section sets on the same element.
		StochasticProperty.toFields(property.getFunction()).forEach(propertyElement::setAttribute);
		return true;
	}

	/**
	 * A malformed function fails the load with an IllegalArgumentException naming the field.
	 */
	@Override
	public void load(StochasticProperty property, Element propertyElement) {
		super.load(property, propertyElement);
		Map<String, String> fields = new HashMap<>();
		NamedNodeMap attributes = propertyElement.getAttributes();
		// Every attribute goes into the map, including id and any written by super.save;
		// toFunction reads only the keys its kind needs.
		for (int i = 0; i < attributes.getLength(); i++) {
			fields.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		property.setFunction(StochasticProperty.toFunction(fields));
	}

}
