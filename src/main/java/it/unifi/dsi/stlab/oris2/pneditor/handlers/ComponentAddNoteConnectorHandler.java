/*
 * Supplies the note-connector parts to the connector-adding base: a component wrapping a new
 * NoteConnector, the undo history label and the help text.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;

public class ComponentAddNoteConnectorHandler extends AbstractAddConnectorHandler {

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click and drag to create a note connector");
	}
	
	@Override
	protected PNConnectorComponent createComponent() {
		return new NoteConnectorComponent(new NoteConnector());
	}

	@Override
	protected String getHistoryName() {
		return "Note connector added";
	}

}
