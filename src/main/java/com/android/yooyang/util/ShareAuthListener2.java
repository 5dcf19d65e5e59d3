/*
 * Receives the result of a Sina authorization from the Umeng SDK and, on completion, starts a
 * second request for the Sina user info, handled by a ShareAuthListener built from this listener,
 * the token and the uid; the login itself happens there. A null result only logs the action code
 * under the "TestData" tag. Errors and cancellation show a short toast, and onStart does nothing.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * First-stage callback for Sina authorization: with the uid and token it fetches the platform
 * info, and ShareAuthListener then logs in (through owner with mode, or, when autoLogin, through
 * PhotoUploader with resultCallback).
 */
class ShareAuthListener2 implements UMAuthListener {
    final ThirdPartyLogin owner;
    final int mode;
    final Activity activity;
    final UMShareAPI shareApi;
    final boolean autoLogin;
    final PhotoUploader.ResultCallback resultCallback;

    ShareAuthListener2(ThirdPartyLogin owner, int mode, Activity activity, UMShareAPI shareApi, boolean autoLogin,
            PhotoUploader.ResultCallback resultCallback) {
        this.owner = owner;
        this.mode = mode;
        this.activity = activity;
        this.shareApi = shareApi;
        this.autoLogin = autoLogin;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogHelper.log(data);
        if (data == null) {
            LogUtil.log("TestData", "发生错误：" + action);
            return;
        }
        String uid = data.get("uid");
        // Only the "access_token" key is read here, so a token under any other key reaches
        // ShareAuthListener as null.
        String accessToken = data.get("access_token");
        // Asks for SINA info whatever platform was passed in; this listener is handed over so
        // ShareAuthListener can reach owner, mode, autoLogin and resultCallback.
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, new ShareAuthListener(this, accessToken, uid));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // A null throwable is only skipped; the toast shows in either case.
        if (t != null) {
            t.printStackTrace();
        }
        Toast.makeText(activity.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
