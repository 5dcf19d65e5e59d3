/*
 * Processes the server reply to a registration request from RegisterActivity. A "true" result
 * stores loginName as the session email and saves the session; when the session then has a userId,
 * the login preferences and push alias are set and the flow moves on to RegisterPhotoActivity. Any
 * other result becomes an error code for the form. Success, failure and parse errors all clear
 * isRunning so the form can be submitted again.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.ThirdPartyLogin;
import com.android.yooyang.util.UserSession;
import com.xabber.android.data.Application;

import org.json.JSONException;

class RegisterResponseHandler extends HttpResponseHandler {
    final RegisterActivity activity;
    final String loginName;

    RegisterResponseHandler(RegisterActivity activity, Context context, String loginName) {
        super(context);
        this.activity = activity;
        this.loginName = loginName;
    }

    @Override
    public void onSuccess(String content) {
        // Cleared before parsing, so an exception thrown later still leaves the form able to
        // submit.
        activity.isRunning = false;
        super.onSuccess(content);
        try {
            Object result = RequestBuilder.getInstance(activity).parseResponse(content);
            if (result instanceof String && TextUtils.equals((String) result, "true")) {
                DialogUtil.showShortToast(activity.getApplicationContext(), "注册成功^_^，小Do欢迎你");
                LogUtil.debug(RegisterActivity.TAG, "onSuccess");
                UserSession.getInstance(null).email = loginName;
                UserSession.getInstance(activity.getApplicationContext()).saveUser();
                // With no userId the toast shows and the session is saved, but the screen stays
                // open.
                if (UserSession.getInstance(null).userId != null
                        && UserSession.getInstance(null).userId.length() != 0) {
                    //如果登陆成功，则缓存相关数据
                    activity.getSharedPreferences("young", Context.MODE_PRIVATE).edit().putString("lastLoginUser", UserSession.getInstance(null).userId).commit();
                    // Stores login type 1 here and third-party login type 0 below for this
                    // account.
                    activity.getSharedPreferences("young", Context.MODE_PRIVATE).
                            edit().putInt("lastLoginType", 1).commit();
                    ThirdPartyLogin.getInstance()
                            .saveLastLoginThirdType(activity.getApplicationContext(), 0);
                    AliasManager.addAlias(UserSession.getInstance(null).userId);
                    Intent intent = new Intent(activity, RegisterPhotoActivity.class);
                    intent.putExtra("registerFlag", 1);
                    Application.getInstance().setUserName(UserSession.getInstance(activity).userId);
                    activity.getSharedPreferences("young", Context.MODE_PRIVATE).edit().putBoolean("isvipuser", false).apply();
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // A non-string result gives code 0; a string result such as "3" is parsed to 3.
                int code = 0;
                if (result instanceof String) {
                    code = Integer.valueOf((String) result);
                }
                activity.setEditErrorCode(code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.isRunning = false;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.isRunning = false;
    }
}
