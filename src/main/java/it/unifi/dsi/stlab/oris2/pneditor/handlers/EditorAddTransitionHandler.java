/*
 * Adds a plain transition through the transition-adding base, changing only the help text.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

public class EditorAddTransitionHandler extends AbstractEditorAddTransitionHandler {

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click to add a simple transition");
	}
}
