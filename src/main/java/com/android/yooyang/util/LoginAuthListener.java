/*
 * Handles the result of a WEIXIN authorization. Analytics events are sent from the registration
 * strings when type is 1 and from the login strings otherwise. On success it reads the token, open
 * ID and UID. When fetchInfo is false it asks for platform info through NicknameAuthListener,
 * which later calls loginThird; when it is true it passes the values straight to
 * PhotoUploader.login with the callback. Errors and cancellation show a toast.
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

/*package*/ class LoginAuthListener implements UMAuthListener {

    /**
     * These fields are package-private so that NicknameAuthListener can read the activity, type,
     * fetchInfo and login manager when it finishes the second step.
     */
    final ThirdPartyLogin loginManager;
    final int type;
    final Activity activity;
    final boolean fetchInfo;
    final UMShareAPI shareApi;
    final PhotoUploader.ResultCallback callback;

    /*package*/ LoginAuthListener(ThirdPartyLogin loginManager, int type, Activity activity, boolean fetchInfo, UMShareAPI shareApi, PhotoUploader.ResultCallback callback) {
        this.loginManager = loginManager;
        this.type = type;
        this.activity = activity;
        this.fetchInfo = fetchInfo;
        this.shareApi = shareApi;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {}

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LogUtil.info(ThirdPartyLogin.TAG, "onComplete ");
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_wx_auth));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_wx_auth));
        }
        LogHelper.log(map);

        // A missing key yields null, and that null is passed on unchanged to whichever path runs
        // next.
        final String accessToken = map.get("access_token");
        final String openId = map.get("openid");
        final String userId = map.get("uid");
        // The platform-info request is asynchronous, so the login continues in
        // NicknameAuthListener.onComplete, not here.
        if (!fetchInfo) {
            shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new NicknameAuthListener(this, accessToken, openId, userId));
        } else {
            PhotoUploader.getInstance().login(activity, 1, accessToken, openId, userId, callback);
        }
        // This runs on every completed authorization, after either branch has been dispatched,
        // with the same platform code 1 used for the login calls.
        loginManager.logLoginFailure(activity, 1);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        throwable.printStackTrace();
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_wx_auth_fail));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_wx_auth_fail));
        }
        // The toast uses the application context, so it does not depend on the activity's window.
        Toast.makeText(activity.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (type == 1) {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_wx_cacel));
        } else {
            MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_wx_cacel));
        }
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
