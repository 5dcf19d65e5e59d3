// Stand-in for the app's backend (stubs/server): RecordHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: purchase and consumption records
 * and the live income. A user's orders (queryMinePurchase.do: findUID,
 * queryType, offset, count), the gifts the caller sent (queryMineConsume.do),
 * the caller's income in coins (live/getUserCoin.do, funcID 40300) and per month
 * (live/findSettleInfo.do, funcID 41400), whether the caller may withdraw
 * (live/isAllowGetRMB.do), the ID card information a withdrawal needs
 * (live/uploadIdCardInfo.do) and the application itself (applyForWithdraw.do).
 * Income is what the caller received in gifts, RecordStore.COINS_PER_YUAN coins
 * to the yuan; at least RecordStore.MIN_WITHDRAW_YUAN yuan not yet withdrawn
 * can be withdrawn, once a month.
 */
final class RecordHandlers {

    private final RecordStore records;
    private final WalletStore wallet;
    private final AccountStore accounts;

    private RecordHandlers(Server server) {
        this.records = server.records;
        this.wallet = server.wallet;
        this.accounts = server.accounts;
    }

    static void register(Server server) {
        RecordHandlers h = new RecordHandlers(server);
        server.route("queryMinePurchase.do", true, h::purchases);
        server.route("queryMineConsume.do", true, h::consumption);
        server.route("live/getUserCoin.do", true, h::coins);
        server.route("live/findSettleInfo.do", true, h::settlements);
        server.route("live/isAllowGetRMB.do", true, h::allowed);
        server.route("live/uploadIdCardInfo.do", true, h::idCardInfo);
        server.route("applyForWithdraw.do", true, h::apply);
    }

