// Stand-in for the app's backend (stubs/server): LivePkHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: an anchor's link-mic and PK. The anchor's settings
 * (setLiveConnectStatus, setPkStatus), a link request asked about and answered
 * (checkLiveConnectStatus, getConnectUserInfo, liverHandleConnect), an anchor inviting another
 * (liveConnectLive, randomUserPk; the lists to invite from: getPkUserList, getHotLiveList,
 * getMyAttentionLiveList, getSearchLiveList), a request withdrawn or a link ended
 * (userCancelConnectLive, cancelConnectLive) and a PK's result (pkEnd). Every answer is read from
 * LivePkStore, LiveStore and the accounts.
 */
final class LivePkHandlers {

    private final LivePkStore pk;
    private final LiveStore live;
    private final AccountStore accounts;
    private final RelationStore relations;

    private LivePkHandlers(Server server) {
        this.pk = server.livePk;
        this.live = server.live;
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        LivePkHandlers h = new LivePkHandlers(server);
        server.route("live/setLiveConnectStatus.do", true, h::setConnectStatus);
        server.route("live/setPkStatus.do", true, h::setPkStatus);
        server.route("live/checkLiveConnectStatus.do", true, h::check);
        server.route("live/getConnectUserInfo.do", true, h::connectUser);
        server.route("live/liverHandleConnect.do", true, h::answer);
        server.route("live/liveConnectLive.do", true, h::invite);
        server.route("live/userCancelConnectLive.do", true, h::withdraw);
        server.route("live/cancelConnectLive.do", true, h::end);
        server.route("live/pkEnd.do", true, h::pkEnd);
        server.route("live/randomUserPk.do", true, h::random);
        server.route("live/getPkUserList.do", true, h::pkUsers);
        server.route("live/getHotLiveList.do", true, h::hot);
        server.route("live/getMyAttentionLiveList.do", true, h::followed);
        server.route("live/getSearchLiveList.do", true, h::search);
    }

    private Reply setConnectStatus(Request req) {
        pk.setConnectStatus(req.user().userID, CardHandlers.intOf(req.str("status"), 0));
        return Reply.json(Reply.ok(req));
    }

    private Reply setPkStatus(Request req) {
        pk.setPkStatus(req.user().userID, CardHandlers.intOf(req.str("status"), 0));
        return Reply.json(Reply.ok(req));
    }

    /** The room's anchor and whether a link runs there now (isConnect 1). */
    private Reply check(Request req) {
        LiveStore.Room room = live.roomById(req.str("liveRoomId"));
        Account anchor = room == null ? null : accounts.byId(room.anchorId);
        if (anchor == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "直播间不存在");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("isConnect", pk.linkOf(anchor.userID, "on") != null ? 1 : 0);
        o.addProperty("isLiveConn", pk.connectStatus(anchor.userID));
        o.addProperty("allowConnLevel", 0);
        o.addProperty("allowLiveConnLevel", 0);
        o.addProperty("uId", anchor.userID);
        o.addProperty("uName", anchor.userName);
        o.addProperty("uHeadMD5", anchor.coverMd5);
        o.addProperty("uLevel", 1);
        o.addProperty("uLiveLevel", 1);
        return Reply.json(o);
    }

    /** The user who asked the caller to link, and the link's id. */
    private Reply connectUser(Request req) {
        Account user = accounts.byId(req.str("connectLiveId"));
        if (user == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        LivePkStore.Link l = pk.asked(req.user().userID, user.userID);
        JsonObject o = Reply.ok(req);
        o.addProperty("connectLiveId", user.userID);
        o.addProperty("connLiveRoomId", l.id);
        o.addProperty("uName", user.userName);
        o.addProperty("uHeadMD5", user.coverMd5);
        o.addProperty("uLevel", 1);
        o.addProperty("uLiveLevel", 1);
        return Reply.json(o);
    }

    /** The asked anchor agrees (isAgree 1) or refuses; connectUserFlag 0: the request was withdrawn. */
    private Reply answer(Request req) {
        LivePkStore.Link l = pk.link(req.first("connectLiveRoomId", "pkId"));
        if (l == null || !l.to.equals(req.user().userID)) {
            return Reply.fail(req, Reply.NOT_FOUND, "连麦请求不存在");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("connectUserFlag", pk.answer(l, "1".equals(req.str("isAgree"))) ? 1 : 0);
        return Reply.json(o);
    }

    /** The caller invites a live anchor to link or to a PK, unless refused by them a minute ago or busy. */
    private Reply invite(Request req) {
        String me = req.user().userID;
        String to = req.str("connectUserId");
        LiveStore.Room room = live.room(to);
        if (room == null || !room.live || to.equals(me)) {
            return Reply.fail(req, Reply.NOT_FOUND, "主播不在直播中");
        }
        JsonObject o = Reply.ok(req);
        long refused = pk.refusedAt(me, to);
        o.addProperty("liveUserRefuseTime", refused);
        boolean busy = pk.linkOf(to, "on") != null || pk.linkOf(to, "wait") != null;
        o.addProperty("isWaitConnect", busy ? 1 : 0);
        if (refused + LivePkStore.REFUSAL_MILLIS <= System.currentTimeMillis() && !busy) {
            LivePkStore.Link l = pk.invite(me, to, CardHandlers.intOf(req.str("isPk"), 0));
            o.addProperty("connectLiveRoomId", l.id);
            o.addProperty("pkId", l.pkId);
        }
        return Reply.json(o);
    }

    private Reply withdraw(Request req) {
        LivePkStore.Link l = pk.link(req.first("connectLiveRoomId", "pkId"));
        if (l == null || !pk.withdraw(l, req.user().userID)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "请求已处理");
        }
        return Reply.json(Reply.ok(req));
    }

    /**
     * Either side ends a running link. The app names it by the link, by its PK, or (an anchor who
     * agreed to another's invite) by the other anchor's live room: the link running there.
     */
    private Reply end(Request req) {
        LivePkStore.Link l = pk.link(req.str("connectLiveRoomId"));
        if (l == null) {
            l = pk.link(req.str("pkId"));
        }
        LiveStore.Room other = live.roomById(req.str("connectLiveRoomId"));
        if (l == null && other != null) {
            l = pk.linkOf(other.anchorId, "on");
        }
        if (l == null || !pk.end(l, req.user().userID)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "连麦已结束");
        }
        return Reply.json(Reply.ok(req));
    }

