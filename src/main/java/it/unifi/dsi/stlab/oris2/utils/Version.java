/*
 * Loads the version string from /META-INF/oris.properties on the classpath on the first call and
 * caches it in a static field. Later calls return the cached value.
 */
package it.unifi.dsi.stlab.oris2.utils;

import it.unifi.dsi.stlab.oris2.OrisApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Version {

	private static String version;
	
	public static String getVersion() {
		if(version == null) {
			Properties props = new Properties();
			try (InputStream in = OrisApplication.class.getResourceAsStream("/META-INF/oris.properties")) {
				props.load(in);
				version = props.get("version").toString();
			} catch (IOException e) {
				// An I/O failure while reading is rethrown unchecked.
				throw new IllegalStateException(e);
			}
		}
		return version;
	}

}
