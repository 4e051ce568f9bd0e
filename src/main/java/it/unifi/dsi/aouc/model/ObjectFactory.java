package it.unifi.dsi.aouc.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the it.unifi.dsi.aouc.model package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName in this class shares one namespace URI, which must match the namespace declared
     * in package-info. A mismatch would stop JAXB from matching incoming root elements to these
     * factory methods.
     */
    private final static QName _ReceiveEvent_QNAME = new QName("http://www.aou-careggi.toscana.it/eai", "receiveEvent");
    /**
     * Each QName local part has to equal the name attribute of the matching XmlElementDecl below.
     * If the two drift apart, marshalled output and unmarshalling lookup disagree about the
     * element name.
     */
    private final static QName _GenerateQueriesResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "generateQueriesResponse");
    private final static QName _GenerateQueries_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "generateQueries");
    private final static QName _ExecuteQuery_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "executeQuery");
    /**
     * The local part is hyphenated ("patient-query-result") while the Java type is camel case. The
     * XML spelling is fixed by the schema and cannot be derived from the class name.
     */
    private final static QName _PatientQueryResult_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "patient-query-result");
    private final static QName _ExecuteQueryResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "executeQueryResponse");
    private final static QName _GenerateCommands_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "generateCommands");
    private final static QName _RefreshRelationResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "refreshRelationResponse");
    private final static QName _ExecuteCommand_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "executeCommand");
    /**
     * Hyphenated element name "patient-query". Renaming it to match the Java class would break
     * documents that are valid against the schema.
     */
    private final static QName _PatientQuery_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "patient-query");
    /**
     * Hyphenated element name "patient-event". The same name is used by ReceiveEvent's field
     * annotation, so the two must change together.
     */
    private final static QName _PatientEvent_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "patient-event");
    private final static QName _NotifyEvents_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "notifyEvents");
    private final static QName _GenerateCommandsResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "generateCommandsResponse");
    private final static QName _RefreshRelation_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "refreshRelation");
    private final static QName _ExecuteCommandResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "executeCommandResponse");
    /**
     * The element "patient" is referenced by PatientCommand, PatientEvent, PatientQuery,
     * PatientQueryResult and RefreshRelation, so renaming it affects all of them.
     */
    private final static QName _Patient_QNAME = new QName("http://www.aou-careggi.toscana.it/eai", "patient");
    /**
     * Hyphenated element name "patient-command". It must agree with the XmlElementDecl on
     * createPatientCommand.
     */
    private final static QName _PatientCommand_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "patient-command");
    private final static QName _NotifyEventsResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "notifyEventsResponse");
    private final static QName _ReceiveEventResponse_QNAME = new QName("http://www.aou-careggi.toscana.it/eai",
	    "receiveEventResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: it.unifi.dsi.aouc.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ReceiveEvent }
     * 
     */
    public ReceiveEvent createReceiveEvent() {
	// The no-argument create methods only instantiate the bound classes. They do not wrap them in
	// an element, so the result carries no root element name of its own.
	return new ReceiveEvent();
    }

    /**
     * Create an instance of {@link ExecuteCommand }
     * 
     */
    public ExecuteCommand createExecuteCommand() {
	return new ExecuteCommand();
    }

    /**
     * Create an instance of {@link NotifyEventsResponse }
     * 
     */
    public NotifyEventsResponse createNotifyEventsResponse() {
	return new NotifyEventsResponse();
    }

    /**
     * Create an instance of {@link RefreshRelationResponse }
     * 
     */
    public RefreshRelationResponse createRefreshRelationResponse() {
	return new RefreshRelationResponse();
    }

    /**
     * Create an instance of {@link GenerateQueriesResponse }
     * 
     */
    public GenerateQueriesResponse createGenerateQueriesResponse() {
	return new GenerateQueriesResponse();
    }

    /**
     * Create an instance of {@link PatientQuery }
     * 
     */
    public PatientQuery createPatientQuery() {
	return new PatientQuery();
    }

    /**
     * Create an instance of {@link Address }
     * 
     */
    public Address createAddress() {
	// Address and Id have plain factory methods here but no XmlElementDecl in this class. They
	// therefore cannot be marshalled as root elements through this factory.
	return new Address();
    }

    /**
     * Create an instance of {@link GenerateCommands }
     * 
     */
    public GenerateCommands createGenerateCommands() {
	return new GenerateCommands();
    }

    /**
     * Create an instance of {@link RefreshRelation }
     * 
     */
    public RefreshRelation createRefreshRelation() {
	return new RefreshRelation();
    }

    /**
     * Create an instance of {@link GenerateCommandsResponse }
     * 
     */
    public GenerateCommandsResponse createGenerateCommandsResponse() {
	return new GenerateCommandsResponse();
    }

    /**
     * Create an instance of {@link Patient }
     * 
     */
    public Patient createPatient() {
	return new Patient();
    }

    /**
     * Create an instance of {@link NotifyEvents }
     * 
     */
    public NotifyEvents createNotifyEvents() {
	return new NotifyEvents();
    }

    /**
     * Create an instance of {@link ReceiveEventResponse }
     * 
     */
    public ReceiveEventResponse createReceiveEventResponse() {
	return new ReceiveEventResponse();
    }

    /**
     * Create an instance of {@link ExecuteQuery }
     * 
     */
    public ExecuteQuery createExecuteQuery() {
	return new ExecuteQuery();
    }

    /**
     * Create an instance of {@link ExecuteQueryResponse }
     * 
     */
    public ExecuteQueryResponse createExecuteQueryResponse() {
	return new ExecuteQueryResponse();
    }

    /**
     * Create an instance of {@link PatientQueryResult }
     * 
     */
    public PatientQueryResult createPatientQueryResult() {
	return new PatientQueryResult();
    }

    /**
     * Create an instance of {@link PatientCommand }
     * 
     */
    public PatientCommand createPatientCommand() {
	return new PatientCommand();
    }

    /**
     * Create an instance of {@link Id }
     * 
     */
    public Id createId() {
	// Id gets a plain factory method only. Patient refers to the "id" element, but this class
	// declares no QName for it.
	return new Id();
    }

    /**
     * Create an instance of {@link PatientEvent }
     * 
     */
    public PatientEvent createPatientEvent() {
	return new PatientEvent();
    }

    /**
     * Create an instance of {@link ExecuteCommandResponse }
     * 
     */
    public ExecuteCommandResponse createExecuteCommandResponse() {
	return new ExecuteCommandResponse();
    }

    /**
     * Create an instance of {@link GenerateQueries }
     * 
     */
    public GenerateQueries createGenerateQueries() {
	return new GenerateQueries();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ReceiveEvent }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ReceiveEvent }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "receiveEvent")
    public JAXBElement<ReceiveEvent> createReceiveEvent(ReceiveEvent value) {
	// The scope argument is null, which makes this a global element declaration rather than one
	// local to an enclosing type. The value is wrapped as given, and null is passed through into
	// the element.
	return new JAXBElement<>(_ReceiveEvent_QNAME, ReceiveEvent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GenerateQueriesResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link GenerateQueriesResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "generateQueriesResponse")
    public JAXBElement<GenerateQueriesResponse> createGenerateQueriesResponse(GenerateQueriesResponse value) {
	// The declared type passed here must be the same class as the generic parameter, otherwise
	// JAXB resolves the element to the wrong binding.
	return new JAXBElement<>(_GenerateQueriesResponse_QNAME, GenerateQueriesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenerateQueries }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link GenerateQueries }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "generateQueries")
    public JAXBElement<GenerateQueries> createGenerateQueries(GenerateQueries value) {
	return new JAXBElement<>(_GenerateQueries_QNAME, GenerateQueries.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteQuery }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ExecuteQuery }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "executeQuery")
    public JAXBElement<ExecuteQuery> createExecuteQuery(ExecuteQuery value) {
	return new JAXBElement<>(_ExecuteQuery_QNAME, ExecuteQuery.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PatientQueryResult }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link PatientQueryResult }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "patient-query-result")
    public JAXBElement<PatientQueryResult> createPatientQueryResult(PatientQueryResult value) {
	// The patient-query-result element wraps a PatientQueryResult, whose patient list may be
	// empty. An empty list still yields a valid element that carries only its cid.
	return new JAXBElement<>(_PatientQueryResult_QNAME, PatientQueryResult.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ExecuteQueryResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ExecuteQueryResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "executeQueryResponse")
    public JAXBElement<ExecuteQueryResponse> createExecuteQueryResponse(ExecuteQueryResponse value) {
	return new JAXBElement<>(_ExecuteQueryResponse_QNAME, ExecuteQueryResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenerateCommands }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link GenerateCommands }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "generateCommands")
    public JAXBElement<GenerateCommands> createGenerateCommands(GenerateCommands value) {
	return new JAXBElement<>(_GenerateCommands_QNAME, GenerateCommands.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RefreshRelationResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link RefreshRelationResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "refreshRelationResponse")
    public JAXBElement<RefreshRelationResponse> createRefreshRelationResponse(RefreshRelationResponse value) {
	return new JAXBElement<>(_RefreshRelationResponse_QNAME, RefreshRelationResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ExecuteCommand }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ExecuteCommand }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "executeCommand")
    public JAXBElement<ExecuteCommand> createExecuteCommand(ExecuteCommand value) {
	return new JAXBElement<>(_ExecuteCommand_QNAME, ExecuteCommand.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientQuery }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link PatientQuery }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "patient-query")
    public JAXBElement<PatientQuery> createPatientQuery(PatientQuery value) {
	// The element name "patient-query" comes from the static QName, not from the value, so any
	// PatientQuery instance is emitted under this name.
	return new JAXBElement<>(_PatientQuery_QNAME, PatientQuery.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientEvent }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link PatientEvent }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "patient-event")
    public JAXBElement<PatientEvent> createPatientEvent(PatientEvent value) {
	// The patient-event element produced here is the same element that ReceiveEvent nests as its
	// single required child.
	return new JAXBElement<>(_PatientEvent_QNAME, PatientEvent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NotifyEvents }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link NotifyEvents }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "notifyEvents")
    public JAXBElement<NotifyEvents> createNotifyEvents(NotifyEvents value) {
	return new JAXBElement<>(_NotifyEvents_QNAME, NotifyEvents.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GenerateCommandsResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link GenerateCommandsResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "generateCommandsResponse")
    public JAXBElement<GenerateCommandsResponse> createGenerateCommandsResponse(GenerateCommandsResponse value) {
	return new JAXBElement<>(_GenerateCommandsResponse_QNAME, GenerateCommandsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RefreshRelation }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link RefreshRelation }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "refreshRelation")
    public JAXBElement<RefreshRelation> createRefreshRelation(RefreshRelation value) {
	return new JAXBElement<>(_RefreshRelation_QNAME, RefreshRelation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ExecuteCommandResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ExecuteCommandResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "executeCommandResponse")
    public JAXBElement<ExecuteCommandResponse> createExecuteCommandResponse(ExecuteCommandResponse value) {
	return new JAXBElement<>(_ExecuteCommandResponse_QNAME, ExecuteCommandResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Patient }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link Patient }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "patient")
    public JAXBElement<Patient> createPatient(Patient value) {
	// This wraps a Patient as a standalone global element. The same type also appears nested by
	// reference inside the command, event and query types.
	return new JAXBElement<>(_Patient_QNAME, Patient.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PatientCommand }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link PatientCommand }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "patient-command")
    public JAXBElement<PatientCommand> createPatientCommand(PatientCommand value) {
	// The PatientCommand is wrapped under "patient-command". Its required children are not checked
	// here, so missing fields only surface at marshal or validation time.
	return new JAXBElement<>(_PatientCommand_QNAME, PatientCommand.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link NotifyEventsResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link NotifyEventsResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "notifyEventsResponse")
    public JAXBElement<NotifyEventsResponse> createNotifyEventsResponse(NotifyEventsResponse value) {
	return new JAXBElement<>(_NotifyEventsResponse_QNAME, NotifyEventsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ReceiveEventResponse }{@code >}
     * 
     * @param value
     * @return {@link JAXBElement }{@code <}{@link ReceiveEventResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.aou-careggi.toscana.it/eai", name = "receiveEventResponse")
    public JAXBElement<ReceiveEventResponse> createReceiveEventResponse(ReceiveEventResponse value) {
	return new JAXBElement<>(_ReceiveEventResponse_QNAME, ReceiveEventResponse.class, null, value);
    }

}
