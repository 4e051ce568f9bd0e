/*
 * Describes the name property, which inherits its text-satellite handling. It supplies a name
 * editor whose validator rejects empty names and names already used in the document. It saves the
 * name next to the satellite coordinates that the superclass writes.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditorValidator;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.StringPropertyEditor;

import org.w3c.dom.Element;

@Install
public class NamePropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<NameProperty> {
    public NamePropertyDescriptor() {
        super("0.default.name", NameProperty.class);
    }

    @Override
    public IPropertyEditor<NameProperty> createEditor(final PNEditorDocument document) {
    	StringPropertyEditor<NameProperty> propertyEditor = new StringPropertyEditor<>("Name:", false, NameProperty.class);
    	propertyEditor.setValidator(new IPropertyEditorValidator<String>() {
            @Override
            public String getErrorMessage(String value) {
                if (value == null || value.isEmpty()) {
                    return "Insert a name";
                }
                // The value the edit started with is exempt, so keeping a name is allowed. If "p1"
                // is being edited and left as "p1", it passes even though isNameUsed("p1") is
                // true.
                if (!value.equals(propertyEditor.getStartEditValue()) && document.isNameUsed(value)) {
                    return "Duplicate name";
                }
                return null;
            }
        });
        return propertyEditor;
    }

    @Override
    public boolean save(NameProperty property, Element propertyElement) {
        // The superclass writes satellite-x and satellite-y, which requires the satellite to be
        // installed.
        super.save(property, propertyElement);

        propertyElement.setAttribute("name", property.getName());

        return true;
    }

    @Override
    public void load(NameProperty property, Element propertyElement) {
        // The superclass stores the saved satellite coordinates as the initial position for a
        // later installModel.
        super.load(property, propertyElement);

        property.setName(propertyElement.getAttribute("name"));
    }
}
