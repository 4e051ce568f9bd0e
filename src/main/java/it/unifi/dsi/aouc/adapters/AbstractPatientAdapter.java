/*
 * Shared default handling for two PatientAdapter operations: a command is logged to standard
 * output and reported as not executed. A query is answered with a fresh result that carries over
 * only the query's cid.
 */
package it.unifi.dsi.aouc.adapters;

import it.unifi.dsi.aouc.model.ObjectFactory;
import it.unifi.dsi.aouc.model.PatientCommand;
import it.unifi.dsi.aouc.model.PatientQuery;
import it.unifi.dsi.aouc.model.PatientQueryResult;

public abstract class AbstractPatientAdapter implements PatientAdapter 
{
	
	public boolean executeCommand(PatientCommand patientCommand) 
	{
		System.out.println("----------------- executeCommand -----------------");
		return false;
	}

	
	public PatientQueryResult executeQuery(PatientQuery patientQuery) 
	{
		
		ObjectFactory of = new ObjectFactory();
		PatientQueryResult patientQueryResult = of.createPatientQueryResult();
		// The cid is the only value copied from the query. A null patientQuery throws
		// NullPointerException here, before anything is printed.
		patientQueryResult.setCid(patientQuery.getCid());
		
		System.out.println("----------------- executeQuery " + patientQuery.getCid() + " -----------------");		
		
		return patientQueryResult;
		
	}

	
}
