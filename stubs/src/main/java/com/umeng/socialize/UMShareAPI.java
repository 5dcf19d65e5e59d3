package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UMeng share SDK's UMShareAPI: this build has no platform clients. A platform
 * counts as installed only once a platform account was signed in on the device with
 * signIn(platform, account) (the keys a platform's SDK answers, e.g. uid, openid, access_token,
 * accessToken, name); then sign-in and user-info requests answer the listener with onComplete and
 * that account, and sign-out answers onComplete. Otherwise every request answers onError with a plain
 * message. Answers come on the main thread. No user data is ever made up.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> signedIn = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The platform account the device's client for that platform is signed in with (null: none). */
    public static synchronized void signIn(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            signedIn.remove(platform);
        } else {
            signedIn.put(platform, new HashMap<>(account));
        }
    }

    static synchronized Map<String, String> accountOf(SHARE_MEDIA platform) {
        Map<String, String> account = signedIn.get(platform);
        return account == null ? null : new HashMap<>(account);
    }

    /** True once a platform account was signed in on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return accountOf(platform) != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener, "sign-in");
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, listener, "sign-out");
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener, "user info");
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener, String what) {
        final Map<String, String> account = accountOf(platform);
        if (account == null) {
            answerUnavailable(platform, action, listener, what);
            return;
        }
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, account);
            }
        });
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
