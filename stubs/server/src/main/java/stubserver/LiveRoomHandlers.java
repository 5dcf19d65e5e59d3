// Stand-in for the app's backend (stubs/server): LiveRoomHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: what viewers do in a live room.
 * Sending a gift (live/sendGift.do: liveUserId, giftId, giftNum; paid once
 * from the wallet to the anchor, see LiveStore.pay), the red envelopes
 * (live/sendBonus.do, live/findBonusList.do, live/snatchBonus.do; the server
 * posts the room's notices through the IM relay: LSD:RedEnvelopeShowMessage
 * when one is sent, LSD:BonusEmptyMessage when its last part is snatched) and
 * the anchor's ranks (live/getDobiRankInfo.do, live/findLiveRoomDailyList.do),
 * computed from the wallet's ledger.
 */
final class LiveRoomHandlers {

    private final LiveStore live;
    private final AccountStore accounts;
    private final RelationStore relations;
    private final WalletStore wallet;
    private final ImStore im;
    private final LivePkStore livePk;

    private LiveRoomHandlers(Server server) {
        this.live = server.live;
        this.accounts = server.accounts;
        this.relations = server.relations;
        this.wallet = server.wallet;
        this.im = server.im;
        this.livePk = server.livePk;
    }

    static void register(Server server) {
        LiveRoomHandlers h = new LiveRoomHandlers(server);
        server.route("live/sendGift.do", true, h::sendGift);
        server.route("live/sendBonus.do", true, h::sendBonus);
        server.route("live/findBonusList.do", true, h::bonusList);
        server.route("live/snatchBonus.do", true, h::snatch);
        server.route("live/getDobiRankInfo.do", true, h::dobiRank);
        server.route("live/findLiveRoomDailyList.do", true, h::dailyList);
    }

    private LiveStore.Room liveRoom(String anchorId) {
        LiveStore.Room room = live.room(anchorId);
        return room == null || !room.live ? null : room;
    }

    /** live/sendGift.do: giftNum of the gift to the anchor of the live room; the caller's coins left. */
    private Reply sendGift(Request req) {
        LiveStore.Room room = liveRoom(req.str("liveUserId"));
        if (room == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "直播已结束");
        }
        LiveStore.Gift gift = null;
        for (LiveStore.Gift g : LiveStore.GIFTS) {
            if (String.valueOf(g.giftId).equals(req.str("giftId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "礼物不存在");
        }
        String me = req.user().userID;
        int num = CardHandlers.intOf(req.str("giftNum"), 1);
        if (!live.pay(me, room.anchorId, String.valueOf(gift.giftId), gift.name, gift.price, num)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "蝌蚪余额不足");
        }
        livePk.gift(room.anchorId, gift.price * num);
        JsonObject o = Reply.ok(req);
        o.addProperty("userCoinNum", live.coins(me));
        return Reply.json(o);
    }

    /** A notice of the server to the room's members through the IM relay (its chat room is named by the anchor), on behalf of the user. */
    private void post(LiveStore.Room room, Account user, String objectName, JsonObject content) {
        JsonObject from = new JsonObject();
        from.addProperty("id", user.userID);
        from.addProperty("name", user.userName);
        from.addProperty("portrait", user.coverMd5);
        content.add("user", from);
        im.send("", "CHATROOM", room.anchorId, objectName, content.toString(), false, new ImStore.SendError[1]);
    }

    /** live/sendBonus.do: a red envelope of bonusCoin coins in bonusNum parts in the anchor's room. */
    private Reply sendBonus(Request req) {
        LiveStore.Room room = liveRoom(req.str("liveUserId"));
        if (room == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "直播已结束");
        }
        Account me = req.user();
        if (live.sendBonus(room.anchorId, me.userID, CardHandlers.intOf(req.str("bonusCoin"), 0),
                CardHandlers.intOf(req.str("bonusNum"), 0)) == null) {
            return Reply.fail(req, Reply.BAD_REQUEST, "余额不足");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("userName", me.userName);
        post(room, me, "LSD:RedEnvelopeShowMessage", notice);
        return Reply.json(Reply.ok(req));
    }

    /** live/findBonusList.do: the room's red envelopes, newest first; isSnatched 1 when the caller may not snatch it. */
    private Reply bonusList(Request req) {
        String me = req.user().userID;
        JsonArray list = new JsonArray();
        for (LiveStore.Bonus b : live.bonuses(req.str("liveUserId"))) {
            Account from = accounts.byId(b.fromId);
            JsonObject x = new JsonObject();
            x.addProperty("bonusId", b.bonusId);
            x.addProperty("userName", from == null ? "" : from.userName);
            x.addProperty("isSnatched", !b.open() || b.snatched().containsKey(me) ? 1 : 0);
            list.add(x);
        }
        JsonObject o = Reply.ok(req);
        o.add("bonusList", list);
        return Reply.json(o);
    }

    /** live/snatchBonus.do: a part of the red envelope, as doCoins; the room is told when none is left. */
    private Reply snatch(Request req) {
        LiveStore.Bonus b = live.bonus(req.str("bonusId"));
        if (b == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "红包不存在");
        }
        int coins = live.snatch(b, req.user().userID);
        if (coins == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "红包已经被抢完了");
        }
        LiveStore.Room room = live.room(b.anchorId);
        if (!b.open() && room != null) {
            post(room, req.user(), "LSD:BonusEmptyMessage", new JsonObject());
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("doCoins", String.valueOf(coins));
        return Reply.json(o);
    }

