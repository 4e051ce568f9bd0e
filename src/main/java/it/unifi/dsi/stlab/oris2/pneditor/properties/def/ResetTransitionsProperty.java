/*
 * Manages the reset-transitions expression of an element as a plain string. It reports the
 * expression for display, with null shown as empty text, and turns it into the engine's
 * reset-transitions property when the net is converted. A copy gets the same id and text as the
 * original.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndResetTransitionsProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class ResetTransitionsProperty extends AbstractProperty implements IStringProperty {
    /**
     * The matching descriptor passes this same constant to its superclass, so the descriptor and
     * the property share one id.
     */
    public static final String PROPERTY_ID = "12.default.resetTransitions";

    private String expression;

    public ResetTransitionsProperty() {
        super(PROPERTY_ID);
    }

    @Override
    public IPropertyGroup getPropertyGroup() {
        return DefaultPropertyGroup.getInstance();
    }

    @Override
    public String getPropertyName() {
        return "reset transitions";
    }

    @Override
    public String getText() {
        return expression;
    }

    @Override
    public void setText(String expr) {
        this.expression = expr;
    }

    @Override
    public IPNProperty convertToPNProperty() {
        return new PndResetTransitionsProperty(expression);
    }

    @Override
    public String getPropertyInfo() {
        // Only the info text maps null to ""; getText still returns null while nothing has been
        // set.
        return expression != null ? expression : "";
    }

    @Override
    public IProperty getCopy() {
        ResetTransitionsProperty copy = new ResetTransitionsProperty();
        // The constructor already sets PROPERTY_ID, so this line only matters if the source's id
        // was changed through setId.
        copy.setId(getId());
        copy.setText(getText());
        return copy;
    }
}
