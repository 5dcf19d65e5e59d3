// Stand-in for the app's backend (stubs/server): PhotoHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the photo calls of the picture
 * server (AppConfig.imgClientUrl). Uploads (uploadPhoto.do, funcID 15, with the
 * bytes in picFileByte or put before through the raw upload
 * /img/upload/{file name}), the picture at the address the app builds
 * (GET getPhotoByPid.do?pid= with an id or md5; as a cmd, funcID 21, it answers
 * imageData in Base64), the head picture of each of the users asked for
 * (getPIDList.do), a user's list (getPhotoListByUid.do),
 * cover (setCoverByPid.do), visibility (updatePhoto.do, funcID 18; 4 on another's
 * picture reports it) and delete
 * (deletePhotoById.do, funcID 19); the album of a user (query/userRelation.do,
 * funcID 21240) and the head pictures of several users (findUserHeadList.do).
 * An upload of authType 1 (the head picture) becomes the cover.
 */
final class PhotoHandlers {

    private final PhotoStore photos;
    private final AccountStore accounts;
    private final RelationStore relations;

    private PhotoHandlers(Server server) {
        this.photos = server.photos;
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        PhotoHandlers h = new PhotoHandlers(server);
        server.route("upload/", false, h::rawUpload);
        server.route("formUpload.do", false, h::formUpload);
        server.route("uploadPhoto.do", true, h::uploadPhoto);
        server.route("getPhotoByPid.do", false, h::getPhoto);
        server.funcRoute("21", true, h::getPhoto);
        server.route("getPIDList.do", true, h::pidList);
        server.route("getPhotoListByUid.do", true, h::list);
        server.funcRoute("36", true, h::list);
        server.route("setCoverByPid.do", true, h::setCover);
        server.route("updatePhoto.do", true, h::updatePhoto);
        server.route("deletePhotoById.do", true, h::delete);
        server.funcRoute("19", true, h::delete);
        server.route("query/userRelation.do", true, h::list);
        server.route("findUserHeadList.do", true, h::heads);
        server.route("user/findUserHeadList.do", true, h::heads);
    }

