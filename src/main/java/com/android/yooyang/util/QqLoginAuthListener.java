/*
 * Handles the result of a QQ authorization in the same way LoginAuthListener does, but with
 * platform code 3. Analytics events are sent from the registration strings when type is 1 and from
 * the login strings otherwise. On success it either fetches user info through QqUserInfoListener
 * or logs in directly through PhotoUploader. Errors show a toast, while cancellation only logs.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.widget.Toast;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/*package*/ class QqLoginAuthListener implements UMAuthListener {

    final ThirdPartyLogin loginManager;
    final int type;
    final Activity activity;
    final boolean fetchInfo;
    final UMShareAPI shareApi;
    final PhotoUploader.ResultCallback callback;

    /*package*/ QqLoginAuthListener(ThirdPartyLogin loginManager, int type, Activity activity, boolean fetchInfo, UMShareAPI shareApi, PhotoUploader.ResultCallback callback) {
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
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_qq_auth));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_qq_auth));
        }
        // open_id holds the value under the "accessToken" key, and access_token holds the value
        // under "openid". Both calls below receive them in that order: token first, open ID
        // second.
        String open_id = map.get("accessToken");
        String access_token = map.get("openid");
        LogHelper.logDebug("onComplete" + open_id + " openid" + access_token);
        //可以不获取
        if (!fetchInfo) {
            // QqUserInfoListener's constructor takes the token first, so its accessToken field
            // gets the "accessToken" value.
            shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, new QqUserInfoListener(this, open_id, access_token));
        } else {
            PhotoUploader.getInstance().login(activity, 3, open_id, access_token, callback);
        }
       // This runs after either branch on every completed authorization, with platform code 3.
       loginManager.logLoginFailure(activity, 3);

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        LogHelper.logDebug("onError : " + i);
        throwable.printStackTrace();
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_qq_auth_fail));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_qq_auth_fail));
        }
    }


    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // Unlike the WEIXIN listener, cancellation here shows no toast; it only logs and records
        // the event.
        LogHelper.logMessage("onCancel : " + i);
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_qq_cacel));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_qq_cacel));
        }
    }
}
