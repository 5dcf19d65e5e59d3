/*
 * Drives the whole sign-up under Robolectric, screen by screen, against Server from the stubserver
 * package. After each step it checks two things: what the next screen shows, and what Server
 * recorded in the Account. A step that updates the UI but never reaches the server therefore fails
 * the test. The AppFlow helpers (click, type, until, next) act on the current activity. Activities
 * started for a result are opened from their captured intent, and their result is handed back with
 * shadowOf(owner).receiveResult. pick, popup and popupClick wrap that pattern for the school
 * pickers and the condition-screen popups.
 */
package com.android.yooyang.account;

import static com.android.yooyang.testing.AppFlow.click;
import static com.android.yooyang.testing.AppFlow.clickText;
import static com.android.yooyang.testing.AppFlow.idle;
import static com.android.yooyang.testing.AppFlow.next;
import static com.android.yooyang.testing.AppFlow.text;
import static com.android.yooyang.testing.AppFlow.type;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.ChooseSearchListActivity;
import com.android.yooyang.activity.ChooseTSActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LoginActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.RegisterConditionActivity;
import com.android.yooyang.activity.RegisterPhotoActivity;
import com.android.yooyang.activity.UserInfoEditActivity;
import com.android.yooyang.activity.UserSetPasswordActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import antistatic.spinnerwheel.AbstractWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import stubserver.Account;
import stubserver.Server;

