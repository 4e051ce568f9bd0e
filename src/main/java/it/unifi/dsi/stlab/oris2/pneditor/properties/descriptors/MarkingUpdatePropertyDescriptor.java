/*
 * Describes the marking-update property of an element. It supplies a free-text editor, adds a
 * renderer to the net component and stores the text in the "marking-update" attribute of the
 * property's XML element.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.StringPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.renderers.MarkingUpdateRenderer;

import org.w3c.dom.Element;

@Install
public class MarkingUpdatePropertyDescriptor extends AbstractPropertyDescriptor<MarkingUpdateProperty> {
    public MarkingUpdatePropertyDescriptor() {
        super("11.default.markingUpdate", MarkingUpdateProperty.class);
    }

    @Override
    public IPropertyEditor<MarkingUpdateProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<>("Marking update:", true, MarkingUpdateProperty.class);
    }

    @Override
    public void installUI(MarkingUpdateProperty property, PNComponent component) {
        component.addRenderer(new MarkingUpdateRenderer(), true);
    }

    @Override
    public boolean save(MarkingUpdateProperty property, Element propertyElement) {
        // The base save writes nothing and returns false. That result is ignored, and true is
        // returned once the attribute is set.
        super.save(property, propertyElement);

        propertyElement.setAttribute("marking-update", property.getText());

        return true;
    }

    @Override
    public void load(MarkingUpdateProperty property, Element propertyElement) {
        super.load(property, propertyElement);

        // A missing attribute reads back as an empty string under DOM rules, so the loaded text is
        // "" rather than null.
        property.setText(propertyElement.getAttribute("marking-update"));
    }
}
