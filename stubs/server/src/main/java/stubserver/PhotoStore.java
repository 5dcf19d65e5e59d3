// Stand-in for the app's backend (stubs/server): PhotoStore.
package stubserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the pictures of a run, in memory.
 * A picture has an id (picID) and the md5 of its bytes (picIDMD5); either one
 * finds it, as the app's image addresses use one or the other. Bytes put through
 * the raw upload (the upload SDK's way) wait under their file name until an
 * uploadPhoto call claims them.
 */
public final class PhotoStore {

    /** One stored picture. */
    public static final class Picture {
        public final String pid;
        public final String md5;
        public final String ownerId;
        public final byte[] bytes;
        public final long time;
        String authType;
        boolean cover;

        Picture(String pid, String md5, String ownerId, byte[] bytes, String authType) {
            this.pid = pid;
            this.md5 = md5;
            this.ownerId = ownerId;
            this.bytes = bytes;
            this.authType = authType;
            this.time = System.currentTimeMillis();
        }

        public String authType() {
            return authType;
        }

        public boolean cover() {
            return cover;
        }
    }

    private final Map<String, Picture> byPid = new LinkedHashMap<>();
    private final Map<String, Picture> byMd5 = new HashMap<>();
    private final Map<String, byte[]> pending = new HashMap<>();
    private long nextId = 1;

    public synchronized Picture add(String ownerId, byte[] bytes, String authType) {
        String pid = String.valueOf(nextId++);
        Picture p = new Picture(pid, md5(bytes), ownerId, bytes, authType == null ? "" : authType);
        byPid.put(pid, p);
        byMd5.put(p.md5, p);
        return p;
    }

    /** A picture by id or md5 (an md5 may carry a "_width_height" tail, as upload names do). */
    public synchronized Picture find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        Picture p = byPid.get(key);
        if (p == null) {
            p = byMd5.get(key);
        }
        if (p == null && key.contains("_")) {
            p = byMd5.get(key.substring(0, key.indexOf('_')));
        }
        if (p == null && key.contains(",")) {
            // "md5,id" or "id,md5", as the film pages join a picture's two names
            for (String part : key.split(",")) {
                if (p == null) {
                    p = find(part);
                }
            }
        }
        return p;
    }

    public synchronized List<Picture> ofUser(String userId) {
        List<Picture> list = new ArrayList<>();
        for (Picture p : byPid.values()) {
            if (p.ownerId.equals(userId)) {
                list.add(p);
            }
        }
        return list;
    }

    public synchronized void remove(Picture p) {
        byPid.remove(p.pid);
        byMd5.remove(p.md5);
    }

    /** Makes p the user's cover (head picture); the user's other pictures stop being it. */
    public synchronized void setCover(Picture p) {
        for (Picture q : byPid.values()) {
            if (q.ownerId.equals(p.ownerId)) {
                q.cover = q == p;
            }
        }
    }

    public synchronized void setAuthType(Picture p, String authType) {
        p.authType = authType;
    }

    public synchronized void putPending(String name, byte[] bytes) {
        pending.put(name, bytes);
    }

    public synchronized byte[] takePending(String name) {
        return pending.remove(name);
    }

    /** The picture uploaded under this name, if any, becomes the owner's (read back by its md5). */
    public synchronized void claimPending(String ownerId, String name) {
        byte[] bytes = pending.remove(name);
        if (bytes != null) {
            add(ownerId, bytes, "");
        }
    }

    static String md5(byte[] bytes) {
        try {
            return AccountStore.hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content type of picture bytes, from their first bytes. */
    static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W') {
            return "image/webp";
        }
        if (b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
