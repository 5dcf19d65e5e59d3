// Stand-in for the app's backend (stubs/server): Reply.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: a reply. JSON replies carry the
 * protocol's result (0 = success) and reason, and the request's funcID, which
 * the client's RequestBuilder.parseResponse dispatches on; the server seals them
 * with the request's key when the request came encrypted. A reply can also be
 * raw bytes (a picture) or an HTTP error status.
 */
public final class Reply {

    // result codes the client code handles (RequestBuilder.parseResponse, BindLDActivity)
    public static final int OK = 0;
    public static final int ACCOUNT_EXISTS = 2;
    public static final int TOKEN_ERROR = 5;
    public static final int BAD_ACCOUNT = 6;
    public static final int WRONG_PASSWORD = 7;
    public static final int BAD_ACCOUNT_FORMAT = 9;
    public static final int BANNED = 15;
    public static final int NOT_FOUND = 110;
    public static final int BAD_REQUEST = 300;

    final JsonObject json;
    final byte[] bytes;
    final String contentType;
    final int status;

    private Reply(JsonObject json, byte[] bytes, String contentType, int status) {
        this.json = json;
        this.bytes = bytes;
        this.contentType = contentType;
        this.status = status;
    }

    public static Reply json(JsonObject json) {
        return new Reply(json, null, null, 200);
    }

    public static Reply bytes(byte[] data, String contentType) {
        return new Reply(null, data, contentType, 200);
    }

    public static Reply status(int status) {
        return new Reply(null, new byte[0], "text/plain", status);
    }

    /** A success body: result 0, empty reason, the request's funcID. */
    public static JsonObject ok(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("result", OK);
        o.addProperty("reason", "");
        if (!req.funcID().isEmpty()) {
            o.addProperty("funcID", req.funcID());
        }
        return o;
    }

    /** A failure: the result code and its reason. */
    public static Reply fail(Request req, int code, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("reason", reason);
        if (!req.funcID().isEmpty()) {
            o.addProperty("funcID", req.funcID());
        }
        return json(o);
    }
}
