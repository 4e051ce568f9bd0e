/*
 * Builds one constant XML request message and returns it for any input.
 */
package it.unifi.dsi.aouc;

public class NotificationsPoller {
	
	public Object transform (Object o) {
		// The argument is never read, so each call returns the same JBI WSDL 1.1 wrapper whose
		// single part holds an empty notifyEvents element.
		return "<jbi:message xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:jbi=\"http://java.sun.com/xml/ns/jbi/wsdl-11-wrapper\" "
				+ "xmlns:aouc=\"http://www.aou-careggi.toscana.it/eai\" type=\"inputMsg\">"
				+ "<jbi:part>"
				+ "<aouc:notifyEvents></aouc:notifyEvents>"
				+ "</jbi:part>"
				+ "</jbi:message>";
	}
}
