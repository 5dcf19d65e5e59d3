// Stand-in for the app's backend (stubs/server): SocialStore.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the social moments of a run, in
 * memory, with their likes, comments and reports, and the users' last reported
 * locations. Newest moments come first in every list; comments oldest first.
 */
public final class SocialStore {

    /** One moment. */
    public static final class Social {
        public final String socialId;
        public final String ownerId;
        public final long time;
        String content = "";
        String topicId = "";
        double longitude;
        double latitude;
        final List<String> picIds = new ArrayList<>();
        final Set<String> likers = new LinkedHashSet<>();
        final List<String> informers = new ArrayList<>();
        int browseNum;
        boolean deleted;

        Social(String socialId, String ownerId) {
            this.socialId = socialId;
            this.ownerId = ownerId;
            this.time = System.currentTimeMillis();
        }

        public synchronized String content() {
            return content;
        }

        public synchronized List<String> picIds() {
            return new ArrayList<>(picIds);
        }

        public synchronized Set<String> likers() {
            return new LinkedHashSet<>(likers);
        }

        public synchronized List<String> informers() {
            return new ArrayList<>(informers);
        }

        public synchronized boolean deleted() {
            return deleted;
        }
    }

    /** One comment on a moment, perhaps a reply to another user. */
    public static final class Comment {
        public final String commentId;
        public final String socialId;
        public final String userId;
        public final String content;
        /** The user replied to, or "". */
        public final String replyUserId;
        public final long time;
        final List<String> informers = new ArrayList<>();
        boolean deleted;

        Comment(String commentId, String socialId, String userId, String content, String replyUserId) {
            this.commentId = commentId;
            this.socialId = socialId;
            this.userId = userId;
            this.content = content;
            this.replyUserId = replyUserId;
            this.time = System.currentTimeMillis();
        }

        public synchronized List<String> informers() {
            return new ArrayList<>(informers);
        }

        public synchronized boolean deleted() {
            return deleted;
        }
    }

    private final Map<String, Social> socials = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    /** userID -> {latitude, longitude} last reported (setLocation.do). */
    private final Map<String, double[]> locations = new LinkedHashMap<>();
    private long nextSocial = 1;
    private long nextComment = 1;

    synchronized Social create(String ownerId) {
        Social s = new Social(String.valueOf(nextSocial++), ownerId);
        socials.put(s.socialId, s);
        return s;
    }

    /** The moment, or null when there is none or it was deleted. */
    public synchronized Social get(String socialId) {
        Social s = socials.get(socialId);
        return s == null || s.deleted() ? null : s;
    }

    /** Every moment not deleted, newest first. */
    public synchronized List<Social> all() {
        List<Social> list = new ArrayList<>();
        for (Social s : socials.values()) {
            if (!s.deleted()) {
                list.add(0, s);
            }
        }
        return list;
    }

    synchronized void delete(Social s) {
        synchronized (s) {
            s.deleted = true;
        }
    }

    synchronized Comment comment(Social s, String userId, String content, String replyUserId) {
        Comment c = new Comment(String.valueOf(nextComment++), s.socialId, userId, content, replyUserId);
        comments.put(c.commentId, c);
        return c;
    }

    /** The comment, or null when there is none or it was deleted. */
    public synchronized Comment getComment(String commentId) {
        Comment c = comments.get(commentId);
        return c == null || c.deleted() ? null : c;
    }

    /** The comments of a moment not deleted, oldest first. */
    public synchronized List<Comment> comments(String socialId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.socialId.equals(socialId) && !c.deleted()) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized void deleteComment(Comment c) {
        synchronized (c) {
            c.deleted = true;
        }
    }

    synchronized void locate(String userID, double latitude, double longitude) {
        locations.put(userID, new double[] {latitude, longitude});
    }

    /** The user's last reported {latitude, longitude}, or null. */
    public synchronized double[] location(String userID) {
        double[] l = locations.get(userID);
        return l == null ? null : l.clone();
    }
}
