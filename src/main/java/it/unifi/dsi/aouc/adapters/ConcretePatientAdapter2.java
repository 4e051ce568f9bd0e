/*
 * Publishes a SOAP endpoint named concrete-patient-adapter2 that inherits command and query
 * handling from AbstractPatientAdapter. Its own notifyEvents logs a marker and returns a new empty
 * list on every call.
 */
package it.unifi.dsi.aouc.adapters;

import it.unifi.dsi.aouc.model.PatientEvent;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

/**
 * Shares portName, namespace, WSDL file and endpoint interface with ConcretePatientAdapter1, so
 * the two endpoints differ only in serviceName and in the marker each one logs.
 */
@WebService(serviceName = "concrete-patient-adapter2", 
			portName = "patient-adapter-soap", 
			targetNamespace = "http://www.aou-careggi.toscana.it/eai", 
			wsdlLocation = "file:aouc-adapter.wsdl",
			endpointInterface = "it.unifi.dsi.aouc.adapters.PatientAdapter")
public class ConcretePatientAdapter2 extends AbstractPatientAdapter implements PatientAdapter 
{
	
	public List<PatientEvent> notifyEvents() 
	{
		System.out.println("----------------- notifyEvents 2 -----------------");
		return new ArrayList<PatientEvent>();
	}
	
}
