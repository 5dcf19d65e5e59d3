// Stand-in for the app's backend (stubs/server): YouKuHandlers.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A plain stand-in for the outside video service a card's video plays on (YouKuWebActivity asks its
 * open API, at the address the setting youkuApiUrl names, for a video's play page): show.json
 * answers the video's id and the link of a play page, and that page only names the video; it
 * plays nothing.
 */
final class YouKuHandlers {

    private YouKuHandlers() {
    }

    static void register(Server server) {
        server.route("youku/v2/videos/show.json", false, YouKuHandlers::show);
        server.route("youku/play.html", false, YouKuHandlers::page);
    }

    /** v2/videos/show.json?video_id=: the video's id and its play page (404 without an id). */
    private static Reply show(Request req) {
        String id = req.str("video_id").trim();
        if (id.isEmpty()) {
            return Reply.status(404);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("link", Server.baseUrl() + "/youku/play.html?video_id=" + id);
        return Reply.json(o);
    }

    private static Reply page(Request req) {
        String id = req.str("video_id").replace("<", "").replace("&", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body><p>"
                + id + "</p></body></html>";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
