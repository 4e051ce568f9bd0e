/*
 * A single eagerly created group, named "Default properties", which the name, marking, enabling
 * function and marking update properties all report.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class DefaultPropertyGroup implements IPropertyGroup {
	
	private static DefaultPropertyGroup instance = new DefaultPropertyGroup();
	
	public static DefaultPropertyGroup getInstance(){
		return instance;
	}
	
	private DefaultPropertyGroup(){};

	@Override
	public String getName() {
		return "Default properties";
	}

}
