// Stand-in for the app's backend (stubs/server): NoticeHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: the notice calls, both logged in.
 * <ul>
 * <li>query/remind.do (funcID 21300: lastTime, offset, count), as
 *     CardNoticeListActivity asks and paserJsonRet reads: remindList, the
 *     reminders of the caller later than lastTime (ms; empty for all), newest
 *     first, a page of count from offset, each with its sender (userId, userName,
 *     userAttribute, isMember) and the card's fields; userPicIdsMD5, the senders'
 *     picture ids in the same order. Fetching the first page marks the list read.</li>
 * <li>query/dynamicRemind.do (funcID 21800: lastTime, latitude, longitude), the
 *     notice poll (TimerUtil, SyncTask), read by RequestBuilder.handleRemindInfo:
 *     remindNum, the reminders that came since the caller last opened the list;
 *     hasDynamic, how many posts the users the caller follows published after
 *     lastTime.</li>
 * </ul>
 */
final class NoticeHandlers {

    private final NoticeStore notices;
    private final AccountStore accounts;

    private NoticeHandlers(Server server) {
        this.notices = server.notices;
        this.accounts = server.accounts;
    }

    static void register(Server server) {
        NoticeHandlers h = new NoticeHandlers(server);
        server.route("query/remind.do", true, h::remind);
        server.route("query/dynamicRemind.do", true, h::poll);
    }

    private Reply remind(Request req) {
        String me = req.user().userID;
        int offset = Math.max(0, intOf(req.str("offset"), 0));
        int count = Math.max(0, intOf(req.str("count"), 50));
        List<NoticeStore.Reminder> all = notices.of(me, longOf(req.str("lastTime"), 0));
        if (offset == 0) {
            notices.markRead(me);
        }
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        for (int i = offset; i < all.size() && list.size() < count; i++) {
            NoticeStore.Reminder r = all.get(i);
            Account from = accounts.byId(r.fromUser);
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.fromUser);
            o.addProperty("userName", from == null ? "" : from.userName());
            o.addProperty("userAttribute", from == null ? "" : String.valueOf(from.sexual));
            o.addProperty("isMember", 0);
            o.addProperty("isMaxVip", 0);
            o.addProperty("memberLevel", 0);
            o.addProperty("type", r.type);
            o.addProperty("postedSetId", r.postedSetId);
            o.addProperty("postedId", r.commentId);
            o.addProperty("commentId", r.commentId);
            o.addProperty("distance", "");
            o.addProperty("postedTime", String.valueOf(r.remindTime));
            o.addProperty("postedTitle", r.postedTitle);
            o.addProperty("content", r.content);
            o.addProperty("remindTime", r.remindTime);
            o.addProperty("position", r.position);
            o.addProperty("replySomeoneUid", r.replySomeoneUid);
            o.addProperty("replySomeoneUname", r.replySomeoneUname);
            o.addProperty("socialId", r.socialId);
            o.addProperty("socialImgMD5", r.socialImgMD5);
            JsonArray picIds = new JsonArray();
            JsonArray picMd5s = new JsonArray();
            if (!r.picId.isEmpty()) {
                picIds.add(r.picId);
                picMd5s.add(r.picIdMD5);
            }
            o.addProperty("picIds", picIds.toString());
            o.addProperty("picIdsMD5", picMd5s.toString());
            list.add(o);
            pics.add(from == null || from.coverPid.isEmpty() ? "0_0_0" : from.coverPid);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("remindList", list.toString());
        o.addProperty("userPicIdsMD5", pics.toString());
        return Reply.json(o);
    }

    private Reply poll(Request req) {
        Account me = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("remindNum", notices.unread(me.userID));
        List<String> followed;
        synchronized (accounts) {
            followed = List.copyOf(me.following);
        }
        o.addProperty("hasDynamic", notices.postsSince(followed, longOf(req.str("lastTime"), 0)));
        return Reply.json(o);
    }

    private static int intOf(String s, int otherwise) {
        try {
            return s == null || s.trim().isEmpty() ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long longOf(String s, long otherwise) {
        try {
            return s == null || s.trim().isEmpty() ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
