// Stand-in for the app's backend (stubs/server): CardStore.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the community's cards (posted
 * sets) of a run, in memory, with who liked, collected, browsed, shared and
 * reported each one. Newest cards come first in every list.
 */
public final class CardStore {

    /** One comment on a card, or a reply to another comment (replyTo). */
    public static final class Comment {
        public final String commentId;
        public final String userId;
        public final String content;
        public final Comment replyTo;
        public final boolean anonymous;
        public final long time;
        final List<String> picIds = new ArrayList<>();
        final List<String> picIdsMD5 = new ArrayList<>();
        final List<String> accusations = new ArrayList<>();
        boolean deleted;

        Comment(String commentId, String userId, String content, Comment replyTo, boolean anonymous) {
            this.commentId = commentId;
            this.userId = userId;
            this.content = content;
            this.replyTo = replyTo;
            this.anonymous = anonymous;
            this.time = System.currentTimeMillis();
        }

        public synchronized List<String> accusations() {
            return new ArrayList<>(accusations);
        }

        public synchronized boolean deleted() {
            return deleted;
        }
    }

    /** A post its author added to a card after the first (posted/add.do). */
    public static final class Post {
        public final String postedId;
        public final String content;
        public final long time;
        final List<String> picIds = new ArrayList<>();
        final List<String> picIdsMD5 = new ArrayList<>();

        Post(String postedId, String content) {
            this.postedId = postedId;
            this.content = content;
            this.time = System.currentTimeMillis();
        }
    }

    /** One card: its first post and the reactions to it. */
    public static final class Card {
        public final String postedSetId;
        public final String postedId;
        public final String ownerId;
        public final long time;
        String channelId = "1";
        String title = "";
        String content = "";
        String picLength = "";
        boolean shareAuth = true;
        final List<String> picIds = new ArrayList<>();
        final List<String> picIdsMD5 = new ArrayList<>();
        final List<String> topicIds = new ArrayList<>();
        final Set<String> enjoyers = new LinkedHashSet<>();
        final Set<String> collectors = new LinkedHashSet<>();
        final List<String> accusations = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Post> more = new ArrayList<>();
        int browseNum;
        boolean hidden;
        int shareNum;
        boolean deleted;

        Card(String postedSetId, String postedId, String ownerId) {
            this.postedSetId = postedSetId;
            this.postedId = postedId;
            this.ownerId = ownerId;
            this.time = System.currentTimeMillis();
        }

        public String title() {
            return title;
        }

        public String content() {
            return content;
        }

        public synchronized List<String> picIds() {
            return new ArrayList<>(picIds);
        }

        public synchronized boolean shareAuth() {
            return shareAuth;
        }

        public synchronized boolean hidden() {
            return hidden;
        }

        /** The posts added after the first, oldest first. */
        public synchronized List<Post> more() {
            return new ArrayList<>(more);
        }

        public List<String> topicIds() {
            return Collections.unmodifiableList(topicIds);
        }

        public synchronized Set<String> enjoyers() {
            return new LinkedHashSet<>(enjoyers);
        }

        public synchronized Set<String> collectors() {
            return new LinkedHashSet<>(collectors);
        }

        public synchronized List<String> accusations() {
            return new ArrayList<>(accusations);
        }

        /** The comments not deleted, oldest first. */
        public synchronized List<Comment> comments() {
            List<Comment> list = new ArrayList<>();
            for (Comment m : comments) {
                if (!m.deleted) {
                    list.add(m);
                }
            }
            return list;
        }

        /** The comment, or null when there is none or it was deleted. */
        public synchronized Comment comment(String commentId) {
            for (Comment m : comments) {
                if (m.commentId.equals(commentId) && !m.deleted) {
                    return m;
                }
            }
            return null;
        }

        public synchronized int browseNum() {
            return browseNum;
        }

        public synchronized int shareNum() {
            return shareNum;
        }

