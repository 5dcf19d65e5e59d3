// Stand-in for the app's backend (stubs/server): SettingStore.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the settings area of a run, in
 * memory. Each user's notice switches (setSysPrompt.do), the recommendation push
 * kinds and each user's on/off flag for them (getPushControl.do, pushControl.do),
 * the feedback users sent (giveMeBack.do), and the release the server offers to
 * older clients (getVersionInfo.do) with the bytes of its package; a later release, forced or
 * not, is published through publish.
 */
public final class SettingStore {

    /** Flag values of a push kind as the app reads them. */
    public static final int PUSH_ON = 2;
    public static final int PUSH_OFF = 1;

    /** One piece of feedback as sent. */
    public static final class Feedback {
        public final String userID;
        public final String content;
        public final long time;

        Feedback(String userID, String content, long time) {
            this.userID = userID;
            this.content = content;
            this.time = time;
        }
    }

    /** The newest release: its version code and name, what it brings, and its package. */
    public static final class Release {
        public final int versionId;
        public final String version;
        public final String title;
        public final String description;
        public final boolean force;
        public final String fileName;
        final byte[] bytes;

        Release(int versionId, String version, String title, String description, boolean force, String fileName,
                byte[] bytes) {
            this.versionId = versionId;
            this.version = version;
            this.title = title;
            this.description = description;
            this.force = force;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        public byte[] bytes() {
            return bytes.clone();
        }
    }

    /** push kind id -> name, in the order the list shows them */
    private final Map<Integer, String> pushKinds = new LinkedHashMap<>();
    /** user id -> (push kind id -> flag) */
    private final Map<String, Map<Integer, Integer>> pushFlags = new HashMap<>();
    /** user id -> notice switch name -> "1"/"0" */
    private final Map<String, Map<String, String>> notices = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private Release release;

    SettingStore() {
        pushKinds.put(1, "热门帖子推荐");
        pushKinds.put(2, "直播开播提醒");
        pushKinds.put(3, "附近的人推荐");
        pushKinds.put(4, "影视推荐");
        String version = "1.1";
        String fileName = "yooyang-" + version + ".apk";
        release = new Release(2, version, "发现新版本 " + version, "新版本 " + version + "：修复了已知问题，体验更流畅",
                false, fileName, ("PK release " + version + " package\n").repeat(64).getBytes(StandardCharsets.UTF_8));
    }

    // ---- notice switches ----

    public synchronized void setNotices(String userID, Map<String, String> values) {
        notices.computeIfAbsent(userID, k -> new LinkedHashMap<>()).putAll(values);
    }

    /** The notice switches a user stored (empty when none). */
    public synchronized Map<String, String> notices(String userID) {
        Map<String, String> m = notices.get(userID);
        return m == null ? new LinkedHashMap<>() : new LinkedHashMap<>(m);
    }

    // ---- recommendation pushes ----

    public synchronized boolean isPushKind(int id) {
        return pushKinds.containsKey(id);
    }

    /** Every push kind with its name and the user's flag (on unless turned off). */
    public synchronized List<Object[]> pushList(String userID) {
        Map<Integer, Integer> flags = pushFlags.getOrDefault(userID, Map.of());
        List<Object[]> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : pushKinds.entrySet()) {
            list.add(new Object[]{e.getKey(), e.getValue(), flags.getOrDefault(e.getKey(), PUSH_ON)});
        }
        return list;
    }

    public synchronized void setPushFlag(String userID, int id, int flag) {
        pushFlags.computeIfAbsent(userID, k -> new HashMap<>()).put(id, flag);
    }

    // ---- feedback ----

    public synchronized void addFeedback(String userID, String content) {
        feedback.add(new Feedback(userID, content, System.currentTimeMillis()));
    }

    /** The feedback sent so far, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- releases ----

    public synchronized Release release() {
        return release;
    }

    /**
     * Publishes the next release (the version code after the current one), forced or not, with a
     * package of its own; answers it.
     */
    public synchronized Release publish(String version, String description, boolean force) {
        String fileName = "yooyang-" + version + ".apk";
        release = new Release(release.versionId + 1, version, "发现新版本 " + version, description, force, fileName,
                ("PK release " + version + " package\n").repeat(64).getBytes(StandardCharsets.UTF_8));
        return release;
    }
}
