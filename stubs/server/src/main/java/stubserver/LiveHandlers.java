// Stand-in for the app's backend (stubs/server): LiveHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: live streaming. Applying to
 * broadcast (live/saveAskForLive.do), the anchor's start (live/startLive.do: the
 * type, topic and cover her room keeps) and her room's cover (setLiveUserCoverPicMD5),
 * entering a room (live/enterLive.do: the
 * anchor's own entry starts the live, anyone else's joins the audience),
 * refreshing, leaving and ending it (refreshLive, leaveLive, stopLive), the
 * anchor putting viewers out (forbidUser), reports (spotLiveUser), the live
 * list (findLiveListInfoV5), the find tab's categories (findAllTypeLiveInfo,
 * findLiveInfoListByType), the program list of live starts
 * (findProgramListInfo), the bonus and chest marks (checkIsExistBonus), the gifts, cars
 * and the room's guard, all paid from the coin balance (findGiftListInfo,
 * findDoGiftListInfo, findDoGiftResultListInfo, findCarList, findCarPriceList,
 * buyCar, replaceCar, getGuardValue, opingGuard). Every answer is read from
 * LiveStore, the wallet's chests and the accounts.
 */
final class LiveHandlers {

    /** enterLive's answer to a user who has not applied to broadcast (shown in a dialog). */
    static final int NOT_ANCHOR = 1002;

    private final LiveStore live;
    private final AccountStore accounts;
    private final RelationStore relations;
    private final WalletStore wallet;
    private final PhotoStore photos;

    private LiveHandlers(Server server) {
        this.live = server.live;
        this.photos = server.photos;
        this.wallet = server.wallet;
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        LiveHandlers h = new LiveHandlers(server);
        server.route("live/saveAskForLive.do", true, h::apply);
        server.route("live/startLive.do", true, h::startLive);
        server.route("live/setLiveUserCoverPicMD5.do", true, h::setCover);
        server.route("live/enterLive.do", true, h::enter);
        server.route("live/leaveLive.do", true, h::leave);
        server.route("live/stopLive.do", true, h::stop);
        server.route("live/refreshLive.do", true, h::refresh);
        server.route("live/checkBarrage.do", true, h::checkBarrage);
        server.route("live/forbidUser.do", true, h::forbid);
        server.route("live/spotLiveUser.do", true, h::report);
        server.route("live/findLiveListInfoV5.do", true, h::liveList);
        server.route("live/findAllTypeLiveInfo.do", true, h::allTypes);
        server.route("live/findLiveInfoListByType.do", true, h::ofType);
        server.route("live/findProgramListInfo.do", true, h::programs);
        server.route("live/checkIsExistBonus.do", true, h::bonus);
        server.route("live/findCarList.do", true, h::cars);
        server.route("live/findCarPriceList.do", true, h::carPrices);
        server.route("live/buyCar.do", true, h::buyCar);
        server.route("live/replaceCar.do", true, h::replaceCar);
        server.route("live/findGiftListInfo.do", true, h::gifts);
        server.funcRoute("40900", true, h::gifts);
        server.route("live/findDoGiftListInfo.do", true, h::randomGifts);
        server.route("live/findDoGiftResultListInfo.do", true, h::randomGifts);
        server.route("live/getGuardValue.do", true, h::guardValue);
        server.route("live/opingGuard.do", true, h::openGuard);
    }

