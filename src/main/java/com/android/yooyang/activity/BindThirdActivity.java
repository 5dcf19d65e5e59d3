/*
 * Shown when a third-party account has not been registered yet. It builds the notice text from the
 * session's third-party name and the platform, read from Intent extras. The user can go back to
 * LoginActivity or register through loginThird with the token and uid passed in. The back button
 * also returns to LoginActivity and records a statistics event.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ThirdPartyLogin;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;

public class BindThirdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BindThirdActivity.class.getSimpleName();


    /**
     * Read from the launching Intent in initValue and passed unchanged to loginThird on register.
     */
    private int authPlatForm;
    private String accessToken ;
    private String thirdPartyUID;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bind_third_login:
                // Calls the base back handler directly, not this class's override, so this path
                // does not log the back-button event before opening LoginActivity.
                super.onLeftBtnClick(v);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.bind_third_register:
                // The IMEI is loaded into the session if missing, before the third-party
                // registration call.
                if (TextUtils.isEmpty(UserSession.getInstance(this).imei))
                    UserSession.getInstance(this).loadDeviceInfo();
                ThirdPartyLogin.getInstance().loginThird(this, authPlatForm,
                        accessToken, thirdPartyUID,2);
                MobclickAgent.onEvent(this,getString(R.string.statistics_loginthrid_register));
                break;
            default:
                break;
        }
    }

    /**
     * Codes 1, 2 and 3 map to WeChat, Weibo and QQ; any other code yields an empty platform name
     * in the notice.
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

    /**
     * A null or empty third-party name becomes "", so the sentence still reads with just the
     * platform name, for example "这个QQ账号还没有注册过".
     */
    private String getContentForThirdRegist() {
        String name = UserSession.getInstance(null).thirdPartyName;
        if (TextUtils.isEmpty(name))
            name = "";
        return "这个" + name + getThird() + "账号还没有注册过";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_third_activity);

        initValue();
        initView();
    }

    private void initValue() {
        authPlatForm = getIntent().getIntExtra("authPlatForm",0);
        accessToken = getIntent().getStringExtra("accessToken");
        thirdPartyUID = getIntent().getStringExtra("thirdPartyUID");
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_third_account))
                .setText(getContentForThirdRegist());
        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        findViewById(R.id.bind_third_login).setOnClickListener(this);
        findViewById(R.id.bind_third_register).setOnClickListener(this);
    }

    private void startBindLDActivity() {
        Intent intent = getIntent();
        intent.setClass(this, BindLDActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,getString(R.string.statistics_loginthrid_show));
    }

    @Override
    public void onLeftBtnClick(View v) {
        super.onLeftBtnClick(v);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // The event is logged after LoginActivity is started, and only on this back-button path.
        MobclickAgent.onEvent(this,getString(R.string.statistics_loginthrid_back));
    }

}
