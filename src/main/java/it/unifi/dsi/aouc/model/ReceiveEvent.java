package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for receiveEvent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="receiveEvent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.aou-careggi.toscana.it/eai}patient-event"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "receiveEvent", propOrder = { "patientEvent" })
public class ReceiveEvent {

    // This single required child is the hyphenated "patient-event" element. Null is accepted by
    // the setter but invalid on the wire.
    @XmlElement(name = "patient-event", required = true)
    protected PatientEvent patientEvent;

    /**
     * Gets the value of the patientEvent property.
     * 
     * @return possible object is {@link PatientEvent }
     * 
     */
    public PatientEvent getPatientEvent() {
	return this.patientEvent;
    }

    /**
     * Sets the value of the patientEvent property.
     * 
     * @param value
     *            allowed object is {@link PatientEvent }
     * 
     */
    public void setPatientEvent(final PatientEvent value) {
	this.patientEvent = value;
    }

}
