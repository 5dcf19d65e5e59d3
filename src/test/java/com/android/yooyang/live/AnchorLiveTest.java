package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.level.WealthActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.live.zego.ViewLive;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.PermissionUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.android.yooyang.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubserver.LivePkStore;
import stubserver.LiveStore;
import stubserver.Server;

/** Job 29: an anchor applies, goes live, takes a link-mic and a PK, and ends the live. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.prepare();
    }

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /** Logs in, applies from the wealth page and starts a live of the type with its topic from the live tab: the anchor's room. */
    private static LiveActivity2 applyAndStart(String phone, String name, int type, String topic) throws Exception {
        String me = AppFlow.register(phone, name);
        device();
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.click(mine, R.id.rel_mine_level);
        WealthActivity wealth = AppFlow.next(WealthActivity.class);
        AppFlow.click(wealth, R.id.tv_charm);
        AppFlow.assertReadsOnItsGround(wealth.findViewById(R.id.tv_ok));   // 申请成为主播 on its ground
        AppFlow.click(wealth, R.id.tv_ok);
        ApplyForLiveActitity apply = AppFlow.next(ApplyForLiveActitity.class);
        AppFlow.type(apply, R.id.et_apply_live_name, "Real Name");
        AppFlow.type(apply, R.id.et_apply_live_card_id, "110101199001011234");
        AppFlow.type(apply, R.id.et_apply_live_mobile, phone);
        AppFlow.type(apply, R.id.et_apply_live_good_at, "游戏");
        pick(apply, R.id.tv_apply_live_person_pic, "person.jpg");
        pick(apply, R.id.tv_apply_live_card_pic, "card.jpg");
        AppFlow.click(apply, R.id.btn_apply_live_submit);
        AppFlow.until("the application", () -> Server.live().isAnchor(me));
        AppFlow.until("the form closes", apply::isFinishing);

        LiveTabActivity live = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        AppFlow.until("the start button", () -> live.findViewById(R.id.iv_start_live).isShown());
        AppFlow.click(live, R.id.iv_start_live);
        StartLiveActivity start = AppFlow.next(StartLiveActivity.class);
        AppFlow.click(start, type);
        TextView chosen = start.findViewById(type);   // the chosen type told apart, each readable on its ground
        TextView other = start.findViewById(type == R.id.tv_live_video ? R.id.tv_live_radio : R.id.tv_live_video);
        AppFlow.assertReadsOnItsGround(chosen);
        AppFlow.assertReads(other, 0xFFFAFAFA);   // the page
        assertNotEquals(chosen.getCurrentTextColor(), other.getCurrentTextColor());
        AppFlow.type(start, R.id.et_live_topic, topic);
        AppFlow.click(start, R.id.tv_start_live);
        LiveActivity2 room = AppFlow.next(LiveActivity2.class);
        AppFlow.until("the room live", () -> Server.live().room(me) != null && Server.live().room(me).live);
        return room;
    }

    /** The device: the permissions granted as a user grants them, on Wi-Fi. */
    private static void device() {
        Application app = AppFlow.app();
        shadowOf(app).grantPermissions(PermissionUtil.storageAndPhonePermissions());
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** The album screen's answer: a picture the user chose. */
    private static void pick(Activity form, int button, String name) throws Exception {
        AppFlow.click(form, button);
        picked(form, name);
    }

    private static void picked(Activity form, String name) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AlbumHeaderActivity.class.getName(), asked.intent.getComponent().getClassName());
        File file = new File(form.getCacheDir(), "sdcard/DCIM/" + name);   // a path as the album gives a photo's
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 60,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        assertTrue(javax.imageio.ImageIO.write(image, "jpg", file));
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("imageUrl", file.getAbsolutePath()));
        AppFlow.idle(50);
    }

    /** Another anchor live through the stand-in, PK on; its engine publishes the room's stream. */
    private static ZegoLiveRoom rivalLive(String rival, String name) {
        Server.live().apply(rival, name + " Real", "110101199001011235", "13800000299", "游戏");
        LiveStore.Room r = Server.live().start(rival, 0);
        Server.livePk().setPkStatus(rival, 1);
        ZegoLiveRoom engine = engine(rival, name, r.roomId, 1);
        engine.startPublishing("stream-" + r.roomId, "", 0);
        return engine;
    }

    /** The engine of another user of the process, logged into the room. */
    private static ZegoLiveRoom engine(String userId, String name, String roomId, int role) {
        ZegoLiveRoom.setUser(userId, name);
        ZegoLiveRoom engine = new ZegoLiveRoom();
        engine.loginRoom(roomId, "", role, null);
        return engine;
    }

    /** From the room's PK button: turns PK on and invites the anchor named from the PK list. */
    private static void invitePk(LiveActivity2 room, String name) {
        AppFlow.click(room, R.id.pk_btn);
        View status = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        CheckBox on = status.findViewById(R.id.cb_lian_mai_check);
        AppFlow.assertReads(status.findViewById(R.id.btn_invate_anchor), Color.WHITE);   // the card's words on its white
        AppFlow.assertReads(status.findViewById(R.id.tv_no_lian_mai_title), Color.WHITE);
        if (!on.isChecked()) {
            AppFlow.tap(on);
            AppFlow.until("PK on", () -> Server.livePk().pkStatus(UserSession.getInstance(null).userId) == 1);
        }
        AppFlow.tap(status.findViewById(R.id.btn_invate_anchor));
        View list = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.until(name + " in the PK list", () -> AppFlow.find(list, name) != null);
        AppFlow.assertReads(AppFlow.find(list, "没有更多了"), Color.WHITE);   // the list's grey words on its white
        AppFlow.assertReads(list.findViewById(R.id.tv_search_empty_tips), Color.WHITE);
        View row = AppFlow.find(list, name);
        while (row.findViewById(R.id.tv_invite) == null) {
            row = (View) row.getParent();
        }
        AppFlow.assertReads(row.findViewById(R.id.tv_not_invite), Color.WHITE);
        AppFlow.tap(row.findViewById(R.id.tv_invite));
    }

    /** The shown link area playing the user's stream, or null. */
    private static ViewLive linkArea(View v, String userId) {
        if (v instanceof ViewLive && v.isShown() && userId.equals(((ViewLive) v).getUserId())
                && !((ViewLive) v).ismIsBigView()) {
            return (ViewLive) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewLive found = linkArea(((ViewGroup) v).getChildAt(i), userId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text of the tree holds part. */
    private static boolean shows(View v, String part) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Job 29: apply, go live, take a viewer's link-mic, win a PK the rival leaves, quit another, end the live. */
    @Test
    public void anchorGoesLiveLinksAndPlaysAPk() throws Exception {
        String fan = AppFlow.register("13800000292", "Fan");
        String rex = AppFlow.register("13800000293", "Rex");
        rivalLive(rex, "Rex");
        LiveStore.Room rexRoom = Server.live().room(rex);
        LiveActivity2 room = applyAndStart("13800000291", "Luna", R.id.tv_live_video, "");
        String me = UserSession.getInstance(null).userId;
        LiveStore.Room mine = Server.live().room(me);
        assertTrue(Server.live().liveRooms().contains(mine));   // listed for viewers
        AppFlow.click(room, R.id.connect_btn);   // the anchors' link-mic card: its tip reads on its white
        AppFlow.until("the link-mic card", () -> shadowOf(AppFlow.app()).getLatestPopupWindow() != null
                && shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_anchor_lianmai_tip) != null);
        View card = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertReads(card.findViewById(R.id.tv_anchor_lianmai_tip), Color.WHITE);
        AppFlow.tap(card);

        // link-mic: a viewer asks through the engine; the anchor agrees in the request popup
        ZegoLiveRoom fanEngine = engine(fan, "Fan", mine.roomId, 2);
        int[] answer = {-1};
        AppFlow.until("the anchor's stream up to ask", () -> fanEngine.requestJoinLive((result, from, name) -> answer[0] = result));
        AppFlow.until("the request popup", () -> shadowOf(AppFlow.app()).getLatestPopupWindow() != null
                && AppFlow.find(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView(), "Fan") != null);
        View ask = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertReads(ask.findViewById(R.id.tv_lianmai_state), Color.WHITE);
        AppFlow.tap(ask.findViewById(R.id.btn_lianmai_agree));
        AppFlow.until("the viewer hears yes", () -> answer[0] == 0);
        assertEquals(fan, Server.livePk().linkOf(me, "on").from);
        fanEngine.startPublishing("stream-fan", "", 0);
        AppFlow.until("the viewer's stream in a link area", () -> linkArea(room.getWindow().getDecorView(), fan) != null);
        fanEngine.stopPublishing();   // the viewer ends it
        AppFlow.until("the link area freed", () -> linkArea(room.getWindow().getDecorView(), fan) == null);
        assertTrue(Server.livePk().end(Server.livePk().linkOf(fan, "on"), fan));

        // the fan's gift on the room's 榜单: the page its popup loads names the fan and the coins
        Server.wallet().credit(fan, 10);
        assertTrue(Server.live().pay(fan, me, "2", "棒棒糖", 10, 1));
        AppFlow.click(room, R.id.report_btn);
        View list = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        WebView web = list.findViewById(R.id.wv_live_list);
        AppFlow.assertShown(list);   // its web view, as Robolectric's, takes no size and draws nothing
        assertTrue(web.isShown());
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Fan：10 蝌蚪"));
        }
        AppFlow.tap(list);

        // PK: invited from the list, agreed by the rival, left early by the rival: the anchor wins
        invitePk(room, "Rex");
        AppFlow.until("the invite", () -> Server.livePk().linkOf(rex, "wait") != null);
        LivePkStore.Link pk = Server.livePk().linkOf(rex, "wait");
        assertEquals(1, pk.isPk);
        assertTrue(Server.livePk().answer(pk, true));
        AppFlow.until("the room in PK", () -> ((ViewLive) room.findViewById(R.id.live_view)).getIsPk() == 1);
        AppFlow.until("the rival's stream", () -> linkArea(room.getWindow().getDecorView(), rex) != null);
        assertTrue(Server.livePk().end(pk, rex));
        AppFlow.until("the result in the room's chat", () -> shows(room.findViewById(R.id.messageListView), "获胜"));
        assertTrue(shows(room.findViewById(R.id.messageListView), "Luna对战Rex"));
        assertEquals(me, Server.livePk().winner(pk));

        // a second PK, quit by the anchor from the PK button's card (结束PK, then 确定): it ends, the rival wins
        invitePk(room, "Rex");
        AppFlow.until("the second invite", () -> Server.livePk().linkOf(rex, "wait") != null);
        LivePkStore.Link quit = Server.livePk().linkOf(rex, "wait");
        assertTrue(Server.livePk().answer(quit, true));
        AppFlow.until("the room in PK again", () -> ((ViewLive) room.findViewById(R.id.live_view)).getIsPk() == 1);
        AppFlow.until("the rival's stream again", () -> linkArea(room.getWindow().getDecorView(), rex) != null);
        AppFlow.until("the PK's score bar", () -> room.findViewById(R.id.pk_progress).isShown());
        // the PK's clock in its own place, not over the anchor's dobi rank
        View clock = room.findViewById(R.id.ctx_countdown);
        AppFlow.until("the PK's clock", () -> clock.isShown() && AppFlow.text(room, R.id.ctx_countdown).contains(":"));
        Rect shown = new Rect();
        Rect rank = new Rect();
        clock.getGlobalVisibleRect(shown);
        room.findViewById(R.id.tv_liver_rank).getGlobalVisibleRect(rank);
        assertFalse("the PK's clock lies over " + AppFlow.text(room, R.id.tv_liver_rank), Rect.intersects(shown, rank));
        AppFlow.click(room, R.id.pk_btn);
        AppFlow.tap(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel));
        AppFlow.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the PK quit", () -> "ended".equals(quit.state));
        assertEquals(rex, Server.livePk().winner(quit));
        // the quitter's room leaves the PK too: its result line, no score bar or clock, and a new PK can be asked
        AppFlow.until("the quit PK's result", () -> shows(room.findViewById(R.id.messageListView), "Rex获胜"));
        AppFlow.until("the room out of PK", () -> ((ViewLive) room.findViewById(R.id.live_view)).getIsPk() != 1
                && !room.findViewById(R.id.pk_progress).isShown() && !room.findViewById(R.id.ctx_countdown).isShown());
        invitePk(room, "Rex");
        AppFlow.until("a new invite", () -> Server.livePk().linkOf(rex, "wait") != null);

        // stop the live after the PKs' five minutes: its end panel counts the PKs (one won, one lost); the room leaves the list
        pk.pkEndTime = quit.pkEndTime = System.currentTimeMillis();
        AppFlow.click(room, R.id.close_btn);
        AppFlow.until("the live's PKs", () -> "2".equals(AppFlow.text(room, R.id.tv_pk_count)));
        assertEquals("1", AppFlow.text(room, R.id.tv_pk_win_count));
        assertEquals("1", AppFlow.text(room, R.id.tv_pk_lose_count));
        assertEquals("0", AppFlow.text(room, R.id.tv_pk_draw_count));
        AppFlow.click(room, R.id.cancel);
        AppFlow.until("the live ended", () -> !mine.live);
        assertFalse(Server.live().liveRooms().contains(mine));
        assertTrue(rexRoom.live);
    }

    /**
     * A voice live with a typed topic, kept by the server; its 封面, at a button's size, sets her room's cover (her big view
     * shows it, the server serves it). A rival who refuses a PK invite: the anchor is told, and may not invite them
     * again at once.
     */
    @Test
    public void refusedPkInviteTellsTheAnchor() throws Exception {
        String rex = AppFlow.register("13800000295", "Rex");
        rivalLive(rex, "Rex");
        LiveActivity2 room = applyAndStart("13800000294", "Mia", R.id.tv_live_radio, "夜聊");
        LiveStore.Room mine = Server.live().room(UserSession.getInstance(null).userId);
        assertEquals(1, mine.tvType);
        assertEquals("夜聊", mine.topic);
        AppFlow.dismissGuides(room);   // her first live's guides
        View chat = room.findViewById(R.id.messageListView);   // the system line and its 系统消息： read on the chat placeholder
        AppFlow.until("the system line", () -> AppFlow.find(chat, "系统消息： 欢迎来到直播间，请文明发言") != null);
        TextView welcome = AppFlow.find(chat, "系统消息： 欢迎来到直播间，请文明发言");
        AppFlow.assertReadsOnItsGround(welcome);
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(((android.text.Spanned) welcome.getText()).getSpans(0, 1,
                android.text.style.TextAppearanceSpan.class)[0].getTextColor().getDefaultColor(),
                AppFlow.groundOf(welcome)) >= 4.5);
        TextView cover = room.findViewById(R.id.ctv_live_user_cover_pic);
        AppFlow.assertButtonSized(cover);
        AppFlow.assertReads(cover, 0xFF303030);
        while (shadowOf(room).getNextStartedActivityForResult() != null) {   // the starts before: not the album's
        }
        AppFlow.touchText(room.getWindow().getDecorView(), "封面");
        picked(room, "cover.jpg");
        AppFlow.until("the cover changed", () -> "喵 背景已更换~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mine.coverPicMD5, ((ViewLive) room.findViewById(R.id.live_view)).getCoverPicMD5());   // her big view's
        try (InputStream in = new URL(CommonUtil.getImageUrl(mine.coverPicMD5)).openStream()) {   // served where the list loads it
            assertTrue(in.readAllBytes().length > 0);
        }
        invitePk(room, "Rex");
        AppFlow.until("the invite", () -> Server.livePk().linkOf(rex, "wait") != null);
        assertTrue(Server.livePk().answer(Server.livePk().linkOf(rex, "wait"), false));
        AppFlow.until("the refusal told", () -> "主播拒绝了申请".equals(ShadowToast.getTextOfLatestToast()));

        invitePk(room, "Rex");
        AppFlow.until("the wait dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "60s后才可以再次发起申请"));
        assertNull(Server.livePk().linkOf(rex, "wait"));

        // the rival's own PK invite: its card's words on its white
        Server.livePk().invite(rex, mine.anchorId, 1);
        AppFlow.until("the invite card", () -> shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.submit) != null);
        View invited = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertReads(invited.findViewById(R.id.tv_being_connected), Color.WHITE);
        AppFlow.assertReads(invited.findViewById(R.id.submit), Color.WHITE);
    }

    /** A viewer asks to link from the room's link-mic popup; the anchor agrees through the engine. */
    @Test
    public void viewerAsksTheAnchorToLink() throws Exception {
        String luna = AppFlow.register("13800000296", "Luna");
        ZegoLiveRoom anchor = rivalLive(luna, "Luna");
        Server.livePk().setConnectStatus(luna, 1);
        int[] seq = {-1};
        String[] published = {""};
        anchor.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public AuxData onAuxCallback(int length) {
                return null;
            }

            @Override
            public void onPublishStateUpdate(int state, String streamId, HashMap<String, Object> info) {
            }

            @Override
            public void onJoinLiveRequest(int s, String fromUserId, String fromUserName, String roomId) {
                seq[0] = s;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
            }

            @Override
            public void onPublishQualityUpdate(String streamId, ZegoStreamQuality quality) {
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> info) {
            }
        });
        anchor.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomId) {
            }

            @Override
            public void onDisconnect(int errorCode, String roomId) {
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomId) {
                published[0] = type == 2001 ? streams[0].userID : "";
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomId) {
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {
            }
        });

        String fan = AppFlow.register("13800000297", "Fan");
        device();
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        LiveTabActivity live = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        AppFlow.until("Luna's live", () -> AppFlow.find(live, "Luna") != null);
        AppFlow.tap(((View) AppFlow.find(live, "Luna").getParent()).findViewById(R.id.rl_root));
        AudienceActivity2 room = AppFlow.next(AudienceActivity2.class);
        AppFlow.until("the link-mic button", () -> room.findViewById(R.id.connect_btn).isShown());
        AppFlow.click(room, R.id.connect_btn);
        View post = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertReads(post.findViewById(R.id.tv_no_lian_mai_title), Color.WHITE);   // on the card's white
        AppFlow.tap(post.findViewById(R.id.btn_lianmai_post));
        AppFlow.until("the anchor hears the request", () -> seq[0] >= 0);
        assertTrue(anchor.respondJoinLiveReq(seq[0], 0));
        AppFlow.until("the viewer's stream in the room", () -> fan.equals(published[0]));
    }
}
