/*
 * Runs four settings scenarios as a signed-in user. Each test logs in with AppFlow.logIn and
 * reaches SettingAdvancedActivity through openSettings; AppFlow.prepare runs before each test,
 * AppFlow.closeAll runs after it, and the server stops once at the end. Each UI action is then
 * checked where its effect lands: the stub server's account and setting stores, shared
 * preferences, toasts, or intents that Robolectric records. assertMarked checks the language
 * marks, and assertPage opens an About page and fetches its URL directly. loginResult sends the
 * app's own encrypted login request synchronously, so a password can be checked without the UI.
 */
package com.android.yooyang.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.yooyang.R;
import com.android.yooyang.activity.AboutActivity;
import com.android.yooyang.activity.AdviseActivity;
import com.android.yooyang.activity.LanguageSettingActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.MessageSettingActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.RecommendPushSettingActivity;
import com.android.yooyang.activity.PrivateActivity;
import com.android.yooyang.activity.PswSettingActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.update.DownloadService;
import com.android.yooyang.update.UpdateDialog;
import com.android.yooyang.update.UpdateForceDialog;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.Account;
import stubserver.Server;
import stubserver.SettingStore;

/** Settings (job 36), feedback (job 40) and the app update (job 41), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @After
    public void closeAll() {
        com.android.yooyang.testing.AppFlow.closeAll();
    }

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    /** Job 36: a new password set in PswSettingActivity is kept by the server and logs in. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        // The phone number is both the login name and the key that Server.accounts().byAccount
        // uses later.
        String phone = "13800000036";
        SettingAdvancedActivity settings = openSettings(AppFlow.logIn(phone));
        AppFlow.tap(settings.findViewById(R.id.rel_setting_password));
        PswSettingActivity psw = AppFlow.next(PswSettingActivity.class);
        AppFlow.type(psw, R.id.edt_new_password, "newSecret36");
        // The repeat deliberately differs at first, so the mismatch toast is checked before the
        // matching retype below.
        AppFlow.type(psw, R.id.edt_new_repassword, "newSecret63");
        // The show-password control is reached by its visible text; after the touch its label must
        // switch to the hide text.
        AppFlow.touchText(psw.getWindow().getDecorView(), "显示密码");   // the word beside the box shows them
        assertEquals("隐藏密码", AppFlow.text(psw, R.id.tv_show_password));
        AppFlow.tap(psw.findViewById(R.id.title_right_btn));
        assertEquals("密码不统一", ShadowToast.getTextOfLatestToast());
        AppFlow.type(psw, R.id.edt_new_repassword, "newSecret36");
        AppFlow.tap(psw.findViewById(R.id.title_right_btn));
        String done = psw.getString(R.string.pwd_successfully_modified);
        // The change goes through the server asynchronously, so the test polls until the success
        // toast appears.
        AppFlow.until("the change toast", () -> done.equals(ShadowToast.getTextOfLatestToast()));

        Account user = Server.accounts().byAccount(phone);
        // The server must store the new password; two real login requests then have to return
        // result 0 for it and 7 for a wrong one.
        assertTrue(Server.accounts().checkPassword(user, "newSecret36"));
        assertEquals(0, loginResult(phone, "newSecret36"));
        assertEquals(7, loginResult(phone, "wrongSecret"));
    }

    /**
     * Job 36: a notice switch and a recommendation push turned off in settings are kept by the
     * server (the notices' back arrow saves them); clearing the cache shows 0M; the language chosen
     * alone carries the check mark.
     */
    @Test
    public void noticePushAndCacheSettings() throws Exception {
        SettingAdvancedActivity settings = openSettings(AppFlow.logIn("13800000360"));
        // The session's user id keys every read of the server's settings store in this test.
        String userID = UserSession.getInstance(null).userId;
        AppFlow.tap(settings.findViewById(R.id.rel_setting_notifycation));
        MessageSettingActivity notices = AppFlow.next(MessageSettingActivity.class);

        AppFlow.tap(notices.findViewById(R.id.tv_my_recommond));
        RecommendPushSettingActivity pushes = AppFlow.next(RecommendPushSettingActivity.class);
        RecyclerView list = pushes.findViewById(R.id.rv_recommends);
        // The expected row count comes from the server's own push list, so the test does not
        // depend on how many kinds the store defines.
        int kinds = Server.settings().pushList(userID).size();
        AppFlow.until("the push kinds", () -> list.getChildCount() == kinds);
        // Each push entry is an Object[] in which index 1 holds the tag text shown in the row and
        // index 2 holds the on or off state checked below.
        Object[] first = Server.settings().pushList(userID).get(0);
        assertEquals(first[1], ((TextView) list.getChildAt(0).findViewById(R.id.tv_push_tag)).getText().toString());
        AppFlow.tap(list.getChildAt(0).findViewById(R.id.iv_open));
        // Idling the main looper lets the dialog opened by the tap exist before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        View closing = (View) ShadowDialog.getLatestDialog().findViewById(R.id.cancel).getParent();   // the dialog's layout: its words' ground
        for (String words : new String[]{"关闭后将不再收到这类推荐推送", "继续接收", "关闭推送"}) {
            // Each of the three texts must be readable against the background of that layout.
            AppFlow.assertReads(AppFlow.find(closing, words), AppFlow.groundOf(closing));
        }
        // The button with id cancel is the one that switches the push off; the server entry's
        // state must become SettingStore.PUSH_OFF.
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        AppFlow.until("the push turned off",
                () -> (Integer) Server.settings().pushList(userID).get(0)[2] == SettingStore.PUSH_OFF);

        // One switch is toggled; after the save, helloInfo must be "0" while messageInfo stays
        // "1", and the local isPushLike preference must be false.
        AppFlow.tap(notices.findViewById(R.id.rel_message_like));
        AppFlow.touchText(notices.getWindow().getDecorView(), "返回");   // the word lies on the back arrow
        assertTrue(notices.isFinishing());
        AppFlow.until("the saved toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Server.settings().notices(userID).get("helloInfo"));
        assertEquals("1", Server.settings().notices(userID).get("messageInfo"));
        assertFalse(notices.getSharedPreferences("message", 0).getBoolean("isPushLike", true));

        // Clearing finishes asynchronously, so the test waits for the done toast before reading
        // the size label.
        AppFlow.tap(settings.findViewById(R.id.rel_setting_clear));
        AppFlow.until("the cache cleared", () -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0M", ((TextView) settings.findViewById(R.id.tv_clear_num)).getText().toString());

        // the language: the chosen one alone carries the mark, kept for the next visit
        AppFlow.tap(settings.findViewById(R.id.rel_setting_language));
        LanguageSettingActivity language = AppFlow.next(LanguageSettingActivity.class);
        // On a first visit the system-language row is the marked one.
        assertMarked(language, R.id.iv_language_sys);
        AppFlow.tap(language.findViewById(R.id.rel_language_traditional));
        // The choice is written to the "young" preferences under localLanguage as soon as the row
        // is tapped.
        assertEquals("traditional", language.getSharedPreferences("young", 0).getString("localLanguage", ""));
        // Opening the row again creates a new LanguageSettingActivity, which must read the stored
        // choice back and mark the traditional row.
        AppFlow.tap(settings.findViewById(R.id.rel_setting_language));
        assertMarked(AppFlow.next(LanguageSettingActivity.class), R.id.iv_language_traditional);
    }

    /** Of the language screen's three marks, only the one of id shows. */
    private static void assertMarked(LanguageSettingActivity language, int id) {
        // isShown is true only if the view and all its ancestors are visible, so the mark that is
        // not hidden must also sit in a visible row.
        for (int mark : new int[]{R.id.iv_language_sys, R.id.iv_language_simplified, R.id.iv_language_traditional}) {
            assertEquals(mark == id, language.findViewById(mark).isShown());
        }
        AppFlow.assertOnScreen(language.findViewById(id));
    }

    /**
     * Job 40: the feedback row hands the user's details to the feedback SDK; back on an edited
     * advice asks first; advice typed in AdviseActivity (settings, feedback row) is kept by the server.
     */
    @Test
    public void adviceIsKept() throws Exception {
        SettingAdvancedActivity settings = openSettings(AppFlow.logIn("13800000040"));
        // The static field is cleared first, so the wait below passes only once the feedback row
        // sets it again, not on a value left by an earlier run in the same JVM.
        ReflectionHelpers.setStaticField(FeedbackAPI.class, "appExtInfo", null);
        AppFlow.tap(settings.findViewById(R.id.rel_setting_feedback));
        AdviseActivity advise = AppFlow.next(AdviseActivity.class);
        AppFlow.until("the user's details", () -> ReflectionHelpers.getStaticField(FeedbackAPI.class, "appExtInfo") != null);
        JSONObject details = ReflectionHelpers.getStaticField(FeedbackAPI.class, "appExtInfo");
        assertEquals(Server.accounts().byAccount("13800000040").userName(), details.getString("有样昵称"));
        assertEquals("", details.getString("感情现状"));   // no status set: code 0
        AppFlow.type(advise, R.id.sign_text, "希望增加夜间模式");
        AppFlow.click(advise, R.id.title_left_btn);
        // Back on edited text must ask before leaving; the negative button keeps the page open,
        // which the isFinishing check confirms.
        assertEquals("确定取消编辑?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        AppFlow.assertReads(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE), Color.WHITE);   // 取消 on the dialog's white
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(advise.isFinishing());
        // The right title button sends the advice, and the thanks toast shows the server accepted
        // it.
        AppFlow.tap(advise.findViewById(R.id.title_right_btn));
        AppFlow.until("the thanks toast",
                () -> "^_^收到反馈，我们会尽快处理，爱你！".equals(ShadowToast.getTextOfLatestToast()));

        List<SettingStore.Feedback> kept = Server.settings().feedback();
        // Exactly one stored entry is expected, so the cancelled back press sent nothing of its
        // own.
        assertEquals(1, kept.size());
        assertEquals("希望增加夜间模式", kept.get(0).content);
        assertEquals(UserSession.getInstance(null).userId, kept.get(0).userID);
    }

    /** Job 41: About's update check finds the newer release, UpdateDialog shows it and downloads it. */
    @Test
    public void updateCheckOffersAndDownloadsNewerVersion() throws Exception {
        SettingAdvancedActivity settings = openSettings(AppFlow.logIn("13800000041"));
        AppFlow.tap(settings.findViewById(R.id.rel_setting_about));
        AboutActivity about = AppFlow.next(AboutActivity.class);
        // The agreement and privacy pages are checked first, and each returns to About before the
        // update check.
        assertPage(about, R.id.tv_about_agreement, "<h1>用户服务协议</h1>");
        assertPage(about, R.id.tv_about_privacy, "<h1>隐私政策</h1>");
        AppFlow.tap(about.findViewById(R.id.tv_about_update));
        AppFlow.until("UpdateDialog", () -> about.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialog") != null);
        // The release is read from the server after the dialog shows, and it must match the text
        // the dialog displays.
        SettingStore.Release release = Server.settings().release();
        UpdateDialog dialog = (UpdateDialog) about.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        TextView text = dialog.getDialog().getWindow().findViewById(R.id.main_exit_text);
        assertEquals(release.description, text.getText().toString());

        // The OK button only starts DownloadService; Robolectric records that start without
        // running it, so the test builds the IntentService with the same intent and runs
        // handleIntent, which then starts the installer.
        AppFlow.tap(dialog.getDialog().getWindow().findViewById(R.id.btn_ok));
        Application app = RuntimeEnvironment.getApplication();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This path takes its directory from ApkInstaller.getDownloadDir and its name from the
        // release's fileName.
        File apk = new File(com.android.yooyang.update.ApkInstaller.getDownloadDir(app), release.fileName);
        assertArrayEquals(release.bytes(), Files.readAllBytes(apk.toPath()));
    }

    /**
     * Job 36: About's row opens PrivateActivity, whose web view loads the stand-in's page (the page
     * as the web view loads it: Robolectric's web view fetches nothing); its back button leaves.
     */
    private static void assertPage(AboutActivity about, int row, String heading) throws Exception {
        AppFlow.tap(about.findViewById(row));
        PrivateActivity page = AppFlow.next(PrivateActivity.class);
        // The web view's requested URL is fetched again over HttpURLConnection, so the status and
        // body come from the real request.
        String url = ((WebView) page.findViewById(R.id.wv_private)).getUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page's HTML is passed as the failure message, so a mismatch shows what was
            // actually served.
            assertTrue(html, html.contains(heading));
        }
        AppFlow.click(page, R.id.ib_private_back);
        assertTrue(page.isFinishing());
    }

    /** From the main tabs: the mine tab, then its settings row. */
    private static SettingAdvancedActivity openSettings(LesDoTabActivity tabs) {
        // The view lin_button3 is the tab that opens MineAdvancedActivity, and its rel_setting row
        // leads to the settings screen.
        AppFlow.click(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class), R.id.rel_setting);
        return AppFlow.next(SettingAdvancedActivity.class);
    }

    /** Logs in by phone and password through the app's own login request (login.do): the result code. */
    private static int loginResult(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous handler hand its reply back to this method.
        String[] reply = new String[1];
        // The request is sent synchronously, so onSuccess has run before the call returns; if it
        // never runs, reply[0] stays null and decoding fails the test.
        ApiClient.getInstance(app).postEncryptedSync(
                RequestBuilder.getInstance(app).buildLoginRequest2(phone, password, ""), ApiClient.loginUrl,
                new HttpResponseHandler(app) {
                    @Override
                    public void onSuccess(String content) {
                        reply[0] = content;
                    }
                });
        // decodeResponse turns the encrypted reply into JSON text, and its "result" field is the
        // code the caller asserts on.
        return new JSONObject(ApiClient.getInstance(app).decodeResponse(reply[0])).getInt("result");
    }
}
