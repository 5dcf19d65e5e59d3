/*
 * Screen listing the account channels (Weibo, QQ, WeChat, phone, Facebook) with a bound or unbound
 * label for each. On creation it calls bindThirdAccount with platform 0 and null token and uid,
 * passing itself as the callback. onSuccess(JSONObject) parses the reply into the has* flags and
 * refreshes the labels. A tap starts the platform's auth flow, or the phone verification screen,
 * only when that channel is not yet bound. The Facebook row's visibility comes from a stored
 * language preference, applied after the views are set up.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.ThirdPartyLogin;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.util.RequestBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import org.json.JSONObject;

public class BindChoiceActivity extends WhiteStatusBaseActivity implements
        View.OnClickListener,
        PhotoUploader.ResultCallback{
    private UMShareAPI mController; // 友盟的控制器

    /**
     * These flags start false and are set only by onSuccess(JSONObject), so before the server
     * replies every row counts as unbound and is clickable.
     */
    private boolean hasWeibo; // 是否绑定了微博
    private boolean hasWeChat;// 是否绑定了微信
    private boolean hasQQ; // 是否绑定了QQ
    private boolean hasPhone;
    private boolean hasFaceBook;

    private TextView tv_has_sina;
    private TextView tv_has_qq;
    private TextView tv_has_wx;
    private TextView tv_has_fb;
    private TextView tv_has_phone;

    private static final String TAG = BindChoiceActivity.class
            .getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_choice);
        initTitleBar();
        initContentView();
        initLogin();
        fillData();

        // Runs after initContentView, so this language-based visibility is what decides whether
        // the Facebook row is shown.
        isFaceBook();
    }

    private void fillData() {
        // Platform 0 with null token and uid; the reply arrives at onSuccess(JSONObject), where
        // the bind flags are parsed.
        PhotoUploader.getInstance().bindThirdAccount(this, 0, null, null, this);
    }

    private void initTitleBar() {
        ImageButton leftbtn = (ImageButton) findViewById(R.id.title_back_btn);
        ImageButton rightbtn = (ImageButton) findViewById(R.id.title_right_btn);
        rightbtn.setVisibility(View.INVISIBLE);
    }

    private void initContentView() {
        TextView tv_title = (TextView) findViewById(R.id.title_text);
        tv_title.setText(getResources().getString(R.string.bind_account));

        findViewById(R.id.rel_bind_sina).setOnClickListener(this);
        findViewById(R.id.rel_bind_qq).setOnClickListener(this);
        findViewById(R.id.rel_bind_wx).setOnClickListener(this);
        findViewById(R.id.rel_bind_phone).setOnClickListener(this);
        findViewById(R.id.rel_bind_fb).setOnClickListener(this);

        tv_has_sina = (TextView) findViewById(R.id.tv_has_sina);
        tv_has_qq = (TextView) findViewById(R.id.tv_has_qq);
        tv_has_wx = (TextView) findViewById(R.id.tv_has_wx);
        tv_has_phone = (TextView) findViewById(R.id.tv_has_phone);
        tv_has_fb = (TextView) findViewById(R.id.tv_has_fb);

        // Play Store build hides the domestic login channels
        if (TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
            findViewById(R.id.rel_bind_wx).setVisibility(View.GONE);
            findViewById(R.id.rel_bind_qq).setVisibility(View.GONE);
            findViewById(R.id.rel_bind_phone).setVisibility(View.GONE);
            findViewById(R.id.rel_bind_fb).setVisibility(View.GONE);
        }
    }

    private void initLogin() {
        // The same UMShareAPI instance is passed to every auth call and receives every activity
        // result.
        mController = ThirdPartyLogin.getInstance().getShareApi(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

        // The phone label is driven by the session's signature value rather than hasPhone, and it
        // is re-read on every resume so a changed session value shows when the user returns here.
        resetBind2(tv_has_phone, UserSession.getInstance(this).signature);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rel_bind_sina:
                // 绑定微博
                if (!hasWeibo) {
                    ThirdPartyLogin.getInstance().authSina(this, mController, 0, true, this);
                }
                break;
            case R.id.rel_bind_qq:
                // 绑定 QQ
                if (!hasQQ) {
                    ThirdPartyLogin.getInstance().authQq(this, mController, 0, true, this);
                }
                break;
            case R.id.rel_bind_wx:
                // 绑定 WeChat
                if (!hasWeChat) {
                    ThirdPartyLogin.getInstance().authWeixin(this, mController, 0, true, this);
                }
                break;
            case R.id.rel_bind_phone:
                // 绑定手机号
                if (!hasPhone)
                {
                    Intent intent = new Intent(this, ThirdVerificationActivity.class);
                    intent.putExtra("returnType", 2);
                    // Request code 33 gets no special handling in onActivityResult; the result is
                    // only forwarded to the share API there.
                    startActivityForResult(intent, 33);
                }
                break;
            case R.id.rel_bind_fb:
                if (!hasFaceBook)
                {
                    ThirdPartyLogin.getInstance().authFacebook(this, mController, 0, true, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded so the third-party SDK can finish an auth flow started from
        // onClick.
        mController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(JSONObject jsb) {
        try {
            // Each get returns a Boolean, so a missing key unboxes to a NullPointerException. The
            // catch then skips the remaining flags and the label refresh, leaving earlier flags
            // set.
            HashMap<String, Boolean> thirdFlags = RequestBuilder.getInstance(this)
                    .parseBindStatus(jsb);
            hasWeibo = thirdFlags.get("hasWeibo");
            hasWeChat = thirdFlags.get("hasWeChat");
            hasQQ = thirdFlags.get("hasQQ");
            hasPhone = thirdFlags.get("hasPhone");
            hasFaceBook = thirdFlags.get("hasFaceBook");
            resetBind( );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed status request leaves all flags false, so every channel stays clickable.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }

    private void resetBind( )
    {
        resetBind(tv_has_sina, hasWeibo);
        resetBind(tv_has_qq, hasQQ);
        resetBind(tv_has_wx, hasWeChat);
        resetBind(tv_has_fb, hasFaceBook);
        resetBind2(tv_has_phone, UserSession.getInstance(this).signature);
    }

    /**
     * A bound channel shows the bound text in c_ff6241, and an unbound one shows the unbound text
     * in c_97979a.
     */
    private void resetBind(TextView tView, boolean bindFlag)
    {
        if (bindFlag)
        {
            tView.setText(getResources().getString(R.string.bind_account_binded));
            tView.setTextColor(getResources().getColor(R.color.c_ff6241));
        }
        else
        {
            tView.setText(getResources().getString(R.string.bind_account_unbounded));
            tView.setTextColor(getResources().getColor(R.color.c_97979a));
        }
    }

    /**
     * Unlike resetBind, a bound phone shows the stored value itself instead of a fixed "bound"
     * string; null or empty shows the unbound text.
     */
    private void resetBind2(TextView tView, String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            tView.setText(getResources().getString(R.string.bind_account_unbounded));
            tView.setTextColor(getResources().getColor(R.color.c_97979a));
        }
        else
        {
            tView.setText(""+phone);
            tView.setTextColor(getResources().getColor(R.color.c_ff6241));
        }
    }

    private void isFaceBook(){
        // The preference file is "young", and a missing "localLanguage" key reads as "system".
        SharedPreferences preferences = getSharedPreferences("young",MODE_PRIVATE);
        String localLanguage = preferences.getString("localLanguage", "system");
        initCheckState(localLanguage);
    }
    /**
     * Only "traditional" and "english" show the Facebook row; "system", "simplified" and any
     * unknown value hide it.
     */
    private void initCheckState(String key) {
        switch (key) {
            case "system":
                findViewById(R.id.rel_bind_fb).setVisibility(View.GONE);
                break;

            case "simplified":
                findViewById(R.id.rel_bind_fb).setVisibility(View.GONE);
                break;

            case "traditional":
                findViewById(R.id.rel_bind_fb).setVisibility(View.VISIBLE);
                break;

            case "english":
                findViewById(R.id.rel_bind_fb).setVisibility(View.VISIBLE);
                break;

            default:
                findViewById(R.id.rel_bind_fb).setVisibility(View.GONE);
                break;
        }
    }
}
