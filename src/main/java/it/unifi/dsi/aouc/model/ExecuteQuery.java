/*
 * Request wrapper for PatientAdapter.executeQuery, holding the single patient-query element.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeQuery", propOrder = {
    "patientQuery"
})
public class ExecuteQuery 
{

	// Marked required, so a conforming request always carries a query. The setter itself does not
	// reject null.
	@XmlElement(name = "patient-query", required = true)
    protected PatientQuery patientQuery;
	
	public PatientQuery getPatientQuery() {
        return patientQuery;
    }

    public void setPatientQuery(PatientQuery value) {
        this.patientQuery = value;
    }
	
	
}
