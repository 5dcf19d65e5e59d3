/*
 * Drives third-party sign-in through one shared instance. Each auth method starts the UMShareAPI
 * OAuth flow for one platform, passing a listener that carries this instance, the register flag,
 * the activity and the bind options. The loginThird overloads lead to requestThirdLogin, which
 * sends the credentials and the device fingerprint captured at construction to the OAuth endpoint
 * with a ResponseHandler. onThirdLoginResult parses the reply and, by result and returnType, opens
 * verification, enters the main tab or shows the server's reason. Analytics events are keyed by
 * platform codes 1 to 4.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import antifraud.DeviceFingerprint;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.ThirdVerificationActivity;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.response.ThirdLoginResponse;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * Description : 第三方登录调用类
 * 平台编号: 1 微信, 2 新浪, 3 QQ, 4 Facebook
 */

public class ThirdPartyLogin {
    private static ThirdPartyLogin instance;
    /**
     * These are the registerFlag values onThirdLoginResult acts on. On a returnType 1 reply, only
     * ACTION_REGISTER records registration analytics; the other two take the bind branch.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_BIND = 2;

    /**
     * 设备指纹信息，随登录请求一起提交
     */
    String authInfo = DeviceFingerprint.getDeviceFingerprint();

    final static String TAG = "lb";

    private ThirdPartyLogin() {

    }

