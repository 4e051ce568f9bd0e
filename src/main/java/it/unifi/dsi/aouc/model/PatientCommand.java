package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * 
 * <pre>
 * &lt;complexType name="patient-command">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="command-type" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "patient-command", propOrder = { "commandType", "timeStamp", "patient" })
public class PatientCommand {

    // The XML name "command-type" differs from the field name, so the explicit name is needed. It
    // is required, but null is not rejected at set time.
    @XmlElement(name = "command-type", required = true)
    protected String commandType;
    // XMLGregorianCalendar holds an xs:dateTime, so timezone presence and precision come from the
    // value as given.
    @XmlElement(name = "time-stamp", required = true)
    protected XMLGregorianCalendar timeStamp;
    // There is no explicit name, so the element is "patient" in the package namespace, matching
    // the schema ref.
    @XmlElement(required = true)
    protected Patient patient;

    /**
     * Gets the value of the commandType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCommandType() {
	return this.commandType;
    }

    /**
     * Sets the value of the commandType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCommandType(final String value) {
	this.commandType = value;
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
