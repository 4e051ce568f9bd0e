/*
 * Add-node handler specialised for transitions: it creates a Transition and, within the same
 * history composite, gives it a numbered name label and default enabling, marking update and reset
 * properties. It then calls an overridable hook to install features on the transition.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.EnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.ResetTransitionsProperty;

public abstract class AbstractEditorAddTransitionHandler extends AbstractEditorAddNodeHandler {

	@Override
	protected void configureNode(PNNode node, HistoryComposite hc) {
		NameProperty nameProperty = new NameProperty();
		// Builds the label from the "t" prefix and the document's postfix value; a value of 3
		// gives "t3".
		nameProperty.setName("t" + getDocument().getMaxNumberNamePostfix("t"));
		// The label is placed offset from the node location; a node at (40,60) puts it at (58,72).
		nameProperty.setInitialPosition(node.getX() + 18, node.getY() + 12);
		getDocument().addProperty(nameProperty, node, hc);
		getDocument().addProperty(new EnablingFunctionProperty(), node, hc);
		getDocument().addProperty(new MarkingUpdateProperty(), node, hc);
		getDocument().addProperty(new ResetTransitionsProperty(), node, hc);
		// Runs after the default properties, so subclass features can rely on them and record
		// their changes in the same hc.
		installFeatures((Transition) node, hc);
	}

	@Override
	protected PNNode createElement() {
		return new Transition();
	}

	@Override
	protected String getElementName() {
		return "transition";
	}

	protected void installFeatures(Transition t, IHistoryComposite hc) {
		// default implementation does nothing
	}

}
