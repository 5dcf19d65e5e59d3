// Stand-in for the Rong IM library's RongIMClient: a small working IM client over the backend stand-in's relay.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM client. It connects with the token the app got from its backend
 * (live/getRongToken.do), then polls the backend stand-in's relay (Relay,
 * {server}/im/) on a background thread while connected, and hands each message
 * received to the listener set with setOnReceiveMessageListener, on the main
 * thread. Messages are sent through the relay to a user (PRIVATE) or to the
 * members of a chat room the client joined (CHATROOM). A message's content goes
 * over the wire as its encode() bytes (UTF-8 text) under the MessageTag name of
 * its class, and is rebuilt on receipt by the constructor taking byte[] of the
 * class registered for that name (registerMessageType); a name not registered
 * gives a content that keeps the bytes.
 *
 * The client keeps, for each user who connected and in memory, the private
 * messages whose tag flag has bit 1 (sent and received), and counts received ones
 * whose flag has bit 2 as unread: the connected user's conversation list, latest
 * messages and unread counts are computed from them; another user's connecting
 * puts them aside until that user connects again. Chat-room messages are handed
 * on only.
 *
 * Every callback runs on the main thread; network calls run on one worker
 * thread, in the order they were made. Connection states: CONNECTING while
 * connect runs, CONNECTED, NETWORK_UNAVAILABLE while the relay cannot be
 * reached (polling goes on and recovers), SERVER_INVALID when it answers with
 * an HTTP error, DISCONNECTED.
 */
public final class RongIMClient {

