package com.android.yooyang.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties, read from build.prop in the system folder.
 */
public class BuildProperties {

    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    /** The value of name, or null when build.prop does not set it. */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
