// Stand-in for the app's backend (stubs/server): Request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend: one request as the app sends it,
 * made readable. The parameters are the JSON of the cmd (or log) form field
 * once decrypted, or the JSON body, or the query; route is the path without its
 * service prefix (/api, /sns, /img), e.g. "login.do" or "getSecurityCode.do".
 */
public final class Request {

    public final String method;
    public final String path;
    public final String route;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final JsonObject params;
    public final byte[] body;
    /** The Content-Type header, or null. */
    public final String contentType;
    /** The key the request was encrypted with, or null for a plain request. */
    public final String cipherKey;

    /** The logged-in account, set by the server for calls that need one. */
    Account user;

    Request(String method, String path, String route, Map<String, String> query, Map<String, String> form,
            JsonObject params, byte[] body, String cipherKey, String contentType) {
        this.method = method;
        this.path = path;
        this.route = route;
        this.query = query;
        this.form = form;
        this.params = params;
        this.body = body;
        this.cipherKey = cipherKey;
        this.contentType = contentType;
    }

    /** A parameter as text (JSON first, then the query), or "" when absent. */
    public String str(String name) {
        if (params != null && params.has(name) && !params.get(name).isJsonNull()) {
            JsonElement e = params.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String q = query.get(name);
        return q == null ? "" : q;
    }

    /** The first of the named parameters that is present and not empty, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = str(n).trim();
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public String funcID() {
        return str("funcID");
    }

    public Account user() {
        return user;
    }
}
