package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the UMeng push SDK's PushAgent: the device never registers for push, so the
 * registration id is always empty, and onAppStart and the alias calls do nothing.
 */
public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** Empty: this build never registers with a push service. */
    public String getRegistrationId() {
        return "";
    }

    /** Empty: no push service holds the alias. */
    public void addAlias(String alias, String aliasType) {
    }

    /** Empty: no push service holds the alias. */
    public void deleteAlias(String alias, String aliasType) {
    }
}
