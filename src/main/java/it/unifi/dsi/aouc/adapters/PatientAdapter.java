/*
 * Defines the SOAP contract a patient adapter exposes: an operation with no input that returns a
 * list of patient events, execution of one patient command with a boolean outcome, and execution
 * of one patient query that returns a result. The JAX-WS annotations fix the element names, the
 * namespace and the SOAPAction URIs. They also name the request and response wrapper beans in the
 * model package, so renaming a parameter or result here changes what goes over the wire.
 */
package it.unifi.dsi.aouc.adapters;

import it.unifi.dsi.aouc.model.ObjectFactory;
import it.unifi.dsi.aouc.model.PatientCommand;
import it.unifi.dsi.aouc.model.PatientEvent;
import it.unifi.dsi.aouc.model.PatientQuery;
import it.unifi.dsi.aouc.model.PatientQueryResult;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * XmlSeeAlso on ObjectFactory makes the model classes it creates known to JAXB when the binding
 * context is built.
 */
@WebService(name = "patient-adapter", targetNamespace = "http://www.aou-careggi.toscana.it/eai" )
@XmlSeeAlso({ObjectFactory.class})
public interface PatientAdapter 
{
	
	// With no parameters, the NotifyEvents request wrapper is an empty element. Each returned
	// event becomes a repeated patient-event element in NotifyEventsResponse.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-adapter/notifyEvents")
    @WebResult(name = "patient-event", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "notifyEvents", className = "it.unifi.dsi.aouc.model.NotifyEvents")
    @ResponseWrapper(localName = "notifyEventsResponse", className = "it.unifi.dsi.aouc.model.NotifyEventsResponse")	
    public List<PatientEvent> notifyEvents();
	
	// The boolean return travels as the result element of ExecuteCommandResponse, and the command
	// as the patient-command element of ExecuteCommand.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-adapter/executeCommand")
    @WebResult(name = "result", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "executeCommand", className = "it.unifi.dsi.aouc.model.ExecuteCommand")
    @ResponseWrapper(localName = "executeCommandResponse", className = "it.unifi.dsi.aouc.model.ExecuteCommandResponse")
    public boolean executeCommand(
        @WebParam(name = "patient-command", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        PatientCommand patientCommand
    );
	
	// These element names must stay equal to the ones declared on the fields of ExecuteQuery and
	// ExecuteQueryResponse.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-adapter/executeQuery")
	@WebResult(name = "patient-query-result", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
	@RequestWrapper(localName = "executeQuery", className = "it.unifi.dsi.aouc.model.ExecuteQuery")
	@ResponseWrapper(localName = "executeQueryResponse", className = "it.unifi.dsi.aouc.model.ExecuteQueryResponse")
	public PatientQueryResult executeQuery(
			@WebParam(name = "patient-query", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
			PatientQuery patientQuery
	);
   
}
