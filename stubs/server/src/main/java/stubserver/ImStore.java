// Stand-in for the app's backend (stubs/server): ImStore.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the instant-messaging relay's state
 * for the run, in memory. The IM tokens (one per user, issued by
 * live/getRongToken.do), one inbox per user holding the messages relayed to it
 * until its client acknowledges them (by polling past them), the chat rooms with
 * their members in join order, and each room's last messages (for the history a
 * joining client may ask for). Every message gets a number from one rising
 * sequence; a poll answers the messages of the user's inbox numbered above the
 * "since" it gives, and may wait for one to arrive.
 */
public final class ImStore {

    /** Messages kept per inbox before the oldest are dropped. */
    static final int INBOX_LIMIT = 2000;
    /** Messages kept per chat room for the history a joiner may ask for. */
    static final int ROOM_HISTORY_LIMIT = 50;
    /** A user counts as online while its last poll is at most this old (ms). */
    static final long ONLINE_WINDOW = 30_000;

    /** What send answers when the message was not relayed. */
    public enum SendError { NONE, BAD_TYPE, NO_TARGET, NOT_IN_ROOM }

    private static final class Entry {
        final long seq;
        final JsonObject message;

        Entry(long seq, JsonObject message) {
            this.seq = seq;
            this.message = message;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** IM token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** user id -> IM token */
    private final Map<String, String> tokenOfUser = new HashMap<>();
    private final Map<String, Deque<Entry>> inboxes = new HashMap<>();
    /** room id -> (user id -> join time), in join order */
    private final Map<String, LinkedHashMap<String, Long>> rooms = new HashMap<>();
    private final Map<String, Deque<JsonObject>> roomHistory = new HashMap<>();
    /** user id -> time of its last poll; -1 while a poll of it waits */
    private final Map<String, Long> lastPoll = new HashMap<>();
    private final Map<String, Integer> waitingPolls = new HashMap<>();
    private long seq;

    // ---- tokens ----

    /** The IM token of a user: the one issued before, or a new one. */
    public synchronized String tokenFor(String userID) {
        String t = tokenOfUser.get(userID);
        if (t == null) {
            byte[] b = new byte[24];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder("im-");
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            t = sb.toString();
            tokenOfUser.put(userID, t);
            tokens.put(t, userID);
        }
        return t;
    }

    /** The user an IM token belongs to, or null. */
    public synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Withdraws a user's IM token (its client must ask for a new one). */
    public synchronized void revoke(String userID) {
        String t = tokenOfUser.remove(userID);
        if (t != null) {
            tokens.remove(t);
        }
    }

    // ---- sending ----

    /**
     * Relays a message from a user: PRIVATE to the inbox of the user targetId,
     * CHATROOM to the inboxes of the room's members other than the sender (the
     * sender must be a member; from "" is the server's own notice, to every
     * member). A status message (flag STATUS) reaches only the users online. Answers the message as relayed (with seq, uid, sentTime), or
     * null with the reason in error[0].
     */
    public synchronized JsonObject send(String from, String targetType, String targetId, String objectName,
            String content, boolean status, SendError[] error) {
        error[0] = SendError.NONE;
        if (targetId == null || targetId.isEmpty() || objectName == null || objectName.isEmpty()) {
            error[0] = SendError.NO_TARGET;
            return null;
        }
        List<String> to = new ArrayList<>();
        if ("PRIVATE".equals(targetType)) {
            to.add(targetId);
        } else if ("CHATROOM".equals(targetType)) {
            LinkedHashMap<String, Long> members = rooms.get(targetId);
            if (members == null || (!from.isEmpty() && !members.containsKey(from))) {
                error[0] = SendError.NOT_IN_ROOM;
                return null;
            }
            for (String m : members.keySet()) {
                if (!m.equals(from)) {
                    to.add(m);
                }
            }
        } else {
            error[0] = SendError.BAD_TYPE;
            return null;
        }
        long n = ++seq;
        JsonObject m = new JsonObject();
        m.addProperty("seq", n);
        m.addProperty("uid", Long.toString(n, 36) + "-" + Integer.toHexString(random.nextInt()));
        m.addProperty("senderUserId", from);
        m.addProperty("targetType", targetType);
        m.addProperty("targetId", targetId);
        m.addProperty("objectName", objectName);
        m.addProperty("content", content == null ? "" : content);
        m.addProperty("sentTime", System.currentTimeMillis());
        long now = System.currentTimeMillis();
        for (String user : to) {
            if (status && !isOnline(user, now)) {
                continue;
            }
            deliver(user, new Entry(n, m));
        }
        if ("CHATROOM".equals(targetType) && !status) {
            Deque<JsonObject> h = roomHistory.computeIfAbsent(targetId, k -> new ArrayDeque<>());
            h.addLast(m);
            while (h.size() > ROOM_HISTORY_LIMIT) {
                h.removeFirst();
            }
        }
        notifyAll();
        return m;
    }

    /**
     * A message the service itself posts into a chat room (as the live service posts link and PK
     * news): every member of the room gets it. Answers the message, or null when nobody is in the room.
     */
    public synchronized JsonObject post(String roomId, String from, String objectName, String content) {
        LinkedHashMap<String, Long> members = rooms.get(roomId);
        if (members == null) {
            return null;
        }
        long n = ++seq;
        JsonObject m = new JsonObject();
        m.addProperty("seq", n);
        m.addProperty("uid", Long.toString(n, 36) + "-" + Integer.toHexString(random.nextInt()));
        m.addProperty("senderUserId", from);
        m.addProperty("targetType", "CHATROOM");
        m.addProperty("targetId", roomId);
        m.addProperty("objectName", objectName);
        m.addProperty("content", content);
        m.addProperty("sentTime", System.currentTimeMillis());
        for (String user : members.keySet()) {
            deliver(user, new Entry(n, m));
        }
        notifyAll();
        return m;
    }

    private void deliver(String user, Entry e) {
        Deque<Entry> inbox = inboxes.computeIfAbsent(user, k -> new ArrayDeque<>());
        inbox.addLast(e);
        while (inbox.size() > INBOX_LIMIT) {
            inbox.removeFirst();
        }
    }

    private boolean isOnline(String user, long now) {
        if (waitingPolls.getOrDefault(user, 0) > 0) {
            return true;
        }
        Long t = lastPoll.get(user);
        return t != null && now - t <= ONLINE_WINDOW;
    }

    // ---- polling ----

    /**
     * The messages of the user's inbox numbered above since, oldest first; those
     * at or below since are taken as received and dropped. With none there, waits
     * up to waitMillis for one to arrive.
     */
    public synchronized List<JsonObject> poll(String user, long since, long waitMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + Math.max(0, waitMillis);
        waitingPolls.merge(user, 1, Integer::sum);
        try {
            while (true) {
                Deque<Entry> inbox = inboxes.get(user);
                List<JsonObject> out = new ArrayList<>();
                if (inbox != null) {
                    for (Iterator<Entry> it = inbox.iterator(); it.hasNext(); ) {
                        Entry e = it.next();
                        if (e.seq <= since) {
                            it.remove();
                        } else {
                            out.add(e.message);
                        }
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (!out.isEmpty() || left <= 0) {
                    return out;
                }
                wait(left);
            }
        } finally {
            waitingPolls.merge(user, -1, Integer::sum);
            lastPoll.put(user, System.currentTimeMillis());
        }
    }

    /** The messages waiting in the user's inbox (relayed to it, not yet acknowledged), oldest first. */
    public synchronized List<JsonObject> pending(String user) {
        List<JsonObject> out = new ArrayList<>();
        Deque<Entry> inbox = inboxes.get(user);
        if (inbox != null) {
            for (Entry e : inbox) {
                out.add(e.message);
            }
        }
        return out;
    }

    /** The number of the last message relayed so far. */
    public synchronized long lastSeq() {
        return seq;
    }

    // ---- chat rooms ----

    /**
     * Adds the user to the room (made on first join); with historyCount above 0
     * the room's last messages (up to that many, not the user's own) are put in
     * its inbox as well, under new numbers and their first uid.
     */
    public synchronized void join(String user, String roomId, int historyCount) {
        LinkedHashMap<String, Long> members = rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        members.remove(user);
        members.put(user, System.currentTimeMillis());
        if (historyCount > 0) {
            Deque<JsonObject> h = roomHistory.get(roomId);
            if (h != null) {
                List<JsonObject> last = new ArrayList<>();
                for (Iterator<JsonObject> it = h.descendingIterator(); it.hasNext() && last.size() < historyCount; ) {
                    JsonObject m = it.next();
                    if (!user.equals(m.get("senderUserId").getAsString())) {
                        last.add(0, m);
                    }
                }
                // numbered anew: the client's "since" may already be past their first numbers
                for (JsonObject m : last) {
                    JsonObject copy = m.deepCopy();
                    long n = ++seq;
                    copy.addProperty("seq", n);
                    deliver(user, new Entry(n, copy));
                }
                notifyAll();
            }
        }
    }

    /** Takes the user out of the room; answers whether it was in. An emptied room is closed. */
    public synchronized boolean quit(String user, String roomId) {
        LinkedHashMap<String, Long> members = rooms.get(roomId);
        if (members == null || members.remove(user) == null) {
            return false;
        }
        if (members.isEmpty()) {
            rooms.remove(roomId);
            roomHistory.remove(roomId);
        }
        return true;
    }

    /** Takes the user out of every room and marks it offline. */
    public synchronized void disconnect(String user) {
        for (String roomId : new ArrayList<>(rooms.keySet())) {
            quit(user, roomId);
        }
        lastPoll.remove(user);
    }

    /** The number of members of a room (0 for a room nobody is in). */
    public synchronized int memberCount(String roomId) {
        LinkedHashMap<String, Long> members = rooms.get(roomId);
        return members == null ? 0 : members.size();
    }

    /** Up to count member ids of a room, by join time: the latest first when newestFirst. */
    public synchronized JsonArray members(String roomId, int count, boolean newestFirst) {
        JsonArray out = new JsonArray();
        LinkedHashMap<String, Long> members = rooms.get(roomId);
        if (members == null) {
            return out;
        }
        List<String> ids = new ArrayList<>(members.keySet());
        if (newestFirst) {
            java.util.Collections.reverse(ids);
        }
        for (String id : ids) {
            if (count > 0 && out.size() >= count) {
                break;
            }
            out.add(id);
        }
        return out;
    }

    public synchronized boolean isMember(String user, String roomId) {
        LinkedHashMap<String, Long> members = rooms.get(roomId);
        return members != null && members.containsKey(user);
    }
}
