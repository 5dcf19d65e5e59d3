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
        int browseNum;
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
    private long nextPost = 1;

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
