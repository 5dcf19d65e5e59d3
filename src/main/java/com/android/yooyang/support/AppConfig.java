package com.android.yooyang.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses and client settings, read from the settings file shipped
 * with the app (yooyang.properties on the class path). The system property
 * yooyang.server, when set, replaces the server base of every address.
 */
public class AppConfig {

    private static final String SETTINGS_FILE = "yooyang.properties";
    private static final String SERVER_PROPERTY = "yooyang.server";

    private static final Properties settings = new Properties();

    private static String base;

    public static String apiServerUrl;
    public static String serverUrl;
    public static String imgClientUrl;
    public static String snsServerUrl;
    public static String logUrl;
    public static String webSiteUrl;
    public static String h5BaseUrl;
    public static String qaUrl;
    public static String memberCenterUrl;
    public static String ruleUrl;
    public static String postShareUrl;
    public static String youkuApiUrl;

    public static String osVersion;
    public static String versionTag;
    public static String appKey;
    public static String SECONDARY_APP_KEY;
    public static String uploadSecret;
    public static String imageBucket;

    /** Keys of the list last parsed (picture ids or user ids), read back by index. */
    public static String[] cacheKeys;

    public static boolean firstRun;

    static {
        InputStream in = AppConfig.class.getClassLoader() == null ? null
                : AppConfig.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
        if (in != null) {
            try {
                settings.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        base = settings.getProperty("server.base", "http://127.0.0.1:8080");
        osVersion = settings.getProperty("osVersion", "android");
        versionTag = settings.getProperty("versionTag", "1.0.0");
        appKey = settings.getProperty("appKey", "");
        SECONDARY_APP_KEY = settings.getProperty("secondaryAppKey", "");
        uploadSecret = settings.getProperty("uploadSecret", "");
        imageBucket = settings.getProperty("imageBucket", "");
        applyUrls();
    }

    private AppConfig() {
    }

    /** The value of a key in the settings file, or null. */
    public static String get(String key) {
        return settings.getProperty(key);
    }

    /** The server base: the system property yooyang.server when set, else the one chosen. */
    private static String serverBase() {
        String override = System.getProperty(SERVER_PROPERTY);
        String b = (override != null && override.trim().length() > 0) ? override.trim() : base;
        while (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        return b;
    }

    private static String url(String key) {
        String value = settings.getProperty(key, "{base}");
        return value.replace("{base}", serverBase());
    }

    private static void applyUrls() {
        apiServerUrl = url("apiServerUrl");
        serverUrl = url("serverUrl");
        imgClientUrl = url("imgClientUrl");
        snsServerUrl = url("snsServerUrl");
        logUrl = url("logUrl");
        webSiteUrl = url("webSiteUrl");
        h5BaseUrl = url("h5BaseUrl");
        qaUrl = url("qaUrl");
        memberCenterUrl = url("memberCenterUrl");
        ruleUrl = url("ruleUrl");
        postShareUrl = url("postShareUrl");
        youkuApiUrl = url("youkuApiUrl");
    }

    /**
     * Switches to the server environment of the given index (from the
     * developer settings); an index the settings file does not name keeps the
     * current server. The addresses are recomputed at once.
     */
    public static void applyEnvironment(int index) {
        String env = settings.getProperty("environment." + index);
        if (env != null) {
            base = env.replace("{base}", settings.getProperty("server.base", base));
        }
        applyUrls();
        com.android.yooyang.util.ApiClient.refreshServerUrls();
    }
}
