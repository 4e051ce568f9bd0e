/*
 * Request wrapper for PatientIdentityManager.generateCommands, holding one required patient.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generateCommands", propOrder = {
    "patient"
})
public class GenerateCommands 
{
	
	// With no name given, the element is named patient after the field, matching the WebParam name
	// in PatientIdentityManager.
	@XmlElement(required = true)
    protected Patient patient;
	
	public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient value) {
        this.patient = value;
    }
	
}
