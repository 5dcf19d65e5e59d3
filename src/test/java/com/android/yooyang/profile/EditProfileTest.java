/*
 * Drives the own profile's editor from the mine tab: the head shot, an empty nickname refused, the
 * signature, the birthday wheels, and the sex popup. It then saves and checks both the server
 * records and the reloaded profile. The profile activity is held in an ActivityController so it
 * can be cycled through stop and restart, making it show the saved data. Screens started for a
 * result are opened from their captured intents. Their results are delivered back by hand with
 * receiveResult, and the sign and drag helpers do this for the signature editor and the date
 * wheels.
 */
package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.EditDetailActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.UserInfoEditActivity;
import com.android.yooyang.view.PickScrollView;

import com.android.yooyang.testing.AppFlow;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** Job 18: edit the nickname, the signature and the sex from the own profile; an empty nickname is refused; an edit stays when a later editor is left unchanged. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        // Stops Server once after all tests in the class.
        Server.stop();
    }

    @Test
    public void editNameAndSign() throws Exception {
        // Prepares the device storage through ProfileSteps before the editor's head shot is taken.
        ProfileSteps.storageWithPicture("unused.jpg");
        String ann = AppFlow.register("ann@example.com", "Ann");

        MineAdvancedActivity mine = ProfileSteps.mineTab();
        AppFlow.until("the user center", () -> ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString().equals("Ann"));
        AppFlow.click(mine, R.id.tv_action_profile);
        // Built from the captured intent and kept as a controller, so the profile can later be
        // paused and restarted to reload.
        ActivityController<ProfileAdvancedActivity> profileRun = Robolectric.buildActivity(ProfileAdvancedActivity.class,
                AppFlow.nextIntent(ProfileAdvancedActivity.class)).setup();
        ProfileAdvancedActivity profile = profileRun.get();
        AppFlow.until("the own profile", () -> "Ann".equals(ProfileSteps.own(profile, R.id.name)));

        AppFlow.click(profile, R.id.head_right_ll);
        UserInfoEditActivity edit = AppFlow.next(UserInfoEditActivity.class);
        EditText name = edit.findViewById(R.id.info_edit_name);
        AppFlow.until("the form", () -> name.getText().toString().equals("Ann"));

        // 修改头像: the head shot through the album screen is uploaded, and the editor shows it
        ImageView head = edit.findViewById(R.id.ivAvatar);
        // The head shot goes through the album screen via ProfileSteps; the editor's image is then
        // checked for the new bitmap.
        ProfileSteps.takePhoto(edit, edit.findViewById(R.id.llChangeAvatar));
        AppFlow.until("the new head", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 80);   // the shot's width

        // Clearing the nickname and saving is refused with a toast, and the server still holds the
        // old name.
        AppFlow.type(edit, R.id.info_edit_name, "");
        AppFlow.pause(400);
        AppFlow.click(edit, R.id.title_next_text);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", Server.accounts().byId(ann).userName());

        // The padded text comes back trimmed, so leading and trailing spaces are dropped before
        // the form shows it.
        sign(edit, "  likes tea  ");
        assertEquals("likes tea", ((TextView) edit.findViewById(R.id.info_edit_sign)).getText().toString());

        // the birthday, picked on its wheels as a finger drags them: 1993-04-17
        AppFlow.pause(400);
        AppFlow.click(edit, R.id.ll_info_age);
        // The editor starts the date screen for a result. Its intent is taken from the shadow so
        // the same intent can receive the answer.
        Intent ageIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditDetailActivity age = AppFlow.open(EditDetailActivity.class, ageIntent);
        drag(age.findViewById(R.id.pickYear), "1993年");
        drag(age.findViewById(R.id.pickMonth), "4月");
        drag(age.findViewById(R.id.pickDay), "17日");
        AppFlow.click(age, R.id.title_next_text);
        // Delivers the date screen's result to the editor, which fills the birthday row.
        shadowOf(edit).receiveResult(ageIntent, shadowOf(age).getResultCode(), shadowOf(age).getResultIntent());

        // the sex row's choices: the one chosen is shown
        AppFlow.pause(400);
        AppFlow.click(edit, R.id.ll_info_sex);
        // The sex choices appear in a PopupWindow; choosing one closes it and writes the choice
        // into the row.
        PopupWindow sex = shadowOf(AppFlow.app()).getLatestPopupWindow();
        AppFlow.pause(400);
        AppFlow.tap(sex.getContentView().findViewById(R.id.tvMale));
        assertFalse(sex.isShowing());
        assertEquals("男", AppFlow.text(edit, R.id.info_edit_sex));

        AppFlow.type(edit, R.id.info_edit_name, "Annie");
        AppFlow.pause(400);
        AppFlow.click(edit, R.id.title_next_text);
        AppFlow.until("the save", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Annie", Server.accounts().byId(ann).userName());
        // Choosing 男 is stored by the server as sex 1.
        assertEquals(1, Server.profiles().of(ann).sex);

        // Cycling the profile through stop and restart makes it show the saved name and signature.
        profileRun.pause().stop().restart().resume();
        AppFlow.until("the profile again", () -> "Annie".equals(ProfileSteps.own(profile, R.id.name))
                && "likes tea".equals(ProfileSteps.own(profile, R.id.tv_user_introduce)));
        // 1993-04-17 lies within 白羊座 (roughly 21 March to 19 April), so the title bar must contain
        // that sign.
        assertTrue(ProfileSteps.own(profile, R.id.titleBarContent), ProfileSteps.own(profile, R.id.titleBarContent).contains("白羊座"));
        AppFlow.pause(400);
        AppFlow.click(profile, R.id.head_right_ll);
        UserInfoEditActivity again = AppFlow.next(UserInfoEditActivity.class);
        AppFlow.until("the kept sex", () -> "男".equals(AppFlow.text(again, R.id.info_edit_sex)));
        assertEquals("1993年04月17日 白羊座", AppFlow.text(again, R.id.info_edit_age));   // the birthday kept as picked

        // a new signature, then its editor opened again and left as it is: the save still sends it
        sign(again, "likes green tea");
        sign(again, "likes green tea");
        AppFlow.pause(400);
        AppFlow.click(again, R.id.title_next_text);
        AppFlow.until("the second save", again::isFinishing);
        profileRun.pause().stop().restart().resume();
        AppFlow.until("the new signature on the profile", () -> "likes green tea".equals(ProfileSteps.own(profile, R.id.tv_user_introduce)));
    }

    /** The signature row's editor, given the text and confirmed; its result handed back to the form. */
    private static void sign(UserInfoEditActivity edit, String text) {
        AppFlow.pause(400);
        AppFlow.click(edit, R.id.rl_info_sign);
        // The intent is checked to target EditDetailActivity before that screen is built from it.
        Intent signIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(EditDetailActivity.class.getName(), signIntent.getComponent().getClassName());
        EditDetailActivity detail = AppFlow.open(EditDetailActivity.class, signIntent);
        AppFlow.type(detail, R.id.et_create_card_content, text);
        AppFlow.click(detail, R.id.title_next_text);
        // Confirming must finish the detail screen at once; its result code and data are then
        // handed to the form.
        assertTrue(detail.isFinishing());
        shadowOf(edit).receiveResult(signIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** One drag of a finger on the wheel, an entry's height at a time, until it shows the value. */
    private static void drag(PickScrollView wheel, String value) {
        // The finger starts at the wheel's centre, in window coordinates, and all events go
        // through the root view as real touches would.
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
        // Digits only: "1993年" gives 1993 and "4月" gives 4, compared with the wheel's current
        // selection the same way.
        int to = Integer.parseInt(value.replaceAll("\\D", ""));
        long now = SystemClock.uptimeMillis();
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves down (+y) while the target is below the selection, otherwise up, by a fifth of the
        // wheel's height. With a 250-pixel wheel on "2000年" aiming at 1993, each move adds 50
        // until getSelect reads "1993年".
        while (!value.equals(wheel.getSelect())) {   // down shows the earlier entries
            y += (to < Integer.parseInt(wheel.getSelect().replaceAll("\\D", "")) ? 1 : -1) * wheel.getHeight() / 5f;
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts where the last move ended, leaving the wheel on the value.
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