    // ---- callbacks and codes ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** Connected; the id of the user the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The relay does not know the token (connect): a new one must be asked for. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** A message received; left = how many more of the same batch follow. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, NETWORK_UNAVAILABLE, SERVER_INVALID
        }
    }

    public enum ErrorCode {
        /** The relay could not be reached or answered with an HTTP error. */
        RC_NET_UNAVAILABLE,
        /** Not used by this client; kept for the app's checks. */
        RC_CONN_OVERFREQUENCY,
        /** No token, or the relay does not know the token (reconnect, calls while connected). */
        RC_CONN_USER_OR_PASSWD_ERROR,
        /** The call needs a connection and there is none. */
        NOT_CONNECTED,
        /** A chat-room message from a user not in the room. */
        NOT_IN_CHATROOM,
        /** A message without a tag or a target, or a type the relay does not carry. */
        PARAMETER_ERROR
    }

    // ---- relay result codes (stubs/server Reply) and tag flags (MessageTag) ----

    private static final int RESULT_OK = 0;
    private static final int RESULT_TOKEN = 5;
    private static final int RESULT_NOT_FOUND = 110;
    private static final int FLAG_PERSISTED = 1;
    private static final int FLAG_COUNTED = 2;
    private static final int FLAG_STATUS = 16;
    /** How long one poll waits at the relay for a message (ms). */
    private static final int POLL_WAIT = 10_000;
    private static final int CALL_TIMEOUT = 15_000;
    private static final int SEEN_LIMIT = 2000;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static volatile OnReceiveMessageListener receiveListener;
    private static Context appContext;
    private static String appKey;

    private final Object lock = new Object();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String token;
    private String userId;
    /** Number of the last message taken from the relay. */
    private long since;
    /** Raised on each connect and disconnect: a poll thread of an older one stops. */
    private int generation;
    private int nextMessageId = 1;
    private final Set<String> joinedRooms = new LinkedHashSet<>();
    private final LinkedHashSet<String> seenUids = new LinkedHashSet<>();
    /** The stored messages of the connected user, oldest first. */
    private final List<Message> stored = new ArrayList<>();
    /** conversation key -> unread count */
    private final Map<String, Integer> unread = new HashMap<>();
    /** conversations removed from the list (until a new message comes) */
    private final Set<String> hidden = new HashSet<>();
    /** user id -> the history of a user who connected before, while another one is connected */
    private final Map<String, History> histories = new HashMap<>();

    /** A user's messages, unread counts and relay position, kept apart as a phone keeps each account's. */
    private static final class History {
        final List<Message> stored;
        final Map<String, Integer> unread;
        final Set<String> hidden;
        final Set<String> seenUids;
        final long since;

        History(List<Message> stored, Map<String, Integer> unread, Set<String> hidden, Set<String> seenUids,
                long since) {
            this.stored = new ArrayList<>(stored);
            this.unread = new HashMap<>(unread);
            this.hidden = new HashSet<>(hidden);
            this.seenUids = new LinkedHashSet<>(seenUids);
            this.since = since;
        }
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- set-up ----

    public static void init(Context context, String key) {
        appContext = context;
        appKey = key;
    }

    /** Makes a content class known for receiving, under the name of its MessageTag. */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    // ---- connection ----

    /** Connects with the IM token; the callback gets the user id, the error or onTokenIncorrect. */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.open(token, callback, false);
    }

    /** Connects again with the last token; an unknown or missing token is RC_CONN_USER_OR_PASSWD_ERROR. */
    public void reconnect(final ConnectCallback callback) {
        String t;
        synchronized (lock) {
            t = token;
        }
        if (t == null) {
            onMain(() -> {
                if (callback != null) {
                    callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                }
            });
            return;
        }
        open(t, callback, true);
    }

    private void open(final String t, final ConnectCallback callback, final boolean again) {
        synchronized (lock) {
            if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && t != null && t.equals(token)) {
                final String id = userId;
                onMain(() -> {
                    if (callback != null) {
                        callback.onSuccess(id);
                    }
                });
                return;
            }
            status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        }
        final int startGen;
        synchronized (lock) {
            startGen = ++generation;
        }
        worker.execute(() -> {
            JSONObject reply;
            try {
                reply = Relay.post("connect", object("token", t == null ? "" : t), CALL_TIMEOUT);
            } catch (IOException e) {
                if (current(startGen)) {
                    failed(e);
                }
                onMain(() -> {
                    if (callback != null) {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
                return;
            }
            if (reply.optInt("result", -1) != RESULT_OK) {
                synchronized (lock) {
                    if (generation == startGen) {
                        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                    }
                    if (again) {
                        token = null;
                    }
                }
                onMain(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (again) {
                        callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                    } else {
                        callback.onTokenIncorrect();
                    }
                });
                return;
            }
            final String id = reply.optString("userId");
            final int gen;
            synchronized (lock) {
                if (generation != startGen) {
                    // a disconnect or another connect came meanwhile: that one stands
                    onMain(() -> {
                        if (callback != null) {
                            callback.onError(ErrorCode.NOT_CONNECTED);
                        }
                    });
                    return;
                }
                if (userId == null || !userId.equals(id)) {
                    // another user: the last one's history is put aside and this one's comes back
                    if (userId != null) {
                        histories.put(userId, new History(stored, unread, hidden, seenUids, since));
                    }
                    stored.clear();
                    unread.clear();
                    hidden.clear();
                    seenUids.clear();
                    joinedRooms.clear();
                    since = 0;
                    History kept = histories.remove(id);
                    if (kept != null) {
                        stored.addAll(kept.stored);
                        unread.putAll(kept.unread);
                        hidden.addAll(kept.hidden);
                        seenUids.addAll(kept.seenUids);
                        since = kept.since;
                    }
                }
                if (since > reply.optLong("last", 0)) {
                    // the relay started anew: its numbers begin again
                    since = 0;
                }
                token = t;
                userId = id;
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                gen = ++generation;
            }
            startPolling(gen);
            onMain(() -> {
                if (callback != null) {
                    callback.onSuccess(id);
                }
            });
        });
    }

    /** Stops polling and leaves the chat rooms; the token is kept for reconnect. */
    public void disconnect() {
        close(false);
    }

    /** As disconnect, and the token is forgotten. */
    public void logout() {
        close(true);
    }

    private void close(boolean forget) {
        final String t;
        synchronized (lock) {
            generation++;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            t = token;
            joinedRooms.clear();
            if (forget) {
                token = null;
            }
        }
        if (t != null) {
            worker.execute(() -> {
                try {
                    Relay.post("disconnect", object("token", t), CALL_TIMEOUT);
                } catch (IOException ignored) {
                    // the relay forgets an unreachable client's rooms itself only on its next connect
                }
            });
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected (or last connected) user's id, or null before the first connect. */
    public String getCurrentUserId() {
        synchronized (lock) {
            return userId;
        }
    }

    private void failed(IOException e) {
        synchronized (lock) {
            status = e instanceof Relay.StatusException
                    ? ConnectionStatusListener.ConnectionStatus.SERVER_INVALID
                    : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
        }
    }

    // ---- receiving ----

    private void startPolling(final int gen) {
        Thread t = new Thread(() -> pollLoop(gen), "im-poll");
        t.setDaemon(true);
        t.start();
    }

    private boolean current(int gen) {
        synchronized (lock) {
            return gen == generation;
        }
    }

    private void pollLoop(int gen) {
        long backoff = 500;
        while (current(gen)) {
            String t;
            long from;
            synchronized (lock) {
                t = token;
                from = since;
            }
            JSONObject reply;
            try {
                JSONObject q = object("token", t);
                q.put("since", from);
                q.put("wait", POLL_WAIT);
                reply = Relay.get("poll", q, POLL_WAIT + CALL_TIMEOUT);
            } catch (IOException | JSONException e) {
                if (!current(gen)) {
                    return;
                }
                if (e instanceof IOException) {
                    failed((IOException) e);
                }
                sleep(backoff);
                backoff = Math.min(backoff * 2, 8000);
                continue;
            }
            backoff = 500;
            List<Message> batch = new ArrayList<>();
            synchronized (lock) {
                if (gen != generation) {
                    return;
                }
                if (reply.optInt("result", -1) == RESULT_TOKEN) {
                    // the relay no longer knows the token: the app must connect with a new one
                    status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                    generation++;
                    return;
                }
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                JSONArray list = reply.optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    Message m = received(list.optJSONObject(i));
                    if (m != null) {
                        batch.add(m);
                    }
                }
                since = Math.max(since, reply.optLong("last", since));
            }
            deliver(batch);
        }
    }

    /** A relayed message made a Message (kept and counted by its flags), or null to skip. */
    private Message received(JSONObject w) {
        if (w == null) {
            return null;
        }
        String uid = w.optString("uid");
        if (!seenUids.add(uid)) {
            return null;
        }
        while (seenUids.size() > SEEN_LIMIT) {
            Iterator<String> it = seenUids.iterator();
            it.next();
            it.remove();
        }
        Conversation.ConversationType type;
        try {
            type = Conversation.ConversationType.valueOf(w.optString("targetType"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        String objectName = w.optString("objectName");
        byte[] bytes = w.optString("content").getBytes(StandardCharsets.UTF_8);
        Class<? extends MessageContent> cls;
        synchronized (TYPES) {
            cls = TYPES.get(objectName);
        }
        MessageContent content = decode(cls, bytes);
        String sender = w.optString("senderUserId");
        Message m = new Message();
        m.setConversationType(type);
        // a private message belongs to the conversation with its sender
        m.setTargetId(type == Conversation.ConversationType.PRIVATE ? sender : w.optString("targetId"));
        m.setSenderUserId(sender);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setObjectName(objectName);
        m.setContent(content);
        m.setUId(uid);
        m.setSentTime(w.optLong("sentTime"));
        m.setReceivedTime(System.currentTimeMillis());
        m.setSentStatus(Message.SentStatus.SENT);
        m.setMessageId(nextMessageId++);
        int flag = cls == null ? 0 : cls.getAnnotation(MessageTag.class).flag();
        keep(m, flag, true);
        return m;
    }

    private static MessageContent decode(Class<? extends MessageContent> cls, byte[] bytes) {
        if (cls != null) {
            try {
                Constructor<? extends MessageContent> c = cls.getConstructor(byte[].class);
                return c.newInstance((Object) bytes);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                    | InvocationTargetException e) {
                // a class that cannot be rebuilt: its bytes are handed on as they came
            }
        }
        return new RawContent(bytes);
    }

    private void deliver(final List<Message> batch) {
        if (batch.isEmpty()) {
            return;
        }
        onMain(() -> {
            OnReceiveMessageListener l = receiveListener;
            for (int i = 0; i < batch.size(); i++) {
                if (l != null) {
                    l.onReceived(batch.get(i), batch.size() - 1 - i);
                }
            }
        });
    }

    // ---- chat rooms ----

    /** Joins a chat room; with count above 0 its last count messages come as received ones. */
    public void joinChatRoom(final String roomId, final int count, final OperationCallback callback) {
        call(callback, () -> {
            JSONObject body = object("roomId", roomId);
            body.put("count", count);
            JSONObject reply = authed("joinChatRoom", body, true);
            if (reply.optInt("result", -1) == RESULT_OK) {
                synchronized (lock) {
                    joinedRooms.add(roomId);
                }
            }
            return reply;
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        call(callback, () -> {
            JSONObject reply = authed("quitChatRoom", object("roomId", roomId), true);
            synchronized (lock) {
                joinedRooms.remove(roomId);
            }
            return reply;
        });
    }

    /** The room's member count, as the relay knows it. */
    public void getChatRoomInfo(final String roomId, final int count, final ChatRoomInfo.ChatRoomMemberOrder order,
            final ResultCallback<ChatRoomInfo> callback) {
        worker.execute(() -> {
            ErrorCode error;
            try {
                JSONObject q = object("roomId", roomId);
                q.put("count", count);
                q.put("order", "desc");
                JSONObject reply = authed("chatRoomInfo", q, false);
                error = errorOf(reply);
                if (error == null) {
                    final ChatRoomInfo info = new ChatRoomInfo(roomId, reply.optInt("total"));
                    onMain(() -> {
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    });
                    return;
                }
            } catch (NotConnected e) {
                error = ErrorCode.NOT_CONNECTED;
            } catch (IOException | JSONException e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            final ErrorCode code = error;
            onMain(() -> {
                if (callback != null) {
                    callback.onError(code);
                }
            });
        });
    }

    // ---- sending ----

    /**
     * Sends a message of the connected user. It gets its local id, sender,
     * direction, wire name and the status SENDING at once (and is kept, by its
     * flag, then handed to resultCallback); then SENT with the relay's uid and
     * time, or FAILED, when the relay has answered (sendCallback).
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
            final SendMessageCallback sendCallback, final ResultCallback<Message> resultCallback) {
        final MessageContent content = message.getContent();
        final MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        final int id;
        synchronized (lock) {
            id = nextMessageId++;
            message.setMessageId(id);
            message.setSenderUserId(userId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setReceivedTime(System.currentTimeMillis());
            message.setSentTime(System.currentTimeMillis());
            if (tag != null) {
                message.setObjectName(tag.value());
                keep(message, tag.flag(), false);
            }
        }
        onMain(() -> {
            if (resultCallback != null) {
                resultCallback.onSuccess(message);
            }
        });
        worker.execute(() -> {
            ErrorCode error = null;
            JSONObject reply = null;
            if (tag == null || message.getTargetId() == null || message.getTargetId().isEmpty()
                    || message.getConversationType() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                try {
                    byte[] bytes = content.encode();
                    JSONObject body = object("targetType", message.getConversationType().name());
                    body.put("targetId", message.getTargetId());
                    body.put("objectName", tag.value());
                    body.put("content", bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8));
                    body.put("status", (tag.flag() & FLAG_STATUS) != 0);
                    reply = authed("send", body, true);
                    error = errorOf(reply);
                } catch (NotConnected e) {
                    error = ErrorCode.NOT_CONNECTED;
                } catch (IOException | JSONException e) {
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                }
            }
            final ErrorCode code = error;
            final JSONObject answer = reply;
            onMain(() -> {
                if (code == null) {
                    message.setUId(answer.optString("uid"));
                    message.setSentTime(answer.optLong("sentTime"));
                    message.setSentStatus(Message.SentStatus.SENT);
                    if (sendCallback != null) {
                        sendCallback.onSuccess(id);
                    }
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (sendCallback != null) {
                        sendCallback.onError(id, code);
                    }
                }
            });
        });
    }

    // ---- the local store ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** Keeps a message by its flag: stored (bit 1), counted unread when received (bit 2); chat rooms never. */
    private void keep(Message m, int flag, boolean incoming) {
        if (m.getConversationType() == Conversation.ConversationType.CHATROOM || (flag & FLAG_STATUS) != 0) {
            return;
        }
        String k = key(m.getConversationType(), m.getTargetId());
        if ((flag & FLAG_PERSISTED) != 0) {
            stored.add(m);
            hidden.remove(k);
        }
        if (incoming && (flag & FLAG_COUNTED) != 0) {
            unread.merge(k, 1, Integer::sum);
            hidden.remove(k);
        }
    }

    private Conversation conversationOf(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        if (hidden.contains(k)) {
            return null;
        }
        Message latest = null;
        for (Message m : stored) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                latest = m;
            }
        }
        int count = unread.getOrDefault(k, 0);
        if (latest == null && count == 0) {
            return null;
        }
        return new Conversation(type, targetId, count, latest);
    }

    /** The conversation with a target, or null when there is none. */
    public void getConversation(final Conversation.ConversationType type, final String targetId,
            final ResultCallback<Conversation> callback) {
        final Conversation c;
        synchronized (lock) {
            c = targetId == null ? null : conversationOf(type, targetId);
        }
        onMain(() -> callback.onSuccess(c));
    }

    /** The conversations, the one with the latest message first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (lock) {
            Map<String, Conversation.ConversationType> keys = new LinkedHashMap<>();
            Map<String, String> targets = new HashMap<>();
            for (int i = stored.size() - 1; i >= 0; i--) {
                Message m = stored.get(i);
                String k = key(m.getConversationType(), m.getTargetId());
                if (!keys.containsKey(k)) {
                    keys.put(k, m.getConversationType());
                    targets.put(k, m.getTargetId());
                }
            }
            for (String k : unread.keySet()) {
                if (!keys.containsKey(k)) {
                    int colon = k.indexOf(':');
                    keys.put(k, Conversation.ConversationType.valueOf(k.substring(0, colon)));
                    targets.put(k, k.substring(colon + 1));
                }
            }
            for (Map.Entry<String, Conversation.ConversationType> e : keys.entrySet()) {
                Conversation c = conversationOf(e.getValue(), targets.get(e.getKey()));
                if (c != null) {
                    list.add(c);
                }
            }
        }
        onMain(() -> callback.onSuccess(list));
    }

    /** Up to count stored messages of a conversation, the latest first. */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
            final ResultCallback<List<Message>> callback) {
        final List<Message> list = new ArrayList<>();
        synchronized (lock) {
            for (int i = stored.size() - 1; i >= 0 && list.size() < count; i--) {
                Message m = stored.get(i);
                if (m.getConversationType() == type && m.getTargetId() != null && m.getTargetId().equals(targetId)) {
                    list.add(m);
                }
            }
        }
        onMain(() -> callback.onSuccess(list));
    }

    /** The stored message with this local id, or null. */
    public void getMessage(final int messageId, final ResultCallback<Message> callback) {
        Message found = null;
        synchronized (lock) {
            for (Message m : stored) {
                if (m.getMessageId() == messageId) {
                    found = m;
                }
            }
        }
        final Message m = found;
        onMain(() -> callback.onSuccess(m));
    }

    /** Deletes stored messages; true when one of them was there. */
    public void deleteMessages(final int[] messageIds, final ResultCallback<Boolean> callback) {
        boolean any = false;
        synchronized (lock) {
            Set<Integer> ids = new HashSet<>();
            for (int id : messageIds) {
                ids.add(id);
            }
            for (Iterator<Message> it = stored.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getMessageId())) {
                    it.remove();
                    any = true;
                }
            }
        }
        final boolean result = any;
        onMain(() -> callback.onSuccess(result));
    }

    /** Takes a conversation off the list (its messages stay) and clears its unread count; true when it was there. */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
            final ResultCallback<Boolean> callback) {
        final boolean was;
        synchronized (lock) {
            was = targetId != null && conversationOf(type, targetId) != null;
            if (was) {
                String k = key(type, targetId);
                hidden.add(k);
                unread.remove(k);
            }
        }
        onMain(() -> callback.onSuccess(was));
    }

    /** Marks a conversation's received messages read: its unread count is cleared. */
    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
            final ResultCallback<Boolean> callback) {
        synchronized (lock) {
            unread.remove(key(type, targetId));
        }
        onMain(() -> {
            if (callback != null) {
                callback.onSuccess(true);
            }
        });
    }

    /** Received messages not yet read, over the conversations on the list. */
    public int getTotalUnreadCount() {
        synchronized (lock) {
            int total = 0;
            for (Map.Entry<String, Integer> e : unread.entrySet()) {
                if (!hidden.contains(e.getKey())) {
                    total += e.getValue();
                }
            }
            return total;
        }
    }

    // ---- plumbing ----

    private static final class NotConnected extends Exception {
    }

    private interface Call {
        JSONObject run() throws IOException, JSONException, NotConnected;
    }

    /** A relay call that needs the connection's token (POST or GET). */
    private JSONObject authed(String call, JSONObject body, boolean post)
            throws IOException, JSONException, NotConnected {
        String t;
        synchronized (lock) {
            if (status == ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                    || status == ConnectionStatusListener.ConnectionStatus.CONNECTING || token == null) {
                throw new NotConnected();
            }
            t = token;
        }
        body.put("token", t);
        return post ? Relay.post(call, body, CALL_TIMEOUT) : Relay.get(call, body, CALL_TIMEOUT);
    }

    private static ErrorCode errorOf(JSONObject reply) {
        int result = reply.optInt("result", -1);
        if (result == RESULT_OK) {
            return null;
        }
        if (result == RESULT_TOKEN) {
            return ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR;
        }
        if (result == RESULT_NOT_FOUND) {
            return ErrorCode.NOT_IN_CHATROOM;
        }
        return ErrorCode.PARAMETER_ERROR;
    }

    private void call(final OperationCallback callback, final Call call) {
        worker.execute(() -> {
            ErrorCode error;
            try {
                error = errorOf(call.run());
            } catch (NotConnected e) {
                error = ErrorCode.NOT_CONNECTED;
            } catch (IOException | JSONException e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            final ErrorCode code = error;
            onMain(() -> {
                if (callback == null) {
                    return;
                }
                if (code == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(code);
                }
            });
        });
    }

    private static JSONObject object(String key, String value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** Runs on the main thread (at once where there is no main looper, as on a plain JVM). */
    private static void onMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The content of a received message whose name no registered class has: its bytes as they came. */
    private static final class RawContent extends MessageContent {
        private final byte[] data;

        RawContent(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] encode() {
            return data.clone();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeByteArray(data);
        }
    }
}
