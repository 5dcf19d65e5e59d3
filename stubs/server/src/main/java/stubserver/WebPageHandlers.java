// Stand-in for the app's backend (stubs/server): WebPageHandlers.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the web pages the app's settings name, each served
 * at the address the settings give and made from what the server keeps, the user read from the
 * parameters UriRouter.appendUserParams adds: the member centre (member/center.html?userId=: the
 * user's VIP state and the VIP products), the coin recharge
 * (h5BaseUrl recharge.html?userID=: the user's coins and the coin packs), the live rules
 * (h5/live/rule.html: the wealth and live level thresholds), the Q&A (h5/qa.html: what VIP,
 * coins and levels cost), and the service agreement and privacy policy that About and the consent
 * dialog open (h5BaseUrl agreement.html, privacy.html: what the service keeps of a user), and a
 * live room's list (h5BaseUrl liveList.html?liveUserId=: who gave the anchor gifts, and the coins).
 */
final class WebPageHandlers {

    private final WalletStore wallet;
    private final AccountStore accounts;

    private WebPageHandlers(Server server) {
        this.wallet = server.wallet;
        this.accounts = server.accounts;
    }

    static void register(Server server) {
        WebPageHandlers h = new WebPageHandlers(server);
        server.route(at(server, "memberCenterUrl", ""), false, h::memberCentre);
        server.route(at(server, "h5BaseUrl", "recharge.html"), false, h::recharge);
        server.route(at(server, "ruleUrl", ""), false, h::rules);
        server.route(at(server, "qaUrl", ""), false, h::qa);
        server.route(at(server, "h5BaseUrl", "agreement.html"), false, h::agreement);
        server.route(at(server, "h5BaseUrl", "privacy.html"), false, h::privacy);
        server.route(at(server, "h5BaseUrl", "liveList.html"), false, h::liveList);
    }

    /** The route of the page at the address the app's settings give under key, with page added. */
    private static String at(Server server, String key, String page) {
        return Server.routeOf(server.settings.get(key).replace("{base}", "")) + page;
    }

    private Reply memberCentre(Request req) {
        Account a = accounts.byId(req.first("userId", "userID"));
        StringBuilder b = new StringBuilder("<h1>会员中心</h1><p>");
        if (a != null) {
            b.append(escape(a.userName)).append(wallet.isVip(a.userID)
                    ? "：会员，还有 " + wallet.vipDays(a.userID) + " 天" : "：还不是会员");
        }
        b.append("</p><ul>");
        for (WalletStore.Product p : wallet.products) {
            b.append("<li>").append(escape(p.name)).append(' ').append(p.days).append(" 天 ¥").append(p.price)
                    .append("</li>");
        }
        return page("会员中心", b.append("</ul>"));
    }

    private Reply recharge(Request req) {
        Account a = accounts.byId(req.first("userID", "userId"));
        StringBuilder b = new StringBuilder("<h1>充值</h1>");
        if (a != null) {
            b.append("<p>").append(escape(a.userName)).append("：").append(wallet.coins(a.userID)).append(" 金币</p>");
        }
        b.append("<ul>");
        for (WalletStore.Pack p : wallet.packs) {
            b.append("<li>").append(p.coins).append(" 金币 ").append(escape(p.discount)).append(" ¥").append(p.money)
                    .append("</li>");
        }
        return page("充值", b.append("</ul>"));
    }

    private Reply rules(Request req) {
        return page("直播规则", new StringBuilder("<h1>直播规则</h1>").append(levels()));
    }

    private Reply qa(Request req) {
        StringBuilder b = new StringBuilder("<h1>常见问题</h1><h2>怎样成为会员？</h2><p>");
        for (WalletStore.Product p : wallet.products) {
            b.append(p.days).append(" 天 ¥").append(p.price).append("；");
        }
        b.append("</p><h2>怎样充值金币？</h2><p>");
        for (WalletStore.Pack p : wallet.packs) {
            b.append(p.coins).append(" 金币 ¥").append(p.money).append("；");
        }
        return page("常见问题", b.append("</p><h2>等级怎样升？</h2>").append(levels()));
    }

    private Reply agreement(Request req) {
        return page("用户服务协议", new StringBuilder("<h1>用户服务协议</h1><p>账号以手机号注册，一个手机号一个账号；")
                .append("会员和金币按页面标出的价格购买，支付未成功的订单不开通服务。</p>"));
    }

    private Reply privacy(Request req) {
        return page("隐私政策", new StringBuilder("<h1>隐私政策</h1><p>我们保存：手机号与密码、资料与照片、")
                .append("发布的帖子、动态与评论、关注与黑名单、私信、位置（用于附近的人）、金币与订单记录。</p>"));
    }

    /** The room's list: the anchor's givers with the coins each gave, the most first. */
    private Reply liveList(Request req) {
        StringBuilder b = new StringBuilder("<h1>榜单</h1><ol>");
        for (Map.Entry<String, Long> e : wallet.givers(req.str("liveUserId"), 0)) {
            Account a = accounts.byId(e.getKey());
            b.append("<li>").append(a == null ? e.getKey() : escape(a.userName)).append("：").append(e.getValue())
                    .append(" 蝌蚪</li>");
        }
        return page("榜单", b.append("</ol>"));
    }

    /** The level thresholds: coins given for the wealth levels, coins received for the live levels. */
    private static String levels() {
        StringBuilder b = new StringBuilder("<p>财富等级（送出的金币）：");
        for (int l = 2; l <= WalletStore.WEALTH_LEVELS.length; l++) {
            b.append(l).append(" 级 ").append(WalletStore.WEALTH_LEVELS[l - 1]).append("；");
        }
        b.append("</p><p>主播等级（收到的金币）：");
        for (int l = 2; l <= WalletStore.LIVE_LEVELS.length; l++) {
            b.append(l).append(" 级 ").append(WalletStore.LIVE_LEVELS[l - 1]).append("；");
        }
        return b.append("</p>").toString();
    }

    private static Reply page(String title, StringBuilder body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
