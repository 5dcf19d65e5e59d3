/*
 * Settings screen. onCreate builds the layout, wires the rows to onClick, creates a single
 * ClearCacheTask and starts an async read of the cache size. onClick sends each row id to its
 * screen or action, then logs whatever analytics id it put in eventId. A logout from the row or
 * from the environment switch in openDevOption goes through loginOut(int), which blocks repeat
 * requests with isLoginOut and gives the server reply to LogoutCallback along with a result code.
 * setUserInfo turns a user-info map into the extra profile data sent with feedback. onResume
 * recreates the screen when the saved language has changed, and reloads VIP data on every resume.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.yooyang.R;
import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.withdraw.profit.LVBProfitActivity;
import com.android.yooyang.member.MemberDetailWebActivity;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.pay.CoinPayCentralActivity;
import com.android.yooyang.pay.CoinPayCentralWebActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.AppInfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统设置页面
 * */
public class SettingAdvancedActivity extends WhiteStatusBaseActivity implements View.OnClickListener {

    public static final String DESCRIPTOR = "com.android.yooyang";
    /**
     * Result code given to LogoutCallback for a logout started from the logout row.
     */
    public static final int RESULT_LOGINOUR = 29;
    /**
     * Result code given to LogoutCallback when the logout comes from switching the server
     * environment.
     */
    public static final int RESULT_CHANGE_SERVER = 44;

    /**
     * Share card description; the site URL is added to the end of the text.
     */
    public static final String SHARE_CONTENT = "我在玩最火的拉拉社区YOOYOUNG,邀请你一起来～｜颜好有料的拉拉都在此，" +
            "各种玩法带你脱单抱团找组织，戳我下载～" + AppConfig.webSiteUrl;
    public static final String SHARE_TARGET_URL = AppConfig.webSiteUrl;
    public static final int SHARE_IMAGE = R.drawable.ic_share;
    /**
     * Static and changed at runtime: onCreate sets it from the session user id and
     * initShareContent overwrites it with the user name, so whichever ran last is what gets
     * shared.
     */
    public static String SHARE_TITLE;
    private static final String TAG = SettingAdvancedActivity.class.getSimpleName();
    /**
     * UMeng share entry point; it needs onActivityResult forwarded to it to learn the outcome of a
     * share.
     */
    UMShareAPI mController;
    TextView tv_memberName;
    TextView tv_clear_num;
    /**
     * memberType and vipDays are read when the member row is clicked and passed to the member
     * detail page.
     */
    int memberType;
    int vipDays;
    private View rel_setting_profit;
    private String bind;
    private UMImage umImage;
    private String localLanguage;
    /**
     * Set before the logout request is sent, so further logout attempts only show the "exiting"
     * toast.
     */
    boolean  isLoginOut;
    /**
     * Set by showSharePopupWindow; the next Back press only clears it.
     */
    boolean isShareOpen;
    private SharedPreferences sp;
    /**
     * sexs, statuss and findTypes are indexed by the server codes 0–5, with index 0 as an empty
     * label; fillData fills them and setUserInfo reads them.
     */
    private String[] sexs;
    private String[] statuss;
    private String[] findTypes;
    private ImageButton title_left_btn;
    private ImageButton title_right_btn;
    private static final String URL_STRING_QA = AppConfig.qaUrl;
    /**
     * An AsyncTask can run only once, and this instance is created once in onCreate.
     */
    private ClearCacheTask clearAsyncTask;

    /**
     * Calling execute a second time on the same task throws IllegalStateException. The catch turns
     * that into the not-cleanable toast, so a second tap on the clear row during one activity
     * lifetime shows that toast and does not clear again.
     */
    private void clearCache() {
        try {
            clearAsyncTask.execute();
        } catch (Exception e) {
            DialogUtil.showShortToast(this, getString(R.string.setting_not_cleanable_memory));
        }
    }

    /**
     * The forward to mController is needed so the UMeng SDK gets results back from the share
     * target apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the shared VIP info singleton's days and type to 0.
     */
    final void clearMemoryCache() {
        MemberInfoUtil.getInstance().getMemberVipInfo().setVipDays(0);
        MemberInfoUtil.getInstance().getMemberVipInfo().setType(0);
    }

    /**
     * After the share panel opens, the first Back only clears the flag. Otherwise the screen
     * returns RESULT_OK with its own launch intent before closing.
     */
    @Override
    public void onBackPressed() {
        if (isShareOpen) {
            isShareOpen = false;
        } else {
            setResult(RESULT_OK, getIntent());
            super.onBackPressed();
        }
    }

