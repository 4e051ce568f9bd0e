/*
 * Supplies the inhibitor-arc parts to the connector-adding base: a component wrapping a new
 * InhibitorArc, the undo history label and the help text.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.InhibitorArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;

public class ComponentAddInhibitorArcHandler extends AbstractAddConnectorHandler {

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click and drag to create an inhibitor arc");
	}
	
	@Override
	protected PNConnectorComponent createComponent() {
		return new InhibitorArcComponent(new InhibitorArc());
	}

	@Override
	protected String getHistoryName() {
		return "Inhibitor arc added";
	}

}
