// Stand-in for the app's backend (stubs/server): MediaHandlers.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's backend: media calls. The QR card: the md5 of the caller's
 * stored code picture (getQRMD5.do, "" while there is none) and storing it from an upload
 * (createQRAndUpLoad.do: codeMD5 names the file the upload client put). Web pages the app's
 * settings point at: a card's share page (h5/post/share.html?postedSetId=), made from the stored
 * card, with a link to its author's profile in the app.
 */
final class MediaHandlers {

    private final MediaStore media;
    private final PhotoStore photos;
    private final CardStore cards;
    private final AccountStore accounts;

    private MediaHandlers(Server server) {
        this.media = server.media;
        this.photos = server.photos;
        this.cards = server.cards;
        this.accounts = server.accounts;
    }

    static void register(Server server) {
        MediaHandlers h = new MediaHandlers(server);
        server.route("getQRMD5.do", true, h::qrCode);
        server.route("createQRAndUpLoad.do", true, h::storeQrCode);
        server.route("h5/post/share.html", false, h::cardPage);
    }

    /** h5/post/share.html?postedSetId=: the card's page (title, text, author linked to her profile); 404 for none. */
    private Reply cardPage(Request req) {
        CardStore.Card c = cards.get(req.first("postedSetId", "postedSetID"));
        if (c == null) {
            return Reply.status(404);
        }
        Account owner = accounts.byId(c.ownerId);
        String name = owner == null ? "" : owner.userName;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(c.title())
                + "</title></head><body><h1>" + escape(c.title()) + "</h1><p>" + escape(c.content()) + "</p>"
                + "<a href=\"lesdo://lesdo/jump?type=profile&amp;userID=" + escape(c.ownerId) + "\">" + escape(name)
                + "</a></body></html>";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** getQRMD5.do: codeMD5 of the caller's QR card picture (the picture's md5), "" when none is stored. */
    private Reply qrCode(Request req) {
        PhotoStore.Picture p = media.qrCode(req.user().userID);
        JsonObject o = Reply.ok(req);
        o.addProperty("codeMD5", p == null ? "" : p.md5);
        return Reply.json(o);
    }

    /** createQRAndUpLoad.do: the uploaded file named codeMD5 becomes the caller's QR card picture. */
    private Reply storeQrCode(Request req) {
        String name = req.str("codeMD5").trim();
        byte[] bytes = name.isEmpty() ? null : photos.takePending(name);
        if (bytes == null || bytes.length == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no uploaded picture named " + name);
        }
        PhotoStore.Picture p = photos.add(req.user().userID, bytes, "qr");
        media.setQrCode(req.user().userID, p);
        JsonObject o = Reply.ok(req);
        o.addProperty("codeMD5", p.md5);
        return Reply.json(o);
    }
}
