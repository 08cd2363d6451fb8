/*
 * Loads webmeter.properties from the classpath once, when the class initializes, and serves its
 * values by key.
 */
package com.af.plugins.iot;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * 物联网表配置，读自 webmeter.properties
 */
public class WebMeterInfo {

    private static final Properties PROPERTIES = new Properties();

    static {
        // If the resource is missing, the stream is null, load fails, and class initialization
        // fails.
        try (InputStream in = WebMeterInfo.class.getResourceAsStream("/webmeter.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getString(String key) {
        // Returns null for an absent key.
        return PROPERTIES.getProperty(key);
    }
}
