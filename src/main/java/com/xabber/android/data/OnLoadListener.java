package com.xabber.android.data;

/**
 * A manager registered with {@link Application#addManager(Object)} that reads its saved state
 * in the background.
 */
public interface OnLoadListener {

    void onLoad();
}
