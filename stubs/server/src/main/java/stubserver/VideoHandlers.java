// Stand-in for the app's backend (stubs/server): VideoHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: films and trailers, answered from the catalog
 * (VideoStore) and from what users do. The trailer's calls (xxwa/mainContent.do: its video, play
 * counts, stills, actors and features; xxwa/postedInfo.do: the cards of its topic; xxwa/share.do),
 * the cinema (queryCinema.do: a page of films, offset and count, and the films shown as banners),
 * a film by id (lesfilm/filmInfo.do, lesfilm/stagePics.do; an unknown id is refused) and its share
 * (lesfilm/share.do names no film: the film the caller last opened). A video's address
 * (lesfilm/play.do?videoId=) counts a play each time a player fetches it.
 */
final class VideoHandlers {

    /** The result protocal/Service hands to the screen's own error handling. */
    static final int SERVICE_ERROR = 1001;
    /** Plays within this time count as watching now. */
    private static final long WATCHING_MS = 10 * 60 * 1000L;

    private final VideoStore videos;
    private final CardStore cards;
    private final AccountStore accounts;
    private final RelationStore relations;

    private VideoHandlers(Server server) {
        this.videos = server.videos;
        this.cards = server.cards;
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        VideoHandlers h = new VideoHandlers(server);
        server.route("xxwa/mainContent.do", true, h::mainContent);
        server.route("xxwa/postedInfo.do", true, h::postedInfo);
        server.route("xxwa/share.do", true, h::shareTrailer);
        server.route("queryCinema.do", true, h::cinema);
        server.route("lesfilm/filmInfo.do", true, h::filmInfo);
        server.route("lesfilm/stagePics.do", true, h::stagePics);
        server.route("lesfilm/share.do", true, h::shareFilm);
        server.route("lesfilm/play.do", false, h::play);
    }

    private static String playUrl(String videoId) {
        return Server.baseUrl() + "/lesfilm/play.do?videoId=" + videoId;
    }

