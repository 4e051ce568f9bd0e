package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for the id element: one identifier of a patient, as text.
 * 
 * <pre>
 * &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "id")
public class Id {

    @XmlValue
    protected String value;

    public String getValue() {
	return this.value;
    }

    public void setValue(final String value) {
	this.value = value;
    }

}
