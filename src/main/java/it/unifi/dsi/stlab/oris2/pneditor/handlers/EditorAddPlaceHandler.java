/*
 * Supplies the place-specific parts to the node-adding base: a new Place, given a name label and a
 * marking property in the same history composite as the node itself.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;

public class EditorAddPlaceHandler extends AbstractEditorAddNodeHandler {
	
	@Override
	protected PNNode createElement() {
		return new Place();
	}
	
	@Override
	protected void configureNode(PNNode node, HistoryComposite hc) {
		NameProperty nameProperty = new NameProperty();
    	// The name is "p" followed by the number getMaxNumberNamePostfix returns for that prefix;
    	// a return of 3 gives "p3".
    	nameProperty.setName("p" + getDocument().getMaxNumberNamePostfix("p"));
    	// The label starts 22 left of and 22 below the node position; a node at (100, 100) puts it
    	// at (78, 122).
    	nameProperty.setInitialPosition(node.getX() - 22, node.getY() + 22);
    	getDocument().addProperty(nameProperty, node, hc);
    	getDocument().addProperty(new MarkingProperty(), node, hc);
	}
	
	@Override
	protected String getElementName() {
		return "place";
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click to add a place");
	}
}
