package it.unifi.dsi.aouc;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;

/**
 * Starts the two patient adapters and the identity manager as SOAP endpoints. Run it from the
 * repository root: the endpoints name their WSDL as file:aouc-adapter.wsdl and file:aouc-idm.wsdl,
 * which the SOAP runtime asks of the endpoint class's class loader, so the endpoint classes are
 * loaded by one that reads such names from the working directory. The host is the system property
 * aouc.host (default 127.0.0.1); the port is the first argument or the system property aouc.port
 * (default 8080).
 */
public class AoucServices {

	/**
	 * SERVICES and IMPLEMENTORS are parallel arrays: entry i of one is published with entry i of
	 * the other. The loop runs over SERVICES.length, so both must keep the same length and order.
	 */
	private static final String[] SERVICES = { "concrete-patient-adapter1", "concrete-patient-adapter2",
			"patient-identity-manager-service" };
	private static final String[] IMPLEMENTORS = { "it.unifi.dsi.aouc.adapters.ConcretePatientAdapter1",
			"it.unifi.dsi.aouc.adapters.ConcretePatientAdapter2", "it.unifi.dsi.aouc.idm.PatientIdentityManagerImpl" };

	public static List<Endpoint> publish(String host, int port) throws ReflectiveOperationException {
		ClassLoader loader = new WorkingDirectoryLoader();
		List<Endpoint> endpoints = new ArrayList<Endpoint>();
		for (int i = 0; i < SERVICES.length; i++) {
			// The implementor is loaded through WorkingDirectoryLoader rather than the application
			// loader, so the SOAP runtime resolves its file: WSDL name from the working directory.
			// Each implementor needs a no-argument constructor.
			Endpoint endpoint = Endpoint.create(loader.loadClass(IMPLEMENTORS[i]).getDeclaredConstructor().newInstance());
			// the schema that both WSDL files import, served beside them
			endpoint.setMetadata(Collections.<Source>singletonList(new StreamSource("file:aouc.xsd")));
			endpoint.publish("http://" + host + ":" + port + "/aouc/" + SERVICES[i]);
			endpoints.add(endpoint);
		}
		return endpoints;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		String port = args.length > 0 ? args[0] : System.getProperty("aouc.port", "8080");
		String host = System.getProperty("aouc.host", "127.0.0.1");
		// A port argument that is not a decimal int makes parseInt throw NumberFormatException
		// before anything is published.
		publish(host, Integer.parseInt(port));
		System.out.println("Services published on http://" + host + ":" + port + "/aouc/");
	}

	/** Loads this program's own classes itself and answers file: resource names from the working directory. */
	private static class WorkingDirectoryLoader extends URLClassLoader {

		WorkingDirectoryLoader() {
			// It reads from the same code source as this class, with the application loader as
			// parent.
			super(new URL[] { AoucServices.class.getProtectionDomain().getCodeSource().getLocation() },
					AoucServices.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Classes outside this package load parent-first. This package's classes are defined
			// by this loader itself, so their resource lookups come back here.
			if (!name.startsWith("it.unifi.dsi.aouc."))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				// findLoadedClass stops a class from being defined twice. A name absent from the
				// code source makes findClass throw ClassNotFoundException.
				return loaded != null ? loaded : findClass(name);
			}
		}

		@Override
		public URL getResource(String name) {
			try {
				// A name such as file:aouc-adapter.wsdl becomes a relative file URL, opened
				// against the working directory.
				return name.startsWith("file:") ? new URL(name) : super.getResource(name);
			} catch (MalformedURLException e) {
				// A malformed name is reported as null, the same as a resource that is not found.
				return null;
			}
		}
	}
}
