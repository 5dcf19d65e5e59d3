// Stand-in for the app's backend (stubs/server): TopicStore.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the community's topics. Topics are
 * the backend's own catalog (the app only picks from them), so the store starts
 * with the catalog below; who follows each topic and how often it was viewed
 * are kept per run.
 */
public final class TopicStore {

    /** One topic of the catalog. */
    public static final class Topic {
        public final String topicId;
        public final String title;
        public final String intro;
        final Set<String> followers = new LinkedHashSet<>();
        int browseCount;

        Topic(String topicId, String title, String intro) {
            this.topicId = topicId;
            this.title = title;
            this.intro = intro;
        }

        public synchronized Set<String> followers() {
            return new LinkedHashSet<>(followers);
        }
    }

    /** The catalog: id, title, introduction. */
    private static final String[][] CATALOG = {
            {"101", "读书", "最近在读的书"},
            {"102", "旅行", "路上的风景"},
            {"103", "美食", "今天吃什么"},
            {"104", "日常", "生活里的小事"},
    };

    private final Map<String, Topic> topics = new LinkedHashMap<>();

    TopicStore() {
        for (String[] t : CATALOG) {
            topics.put(t[0], new Topic(t[0], t[1], t[2]));
        }
    }

    /** Adds a topic of another catalog (a film's) unless its id is taken; answers the topic of that id. */
    synchronized Topic add(String topicId, String title, String intro) {
        return topics.computeIfAbsent(topicId, id -> new Topic(id, title, intro));
    }

    public synchronized Topic get(String topicId) {
        return topics.get(topicId);
    }

    public synchronized List<Topic> all() {
        return new ArrayList<>(topics.values());
    }

    /** The topics a user follows, in catalog order. */
    public synchronized List<Topic> followedBy(String userID) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            synchronized (t) {
                if (t.followers.contains(userID)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    boolean follow(Topic t, String userID) {
        synchronized (t) {
            return t.followers.add(userID);
        }
    }

    boolean unfollow(Topic t, String userID) {
        synchronized (t) {
            return t.followers.remove(userID);
        }
    }

    void browse(Topic t) {
        synchronized (t) {
            t.browseCount++;
        }
    }
}
