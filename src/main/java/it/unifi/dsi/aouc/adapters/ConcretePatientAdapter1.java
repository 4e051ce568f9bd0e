/*
 * Publishes a SOAP endpoint named concrete-patient-adapter1 that inherits command and query
 * handling from AbstractPatientAdapter. Its own notifyEvents logs a marker and returns a new empty
 * list on every call.
 */
package it.unifi.dsi.aouc.adapters;

import it.unifi.dsi.aouc.model.PatientEvent;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

/**
 * The contract comes from the PatientAdapter interface and the file-based WSDL. portName and
 * targetNamespace are the same as in ConcretePatientAdapter2; only serviceName differs.
 */
@WebService(serviceName = "concrete-patient-adapter1", 
			portName = "patient-adapter-soap", 
			targetNamespace = "http://www.aou-careggi.toscana.it/eai", 
			wsdlLocation = "file:aouc-adapter.wsdl",
			endpointInterface = "it.unifi.dsi.aouc.adapters.PatientAdapter")
public class ConcretePatientAdapter1 extends AbstractPatientAdapter implements PatientAdapter 
{
	
	
	public List<PatientEvent> notifyEvents() 
	{	
		System.out.println("----------------- notifyEvents 1 -----------------");
		return new ArrayList<PatientEvent>();
		
	}
	
	
}
