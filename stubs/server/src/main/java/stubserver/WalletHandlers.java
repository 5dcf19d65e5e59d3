// Stand-in for the app's backend (stubs/server): WalletHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: coins, orders, levels, rankings and treasure chests
 * (WalletStore), all logged in, answered from what the store holds.
 * <ul>
 * <li>live/findAllLiveTopListByType.do (topListType: 6/7 yesterday, 2/3 this month, 4/5 all time; even
 *     = anchors by coins received, odd = fans by coins given): LiveTopListByTypeBean.</li>
 * <li>grade/userLevelInfo.do: the caller's wealth level and every level's privileges (UserLevelInfo).</li>
 * <li>grade/getUserLiveLevelDetail.do: the caller's live level, coins received, whether an anchor, and
 *     the live privileges (UserLiveLevelDetailInfo); grade/getLivePrivilege.do (livePrivilege) takes one.</li>
 * <li>grade/findCanGetTreasure.do: the chest slots, six a page, one per wealth level (a level not
 *     reached has no name; treasureStatus 1 = taken); grade/getExpireTreasureList.do (offset, count):
 *     chests left untaken past their days; grade/findTreasureGetList.do (offset, count): chests taken,
 *     newest first.
 *     GET grade/takeTreasure?level=&userID= (the prize page a chest opens) takes one.</li>
 * <li>pay/findRechargeListInfo.do: the caller's coins and the coin packs (CoinProductList);
 *     pay/rechargeOrder.do (money, coinProduct, goodId): an unpaid order for a pack (PlatformOrderInfo).</li>
 * <li>member/productList.do: the membership products (ProductList); member/payOrder.do (price, type):
 *     an unpaid order for one; member/setHideStatus.do (hideStatus): members only.</li>
 * </ul>
 * An order names a pack or product of the lists at its price, else it is refused (result 1001).
 */
final class WalletHandlers {

    private final WalletStore wallet;
    private final AccountStore accounts;
    private final RelationStore relations;

    private WalletHandlers(Server server) {
        this.wallet = server.wallet;
        this.accounts = server.accounts;
        this.relations = server.relations;
    }

    static void register(Server server) {
        WalletHandlers h = new WalletHandlers(server);
        server.route("live/findAllLiveTopListByType.do", true, h::topList);
        server.route("grade/userLevelInfo.do", true, h::userLevelInfo);
        server.route("grade/getUserLiveLevelDetail.do", true, h::liveLevelDetail);
        server.route("grade/getLivePrivilege.do", true, h::livePrivilege);
        server.route("grade/findCanGetTreasure.do", true, h::canGetTreasure);
        server.route("grade/getExpireTreasureList.do", true, h::expiredTreasures);
        server.route("grade/findTreasureGetList.do", true, h::takenTreasures);
        server.route("grade/takeTreasure", false, h::takeTreasure);
        server.route("pay/findRechargeListInfo.do", true, h::rechargeList);
        server.route("pay/rechargeOrder.do", true, h::rechargeOrder);
        server.route("member/productList.do", true, h::productList);
        server.route("member/payOrder.do", true, h::payOrder);
        server.route("member/setHideStatus.do", true, h::setHideStatus);
    }

    static final String[] WEALTH_PRIVILEGES = {"Level badge", "Room entry notice", "Coloured name", "Gift effects",
            "Entry car", "Exclusive gifts", "Top of the audience", "Mystery shield"};
    static final String[] LIVE_PRIVILEGES = {"Anchor badge", "Hot card", "Room cover frame", "Featured list",
            "Gift wall", "Top anchor mark"};

