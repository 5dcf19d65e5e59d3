// Part of the stand-in for the Rong IM library (see RongIMClient): the HTTP calls to the relay.
package io.rong.imlib;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Properties;

/**
 * The relay of the app's backend stand-in (stubs/server, ImHandlers) at
 * {server}/im/: plain JSON over HTTP. The server base is the system property
 * yooyang.server when set, else server.base of the app's settings file
 * (yooyang.properties on the class path), as the app's own AppConfig takes it.
 */
final class Relay {

    /** An answer other than HTTP 200. */
    static final class StatusException extends IOException {
        StatusException(int status) {
            super("relay answered HTTP " + status);
        }
    }

    private static final String SERVER_PROPERTY = "yooyang.server";
    private static final String SETTINGS = "yooyang.properties";
    private static final int CONNECT_TIMEOUT = 10_000;

    private Relay() {
    }

    static String base() {
        String b = System.getProperty(SERVER_PROPERTY);
        if (b == null || b.trim().isEmpty()) {
            Properties p = new Properties();
            try (InputStream in = Relay.class.getClassLoader().getResourceAsStream(SETTINGS)) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException ignored) {
                // no settings: the default below
            }
            b = p.getProperty("server.base", "http://127.0.0.1:8080");
        }
        b = b.trim();
        while (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        return b;
    }

    /** POSTs the JSON body to im/{call}; answers the JSON reply. */
    static JSONObject post(String call, JSONObject body, int readTimeout) throws IOException {
        HttpURLConnection c = open(base() + "/im/" + call, readTimeout);
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            c.setFixedLengthStreamingMode(out.length);
            try (OutputStream os = c.getOutputStream()) {
                os.write(out);
            }
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    /** GETs im/{call} with the query of the object's fields; answers the JSON reply. */
    static JSONObject get(String call, JSONObject query, int readTimeout) throws IOException {
        StringBuilder url = new StringBuilder(base()).append("/im/").append(call);
        char sep = '?';
        for (Iterator<String> it = query.keys(); it.hasNext(); ) {
            String k = it.next();
            url.append(sep).append(URLEncoder.encode(k, "UTF-8")).append('=')
                    .append(URLEncoder.encode(query.optString(k), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection c = open(url.toString(), readTimeout);
        try {
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    private static HttpURLConnection open(String url, int readTimeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(CONNECT_TIMEOUT);
        c.setReadTimeout(readTimeout);
        c.setUseCaches(false);
        return c;
    }

    private static JSONObject read(HttpURLConnection c) throws IOException {
        int status = c.getResponseCode();
        if (status != 200) {
            throw new StatusException(status);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        try {
            return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("relay answered no JSON", e);
        }
    }
}
