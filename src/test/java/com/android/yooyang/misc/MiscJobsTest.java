/*
 * End-to-end Robolectric scenarios that drive the app's screens with AppFlow taps, typing and
 * captured intents, then check both what the screens show and what Server recorded. Covered are
 * third-party sign-in and binding, user and card search, the QR card, a card's web page, and links
 * that open the app. Every test starts from AppFlow.prepare(). Tests switch users by calling
 * UserSession.getInstance(null).clearUser() before another log-in, because the session is one
 * shared instance. Results from started screens are handed back by hand through Robolectric
 * shadows, using the intent captured when the screen was started.
 */
package com.android.yooyang.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.net.Uri;
import android.widget.ImageView;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.Appstart;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.member.MemberDetailWebActivity;
import com.android.yooyang.activity.BindChoiceActivity;
import com.android.yooyang.activity.CustomQrScanActivity;
import com.android.yooyang.activity.JumpActivity;
import com.android.yooyang.activity.SingleShareHtmlWebActivity;
import com.android.yooyang.activity.MineQrScanActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.SearchCardActivity;
import com.android.yooyang.activity.SearchSettingActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;
import com.android.yooyang.activity.ThirdVerificationActivity;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.ThirdPartyLogin;
import com.android.yooyang.util.TimerUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.util.barcode.BarcodeDecoder;
import com.android.yooyang.view.XListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stubserver.Account;
import stubserver.PhotoStore;
import stubserver.Server;