        public synchronized boolean deleted() {
            return deleted;
        }
    }

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private long nextSet = 1;
    private long nextPost = 1; // a post's and a comment's ids: one sequence, so neither names the other

    synchronized Card create(String ownerId) {
        Card c = new Card(String.valueOf(nextSet++), String.valueOf(nextPost++), ownerId);
        cards.put(c.postedSetId, c);
        return c;
    }

    /** The card, or null when there is none or it was deleted. */
    public synchronized Card get(String postedSetId) {
        Card c = cards.get(postedSetId);
        return c == null || c.deleted ? null : c;
    }

    /** Every card not deleted, newest first. */
    public synchronized List<Card> all() {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (!c.deleted) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** Adds the user's like; false when they had liked it before. */
    boolean enjoy(Card c, String userID) {
        synchronized (c) {
            return c.enjoyers.add(userID);
        }
    }

    boolean collect(Card c, String userID) {
        synchronized (c) {
            return c.collectors.add(userID);
        }
    }

    boolean uncollect(Card c, String userID) {
        synchronized (c) {
            return c.collectors.remove(userID);
        }
    }

    /** Adds a comment by userID, answering replyTo when that is one of the card's comments. */
    Comment comment(Card c, String userID, String content, String replyToId, boolean anonymous,
            List<String> picIds, List<String> picIdsMD5) {
        String id;
        synchronized (this) {
            id = String.valueOf(nextPost++);
        }
        synchronized (c) {
            Comment m = new Comment(id, userID, content, c.comment(replyToId), anonymous);
            m.picIds.addAll(picIds);
            m.picIdsMD5.addAll(picIdsMD5);
            c.comments.add(m);
            return m;
        }
    }

    void deleteComment(Card c, Comment m) {
        synchronized (c) {
            synchronized (m) {
                m.deleted = true;
            }
        }
    }

    void accuseComment(Card c, Comment m, String userID) {
        synchronized (m) {
            m.accusations.add(userID);
        }
    }

    /** Adds a post to the card (its author continuing it). */
    Post add(Card c, String content, List<String> picIds, List<String> picIdsMD5) {
        String id;
        synchronized (this) {
            id = String.valueOf(nextPost++);
        }
        Post p = new Post(id, content);
        p.picIds.addAll(picIds);
        p.picIdsMD5.addAll(picIdsMD5);
        synchronized (c) {
            c.more.add(p);
        }
        return p;
    }

    void setShareAuth(Card c, boolean shareAuth) {
        synchronized (c) {
            c.shareAuth = shareAuth;
        }
    }

    /** Hides the card from everyone but its owner, or shows it again. */
    void hide(Card c, boolean hidden) {
        synchronized (c) {
            c.hidden = hidden;
        }
    }

    /** The cards of one user, newest first. */
    public synchronized List<Card> ownedBy(String userID) {
        List<Card> list = new ArrayList<>();
        for (Card c : all()) {
            if (c.ownerId.equals(userID)) {
                list.add(c);
            }
        }
        return list;
    }

    void browse(Card c) {
        synchronized (c) {
            c.browseNum++;
        }
    }

    void share(Card c) {
        synchronized (c) {
            c.shareNum++;
        }
    }

    void accuse(Card c, String userID, String reason) {
        synchronized (c) {
            c.accusations.add(userID + ":" + reason);
        }
    }

    synchronized void delete(Card c) {
        synchronized (c) {
            c.deleted = true;
        }
    }

    /** The cards of one topic, newest first. */
    public synchronized List<Card> ofTopic(String topicId) {
        List<Card> list = new ArrayList<>();
        for (Card c : all()) {
            if (c.topicIds.contains(topicId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The cards a user collected, newest first. */
    public synchronized List<Card> collectedBy(String userID) {
        List<Card> list = new ArrayList<>();
        for (Card c : all()) {
            if (c.collectors.contains(userID)) {
                list.add(c);
            }
        }
        return list;
    }
}
