package com.sigmob.sdk.base.common;

/**
 * Stand-in for the Sigmob ads SDK's ServerUrls: no Sigmob server is configured. The custom, alternate and app-request URLs
 * are null, and the default URL is a placeholder ("sigmob-stand-in:") that no real URL contains,
 * so no URL is taken for a Sigmob server URL.
 */
public final class ServerUrls {

    private static final String DEFAULT_URL = "sigmob-stand-in:";

    private static final ServerUrls INSTANCE = new ServerUrls();

    private ServerUrls() {
    }

    public static ServerUrls getInstance() {
        return INSTANCE;
    }

    public static String getDefaultUrl() {
        return DEFAULT_URL;
    }

    public String getCustomUrl() {
        return null;
    }

    public String getAlternateUrl() {
        return null;
    }

    public String getAppRequestUrl() {
        return null;
    }
}
