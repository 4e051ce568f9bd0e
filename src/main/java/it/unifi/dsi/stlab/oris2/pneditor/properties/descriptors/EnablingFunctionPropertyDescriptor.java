/*
 * Describes the enabling-function property of an element. It supplies a free-text editor, adds a
 * renderer to the net component and stores the text in the "enabling-function" attribute of the
 * property's XML element.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.EnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.StringPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.renderers.EnablingFunctionRenderer;

import org.w3c.dom.Element;

@Install
public class EnablingFunctionPropertyDescriptor extends AbstractPropertyDescriptor<EnablingFunctionProperty> {
    public EnablingFunctionPropertyDescriptor() {
        super("10.default.enablingFunction", EnablingFunctionProperty.class);
    }

    @Override
    public IPropertyEditor<EnablingFunctionProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<>("Enabling function:", true, EnablingFunctionProperty.class);
    }

    @Override
    public void installUI(EnablingFunctionProperty property, PNComponent component) {
        component.addRenderer(new EnablingFunctionRenderer(), true);
    }

    @Override
    public boolean save(EnablingFunctionProperty property, Element propertyElement) {
        // The base save writes nothing and returns false. That result is ignored, and true is
        // returned once the attribute is set.
        super.save(property, propertyElement);

        propertyElement.setAttribute("enabling-function", property.getText());

        return true;
    }

    @Override
    public void load(EnablingFunctionProperty property, Element propertyElement) {
        super.load(property, propertyElement);

        // A missing attribute reads back as an empty string under DOM rules, so the property gets
        // "" rather than null.
        property.setText(propertyElement.getAttribute("enabling-function"));
    }
}
