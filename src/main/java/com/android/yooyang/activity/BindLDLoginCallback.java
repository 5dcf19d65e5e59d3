/*
 * Result callback for the bind request that only records statistics events: both success variants
 * log the bind event and failure logs the bind-failure event.
 */
package com.android.yooyang.activity;

import com.android.yooyang.R;
import com.android.yooyang.util.PhotoUploader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 *  绑定结果的回调
 */
class BindLDLoginCallback implements PhotoUploader.ResultCallback {

    private final BindLDActivity activity;

    BindLDLoginCallback(BindLDActivity bindLDActivity) {
        this.activity = bindLDActivity;
    }

    @Override
    public void onSuccess() {
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_ld_bind));
    }

    @Override
    public void onFailure() {
        MobclickAgent.onEvent(activity,
                activity.getString(R.string.statistics_login_ld_bind_fail));
    }

    /**
     * The overload that takes a JSON payload ignores it and logs the same event as the no-argument
     * success.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_ld_bind));
    }
}
