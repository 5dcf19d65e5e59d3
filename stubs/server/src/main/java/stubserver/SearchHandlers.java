// Stand-in for the app's backend (stubs/server): SearchHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: search. Users by id or by name or phone
 * (findTH.do, funcID 40: findUserID or findUserName), cards by a keyword in their title or text
 * (query/globalSearch.do, funcID 20170; with no match, the newest cards as recommendations), and
 * the hot keywords, the ones searched most (query/globalSearchKeyWord.do, funcID 32450).
 */
final class SearchHandlers {

    private static final int HOT_KEYS = 10;

    private final AccountStore accounts;
    private final CardStore cards;
    private final SearchStore searches;
    private final CardHandlers cardViews;

    private SearchHandlers(Server server) {
        this.accounts = server.accounts;
        this.cards = server.cards;
        this.searches = server.searches;
        this.cardViews = new CardHandlers(server);
    }

    static void register(Server server) {
        SearchHandlers h = new SearchHandlers(server);
        server.route("findTH.do", true, h::findUsers);
        server.route("query/globalSearch.do", true, h::searchCards);
        server.route("query/globalSearchKeyWord.do", true, h::hotKeys);
    }

    /** findTH.do: the user of findUserID, or the users whose name holds findUserName or whose phone it is. */
    private Reply findUsers(Request req) {
        String id = req.str("findUserID").trim();
        String name = req.str("findUserName").trim().toLowerCase(Locale.ROOT);
        List<Account> found = new ArrayList<>();
        if (!id.isEmpty()) {
            Account a = accounts.byId(id);
            if (a != null) {
                found.add(a);
            }
        } else if (!name.isEmpty()) {
            String digits = AccountStore.normalizePhone(name);
            for (Account a : accounts.all()) {
                if (a.userName.toLowerCase(Locale.ROOT).contains(name) || !digits.isEmpty() && digits.equals(a.phone)) {
                    found.add(a);
                }
            }
            found.sort((x, y) -> x.userID.compareTo(y.userID));
        }
        int offset = CardHandlers.intOf(req.str("offset"), 0);
        int number = CardHandlers.intOf(req.str("number"), 20);
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        for (int i = Math.max(0, offset); i < found.size() && list.size() < number; i++) {
            Account a = found.get(i);
            JsonObject p = new JsonObject();
            p.addProperty("userID", a.userID);
            p.addProperty("userName", a.userName);
            p.addProperty("status", a.status.isEmpty() ? "0" : a.status);
            p.addProperty("sexual", String.valueOf(a.sexual));
            p.addProperty("age", AccountHandlers.age(a.birthday));
            p.addProperty("birthday", a.birthday);
            p.addProperty("constellation", String.valueOf(ProfileHandlers.constellationIndex(a.birthday)));
            p.addProperty("sign", a.sign);
            p.addProperty("distanceDesc", "");
            p.addProperty("latestTime", "");
            p.addProperty("focusNum", "0");
            p.addProperty("commonFlagCount", "0");
            p.addProperty("followNum", a.following.size());
            p.addProperty("isMember", 0);
            list.add(p);
            pics.add(a.coverPid);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("length", String.valueOf(list.size()));
        o.add("list", list);
        o.add("listPic", pics);
        return Reply.json(o);
    }

    /**
     * query/globalSearch.do: the cards whose title or text holds keyword, newest first (listType 1,
     * postedSetList); with none, the newest cards as recommendations (listType 2,
     * excellentPostedSetList). The keyword is counted for the hot keywords.
     */
    private Reply searchCards(Request req) {
        String keyword = req.str("keyword").trim();
        if (keyword.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no keyword given");
        }
        int offset = CardHandlers.intOf(req.str("offset"), 0);
        int count = CardHandlers.intOf(req.str("count"), 20);
        if (offset == 0) {
            searches.searched(keyword);
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        List<CardStore.Card> matched = new ArrayList<>();
        for (CardStore.Card c : cards.all()) {
            if (c.title().toLowerCase(Locale.ROOT).contains(key) || c.content().toLowerCase(Locale.ROOT).contains(key)) {
                matched.add(c);
            }
        }
        boolean found = !matched.isEmpty();
        List<CardStore.Card> shown = found ? matched : cards.all();
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        for (int i = Math.max(0, offset); i < shown.size() && list.size() < count; i++) {
            JsonObject b = cardViews.bean(shown.get(i), req.user());
            list.add(b);
            pics.add(b.get("userPicId"));
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("listType", found ? "1" : "2");
        o.addProperty("listDesc", found ? "" : "没有找到“" + keyword + "”，看看推荐的吧");
        o.add(found ? "postedSetList" : "excellentPostedSetList", list);
        o.add(found ? "userPicIds" : "excellentUserPicIds", pics);
        return Reply.json(o);
    }

    /** query/globalSearchKeyWord.do: the keywords searched most. */
    private Reply hotKeys(Request req) {
        JsonArray keys = new JsonArray();
        for (String k : searches.hot(HOT_KEYS)) {
            keys.add(k);
        }
        JsonObject o = Reply.ok(req);
        o.add("keyWordList", keys);
        return Reply.json(o);
    }
}
