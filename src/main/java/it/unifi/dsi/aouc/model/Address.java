/*
 * Holds a postal address as a JAXB bean with four string fields. None of them is marked required,
 * so any may be null or absent in the XML.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the protected fields directly. propOrder therefore lists field names and
 * fixes the element order as street, city, zip-code, country.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "address", propOrder = {
    "street",
    "city",
    "zipCode",
    "country"
})
public class Address 
{
	
	protected String street;
    protected String city;
    // This is the only field whose XML name differs from its Java name.
    @XmlElement(name = "zip-code")
    protected String zipCode;
    protected String country;
    
    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        this.street = value;
    }
    
    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }
    
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        this.zipCode = value;
    }

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	
}
