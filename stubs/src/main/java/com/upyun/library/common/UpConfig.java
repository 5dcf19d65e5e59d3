/*
 * Stand-in for the UpYun upload SDK's UpConfig: settings of the upload engine. The app sets the
 * two timeouts; FORM_HOST is the address uploads go to (see UploadEngine).
 */
package com.upyun.library.common;

public final class UpConfig {

    /** Seconds to wait for the connection. */
    public static int CONNECT_TIMEOUT = 15;

    /** Seconds the request body may take to go out and the answer to come back. */
    public static int WRITE_TIMEOUT = 30;

    /**
     * Address the form upload is POSTed to. When null, the engine uses the app's image server
     * address (see UploadEngine); the system property "upyun.form.host" sets it too, and the app
     * points it at its image server.
     */
    public static String FORM_HOST = System.getProperty("upyun.form.host");

    private UpConfig() {
    }
}
