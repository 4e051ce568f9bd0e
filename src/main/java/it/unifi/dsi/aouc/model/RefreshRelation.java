package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for refreshRelation complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="refreshRelation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.aou-careggi.toscana.it/eai}patient"/>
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
@XmlType(name = "refreshRelation", propOrder = { "patient1", "patient2" })
public class RefreshRelation {

    // The schema refs "patient" twice. Both fields are annotated with the default name, so each is
    // emitted as an element named after its field ("patient1", "patient2") rather than "patient".
    @XmlElement(required = true)
    protected Patient patient1;
    // Order matters: propOrder puts patient1 before patient2.
    @XmlElement(required = true)
    protected Patient patient2;

    /**
     * Gets the value of the patient1 property.
     * 
     * @return possible object is {@link Patient }
     * 
     */
    public Patient getPatient1() {
	return this.patient1;
    }

    /**
     * Sets the value of the patient1 property.
     * 
     * @param value
     *            allowed object is {@link Patient }
     * 
     */
    public void setPatient1(final Patient value) {
	this.patient1 = value;
    }

    /**
     * Gets the value of the patient2 property.
     * 
     * @return possible object is {@link Patient }
     * 
     */
    public Patient getPatient2() {
	return this.patient2;
    }

    /**
     * Sets the value of the patient2 property.
     * 
     * @param value
     *            allowed object is {@link Patient }
     * 
     */
    public void setPatient2(final Patient value) {
	this.patient2 = value;
    }

}
