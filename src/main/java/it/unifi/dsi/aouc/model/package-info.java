/**
 * Places this package's JAXB-bound elements in one namespace, qualified by default.
 */
@XmlSchema(namespace = "http://www.aou-careggi.toscana.it/eai", elementFormDefault = XmlNsForm.QUALIFIED)
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
