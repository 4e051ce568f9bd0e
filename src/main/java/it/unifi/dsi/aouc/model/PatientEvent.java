package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for patient-event complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patient-event">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="event-type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="time-stamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element ref="{http://www.aou-careggi.toscana.it/eai}patient"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patient-event", propOrder = { "eventType", "timeStamp", "patient" })
public class PatientEvent {

    // "event-type" is hyphenated in XML, so the annotation name is needed to map it onto the
    // camel-case field.
    @XmlElement(name = "event-type", required = true)
    protected String eventType;
    // The "time-stamp" element is xs:dateTime. It is required, but nothing here rejects null.
    @XmlElement(name = "time-stamp", required = true)
    protected XMLGregorianCalendar timeStamp;
    // This is the nested "patient" element. It is marked required, yet a null value only fails
    // validation when marshalled.
    @XmlElement(required = true)
    protected Patient patient;

    /**
     * Gets the value of the eventType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEventType() {
	return this.eventType;
    }

    /**
     * Sets the value of the eventType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEventType(final String value) {
	this.eventType = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getTimeStamp() {
	return this.timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setTimeStamp(final XMLGregorianCalendar value) {
	this.timeStamp = value;
    }

    /**
     * Gets the value of the patient property.
     * 
     * @return possible object is {@link Patient }
     * 
     */
    public Patient getPatient() {
	return this.patient;
    }

    /**
     * Sets the value of the patient property.
     * 
     * @param value
     *            allowed object is {@link Patient }
     * 
     */
    public void setPatient(final Patient value) {
	this.patient = value;
    }

}
