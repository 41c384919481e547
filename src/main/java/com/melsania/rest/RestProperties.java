package com.melsania.rest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings read from rest.properties on the classpath, loaded once. A JVM system property of the
 * same name takes precedence over the file.
 */
public class RestProperties {

	private static final Logger log = Logger.getLogger(RestProperties.class);
	private static final String PROPERTIES_FILE = "rest.properties";
	private static final Properties properties = load();

	private RestProperties() {}

	/**
	 * @param key property name
	 * @return the system property, else the value in rest.properties, else null
	 */
	public static String getStringProperty(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}

	private static Properties load() {
		Properties props = new Properties();
		try (InputStream in = RestProperties.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			log.error("Cannot read " + PROPERTIES_FILE, e);
		}
		return props;
	}
}
