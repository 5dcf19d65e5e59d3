/*
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI. There is no feedback service here: the
 * extra app info the app attaches is kept, the feedback screen it would open is not shown, and
 * the feedback fragment is an empty page.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

public final class FeedbackAPI {

    private static JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /** No service to send feedback to: nothing opens. */
    public static void openFeedbackActivity() {
    }

    public static Fragment getFeedbackFragment() {
        return new Fragment();
    }
}