/** Third-party sign-in and binding (job 4), search (23), QR (37), web pages (39), videos (38), each from the start. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /**
     * Runs before each test method, so every scenario begins from whatever AppFlow.prepare() sets
     * up.
     */
    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    /**
     * Runs once after the last test, so all tests in the class share one running Server; each test
     * registers its own phone numbers so their accounts never meet.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Job 4: on the welcome screen, QQ (no account on the device) is refused; a WeChat account signs
     * in (registerOAuth.do): a new user, asked to bind a phone (getSecurityCode, bindPhone); signing
     * in again opens the main tabs as that user, whose binding screen (bindAccount.do) shows WeChat
     * bound and binds QQ. A Weibo account signed in again (with a new token) is the same user.
     */
    @Test
    public void thirdPartySignInAndBinding() throws Exception {
        // A phone number used only by this test; later it is bound to the account that WeChat
        // sign-in creates.
        String phone = "13800000004";
        // The map is what the UMShareAPI sign-in hands the app for SHARE_MEDIA.WEIXIN: an openid,
        // a union id under "uid", a token and a nickname.
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-open-4");
        wx.put("uid", "wx-union-4");
        wx.put("access_token", "wx-token-4");
        wx.put("nickname", "微风");
        // Only WEIXIN is registered at this point. That is why the QQ button below ends in a
        // refusal toast rather than an account.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, wx);

        MainActivity main = AppFlow.startTo(MainActivity.class);
        AppFlow.click(main, R.id.tv_main_login_qq);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        AppFlow.click(main, R.id.tv_main_login_wx);
        // The new WeChat user is sent to the phone-binding screen, not the main tabs.
        ThirdVerificationActivity verify = AppFlow.next(ThirdVerificationActivity.class);
        // The server looks the account up by third-party type and openid, so the account exists
        // and the session already holds its id before any phone is bound.
        Account user = Server.accounts().byThirdParty(1, "wx-open-4");
        assertNotNull(user);
        assertEquals(user.userID, UserSession.getInstance(null).userId);
        // Confirms the dialog shown on the binding screen, so the form underneath can be used.
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Asking for a code with an empty phone field is refused locally with the phone_cant_empty
        // toast.
        AppFlow.tap(verify.findViewById(R.id.ctv_send_code));
        assertEquals(verify.getString(R.string.phone_cant_empty), ShadowToast.getTextOfLatestToast());
        AppFlow.type(verify, R.id.et_phone, phone);
        AppFlow.tap(verify.findViewById(R.id.ctv_send_code));
        // Waits until the server has issued a code for the phone; that same code is read back from
        // Server and typed into the form.
        AppFlow.until("the security code", () -> Server.lastCode(phone) != null);
        AppFlow.type(verify, R.id.et_password, "pw4444");
        AppFlow.type(verify, R.id.et_verification_code, Server.lastCode(phone));
        AppFlow.tap(verify.findViewById(R.id.tv_set_over_commit));
        // String.valueOf keeps the comparison from failing while no toast has been shown yet.
        AppFlow.until("the phone bound", () -> verify.getString(R.string.bind_account_success)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The account found by phone equals the WeChat account, so binding attached the phone to
        // it rather than creating a second user.
        assertEquals(user, Server.accounts().byAccount(phone));

        // a new start: the same WeChat account signs in as that user, who has a phone now
        UserSession.getInstance(null).clearUser();
        // A fresh start after clearing the session. Now WeChat leads straight to the main tabs,
        // and the welcome screen finishes.
        main = AppFlow.startTo(MainActivity.class);
        AppFlow.click(main, R.id.tv_main_login_wx);
        LesDoTabActivity tabs = AppFlow.next(LesDoTabActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(user.userID, UserSession.getInstance(null).userId);

        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.tap(mine.findViewById(R.id.rel_setting));
        // The mine tab's settings lead to the binding screen, which loads the account's bindings
        // from the server.
        AppFlow.tap(AppFlow.next(SettingAdvancedActivity.class).findViewById(R.id.rel_bind_icon));
        BindChoiceActivity bind = AppFlow.next(BindChoiceActivity.class);
        String bound = bind.getString(R.string.bind_account_binded);
        // Both rows are compared with the app's own strings, so the check holds whatever the text
        // says.
        AppFlow.until("WeChat shown bound", () -> bound.equals(AppFlow.text(bind, R.id.tv_has_wx)));
        assertEquals(bind.getString(R.string.bind_account_unbounded), AppFlow.text(bind, R.id.tv_has_qq));

        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "qq-open-4");
        qq.put("accessToken", "qq-token-4");
        // QQ authorization data is registered only now. Tapping the QQ row then binds it to the
        // signed-in user.
        UMShareAPI.signIn(SHARE_MEDIA.QQ, qq);
        AppFlow.tap(bind.findViewById(R.id.rel_bind_qq));
        AppFlow.until("QQ shown bound", () -> bound.equals(AppFlow.text(bind, R.id.tv_has_qq)));
        // After the QQ bind, the account holds the QQ openid under type 3 and nothing under type
        // 2, so the bind did not touch the other slot.
        assertEquals("qq-open-4", user.thirdParty(3));
        assertNull(user.thirdParty(2));

        // Weibo: a new user kept under the Weibo user id; a second sign-in (the platform gives a new
        // token) is that user, who skips binding a phone to the main tabs
        Map<String, String> wb = new HashMap<>();
        // This data carries only a uid, with no openid. The account is then found under type 2 by
        // that uid.
        wb.put("uid", "wb-uid-4");
        wb.put("access_token", "wb-token-4a");
        UMShareAPI.signIn(SHARE_MEDIA.SINA, wb);
        UserSession.getInstance(null).clearUser();
        AppFlow.click(AppFlow.startTo(MainActivity.class), R.id.tv_main_login_sina);
        AppFlow.next(ThirdVerificationActivity.class);
        Account weibo = Server.accounts().byThirdParty(2, "wb-uid-4");
        assertNotNull(weibo);
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Same uid with a changed token: the second sign-in must still resolve to the same
        // account.
        wb.put("access_token", "wb-token-4b");
        UMShareAPI.signIn(SHARE_MEDIA.SINA, wb);
        UserSession.getInstance(null).clearUser();
        AppFlow.click(AppFlow.startTo(MainActivity.class), R.id.tv_main_login_sina);
        ThirdVerificationActivity again = AppFlow.next(ThirdVerificationActivity.class);
        // On the repeated sign-in the binding screen is started with returnType 2, and the session
        // is already the earlier user.
        assertEquals(2, again.getIntent().getIntExtra("returnType", 0));
        assertEquals(weibo.userID, UserSession.getInstance(null).userId);
        // Skipping the phone binding leaves the session unchanged and opens the main tabs.
        AppFlow.tap(again.findViewById(R.id.tv_skip));
        AppFlow.next(LesDoTabActivity.class);
        assertEquals(weibo.userID, UserSession.getInstance(null).userId);
    }

    /**
     * Job 23: a user found by name on the mine tab's search (findTH.do) opens that user's profile;
     * a card found by a word of its title (query/globalSearch.do); the word becomes a hot key
     * (query/globalSearchKeyWord.do) that searches again.
     */
    @Test
    public void searchUsersAndCards() throws Exception {
        // The user to be found by name. Her profile and card are created while she is still logged
        // in, before the session is cleared.
        String other = AppFlow.register("13800000231", "山风");
        // Sets her birthday to 1987-05-31 through the profile-update request. The search row later
        // shows the sign derived from it.
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildSignupInfoRequest(0, "山风", "", "", "", "", 2,
                TimerUtil.parseDate("1987-05-31", "yyyy-MM-dd").getTime(), ""), ApiClient.modifyUserInfoUrl);   // her birthday
        AppFlow.postCard("周末去爬山", "山顶的云");
        UserSession.getInstance(null).clearUser();
        // The searcher logs in with another phone, so the found user is someone else's account.
        LesDoTabActivity tabs = AppFlow.logIn("13800000232");

        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.tap(mine.findViewById(R.id.rel_mine_search_user));
        SearchSettingActivity users = AppFlow.next(SearchSettingActivity.class);
        EditText field = users.findViewById(R.id.et_search_text);
        // The colour behind the search field's parent. The bar's words are checked to stay
        // readable on it.
        int bar = AppFlow.groundOf((View) field.getParent());
        TextView search = users.findViewById(R.id.btn_search);   // 取消, then 搜索: a word on the bar
        AppFlow.assertButtonSized(search);
        AppFlow.assertReads(search, bar);
        AppFlow.assertReads(AppFlow.find(users, "返回"), bar);
        field.requestFocus();
        // The keyboard's done action on an empty field gives a toast instead of a search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());
        AppFlow.type(users, R.id.et_search_text, "山风");
        AppFlow.assertReads(search, bar);
        AppFlow.assertReads(field, bar);
        AppFlow.tap(users.findViewById(R.id.btn_search));
        ListView list = users.findViewById(R.id.lv_search_list);
        AppFlow.until("the user found", () -> AppFlow.find(list, "山风") != null);
        String line = ((TextView) AppFlow.rowOf(AppFlow.find(list, "山风")).findViewById(R.id.contentTV)).getText().toString();
        // 1987-05-31 falls within 双子座 (roughly 21 May to 21 June), so the row's line must contain
        // that sign.
        assertTrue(line, line.contains("双子座"));   // her sign
        // The XListView footer's first child is the text at the list's end. It must be shown and
        // readable on white.
        TextView footer = (TextView) ((XListView) list).getmFooterView().getChildAt(0);   // the list's last row
        AppFlow.assertShown(footer);
        AppFlow.assertReads(footer, Color.WHITE);
        // a row: the name beside the head, not under it
        AppFlow.assertBeside(AppFlow.rowOf(AppFlow.find(list, "山风")).findViewById(R.id.avatar), AppFlow.find(list, "山风"));
        AppFlow.tapItem(list, 1);
        Intent profile = AppFlow.nextIntent(ProfileGuestAdvancedActivity.class);
        // The found user's row opens a profile started with her id under the "targetid" extra.
        assertEquals(other, profile.getStringExtra("targetid"));
        // Each of these is touched at the place of its text on the whole window. Each must start
        // its screen, or finish this one for 返回.
        View screen = users.getWindow().getDecorView();   // the scans and the back, each touched on its word
        AppFlow.touchText(screen, "扫一扫");
        AppFlow.nextIntent(CustomQrScanActivity.class);
        AppFlow.touchText(screen, users.getString(R.string.mine_my_code));
        AppFlow.nextIntent(MineQrScanActivity.class);
        AppFlow.touchText(screen, "返回");
        assertTrue(users.isFinishing());

        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.tap(community.findViewById(R.id.title_search_right_btn));
        SearchCardActivity cards = AppFlow.next(SearchCardActivity.class);
        // The back is a TextView. Its text is checked against its own background.
        TextView back = cards.findViewById(R.id.img_left);   // 返回 reads on the back's image
        AppFlow.assertReadsOnItsGround(back);
        EditText keyword = cards.findViewById(R.id.et_search_text);
        keyword.requestFocus();
        // the keyboard's search key takes one Chinese character or two Latin letters at least
        AppFlow.type(keyword, "a");
        // Masking getImeOptions with IME_MASK_ACTION gives the action the layout set, so this
        // fires what the keyboard's key would fire.
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the layout's key
        assertEquals("请输入一个汉字或者两个英文字符", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Server.searches().count("a"));
        AppFlow.type(keyword, "爬山");
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        AppFlow.until("the card found", () -> AppFlow.find(cards, "周末去爬山") != null);
        View found = AppFlow.rowOf(AppFlow.find(cards, "周末去爬山"));
        // The found row fills its parent's width, and the card title fits on one line.
        assertEquals(((View) found.getParent()).getWidth(), found.getWidth());
        assertEquals(1, AppFlow.find(cards, "周末去爬山").getLineCount());
        // Each search that reaches the server adds one to the count for its word: one here, two
        // after the hot key below.
        assertEquals(1, Server.searches().count("爬山"));

        AppFlow.tap(community.findViewById(R.id.title_search_right_btn));
        SearchCardActivity again = AppFlow.next(SearchCardActivity.class);
        // Reopened search lists earlier words as hot keys; tapping one searches it again, and the
        // key list is hidden once results show.
        AppFlow.until("the hot key", () -> AppFlow.find(again.findViewById(R.id.lv_search_keys), "爬山") != null);
        AppFlow.tap(AppFlow.find(again.findViewById(R.id.lv_search_keys), "爬山"));
        AppFlow.until("the card found again", () -> AppFlow.find(again, "周末去爬山") != null);
        assertEquals(2, Server.searches().count("爬山"));
        assertEquals(View.GONE, again.findViewById(R.id.sv_search_key).getVisibility());
    }

    /**
     * Job 37: my QR card, drawn with zxing, is shown and kept by the server (getQRMD5,
     * createQRAndUpLoad); another user scans it from an album picture and gets the owner's
     * profile; a picture with no code gets the scanner's message.
     */
    @Test
    public void myQrCardScannedFromTheAlbum() throws Exception {
        LesDoTabActivity tabs = AppFlow.logIn("13800000371");
        // The owner's id is what the QR link must end with and what the scanner must open.
        String owner = UserSession.getInstance(null).userId;
        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_my_qr_scan));
        MineQrScanActivity card = AppFlow.next(MineQrScanActivity.class);
        // Waits until the server holds the uploaded QR picture for the owner.
        AppFlow.until("the QR card kept", () -> Server.media().qrCode(owner) != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The shown bitmap is decoded with BarcodeDecoder. The kept picture's bytes must decode to
        // the same link, so the screen and the server copy match.
        String link = new BarcodeDecoder(card).decode(shown).getText();
        assertTrue(link, link.endsWith("userID=" + owner));
        PhotoStore.Picture kept = Server.media().qrCode(owner);
        assertEquals(link, new BarcodeDecoder(card).decode(
                BitmapFactory.decodeByteArray(kept.bytes, 0, kept.bytes.length)).getText());
        // The server's PNG bytes are written to the cache directory, so the album result can point
        // the scanner at a real file.
        File codePicture = new File(AppFlow.app().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(codePicture)) {
            out.write(kept.bytes);
        }
        File plainPicture = new File(AppFlow.app().getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(plainPicture)) {
            // A blank 200×200 PNG contains no code, and drives the scanner's failure message.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UserSession.getInstance(null).clearUser();
        MineAdvancedActivity mine = AppFlow.tab(AppFlow.logIn("13800000372"), R.id.lin_button3, MineAdvancedActivity.class);
        // Storage permission is granted before the scan screen opens.
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppFlow.tap(mine.findViewById(R.id.rel_mine_search_qr_scan));
        Intent scanIntent = AppFlow.nextIntent(CustomQrScanActivity.class);
        // nextIntent only records the start, so the scanner is built from that intent. Its result
        // can then be routed back to the mine tab.
        CustomQrScanActivity scan = AppFlow.open(CustomQrScanActivity.class, scanIntent);
        AppFlow.tap(scan.findViewById(R.id.title_right_tv));
        Intent pick = AppFlow.nextIntent(AlbumHeaderActivity.class);
        // Plays the album screen's answer: RESULT_OK with the picture path under "imageUrl".
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imageUrl", plainPicture.getPath()));
        AppFlow.until("the no-code message", () -> "无法识别的二维码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        AppFlow.tap(scan.findViewById(R.id.title_right_tv));
        pick = AppFlow.nextIntent(AlbumHeaderActivity.class);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imageUrl", codePicture.getPath()));
        // Reading a code finishes the scanner. Its result code and intent are then handed to the
        // mine tab, which opens the owner's profile.
        AppFlow.until("the code read", scan::isFinishing);
        shadowOf(mine).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(owner, AppFlow.nextIntent(ProfileGuestAdvancedActivity.class).getStringExtra("targetid"));
    }

    /**
     * Job 39: a link to a card's page (the share address of the app's settings) opens in the share
     * web page, which loads the page the stand-in makes from the card; the page's author link
     * opens her profile in the app.
     */
    @Test
    public void cardPageOpensFromALink() throws Exception {
        String author = AppFlow.register("13800000391", "云朵");
        // The card is posted by the author who just registered, so the page's author link points
        // to her.
        String card = AppFlow.postCard("海边日落", "橘色的天空");
        UserSession.getInstance(null).clearUser();
        AppFlow.logIn("13800000392");

        // For example, a card id of 42 gives postShareUrl followed by "?postedSetId=42".
        String link = AppConfig.postShareUrl + "?postedSetId=" + card;
        // JumpActivity receives the link as an ACTION_VIEW intent and opens the share web screen.
        Robolectric.buildActivity(JumpActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        SingleShareHtmlWebActivity web = AppFlow.next(SingleShareHtmlWebActivity.class);
        String loaded = web.webView.getUrl();
        // The web view may add to the link, so only the prefix is checked.
        assertTrue(loaded, loaded.startsWith(link));
        String page;
        // The page is fetched again straight from the loaded URL to read its HTML.
        // InputStream.readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(loaded).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<h1>海边日落</h1>") && page.contains("橘色的天空") && page.contains("云朵"));
        // Takes the first href in the page. The 6 is the length of href=" and the value ends at
        // the next quote. So href="a?x=1&amp;y=2" gives a?x=1&y=2 once &amp; is undone.
        int at = page.indexOf("href=\"") + 6;
        String profileLink = page.substring(at, page.indexOf('"', at)).replace("&amp;", "&");
        // Hands the link to the web screen's own URL handling, which must start the author's
        // profile screen.
        web.optionUrl(profileLink);
        assertEquals(author, AppFlow.nextIntent(ProfileGuestAdvancedActivity.class).getStringExtra("targetid"));
    }

    /**
     * Job 39: the app opened with a link goes from its start through the tabs (starturl) to the
     * link's screen, a topic's page; a link that acts in place (a follow) starts no screen and the
     * server keeps the follow.
     */
    @Test
    public void linksFromTheStart() throws Exception {
        String eve = com.android.yooyang.testing.AppFlow.register("13800000393", "Eve");
        UserSession.getInstance(null).clearUser();
        LesDoTabActivity tabs = com.android.yooyang.testing.AppFlow.logIn("13800000394");
        String me = UserSession.getInstance(null).userId;

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lesdo://lesdo/jump?type=postsForTopic&topicID=102"))
                .setClass(tabs, Appstart.class);
        Robolectric.buildActivity(Appstart.class, link).setup();
        com.android.yooyang.testing.AppFlow.next(LesDoTabActivity.class);
        Intent topic = com.android.yooyang.testing.AppFlow.nextIntent(HotTopicActivity.class);
        // The topic's id 102 comes straight from the link's topicID parameter.
        assertEquals(102L, ((Topic) topic.getParcelableExtra("topic")).get_id());

        Robolectric.buildActivity(JumpActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lesdo://lesdo/jump?type=focus&focusUserID=" + eve))).setup();
        // A focus link acts without a screen of its own. It is checked by waiting for the follow
        // to appear on the server.
        com.android.yooyang.testing.AppFlow.until("the follow", () ->
                Server.relations().follows(Server.accounts().byId(me), Server.accounts().byId(eve)));
        Intent started;
        // Drains every start recorded so far. Each must name a component or an action, so no empty
        // intent was started by the focus link.
        while ((started = shadowOf(com.android.yooyang.testing.AppFlow.app()).getNextStartedActivity()) != null) {
            assertTrue("started with no screen: " + started, started.getComponent() != null || started.getAction() != null);
        }

    }
}