    /** live/saveAskForLive.do: files the caller's application; a complete one makes them an anchor. */
    private Reply apply(Request req) {
        String name = req.str("userName").trim();
        String cardId = req.str("cardId").trim();
        String phone = req.str("phoneNum").trim();
        if (name.isEmpty() || cardId.isEmpty() || phone.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "请填写完整的申请信息");
        }
        live.apply(req.user().userID, name, cardId, phone, req.str("goodAtThings"));
        return Reply.json(Reply.ok(req));
    }

    /** live/startLive.do (GetSquareInfoRequest): the anchor's room keeps the type, topic and cover of her live. */
    private Reply startLive(Request req) {
        if (!live.isAnchor(req.user().userID)) {
            return Reply.fail(req, NOT_ANCHOR, "你还不是主播，请先申请直播");
        }
        live.prepare(req.user().userID, CardHandlers.intOf(req.str("tvType"), 0), req.str("liveTopic").trim(),
                req.str("coverPicMD5"));
        return Reply.json(Reply.ok(req));
    }

    /** live/setLiveUserCoverPicMD5.do: the anchor's room keeps the cover, and the picture is kept and served; the answer names it. */
    private Reply setCover(Request req) {
        String cover = req.str("coverPicMD5").trim();
        if (cover.isEmpty() || live.setCover(req.user().userID, cover) == null) {
            return Reply.fail(req, Reply.BAD_REQUEST, "只有主播可以更换封面");
        }
        photos.claimPending(req.user().userID, cover);   // the picture uploaded under this name becomes hers
        JsonObject o = Reply.ok(req);
        o.addProperty("coverPicMD5", cover);
        return Reply.json(o);
    }

    /** live/enterLive.do: the anchor's own entry starts the room; others join a live room. */
    private Reply enter(Request req) {
        Account me = req.user();
        String anchorId = req.first("enterUserId");
        if (anchorId.isEmpty()) {
            anchorId = me.userID;
        }
        Account anchor = accounts.byId(anchorId);
        if (anchor == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        LiveStore.Room room;
        if (anchorId.equals(me.userID)) {
            if (!live.isAnchor(me.userID)) {
                return Reply.fail(req, NOT_ANCHOR, "你还不是主播，请先申请直播");
            }
            LiveStore.Room kept = live.room(me.userID);
            room = live.start(me.userID, CardHandlers.intOf(req.str("tvType"), kept == null ? 0 : kept.tvType));
        } else {
            room = live.room(anchorId);
            if (room == null || !room.live) {
                return Reply.fail(req, Reply.NOT_FOUND, "主播已下播");
            }
            if (room.kicked(me.userID)) {
                return Reply.fail(req, Reply.BAD_REQUEST, "你已被主播请出直播间");
            }
            live.enter(room, me.userID);
        }
        return Reply.json(roomInfo(req, room, anchor, me));
    }

    /** The room as EnterLiveInfo reads it (also refreshLive's answer). */
    JsonObject roomInfo(Request req, LiveStore.Room room, Account anchor, Account me) {
        JsonObject o = Reply.ok(req);
        o.addProperty("liveUserId", anchor.userID);
        o.addProperty("liveUserName", anchor.userName);
        o.addProperty("headPicId", anchor.coverPid);
        o.addProperty("headPicIdMD5", anchor.coverMd5);
        o.addProperty("coverPicMD5", room.coverPicMD5.isEmpty() ? anchor.coverMd5 : room.coverPicMD5);
        o.addProperty("liveRoomId", room.roomId);
        o.addProperty("livecid", room.roomId);
        o.addProperty("chatRoomId", room.roomId);
        o.addProperty("rongChatRoomId", room.roomId);
        o.addProperty("zegoLiveId", room.roomId);
        o.addProperty("zegoLiveStreamId", "stream-" + room.roomId);
        o.addProperty("tvType", room.tvType);
        o.addProperty("topic", room.topic);
        o.addProperty("liveNum", room.audience().size());
        o.addProperty("refreshTime", 10_000);
        o.addProperty("currentTime", System.currentTimeMillis());
        o.addProperty("isFocus", relations.follows(me, anchor) ? 1 : 0);
        o.addProperty("isAdmin", live.isAdmin(anchor.userID, me.userID) ? 1 : 0);
        o.addProperty("userCoinNum", live.coins(me.userID));
        o.addProperty("userPicMD5", anchor.coverMd5);
        o.addProperty("historyCoinNum", live.historyCoins(anchor.userID));
        o.addProperty("userRanking", LiveStore.place(live.anchorRank(WalletStore.startOfDay(java.time.LocalDate.now())),
                anchor.userID));
        JsonArray users = new JsonArray();
        for (String id : room.audience()) {
            Account u = accounts.byId(id);
            if (u != null) {
                JsonObject x = new JsonObject();
                x.addProperty("userId", u.userID);
                x.addProperty("uHeadMD5", u.coverMd5);
                x.addProperty("userName", u.userName);
                users.add(x);
            }
        }
        o.add("liveUserList", users);
        JsonObject guard = new JsonObject();
        Object[] g = live.guard(anchor.userID);
        Account guardian = g == null ? null : accounts.byId((String) g[0]);
        if (guardian != null) {
            guard.addProperty("userId", guardian.userID);
            guard.addProperty("uHeadMD5", guardian.coverMd5);
        }
        o.add("guardAudienceInfo", guard);
        Server.livePk().describe(o, anchor.userID);
        return o;
    }

    /** live/refreshLive.do: the room's state now (who is in it, its count). */
    private Reply refresh(Request req) {
        Account anchor = accounts.byId(req.str("enterUserId"));
        LiveStore.Room room = anchor == null ? null : live.room(anchor.userID);
        if (room == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "直播间不存在");
        }
        JsonObject o = roomInfo(req, room, anchor, req.user());
        if (!room.live) {
            o.addProperty("result", Reply.NOT_FOUND);
            o.addProperty("reason", "直播已结束");
        }
        return Reply.json(o);
    }

    /** live/checkBarrage.do: barrages are sent by viewers in a live room. */
    private Reply checkBarrage(Request req) {
        LiveStore.Room room = live.room(req.str("liveUserId"));
        if (room == null || !room.live) {
            return Reply.fail(req, Reply.NOT_FOUND, "直播已结束");
        }
        return Reply.json(Reply.ok(req));
    }

    /** live/forbidUser.do: the anchor or a room admin puts users out of the room of the chat room id. */
    private Reply forbid(Request req) {
        LiveStore.Room room = live.roomById(req.str("chatRoomId"));
        if (room == null || !(room.anchorId.equals(req.user().userID) || live.isAdmin(room.anchorId, req.user().userID))) {
            return Reply.fail(req, Reply.BAD_REQUEST, "只有主播和房管可以踢人");
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (req.params.has("forbidUser") && req.params.get("forbidUser").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.params.getAsJsonArray("forbidUser")) {
                ids.add(e.getAsString());
            }
        }
        live.kick(room, ids);
        return Reply.json(Reply.ok(req));
    }

    /** live/spotLiveUser.do (funcID 40800): a report of a user with its text. */
    private Reply report(Request req) {
        String userId = req.str("spotUserId");
        if (accounts.byId(userId) == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        live.report(req.user().userID, userId, req.str("spotContent"));
        return Reply.json(Reply.ok(req));
    }

    /** live/stopLive.do (funcID 40100): the anchor ends the live of the room; its totals. */
    private Reply stop(Request req) {
        LiveStore.Room room = live.roomById(req.str("chatRoomId"));
        if (room == null || !room.anchorId.equals(req.user().userID)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "只有主播可以结束直播");
        }
        int visits = room.visits();
        long since = room.startTime;
        live.stop(room.anchorId);
        JsonObject o = Reply.ok(req);
        o.addProperty("liveUserNum", visits);
        o.addProperty("liveCoinNum", 0);
        Server.livePk().describePks(o, room.anchorId, since);
        return Reply.json(o);
    }

    /** live/leaveLive.do: the caller leaves the room. */
    private Reply leave(Request req) {
        LiveStore.Room room = live.room(req.first("liveUserId", "enterUserId"));
        if (room != null) {
            live.leave(room, req.user().userID);
        }
        return Reply.json(Reply.ok(req));
    }

    /** live/findLiveListInfoV5.do: a page (offset, count) of the rooms live now. */
    private Reply liveList(Request req) {
        List<LiveStore.Room> rooms = live.liveRooms();
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonObject o = Reply.ok(req);
        o.addProperty("isLiveUser", live.isAnchor(req.user().userID) ? 1 : 0);
        o.add("liveList", page(rooms, offset, count, req.user()));
        o.addProperty("isLastPage", offset + count >= rooms.size() ? 1 : 0);
        return Reply.json(o);
    }

    private JsonArray page(List<LiveStore.Room> rooms, int offset, int count, Account me) {
        JsonArray list = new JsonArray();
        for (int i = offset; i < rooms.size() && list.size() < count; i++) {
            JsonObject card = card(rooms.get(i), me);
            if (card != null) {
                card.addProperty("position", i + 1);
                list.add(card);
            }
        }
        return list;
    }

    /** One live as LiveInfoList reads it. */
    private JsonObject card(LiveStore.Room room, Account me) {
        Account anchor = accounts.byId(room.anchorId);
        if (anchor == null) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", anchor.userID);
        c.addProperty("userName", anchor.userName);
        c.addProperty("userPicId", anchor.coverPid);
        c.addProperty("userPicIdMD5", anchor.coverMd5);
        c.addProperty("coverPicMD5", room.coverPicMD5.isEmpty() ? anchor.coverMd5 : room.coverPicMD5);
        c.addProperty("livecid", room.roomId);
        c.addProperty("chatRoomId", room.roomId);
        c.addProperty("liveNum", String.valueOf(room.audience().size()));
        c.addProperty("topic", room.topic);
        c.addProperty("tvType", room.tvType);
        c.addProperty("startTime", room.startTime);
        c.addProperty("isFocus", relations.follows(me, anchor) ? "1" : "0");
        c.addProperty("userStatus", "1");
        c.addProperty("sortVal", 10000);
        return c;
    }

    /** live/findAllTypeLiveInfo.do: each category with a live room, with its first lives. */
    private Reply allTypes(Request req) {
        JsonArray types = new JsonArray();
        for (int t = 0; t < LiveStore.CATEGORIES.length; t++) {
            List<LiveStore.Room> rooms = live.liveRoomsOfType(t);
            if (rooms.isEmpty()) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("type", t);
            c.addProperty("queryTitle", LiveStore.CATEGORIES[t]);
            c.addProperty("queryIconMD5", "");
            c.add("liveInfoList", page(rooms, 0, 4, req.user()));
            types.add(c);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("isLiveUser", live.isAnchor(req.user().userID) ? 1 : 0);
        o.add("allTypeLiveInfo", types);
        return Reply.json(o);
    }

    /** live/findLiveInfoListByType.do: a page of one category's live rooms. */
    private Reply ofType(Request req) {
        List<LiveStore.Room> rooms = live.liveRoomsOfType(CardHandlers.intOf(req.str("queryType"), -1));
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonObject o = Reply.ok(req);
        o.add("liveInfoList", page(rooms, offset, count, req.user()));
        o.addProperty("isLastPage", offset + count >= rooms.size() ? 1 : 0);
        return Reply.json(o);
    }

    /** live/findProgramListInfo.do: a page of the live starts, newest first. */
    private Reply programs(Request req) {
        List<Object[]> starts = live.starts();
        int offset = Math.max(0, CardHandlers.intOf(req.str("offset"), 0));
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < starts.size() && list.size() < count; i++) {
            Object[] s = starts.get(i);
            Account anchor = accounts.byId((String) s[0]);
            if (anchor == null) {
                continue;
            }
            Date at = new Date((Long) s[2]);
            JsonObject p = new JsonObject();
            p.addProperty("liveTitle", (String) s[1]);
            p.addProperty("liveUserId", anchor.userID);
            p.addProperty("liveUserName", anchor.userName);
            p.addProperty("userPicId", anchor.coverPid);
            p.addProperty("userPicIdMD5", anchor.coverMd5);
            p.addProperty("isFocus", relations.follows(req.user(), anchor) ? 1 : 0);
            p.addProperty("liveTime", new SimpleDateFormat("HH:mm").format(at));
            p.addProperty("dateTime", new SimpleDateFormat("MM-dd").format(at));
            list.add(p);
        }
        JsonObject o = Reply.ok(req);
        o.add("programList", list);
        o.addProperty("lastDesc", offset + count >= starts.size() ? "没有更多了" : "");
        return Reply.json(o);
    }

    /**
     * live/checkIsExistBonus.do: whether a live room holds a red envelope still open; whether the
     * caller's chest page shows a chest (one waiting or taken, not expired untaken), and the red
     * mark while one waits to be taken.
     */
    private Reply bonus(Request req) {
        boolean open = false;
        for (LiveStore.Room r : live.liveRooms()) {
            for (LiveStore.Bonus b : live.bonuses(r.anchorId)) {
                open |= b.open();
            }
        }
        boolean shown = false;
        boolean waiting = false;
        long now = System.currentTimeMillis();
        for (WalletStore.Chest c : wallet.chests(req.user().userID, req.user().registerTime)) {
            shown |= c.takenAt() != 0 || now < c.expiresAt();
            waiting |= c.takenAt() == 0 && now < c.expiresAt();
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("isExist", open ? 1 : 0);
        o.addProperty("isExistTreasure", shown ? 1 : 0);
        o.addProperty("isShowTreasureRedIcon", waiting ? 1 : 0);
        o.addProperty("isShowTopicIcon", 0);
        return Reply.json(o);
    }

    /** live/findCarList.do: the cars on sale, with which the caller owns and rides in. */
    private Reply cars(Request req) {
        String me = req.user().userID;
        String equipped = live.equippedCar(me);
        JsonArray list = new JsonArray();
        for (LiveStore.Car car : LiveStore.CARS) {
            long until = live.ownedUntil(me, car.carId);
            JsonObject c = new JsonObject();
            c.addProperty("carId", car.carId);
            c.addProperty("carName", car.name);
            c.addProperty("carIconMD5", "");
            c.addProperty("carPrice", String.valueOf(car.price));
            c.addProperty("carDays", String.valueOf(car.days));
            c.addProperty("discountType", 1);
            c.addProperty("isPossess", until > 0 ? 1 : 0);
            c.addProperty("isEquip", car.carId.equals(equipped) ? 1 : 0);
            c.addProperty("surplusDays", until > 0
                    ? String.valueOf((until - System.currentTimeMillis() + 86_399_999L) / 86_400_000L) : "");
            list.add(c);
        }
        JsonObject o = Reply.ok(req);
        o.add("cars", list);
        return Reply.json(o);
    }

    /** live/findCarPriceList.do: the car's price per period (one period, three, six). */
    private Reply carPrices(Request req) {
        LiveStore.Car car = LiveStore.car(req.str("carId"));
        if (car == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "座驾不存在");
        }
        JsonArray prices = new JsonArray();
        int[] periods = {1, 3, 6};
        for (int i = 0; i < periods.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("buyDays", car.days * periods[i]);
            p.addProperty("price", String.valueOf(car.price * periods[i]));
            p.addProperty("discountPrice", String.valueOf(car.price * periods[i]));
            p.addProperty("priceType", periods[i]);
            prices.add(p);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("carId", car.carId);
        o.addProperty("reminderText", "");
        o.addProperty("carIsDiscount", 0);
        o.addProperty("discountType", 1);
        o.add("priceList", prices);
        return Reply.json(o);
    }

    /** live/buyCar.do: buys or extends the car for priceType periods, paid from the coin balance. */
    private Reply buyCar(Request req) {
        LiveStore.Car car = LiveStore.car(req.str("carId"));
        if (car == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "座驾不存在");
        }
        if (!live.buyCar(req.user().userID, req.str("liveUserId"), car, CardHandlers.intOf(req.str("priceType"), 0))) {
            return Reply.fail(req, Reply.BAD_REQUEST, "余额不足，请先充值");
        }
        return cars(req);
    }

    /** live/replaceCar.do: rides in another owned car. */
    private Reply replaceCar(Request req) {
        String carId = req.str("carId");
        if (!live.equipCar(req.user().userID, carId)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "你还没有这个座驾");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", req.user().userID);
        o.addProperty("carId", carId);
        o.addProperty("newLiveCarMD5", "");
        return Reply.json(o);
    }

    /** live/findGiftListInfo.do: the gifts on sale in rooms (the caller has no free gifts). */
    private Reply gifts(Request req) {
        return giftList(req, false);
    }

    /** live/findDoGiftListInfo.do and findDoGiftResultListInfo.do: the random gifts. */
    private Reply randomGifts(Request req) {
        return giftList(req, true);
    }

    private Reply giftList(Request req, boolean random) {
        JsonArray list = new JsonArray();
        for (LiveStore.Gift g : LiveStore.GIFTS) {
            if (g.random != random) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("giftId", g.giftId);
            x.addProperty("giftName", g.name);
            x.addProperty("giftPrice", g.price);
            x.addProperty("giftPicIdMD5", "");
            x.addProperty("giftFileName", "");
            x.addProperty("isContinuity", 1);
            x.addProperty("randomType", random ? 1 : 0);
            list.add(x);
        }
        JsonObject o = Reply.ok(req);
        o.add("giftList", list);
        o.addProperty("freeGiftNum", 0);
        o.addProperty("sendFreeGiftNumByLiveUser", 0);
        return Reply.json(o);
    }

    /** live/getGuardValue.do: the room's guard and what a new guard must pay. */
    private Reply guardValue(Request req) {
        Account anchor = accounts.byId(req.str("liveUserId"));
        if (anchor == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        Object[] g = live.guard(anchor.userID);
        Account guardian = g == null ? null : accounts.byId((String) g[0]);
        JsonObject o = Reply.ok(req);
        o.addProperty("guardDobi", g == null ? 0 : (Integer) g[1]);
        o.addProperty("auctionDobi", live.guardPrice(anchor.userID));
        o.addProperty("liveUserId", anchor.userID);
        o.addProperty("liveUserName", anchor.userName);
        o.addProperty("liveUserHead", anchor.coverMd5);
        o.addProperty("buyTime", "");
        o.addProperty("guardUserId", guardian == null ? "" : guardian.userID);
        o.addProperty("guardUserHead", guardian == null ? "" : guardian.coverMd5);
        o.addProperty("guardUserName", guardian == null ? "" : guardian.userName);
        return Reply.json(o);
    }

    /** live/opingGuard.do: the caller bids auctionDobi coins to guard the room. */
    private Reply openGuard(Request req) {
        Account anchor = accounts.byId(req.str("liveUserId"));
        if (anchor == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "用户不存在");
        }
        if (!live.becomeGuard(anchor.userID, req.user().userID, CardHandlers.intOf(req.str("auctionDobi"), 0))) {
            return Reply.fail(req, Reply.BAD_REQUEST, "余额不足，请先充值");
        }
        return Reply.json(Reply.ok(req));
    }
}
