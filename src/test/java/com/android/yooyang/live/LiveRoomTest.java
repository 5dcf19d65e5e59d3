/*
 * Robolectric test of a viewer inside an anchor's live room, run against the stub server. The
 * watch helper registers the viewer, grants PermissionUtil's storage and phone permissions, and
 * sets a connected Wi-Fi network. It then opens the live tab, taps the anchor's card, waits for
 * the anchor's name and checks that the server lists the viewer in the audience. The test then
 * checks the room's state, follows the anchor from the anchor's popup card and checks that the
 * reopened card shows the follow. It reports the anchor through the dialog and reads the day rank
 * and guard popups. firstEditText finds the report reason field in the dialog.
 */
package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Server;

/** Job 27: a viewer enters a live room from the live list, follows and reports the anchor. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

    /** A viewer signs up, opens the live tab and enters the anchor's room from its card. */
    private static AudienceActivity2 watch(String anchor, String anchorName, String viewerPhone, String viewerName) {
        String viewer = AppFlow.register(viewerPhone, viewerName);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtil.storageAndPhonePermissions());
        // Code that reads the active network through ConnectivityManager now sees a connected
        // Wi-Fi link.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        View list = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class).findViewById(R.id.fl_live_content);
        AppFlow.until("the live card", () -> AppFlow.find(list, anchorName) != null);
        AppFlow.tap(((View) AppFlow.find(list, anchorName).getParent()).findViewById(R.id.rl_root));
        AudienceActivity2 room = AppFlow.next(AudienceActivity2.class);
        TextView name = room.findViewById(R.id.master_name);
        // contentEquals is used because getText returns a CharSequence and not a String.
        AppFlow.until("the anchor's name", () -> anchorName.contentEquals(name.getText()));
        assertTrue(Server.live().room(anchor).audience().contains(viewer));
        return room;
    }

    @Test
    public void watchRoomFollowAndReportAnchor() {
        String anchor = Anchors.liveAnchor("13800000271", "Luna", 1, "夜聊");
        AudienceActivity2 room = watch(anchor, "Luna", "13800000272", "Fan");
        // The 1 here is the same type value that liveAnchor was given above.
        assertEquals(1, room.tvTypeByEnterLive);   // her voice live, entered as voice, with her topic
        assertEquals("夜聊", room.enterLiveInfo.getTopic());
        AppFlow.assertShown(room.findViewById(R.id.live_view).findViewById(R.id.iv_view_live_cover));   // her voice live's cover
        String viewer = UserSession.getInstance(null).userId;
        TextView count = room.findViewById(R.id.online_count_text);
        AppFlow.until("the viewer count", () -> "1人".contentEquals(count.getText()));
        assertFalse("the live's clock", room.findViewById(R.id.master_timer).isShown());
        // List equality checks order and size, so the viewer must be the room's only audience
        // member.
        assertEquals(Arrays.asList(viewer), Server.live().room(anchor).audience());

        // follow the anchor from the anchor's card
        AppFlow.tap(room.findViewById(R.id.master_head));
        // The popup's content view is read after the tap, so the popup must already exist by then.
        View card = room.liveUserPopWindow.getContentView();
        AppFlow.until("the anchor's card", () -> "Luna".contentEquals(
                ((TextView) card.findViewById(R.id.tv_title)).getText()));
        for (int grey : new int[] {R.id.tv_live_user_report, R.id.tv_live_user_sign, R.id.tv_live_user_follow}) {
            AppFlow.assertReads(card.findViewById(grey), Color.WHITE);   // the card's grey words read on it
        }
        AppFlow.tap(card.findViewById(R.id.tv_live_user_attention));
        AppFlow.until("the follow kept", () -> Server.relations().follows(Server.accounts().byId(viewer),
                Server.accounts().byId(anchor)));
        // The popup is dismissed before the second tap, and that tap shows the card again.
        room.liveUserPopWindow.dismiss();

        // the card again shows what the server keeps; report the anchor from it
        AppFlow.tap(room.findViewById(R.id.master_head));
        // The content view is read again instead of reusing card, so the check sees what the
        // reopened popup shows.
        View again = room.liveUserPopWindow.getContentView();
        AppFlow.until("the card shows the follow", () -> "已关注".contentEquals(
                ((TextView) again.findViewById(R.id.tv_live_user_attention)).getText()));
        AppFlow.tap(again.findViewById(R.id.tv_live_user_report));
        // The latest dialog is cast to the support AlertDialog so that its positive button can be
        // reached.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText reason = firstEditText(dialog.getWindow().getDecorView());
        AppFlow.type(reason, "spam in the room");
        AppFlow.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait for the server to keep the report comes before the toast check, because the
        // toast comes only after the server answers.
        AppFlow.until("the report kept", () -> !Server.live().reports().isEmpty());
        AppFlow.until("the report told", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));   // the answer comes after the server keeps it
        // The first report is an array in the order reporter, reported anchor, reason.
        assertEquals(Arrays.asList(viewer, anchor, "spam in the room"),
                Arrays.asList(Server.live().reports().get(0)));

        // the day rank (no givers yet) and the guard card: their grey words and 守护规则 read on the white cards
        AppFlow.click(room, R.id.tv_day_list);
        AppFlow.until("the day rank", () -> room.dailyRankPop.isShowing());
        for (int grey : new int[] {R.id.tv_month_income, R.id.tv_distance, R.id.tv_no_rank}) {
            AppFlow.assertReads(room.dailyRankPop.getContentView().findViewById(grey), Color.WHITE);
        }
        room.dailyRankPop.dismiss();
        // The first child of rl_live_users is tapped to open the guard card.
        AppFlow.tap(((ViewGroup) room.findViewById(R.id.rl_live_users)).getChildAt(0));
        // The null check is needed because guardPop exists only once the tap has built it.
        AppFlow.until("the guard card", () -> room.guardPop != null && room.guardPop.isShowing());
        AppFlow.assertReads(room.guardPop.getContentView().findViewById(R.id.tv_guard_value), Color.WHITE);
        AppFlow.assertReads(room.guardPop.getContentView().findViewById(R.id.tv_guard_rules), Color.WHITE);
    }

    /**
     * Depth-first and pre-order, this returns the first EditText at or below v, or null when there
     * is none, in which case the typing step that follows would fail.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