    private static int number(Request req, String name, int otherwise) {
        String v = req.str(name).trim();
        return v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    /** queryMinePurchase.do: the wallet's orders of findUID (or the caller), newest first, as purchaseRecord (queryType 2, App Store orders: none). */
    private Reply purchases(Request req) {
        String userId = req.str("findUID").trim();
        if (userId.isEmpty()) {
            userId = req.user().userID;
        }
        if (accounts.byId(userId) == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such user");
        }
        List<WalletStore.Order> all = new ArrayList<>(wallet.orders(userId));
        java.util.Collections.reverse(all);
        if (number(req, "queryType", 1) != 1) {
            all.clear();
        }
        int offset = number(req, "offset", 0);
        int count = number(req, "count", 30);
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) {
            WalletStore.Order p = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("orderNum", p.orderId);
            o.addProperty("commodityName", "coin".equals(p.kind) ? "蝌蚪" : "会员");
            o.addProperty("money", String.valueOf(p.money));
            o.addProperty("purchaseTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(p.time)));
            o.addProperty("payWay", "");
            o.addProperty("serialNumber", p.paid() ? p.orderId : "");
            o.addProperty("orderStatus", p.paid() ? 1 : 0);
            list.add(o);
        }
        JsonObject o = Reply.ok(req);
        o.add("purchaseRecord", list);
        return Reply.json(o);
    }

    /** queryMineConsume.do: the gifts the caller sent, as sendGiftHistory. */
    private Reply consumption(Request req) {
        List<RecordStore.Gift> all = records.sent(req.user().userID);
        int offset = number(req, "offset", 0);
        int count = number(req, "count", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) {
            RecordStore.Gift g = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("giftName", g.giftName);
            o.addProperty("giftId", g.giftId);
            o.addProperty("giftPrice", String.valueOf(g.price));
            o.addProperty("giftAmount", String.valueOf(g.amount));
            o.addProperty("sendUserId", g.fromId);
            o.addProperty("receiveUserId", g.toId);
            o.addProperty("sendTime", g.time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            list.add(o);
        }
        JsonObject o = Reply.ok(req);
        o.add("sendGiftHistory", list);
        return Reply.json(o);
    }

    private int surplus(String userId) {
        return records.received(userId) - records.withdrawn(userId);
    }

    /** 2 applied this month, 1 enough income to withdraw, 0 not enough. */
    private int canWithdraw(String userId) {
        if (records.appliedThisMonth(userId)) {
            return 2;
        }
        return surplus(userId) >= RecordStore.MIN_WITHDRAW_YUAN * RecordStore.COINS_PER_YUAN ? 1 : 0;
    }

    /** live/getUserCoin.do (funcID 40300): the caller's income figures in coins. */
    private Reply coins(Request req) {
        String me = req.user().userID;
        Integer thisMonth = records.receivedByMonth(me).get(RecordStore.month(LocalDateTime.now()));
        JsonObject o = Reply.ok(req);
        o.addProperty("reciveConisNum", thisMonth == null ? 0 : thisMonth);
        o.addProperty("historyCoinsNum", records.received(me));
        o.addProperty("hasConvertCoinsNum", records.withdrawn(me));
        o.addProperty("surplusCoinsNum", surplus(me));
        o.addProperty("isLiveUser", records.received(me) > 0 ? 1 : 0);
        o.addProperty("canWithdrawFlag", canWithdraw(me));
        o.addProperty("isInputAliPay", records.approved(me) ? 0 : 1);
        return Reply.json(o);
    }

    /**
     * live/findSettleInfo.do (funcID 41400): the income per month, newest first, in yuan, with
     * settleStatus 3 when a withdrawal took it, 1 when it can be withdrawn, 0 when the income not
     * yet withdrawn is below the least.
     */
    private Reply settlements(Request req) {
        String me = req.user().userID;
        List<Map.Entry<String, Integer>> months = new ArrayList<>(records.receivedByMonth(me).entrySet());
        int withdrawn = records.withdrawn(me);
        int open = canWithdraw(me) == 1 ? 1 : 0;
        int before = 0;
        List<JsonObject> oldestFirst = new ArrayList<>();
        for (int i = months.size() - 1; i >= 0; i--) {
            Map.Entry<String, Integer> m = months.get(i);
            before += m.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("year", m.getKey().substring(0, 4));
            o.addProperty("month", m.getKey().substring(5));
            o.addProperty("money", String.valueOf(m.getValue() / (double) RecordStore.COINS_PER_YUAN));
            boolean taken = before <= withdrawn;
            o.addProperty("hasPay", taken ? 1 : 0);
            o.addProperty("settleStatus", taken ? 3 : open);
            oldestFirst.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = oldestFirst.size() - 1; i >= 0; i--) {
            list.add(oldestFirst.get(i));
        }
        JsonObject o = Reply.ok(req);
        o.add("settleList", list);
        return Reply.json(o);
    }

    /** live/isAllowGetRMB.do: isAllow 1 no ID card information yet, 2 waiting for review, 0 allowed. */
    private Reply allowed(Request req) {
        String me = req.user().userID;
        JsonObject o = Reply.ok(req);
        o.addProperty("uId", me);
        o.addProperty("isAllow", records.approved(me) ? 0 : records.alipayAccount(me) == null ? 1 : 2);
        return Reply.json(o);
    }

    /** live/uploadIdCardInfo.do: aliPayAccount and carIdPicList (both sides of the ID card). */
    private Reply idCardInfo(Request req) {
        String account = req.str("aliPayAccount").trim();
        JsonElement pics = req.params == null ? null : req.params.get("carIdPicList");
        List<String> pictures = new ArrayList<>();
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                if (!e.getAsString().isEmpty()) {
                    pictures.add(e.getAsString());
                }
            }
        }
        if (account.isEmpty() || pictures.size() < 2) {
            return Reply.fail(req, Reply.BAD_REQUEST, "an Alipay account and both sides of the ID card are needed");
        }
        records.idCardInfo(req.user().userID, account, pictures);
        return Reply.json(Reply.ok(req));
    }

    /** applyForWithdraw.do: applies to withdraw the income not yet withdrawn. */
    private Reply apply(Request req) {
        String me = req.user().userID;
        switch (canWithdraw(me)) {
            case 2:
                return Reply.fail(req, Reply.BAD_REQUEST, "你这个月已经申请过了");
            case 0:
                return Reply.fail(req, Reply.BAD_REQUEST, "当前累计收入不足¥" + RecordStore.MIN_WITHDRAW_YUAN + "，不能提现");
            default:
                break;
        }
        RecordStore.Withdrawal w = records.applyForWithdraw(me);
        JsonObject o = Reply.ok(req);
        o.addProperty("coins", w.coins);
        return Reply.json(o);
    }
}
