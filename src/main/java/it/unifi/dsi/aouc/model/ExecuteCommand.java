/*
 * Request wrapper for PatientAdapter.executeCommand, holding the single patient-command element.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeCommand", propOrder = {
    "patientCommand"
})
public class ExecuteCommand 
{

	// required = true marks the element as mandatory in the schema, but the setter still accepts
	// null.
	@XmlElement(name = "patient-command", required = true)
    protected PatientCommand patientCommand;
	
	public PatientCommand getPatientCommand() {
        return patientCommand;
    }

    public void setPatientCommand(PatientCommand value) {
        this.patientCommand = value;
    }
	
}
