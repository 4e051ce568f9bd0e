package it.unifi.dsi.stlab.oris2.pneditor.components;

import java.awt.Component;

/**
 * Receives validation changes from property editors. PropertyEditorPanel forwards each change here
 * after updating its own error label.
 */
public interface IPropertyValidationCallback {

    /**
     * Called every time a property validation status changes.
     * 
     * @param valid whether the property is valid
     * @param validationMessage message describing the validation result
     * @param components components involved in the validation
     */
    public void propertyValidationChanged(boolean valid, String validationMessage, Component... components);
}
