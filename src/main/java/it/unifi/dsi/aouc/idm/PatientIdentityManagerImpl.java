/*
 * Publishes the identity manager contract as a SOAP endpoint bound to a file-based WSDL. None of
 * its operations reads its arguments: both list operations return null and both boolean operations
 * return false.
 */
package it.unifi.dsi.aouc.idm;

import it.unifi.dsi.aouc.model.Patient;
import it.unifi.dsi.aouc.model.PatientCommand;
import it.unifi.dsi.aouc.model.PatientEvent;
import it.unifi.dsi.aouc.model.PatientQuery;

import java.util.List;

import javax.jws.WebService;

@WebService(serviceName = "patient-identity-manager-service", 
			portName = "patient-identity-manager-soap", 
			targetNamespace = "http://www.aou-careggi.toscana.it/eai", 
			wsdlLocation = "file:aouc-idm.wsdl",
			endpointInterface = "it.unifi.dsi.aouc.idm.PatientIdentityManager")
public class PatientIdentityManagerImpl implements PatientIdentityManager 
{
	
	/**
	 * Callers get null here rather than an empty list, so they must check for null before
	 * iterating.
	 */
	public List<PatientCommand> generateCommands(Patient patient) 
	{
		return null;
	}

	public List<PatientQuery> generateQueries(Patient patient) 
	{
		return null;
	}

	public boolean receiveEvent(PatientEvent patientEvent) 
	{
		return false;
	}

	public boolean refreshRelation(Patient patient1, Patient patient2) 
	{
		return false;
	}

	
}
