package com.android.yooyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;

import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.util.UserSession;

/**
 * Started by DialogUtil.showTokenErrorDialog when the server rejects the session token. The
 * stored user is cleared at once, so nothing else keeps using the dead token, and a dialog that
 * cannot be dismissed otherwise tells the user to log in again. Both buttons lead to MainActivity
 * on a new, cleared task (TokenErrorLoginListener, TokenErrorRelaunchListener).
 */
public class TokenErrorDialog extends Activity {

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UserSession session = UserSession.getInstance(getApplicationContext());
        AliasManager.removeAlias(session.userId);
        session.clearUser();
        dialog = new AlertDialog.Builder(this)
                .setTitle("登录已失效")
                .setMessage("您的登录信息已过期，请重新登录")
                .setPositiveButton("重新登录", new TokenErrorLoginListener(this))
                .setNegativeButton("返回首页", new TokenErrorRelaunchListener(this))
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Back does not leave the dialog; one of its buttons has to be chosen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
