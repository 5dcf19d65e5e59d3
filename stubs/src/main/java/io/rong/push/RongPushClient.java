// Stand-in for the Rong push library's RongPushClient: vendor push registration.
package io.rong.push;

import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

/**
 * A service stand-in: no push service is registered and nothing goes over the
 * network (messages reach the app through RongIMClient's relay while it is
 * connected). It keeps the configuration and the app key it is given.
 */
public final class RongPushClient {

    private static PushConfig config;
    private static String appKey;

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig pushConfig) {
        config = pushConfig;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }
}
