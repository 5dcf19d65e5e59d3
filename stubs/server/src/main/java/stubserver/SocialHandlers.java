// Stand-in for the app's backend (stubs/server): SocialHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: social moments (RetrofitService's
 * SocialApi, paths social/*.do). Post (createSocial), the lists (getSocials by
 * query type: newest, near by distance or time, a topic's; getIncludeRecommendSocials
 * with the topic's counts; getFriendSocials: the caller's and those of whom the
 * caller follows; getUserSocial), a moment's detail with its comments, like (once
 * per user), comment or reply, delete a moment (its author) or a comment (its
 * author or the moment's), report either, who liked it, and the user's location
 * (setLocation.do, funcID 38); and the moments page's followed cards (moments.do,
 * from CardStore). Every list is read from the stores.
 */
final class SocialHandlers {

    /** Query types of GetSocialsBaseRequest (BaseSocialListFragment). */
    static final int NEAR = 1;
    static final int NEAR_30 = 2;
    /** Near nearQueryType: by distance (1) or by time (2). */
    static final int BY_TIME = 2;
    /** A near list's first stage reaches this far (km); the second stage up to NEAR_30_KM. */
    static final double NEAR_KM = 5;
    static final double NEAR_30_KM = 30;

    private final SocialStore socials;
    private final AccountStore accounts;
    private final RelationStore relations;
    private final TopicStore topics;
    private final CardStore cardStore;
    private final CardHandlers cards;
    private final PhotoStore photos;

    SocialHandlers(Server server) {
        this.photos = server.photos;
        this.cardStore = server.cards;
        this.cards = new CardHandlers(server);
        this.socials = server.socials;
        this.accounts = server.accounts;
        this.relations = server.relations;
        this.topics = server.topics;
    }

    static void register(Server server) {
        SocialHandlers h = new SocialHandlers(server);
        server.route("social/createSocial.do", true, h::create);
        server.route("social/getSocials.do", true, h::list);
        server.route("social/getIncludeRecommendSocials.do", true, h::list);
        server.route("social/getFriendSocials.do", true, h::friends);
        server.route("social/getUserSocial.do", true, h::ofUser);
        server.route("social/detailSocial.do", true, h::detail);
        server.route("social/likeSocial.do", true, h::like);
        server.route("social/createComment.do", true, h::comment);
        server.route("social/removeSocial.do", true, h::remove);
        server.route("social/removeComment.do", true, h::removeComment);
        server.route("social/informSocial.do", true, h::inform);
        server.route("social/informComment.do", true, h::informComment);
        server.route("social/getSocialLikeList.do", true, h::likeList);
        server.route("setLocation.do", true, h::setLocation);
        server.route("moments.do", true, h::moments);
    }

    // ---- posting ----