/**
 * Sign-up from the start: welcome screen -> phone and SMS code -> password -> photo, nickname and
 * sex -> sex, birthday, region and status -> school, major and grade -> the main tabs, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The number the account is registered under. Server.lastCode and Server.accounts().byAccount
     * both look it up by this exact string.
     */
    private static final String PHONE = "13900001111";

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    /**
     * Stops Server once, after every test in the class has run.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void signUpWithPhoneCodePasswordPhotoAndSchool() throws Exception {
        // untilShown waits for the register entry to be visible, because a click before then would
        // find nothing to act on.
        MainActivity main = AppFlow.open(MainActivity.class, AppFlow.launch());
        AppFlow.untilShown(main, R.id.tv_main_register);
        click(main, R.id.tv_main_register);

        // phone and the SMS code the server issued
        LoginActivity login = next(LoginActivity.class);
        assertEquals("手机号注册", text(login, R.id.tv_login_title));
        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.ctv_send_code);
        // The code is read back from Server, so typing must wait until Server has recorded one for
        // this number.
        until("the code is issued", () -> Server.lastCode(PHONE) != null);
        type(login, R.id.et_login_code, Server.lastCode(PHONE));
        click(login, R.id.tv_login_btn);

        // the password: the account is made with it
        UserSetPasswordActivity password = next(UserSetPasswordActivity.class);
        type(password, R.id.et_password_content, "abc123");
        click(password, R.id.tv_over_commit);
        RegisterPhotoActivity photo = next(RegisterPhotoActivity.class);
        // The account exists once the password is committed. It is looked up as soon as the photo
        // screen opens, then checked against the typed password and against UserSession's user id.
        Account account = Server.accounts().byAccount(PHONE);
        assertNotNull(account);
        assertTrue(Server.accounts().checkPassword(account, "abc123"));
        assertEquals(account.userID, UserSession.getInstance(null).userId);

        // photo from the album screen, nickname, then sex: without a sex the code says so
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(photo, R.id.iv_pic);
        Intent album = AppFlow.nextIntent(1000);
        assertEquals(AlbumHeaderActivity.class.getName(), album.getComponent().getClassName());
        // The album screen never runs. Its RESULT_OK is delivered by hand, with an imageUrl extra
        // pointing at the PNG that picture() writes.
        shadowOf(photo).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imageUrl", picture()));
        type(photo, R.id.et_name, "小林");
        click(photo, R.id.tv_over_commit);
        // Committing with a name but no sex stays on the photo screen and shows the sex error
        // toast.
        assertEquals(photo.getString(R.string.registerphone_sex_error), ShadowToast.getTextOfLatestToast());
        AppFlow.pause(3100);
        click(photo, R.id.ivFemaleBtn);
        click(photo, R.id.tv_over_commit);
        RegisterConditionActivity condition = next(RegisterConditionActivity.class);
        // account is read after the commit, so these values are what the photo screen sent: the
        // typed name, and sexual 2 after tapping the female button.
        assertEquals("小林", account.userName());
        assertEquals(2, account.sexual());

        // sex (P), birthday, region from the shipped location database, status
        AppFlow.tap(((RadioGroup) condition.findViewById(R.id.register_sexual)).getChildAt(1));
        click(condition, R.id.register_age);
        // Confirms the birthday popup without turning its wheels. The default date is what the age
        // result below is expected to start with.
        popupClick("确定");
        click(condition, R.id.register_location);
        // The third child of the location popup's content holds the two wheels. Wheel positions 3
        // and 1 are the choice that the region assertion below expects to read back.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(2);
        ((AbstractWheel) wheels.getChildAt(0)).setCurrentItem(3);
        ((AbstractWheel) wheels.getChildAt(1)).setCurrentItem(1);
        popupClick("确定");
        click(condition, R.id.register_state);
        ((AbstractWheel) popup().getContentView().findViewById(R.id.wvv_infoedit_choice)).setCurrentItem(1);
        // The status popup is confirmed through its btn_pick_photo view. Wheel position 1 reads
        // back as the status text below and is stored as "2" on the server.
        tap(popup().getContentView(), R.id.btn_pick_photo);
        assertEquals("广东 深圳", text(condition, R.id.register_location_result));
        assertTrue(text(condition, R.id.register_age_result).startsWith("1990-1-1"));
        assertEquals("恋爱中", text(condition, R.id.register_state_result));
        type(condition, R.id.register_name_edit, "小林");
        AppFlow.assertReadsOnItsGround(condition.findViewById(R.id.register_next));   // 下一步 on the filled form's placeholder
        click(condition, R.id.register_next);
        ChooseTSActivity school = next(ChooseTSActivity.class);
        // Server keeps the birthday as yyyyMMdd digits, and keeps the province and city as
        // separate fields.
        assertEquals("19900101", account.birthday());
        assertEquals("广东", account.province());
        assertEquals("深圳", account.city());
        assertEquals("2", account.status());

        // school, major and grade from the server's lists
        String chosenSchool = pick(school, R.id.rlChoose1, "复旦大学");
        String chosenMajor = pick(school, R.id.rlChoose2, "法学");
        String chosenGrade = pick(school, R.id.rlChoose3, null);
        assertEquals("复旦大学", text(school, R.id.tvRight1));
        assertEquals("法学", text(school, R.id.tvRight2));
        assertEquals("大一", chosenGrade);
        assertEquals(chosenGrade, text(school, R.id.tvRight3));
        click(school, R.id.tv_over_commit);
        Intent tabs = AppFlow.nextIntent(15000);
        assertEquals(LesDoTabActivity.class.getName(), tabs.getComponent().getClassName());

        // the own profile: the birthday as age and sign; its edit screen: the birthday and the school
        MineAdvancedActivity mine = AppFlow.tab(AppFlow.open(LesDoTabActivity.class, tabs), R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.until("the user center", () -> text(mine, R.id.tv_user_name).equals("小林"));
        click(mine, R.id.tv_action_profile);
        ProfileAdvancedActivity profile = AppFlow.open(ProfileAdvancedActivity.class, AppFlow.nextIntent(ProfileAdvancedActivity.class));
        // The age is the current year minus 1990, with no check on whether the birthday has passed
        // yet. With a 1 January birthday that is the true age on every day of the year.
        String ageAndSign = (LocalDate.now().getYear() - 1990) + "岁·摩羯座·";
        until("the age and sign", () -> text(profile, R.id.titleBarContent).startsWith(ageAndSign));
        click(profile, R.id.head_right_ll);
        UserInfoEditActivity edit = next(UserInfoEditActivity.class);
        until("the form", () -> text(edit, R.id.info_edit_name).equals("小林"));
        // The edit screen writes the same birthday as a padded year-month-day with the sign,
        // unlike the condition screen's 1990-1-1.
        assertEquals("1990年01月01日 摩羯座", text(edit, R.id.info_edit_age));
        assertEquals(chosenSchool, text(edit, R.id.info_edit_school));
        assertEquals(chosenMajor, text(edit, R.id.info_edit_major));
        assertEquals(chosenGrade, text(edit, R.id.info_edit_grade_or_jobtitle));
    }

    /**
     * Returns the latest popup the app showed, so each use must follow the click that opened the
     * wanted popup.
     */
    private static PopupWindow popup() {
        return shadowOf(AppFlow.app()).getLatestPopupWindow();
    }

    /**
     * Clicks the view in the latest popup whose text is label.
     */
    private static void popupClick(String label) {
        clickText(popup().getContentView(), label);
    }

    private static void tap(View root, int id) {
        AppFlow.tap(root.findViewById(id));
    }

    /** Opens a picker from its row, picks the shown item (or confirms the default), hands the result back. */
    private static String pick(ChooseTSActivity owner, int row, String item) {
        click(owner, row);
        Intent started = AppFlow.nextIntent(1000);
        ChooseSearchListActivity list = AppFlow.open(ChooseSearchListActivity.class, started);
        if (item != null) {
            // getData is the list the picker shows. The item has to be in it before clickText can
            // find a view with that text.
            until("the list shows " + item, () -> list.getData().contains(item));
            idle(200);
            clickText(list, item);
        } else {
            // A non-empty getOrignalData means the server's list has arrived. For this row the
            // content list stays hidden and only the grade wheel is on screen, so title_right
            // confirms its current item.
            until("the picker shows", () -> !list.getOrignalData().isEmpty());
            assertFalse(list.findViewById(R.id.llContent).isShown());   // the wheel alone
            AppFlow.assertOnScreen(list.findViewById(R.id.wvv_grade));
            click(list, R.id.title_right);
        }
        assertTrue(list.isFinishing());
        // The picker's result reaches the owner only through this call. The value returned is the
        // value extra of the same result intent, so callers can compare it with the row's text.
        shadowOf(owner).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle(50);
        return shadowOf(list).getResultIntent().getStringExtra("value");
    }

    /**
     * Writes a 64x64 ARGB_8888 bitmap, all transparent pixels, as head.png in the cache dir and
     * returns its absolute path. Each call overwrites the file.
     */
    private static String picture() throws Exception {
        File file = new File(AppFlow.app().getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
