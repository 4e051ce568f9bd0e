/*
 * Response wrapper for executeQuery, holding the single patient-query-result element. With
 * AbstractPatientAdapter, that result carries only the query's cid.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeQueryResponse", propOrder = {
    "patientQueryResult"
})
public class ExecuteQueryResponse 
{
	
	// required = true marks the element as mandatory in the schema. Nothing in this class stops it
	// from being null.
	@XmlElement(name = "patient-query-result", required = true)
    protected PatientQueryResult patientQueryResult;
	
	public PatientQueryResult getPatientQueryResult() {
        return patientQueryResult;
    }

    public void setPatientQueryResult(PatientQueryResult value) {
        this.patientQueryResult = value;
    }
	
}