    /**
     * The unlocked first check skips synchronization once the instance exists. The second check
     * under the class lock stops two threads that both saw null from each creating an instance.
     */
    public static ThirdPartyLogin getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLogin.class) {
                if (instance == null) {
                    instance = new ThirdPartyLogin();
                }
            }
        }
        return instance;
    }

    /**
     * 微信授权
     */
    public void authWeixin(Activity activity, UMShareAPI umShareAPI, int registerFlag) {
        // The short form starts a plain authorization, with isBind false and no callback.
        authWeixin(activity, umShareAPI, registerFlag, false, null);
    }

    /**
     * 微信授权
     */
    public void authWeixin(Activity activity, UMShareAPI umShareAPI, int registerFlag, boolean isBind,
            PhotoUploader.ResultCallback callback) {
        // The SDK reports the outcome to this listener, which receives this instance, the flag,
        // the activity, the bind options and umShareAPI.
        umShareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new LoginAuthListener(this, registerFlag, activity,
                isBind, umShareAPI, callback));
    }

    /**
     * 取消微信授权
     */
    public void revokeWeixinAuth(Context context, UMShareAPI umShareAPI) {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        umShareAPI.deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, new WeixinRevokeListener(this));
    }

    /**
     * qq授权
     */
    public void authQq(Activity activity, UMShareAPI umShareAPI, int registerFlag) {
        authQq(activity, umShareAPI, registerFlag, false, null);
    }

    /**
     * qq授权
     */
    public void authQq(Activity activity, UMShareAPI umShareAPI, int registerFlag, boolean isBind,
            PhotoUploader.ResultCallback callback) {
        umShareAPI.doOauthVerify(activity, SHARE_MEDIA.QQ, new QqLoginAuthListener(this, registerFlag, activity,
                isBind, umShareAPI, callback));
    }

    /**
     * 新浪授权
     */
    public void authSina(Activity activity, UMShareAPI umShareAPI, int registerFlag) {
        authSina(activity, umShareAPI, registerFlag, false, null);
    }

    /**
     * 新浪授权
     */
    public void authSina(Activity activity, UMShareAPI umShareAPI, int registerFlag, boolean isBind,
            PhotoUploader.ResultCallback callback) {
        // ShareAuthListener2 takes umShareAPI before isBind, unlike the WeChat, QQ and Facebook
        // listeners.
        umShareAPI.doOauthVerify(activity, SHARE_MEDIA.SINA,
                new ShareAuthListener2(this, registerFlag, activity, umShareAPI, isBind, callback));
    }

    public void revokeSinaAuth(Context context, UMShareAPI umShareAPI) {
        // Needs an Activity context for the same cast as revokeWeixinAuth.
        umShareAPI.deleteOauth((Activity) context, SHARE_MEDIA.SINA, new SinaRevokeListener(this));
    }

    /**
     * facebook授权
     */
    public void authFacebook(Activity activity, UMShareAPI umShareAPI, int registerFlag) {
        authFacebook(activity, umShareAPI, registerFlag, false, null);
    }

    public void authFacebook(Activity activity, UMShareAPI umShareAPI, int registerFlag, boolean isBind,
            PhotoUploader.ResultCallback callback) {
        umShareAPI.doOauthVerify(activity, SHARE_MEDIA.FACEBOOK, new FacebookLoginAuthListener(this, registerFlag,
                activity, isBind, umShareAPI, callback));

    }

    /**
     * Each call asks UMShareAPI.get for the activity's instance; the auth and revoke methods take
     * that object as a parameter.
     */
    public UMShareAPI getShareApi(Activity activity) {
        return UMShareAPI.get(activity);
    }

    /**
     * Public entry for a plain login: isBind is false and, through the next overload, the name is
     * empty.
     */
    public void loginThird(Activity activity, int platform, String userId, String accessToken, int registerFlag) {
        loginThird(activity, platform, userId, accessToken, registerFlag, false);
    }

    final void loginThird(Activity activity, int platform, String userId, String accessToken, int registerFlag,
            boolean isBind) {
        loginThird(activity, platform, userId, accessToken, "", registerFlag, isBind);
    }

    /**
     * 调用第三方登录接口
     */
    void loginThird(Activity activity, int platform, String userId, String accessToken, String name,
            int registerFlag, boolean isBind) {
        // This overload forwards the given name.
        requestThirdLogin(activity, platform, userId, accessToken, name, registerFlag, isBind, authInfo);
    }

    /**
     * The caller's isBind arrives here as isJustLogin and is only forwarded to the
     * ResponseHandler. The authInfo parameter shadows the field but receives the field's value.
     */
    private void requestThirdLogin(Activity activity, int platform, String userId, String accessToken, String name,
            int registerFlag, final boolean isJustLogin, String authInfo) {
        // The toast appears before the request is built, so it shows even if building or sending
        // the request fails.
        DialogUtil.showShortToast(activity.getApplicationContext(), "正在登录");
        Logger2.log("registerFlag" + registerFlag);
        String request =
                RequestBuilder.getInstance(activity).buildThirdPartyLoginRequest(platform, userId, accessToken,
                        name, 1, authInfo);

        // activity fills two constructor slots, and the platform, credentials, registerFlag and
        // isJustLogin travel with it to the reply handler.
        ApiClient.getInstance(activity).sendCmd(request, ApiClient.registerOAuthUrl,
                new ResponseHandler(this, activity, activity, platform, userId, accessToken, registerFlag, isJustLogin));
    }

    /**
     * Platform codes 1 to 4 select the wx, sn, qq or fb event string; any other code logs nothing.
     * The four methods below use the same mapping for bind, login success, login failure and
     * register failure.
     */
    private void logRegisterSuccess(Context context, int platform) {
        switch (platform) {
            case 1:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_wx_auth_register));
                break;
            case 2:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_sn_auth_register));
                break;
            case 3:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_qq_auth_register));
                break;
            case 4:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_fb_auth_register));
                break;
        }
    }

    private void logBindSuccess(Context context, int platform) {
        switch (platform) {
            case 1:
                MobclickAgent.onEvent(context,
                        context.getString(R.string.statistics_choice_register_wx_auth_register));
                break;
            case 2:
                MobclickAgent.onEvent(context,
                        context.getString(R.string.statistics_choice_register_sn_auth_register));
                break;
            case 3:
                MobclickAgent.onEvent(context,
                        context.getString(R.string.statistics_choice_register_qq_auth_register));
                break;
            case 4:
                MobclickAgent.onEvent(context,
                        context.getString(R.string.statistics_choice_register_fb_auth_register));
                break;
        }
    }

    private void logLoginSuccess(Activity activity, int platform) {
        switch (platform) {
            case 1:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_wx_auth_login));
                break;
            case 2:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_sn_auth_login));
                break;
            case 3:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_qq_auth_login));
                break;
            case 4:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_fb_auth_login));
                break;
        }
    }

    /**
     * This method is package-private, like logRegisterFailure, so other classes in this package
     * can record failures with the same platform mapping.
     */
    void logLoginFailure(Activity activity, int platform) {
        switch (platform) {
            case 1:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_wx_auth_login_fail));
                break;
            case 2:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_sn_auth_login_fail));
                break;
            case 3:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_qq_auth_login_fail));
                break;
            case 4:
                MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_fb_auth_login_fail));
                break;
        }
    }

    final void logRegisterFailure(Context context, int platform) {
        switch (platform) {
            case 1:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_wx_auth_register_fail));
                break;
            case 2:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_sn_auth_register_fail));
                break;
            case 3:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_qq_auth_register_fail));
                break;
            case 4:
                MobclickAgent.onEvent(context, context.getString(R.string.statistics_register_fb_auth_register_fail));
                break;
        }
    }

    /**
     * The value is stored in the private young preferences. getLastLoginThirdType returns 0 when
     * nothing was saved, and 0 matches no platform code.
     */
    public void saveLastLoginThirdType(Context context, int platform) {
        context.getSharedPreferences("young", Context.MODE_PRIVATE).edit().putInt("lastLoginThirdType", platform)
                .apply();
    }

    public int getLastLoginThirdType(Context context) {
        return context.getSharedPreferences("young", Context.MODE_PRIVATE).getInt("lastLoginThirdType", 0);
    }

    /**
     * Session state is refreshed and saved before the main tab starts, and finish removes this
     * screen so Back does not return to it.
     */
    public void enterMainTab(Activity activity) {
        CardNoticeManager.getInstance().onLoad();
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_login_wx_auth_login));
        clearSessionState(activity);
        activity.startActivity(new Intent(activity, LesDoTabActivity.class));
        activity.finish();
    }

    private void clearSessionState(Context context) {
        // The push alias is registered and the per-user cache cleared for the same userId, read
        // from UserSession.getInstance(null), before saveUser persists the session.
        AliasManager.addAlias(UserSession.getInstance(null).userId);
        PhotoUploader.getInstance().reloadUserInfo();
        PhotoUploader.getInstance().fetchLatestData();
        PhotoUploader.getInstance().clearUserCache(context, UserSession.getInstance(null).userId);
        UserSession.getInstance(context).saveUser();
    }

    public void onThirdLoginResult(Activity activity, Object response, int platform, String userId,
            String accessToken,
            int registerFlag, boolean isJustLogin) {
        // Flags 0, 1 and 2 all call analyseLoginResult with the same arguments; any other flag
        // drops the response without action.
        switch (registerFlag) {
            case ThirdPartyLogin.ACTION_REGISTER:
            case ThirdPartyLogin.ACTION_BIND:
                analyseLoginResult(activity, response, platform, registerFlag);
                break;
            case ThirdPartyLogin.ACTION_NONE:
                analyseLoginResult(activity, response, platform, registerFlag);
                break;
        }
    }

    /**
     * 对第三方登录返回结果的处理
     */
    public void analyseLoginResult(Activity activity, Object response, int platform, int registerFlag) {
        // Any exception from the cast or from analyseResponseJson is printed and swallowed,
        // including one from a response that is not a JSONObject, so the current screen stays
        // open. The second log line runs only on success.
        Logger2.log("optionForRegister " + response);
        try {
            analyseResponseJson(activity, (JSONObject) response, platform, registerFlag);
            Logger2.log("optionForRegister analyseResponseJson not int" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void analyseResponseJson(Activity activity, JSONObject response, int platform, int registerFlag) {
        Logger2.log("optionForRegister" + response);
        Gson gson = new Gson();
        // Concatenating with an empty string turns the JSONObject into its JSON text for Gson. A
        // null response becomes the text null, which Gson maps to null, so the getResult call
        // below throws into the caller's catch.
        ThirdLoginResponse thirdVerificationResponse = gson.fromJson(response + "", ThirdLoginResponse.class);
        // A reply without a result field does nothing.
        if (thirdVerificationResponse.getResult() != null) {
            int result = thirdVerificationResponse.getResult();
            switch (result) {
                // For result 0, returnType 1 and returnType 2 each open a new screen and finish
                // this one; any other returnType does nothing.
                case 0: {
                    // returnType 1: a register flag logs a registration; any other flag logs a
                    // bind and clears the isvipuser flag. Both then open verification.
                    if (thirdVerificationResponse.getReturnType() == 1) {
                        if (registerFlag == ACTION_REGISTER) {
                            logRegisterSuccess(activity, platform);
                        } else {
                            logBindSuccess(activity, platform);
                            if (activity != null) {
                                activity.getSharedPreferences("young", Context.MODE_PRIVATE).edit()
                                        .putBoolean("isvipuser", false).apply();
                            }
                        }
                        // The verification screen receives the returnType and a source label, and
                        // the current activity finishes so it leaves the back stack.
                        Intent intent = new Intent(activity, ThirdVerificationActivity.class);
                        intent.putExtra("returnType", thirdVerificationResponse.getReturnType());
                        intent.putExtra("from", "三方注册");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (thirdVerificationResponse.getReturnType() == 2) {
                        // For a returnType 2 login, a bindPhoneAlert of 1 asks for phone binding
                        // by reusing the verification screen with a login label. Otherwise the
                        // login is recorded and the main tab opens.
                        if (thirdVerificationResponse.isBindPhoneAlert() == 1) {
                            Intent intent = new Intent(activity, ThirdVerificationActivity.class);
                            intent.putExtra("returnType", thirdVerificationResponse.getReturnType());
                            intent.putExtra("from", "三方登陆");
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            logLoginSuccess(activity, platform);
                            enterMainTab(activity);
                        }
                    }
                    break;
                }
                case 17:
                    // 结果为17时不提示
                    break;
                default:
                    // Every result other than 0 and 17 shows the server-supplied reason as a short
                    // toast.
                    ToastUtils2.showShort(thirdVerificationResponse.getReason());
                    break;
            }
        }
    }

}
