/*
 * Response wrapper for generateCommands, holding any number of patient-command elements. Zero is
 * allowed.
 */
package it.unifi.dsi.aouc.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generateCommandsResponse", propOrder = {
    "patientCommand"
})
public class GenerateCommandsResponse 
{
	
	@XmlElement(name = "patient-command")
    protected List<PatientCommand> patientCommand;
    
	// The list is created on first access and the same live list is returned. There is no setter,
	// so callers add commands through this getter.
	public List<PatientCommand> getPatientCommand() {
        if (patientCommand == null) {
            patientCommand = new ArrayList<PatientCommand>();
        }
        return this.patientCommand;
    }
	
}
