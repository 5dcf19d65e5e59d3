/*
 * Holds three Robolectric tests on photos and blocking, each run on a server reset by
 * AppFlow.prepare. The first takes two photos through the album, camera and clip screens into the
 * own album, then deletes one from the photo screen. The second reports Bo from her profile,
 * checks that a reason and a picture are both needed, blocks her after a confirmation and frees
 * her from the settings blacklist. The third blocks 31 users directly on the server and scrolls
 * the blacklist to load its second page. Activities started for a result are opened by hand from
 * the recorded intents, and their results are handed back with ProfileSteps.
 */
package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.BlacklistActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.ReportUserActivity;
import com.android.yooyang.activity.SettingAdvancedActivity;
import com.android.yooyang.activity.SociallistActivity;
import com.android.yooyang.activity.fragment.profile.ProfileMaterialRVFragment;
import com.android.yooyang.activity.photo.ProfilePhotoShowActivity;
import com.android.yooyang.view.BlackHintProfilePopupWindow;
import com.android.yooyang.view.XListView;

import com.android.yooyang.testing.AppFlow;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.Account;
import stubserver.PhotoStore;
import stubserver.Server;

/**
 * Job 19: photos taken through the album screen are clipped, uploaded and shown in the own album,
 * a second from the add tile beside the first; one is deleted from the photo screen. Job 22:
 * reporting a user asks for a reason and a picture before it is sent, and the server keeps it;
 * the user is blocked from her profile and freed again from the blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosAndBlacklistTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** A view of the album page (the fragment's list). */
    private static View albumView(Fragment album, int id) {
        // Looks up the view in the fragment's own view, not the activity's, so only the album page
        // is searched.
        return album.getView().findViewById(id);
    }

    @Test
    public void takeAPhotoIntoTheAlbumThenDeleteIt() throws Exception {
        // Sets up mounted shared storage and the storage and camera permissions that the photo
        // steps rely on.
        ProfileSteps.storageWithPicture("unused.jpg");
        String ann = AppFlow.register("ann@example.com", "Ann");
        MineAdvancedActivity mine = ProfileSteps.mineTab();
        AppFlow.click(mine, R.id.tv_action_profile);
        ProfileAdvancedActivity profile = AppFlow.next(ProfileAdvancedActivity.class);
        Fragment album = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            // Keeps the last ProfileMaterialRVFragment found; the variable stays null if there is
            // none, which the assertion below reports.
            album = f instanceof ProfileMaterialRVFragment ? f : album;
        }
        // A second variable is needed because album is reassigned in the loop, and the lambdas
        // below can only capture an effectively final variable.
        Fragment page = album;
        assertNotNull(page);
        // While the album is empty, its first tile is the add tile.
        AppFlow.until("the add tile", () -> albumView(page, R.id.iv_item1) != null
                && albumView(page, R.id.iv_item1).getVisibility() == View.VISIBLE);

        // the add tile opens the album screen, whose camera shot is clipped and uploaded
        ProfileSteps.takePhoto(profile, albumView(page, R.id.iv_item1).findViewById(R.id.view_tween));   // a tile takes taps on its overlay
        List<PhotoStore.Picture> kept = Server.photos().ofUser(ann);
        assertEquals(1, kept.size());
        assertEquals("2", kept.get(0).authType());
        // The album's first picture must be marked as the cover.
        assertTrue(kept.get(0).cover());   // the first picture is the cover
        // With one photo shown, the add tile moves to the second slot.
        AppFlow.until("the photo and the add tile", () -> albumView(page, R.id.iv_item2) != null
                && albumView(page, R.id.iv_item2).getVisibility() == View.VISIBLE);

        // the first photo starts the 照片 page, whole on the first screen
        Rect seen = AppFlow.assertWhole(albumView(page, R.id.iv_item1));
        Rect pageSeen = new Rect();
        // The first photo's top edge must match the top of the visible album page, so the photo
        // starts the page rather than sitting lower.
        assertTrue(page.getView().getGlobalVisibleRect(pageSeen) && seen.top == pageSeen.top);

        // a second photo from the add tile beside the first
        ProfileSteps.takePhoto(profile, albumView(page, R.id.iv_item2).findViewById(R.id.view_tween));
        // The second photo is added on the server, not put in place of the first.
        assertEquals(2, Server.photos().ofUser(ann).size());
        // Two photos move the add tile to the third slot.
        AppFlow.until("two photos and the add tile", () -> albumView(page, R.id.iv_item3) != null
                && albumView(page, R.id.iv_item3).getVisibility() == View.VISIBLE);

        // the first photo opens the photo screen, whose album setting deletes it
        AppFlow.tap(albumView(page, R.id.iv_item1).findViewById(R.id.view_tween));
        AppFlow.idle(200);
        // The tap only records a start for a result, so the intent is found here and opened by
        // hand.
        ShadowActivity.IntentForResult showAsked = ProfileSteps.asked(profile, ProfilePhotoShowActivity.class.getName());
        ProfilePhotoShowActivity show = AppFlow.open(ProfilePhotoShowActivity.class, showAsked.intent);
        AppFlow.idle(200);
        // The title shows the first of the two photos as "1 / 2".
        assertEquals("1 / 2", ((TextView) show.findViewById(R.id.title_text_alubm)).getText().toString());
        AppFlow.tap(show.findViewById(R.id.tv_album_setting));
        PopupWindow menu = shadowOf(AppFlow.app()).getLatestPopupWindow();
        assertNotNull(menu);
        AppFlow.tap(menu.getContentView().findViewById(R.id.photo_edit_delete));
        // The photo screen finishes once the delete is done.
        AppFlow.until("the delete", show::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // The server keeps one of the two photos.
        assertEquals(1, Server.photos().ofUser(ann).size());
        // Passes the photo screen's result back to the profile so it can update the album.
        ProfileSteps.hand(show, profile, showAsked.intent);
        // With one photo left, the third slot either no longer exists or is hidden.
        AppFlow.until("one photo left", () -> albumView(page, R.id.iv_item3) == null
                || albumView(page, R.id.iv_item3).getVisibility() != View.VISIBLE);

        // the photo screen is left by the 返回 on its back button
        AppFlow.tap(albumView(page, R.id.iv_item1).findViewById(R.id.view_tween));
        AppFlow.idle(200);
        ProfilePhotoShowActivity left = AppFlow.open(ProfilePhotoShowActivity.class, ProfileSteps.asked(profile, ProfilePhotoShowActivity.class.getName()).intent);
        AppFlow.touchText(left.getWindow().getDecorView(), "返回");
        // Tapping the text 返回 must finish the screen, so the word itself takes the tap.
        assertTrue(left.isFinishing());
    }

    @Test
    public void reportAndBlockAUserThenFreeHerFromTheBlacklist() throws Exception {
        // The file's path is later given to the report as the chosen picture.
        File evidence = ProfileSteps.storageWithPicture("evidence.jpg");
        // The variable ann holds Dee's id.
        String ann = AppFlow.register("dee@example.com", "Dee");
        String bo = AppFlow.register("bo@example.com", "Bo");
        ProfileSteps.createRS(ann, "1");   // Bo follows Dee
        ProfileSteps.logIn("dee@example.com");
        Account a = Server.accounts().byId(ann);
        Account b = Server.accounts().byId(bo);

        MineAdvancedActivity mine = ProfileSteps.mineTab();
        // Waits until Bo's follow shows as one fan before the fans list is opened.
        AppFlow.until("the user center", () -> ((TextView) mine.findViewById(R.id.tv_fans_num)).getText().toString().equals("1"));
        AppFlow.click(mine, R.id.rel_fans);
        SociallistActivity fans = AppFlow.next(SociallistActivity.class);
        ListView list = fans.findViewById(R.id.lv_social_list);
        AppFlow.until("the fans list", () -> ProfileSteps.rowWith(list, "Bo") != null);
        View row = ProfileSteps.rowWith(list, "Bo");
        AppFlow.tapItem(list, list.getPositionForView(row));
        ProfileGuestAdvancedActivity guest = AppFlow.next(ProfileGuestAdvancedActivity.class);
        // Waits for the name, which is set once the profile has loaded.
        AppFlow.until("Bo's profile", () -> "Bo".equals(ProfileSteps.own(guest, R.id.name)));

        // report: a reason and a picture are both needed
        AppFlow.tap(guest.findViewById(R.id.head_right_ll));
        // The popup opened by the header's right button holds the report and block entries.
        AppFlow.tap(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.profile_report));
        ShadowActivity.IntentForResult reportAsked = ProfileSteps.asked(guest, ReportUserActivity.class.getName());
        ReportUserActivity report = AppFlow.open(ReportUserActivity.class, reportAsked.intent);
        AppFlow.idle(200);
        assertFalse(report.findViewById(R.id.img_left).isShown());   // one title bar: the report's own
        AppFlow.assertOnScreen(report.findViewById(R.id.title_back_layout));
        // Tapping next with no reason chosen only shows the prompt toast.
        AppFlow.tap(report.findViewById(R.id.title_next_text));
        assertEquals("选择一个举报原因", ShadowToast.getTextOfLatestToast());
        ListView reasons = report.findViewById(R.id.choice_list);
        // Reason rows count from zero, so position 4 is the fifth.
        AppFlow.tapItem(reasons, 4);   // the fifth, 其他, shown whole
        AppFlow.assertWhole(reasons.getChildAt(4));
        AppFlow.tap(report.findViewById(R.id.title_next_text));
        // With a reason but no picture, the picture prompt is shown instead.
        assertEquals(report.getString(R.string.update_pic_tip), ShadowToast.getTextOfLatestToast());
        AdapterView<?> pictures = report.findViewById(R.id.choice_grid);
        // The first grid cell asks for AlbumActivity, whose result is sent back below.
        AppFlow.tapItem(pictures, 0);
        ShadowActivity.IntentForResult albumAsked = ProfileSteps.asked(report, com.android.yooyang.activity.AlbumActivity.class.getName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(evidence.getAbsolutePath());
        // The result is returned under the key dataList, as a list holding the evidence file's
        // path.
        shadowOf(report).receiveResult(albumAsked.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", chosen));
        AppFlow.tap(report.findViewById(R.id.title_next_text));
        assertEquals(report.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
        // Once both are given, the report is sent and the screen finishes.
        assertTrue(report.isFinishing());
        AppFlow.until("the report kept", () -> !Server.relations().reports().isEmpty());
        assertEquals(b.userID, Server.relations().reports().get(0)[1]);
        // The fifth reason is stored as "5", one more than its row position of 4.
        assertEquals("5", Server.relations().reports().get(0)[2]);
        // block, after the question
        AppFlow.tap(guest.findViewById(R.id.head_right_ll));
        AppFlow.tap(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.profile_black));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is blocked until the positive button of the question is tapped.
        AppFlow.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // blocked(a, b) turns true on the server once Dee blocks Bo.
        AppFlow.until("the block", () -> Server.relations().blocked(a, b));
        // The popup is built directly from the guest profile, so its look can be checked without
        // reaching it through the app.
        View hint = new BlackHintProfilePopupWindow(guest, "1002_2").getContentView();   // what her profile shows a blocker (1002)
        // The 拉黑 text is checked with assertReads and Color.WHITE.
        AppFlow.assertReads(AppFlow.find(hint, "拉黑"), Color.WHITE);

        // the blacklist in the settings shows her; removing her unblocks
        AppFlow.click(mine, R.id.rel_setting);
        SettingAdvancedActivity settings = AppFlow.next(SettingAdvancedActivity.class);
        // The blacklist is reached through the mine tab's settings.
        AppFlow.click(settings, R.id.rel_setting_blacklist);
        BlacklistActivity blacklist = AppFlow.next(BlacklistActivity.class);
        ListView blocked = blacklist.findViewById(R.id.lv_black_list);
        AppFlow.until("the blacklist", () -> ProfileSteps.rowWith(blocked, "Bo") != null);
        // Each blacklist row carries its own remove button.
        AppFlow.tap(ProfileSteps.rowWith(blocked, "Bo").findViewById(R.id.btn_black_remove));
        AppFlow.until("the unblock", () -> !Server.relations().blocked(a, b));
        // The row disappears from the list as well as from the server.
        assertTrue(ProfileSteps.rowWith(blocked, "Bo") == null);
    }

    @Test
    public void aLongBlacklistAddsItsSecondPageBelowTheFirst() throws Exception {
        Account eve = Server.accounts().byId(AppFlow.register("eve@example.com", "Eve"));
        for (int i = 0; i < 31; i++) {
            // The 31 blocked users are made on the server alone, without passing through the app.
            Server.relations().block(eve, Server.accounts().createBare("Blocked " + i));
        }
        MineAdvancedActivity mine = ProfileSteps.mineTab();
        AppFlow.click(mine, R.id.rel_setting);
        AppFlow.click(AppFlow.next(SettingAdvancedActivity.class), R.id.rel_setting_blacklist);
        XListView blocked = AppFlow.next(BlacklistActivity.class).findViewById(R.id.lv_black_list);
        // The first page holds 30 of the 31 users, so the count is 30 plus a header and a footer,
        // 32.
        AppFlow.until("the first 30", () -> blocked.getCount() == 32);   // with the header and the footer
        blocked.setSelection(blocked.getCount() - 1);   // a swipe to the end: the footer in view loads more
        // The last user loads and the count rises to 31 plus the header and footer, 33.
        AppFlow.until("all 31", () -> blocked.getCount() == 33);
    }
}
