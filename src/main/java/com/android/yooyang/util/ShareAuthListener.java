/*
 * Receives the result of a third-party authorization and turns it into an app login through its
 * owning helper.
 */
package com.android.yooyang.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener implements UMAuthListener {
    /**
     * Supplies the activity, the autoLogin and mode settings, and the callbacks used on
     * completion.
     */
    final ShareAuthListener2 owner;
    final String userId;
    final String userName;

    ShareAuthListener(ShareAuthListener2 helper, String userId, String userName) {
        this.owner = helper;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogHelper.print(new Object[]{data});
        // When data is present and autoLogin is off, it records the returned "name" in the session
        // and logs in through the owner's owner with type 2. When autoLogin is on, it goes
        // straight to PhotoUploader with the owner's result callback. Null data only logs the
        // action code.
        if (data != null) {
            if (!this.owner.autoLogin) {
                LogHelper.debug(data.toString(), new Object[0]);
                UserSession.getInstance(this.owner.activity).thirdPartyName = data.get("name");
                this.owner.owner.loginThird(this.owner.activity, 2, this.userId, this.userName, this.owner.mode);
                return;
            }
            PhotoUploader.getInstance().thirdPartyLogin(this.owner.activity, 2, this.userId, this.userName, this.owner.resultCallback);
            return;
        }
        LogUtil.log("TestData", "发生错误：" + action);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
