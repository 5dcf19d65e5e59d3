// Stand-in for the app's backend (stubs/server): VideoStore.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the stand-in for the app's backend: the catalog of films and trailers. The service's
 * films come from its operators, never from the app: the catalog is read from the data file
 * films.json beside this class when a video call first needs it, and a test may add a film of the
 * same shape (add). A film's topic (where its cards are posted) joins the topics then. Each picture is a solid placeholder of the colour the file names, kept in the
 * photo store; each actor is a user of the service (so she can be followed). Plays (a player
 * fetching a video's address), shares and the film each user last opened are counted here.
 */
public final class VideoStore {

    /** One film (or trailer). */
    public static final class Film {
        public final String filmId;
        final JsonObject data;
        final PhotoStore.Picture head;
        final PhotoStore.Picture cover;
        final PhotoStore.Picture videoPic;
        final List<Account> actors = new ArrayList<>();
        final List<PhotoStore.Picture> stills = new ArrayList<>();
        final List<PhotoStore.Picture> featurePics = new ArrayList<>();
        final Set<String> sharers = new LinkedHashSet<>();
        int shares;

        Film(JsonObject data, PhotoStore photos) {
            this.filmId = data.get("filmId").getAsString();
            this.data = data;
            this.head = picture(photos, data.get("headPic").getAsString());
            this.cover = picture(photos, data.get("cover").getAsString());
            this.videoPic = picture(photos, data.get("videoPic").getAsString());
            for (JsonElement e : data.getAsJsonArray("stagePics")) {
                stills.add(picture(photos, e.getAsString()));
            }
            for (JsonElement e : data.getAsJsonArray("features")) {
                featurePics.add(picture(photos, e.getAsJsonObject().get("picture").getAsString()));
            }
        }

        String text(String key) {
            return data.has(key) ? data.get(key).getAsString() : "";
        }

        int number(String key) {
            return data.has(key) ? data.get(key).getAsInt() : 0;
        }

        /** The main video's id; feature i's is filmId-i. */
        public String videoId() {
            return filmId;
        }

        public synchronized int shares() {
            return shares;
        }
    }

    private final PhotoStore photos;
    private final AccountStore accounts;
    private final TopicStore topics;
    private final Map<String, Film> films = new LinkedHashMap<>();
    private JsonObject layout = new JsonObject();
    private String trailerId = "";
    private boolean loaded;
    /** video id -> the times a player fetched it */
    private final Map<String, List<Long>> plays = new HashMap<>();
    /** user id -> the film last opened */
    private final Map<String, String> lastOpened = new HashMap<>();

    VideoStore(PhotoStore photos, AccountStore accounts, TopicStore topics) {
        this.photos = photos;
        this.accounts = accounts;
        this.topics = topics;
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try (InputStream in = VideoStore.class.getResourceAsStream("films.json")) {
            JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            layout = file.getAsJsonObject("layout");
            trailerId = file.get("trailer").getAsString();
            for (JsonElement e : file.getAsJsonArray("films")) {
                add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("the film catalog does not read", e);
        }
    }

    /** Adds a film in the data file's shape (its pictures and actors are made); answers it. */
    public synchronized Film add(JsonObject data) {
        load();
        Film f = new Film(data, photos);
        for (JsonElement e : data.getAsJsonArray("actors")) {
            JsonObject a = e.getAsJsonObject();
            Account actor = accounts.createBare(a.get("name").getAsString());
            PhotoStore.Picture p = picture(photos, a.get("picture").getAsString());
            actor.coverPid = p.pid;
            actor.coverMd5 = p.md5;
            f.actors.add(actor);
        }
        topics.add(f.text("topicId"), f.text("topicDesc"), f.text("introduction"));
        films.put(f.filmId, f);
        return f;
    }

    public synchronized Film get(String filmId) {
        load();
        return films.get(filmId);
    }

    public synchronized Film trailer() {
        load();
        return films.get(trailerId);
    }

    public synchronized List<Film> all() {
        load();
        return new ArrayList<>(films.values());
    }

    synchronized JsonObject layout() {
        load();
        return layout;
    }

    /** A player fetched the video's address. */
    public synchronized void play(String videoId) {
        plays.computeIfAbsent(videoId, k -> new ArrayList<>()).add(System.currentTimeMillis());
    }

    /** How often the video was played, and how often in the last sinceMs. */
    public synchronized int plays(String videoId, long sinceMs) {
        long from = System.currentTimeMillis() - sinceMs;
        int n = 0;
        for (long t : plays.getOrDefault(videoId, List.of())) {
            if (t >= from) {
                n++;
            }
        }
        return n;
    }

    public synchronized void share(Film f, String userID) {
        synchronized (f) {
            f.shares++;
            f.sharers.add(userID);
        }
    }

    synchronized boolean shared(Film f, String userID) {
        synchronized (f) {
            return f.sharers.contains(userID);
        }
    }

    synchronized void opened(String userID, Film f) {
        lastOpened.put(userID, f.filmId);
    }

    /** The film the user last opened, or null. */
    synchronized Film lastOpened(String userID) {
        String id = lastOpened.get(userID);
        return id == null ? null : films.get(id);
    }

    /** A solid placeholder picture of colour "#rrggbb" (a 16 x 16 PNG), kept in the photo store. */
    static PhotoStore.Picture picture(PhotoStore photos, String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int size = 16;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return photos.add("catalog", png.toByteArray(), "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }
}
