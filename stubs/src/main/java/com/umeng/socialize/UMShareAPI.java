package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the UMeng share SDK's UMShareAPI: this build has no platform clients, so no
 * platform counts as installed and every sign-in, user-info or sign-out request answers its
 * listener with onError and a plain message, on the main thread. No user data is ever made up.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Always false: no platform client is available in this build. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, ACTION_AUTHORIZE, listener, "sign-in");
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, ACTION_DELETE, listener, "sign-out");
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, ACTION_GET_PROFILE, listener, "user info");
    }

    /** Nothing is waiting for an activity result, so it is ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answerUnavailable(final SHARE_MEDIA platform, final int action,
                                   final UMAuthListener listener, String what) {
        if (listener == null) {
            return;
        }
        final Throwable error = new UnsupportedOperationException(
                platform + " " + what + " is not available: this build has no platform client");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, error);
            }
        });
    }
}
