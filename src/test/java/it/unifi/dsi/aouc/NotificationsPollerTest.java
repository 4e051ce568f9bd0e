/*
 * Checks that NotificationsPoller's transform turns the payload it is given into a JBI WSDL 1.1
 * wrapper message of type inputMsg, whose part holds a notifyEvents request element.
 */
package it.unifi.dsi.aouc;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class NotificationsPollerTest {

	@Test
	public void transformGivesTheNotifyEventsRequestInAJbiWrapper() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getElementsByTagNameNS and getLocalName to find the
		// wrapper part and the request by namespace.
		factory.setNamespaceAware(true);
		String message = (String) new NotificationsPoller().transform("anything");
		Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(message))).getDocumentElement();
		assertEquals("inputMsg", root.getAttribute("type"));
		Element part = (Element) root.getElementsByTagNameNS("http://java.sun.com/xml/ns/jbi/wsdl-11-wrapper", "part").item(0);
		Element request = (Element) part.getElementsByTagNameNS("http://www.aou-careggi.toscana.it/eai", "*").item(0);
		assertEquals("notifyEvents", request.getLocalName());
	}
}