    /** xxwa/mainContent.do: the trailer as VideoTrailerActivity reads it. */
    private Reply mainContent(Request req) {
        VideoStore.Film f = videos.trailer();
        JsonObject o = Reply.ok(req);
        o.addProperty("shareUrl", Server.baseUrl() + "/site/");
        o.addProperty("isShared", videos.shared(f, req.user().userID));
        o.addProperty("playNum", videos.plays(f.videoId(), Long.MAX_VALUE / 2));
        o.addProperty("onPlaynum", videos.plays(f.videoId(), WATCHING_MS));
        JsonObject main = new JsonObject();
        main.addProperty("videoId", f.videoId());
        main.addProperty("videoUrl", playUrl(f.videoId()));
        main.addProperty("videoPicId", f.videoPic.pid);
        main.addProperty("videoPicIdMD5", f.videoPic.md5);
        o.add("mainVideo", main);
        o.addProperty("headPicId", f.head.pid);
        o.addProperty("headPicIdMD5", f.head.md5);
        stills(o, f);
        JsonArray actors = new JsonArray();
        for (int i = 0; i < f.actors.size(); i++) {
            Account a = f.actors.get(i);
            JsonObject src = f.data.getAsJsonArray("actors").get(i).getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("id", a.userID);
            b.addProperty("picId", a.coverPid);
            b.addProperty("picIdMD5", a.coverMd5);
            b.addProperty("name", a.userName);
            b.addProperty("job", src.get("job").getAsString());
            b.addProperty("isFocus", relations.follows(req.user(), a) ? 1 : 0);
            b.addProperty("focusButtonColor", src.get("buttonColor").getAsString());
            actors.add(b);
        }
        o.add("actorsInfo", actors);
        JsonArray features = new JsonArray();
        for (int i = 0; i < f.featurePics.size(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("featureVideoId", f.videoId() + "-" + (i + 1));
            b.addProperty("featurePicId", f.featurePics.get(i).pid);
            b.addProperty("featurePicIdMD5", f.featurePics.get(i).md5);
            b.addProperty("featureContent", feature(f, i).get("title").getAsString());
            features.add(b);
        }
        o.add("featureList", features);
        return Reply.json(o);
    }

    private static JsonObject feature(VideoStore.Film f, int i) {
        return f.data.getAsJsonArray("features").get(i).getAsJsonObject();
    }

    private static void stills(JsonObject o, VideoStore.Film f) {
        JsonArray pids = new JsonArray();
        JsonArray md5s = new JsonArray();
        for (PhotoStore.Picture p : f.stills) {
            pids.add(p.pid);
            md5s.add(p.md5);
        }
        o.add("stagePicIdsInfo", pids);
        o.add("stagePicIdsInfoMD5", md5s);
    }

    /** The cards of the film's topic, newest first, as the card lists name them. */
    private JsonArray posts(VideoStore.Film f) {
        JsonArray list = new JsonArray();
        for (CardStore.Card c : cards.ofTopic(f.text("topicId"))) {
            if (c.deleted() || c.hidden()) {
                continue;
            }
            Account owner = accounts.byId(c.ownerId);
            JsonObject b = new JsonObject();
            b.addProperty("postedSetId", c.postedSetId);
            b.addProperty("postedTitle", c.title());
            b.addProperty("content", c.content());
            b.add("picIds", VideoStore.strings(c.picIds()));
            b.addProperty("userId", c.ownerId);
            b.addProperty("userName", owner == null ? "" : owner.userName);
            b.addProperty("userPicId", owner == null ? "" : owner.coverPid);
            b.addProperty("userPicIdMD5", owner == null ? "" : owner.coverMd5);
            list.add(b);
        }
        return list;
    }

    /** xxwa/postedInfo.do: the cards of the trailer's topic. */
    private Reply postedInfo(Request req) {
        JsonObject o = Reply.ok(req);
        o.add("postedSetInfo", posts(videos.trailer()));
        return Reply.json(o);
    }

    /** xxwa/share.do: the caller shared the trailer. */
    private Reply shareTrailer(Request req) {
        videos.share(videos.trailer(), req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    /** lesfilm/share.do: the caller shared the film she last opened. */
    private Reply shareFilm(Request req) {
        VideoStore.Film f = videos.lastOpened(req.user().userID);
        if (f == null) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no film was opened");
        }
        videos.share(f, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    /** queryCinema.do: count films from offset, and (on the first page) the films shown as banners. */
    private Reply cinema(Request req) {
        List<VideoStore.Film> all = videos.all();
        int offset = Math.max(0, parse(req.str("offset"), 0));
        int count = Math.max(0, parse(req.str("count"), 20));
        JsonArray movies = new JsonArray();
        JsonArray banners = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            VideoStore.Film f = all.get(i);
            String url = "lesdo://lesdo/jump?type=lesfilm&filmId=" + f.filmId;
            if (i >= offset && i < offset + count) {
                JsonObject m = new JsonObject();
                m.addProperty("filmId", f.filmId);
                m.addProperty("name", f.filmId);
                m.addProperty("title", f.text("title"));
                m.addProperty("filmNameForList", f.text("listName"));
                m.addProperty("introduction", f.text("introduction"));
                m.addProperty("filmType", f.number("filmType"));
                m.addProperty("coverPicIdMD5", f.cover.md5);
                m.addProperty("postedSetId", "");
                m.addProperty("scanNum", videos.plays(f.videoId(), Long.MAX_VALUE / 2));
                m.addProperty("type", 7);
                m.addProperty("url", url);
                movies.add(m);
            }
            if (offset == 0 && f.data.has("banner") && f.data.get("banner").getAsBoolean()) {
                JsonObject b = new JsonObject();
                b.addProperty("type", 7);
                b.addProperty("filmId", f.filmId);
                b.addProperty("title", f.text("title"));
                b.addProperty("coverPicId", f.head.pid);
                b.addProperty("coverPicIdMD5", f.head.md5);
                b.addProperty("url", url);
                banners.add(b);
            }
        }
        JsonObject o = Reply.ok(req);
        o.add("bannerList", banners);
        o.add("movieList", movies);
        return Reply.json(o);
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** lesfilm/filmInfo.do: one film as ComVideoActivity reads it (VideoItem); the caller has opened it. */
    private Reply filmInfo(Request req) {
        VideoStore.Film f = videos.get(req.first("filmID", "filmId"));
        if (f == null) {
            return Reply.fail(req, SERVICE_ERROR, "这部影片不存在");
        }
        videos.opened(req.user().userID, f);
        JsonObject o = Reply.ok(req);
        o.addProperty("videoId", f.filmId);
        o.addProperty("title", f.text("title"));
        o.addProperty("descColor", f.text("descColor"));
        o.addProperty("headPicId", f.head.pid);
        o.addProperty("headPicIdMD5", f.head.md5);
        o.addProperty("topicDesc", f.text("topicDesc"));
        o.addProperty("isMember", f.number("isMember"));
        JsonObject main = new JsonObject();
        main.addProperty("videoUrl", playUrl(f.videoId()));
        main.addProperty("videoPicId", f.videoPic.pid);
        main.addProperty("videoPicIdMD5", f.videoPic.md5);
        o.add("mainVideo", main);
        o.add("layoutInfo", videos.layout());
        JsonArray actors = new JsonArray();
        for (int i = 0; i < f.actors.size(); i++) {
            Account a = f.actors.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("actorId", a.userID);
            b.addProperty("actorName", a.userName);
            b.addProperty("roleName", f.data.getAsJsonArray("actors").get(i).getAsJsonObject().get("job").getAsString());
            b.addProperty("actorPicId", a.coverPid);
            b.addProperty("actorPicIdMD5", a.coverMd5);
            actors.add(b);
        }
        o.add("actorsInfo", actors);
        stills(o, f);
        JsonArray features = new JsonArray();
        for (int i = 0; i < f.featurePics.size(); i++) {
            JsonObject b = new JsonObject();
            String id = f.videoId() + "-" + (i + 1);
            b.addProperty("featureId", id);
            b.addProperty("featureTitle", feature(f, i).get("title").getAsString());
            b.addProperty("featurePicId", f.featurePics.get(i).pid);
            b.addProperty("featurePicIdMD5", f.featurePics.get(i).md5);
            b.addProperty("featureVideoUrl", playUrl(id));
            features.add(b);
        }
        o.add("featureList", features);
        o.add("interviewList", new JsonArray());
        o.add("postedSetInfo", posts(f));
        return Reply.json(o);
    }

    /** lesfilm/stagePics.do: all stills of a film, with its title. */
    private Reply stagePics(Request req) {
        VideoStore.Film f = videos.get(req.first("filmID", "filmId"));
        if (f == null) {
            return Reply.fail(req, SERVICE_ERROR, "这部影片不存在");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("title", f.text("title"));
        stills(o, f);
        return Reply.json(o);
    }

    /** lesfilm/play.do?videoId=: a player fetches the video; the play is counted (the bytes are a placeholder). */
    private Reply play(Request req) {
        String id = req.str("videoId");
        String filmId = id.contains("-") ? id.substring(0, id.lastIndexOf('-')) : id;
        if (videos.get(filmId) == null) {
            return Reply.status(404);
        }
        videos.play(id);
        return Reply.bytes(("video " + id).getBytes(StandardCharsets.UTF_8), "video/mp4");
    }
}
