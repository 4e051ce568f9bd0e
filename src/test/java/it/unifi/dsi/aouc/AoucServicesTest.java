/*
 * Publishes the services on a free local port once before all tests, builds SOAP clients from each
 * service's WSDL, and checks what every operation answers. The two patient adapters and the
 * identity manager answer with empty lists and false flags, and a query result echoes the caller's
 * cid. A query with no body must come back as a SOAP fault that names patientQuery. All endpoints
 * are stopped once, after the last test.
 */
package it.unifi.dsi.aouc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.unifi.dsi.aouc.adapters.PatientAdapter;
import it.unifi.dsi.aouc.idm.PatientIdentityManager;
import it.unifi.dsi.aouc.model.Id;
import it.unifi.dsi.aouc.model.Patient;
import it.unifi.dsi.aouc.model.PatientCommand;
import it.unifi.dsi.aouc.model.PatientEvent;
import it.unifi.dsi.aouc.model.PatientQuery;
import it.unifi.dsi.aouc.model.PatientQueryResult;

import java.net.ServerSocket;
import java.net.URL;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Calls every operation of the three published endpoints through a SOAP client. */
public class AoucServicesTest {

	private static final String NS = "http://www.aou-careggi.toscana.it/eai";
	private static String base;
	private static List<Endpoint> endpoints;

	@BeforeClass
	public static void publish() throws Exception {
		int port;
		// Binding port 0 makes the system pick a free port; try-with-resources closes the socket
		// before publish, releasing the port for the endpoints.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// base and endpoints are static because @BeforeClass and @AfterClass methods must be
		// static; stop walks the list set here.
		endpoints = AoucServices.publish("127.0.0.1", port);
		base = "http://127.0.0.1:" + port + "/aouc/";
	}

	@AfterClass
	public static void stop() {
		for (Endpoint endpoint : endpoints)
			endpoint.stop();
	}

	private static <T> T client(String service, Class<T> type) throws Exception {
		// Reads the WSDL at base plus the service name, so publish must have run first; the QName
		// pairs NS with the service name, and getPort returns a proxy implementing the given
		// interface.
		return Service.create(new URL(base + service + "?wsdl"), new QName(NS, service)).getPort(type);
	}

	/**
	 * A patient whose only content is one identifier with the given value.
	 */
	private static Patient patient(String id) {
		Patient patient = new Patient();
		Id value = new Id();
		value.setValue(id);
		patient.getId().add(value);
		return patient;
	}

	@Test
	public void adaptersAnswerEventsCommandsAndQueries() throws Exception {
		// Both adapters get the same calls and must give the same answers.
		for (String service : new String[] { "concrete-patient-adapter1", "concrete-patient-adapter2" }) {
			PatientAdapter adapter = client(service, PatientAdapter.class);
			assertTrue(adapter.notifyEvents().isEmpty());

			PatientCommand command = new PatientCommand();
			command.setCommandType("merge");
			command.setTimeStamp(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-12-12T10:00:00"));
			command.setPatient(patient("A1"));
			assertFalse(adapter.executeCommand(command));

			PatientQuery query = new PatientQuery();
			query.setCid("cid-7");
			query.setPatient(patient("A1"));
			PatientQueryResult result = adapter.executeQuery(query);
			// The cid of the query comes back in the result, even though the patient list is
			// empty.
			assertEquals("cid-7", result.getCid());
			assertTrue(result.getPatient().isEmpty());
		}
	}

	@Test
	public void queryWithoutPatientQueryIsAFault() throws Exception {
		try {
			// Passing null sends a request without its patient-query body; the fault message must
			// name that element.
			client("concrete-patient-adapter1", PatientAdapter.class).executeQuery(null);
			fail("a query without patient-query must fail");
		} catch (SOAPFaultException e) {
			assertTrue(e.getMessage().contains("patientQuery"));
		}
	}

	@Test
	public void identityManagerAnswersEveryOperation() throws Exception {
		PatientIdentityManager manager = client("patient-identity-manager-service", PatientIdentityManager.class);
		PatientEvent event = new PatientEvent();
		event.setEventType("admission");
		event.setTimeStamp(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-12-12T10:00:00"));
		event.setPatient(patient("B2"));
		// Each operation gives its empty answer: false for the event and the relation, empty lists
		// for commands and queries.
		assertFalse(manager.receiveEvent(event));
		assertTrue(manager.generateCommands(patient("B2")).isEmpty());
		assertFalse(manager.refreshRelation(patient("B2"), patient("C3")));
		assertTrue(manager.generateQueries(patient("B2")).isEmpty());
	}
}
