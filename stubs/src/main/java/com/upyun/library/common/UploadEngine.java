/*
 * Stand-in for the UpYun upload SDK's UploadEngine: a small working replacement that stores a
 * file by form upload to the project's own image server instead of the UpYun cloud.
 *
 * Request shape (one synchronous HTTP request per call):
 *
 *   POST <host>/formUpload.do
 *   Content-Type: multipart/form-data; boundary=...
 *     one text part per entry of the params map the caller passes (the app sends "bucket" and
 *       "path", e.g. "/abc/abcdef..._720_1280")
 *     "name"      the file name the caller passes (the app's picture id, "<md5>_<w>_<h>")
 *     "policy"    Base64 (no wrap) of the JSON object {"name":..., "expiration":<unix s + 1800>,
 *                 plus every params entry}
 *     "signature" UpYunUtils.md5(policy + "&" + secret), secret being the caller's api key
 *     "file"      the bytes, filename = name, Content-Type application/octet-stream
 *
 *   <host> is UpConfig.FORM_HOST, which the caller points at its image server.
 *   Any 2xx answer is success; the answer's body (or the error) goes to the complete listener.
 *
 * The listeners are called on the calling thread before formUpload returns.
 */
package com.upyun.library.common;

import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

public class UploadEngine {

    private static final String UPLOAD_PATH = "/formUpload.do";
    private static final long EXPIRATION_SECONDS = 1800;
    private static final int CHUNK = 8192;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static UploadEngine instance;

    private UploadEngine() {
    }

    public static synchronized UploadEngine getInstance() {
        if (instance == null) {
            instance = new UploadEngine();
        }
        return instance;
    }

    /**
     * Uploads data as the file name and answers whether the server took it. completeListener is
     * told the outcome; progressListener (may be null) is told as the request body goes out.
     */
    public boolean formUpload(byte[] data, String name, Map<String, Object> params, String apiKey,
                              UpCompleteListener completeListener, UpProgressListener progressListener) {
        boolean success;
        String result;
        try {
            String host = host();
            if (host == null || host.length() == 0) {
                throw new IOException("no upload host");
            }
            Response response = post(host + UPLOAD_PATH, data, name, params, apiKey, progressListener);
            success = response.code >= 200 && response.code < 300;
            result = response.body;
        } catch (IOException | JSONException | RuntimeException e) {
            success = false;
            result = e.toString();
        }
        if (completeListener != null) {
            completeListener.onComplete(success, result);
        }
        return success;
    }

    private static String host() {
        String host = UpConfig.FORM_HOST;
        while (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    private static Response post(String address, byte[] data, String name, Map<String, Object> params,
                                 String apiKey, UpProgressListener progressListener) throws IOException, JSONException {
        String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");

        JSONObject policyJson = new JSONObject();
        policyJson.put("name", name);
        policyJson.put("expiration", System.currentTimeMillis() / 1000 + EXPIRATION_SECONDS);
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = String.valueOf(entry.getValue());
                policyJson.put(entry.getKey(), value);
                writeField(head, boundary, entry.getKey(), value);
            }
        }
        String policy = Base64.encodeToString(policyJson.toString().getBytes(UTF_8), Base64.NO_WRAP);
        String signature = UpYunUtils.md5(policy + "&" + (apiKey == null ? "" : apiKey));
        writeField(head, boundary, "name", name);
        writeField(head, boundary, "policy", policy);
        writeField(head, boundary, "signature", signature);
        head.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        byte[] headBytes = head.toByteArray();
        byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(UTF_8);
        long total = headBytes.length + (long) data.length + tailBytes.length;

        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(UpConfig.CONNECT_TIMEOUT * 1000);
            connection.setReadTimeout(UpConfig.WRITE_TIMEOUT * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = connection.getOutputStream();
            try {
                long written = 0;
                out.write(headBytes);
                written += headBytes.length;
                for (int offset = 0; offset < data.length; offset += CHUNK) {
                    int count = Math.min(CHUNK, data.length - offset);
                    out.write(data, offset, count);
                    written += count;
                    if (progressListener != null) {
                        progressListener.onRequestProgress(written, total);
                    }
                }
                out.write(tailBytes);
                written += tailBytes.length;
                if (progressListener != null) {
                    progressListener.onRequestProgress(written, total);
                }
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, in == null ? "" : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static void writeField(ByteArrayOutputStream out, String boundary, String key, String value) throws IOException {
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + key + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                + value + "\r\n").getBytes(UTF_8));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[CHUNK];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    private static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
