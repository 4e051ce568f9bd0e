/*
 * Supplies the arc-specific parts to the connector-adding base: a component wrapping a new Arc,
 * the undo history label and the help text.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.ArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;

public class ComponentAddArcHandler extends AbstractAddConnectorHandler {

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click and drag to create an arc");
	}
	
	@Override
	protected PNConnectorComponent createComponent() {
		return new ArcComponent(new Arc());
	}

	@Override
	protected String getHistoryName() {
		return "Arc added";
	}

}
