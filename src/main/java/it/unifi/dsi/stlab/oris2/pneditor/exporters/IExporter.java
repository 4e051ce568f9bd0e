/*
 * Declares one no-argument export operation; JExporter receives its inputs through its
 * constructor.
 */
package it.unifi.dsi.stlab.oris2.pneditor.exporters;

public interface IExporter {
	
	public void export();
}
