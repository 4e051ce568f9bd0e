/*
 * Defines the SOAP contract of the patient identity manager. It accepts a patient event, builds
 * lists of commands and of queries for a given patient, and refreshes the relation between two
 * patients, reporting the boolean operations as result. Each operation is bound through
 * RequestWrapper and ResponseWrapper to wrapper beans in the model package. It uses the same
 * namespace as PatientAdapter, so both services exchange the same PatientEvent, PatientCommand and
 * PatientQuery types.
 */
package it.unifi.dsi.aouc.idm;

import it.unifi.dsi.aouc.model.ObjectFactory;
import it.unifi.dsi.aouc.model.Patient;
import it.unifi.dsi.aouc.model.PatientCommand;
import it.unifi.dsi.aouc.model.PatientEvent;
import it.unifi.dsi.aouc.model.PatientQuery;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "patient-identity-manager", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
@XmlSeeAlso({ObjectFactory.class})
public interface PatientIdentityManager 
{
	
	// Takes one event under the patient-event element name, the same name
	// PatientAdapter.notifyEvents uses for each event it returns.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-identity-manager/receiveEvent")
    @WebResult(name = "result", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "receiveEvent", className = "it.unifi.dsi.aouc.model.ReceiveEvent")
    @ResponseWrapper(localName = "receiveEventResponse", className = "it.unifi.dsi.aouc.model.ReceiveEventResponse")
    public boolean receiveEvent(
        @WebParam(name = "patient-event", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        PatientEvent patientEvent
    );
	
	// The returned list is serialized as repeated patient-command elements in
	// GenerateCommandsResponse. That is the same element name PatientAdapter.executeCommand
	// accepts for a single command.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-identity-manager/generateCommands")
    @WebResult(name = "patient-command", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "generateCommands", className = "it.unifi.dsi.aouc.model.GenerateCommands")
    @ResponseWrapper(localName = "generateCommandsResponse", className = "it.unifi.dsi.aouc.model.GenerateCommandsResponse")
    public List<PatientCommand> generateCommands(
        @WebParam(name = "patient", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        Patient patient
    );
	
	// The two patients travel as separate patient1 and patient2 elements inside the
	// RefreshRelation wrapper.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-identity-manager/refreshRelation")
    @WebResult(name = "result", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "refreshRelation", className = "it.unifi.dsi.aouc.model.RefreshRelation")
    @ResponseWrapper(localName = "refreshRelationResponse", className = "it.unifi.dsi.aouc.model.RefreshRelationResponse")
    public boolean refreshRelation(
        @WebParam(name = "patient1", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        Patient patient1,
        @WebParam(name = "patient2", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        Patient patient2
    );
	
	// Works like generateCommands: one patient goes in, and the list comes back as repeated
	// patient-query elements in GenerateQueriesResponse. That is the element name
	// PatientAdapter.executeQuery takes.
	@WebMethod(action = "http://www.aou-careggi.toscana.it/eai/patient-identity-manager/generateQueries")
    @WebResult(name = "patient-query", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
    @RequestWrapper(localName = "generateQueries", className = "it.unifi.dsi.aouc.model.GenerateQueries")
    @ResponseWrapper(localName = "generateQueriesResponse", className = "it.unifi.dsi.aouc.model.GenerateQueriesResponse")
    public List<PatientQuery> generateQueries(
        @WebParam(name = "patient", targetNamespace = "http://www.aou-careggi.toscana.it/eai")
        Patient patient
    );
	
	
}
