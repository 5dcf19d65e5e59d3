/*
 * Turns the result of a Facebook authorization from the Umeng share SDK into a login of platform
 * 4. On completion it reads the token and uid from the result map, stores a display name in
 * UserSession when one is given, and then takes one of two login paths chosen by fetchInfo. Errors
 * and cancellation only show a short toast, and onStart does nothing.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Callback for Facebook authorization (platform 4). Without fetchInfo it logs in through
 * loginManager; with it, PhotoUploader logs in at once and reports to callback.
 */
class FacebookLoginAuthListener implements UMAuthListener {
    final ThirdPartyLogin loginManager;
    final int type;
    final Activity activity;
    final boolean fetchInfo;
    final UMShareAPI shareApi;
    final PhotoUploader.ResultCallback callback;

    FacebookLoginAuthListener(ThirdPartyLogin loginManager, int type, Activity activity, boolean fetchInfo,
            UMShareAPI shareApi, PhotoUploader.ResultCallback callback) {
        this.loginManager = loginManager;
        this.type = type;
        this.activity = activity;
        this.fetchInfo = fetchInfo;
        this.shareApi = shareApi;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LogHelper.log(map);
        if (map == null) {
            return;
        }
        // The token may come under "accessToken" or "access_token"; when both exist "accessToken"
        // wins, and when neither exists null is passed on to the login call.
        String accessToken = map.containsKey("accessToken") ? map.get("accessToken") : map.get("access_token");
        String userId = map.get("uid");
        // The name is set before either login call starts; without a "name" key the value already
        // in UserSession is kept.
        if (map.containsKey("name")) {
            UserSession.getInstance(activity).thirdPartyName = map.get("name");
        }
        if (!fetchInfo) {
            // fetchInfo is always false on this branch, so loginThird receives false.
            loginManager.loginThird(activity, 4, accessToken, userId, type, fetchInfo);
        } else {
            PhotoUploader.getInstance().login(activity, 4, accessToken, userId, callback);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        Toast.makeText(activity.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
