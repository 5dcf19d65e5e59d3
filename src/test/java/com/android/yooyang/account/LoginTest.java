package com.android.yooyang.account;

import static com.android.yooyang.testing.AppFlow.click;
import static com.android.yooyang.testing.AppFlow.next;
import static com.android.yooyang.testing.AppFlow.text;
import static com.android.yooyang.testing.AppFlow.type;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.yooyang.R;
import com.android.yooyang.activity.AppealActivity;
import com.android.yooyang.activity.BanUserActivity;
import com.android.yooyang.activity.ForgetPasswordActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.PhoneActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;
import com.android.yooyang.activity.TokenErrorDialog;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.login.net.GetSecurityCodeRequest;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Account;
import stubserver.Server;

/**
 * Log in and out from the start. A user registers and logs in with the server's code through the
 * app's own ApiClient / RequestBuilder calls; the app then starts on the main tabs, logs out from
 * settings back to the welcome screen, and logs in again on the SMS-code screen. A user whose
 * session the server ended gets the token-error dialog at launch; banned, logging in (under an
 * area code from the picker) opens the ban screen and its appeal.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13700002222";
    private static final String MAIL = "qing@example.com";
    private static final String BANNED = "13700003333";

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void registerLogInLogOutAndLogInWithCode() throws Exception {
        Context context = AppFlow.app();
        RequestBuilder builder = RequestBuilder.getInstance(context);

        // an e-mail account (for the reset mail below); then a phone account: register, ask for a code, a wrong code is refused (result 7), the right one logs in, read back
        call(builder.buildRegisterRequest(MAIL, "pw1234", "阿晴", CommonUtil.getDeviceToken(), ""), ApiClient.REGISTER_USER);
        Object registered = call(builder.buildRegisterRequest(PHONE, "pw1234", "阿青", CommonUtil.getDeviceToken(), ""),
                ApiClient.REGISTER_USER);
        Account account = Server.accounts().byAccount(PHONE);
        assertNotNull(registered);
        assertEquals(account.userID, UserSession.getInstance(null).userId);
        ReusltInfo sent = RetrofitService.getInstance().getApi()
                .getSecurityCode(new GetSecurityCodeRequest(CommonUtil.getDeviceToken(), 3, true, PHONE, "86"))
                .toBlocking().first();
        assertEquals(0, sent.getResult());
        String code = Server.lastCode(PHONE);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("7", call(builder.buildLoginRequest2(PHONE, wrong, null), ApiClient.loginUrl));
        call(builder.buildLoginRequest2(PHONE, code, null), ApiClient.loginUrl);
        UserSession.getInstance(null).saveUser();
        String token = UserSession.getInstance(null).token;
        assertNotNull(Server.accounts().checkToken(account.userID, token));
        @SuppressWarnings("unchecked")
        Map<String, String> user = (Map<String, String>) call(builder.buildFindUserRequest9(account.userID),
                ApiClient.userInfoUrl);
        assertEquals("阿青", user.get("userName"));

        // a stored user starts on the main tabs; log out from settings on the mine tab
        assertEquals(LesDoTabActivity.class.getName(), AppFlow.launch().getComponent().getClassName());
        MineAdvancedActivity mine = AppFlow.open(MineAdvancedActivity.class,
                new Intent(context, MineAdvancedActivity.class).putExtra("isInLesdoTab", true));
        click(mine, R.id.rel_setting);
        Intent settingsIntent = AppFlow.nextIntent(1000);
        SettingAdvancedActivity settings = AppFlow.open(SettingAdvancedActivity.class, settingsIntent);
        click(settings, R.id.rel_setting_loginout);
        until("logged out", settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(Server.accounts().checkToken(account.userID, token));
        shadowOf(mine).receiveResult(settingsIntent, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());
        MainActivity main = next(MainActivity.class);
        assertTrue(UserSession.getInstance(null).userId == null || UserSession.getInstance(null).userId.isEmpty());

        // password login; forgotten password: a reset mail goes to a registered address only
        AppFlow.untilShown(main, R.id.tv_main_login);
        click(main, R.id.tv_main_login);
        LoginActivity login = next(LoginActivity.class);
        assertEquals("密码登录", text(login, R.id.tv_login_title));
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.btn_forget_email_edit, "ghost@example.com");
        click(forget, R.id.tv_action);
        AppFlow.pause(1000);
        assertEquals(View.INVISIBLE, forget.findViewById(R.id.cl_empty_layout).getVisibility());
        type(forget, R.id.btn_forget_email_edit, MAIL);
        click(forget, R.id.tv_action);
        until("the mail sent", () -> forget.findViewById(R.id.cl_empty_layout).getVisibility() == View.VISIBLE);
        AppFlow.assertOnScreen(AppFlow.find(forget, "重置密码的邮件已发送，请查收邮箱"));
        assertEquals(1, Server.accounts().byAccount(MAIL).resetMails());
        click(forget, R.id.tv_empty_action);
        assertTrue(forget.isFinishing());
        assertEquals(MainActivity.class.getName(), AppFlow.nextIntent(1000).getComponent().getClassName());

        // a wrong password gets the server's reason
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, "pw9999");
        click(login, R.id.tv_login_btn);
        until("the wrong-password message", () -> "wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // SMS login: a wrong code gets the code's own message, the right one opens the main tabs
        click(login, R.id.tv_login_switch);
        assertEquals("验证码登录", text(login, R.id.tv_login_title));
        click(login, R.id.ctv_send_code);
        until("a new code", () -> Server.lastCode(PHONE) != null);
        String second = Server.lastCode(PHONE);
        type(login, R.id.et_login_code, second.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login_btn);
        until("the wrong-code message", () -> login.getString(R.string.verificode_wrong)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.et_login_code, second);
        click(login, R.id.tv_login_btn);
        assertEquals(LesDoTabActivity.class.getName(), AppFlow.nextIntent(15000).getComponent().getClassName());
        assertEquals(account.userID, UserSession.getInstance(null).userId);
        assertNotEquals(token, UserSession.getInstance(null).token);
        assertNotNull(Server.accounts().checkToken(account.userID, UserSession.getInstance(null).token));
    }

    @Test
    public void endedSessionThenBannedUserAppeals() throws Exception {
        // a stored user whose session the server has ended (logged out elsewhere)
        call(RequestBuilder.getInstance(AppFlow.app()).buildRegisterRequest(BANNED, "pw1234", "阿禁",
                CommonUtil.getDeviceToken(), ""), ApiClient.REGISTER_USER);
        UserSession.getInstance(null).saveUser();
        Account account = Server.accounts().byAccount(BANNED);
        String[] reply = new String[1];
        ApiClient.getInstance(AppFlow.app()).postEncryptedSync(RequestBuilder.getInstance(AppFlow.app()).buildFunc7Request(),
                ApiClient.logoutUrl, new HttpResponseHandler(AppFlow.app()) {
                    @Override
                    public void onSuccess(String content) {
                        reply[0] = content;
                    }
                });
        assertNotNull(reply[0]);

        // at launch a call answers the token error: the dialog clears the user and leads to the welcome screen
        TokenErrorDialog tokenError = AppFlow.open(TokenErrorDialog.class, startedOf(TokenErrorDialog.class, AppFlow.launch()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效", shadowOf(dialog).getTitle().toString());
        assertTrue(UserSession.getInstance(null).userId == null || UserSession.getInstance(null).userId.isEmpty());
        AppFlow.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(tokenError.isFinishing());
        MainActivity main = AppFlow.open(MainActivity.class, startedOf(MainActivity.class, AppFlow.nextIntent(1000)));
        AppFlow.pause(2500);
        while (shadowOf(AppFlow.app()).getNextStartedActivity() != null) {
            // the launch's other starts (the tabs, a dialog per refused call) are passed over
        }

        // password login under another area code picked from the list
        AppFlow.untilShown(main, R.id.tv_main_login);
        click(main, R.id.tv_main_login);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_front_number);
        Intent pick = AppFlow.nextIntent(1000);
        PhoneActivity phone = AppFlow.open(PhoneActivity.class, pick);
        until("the country list", () -> phone.getShowDatas().size() > 3);
        AppFlow.idle(200);
        AppFlow.clickText(phone, "中国香港  +852");
        assertTrue(phone.isFinishing());
        shadowOf(login).receiveResult(pick, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("852", text(login, R.id.tv_front_number));

        // the account is banned: logging in opens the ban screen, whose appeal needs a text
        Server.ban(account.userID, "违规");
        type(login, R.id.et_login_phone, BANNED);
        type(login, R.id.et_login_password, "pw1234");
        click(login, R.id.tv_login_btn);
        BanUserActivity ban = next(BanUserActivity.class);
        assertEquals(ban.getString(R.string.error_ban, "账号"), text(ban, R.id.tv_ban_title));
        assertTrue(text(ban, R.id.tv_ban_info).contains(account.userID));
        click(ban, R.id.btn_appeal);
        Intent appealIntent = AppFlow.nextIntent(1000);
        AppealActivity appeal = AppFlow.open(AppealActivity.class, appealIntent);
        click(appeal, R.id.title_right_btn);
        assertFalse(appeal.isFinishing());
        type(appeal, R.id.sign_text, "我没有违规");
        click(appeal, R.id.title_right_btn);
        assertTrue(appeal.isFinishing());
        shadowOf(ban).receiveResult(appealIntent, shadowOf(appeal).getResultCode(), shadowOf(appeal).getResultIntent());
        assertEquals("已申诉", ((Button) ban.findViewById(R.id.btn_appeal)).getText().toString());
    }

    /** The first of the started intents, from first on, that opens the given class (others are passed over). */
    private static Intent startedOf(Class<?> wanted, Intent first) {
        Intent intent = first;
        for (int i = 0; i < 10 && intent != null; i++) {
            if (intent.getComponent().getClassName().equals(wanted.getName())) {
                return intent;
            }
            intent = AppFlow.nextIntent(15000);
        }
        throw new AssertionError("not started: " + wanted.getSimpleName());
    }

    /** Sends one command through ApiClient and answers what RequestBuilder.parseResponse makes of the reply. */
    private static Object call(String command, String url) throws Exception {
        String[] reply = new String[1];
        ApiClient.getInstance(AppFlow.app()).postEncryptedSync(command, url, new HttpResponseHandler(AppFlow.app()) {
            @Override
            public void onSuccess(String content) {
                reply[0] = content;
            }
        });
        assertNotNull("no reply from " + url, reply[0]);
        return RequestBuilder.getInstance(AppFlow.app()).parseResponse(reply[0]);
    }
}
