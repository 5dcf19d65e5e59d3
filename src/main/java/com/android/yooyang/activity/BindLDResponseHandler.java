/*
 * Handles the server reply to a bind-and-login request. A "true" result stores the account, loads
 * the profile, registers the push alias, saves the session, binds the third-party account and
 * opens the main screen. Any other result becomes an error hint, and an exception during handling
 * is reported as a server failure.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.data.DataResult;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

class BindLDResponseHandler extends HttpResponseHandler {

    private final BindLDActivity activity;
    private final String account;

    BindLDResponseHandler(BindLDActivity loginActivity, Context context, String accountStr) {
        super(context);
        this.activity = loginActivity;
        this.account = accountStr;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The login flag is also reset on network failure, so another attempt can start after an
        // error.
        activity.isLogin = false;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.info(BindLDActivity.TAG, "onSuccess   response" + content);

        try {
            RequestBuilder helper = RequestBuilder.getInstance(activity);

            Object data = helper.parseResponse(content);
            // Putting the literal first sends a null or non-string parsed result to the error
            // branch instead of throwing.
            if ("true".equals(data)) {

                // The email is set on the session before saveUser is called further down.
                UserSession.getInstance(null).email = account;
                activity.getUserInfo();

                // 登录成功后，添加alias
                AliasManager.addAlias(UserSession.getInstance(null).userId);

                UserSession.getInstance(activity).saveUser();

                activity.bindThrid();

                activity.startMainActivity();

            } else {
                activity.showErrorHintByResultCode(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER);
        } finally {
            // Clearing isLogin in finally frees the flag whether the reply succeeded, was rejected
            // or threw.
            activity.isLogin = false;
        }
    }
}