    /** createSocial: content, picIds (upload names, claimed from the pending uploads), longitude, latitude, topicId. */
    private Reply create(Request req) {
        String content = req.str("content").trim();
        List<String> pics = CardHandlers.strings(req, "picIds");
        if (content.isEmpty() && pics.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a moment needs text or a picture");
        }
        for (String name : pics) {
            photos.claimPending(req.user().userID, name);   // a picture uploaded under this name becomes the author's
        }
        SocialStore.Social s = socials.create(req.user().userID);
        synchronized (s) {
            s.content = content;
            s.picIds.addAll(pics);
            s.topicId = topics.get(req.str("topicId")) != null ? req.str("topicId") : "";
            s.longitude = number(req.str("longitude"));
            s.latitude = number(req.str("latitude"));
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", req.user().userID);
        o.addProperty("socialId", s.socialId);
        return Reply.json(o);
    }

    // ---- lists ----

    /** getSocials / getIncludeRecommendSocials: queryType, nearQueryType, longitude, latitude, offset, count, topicId. */
    private Reply list(Request req) {
        int type = CardHandlers.intOf(req.str("queryType"), 3);
        double lon = number(req.str("longitude"));
        double lat = number(req.str("latitude"));
        String topicId = req.str("topicId");
        List<SocialStore.Social> chosen = new ArrayList<>();
        for (SocialStore.Social s : socials.all()) {
            if (!topicId.isEmpty() && !topicId.equals(s.topicId)) {
                continue;
            }
            if (type == NEAR || type == NEAR_30) {
                double km = km(lat, lon, s);
                if (km < 0 || (type == NEAR ? km > NEAR_KM : km <= NEAR_KM || km > NEAR_30_KM)) {
                    continue;
                }
            }
            chosen.add(s);
        }
        if ((type == NEAR || type == NEAR_30) && CardHandlers.intOf(req.str("nearQueryType"), 1) != BY_TIME) {
            chosen.sort((a, b) -> Double.compare(km(lat, lon, a), km(lat, lon, b)));
        }
        JsonObject o = page(req, chosen, lat, lon);
        o.addProperty("socialQueryType", type);
        if (!topicId.isEmpty() && topics.get(topicId) != null) {
            JsonObject info = new JsonObject();
            info.addProperty("title", topics.get(topicId).title);
            info.addProperty("socialCount", chosen.size());
            java.util.Set<String> users = new java.util.HashSet<>();
            int browse = 0;
            for (SocialStore.Social s : chosen) {
                users.add(s.ownerId);
                synchronized (s) {
                    browse += s.browseNum;
                }
            }
            info.addProperty("socialUserCount", users.size());
            info.addProperty("socialBrowCount", browse);
            o.add("topicInfo", info);
        }
        return Reply.json(o);
    }

    /** getFriendSocials: the caller's moments and those of the users the caller follows. */
    private Reply friends(Request req) {
        Account me = req.user();
        List<SocialStore.Social> chosen = new ArrayList<>();
        for (SocialStore.Social s : socials.all()) {
            Account owner = accounts.byId(s.ownerId);
            if (s.ownerId.equals(me.userID) || owner != null && relations.follows(me, owner)) {
                chosen.add(s);
            }
        }
        return Reply.json(page(req, chosen, number(req.str("latitude")), number(req.str("longitude"))));
    }

    /** getUserSocial: one user's moments (findUserId, as GetUserSocialBaseRequest names her, else the caller's). */
    private Reply ofUser(Request req) {
        String target = req.first("findUserId", "targetUserId", "uId", "targetId");
        if (target.isEmpty()) {
            target = req.user().userID;
        }
        List<SocialStore.Social> chosen = new ArrayList<>();
        for (SocialStore.Social s : socials.all()) {
            if (s.ownerId.equals(target)) {
                chosen.add(s);
            }
        }
        return Reply.json(page(req, chosen, number(req.str("latitude")), number(req.str("longitude"))));
    }

    private JsonObject page(Request req, List<SocialStore.Social> all, double lat, double lon) {
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray data = new JsonArray();
        for (int i = offset; i < all.size() && data.size() < count; i++) {
            data.add(bean(all.get(i), req.user(), lat, lon));
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", req.user().userID);
        o.add("socialData", data);
        o.addProperty("offset", offset);
        o.addProperty("count", data.size());
        o.addProperty("islastPage", offset + data.size() >= all.size() ? 1 : 0);
        return o;
    }

    /** One moment as the lists show it (domain.social.Social). */
    private JsonObject bean(SocialStore.Social s, Account viewer, double lat, double lon) {
        JsonObject b = new JsonObject();
        owner(b, s.ownerId, viewer);
        synchronized (s) {
            b.addProperty("socialId", s.socialId);
            b.addProperty("socialContent", s.content);
            b.add("socialImgMD5", CardHandlers.array(s.picIds));
            b.addProperty("browseNum", String.valueOf(s.browseNum));
            b.addProperty("likeNum", String.valueOf(s.likers.size()));
            b.addProperty("todayIsEnjoy", s.likers.contains(viewer.userID) ? 1 : 0);
            b.addProperty("topicId", s.topicId);
            b.addProperty("topicName", topicName(s.topicId));
        }
        b.addProperty("commentNum", String.valueOf(socials.comments(s.socialId).size()));
        b.addProperty("isRecommend", 0);
        b.addProperty("distanceDesc", distance(lat, lon, s));
        b.addProperty("releaseTime", CardHandlers.time(s.time));
        return b;
    }

    /** The author's fields every moment carries. */
    private void owner(JsonObject b, String ownerId, Account viewer) {
        Account owner = accounts.byId(ownerId);
        b.addProperty("uId", ownerId);
        b.addProperty("uName", owner == null ? "" : owner.userName);
        b.addProperty("uHeadPortraitMD5", owner == null ? "" : owner.coverMd5);
        b.addProperty("isFoucus", owner != null && relations.follows(viewer, owner) ? 1 : 0);
        b.addProperty("memberLevel", 0);
        b.addProperty("vipStatus", 0);
        b.addProperty("isMaxVip", 0);
        b.addProperty("isVisit", 0);
    }

    /**
     * moments.do (the moments page's followed cards): a page (offset, 20) of the cards of the
     * users the caller follows, newest first, each as a card moment (type 1).
     */
    private Reply moments(Request req) {
        Account me = req.user();
        List<CardStore.Card> followed = new ArrayList<>();
        for (CardStore.Card c : cardStore.all()) {
            Account owner = accounts.byId(c.ownerId);
            if (owner != null && relations.follows(me, owner)) {
                followed.add(c);
            }
        }
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        JsonArray list = new JsonArray();
        for (int i = offset; i < followed.size() && list.size() < 20; i++) {
            JsonObject data = cards.bean(followed.get(i), me);
            data.addProperty("isAttention", true);
            JsonObject m = new JsonObject();
            m.addProperty("type", 1);
            m.add("data", data);
            list.add(m);
        }
        JsonObject o = Reply.ok(req);
        o.add("momentsList", list);
        o.add("recommendUser", new JsonArray());
        o.addProperty("isShowStartMoments", 0);
        return Reply.json(o);
    }

    // ---- one moment ----

    private SocialStore.Social social(Request req) {
        return socials.get(req.str("socialId"));
    }

    private static Reply gone(Request req) {
        return Reply.fail(req, Reply.NOT_FOUND, "this moment does not exist");
    }

    /** detailSocial: the moment, who liked it, and a page (offset, count) of its comments, oldest first. */
    private Reply detail(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        Account me = req.user();
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 10);
        double lat = number(req.str("latitude"));
        double lon = number(req.str("longitude"));
        JsonObject o = Reply.ok(req);
        owner(o, s.ownerId, me);
        List<SocialStore.Comment> comments = socials.comments(s.socialId);
        synchronized (s) {
            if (offset == 0) {
                s.browseNum++;
            }
            o.addProperty("socialId", s.socialId);
            o.addProperty("socialContent", s.content);
            o.add("socialImgMD5", CardHandlers.array(s.picIds));
            o.addProperty("likeNum", String.valueOf(s.likers.size()));
            o.addProperty("isLike", s.likers.contains(me.userID) ? 1 : 0);
            o.addProperty("topicId", s.topicId);
            o.addProperty("topicName", topicName(s.topicId));
            JsonArray likeUsers = new JsonArray();
            JsonArray likeList = new JsonArray();
            for (String id : s.likers) {
                Account a = accounts.byId(id);
                JsonObject l = new JsonObject();
                l.addProperty("likeUserId", id);
                l.addProperty("likeUserHeadMD5", a == null ? "" : a.coverMd5);
                likeUsers.add(l);
                likeList.add(id);
            }
            o.add("likeUserList", likeUsers);
            o.add("likeList", likeList);
        }
        o.addProperty("commentNum", String.valueOf(comments.size()));
        o.addProperty("distanceDesc", distance(lat, lon, s));
        o.addProperty("releaseTime", CardHandlers.time(s.time));
        JsonArray list = new JsonArray();
        for (int i = offset; i < comments.size() && list.size() < count; i++) {
            list.add(commentBean(comments.get(i)));
        }
        o.add("commentList", list);
        o.addProperty("islastPage", offset + list.size() >= comments.size() ? 1 : 0);
        return Reply.json(o);
    }

    private JsonObject commentBean(SocialStore.Comment c) {
        Account a = accounts.byId(c.userId);
        JsonObject b = new JsonObject();
        b.addProperty("commentId", c.commentId);
        b.addProperty("socialId", c.socialId);
        b.addProperty("uId", c.userId);
        b.addProperty("uName", a == null ? "" : a.userName);
        b.addProperty("uHeadMD5", a == null ? "" : a.coverMd5);
        b.addProperty("commentContent", c.content);
        b.addProperty("timeDesc", CardHandlers.time(c.time));
        b.addProperty("commentStatus", 0);
        Account r = c.replyUserId.isEmpty() ? null : accounts.byId(c.replyUserId);
        b.addProperty("replyUserId", c.replyUserId);
        b.addProperty("replyUserName", r == null ? "" : r.userName);
        b.addProperty("replyUheadMD5", r == null ? "" : r.coverMd5);
        b.addProperty("replyStatus", 0);
        return b;
    }

    /** likeSocial: one like per user; answers the new count. */
    private Reply like(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        boolean added;
        int likes;
        synchronized (s) {
            added = s.likers.add(req.user().userID);
            likes = s.likers.size();
        }
        if (!added) {
            return Reply.fail(req, Reply.BAD_REQUEST, "you liked this moment already");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", req.user().userID);
        o.addProperty("socialId", s.socialId);
        o.addProperty("likeNum", String.valueOf(likes));
        return Reply.json(o);
    }

    /**
     * createComment: socialId, content, and commentId: empty for a comment on the moment, else a
     * reply, naming the comment or (as the detail screen sends it) the user replied to.
     */
    private Reply comment(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        String content = req.str("content").trim();
        if (content.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a comment needs text");
        }
        String to = req.str("commentId");
        SocialStore.Comment replied = to.isEmpty() ? null : socials.getComment(to);
        String replyUser = replied != null ? replied.userId : accounts.byId(to) != null ? to : "";
        SocialStore.Comment c = socials.comment(s, req.user().userID, content, replyUser);
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", req.user().userID);
        o.addProperty("commentId", c.commentId);
        return Reply.json(o);
    }

    /** removeSocial: the author only. */
    private Reply remove(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        if (!s.ownerId.equals(req.user().userID)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "only the author can delete a moment");
        }
        socials.delete(s);
        JsonObject o = Reply.ok(req);
        o.addProperty("socialId", s.socialId);
        return Reply.json(o);
    }

    /** removeComment: the comment's author or the moment's. */
    private Reply removeComment(Request req) {
        SocialStore.Comment c = socials.getComment(req.str("commentId"));
        if (c == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "this comment does not exist");
        }
        SocialStore.Social s = socials.get(c.socialId);
        String me = req.user().userID;
        if (!c.userId.equals(me) && (s == null || !s.ownerId.equals(me))) {
            return Reply.fail(req, Reply.BAD_REQUEST, "only its author or the moment's can delete a comment");
        }
        socials.deleteComment(c);
        JsonObject o = Reply.ok(req);
        o.addProperty("commentId", c.commentId);
        return Reply.json(o);
    }