    private void fillData() {
        sexs = new String[]{"", "T", "P", "H", "Bi", "保密"};
        statuss = new String[]{"", "单身", "恋爱中", "稳定关系", "开放关系", "保密"};
        findTypes = new String[]{"", "生活伴侣", "短期蜜月", "聊天朋友", "革命友谊", "不限"};
    }

    private void getUserInfo() {
        // The response goes to UserInfoCallback. fillData has already run in the
        // feedback branch, so the arrays are ready by the time it arrives.
        String request = RequestBuilder.getInstance(this).buildFindUserRequest9(UserSession.getInstance(null).userId);
        ApiClient.getInstance(this).sendCmd(request, ApiClient.userInfoUrl,
                new UserInfoCallback(this, this));
    }

    @Override
    public void onClick(View v) {
        // Only the blacklist and notification rows set eventId; every other row leaves it null and
        // nothing is logged for it.
        String eventId = null;
        switch (v.getId()) {
            case R.id.rel_setting_password:// 密码设置
                startActivity(new Intent(this, PswSettingActivity.class));
                break;
            case R.id.rel_bind_icon:// 第三方帐号设置
                this.startBindChoiceActivity();
                break;
            case R.id.rel_setting_qa:
                Intent infoIntent = new Intent(this, MemberDetailWebActivity.class);
                infoIntent.putExtra("url", URL_STRING_QA);
                infoIntent.putExtra("isHideTitleBar",true);
                startActivity(infoIntent);
                MobclickAgent.onEvent(this, "QA页面访问");

                break;
            case R.id.rel_setting_dobi:// 充值
                // Compares two fixed strings. When they differ, the web recharge page opens; when
                // they match, the native pay centre starts with argument 0.
                if (!TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
                    startActivity(CoinPayCentralWebActivity.getLaunchIntent(this));
                } else {
                    CoinPayCentralActivity.start(this, 0);
                }


                break;
            case R.id.rel_setting_loginout:// 退出
                loginOut();
                break;
            case R.id.rel_setting_group:
                break;
            case R.id.rel_setting_blacklist:
                startActivity(new Intent(this, BlacklistActivity.class));
                eventId = getString(R.string.statistics_mine_blacklist);
                break;
            case R.id.rel_setting_notifycation:
                startActivity(new Intent(this, MessageSettingActivity.class));
                eventId = getString(R.string.statistics_mine_notify);
                break;
            case R.id.rel_setting_clear:// 清理缓存
                clearCache();
                MobclickAgent.onEvent(this, "clear");

                break;
            case R.id.rel_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rel_setting_language:
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case R.id.rel_setting_profit:
                MobclickAgent.onEvent(this,"进入我的收益页V4_0");
                Intent profitIntent = new Intent(this,LVBProfitActivity.class);
                startActivity(profitIntent);
                break;
            case R.id.rel_setting_member://会员
                Intent intent = MemberDetailWebActivity.startMemberDetailWebActicity(this, true, memberType, vipDays
                        , getString(R.string.statistics_member_from_setting));
                startActivity(intent);
                break;
            case R.id.rel_setting_feedback:
                // AdviseActivity starts before the try block, so it opens even if the SDK calls
                // below fail.
                startActivity(new Intent(this, AdviseActivity.class));
                // Any Throwable from the live-room log upload or the feedback SDK is printed
                // rather than crashing the screen. If uploadLog throws, the fill, user-info
                // request and feedback screen are all skipped.
                try {
                    ZegoLiveRoom.uploadLog();//阿里反馈的时候上传SDK日志
                    fillData();
                    getUserInfo();
                    FeedbackAPI.openFeedbackActivity();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs after every click; statisticEvent ignores a null or empty id.
        statisticEvent(eventId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar and initContentView look up views.
        this.setContentView(R.layout.setting_advanced);
        mController = UMShareAPI.get(this);
        SHARE_TITLE = "我的乐度号" + UserSession.getInstance(null).userId
                + ",一起玩最火的拉拉社区LESDO!";
        // localLanguage keeps the language value as it was at creation, defaulting to "system";
        // onResume compares the current preference with this value.
        sp = getSharedPreferences("young", MODE_PRIVATE);
        localLanguage = sp.getString("localLanguage", "system");
        initTitleBar();
        initContentView();
        initClear();
        // showClearNum starts the size read right away; clearAsyncTask exists by then, but the two
        // do not depend on each other.
        showClearNum();
    }

    private void init4Developer() {

    }

    private void initClear() {
        clearAsyncTask = new ClearCacheTask();
    }

    private void initContentView() {
        ((TextView) this.findViewById(R.id.title_text)).setText(getResources().getString(
                R.string.setting_os));
        this.findViewById(R.id.rel_setting_password).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_notifycation).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_blacklist).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_clear).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_about).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_loginout).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_language).setOnClickListener(this);
        View set_memberInfo = this.findViewById(R.id.set_memberInfo);
        set_memberInfo.setBackgroundResource(R.color.white);

        // Kept so ClearCacheTask.onPostExecute can write "0M" after clearing.
        tv_clear_num = (TextView) this.findViewById(R.id.tv_clear_num);

        this.findViewById(R.id.rel_bind_icon).setOnClickListener(this);

        this.findViewById(R.id.rel_setting_qa).setOnClickListener(this);
        this.findViewById(R.id.rel_setting_feedback).setOnClickListener(this);
    }

    private void initMemberData() {
        // Runs on every onResume, so VIP data is fetched again each time the screen comes back;
        // the reply goes to SettingVipCallback.
        new MemberVipInfoService().enqueue(new SettingVipCallback(this));
    }

    private void initShareContent() {
        SHARE_TITLE = "我是" + UserSession.getInstance(this).name + "，我在玩最火的拉拉社区LESDO，邀你一起来～";
    }

    private void initTitleBar() {
        title_left_btn = (ImageButton) this.findViewById(R.id.title_left_btn);
        title_right_btn = (ImageButton) this.findViewById(R.id.title_right_btn);
        // Only the left title button stays visible; the right one is hidden.
        title_left_btn.setVisibility(View.VISIBLE);
        title_right_btn.setVisibility(View.GONE);
    }

    /**
     * 登出客户端
     */
    private void loginOut() {
        loginOut(RESULT_LOGINOUR);
    }

    private void loginOut(final int resultType) {
        // The first call sets the flag and carries on; any later call shows a toast and returns
        // without sending a second request.
        if (isLoginOut) {
            DialogUtil.showShortToast(getApplicationContext(), "正在退出...");
            return;
        } else {
            isLoginOut = true;
        }
        // The push alias for the current user id is removed before the logout request is sent.
        AliasManager.removeAlias(UserSession.getInstance(null).userId);
        //登出清空uid
        String request = RequestBuilder.getInstance(this).buildFunc7Request();
        ApiClient.getInstance(this).sendCmd(request, ApiClient.logoutUrl,
                new LogoutCallback(this, this, resultType));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session that onResume started under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentLanguage = sp.getString("localLanguage", "system");
        // Example: localLanguage read "system" in onCreate and the language screen saved another
        // value. The two differ, so recreate() rebuilds the activity and onCreate reads the new
        // value. The rest of this onResume still runs on the current instance.
        if (!localLanguage.equals(currentLanguage)) {
            recreate();
        }
        initMemberData();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    public void showClearNum() {
        // The value 1 only triggers the chain. AppInfoFunc runs on the io scheduler and
        // ClearCacheSubscriber receives its result on the main thread.
        Observable.just(1).map(new AppInfoFunc(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ClearCacheSubscriber(this));
    }

    public void showDialogForChangeServer() {
        final String[] serverNames = new String[]{"160开发", "249灰度", "正式线上", "21灰度", "206灰度", "临时开发"};
        Logger2.logWithArgs("showDialogForChangeServer");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LDDialogTheme);
        // A checked index of -1 starts the list with nothing selected. The listener gets the names
        // so it can act on the chosen row.
        builder.setTitle("切换标题").setSingleChoiceItems(serverNames, -1, new DevOptionDialogListener(this, serverNames));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * If starting the taobao scheme fails, for example because no app handles it, this falls back
     * to the tmall scheme. If that fails too, the error is only printed.
     */
    public void startTaoBaoApp() {
        try {
            Uri uri = Uri.parse("taobao://item.taobao.com/item.htm?spm=a230r.1.14.1.M28fxe&id=531991638250&ns=1&abbucket=3#detail");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startTmallApp();
        }
    }

    public void startTmallApp() {
        try {
            Uri uri = Uri.parse("tmall://item.taobao.com/item.htm?spm=a230r.1.14.1.M28fxe&id=531991638250&ns=1&abbucket=3#detail");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openDevOption(int index) {
        // Toasts exist for indexes 0–4 and 8. Any other index, such as 5, skips the toast but
        // still applies the environment and logs out.
        if (index == 0) {
            DialogUtil.showShortToast(getApplicationContext(), "切换开发环境,退出登录后生效");
        } else if (index == 8) {
            DialogUtil.showShortToast(getApplicationContext(), "切换临时开发环境,退出登录后生效");
        } else if (index == 1) {
            DialogUtil.showShortToast(getApplicationContext(), "切换249灰度环境,退出登录后生效");
        } else if (index == 2) {
            DialogUtil.showShortToast(getApplicationContext(), "切换正式环境,退出登录后生效");
        } else if (index == 3) {
            DialogUtil.showShortToast(getApplicationContext(), "切换21灰度环境,退出登录后生效");
        } else if (index == 4) {
            DialogUtil.showShortToast(getApplicationContext(), "切换206灰度环境,退出登录后生效");
        }
        // The environment is applied before the logout, and the toasts say it takes effect once
        // logout is done.
        AppConfig.applyEnvironment(index);

        AliasManager.removeAlias(UserSession.getInstance(null).userId);
        //登出清空uid
        RequestBuilder.getInstance(this).buildFunc7Request();
        // Goes through the same isLoginOut guard, so a switch made while a logout is in progress
        // only shows the "exiting" toast.
        loginOut(RESULT_CHANGE_SERVER);
    }

    /**
     * Integer.valueOf throws NumberFormatException for a missing or non-numeric field, and the
     * Throwable goes to the caller. The three lookup arrays must already be filled by fillData.
     */
    final void setUserInfo(Map<String, String> jsonResp) throws Throwable {
        JSONObject jsonObject = new JSONObject();
        Integer sex = Integer.valueOf(jsonResp.get("sexual"));
        // Codes outside 0–5 fall back to 0. For example, sexual "2" gives sexs[2], while "7"
        // becomes 0 and gives the empty label.
        if (sex < 0 || sex > 5) {
            sex = 0;
        }
        Integer status = Integer.valueOf(jsonResp.get("status"));
        if (status < 0 || status > 5) {
            status = 0;
        }
        Integer findType = Integer.valueOf(jsonResp.get("findType"));
        if (findType < 0 || findType > 5) {
            findType = 0;
        }
        jsonObject.put("有样昵称", jsonResp.get("userName"));
        jsonObject.put("角色", sexs[sex]);
        jsonObject.put("感情现状", statuss[status]);
        jsonObject.put("想找", findTypes[findType]);
        // A constellation of "13" or "-1" leaves the field out; any other value is converted by
        // CommonUtil.
        if (!(TextUtils.equals(jsonResp.get("constellation"), "13") || TextUtils.equals(jsonResp.get("constellation"), "-1")))
            jsonObject.put("星座", CommonUtil.getConstellationName(jsonResp.get("constellation")));
        jsonObject.put("年龄", jsonResp.get("age"));
        jsonObject.put("城市", jsonResp.get("province"));

        // The user id and email come from the session rather than the response, each prefixed with
        // " : ".
        jsonObject.put("有样号", " : " + UserSession.getInstance(null).userId);
        jsonObject.put("邮箱", " : " + UserSession.getInstance(null).email);

        FeedbackAPI.setAppExtInfo(jsonObject);
    }
    private void showSharePopupWindow() {
        // Setting the flag first makes the next Back press close only the share state.
        isShareOpen = true;
        // Five platforms are offered in the share panel, in this order.
        SHARE_MEDIA[] shareMedia = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

        /**
         * 设置分享内容
         */
        UMWeb umWeb = new UMWeb(SHARE_TARGET_URL);
        umWeb.setTitle(SHARE_TITLE);//标题
        umWeb.setThumb(new UMImage(this, SHARE_IMAGE));  //缩略图
        umWeb.setDescription(SHARE_CONTENT);//描述
        new ShareAction(this).withMedia(umWeb).setDisplayList(shareMedia).setCallback(new SettingAdvancedShareListener(this)).open();
    }

    private void startBindChoiceActivity() {
        Intent intent = new Intent(this, BindChoiceActivity.class);
        startActivity(intent);
    }

    private void statisticEvent(String eventId) {
        // TextUtils.isEmpty treats null and "" the same, so neither is logged.
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(this, eventId);
        }
    }

    class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Failures are caught and printed, so onPostExecute still runs and reports
                // completion even if nothing was cleared.
                AppInfoUtils.clearAppCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before the background work, so the progress
            // dialog is up while the cache is cleared.
            DialogUtil.showCleanCacheProgress(SettingAdvancedActivity.this);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void avoid) {
            DialogUtil.dismissProgress();
            DialogUtil.showShortToast(getApplicationContext(), "清理完成");
            // Sets the displayed size to "0M" directly instead of measuring the cache again.
            tv_clear_num.setText("0M");
            super.onPostExecute(avoid);
        }
    }
}
