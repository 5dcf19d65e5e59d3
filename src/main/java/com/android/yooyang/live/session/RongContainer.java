/*
 * Bundles the host activity, account and proxy in final fields set once, used by the panel for
 * UI-thread posting and host callbacks.
 */
package com.android.yooyang.live.session;

import android.app.Activity;

public class RongContainer {

    public final Activity activity;
    public final String account;
    public final RongModuleProxy proxy;

    public RongContainer(Activity activity, String account,
                         RongModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.proxy = proxy;
    }
}
