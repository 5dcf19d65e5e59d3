/*
 * Response handler for SettingAdvancedActivity. On both success and failure it clears isLoginOut,
 * requests GC, disconnects IM, sets the result and finishes the activity. Success also shows the
 * toast "退出成功", and failure also calls clearMemoryCache after finish().
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.im.utils.IMUtils;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.DialogUtil;

class LogoutCallback extends HttpResponseHandler {
    final int resultCode;
    final SettingAdvancedActivity activity;

     LogoutCallback(SettingAdvancedActivity settingAdvancedActivity, Context context, int resultCode) {
        super(context);
        this.activity = settingAdvancedActivity;
        this.resultCode = resultCode;
    }

    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        // isLoginOut is reset on both paths, so the flag never stays set once a response arrives.
        this.activity.isLoginOut = false;
        System.gc();
        IMUtils.INSTANCE.disconnectIM();
        // The resultCode given to the constructor is what the calling screen receives, with the
        // activity's own intent as data.
        this.activity.setResult(this.resultCode, this.activity.getIntent());
        this.activity.finish();
        this.activity.clearMemoryCache();
    }

    public void onSuccess(String json) {
        super.onSuccess(json);
        this.activity.isLoginOut = false;
        System.gc();
        DialogUtil.showShortToast(this.activity, "退出成功");
        IMUtils.INSTANCE.disconnectIM();
        this.activity.setResult(this.resultCode, this.activity.getIntent());
        this.activity.finish();
    }
}
