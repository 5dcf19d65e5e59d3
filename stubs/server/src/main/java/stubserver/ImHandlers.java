// Stand-in for the app's backend (stubs/server): ImHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: the instant-messaging relay that
 * the IM library stand-in (stubs: io.rong.imlib.RongIMClient) talks to, and the
 * call the app gets its IM token with.
 *
 * The token: POST {sns}/live/getRongToken.do, form field cmd (encrypted
 * LDRequest: userID, deviceID, token of the log-in), as live/protocol/
 * RongTokenProtocal sends it; answers result 0 and rongYunToken, a token bound to
 * the user (the same one each time until it is revoked).
 *
 * The relay, under /im/, plain JSON (a JSON body for POST, the query for GET),
 * every call carrying the IM token as "token"; a token the relay does not know
 * is answered with result 5. Replies carry result (0 = done) and reason.
 * <ul>
 * <li>POST im/connect {token}: {userId, last (the number of the last message relayed)}</li>
 * <li>POST im/send {token, targetType PRIVATE|CHATROOM, targetId, objectName,
 *     content (the message content's encode() as UTF-8 text), status (true for a
 *     status message: relayed to online users only)}: {seq, uid, sentTime};
 *     result 110 when the sender is not in the chat room, 300 for a bad message</li>
 * <li>GET im/poll?token=&amp;since=&amp;wait=: {messages: [{seq, uid, senderUserId,
 *     targetType, targetId, objectName, content, sentTime}], last}: the messages
 *     relayed to the user numbered above since (those at or below it are dropped
 *     as received); waits up to wait ms (at most 20000) for one</li>
 * <li>POST im/joinChatRoom {token, roomId, count}: joins (count &gt; 0: the room's
 *     last count messages come with the next poll)</li>
 * <li>POST im/quitChatRoom {token, roomId}</li>
 * <li>GET im/chatRoomInfo?token=&amp;roomId=&amp;count=&amp;order=desc|asc:
 *     {roomId, total, members}</li>
 * <li>POST im/disconnect {token}: leaves every chat room, goes offline</li>
 * </ul>
 */
final class ImHandlers {

    static final long MAX_WAIT = 20_000;

    private final ImStore im;

    private ImHandlers(Server server) {
        this.im = server.im;
    }

    static void register(Server server) {
        ImHandlers h = new ImHandlers(server);
        server.route("live/getRongToken.do", true, h::getToken);
        server.route("im/connect", false, h::connect);
        server.route("im/send", false, h::send);
        server.route("im/poll", false, h::poll);
        server.route("im/joinChatRoom", false, h::join);
        server.route("im/quitChatRoom", false, h::quit);
        server.route("im/chatRoomInfo", false, h::roomInfo);
        server.route("im/disconnect", false, h::disconnect);
    }

    /** live/getRongToken.do (logged in): the user's IM token. */
    private Reply getToken(Request req) {
        JsonObject o = Reply.ok(req);
        o.addProperty("rongYunToken", im.tokenFor(req.user().userID));
        return Reply.json(o);
    }

    private String user(Request req) {
        return im.userOf(req.str("token"));
    }

    private static Reply badToken(Request req) {
        return Reply.fail(req, Reply.TOKEN_ERROR, "unknown IM token");
    }

    private Reply connect(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("userId", user);
        // the number of the last message relayed: a client that has seen more knows the relay started anew
        o.addProperty("last", im.lastSeq());
        return Reply.json(o);
    }

    private Reply send(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        ImStore.SendError[] error = new ImStore.SendError[1];
        JsonObject m = im.send(user, req.str("targetType"), req.str("targetId"), req.str("objectName"),
                req.str("content"), "true".equals(req.str("status")), error);
        if (m == null) {
            if (error[0] == ImStore.SendError.NOT_IN_ROOM) {
                return Reply.fail(req, Reply.NOT_FOUND, "not in this chat room");
            }
            return Reply.fail(req, Reply.BAD_REQUEST, "a message needs a PRIVATE or CHATROOM target and a type");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("seq", m.get("seq").getAsLong());
        o.addProperty("uid", m.get("uid").getAsString());
        o.addProperty("sentTime", m.get("sentTime").getAsLong());
        return Reply.json(o);
    }

    private Reply poll(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        long since = parseLong(req.str("since"), 0);
        long wait = Math.min(MAX_WAIT, parseLong(req.str("wait"), 0));
        List<JsonObject> messages;
        try {
            messages = im.poll(user, since, wait);
        } catch (InterruptedException e) {
            // the server is stopping: an empty answer
            Thread.currentThread().interrupt();
            messages = java.util.Collections.emptyList();
        }
        JsonArray list = new JsonArray();
        long last = since;
        for (JsonObject m : messages) {
            list.add(m);
            last = Math.max(last, m.get("seq").getAsLong());
        }
        JsonObject o = Reply.ok(req);
        o.add("messages", list);
        o.addProperty("last", last);
        return Reply.json(o);
    }

    private Reply join(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        String roomId = req.str("roomId");
        if (roomId.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "no chat room given");
        }
        im.join(user, roomId, (int) parseLong(req.str("count"), 0));
        JsonObject o = Reply.ok(req);
        o.addProperty("total", im.memberCount(roomId));
        return Reply.json(o);
    }

    private Reply quit(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        im.quit(user, req.str("roomId"));
        return Reply.json(Reply.ok(req));
    }

    private Reply roomInfo(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        String roomId = req.str("roomId");
        int count = (int) parseLong(req.str("count"), 0);
        JsonObject o = Reply.ok(req);
        o.addProperty("roomId", roomId);
        o.addProperty("total", im.memberCount(roomId));
        o.add("members", im.members(roomId, count, !"asc".equalsIgnoreCase(req.str("order"))));
        return Reply.json(o);
    }

    private Reply disconnect(Request req) {
        String user = user(req);
        if (user == null) {
            return badToken(req);
        }
        im.disconnect(user);
        return Reply.json(Reply.ok(req));
    }

    private static long parseLong(String s, long otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
