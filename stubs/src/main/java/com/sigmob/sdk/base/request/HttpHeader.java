package com.sigmob.sdk.base.request;

/**
 * Stand-in for the Sigmob ads SDK's HttpHeader: the names of the http headers its requests set.
 */
public enum HttpHeader {

    USER_AGENT("User-Agent"),
    ACCEPT_LANGUAGE("Accept-Language");

    private final String key;

    HttpHeader(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
