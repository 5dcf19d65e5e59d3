// Stand-in for the app's backend (stubs/server): RelationHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: relations between users.
 * createRS.do (funcID 27: interActType 1 follow, 2 unfollow, 3 like once a
 * day, 4 block, 5 unblock, 6 report with spotReason and picIds/picIdsMD5, 8 visit), the lists of
 * fans, following, likers, blacklist and visitors (getContactPerson.do,
 * funcID 12), following several users at once (user/setUserRelations.do,
 * funcID 20560) and clearing one's visit (member/clearVisit.do, funcID 31440).
 */
final class RelationHandlers {

    /** The result the app shows "only one like a day" for. */
    static final int LIKED_TODAY = 14;

    private final AccountStore accounts;
    private final RelationStore relations;

    private RelationHandlers(Server server) {
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        RelationHandlers h = new RelationHandlers(server);
        server.route("createRS.do", true, h::createRS);
        server.funcRoute("27", true, h::createRS);
        server.route("getContactPerson.do", true, h::list);
        server.funcRoute("12", true, h::list);
        server.route("user/setUserRelations.do", true, h::followAll);
        server.route("member/clearVisit.do", true, h::clearVisit);
    }

    private Reply createRS(Request req) {
        Account me = req.user();
        Account other = accounts.byId(req.str("actUserID"));
        if (other == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        if (other == me) {
            return Reply.fail(req, Reply.BAD_REQUEST, "that is yourself");
        }
        switch (req.str("interActType").trim()) {
            case "1":
                relations.follow(me, other);
                break;
            case "2":
                relations.unfollow(me, other);
                break;
            case "3":
                if (!relations.like(me, other)) {
                    return Reply.fail(req, LIKED_TODAY, "only one like a day");
                }
                break;
            case "4":
                relations.block(me, other);
                break;
            case "5":
                relations.unblock(me, other);
                break;
            case "6":
                relations.report(me, other, req.str("spotReason"), pictures(req));
                break;
            case "8":
                relations.visit(me, other);
                break;
            default:
                return Reply.fail(req, Reply.BAD_REQUEST, "unknown interActType");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", me.userID);
        o.addProperty("focusType", relations.focusType(me, other));
        return Reply.json(o);
    }

    /** The picture names of a report (picIdsMD5, else picIds), comma separated. */
    private static String pictures(Request req) {
        JsonElement e = req.params == null ? null : req.params.get(req.params.has("picIdsMD5") ? "picIdsMD5" : "picIds");
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        StringBuilder names = new StringBuilder();
        if (e != null && e.isJsonArray()) {
            for (JsonElement n : e.getAsJsonArray()) {
                names.append(names.length() == 0 ? "" : ",").append(n.getAsString());
            }
        }
        return names.toString();
    }

    /** getContactPerson.do: listType 2 fans, 3 following, 4 likers, 5 blacklist, 6 visitors of findUID; offset, number. */
    private Reply list(Request req) {
        Account owner = req.str("findUID").isEmpty() ? req.user() : accounts.byId(req.str("findUID"));
        if (owner == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        int type;
        int offset;
        int number;
        try {
            type = Integer.parseInt(req.str("listType").trim());
            offset = req.str("offset").isEmpty() ? 0 : Integer.parseInt(req.str("offset").trim());
            number = req.str("number").isEmpty() ? 30 : Integer.parseInt(req.str("number").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(req, Reply.BAD_REQUEST, "listType, offset and number are numbers");
        }
        if (type == 5 && owner != req.user()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a blacklist is private");
        }
        List<String> ids = relations.list(type, owner.userID, accounts);
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        Account me = req.user();
        for (int i = offset; i < ids.size() && i < offset + number; i++) {
            Account a = accounts.byId(ids.get(i));
            JsonObject p = new JsonObject();
            p.addProperty("userID", a.userID);
            p.addProperty("userName", a.userName);
            p.addProperty("status", a.status);
            p.addProperty("sexual", String.valueOf(a.sexual));
            p.addProperty("age", AccountHandlers.age(a.birthday));
            p.addProperty("birthday", a.birthday);
            p.addProperty("constellation", String.valueOf(ProfileHandlers.constellationIndex(a.birthday)));
            p.addProperty("sign", a.sign);
            p.addProperty("focusType", relations.focusType(me, a));
            p.addProperty("distanceDesc", "");
            long t = type == 6 ? relations.visitTime(a.userID, owner.userID) : 0;
            p.addProperty("latestTime", t == 0 ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(t)));
            p.addProperty("focusNum", String.valueOf(type == 4 ? relations.likesFrom(a.userID, owner.userID)
                    : relations.likeCount(a.userID)));
            p.addProperty("commonFlagCount", "0");
            p.addProperty("followNum", a.following.size());
            p.addProperty("isMember", 0);
            list.add(p);
            pics.add(a.coverPid);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("listType", String.valueOf(type));
        o.addProperty("count", String.valueOf(list.size()));
        o.add("list", list);
        o.add("listPic", pics);
        return Reply.json(o);
    }

    /** user/setUserRelations.do (funcID 20560): follows every user of actUserIds. */
    private Reply followAll(Request req) {
        JsonElement e = req.params == null ? null : req.params.get("actUserIds");
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        int n = 0;
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                Account other = accounts.byId(id.getAsString());
                if (other != null && other != req.user()) {
                    relations.follow(req.user(), other);
                    n++;
                }
            }
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("count", n);
        return Reply.json(o);
    }

    /** member/clearVisit.do (funcID 31440): removes the caller's visit from beClearedUserID's visitors. */
    private Reply clearVisit(Request req) {
        Account other = accounts.byId(req.str("beClearedUserID"));
        if (other == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        relations.clearVisit(req.user(), other);
        return Reply.json(Reply.ok(req));
    }
}