    /** The PK's result: winner and loser with their coins, or a draw. */
    private Reply pkEnd(Request req) {
        LivePkStore.Link l = pk.link(req.str("pkId"));
        if (l == null || l.isPk != 1) {
            return Reply.fail(req, Reply.NOT_FOUND, "PK不存在");
        }
        String winner = pk.winner(l);
        String win = winner.isEmpty() ? l.from : winner;
        String lose = l.other(win);
        JsonObject o = Reply.ok(req);
        o.addProperty("isDraw", winner.isEmpty() ? 1 : 0);
        o.addProperty("pkWinUserId", win);
        o.addProperty("pkLoseUserId", lose);
        o.addProperty("pkWinUserGetDobi", l.score(win));
        o.addProperty("pkLoseUserGetDobi", l.score(lose));
        o.addProperty("treasureText", "");
        return Reply.json(o);
    }

    /** A live anchor with PK on who is free, other than the caller (randomPkUser absent when none). */
    private Reply random(Request req) {
        JsonObject o = Reply.ok(req);
        for (LiveStore.Room r : live.liveRooms()) {
            if (!r.anchorId.equals(req.user().userID) && pk.pkStatus(r.anchorId) == 1
                    && pk.linkOf(r.anchorId, "on") == null) {
                o.add("randomPkUser", anchor(r));
                break;
            }
        }
        return Reply.json(o);
    }

    /** The live anchors to invite to a PK (or the one asked for by searchUserId). */
    private Reply pkUsers(Request req) {
        String only = req.str("searchUserId");
        JsonArray list = new JsonArray();
        for (LiveStore.Room r : others(req)) {
            if (only.isEmpty() || r.anchorId.equals(only)) {
                list.add(anchor(r));
            }
        }
        return page(req, list);
    }

    private Reply hot(Request req) {
        JsonArray list = new JsonArray();
        for (LiveStore.Room r : others(req)) {
            list.add(anchor(r));
        }
        return page(req, list);
    }

    private Reply followed(Request req) {
        JsonArray list = new JsonArray();
        for (LiveStore.Room r : others(req)) {
            if (relations.follows(req.user(), accounts.byId(r.anchorId))) {
                list.add(anchor(r));
            }
        }
        return page(req, list);
    }

    private Reply search(Request req) {
        String query = req.str("query").trim();
        JsonArray list = new JsonArray();
        for (LiveStore.Room r : others(req)) {
            Account a = accounts.byId(r.anchorId);
            if (!query.isEmpty() && (a.userName.contains(query) || a.userID.equals(query))) {
                list.add(anchor(r));
            }
        }
        return page(req, list);
    }

    /** The rooms live now but the caller's. */
    private List<LiveStore.Room> others(Request req) {
        List<LiveStore.Room> rooms = live.liveRooms();
        rooms.removeIf(r -> r.anchorId.equals(req.user().userID) || accounts.byId(r.anchorId) == null);
        return rooms;
    }

    private Reply page(Request req, JsonArray all) {
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && list.size() < count; i++) {
            list.add(all.get(i));
        }
        JsonObject o = Reply.ok(req);
        o.add("data", list);
        return Reply.json(o);
    }

    /** A live anchor as InviteAnchorInfo reads it. */
    private JsonObject anchor(LiveStore.Room r) {
        Account a = accounts.byId(r.anchorId);
        JsonObject x = new JsonObject();
        x.addProperty("userId", a.userID);
        x.addProperty("userName", a.userName);
        x.addProperty("userHeadMD5", a.coverMd5);
        x.addProperty("uLiveLevel", 1);
        x.addProperty("liveType", r.tvType);
        x.addProperty("isLive", 1);
        x.addProperty("isInvite", 0);
        LivePkStore.Link on = pk.linkOf(a.userID, "on");
        x.addProperty("connStatus", on != null ? 1 : 0);
        // PK status: -2 PK off, 1 in a PK, 2 in a link, 0 free to invite
        x.addProperty("status", pk.pkStatus(a.userID) != 1 ? -2 : on == null ? 0 : on.isPk == 1 ? 1 : 2);
        return x;
    }
}
