/*
 * Response wrapper for notifyEvents, holding any number of patient-event elements, including none.
 */
package it.unifi.dsi.aouc.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notifyEventsResponse", propOrder = {
    "patientEvent"
})
public class NotifyEventsResponse {

    @XmlElement(name = "patient-event")
    protected List<PatientEvent> patientEvent;

    // Creates the list lazily and returns the live list. An empty response and a response with no
    // patient-event elements both read as an empty list.
    public List<PatientEvent> getPatientEvent() {
        if (patientEvent == null) {
            patientEvent = new ArrayList<PatientEvent>();
        }
        return this.patientEvent;
    }

}
