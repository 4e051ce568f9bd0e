/*
 * Response wrapper for generateQueries, holding any number of patient-query elements, including
 * none.
 */
package it.unifi.dsi.aouc.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generateQueriesResponse", propOrder = {
    "patientQuery"
})
public class GenerateQueriesResponse 
{
	
	@XmlElement(name = "patient-query")
    protected List<PatientQuery> patientQuery;
    
	// Never returns null: an absent list becomes an empty ArrayList on the first call. Later calls
	// return that same list, and changes to it change this object.
	public List<PatientQuery> getPatientQuery() {
        if (patientQuery == null) {
            patientQuery = new ArrayList<PatientQuery>();
        }
        return this.patientQuery;
    }
	 
}
