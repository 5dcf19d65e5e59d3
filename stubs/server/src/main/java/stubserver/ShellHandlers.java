// Stand-in for the app's backend (stubs/server): ShellHandlers.
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's backend: the calls of the launch and the
 * main tabs.
 * <ul>
 * <li>member/vipInfo.do (funcID 31340, logged in): the caller's membership as
 *     member/model/MemberVipInfo reads it, from the wallet's VIP state (nothing
 *     is ever paid for here: the billing stand-in answers unpaid).</li>
 * <li>GET user/facade/basic/information/registerTime?userId=: {code "200",
 *     data {registerTime: the day of membership, 1 on the day of sign-up;
 *     headImg: the MD5 of the user's cover picture}} (RequestBuilder.parseRegisterTime).</li>
 * <li>GET user/facade/school/validation?userId=: {code "200", data {result: 1 when
 *     the user has a school on record (ProfileStore), else 0}} (RequestBuilder.parseSuccessResult).</li>
 * <li>live/findLiveKeyWord.do (logged in): result 0 (KeyWordInfo reads result and reason).</li>
 * <li>setUmengToken.do (funcID 20620, logged in): keeps the push token sent for the caller
 *     (umengToken).</li>
 * </ul>
 */
final class ShellHandlers {

    private final AccountStore accounts;
    private final ProfileStore profiles;
    private final WalletStore wallet;
    /** The push token each user's device sent last. */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private ShellHandlers(Server server) {
        this.accounts = server.accounts;
        this.profiles = server.profiles;
        this.wallet = server.wallet;
    }

    static void register(Server server) {
        ShellHandlers h = new ShellHandlers(server);
        server.route("member/vipInfo.do", true, h::vipInfo);
        server.route("user/facade/basic/information/registerTime", false, h::registerTime);
        server.route("user/facade/school/validation", false, h::schoolValidation);
        server.route("live/findLiveKeyWord.do", true, req -> Reply.json(Reply.ok(req)));
        server.route("setUmengToken.do", true, h::setPushToken);
    }

    /** school/validation: whether userId has a school on record. */
    private Reply schoolValidation(Request req) {
        JsonObject data = new JsonObject();
        synchronized (profiles) {   // as every reader and writer of a profile's fields
            data.addProperty("result", profiles.of(req.str("userId")).school.isEmpty() ? 0 : 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("data", data);
        return Reply.json(o);
    }

    /** setUmengToken.do: keeps the caller's push token. */
    private Reply setPushToken(Request req) {
        pushTokens.put(req.user().userID, req.str("umengToken"));
        return Reply.json(Reply.ok(req));
    }

    /** member/vipInfo.do: the caller's membership (never paid for: not a VIP). */
    private Reply vipInfo(Request req) {
        Account u = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("userID", u.userID);
        o.addProperty("deviceID", req.str("deviceID"));
        o.addProperty("memberName", u.userName);
        o.addProperty("isVip", wallet.isVip(u.userID) ? 1 : 0);
        o.addProperty("vipDays", wallet.vipDays(u.userID));
        o.addProperty("memberLevel", 0);
        o.addProperty("type", 0);
        JsonObject rights = new JsonObject();
        rights.addProperty("anonymousComment", 0);
        rights.addProperty("hide", 0);
        rights.addProperty("clearVist", 0);
        rights.addProperty("topPosted", 0);
        o.add("vipInfoList", rights);
        return Reply.json(o);
    }

    /** registerTime: the day of membership of userId (1 on the day of sign-up) and the cover's MD5. */
    private Reply registerTime(Request req) {
        Account u = accounts.byId(req.str("userId"));
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("code", "404");
            o.addProperty("message", "no such user");
            return Reply.json(o);
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate joined = Instant.ofEpochMilli(u.registerTime).atZone(zone).toLocalDate();
        JsonObject data = new JsonObject();
        data.addProperty("registerTime", ChronoUnit.DAYS.between(joined, LocalDate.now(zone)) + 1);
        data.addProperty("headImg", u.coverMd5);
        o.addProperty("code", "200");
        o.add("data", data);
        return Reply.json(o);
    }
}
