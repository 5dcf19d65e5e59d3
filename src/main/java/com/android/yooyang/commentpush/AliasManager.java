package com.android.yooyang.commentpush;

import android.text.TextUtils;

import com.android.yooyang.util.UiUtils;
import com.umeng.message.PushAgent;

/**
 * Ties the push registration to the logged-in user: after a login (or at start with a stored
 * user) the user id is set as the push alias, so pushes meant for that user reach this device;
 * on logout the alias is removed again.
 */
public class AliasManager {

    /** The alias type the user id is registered under. */
    public static final String ALIAS_TYPE = "userId";

    private AliasManager() {
    }

    /**
     * Sets the user id as the push alias. An empty id (no user logged in) sets nothing.
     */
    public static void addAlias(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        PushAgent.getInstance(UiUtils.getAppContext()).addAlias(userId, ALIAS_TYPE);
    }

    /**
     * Removes the user id as push alias, so pushes for that user stop reaching this device.
     */
    public static void removeAlias(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        PushAgent.getInstance(UiUtils.getAppContext()).deleteAlias(userId, ALIAS_TYPE);
    }
}