    private static int intOf(Request req, String name, int dflt) {
        try {
            return Integer.parseInt(req.str(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- rankings ----

    private Reply topList(Request req) {
        int type = intOf(req, "topListType", -1);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        long since;
        long until = Long.MAX_VALUE;
        boolean anchors;
        switch (type) {
            case 6: case 7:
                since = WalletStore.startOfDay(today.minusDays(1));
                until = WalletStore.startOfDay(today);
                anchors = type == 6;
                break;
            case 2: case 3:
                since = WalletStore.startOfDay(today.withDayOfMonth(1));
                anchors = type == 2;
                break;
            case 4: case 5:
                since = 0;
                anchors = type == 4;
                break;
            default:
                return Reply.fail(req, Reply.BAD_REQUEST, "unknown list type");
        }
        Account me = req.user();
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> e : wallet.rank(anchors, since, until)) {
            Account u = accounts.byId(e.getKey());
            if (u == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uId", u.userID);
            row.addProperty("uName", u.userName);
            row.addProperty("uHeadMD5", u.coverMd5);
            row.addProperty("userLiveLevel", wallet.liveLevel(u.userID));
            row.addProperty("userLevel", wallet.wealthLevel(u.userID));
            row.addProperty("isLive", 0);
            row.addProperty("doBiNumber", String.valueOf(e.getValue()));
            row.addProperty("isFocus", relations.follows(me, u) ? 1 : 0);
            rows.add(row);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("topListType", String.valueOf(type));
        o.addProperty("userId", me.userID);
        o.addProperty("topListUpdateTime", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date()));
        o.addProperty("userLiveLevel", wallet.liveLevel(me.userID));
        o.add("topListData", rows);
        return Reply.json(o);
    }

    // ---- levels ----

    private Reply userLevelInfo(Request req) {
        Account me = req.user();
        int level = wallet.wealthLevel(me.userID);
        JsonArray data = new JsonArray();
        for (int l = 1; l <= WalletStore.WEALTH_LEVELS.length; l++) {
            JsonObject d = new JsonObject();
            d.addProperty("title", "Lv." + l);
            d.addProperty("level", l);
            JsonArray privileges = new JsonArray();
            // a level holds the privileges of the levels below it and one more every second level
            for (int p = 0; p < Math.min(WEALTH_PRIVILEGES.length, 1 + l / 2); p++) {
                JsonObject priv = new JsonObject();
                priv.addProperty("md5", "");
                priv.addProperty("text", WEALTH_PRIVILEGES[p]);
                priv.addProperty("isSpecial", l <= level ? 0 : 1);
                privileges.add(priv);
            }
            d.add("levelPrivilegeData", privileges);
            data.add(d);
        }
        int position = 0;
        List<Map.Entry<String, Long>> fans = wallet.rank(false, 0, Long.MAX_VALUE);
        for (int i = 0; i < fans.size(); i++) {
            if (fans.get(i).getKey().equals(me.userID)) {
                position = i + 1;
            }
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("uId", me.userID);
        o.addProperty("uHeadPortraitMD5", me.coverMd5);
        o.addProperty("uLevel", level);
        o.addProperty("uPosition", position);
        o.add("data", data);
        return Reply.json(o);
    }

    private Reply liveLevelDetail(Request req) {
        Account me = req.user();
        int level = wallet.liveLevel(me.userID);
        long got = wallet.received(me.userID, 0, Long.MAX_VALUE);
        long next = level < WalletStore.LIVE_LEVELS.length ? WalletStore.LIVE_LEVELS[level] - got : 0;
        boolean anchor = wallet.isAnchor(me.userID);
        JsonArray privileges = new JsonArray();
        for (int t = 1; t <= LIVE_PRIVILEGES.length; t++) {
            JsonObject p = new JsonObject();
            p.addProperty("privilegeType", t);
            p.addProperty("text", LIVE_PRIVILEGES[t - 1]);
            p.addProperty("bottomTxt", "Lv." + t);
            p.addProperty("iconMD5", "");
            p.addProperty("bottomMD5", "");
            p.addProperty("isGet", anchor && t <= level && !wallet.privilegeTaken(me.userID, t) ? 1 : 0);
            privileges.add(p);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("uId", me.userID);
        o.addProperty("uHeadPortraitMD5", me.coverMd5);
        o.addProperty("isLiveUser", anchor ? 1 : 0);
        o.addProperty("uLiveLevel", level);
        o.addProperty("currentDobi", String.valueOf(got));
        o.addProperty("currentDobiDesc", "coins received");
        o.addProperty("upLevelDobi", String.valueOf(Math.max(0, next)));
        o.addProperty("upLevelDesc", next > 0 ? "coins to Lv." + (level + 1) : "top level");
        o.add("levelPrivilegeData", privileges);
        return Reply.json(o);
    }

    private Reply livePrivilege(Request req) {
        if (!wallet.takePrivilege(req.user().userID, intOf(req, "livePrivilege", 0))) {
            return Reply.fail(req, Reply.BAD_REQUEST, "privilege not available");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("uId", req.user().userID);
        return Reply.json(o);
    }

    // ---- treasure chests ----

    private List<WalletStore.Chest> chests(Account u) {
        return wallet.chests(u.userID, u.registerTime);
    }

    private Reply canGetTreasure(Request req) {
        Account me = req.user();
        Map<Integer, WalletStore.Chest> open = new java.util.HashMap<>();
        for (WalletStore.Chest c : chests(me)) {
            open.put(c.level, c);
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (int l = 1; l <= WalletStore.WEALTH_LEVELS.length; l++) {
            WalletStore.Chest c = open.get(l);
            boolean live = c != null && (c.takenAt != 0 || now < c.expiresAt());
            JsonObject t = new JsonObject();
            t.addProperty("treasureId", l);
            t.addProperty("treasureMD5", "");
            t.addProperty("treasureName", live ? "Lv." + l + " chest" : "");
            t.addProperty("treasureNum", live && c.takenAt == 0 ? 1 : 0);
            t.addProperty("treasureStatus", live && c.takenAt != 0 ? 1 : 0);
            if (live && c.takenAt == 0) {
                t.addProperty("prizeUrl", Server.baseUrl() + "/grade/takeTreasure?level=" + l + "&userID=" + me.userID);
            }
            list.add(t);
        }
        JsonObject o = Reply.ok(req);
        o.add("treasures", list);
        return Reply.json(o);
    }

    private Reply expiredTreasures(Request req) {
        long now = System.currentTimeMillis();
        List<WalletStore.Chest> expired = new java.util.ArrayList<>();
        for (WalletStore.Chest c : chests(req.user())) {
            if (c.takenAt == 0 && now >= c.expiresAt()) {
                expired.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (WalletStore.Chest c : page(expired, req)) {
            JsonObject e = new JsonObject();
            e.addProperty("desc", "Lv." + c.level + " chest");
            e.addProperty("exPireTime", c.expiresAt());
            e.addProperty("expiresType", 1);
            list.add(e);
        }
        JsonObject o = Reply.ok(req);
        o.add("expireTreasureList", list);
        return Reply.json(o);
    }

    private Reply takenTreasures(Request req) {
        List<WalletStore.Chest> taken = new java.util.ArrayList<>();
        for (WalletStore.Chest c : chests(req.user())) {
            if (c.takenAt != 0) {
                taken.add(c);
            }
        }
        taken.sort((a, b) -> Long.compare(b.takenAt, a.takenAt));
        JsonArray list = new JsonArray();
        for (WalletStore.Chest c : page(taken, req)) {
            JsonObject e = new JsonObject();
            e.addProperty("desc", "Lv." + c.level + " chest");
            e.addProperty("getTime", c.takenAt);
            list.add(e);
        }
        JsonObject o = Reply.ok(req);
        o.add("getTreasureRecordList", list);
        return Reply.json(o);
    }

    /** The page of chests that req asks for: offset, then count (20 unless given). */
    private static List<WalletStore.Chest> page(List<WalletStore.Chest> chests, Request req) {
        int offset = Math.min(chests.size(), Math.max(0, intOf(req, "offset", 0)));
        int count = Math.max(0, intOf(req, "count", 20));
        return chests.subList(offset, (int) Math.min(chests.size(), (long) offset + count));
    }

    /** The prize page of a chest: takes it and says so. */
    private Reply takeTreasure(Request req) {
        Account u = accounts.byId(req.str("userID"));
        boolean took = u != null && wallet.takeChest(u.userID, intOf(req, "level", 0), u.registerTime);
        String page = "<html><body><p>" + (took ? "Chest opened" : "This chest cannot be opened") + "</p></body></html>";
        return Reply.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- coins ----

    private Reply rechargeList(Request req) {
        JsonArray list = new JsonArray();
        for (WalletStore.Pack p : wallet.packs) {
            JsonObject r = new JsonObject();
            r.addProperty("goodId", p.goodId);
            r.addProperty("money", p.money);
            r.addProperty("coinNum", String.valueOf(p.coins));
            r.addProperty("coinDiscount", p.discount);
            r.addProperty("picIdMD5", "");
            r.addProperty("isWeChatPay", 1);
            r.addProperty("isAliPay", 1);
            r.addProperty("isItunsPay", 0);
            r.addProperty("isUnionPay", 0);
            list.add(r);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userCoinNum", wallet.coins(req.user().userID));
        o.add("rechargeList", list);
        return Reply.json(o);
    }

    private static Reply orderReply(Request req, WalletStore.Order order) {
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", order.userID);
        o.addProperty("deviceID", req.str("deviceID"));
        o.addProperty("cporderid", order.orderId);
        o.addProperty("transid", "");
        o.addProperty("notifyUrl", "");
        return Reply.json(o);
    }

    private Reply rechargeOrder(Request req) {
        String goodId = req.str("goodId");
        for (WalletStore.Pack p : wallet.packs) {
            if (p.goodId.equals(goodId) && String.valueOf(p.coins).equals(req.str("coinProduct"))
                    && Math.abs(p.money - parse(req.str("money"))) < 0.005) {
                return orderReply(req, wallet.order(req.user().userID, "coin", goodId, p.money));
            }
        }
        return Reply.fail(req, 1001, "no such coin pack");
    }

    // ---- membership ----

    private Reply productList(Request req) {
        JsonArray list = new JsonArray();
        for (WalletStore.Product p : wallet.products) {
            JsonObject r = new JsonObject();
            r.addProperty("productId", p.productId);
            r.addProperty("productName", p.name);
            r.addProperty("productDesc", p.desc);
            r.addProperty("price", p.price);
            r.addProperty("priceDesc", "¥" + (long) p.price);
            r.addProperty("isSale", 0);
            r.addProperty("sale", "");
            r.addProperty("salePicIdMD5", "");
            r.addProperty("iosProductId", "");
            list.add(r);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("deviceID", req.str("deviceID"));
        o.addProperty("isShowDesc", 1);
        o.addProperty("description", wallet.isVip(req.user().userID)
                ? "Member for " + wallet.vipDays(req.user().userID) + " more days" : "Not a member yet");
        o.add("productList", list);
        return Reply.json(o);
    }

    private Reply payOrder(Request req) {
        int type = intOf(req, "type", -1);
        for (WalletStore.Product p : wallet.products) {
            if (p.productId == type && Math.abs(p.price - parse(req.str("price"))) < 0.005) {
                return orderReply(req, wallet.order(req.user().userID, "vip", String.valueOf(type), p.price));
            }
        }
        return Reply.fail(req, 1001, "no such product");
    }

    private Reply setHideStatus(Request req) {
        int status = intOf(req, "hideStatus", 0);
        if (status != 1 && status != 2) {
            return Reply.fail(req, Reply.BAD_REQUEST, "hideStatus is 1 or 2");
        }
        if (!wallet.isVip(req.user().userID)) {
            return Reply.fail(req, 1001, "hiding is for members");
        }
        wallet.setHideStatus(req.user().userID, status);
        JsonObject o = Reply.ok(req);
        o.addProperty("hideStatus", status);
        return Reply.json(o);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