    private static long today() {
        return WalletStore.startOfDay(LocalDate.now());
    }

    /** live/getDobiRankInfo.do: where the anchor stands among all anchors by the coins received. */
    private Reply dobiRank(Request req) {
        String anchorId = req.str("liveUserId");
        int place = LiveStore.place(live.anchorRank(0), anchorId);
        JsonObject o = Reply.ok(req);
        o.addProperty("liveUserId", anchorId);
        o.addProperty("dobiDesc", place == 0 ? "蝌蚪榜未上榜" : "蝌蚪榜第" + place + "名");
        o.addProperty("nextReqTime", 30);
        return Reply.json(o);
    }

    /** live/findLiveRoomDailyList.do: the anchor's place in today's rank, and who gave the anchor coins today. */
    private Reply dailyList(Request req) {
        Account anchor = accounts.byId(req.str("enterUserId"));
        if (anchor == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        List<Map.Entry<String, Long>> rank = live.anchorRank(today());
        int place = LiveStore.place(rank, anchor.userID);
        long mine = place == 0 ? 0 : rank.get(place - 1).getValue();
        long month = wallet.received(anchor.userID, WalletStore.startOfDay(LocalDate.now().withDayOfMonth(1)),
                Long.MAX_VALUE);
        JsonObject o = Reply.ok(req);
        o.addProperty("ranking", String.valueOf(place));
        o.addProperty("distanceScore", String.valueOf(place > 1 ? rank.get(place - 2).getValue() - mine : 0));
        o.addProperty("monthScore", String.valueOf(month));
        o.add("liveTopListInfo", row(req.user(), anchor, mine));
        JsonArray fans = new JsonArray();
        for (Map.Entry<String, Long> e : wallet.givers(anchor.userID, today())) {
            Account fan = accounts.byId(e.getKey());
            if (fan != null) {
                fans.add(row(req.user(), fan, e.getValue()));
            }
        }
        o.add("liveTopListInfos", fans);
        return Reply.json(o);
    }

    private JsonObject row(Account me, Account u, long coins) {
        JsonObject x = new JsonObject();
        x.addProperty("uId", CardHandlers.intOf(u.userID, 0));
        x.addProperty("uName", u.userName);
        x.addProperty("uHeadMD5", u.coverMd5);
        x.addProperty("userLiveLevel", wallet.liveLevel(u.userID));
        x.addProperty("userLevel", wallet.wealthLevel(u.userID));
        x.addProperty("isLive", liveRoom(u.userID) == null ? 0 : 1);
        x.addProperty("doBiNumber", coins);
        x.addProperty("isFocus", relations.follows(me, u) ? 1 : 0);
        return x;
    }
}