    private Reply inform(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        synchronized (s) {
            s.informers.add(req.user().userID);
        }
        return Reply.json(Reply.ok(req));
    }

    private Reply informComment(Request req) {
        SocialStore.Comment c = socials.getComment(req.str("commentId"));
        if (c == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "this comment does not exist");
        }
        synchronized (c) {
            c.informers.add(req.user().userID);
        }
        return Reply.json(Reply.ok(req));
    }

    /** getSocialLikeList: a page (offset, count) of who liked the moment. */
    private Reply likeList(Request req) {
        SocialStore.Social s = social(req);
        if (s == null) {
            return gone(req);
        }
        List<String> likers = new ArrayList<>(s.likers());
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < likers.size() && list.size() < count; i++) {
            Account a = accounts.byId(likers.get(i));
            if (a == null) {
                continue;
            }
            JsonObject l = new JsonObject();
            l.addProperty("uId", a.userID);
            l.addProperty("uName", a.userName);
            l.addProperty("uHeadMD5", a.coverMd5);
            l.addProperty("distanceDesc", "");
            l.addProperty("lastTime", "");
            l.addProperty("memberLevel", 0);
            l.addProperty("isMaxVip", 0);
            l.addProperty("isMember", 0);
            l.addProperty("uSex", a.sexual);
            l.addProperty("uSign", a.sign);
            list.add(l);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("uId", req.user().userID);
        o.add("likeList", list);
        o.addProperty("islastPage", offset + list.size() >= likers.size() ? 1 : 0);
        return Reply.json(o);
    }

    /** setLocation.do (funcID 38): the caller's latitude and longitude, kept when they parse. */
    private Reply setLocation(Request req) {
        String lat = req.str("latitude");
        String lon = req.str("longitude");
        if (Double.isNaN(number(lat)) || Double.isNaN(number(lon)) || lat.isEmpty() || lon.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no location");
        }
        socials.locate(req.user().userID, number(lat), number(lon));
        return Reply.json(Reply.ok(req));
    }

    // ---- helpers ----

    private String topicName(String topicId) {
        TopicStore.Topic t = topicId.isEmpty() ? null : topics.get(topicId);
        return t == null ? "" : t.title;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return s.trim().isEmpty() ? 0 : Double.NaN;
        }
    }

    /** Kilometres from (lat, lon) to the moment, or -1 when either has no location. */
    static double km(double lat, double lon, SocialStore.Social s) {
        double sLat;
        double sLon;
        synchronized (s) {
            sLat = s.latitude;
            sLon = s.longitude;
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || lat == 0 && lon == 0 || sLat == 0 && sLon == 0) {
            return -1;
        }
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(sLat);
        double dp = p2 - p1;
        double dl = Math.toRadians(sLon - lon);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distance(double lat, double lon, SocialStore.Social s) {
        double km = km(lat, lon, s);
        if (km < 0) {
            return "";
        }
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }
}