    /** PUT/POST /img/upload/{name}: raw picture bytes, kept under the name until uploadPhoto claims them. */
    private Reply rawUpload(Request req) {
        String name = req.route.substring("upload/".length());
        if (name.contains("/")) {
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        if (name.isEmpty() || req.body.length == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a file name and bytes are needed");
        }
        photos.putPending(name, req.body);
        JsonObject o = Reply.ok(req);
        o.addProperty("name", name);
        o.addProperty("md5", PhotoStore.md5(req.body));
        return Reply.json(o);
    }

    /** POST formUpload.do (multipart: name, file, ...): the upload client's form upload, kept like a raw upload. */
    private Reply formUpload(Request req) {
        String type = req.contentType;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a multipart body is needed");
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(req.body, StandardCharsets.ISO_8859_1);
        String name = "";
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (head.contains("name=\"file\"")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (head.contains("name=\"name\"")) {
                name = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        if (name.isEmpty() || file == null || file.length == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a file name and bytes are needed");
        }
        photos.putPending(name, file);
        JsonObject o = Reply.ok(req);
        o.addProperty("name", name);
        o.addProperty("md5", PhotoStore.md5(file));
        return Reply.json(o);
    }

    /** uploadPhoto.do (funcID 15): stores the picture for the caller; the first one, or a head picture (authType 1), becomes the cover. */
    private Reply uploadPhoto(Request req) {
        byte[] bytes = null;
        String inline = req.str("picFileByte");
        if (!inline.isEmpty()) {
            try {
                bytes = Base64.getMimeDecoder().decode(inline);
            } catch (IllegalArgumentException e) {
                return Reply.fail(req, Reply.BAD_REQUEST, "picFileByte is not Base64");
            }
        } else if (!req.str("MD5").isEmpty()) {
            bytes = photos.takePending(req.str("MD5"));
        }
        if (bytes == null || bytes.length == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no picture was sent");
        }
        Account u = req.user();
        PhotoStore.Picture p = photos.add(u.userID, bytes, req.str("authType"));
        if (u.coverPid.isEmpty() || "1".equals(p.authType())) {
            makeCover(u, p);
        }
        JsonObject o = Reply.ok(req);
        describe(o, p);
        return Reply.json(o);
    }

    /** The picture: bytes for a GET (?pid=), imageData (Base64) for a cmd (picID). */
    private Reply getPhoto(Request req) {
        String key = req.first("pid", "picID", "picId", "md5");
        PhotoStore.Picture p = photos.find(key);
        if (req.cipherKey == null) {
            return p == null ? Reply.status(404) : Reply.bytes(p.bytes, PhotoStore.contentType(p.bytes));
        }
        if (p == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such picture");
        }
        JsonObject o = Reply.ok(req);
        describe(o, p);
        o.addProperty("imageData", Base64.getEncoder().encodeToString(p.bytes));
        return Reply.json(o);
    }

    /** findUserHeadList.do: the cover (head picture) of each of findUserIds, as picInfoList of userPicId, userPicIdMD5. */
    private Reply heads(Request req) {
        JsonElement ids = req.params == null ? null : req.params.get("findUserIds");
        if (ids == null || !ids.isJsonArray()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "findUserIds is a list of user ids");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            Account a = accounts.byId(id.getAsString());
            if (a != null) {
                JsonObject item = new JsonObject();
                item.addProperty("userID", a.userID);
                item.addProperty("userPicId", a.coverPid);
                item.addProperty("userPicIdMD5", a.coverMd5);
                list.add(item);
            }
        }
        JsonObject o = Reply.ok(req);
        o.add("picInfoList", list);
        return Reply.json(o);
    }

    /**
     * getPIDList.do (funcID 51): the head picture of each user of list (each a userID), in order:
     * list of picIDs and listMD5 of their md5s ("" for a user with none), length the users asked.
     */
    private Reply pidList(Request req) {
        JsonElement asked = req.params == null ? null : req.params.get("list");
        if (asked == null || !asked.isJsonArray()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "list is a list of userID");
        }
        JsonArray pids = new JsonArray();
        JsonArray md5s = new JsonArray();
        for (JsonElement item : asked.getAsJsonArray()) {
            JsonElement id = item.isJsonObject() ? item.getAsJsonObject().get("userID") : null;
            Account a = id == null || id.isJsonNull() ? null : accounts.byId(id.getAsString());
            pids.add(a == null ? "" : a.coverPid);
            md5s.add(a == null ? "" : a.coverMd5);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("length", String.valueOf(pids.size()));
        o.add("list", pids);
        o.add("listMD5", md5s);
        return Reply.json(o);
    }

    /** A user's pictures (userID of list[0], findUID, findUserId (query/userRelation.do, funcID 21240), or the caller): list of picID, picIDMD5, authType, isCover; listMD5 the picIDMD5s alone. */
    private Reply list(Request req) {
        String userId = req.first("findUID", "findUserId");
        if (req.params != null && req.params.has("list") && req.params.get("list").isJsonArray()) {
            JsonArray asked = req.params.getAsJsonArray("list");
            if (asked.size() > 0 && asked.get(0).isJsonObject()) {
                JsonElement id = asked.get(0).getAsJsonObject().get("userID");
                if (id != null && !id.isJsonNull()) {
                    userId = id.getAsString();
                }
            }
        }
        if (userId.isEmpty()) {
            userId = req.user().userID;
        }
        Account owner = accounts.byId(userId);
        if (owner == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        List<PhotoStore.Picture> pics = photos.ofUser(userId);
        JsonArray array = new JsonArray();
        JsonArray md5s = new JsonArray();
        for (PhotoStore.Picture p : pics) {
            JsonObject item = new JsonObject();
            describe(item, p);
            array.add(item);
            md5s.add(item.get("picIDMD5"));
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", userId);
        o.addProperty("length", String.valueOf(pics.size()));
        o.add("list", array);
        o.add("listMD5", md5s);
        o.addProperty("picID", owner.coverPid);
        o.addProperty("picIDMD5", owner.coverMd5);
        return Reply.json(o);
    }

    /** setCoverByPid.do: makes one of the caller's pictures the head picture. */
    private Reply setCover(Request req) {
        PhotoStore.Picture p = own(req);
        if (p == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such picture of yours");
        }
        makeCover(req.user(), p);
        JsonObject o = Reply.ok(req);
        describe(o, p);
        return Reply.json(o);
    }

    /** updatePhoto.do (funcID 18): sets the picture's imageAuthType (who may see it); 4 on another's picture reports it. */
    private Reply updatePhoto(Request req) {
        PhotoStore.Picture other = photos.find(req.first("picID", "picId", "pid"));
        if (other != null && "4".equals(req.str("imageAuthType")) && !other.ownerId.equals(req.user().userID)) {
            relations.report(req.user(), accounts.byId(other.ownerId), "", other.pid);
            return Reply.json(Reply.ok(req));
        }
        PhotoStore.Picture p = own(req);
        if (p == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such picture of yours");
        }
        photos.setAuthType(p, req.first("imageAuthType", "authType"));
        JsonObject o = Reply.ok(req);
        describe(o, p);
        return Reply.json(o);
    }

    /** deletePhotoById.do (funcID 19): deletes one of the caller's pictures; a deleted cover passes to the newest left. */
    private Reply delete(Request req) {
        PhotoStore.Picture p = own(req);
        if (p == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such picture of yours");
        }
        photos.remove(p);
        Account u = req.user();
        if (p.pid.equals(u.coverPid)) {
            List<PhotoStore.Picture> left = photos.ofUser(u.userID);
            if (left.isEmpty()) {
                synchronized (accounts) {
                    u.coverPid = "";
                    u.coverMd5 = "";
                }
            } else {
                makeCover(u, left.get(left.size() - 1));
            }
        }
        return Reply.json(Reply.ok(req));
    }

    private PhotoStore.Picture own(Request req) {
        PhotoStore.Picture p = photos.find(req.first("picID", "picId", "pid"));
        return p != null && p.ownerId.equals(req.user().userID) ? p : null;
    }

    private void makeCover(Account u, PhotoStore.Picture p) {
        photos.setCover(p);
        synchronized (accounts) {
            u.coverPid = p.pid;
            u.coverMd5 = p.md5;
        }
    }

    private static void describe(JsonObject o, PhotoStore.Picture p) {
        o.addProperty("picID", p.pid);
        o.addProperty("picIDMD5", p.md5);
        o.addProperty("authType", p.authType());
        o.addProperty("isCover", p.cover() ? 1 : 0);
    }
}
