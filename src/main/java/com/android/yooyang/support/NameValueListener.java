package com.android.yooyang.support;

/**
 * Told when a name/value pair (a topic chosen in a list) is set or cleared.
 */
public interface NameValueListener {

    void onSet(String name, String value);

    void onClear(String name, String value);
}
