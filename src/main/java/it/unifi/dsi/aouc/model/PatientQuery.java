package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for patient-query complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patient-query">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cid" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "patient-query", propOrder = { "cid", "patient" })
public class PatientQuery {

    // The cid is required, and PatientQueryResult carries a cid of the same type, which lets a
    // query be paired with its result.
    @XmlElement(required = true)
    protected String cid;
    // Exactly one patient is expected. Unlike the result type, this is not a list.
    @XmlElement(required = true)
    protected Patient patient;

    /**
     * Gets the value of the cid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCid() {
	return this.cid;
    }

    /**
     * Sets the value of the cid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCid(final String value) {
	this.cid = value;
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
