/*
 * Describes the reset-transitions property. It supplies a free-text editor, adds a renderer to the
 * net component and stores the expression in the "reset-transitions" attribute of the property's
 * XML element.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.ResetTransitionsProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.StringPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.renderers.ResetTransitionsRenderer;

import org.w3c.dom.Element;

@Install
public class ResetTransitionsPropertyDescriptor extends AbstractPropertyDescriptor<ResetTransitionsProperty> {
    public ResetTransitionsPropertyDescriptor() {
        // Reusing the property's PROPERTY_ID constant keeps this descriptor's id the same as the
        // property's own id.
        super(ResetTransitionsProperty.PROPERTY_ID, ResetTransitionsProperty.class);
    }

    @Override
    public IPropertyEditor<ResetTransitionsProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<ResetTransitionsProperty>("Reset transitions:", true, ResetTransitionsProperty.class);
    }

    @Override
    public void installUI(ResetTransitionsProperty property, PNComponent component) {
        component.addRenderer(new ResetTransitionsRenderer(), true);
    }

    @Override
    public boolean save(ResetTransitionsProperty property, Element propertyElement) {
        // The base save writes nothing and returns false. That result is ignored, and true is
        // returned once the attribute is set.
        super.save(property, propertyElement);

        propertyElement.setAttribute("reset-transitions", property.getText());

        return true;
    }

    @Override
    public void load(ResetTransitionsProperty property, Element propertyElement) {
        super.load(property, propertyElement);

        // A missing attribute reads back as an empty string under DOM rules, so the expression
        // becomes "" rather than staying null.
        property.setText(propertyElement.getAttribute("reset-transitions"));
    }
}
