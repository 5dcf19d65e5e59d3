// Stand-in for the app's backend (stubs/server): LivePkStore.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: an anchor's link-mic and PK for the run. Whether an
 * anchor takes viewers' link requests (liveConnectStatus) and PK invites (livePkStatus), and the
 * links: a viewer's request to the anchor, or an anchor's invite of another anchor to link or to
 * a PK; each waits for the asked anchor's answer, then runs until either side ends it. A PK lasts
 * PK_MILLIS from its agreement; its score is the coins of the gifts each anchor got meanwhile (none
 * while nothing is paid), and who quits early loses. What the live service posts into the rooms
 * (the request, the answer, the end, the anchor's link setting) goes out through the IM relay.
 */
public final class LivePkStore {

    /** How long a PK runs from its agreement. */
    public static final long PK_MILLIS = 5 * 60_000L;
    /** After a refusal the same anchor may not be invited again for this long. */
    static final long REFUSAL_MILLIS = 60_000L;

    /** One link: who asked (from), who was asked (to), whether both are anchors, a PK. */
    public static final class Link {
        public final String id;
        public final String from;
        public final String to;
        public final boolean anchors;
        public final int isPk;
        public final String pkId;
        /** wait, on, refused, cancelled or ended */
        public String state = "wait";
        public long pkStartTime;
        public long pkEndTime;
        /** Who ended the link, and when; a PK ended early is lost by its quitter. */
        public String endedBy = "";
        public long endedAt;
        /** The PK's coins by anchor. */
        final Map<String, Integer> scores = new HashMap<>();

        Link(String id, String from, String to, boolean anchors, int isPk, String pkId) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.anchors = anchors;
            this.isPk = isPk;
            this.pkId = pkId;
        }

        public String other(String userId) {
            return from.equals(userId) ? to : from;
        }

        public int score(String userId) {
            return scores.getOrDefault(userId, 0);
        }
    }

    private final LiveStore live;
    private final AccountStore accounts;
    private final ImStore im;
    private final Map<String, Integer> connectStatus = new HashMap<>();
    private final Map<String, Integer> pkStatus = new HashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    /** "from>to" -> when to refused from's invite */
    private final Map<String, Long> refusals = new HashMap<>();
    private int next = 1;

    LivePkStore(LiveStore live, AccountStore accounts, ImStore im) {
        this.live = live;
        this.accounts = accounts;
        this.im = im;
    }

    /** The anchor takes viewers' link requests (1) or not (0); the room hears it. */
    public synchronized void setConnectStatus(String anchorId, int status) {
        connectStatus.put(anchorId, status);
        JsonObject c = new JsonObject();
        c.addProperty("liveConnectStatus", status);
        post(anchorId, anchorId, "LSD:LiveBroadcastingMessage", c);
    }

    public synchronized int connectStatus(String anchorId) {
        return connectStatus.getOrDefault(anchorId, 0);
    }

    public synchronized void setPkStatus(String anchorId, int status) {
        pkStatus.put(anchorId, status);
    }

    public synchronized int pkStatus(String anchorId) {
        return pkStatus.getOrDefault(anchorId, 0);
    }

    public synchronized Link link(String id) {
        Link l = links.get(id);
        if (l == null) {
            for (Link x : links.values()) {
                if (!x.pkId.isEmpty() && x.pkId.equals(id)) {
                    l = x;
                }
            }
        }
        return l;
    }

    /** The user's link in the state (wait or on), or null. */
    public synchronized Link linkOf(String userId, String state) {
        Link found = null;
        for (Link l : links.values()) {
            if (l.state.equals(state) && (l.from.equals(userId) || l.to.equals(userId))) {
                found = l;
            }
        }
        return found;
    }

    public synchronized List<Link> links() {
        return new ArrayList<>(links.values());
    }

    /** When anchor to last refused from's invite (0 when never). */
    public synchronized long refusedAt(String from, String to) {
        return refusals.getOrDefault(from + ">" + to, 0L);
    }

    /**
     * The anchor asks about a user who asked to link (getConnectUserInfo): the link waiting
     * between them, or a viewer's new request.
     */
    public synchronized Link asked(String anchorId, String userId) {
        for (Link l : links.values()) {
            if (l.state.equals("wait") && l.to.equals(anchorId) && l.from.equals(userId)) {
                return l;
            }
        }
        return add(new Link("c" + next++, userId, anchorId, false, 0, ""));
    }

    /** An anchor invites another to link or to a PK (liveConnectLive); the invitee's room hears it. */
    public synchronized Link invite(String from, String to, int isPk) {
        Link l = add(new Link("c" + next++, from, to, true, isPk, isPk == 1 ? "pk" + next++ : ""));
        LiveStore.Room room = live.room(from);
        JsonObject c = party(from);
        c.addProperty("isPk", isPk);
        c.addProperty("pkId", l.pkId);
        c.addProperty("roomID", room == null ? "" : room.roomId);
        post(to, from, "LSD:LiveRequestLianMaiMessage", c);
        return l;
    }

    private Link add(Link l) {
        links.put(l.id, l);
        return l;
    }

    /**
     * The asked anchor answers (liverHandleConnect). Answers false when the request is no longer
     * waiting (withdrawn). Between anchors both rooms hear the agreement, the asker's a refusal.
     */
    public synchronized boolean answer(Link l, boolean agree) {
        if (!l.state.equals("wait")) {
            return false;
        }
        l.state = agree ? "on" : "refused";
        if (!agree) {
            refusals.put(l.from + ">" + l.to, System.currentTimeMillis());
        }
        if (agree && l.isPk == 1) {
            l.pkStartTime = System.currentTimeMillis();
            l.pkEndTime = l.pkStartTime + PK_MILLIS;
        }
        if (l.anchors) {
            if (agree) {
                post(l.from, l.to, "LSD:LianMaiAgreeToAnswerMessage", answerOf(l, l.to));
                post(l.to, l.from, "LSD:LianMaiAgreeToAnswerMessage", answerOf(l, l.from));
            } else {
                post(l.from, l.to, "LSD:LianMaiRefuseToAnswerMessage", answerOf(l, l.to));
            }
        }
        return true;
    }

    /** The asker withdraws a waiting request (userCancelConnectLive): the asked room hears it. */
    public synchronized boolean withdraw(Link l, String userId) {
        if (!l.state.equals("wait") || !l.from.equals(userId)) {
            return false;
        }
        l.state = "cancelled";
        JsonObject c = new JsonObject();
        c.addProperty("audience", 1);
        post(l.to, userId, "LSD:LiveAudienceLianMaiMessage", c);
        return true;
    }

    /**
     * Either side ends a running link (cancelConnectLive): the other side's room hears it, and a PK's
     * end both rooms, each of the party it played.
     */
    public synchronized boolean end(Link l, String userId) {
        if (!l.state.equals("on") || !(l.from.equals(userId) || l.to.equals(userId))) {
            return false;
        }
        l.state = "ended";
        l.endedBy = userId;
        l.endedAt = System.currentTimeMillis();
        for (String room : l.isPk == 1 ? new String[] {l.other(userId), userId} : new String[] {l.other(userId)}) {
            JsonObject c = party(l.other(room));
            c.addProperty("userId", l.other(room));
            c.addProperty("isPk", l.isPk);
            c.addProperty("pkId", l.pkId);
            post(room, userId, "LSD:LiveLianMaiEndMessage", c);
        }
        return true;
    }

    /** A gift's coins for the anchor: scored in the anchor's running PK. */
    public synchronized void gift(String anchorId, int coins) {
        Link l = linkOf(anchorId, "on");
        long now = System.currentTimeMillis();
        if (l != null && l.isPk == 1 && now <= l.pkEndTime) {
            l.scores.merge(anchorId, coins, Integer::sum);
        }
    }

    /** The PK's winner, "" for a draw: an early quitter loses, else the higher score wins. */
    public synchronized String winner(Link l) {
        if (!l.endedBy.isEmpty() && l.pkEndTime > 0 && l.endedAt < l.pkEndTime) {
            return l.other(l.endedBy);
        }
        int a = l.score(l.from);
        int b = l.score(l.to);
        return a == b ? "" : a > b ? l.from : l.to;
    }

    /** The party's stream as the room messages carry it. */
    private JsonObject party(String userId) {
        Account a = accounts.byId(userId);
        LiveStore.Room room = live.room(userId);
        JsonObject c = new JsonObject();
        c.addProperty("userID", userId);
        c.addProperty("userName", a == null ? "" : a.userName);
        c.addProperty("streamID", room == null ? "" : "stream-" + room.roomId);
        c.addProperty("pullAddress", "");
        return c;
    }

    private JsonObject answerOf(Link l, String party) {
        JsonObject c = party(party);
        LiveStore.Room room = live.room(party);
        c.addProperty("roomID", room == null ? "" : room.roomId);
        c.addProperty("isPk", l.isPk);
        c.addProperty("pkId", l.pkId);
        c.addProperty("pkStartTime", l.pkStartTime);
        c.addProperty("pkEndTime", l.pkEndTime);
        return c;
    }

    /** Posts into the chat room of the anchor's live (its id is the anchor's, as the room code joins it). */
    private void post(String anchorId, String from, String type, JsonObject content) {
        LiveStore.Room room = live.room(anchorId);
        if (room != null && room.live) {
            im.post(anchorId, from, type, content.toString());
        }
    }

    /** What the room info says of the anchor's links: the settings, the link (another anchor's stream) and PK running. */
    synchronized void describe(JsonObject o, String anchorId) {
        o.addProperty("liveConnectStatus", connectStatus(anchorId));
        o.addProperty("livePkStatus", pkStatus(anchorId));
        Link l = linkOf(anchorId, "on");
        o.addProperty("connLiveRoomId", l == null ? "" : l.id);
        if (l != null && l.anchors) {
            JsonObject other = party(l.other(anchorId));
            o.addProperty("liveConnUserId", other.get("userID").getAsString());
            o.addProperty("liveConnUserName", other.get("userName").getAsString());
            o.addProperty("liveConnUserStreamId", other.get("streamID").getAsString());
            o.addProperty("liveConnUserPullUrl", "");
        }
        o.addProperty("pkId", l == null ? "" : l.pkId);
        o.addProperty("pkStartTime", l == null ? 0 : l.pkStartTime);
        o.addProperty("pkEndTime", l == null ? 0 : l.pkEndTime);
        o.addProperty("currentPkDobi", String.valueOf(l == null ? 0 : l.score(anchorId)));
        o.addProperty("currentPkOppositeDobi", String.valueOf(l == null ? 0 : l.score(l.other(anchorId))));
        LiveStore.Room room = live.room(anchorId);
        describePks(o, anchorId, room == null ? 0 : room.startTime);
    }

    /** The anchor's PKs agreed since the live's start: how many, and of those ended how many won, lost, drawn. */
    synchronized void describePks(JsonObject o, String anchorId, long since) {
        int started = 0;
        int won = 0;
        int lost = 0;
        int drawn = 0;
        for (Link l : links.values()) {
            if (l.isPk != 1 || l.pkStartTime == 0 || l.pkStartTime < since
                    || !(l.from.equals(anchorId) || l.to.equals(anchorId))) {
                continue;
            }
            started++;
            if (l.state.equals("ended")) {
                String w = winner(l);
                if (w.isEmpty()) {
                    drawn++;
                } else if (w.equals(anchorId)) {
                    won++;
                } else {
                    lost++;
                }
            }
        }
        o.addProperty("pkStartNumber", String.valueOf(started));
        o.addProperty("pkWinNumber", String.valueOf(won));
        o.addProperty("pkLoseNumber", String.valueOf(lost));
        o.addProperty("pkDrawNumber", String.valueOf(drawn));
    }
}
