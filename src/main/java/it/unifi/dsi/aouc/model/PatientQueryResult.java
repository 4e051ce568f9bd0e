package it.unifi.dsi.aouc.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for patient-query-result complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patient-query-result">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://www.aou-careggi.toscana.it/eai}patient" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patient-query-result", propOrder = { "cid", "patient" })
public class PatientQueryResult {

    // The cid is required here too, so it can pair this result with a PatientQuery. A result
    // containing no patients still has one.
    @XmlElement(required = true)
    protected String cid;
    // Zero or more patients are allowed, so an empty or null list is a valid "no match" result.
    protected List<Patient> patient;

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
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the patient property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPatient().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Patient }
     * 
     * 
     */
    public List<Patient> getPatient() {
	// The list is created lazily. A missing list and an empty list marshal identically, with no
	// patient elements.
	if (this.patient == null) {
	    this.patient = new ArrayList<>();
	}
	return this.patient;
    }

}
