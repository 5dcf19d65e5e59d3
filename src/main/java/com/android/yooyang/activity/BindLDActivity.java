/*
 * Lets a user who arrived through a third-party login sign in with an existing email account. The
 * platform code, access token and third-party uid come in through Intent extras. onLoginBtnClick
 * validates the fields, gets a device fingerprint and posts a login request, handing the reply to
 * BindLDResponseHandler. The package-level final methods (bindThrid, getUserInfo,
 * startMainActivity, showErrorHintByResultCode) send the bind and user-info requests, open the
 * main tabs, or turn server result codes into toasts.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import antifraud.DeviceFingerprint;

/**
 * 绑定已有邮箱
 */

public class BindLDActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = BindLDActivity.class.getSimpleName();


    private EditText emailEdit;
    private EditText passwordEdit;
    /**
     * Guards against overlapping login requests. It is set before validation and cleared again
     * here only when the fields are empty.
     */
    boolean isLogin;

    /**
     * These three values are read once from the launching Intent in initValue and passed unchanged
     * to bindThirdAccount.
     */
    private String thirdPartyUID;
    private int authPlatForm;
    private String accessToken ;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.login_login_btn:
                onLoginBtnClick();
                break;
            default:
                break;
        }
    }

    final void bindThrid() {
        // Links the third-party identity from the Intent to the account now signed in; the reply
        // goes to BindLDLoginCallback.
        PhotoUploader.getInstance()
                .bindThirdAccount(this, authPlatForm, accessToken, thirdPartyUID, new BindLDLoginCallback(this));
    }

    /**
     * Maps platform codes 1, 2 and 3 to WeChat, Weibo and QQ display names; any other code,
     * including the default 0, yields an empty string.
     */
    private String getThird() {
        String thirdName = "";
        switch (authPlatForm) {
            case 1:
                thirdName = "微信";
                break;
            case 2:
                thirdName = "微博";
                break;
            case 3:
                thirdName = "QQ";
                break;
        }
        return thirdName;
    }

    private String getContentForThird() {
        return "绑定后就可直接用" + getThird() + "登录LESDO啦";
    }

    private String getContent2ForThird() {
        return "我们不会代替你往" + getThird() + "上发任何消息";
    }

    final void getUserInfo() {
        // Two requests go out for the same user id: a find-user command through ApiClient and
        // loadUserInfo through PhotoUploader.
        String data = RequestBuilder.getInstance(this).buildFindUserRequest9(UserSession.getInstance(null).userId);
        ApiClient.getInstance(this).sendCmd(data, ApiClient.findUserUrl, new BindLDSimpleResponseHandler(this, this));
        PhotoUploader.getInstance().loadUserInfo(this, UserSession.getInstance(null).userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_ld);

        initValue();
        initView();
    }
    private void initValue() {
        authPlatForm = getIntent().getIntExtra("authPlatForm",0);
        accessToken = getIntent().getStringExtra("accessToken");
        thirdPartyUID = getIntent().getStringExtra("thirdPartyUID");
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        emailEdit = (EditText) findViewById(R.id.login_email_edit);
        passwordEdit = (EditText) findViewById(R.id.login_pw_edit);
        findViewById(R.id.login_login_btn).setOnClickListener(this);

        findViewById(R.id.title_right_btn).setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this,getString(R.string.statistics_loginthrid_login));
    }

    public void onLoginBtnClick() {
        // 登陆之前先获取设备标识
        String fingerprint = DeviceFingerprint.get();

        if (isLogin) {
            DialogUtil.showShortToast(getApplicationContext(), "正在登录...");
            return;
        }
        isLogin = true;

        String email = emailEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        Log.d(TAG, "doLogin email=" + email);
        // Both values are trimmed first, so an entry of only spaces counts as empty and releases
        // the isLogin guard.
        if (email.length() == 0 || pwd.length() == 0) {
            Toast.makeText(this, "邮箱和密码不能为空~", Toast.LENGTH_SHORT).show();
            isLogin = false;
            return;
        }

        // The device IMEI is loaded into the session if missing, before the request is built.
        if (TextUtils.isEmpty(UserSession.getInstance(this).imei))
            UserSession.getInstance(this).loadDeviceInfo();

        MobclickAgent.onEvent(this, getString(R.string.statistics_login_ld_btn));
        Toast.makeText(getApplicationContext(), "登录中...", Toast.LENGTH_SHORT).show();

        String data = RequestBuilder.getInstance(this).buildLoginRequest2(email, pwd, fingerprint);
        Log.d(TAG, "JsonUtil login json built");

        ApiClient.getInstance(this).sendCmd(data.toString(),
                ApiClient.loginUrl, new BindLDResponseHandler(this, this, email));

    }

    final void startMainActivity() {
        Intent intent = new Intent(this, LesDoTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only String codes are parsed; Integer.valueOf throws NumberFormatException on a non-numeric
     * string. For example, "7" gives the password error and "15" and "201" fill the same ban
     * template with "账号" or "设备". Unlisted codes, and non-String codes (which are only logged),
     * still produce a toast with an empty hint.
     */
    final void showErrorHintByResultCode(Object code) {
        String hint = "";
        if (code instanceof String) {
            int error = Integer.valueOf((String) code);
            if (error == 2)
                hint = getString(R.string.error_mail_eazist);
            else if (error == 9)
                hint = getString(R.string.error_mail_rule2);
            else if (error == 15)
                hint = getString(R.string.error_ban, "账号");
            else if (error == 201)
                hint = getString(R.string.error_ban, "设备");
            else if (error == 6)
                hint = getString(R.string.error_mail_rule);
            else if (error == 7)
                hint = getString(R.string.error_password);
        } else {
            LogUtil.error("mylog", "解析失败");
        }
        DialogUtil.showShortToast(getApplicationContext(), hint);
    }
}
