/*
 * Handles the response of a phone-binding check for the community screen. onNext reads data.isBind
 * from the JSON body. When it is 0, it shows a dialog that cannot be dismissed by back or by an
 * outside touch, and whose one button hands off to BindPhoneDialogListener. It also records on the
 * activity that the dialog was shown and logs an analytics event. Errors from the stream or from
 * parsing are only logged.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.android.yooyang.R;
import com.android.yooyang.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Subscriber;

class BindPhoneCheckSubscriber extends Subscriber<ResponseBody> {
    final CommunityFragmentActivity activity;

    BindPhoneCheckSubscriber(CommunityFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(Log.getStackTraceString(e));
    }

    @Override
    public void onNext(ResponseBody response) {
        try {
            // A missing data object or isBind key throws JSONException, which lands in the catch
            // below, so no dialog is shown.
            JSONObject jsonObject = new JSONObject(response.string()).getJSONObject("data");
            if (jsonObject.getInt("isBind") == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle("小Do提醒").setMessage("为确保你的账号安全和正常使用，请立即绑定手机号").setPositiveButton("去绑定", new BindPhoneDialogListener(this));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                this.activity.hasBindPhoneDialogShow = true;
                // getButton only returns the button once the dialog exists and is shown, which is
                // why the color is set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.activity.getResources().getColor(R.color.bule));
                MobclickAgent.onEvent(this.activity, this.activity.getString(R.string.statistics_bind_phone_dialog));
            }
        } catch (Exception e) {
            LogUtils.e(Log.getStackTraceString(e));
        }
    }
}
