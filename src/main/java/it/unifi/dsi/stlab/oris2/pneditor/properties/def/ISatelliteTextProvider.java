/*
 * Computes the text a satellite shows for the property passed in.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

public interface ISatelliteTextProvider {

	public String getSatelliteText(AbstractTextSatelliteProperty property);
}
