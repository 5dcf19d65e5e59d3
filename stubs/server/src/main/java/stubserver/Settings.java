// Stand-in for the app's backend (stubs/server): Settings.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Part of the stand-in for the app's backend: the app's own settings file
 * (yooyang.properties), read at run time so the server uses the same cipher key
 * parts as the app. Looked up in this order: the file named by the system
 * property yooyang.settings; yooyang.properties on the class path; the file
 * src/main/resources/yooyang.properties in the working directory or a parent of it.
 */
public final class Settings {

    public static final String SETTINGS_PROPERTY = "yooyang.settings";
    private static final String FILE_NAME = "yooyang.properties";

    private final Properties values = new Properties();
    private final String source;

    private Settings(String source) {
        this.source = source;
    }

    public static Settings load() {
        try {
            String named = System.getProperty(SETTINGS_PROPERTY);
            if (named != null && !named.trim().isEmpty()) {
                return fromFile(Paths.get(named.trim()));
            }
            InputStream in = Settings.class.getClassLoader().getResourceAsStream(FILE_NAME);
            if (in != null) {
                Settings s = new Settings("class path " + FILE_NAME);
                try (Reader r = new java.io.InputStreamReader(in, StandardCharsets.UTF_8)) {
                    s.values.load(r);
                }
                return s;
            }
            Path dir = Paths.get("").toAbsolutePath();
            while (dir != null) {
                Path candidate = dir.resolve("src/main/resources").resolve(FILE_NAME);
                if (Files.isRegularFile(candidate)) {
                    return fromFile(candidate);
                }
                dir = dir.getParent();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the app's settings file", e);
        }
        throw new IllegalStateException("the app's settings file " + FILE_NAME + " was not found; set -D"
                + SETTINGS_PROPERTY + "=<path>");
    }

    private static Settings fromFile(Path file) throws IOException {
        Settings s = new Settings(file.toString());
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            s.values.load(r);
        }
        return s;
    }

    public String get(String key) {
        return values.getProperty(key);
    }

    /** Where the settings were read from. */
    public String source() {
        return source;
    }

    /**
     * The cipher key the app puts together from the key parts named by prefix
     * (part1 + "a" + part2 + "k" + part3), as util/ApiClient and protocal/Service do.
     */
    public String cipherKey(String prefix) {
        return part(prefix, 1) + "a" + part(prefix, 2) + "k" + part(prefix, 3);
    }

    private String part(String prefix, int n) {
        String v = values.getProperty(prefix + n);
        return v == null ? "" : v;
    }
}
