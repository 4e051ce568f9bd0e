/*
 * Request wrapper for PatientIdentityManager.generateQueries, holding one required patient.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generateQueries", propOrder = {
    "patient"
})
public class GenerateQueries 
{
	
	// The element takes the field name patient, which must equal the WebParam name of
	// generateQueries.
	@XmlElement(required = true)
    protected Patient patient;

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient value) {
        this.patient = value;
    }
	
}
