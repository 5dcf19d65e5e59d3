// Stand-in for the app's backend (stubs/server): NoticeStore.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the notices ("reminders") of the
 * run, in memory. A handler whose call touches another user's content (a like or
 * a comment on a card, a reply, a follow-up post) records a reminder for that
 * user with remind(...); the notice list (query/remind.do) lists them, newest
 * first, and the notice poll (query/dynamicRemind.do) counts those that came
 * after the user last opened the list. Handlers that publish something record
 * it with posted(...) so the poll can tell the author's followers about it.
 */
public final class NoticeStore {

    /** One reminder, with the fields the app's notice list reads. */
    public static final class Reminder {
        public final long id;
        public final String toUser;
        public final String fromUser;
        /** 2 comment, 3 like, 4 reply, 5 follow-up post, 6 anonymous comment, 10-14 social moments. */
        public final int type;
        public final String postedSetId;
        public final String postedTitle;
        public final String content;
        public final String commentId;
        public final long remindTime;
        public String picId = "";
        public String picIdMD5 = "";
        public int position;
        public String replySomeoneUid = "";
        public String replySomeoneUname = "";
        public String socialId = "";
        public String socialImgMD5 = "";

        Reminder(long id, String toUser, String fromUser, int type, String postedSetId, String postedTitle,
                String content, String commentId, long remindTime) {
            this.id = id;
            this.toUser = toUser;
            this.fromUser = fromUser;
            this.type = type;
            this.postedSetId = postedSetId;
            this.postedTitle = postedTitle;
            this.content = content;
            this.commentId = commentId;
            this.remindTime = remindTime;
        }
    }

    private final List<Reminder> reminders = new ArrayList<>();
    /** user id -> when the user last fetched the first page of its notice list */
    private final Map<String, Long> lastRead = new HashMap<>();
    /** author id -> times it published something */
    private final Map<String, List<Long>> posts = new HashMap<>();
    private long nextId = 1;
    private long lastTime;

    /**
     * Records a reminder for toUser about what fromUser did; none when they are
     * the same user. Answers the reminder (null when none), for the caller to
     * fill its optional fields.
     */
    public synchronized Reminder remind(String toUser, String fromUser, int type, String postedSetId,
            String postedTitle, String content, String commentId) {
        if (toUser == null || toUser.isEmpty() || toUser.equals(fromUser)) {
            return null;
        }
        Reminder r = new Reminder(nextId++, toUser, fromUser, type, nz(postedSetId), nz(postedTitle), nz(content),
                nz(commentId), now());
        reminders.add(r);
        return r;
    }

    /** Records that a user published something (a card or a social moment) now. */
    public synchronized void posted(String author) {
        posts.computeIfAbsent(author, k -> new ArrayList<>()).add(now());
    }

    /** The reminders of a user later than after (ms; 0 for all), newest first. */
    public synchronized List<Reminder> of(String user, long after) {
        List<Reminder> out = new ArrayList<>();
        for (int i = reminders.size() - 1; i >= 0; i--) {
            Reminder r = reminders.get(i);
            if (r.toUser.equals(user) && r.remindTime > after) {
                out.add(r);
            }
        }
        return out;
    }

    /** The user has seen its notice list now. */
    synchronized void markRead(String user) {
        lastRead.put(user, now());
    }

    /** The reminders that came after the user last opened its notice list. */
    public synchronized int unread(String user) {
        return of(user, lastRead.getOrDefault(user, 0L)).size();
    }

    /** How many of the given authors published something later than after (ms). */
    synchronized int postsSince(Iterable<String> authors, long after) {
        int n = 0;
        for (String a : authors) {
            for (long t : posts.getOrDefault(a, List.of())) {
                if (t > after) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A strictly rising clock, so that "later than" tells two reminders of one millisecond apart. */
    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
