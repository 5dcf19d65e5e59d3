/*
 * Plays a live room for a viewer on top of BaseZegoLiveActivity, filling its hooks with viewer
 * behaviour. After the base class loads enterLiveInfo, initParam sets up the engine and the views,
 * then doBusiness installs the room and player callbacks and logs in as audience. The stream
 * callbacks and the room info refresh start and stop plays in mListViewLive. The viewer can ask to
 * link mic; on the anchor's agreement a stream named after the user is published. Coins live in
 * enterLiveInfo and are mirrored in the gift panel through setCoinNum. exitRoom tells the server,
 * leaves chat and the engine, and finishes, including before a fling opens another live.
 */
package com.android.yooyang.live;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage;
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.helper.LiveDialogHelper;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.model.LiveCar;
import com.android.yooyang.live.model.RefreshLiveInfo;
import com.android.yooyang.live.net.SendGiftRequest;
import com.android.yooyang.live.protocol.LiveLeaveUserProtocal;
import com.android.yooyang.live.view.LiveSendGiftLayout;
import com.android.yooyang.live.zego.BaseZegoLiveActivity;
import com.android.yooyang.live.zego.ViewLive;
import com.android.yooyang.live.zego.ZegoApiManager;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.pay.CoinPayCentralActivity;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

import io.rong.imlib.model.Message;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The viewer's side of a live room: logs into the anchor's Zego room as audience and plays the
 * streams in it (the anchor's and a linked guest's or PK rival's), with the chat, gifts, red
 * packets and guard of LivePlayerBaseActivity2. Opened with the anchor's user id; when opened from
 * a list of lives (liveIDMap, position), a vertical fling goes on to the next or previous live.
 */
public class AudienceActivity2 extends BaseZegoLiveActivity implements RequestJoinLiveListener,
        LiveSendGiftLayout.OnGiftClickListener {

    /**
     * Intent keys of the optional list of lives (position to anchor user id) and this live's
     * position in it.
     */
    private static final String EXTRA_LIVE_ID_MAP = "EXTRA_LIVE_ID_MAP";
    private static final String EXTRA_LIVE_POSITION = "EXTRA_LIVE_POSITION";
    /** Zego's role number of a viewer. */
    private static final int ZEGO_ROLE_AUDIENCE = 2;
    /**
     * Values of the type argument of onStreamUpdated that mean streams came or went.
     */
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    private static final int BARRAGE_PRICE = 2;

    private ImageView iv_head_level_icon;
    private TextView tv_head_level_num;
    private GestureDetector switchLiveDetector;
    private LiveSendGiftLayout giftLayout;

    /**
     * SINGLE_TOP lets an open viewer screen on top take the new intent; NEW_TASK is added for
     * non-Activity contexts, which cannot start an Activity without it.
     */
    public static Intent startIntent(Context context, String liveUserId) {
        Intent intent = new Intent(context, AudienceActivity2.class);
        intent.putExtra(EXTRA_USERID, liveUserId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String liveUserId) {
        // A missing context or anchor id starts nothing.
        if (context == null || TextUtils.isEmpty(liveUserId)) {
            return;
        }
        context.startActivity(startIntent(context, liveUserId));
    }

    public static void start(Context context, String liveUserId, HashMap<Integer, String> liveIDMap, int position) {
        if (context == null || TextUtils.isEmpty(liveUserId)) {
            return;
        }
        Intent intent = startIntent(context, liveUserId);
        // Without a map neither extra is written, and initSwitchLive then turns fling switching
        // off.
        if (liveIDMap != null) {
            intent.putExtra(EXTRA_LIVE_ID_MAP, liveIDMap);
            intent.putExtra(EXTRA_LIVE_POSITION, position);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.live_player_activity;
    }

    @Override
    public int getLayoutId() {
        return R.id.live_layout;
    }

    @Override
    protected int getLiveTimes() {
        return 10000;
    }

    @Override
    protected String getLoadProgressText() {
        return getApplicationContext().getResources().getString(R.string.live_start_play);
    }

    @Override
    protected boolean isLiveOwn() {
        return false;
    }

    @Override
    protected boolean isCheckDownAnim() {
        return true;
    }

    @Override
    protected boolean isWifi() {
        // The active network is Wi-Fi; no manager or no active network counts as not Wi-Fi.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected boolean liveFinishVisi() {
        return false;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The big live view and the control layout are base-class fields, bound here to this
        // layout.
        liveView = (ViewLive) findViewById(R.id.live_view);
        controlLayout = (ViewGroup) findView(R.id.control_layout);
        iv_head_level_icon = (ImageView) findViewById(R.id.iv_head_level_icon);
        tv_head_level_num = (TextView) findViewById(R.id.tv_head_level_num);
        View close = findViewById(R.id.close_btn);
        // Close leaves the room the same way as the back key.
        if (close != null) {
            close.setOnClickListener(v -> exitRoom());
        }
        if (master_head != null) {
            master_head.setOnClickListener(v -> {
                // The anchor's card opens only once the live's info with its anchor id is known.
                if (enterLiveInfo != null && !TextUtils.isEmpty(enterLiveInfo.getLiveUserId())) {
                    showLiveUserPop(enterLiveInfo.getLiveUserId(), "主播头像");
                }
            });
        }
        // the anchor's own tools (camera, share, PK, the room's list, the live's clock) are not the viewer's
        for (int id : new int[]{R.id.switch_btn, R.id.share_btn, R.id.pk_btn}) {
            ((View) findViewById(id).getParent()).setVisibility(View.GONE);
        }
        // Report and the live timer are hidden too.
        findViewById(R.id.report_btn).setVisibility(View.GONE);
        findViewById(R.id.master_timer).setVisibility(View.GONE);
        // Both need the views found above, so they run last.
        initSwitchLive();
        initGiftLayout();
    }

    @Override
    protected void initRoomIdAndUrl() {
        // The chat room id comes from the Rong chat room and the play URL is the RTMP pull URL.
        roomId = enterLiveInfo.getRongChatRoomId();
        url = enterLiveInfo.getRtmpPullUrl();
    }

    @Override
    protected void initParam(int type) {
        // The engine is set up first because initZegoViews hands mZegoLiveRoom to the live view,
        // and doBusiness logs in only once the views can show the streams.
        initZego(type);
        initZegoViews();
        doBusiness();
    }

    @Override
    protected void initZegoViews() {
        if (liveView != null) {
            // The big view is marked as not the anchor's own live and not live publishing, so it
            // plays rather than previews a camera.
            liveView.setFromLive(false);
            liveView.setActivityHost(this);
            liveView.setZegoLiveRoom(mZegoLiveRoom);
            liveView.setIsLive(false);
            // A live without a cover passes an empty MD5 rather than null.
            liveView.settingAudioLayoutOfBigLiveView(enterLiveInfo.tvType,
                    !TextUtils.isEmpty(enterLiveInfo.getCoverPicMD5()) ? enterLiveInfo.getCoverPicMD5() : "");
            // Registered in mListViewLive, where the stream handlers and
            // refreshAnchor2AnchorLianmai look for views.
            this.mListViewLive.add(this.liveView);
        }
        initViewList(liveView, false);
        findViewById(R.id.connect_btn).setOnClickListener(v -> showLianMaiApply());
        // The link-mic button starts in the state the live's info gives, through the same path the
        // room's broadcast message uses.
        lianmaiIconUpdate(new RoomLiveBroadcastingMessage(enterLiveInfo.liveConnectStatus));
    }

    private com.android.yooyang.live.view.popwindow.AudiencePopWindow lianMaiApplyPop;
    /**
     * True from sending a link request until it is cancelled or agreed; an agreement arriving
     * while false is ignored.
     */
    private boolean waitingLianMaiAnswer;

    /** The link-mic popup: the viewer asks the anchor through the engine and waits for the answer. */
    private void showLianMaiApply() {
        // The popup is built around the current user's own session data.
        com.android.yooyang.util.UserSession me = com.android.yooyang.util.UserSession.getInstance(this);
        lianMaiApplyPop = new com.android.yooyang.live.view.popwindow.AudiencePopWindow(this,
                new com.android.yooyang.live.model.AudiencePopInfo(me.userId, me.name, 1, me.pushId, 0, 1, 0, false,
                        com.android.yooyang.live.view.popwindow.AudiencePopWindow.Companion.getLIAN_MAI_NO_PEOPLE_APPLICATION(),
                        0, me.pushId, false));
        lianMaiApplyPop.setPostClickListner(new com.android.yooyang.view.NoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                // Cancel is only wired once a request has been sent, and it just stops waiting and
                // closes the popup.
                lianMaiApplyPop.setCanclePostClickListner(new com.android.yooyang.view.NoMultiClickListener() {
                    @Override
                    public void onNoMultiClick(View v) {
                        waitingLianMaiAnswer = false;
                        lianMaiApplyPop.dismiss();
                    }
                });
                lianMaiApplyPop.updateUIForWaitPost();
                waitingLianMaiAnswer = true;
                // The answer comes back through this activity as RequestJoinLiveListener, in
                // agreeConnect or refuseConnect.
                requestJoinLive(zRoomId, AudienceActivity2.this);
            }
        });
        lianMaiApplyPop.showAtLocation((View) findViewById(getLayoutId()), android.view.Gravity.CENTER, 0, 0);
    }

    /** The anchor agreed: the viewer publishes its own stream into the room. */
    @Override
    public void agreeConnect(String roomId) {
        // An agreement after the viewer cancelled, or without a request, publishes nothing.
        if (!waitingLianMaiAnswer) {
            return;
        }
        waitingLianMaiAnswer = false;
        if (lianMaiApplyPop != null) {
            lianMaiApplyPop.cancleCountDown();
            lianMaiApplyPop.dismiss();
        }
        // The published stream is named from the user id, e.g. user 123 publishes "stream-123".
        mPublishStreamID = "stream-" + com.android.yooyang.util.UserSession.getInstance(this).userId;
        // mIsPublishing is false here after a fresh link, so doPublish starts publishing.
        doPublish();
    }

    @Override
    public void refuseConnect(String roomId) {
        if (lianMaiApplyPop != null) {
            lianMaiApplyPop.cancleCountDown();
            lianMaiApplyPop.dismiss();
        }
        // The refusal is shown whether or not the popup was still open.
        miuiToastOfContent("主播拒绝了申请");
    }

    /**
     * Logs into the anchor's Zego room as audience; the streams already there are played by
     * handleAudienceLoginRoomSuccess, later ones as they are added.
     */
    @Override
    protected void doBusiness() {
        // User info is set on the engine before logging in.
        ZegoApiManager.getInstance().initUserInfo();
        // The Zego room is the live's zegoLiveId, separate from the Rong chat room id set in
        // initRoomIdAndUrl.
        zRoomId = enterLiveInfo.zegoLiveId;
        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int errorCode, String roomID) {
                // Being kicked from the room is handled like the live ending.
                onChatRoomDestroyedFinishLive();
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                handleDisconnect(errorCode, roomID);
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
                Logger2.print(":zego onReconnect, roomID:" + roomID + ", errorCode:" + errorCode, new Object[0]);
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
                Logger2.print(":zego onTempBroken, roomID:" + roomID + ", errorCode:" + errorCode, new Object[0]);
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                // An update with no streams is ignored, as is any type other than added or
                // deleted.
                if (streamList == null || streamList.length <= 0) {
                    return;
                }
                if (type == STREAM_ADDED) {
                    handleStreamAdded(streamList, roomID, false);
                } else if (type == STREAM_DELETED) {
                    handleStreamDeleted(streamList, roomID);
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            }
        });
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int state, String streamID) {
                // State 0 means playing began; any other state is handed on with its value as a
                // stop.
                if (state == 0) {
                    handlePlaySucc(streamID);
                } else {
                    handlePlayStop(state, streamID);
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality) {
                handlePlayQualityUpdate(streamID, quality);
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
                handleEndJoinLiveCommand(fromUserID, fromUserName, roomID);
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                handleVideoSizeChanged(streamID, width, height);
            }
        });
        // The login uses the audience role; streams present at login arrive in its callback.
        mZegoLiveRoom.loginRoom(zRoomId, "", ZEGO_ROLE_AUDIENCE, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                // Error code 0 means logged in.
                if (errorCode == 0) {
                    handleAudienceLoginRoomSuccess(zegoStreamInfos);
                } else {
                    handleAudienceLoginRoomFail(errorCode);
                }
            }
        });
    }

    @Override
    protected void initPublishConfigs() {
    }

    @Override
    protected void beforePublish() {
    }

    @Override
    protected void afterPublish() {
    }

    /** A viewer only publishes while linked to the anchor; the anchor's stream is played. */
    @Override
    protected void doPublish() {
        // doPublish toggles: while publishing it stops; otherwise it publishes only once
        // agreeConnect has set a stream id.
        if (mIsPublishing) {
            stopPublish();
        } else if (!TextUtils.isEmpty(mPublishStreamID)) {
            publishStream(mPublishStreamID, com.android.yooyang.util.UserSession.getDefaultInstance().userId,
                    com.android.yooyang.util.UserSession.getDefaultInstance().name, true);
        }
    }

    @Override
    protected void checkShowLiveOwnPop() {
    }

    @Override
    protected void checkTimer() {
    }

    @Override
    protected void showSendHeartPop() {
    }

    /** Following the anchor from the anchor's card in the room. */
    @Override
    protected void sendAttention() {
        // The anchor is followed through the shared action call, and attentionListener gets the
        // result.
        actionUser("attention", enterLiveInfo.getLiveUserId(), attentionListener);
    }

    @Override
    protected void onChaRoomMeassage() {
    }

    @Override
    protected void onConnected() {
    }

    @Override
    protected void onDisconnected() {
    }

    @Override
    protected void audienceCancleLianMai(RoomLiveAudienceLianMaiMessage msg) {
    }

    /** The link-mic button (with its word) shows while the anchor takes viewers' requests. */
    @Override
    protected void lianmaiIconUpdate(RoomLiveBroadcastingMessage msg) {
        ((View) findViewById(R.id.connect_btn).getParent()).setVisibility(msg.liveConnectStatus == 1 ? View.VISIBLE : View.GONE);
    }

    /** The anchor's link with another anchor, as the room info tells it: its stream plays in a link area, or stops. */
    @Override
    protected void refreshAnchor2AnchorLianmai(RefreshLiveInfo refreshLiveInfo, boolean isModifyConnectStatus) {
        // A link stream id in the room info means the anchor is linked to another anchor.
        String streamId = refreshLiveInfo.getLiveConnUserStreamId();
        if (!TextUtils.isEmpty(streamId)) {
            // A stream already in a view is not started again, so repeated refreshes with the same
            // link do nothing.
            if (!isStreamExisted(streamId)) {
                // The last argument is 1 when the room info carries a PK id and 0 otherwise.
                startPlay(false, streamId, refreshLiveInfo.getLiveConnUserId(), refreshLiveInfo.getLiveConnUserName(),
                        false, refreshLiveInfo.getLiveConnUserPullUrl(), true,
                        TextUtils.isEmpty(refreshLiveInfo.getPkId()) ? 0 : 1);
            }
            return;
        }
        // Loops over a copy, so the loop is unaffected if stopPlay changes mListViewLive.
        for (ViewLive viewLive : new java.util.ArrayList<>(mListViewLive)) {
            // With no link stream id, each small view playing an anchor-to-anchor stream is
            // stopped; the big view and guest views are left.
            if (!viewLive.ismIsBigView() && viewLive.ismIsAnchor2Anchor() && !TextUtils.isEmpty(viewLive.getStreamID())) {
                stopPlay(viewLive.getStreamID());
            }
        }
    }

    /** The anchor's new live level shows on the head bar, and as a popup to the room. */
    @Override
    protected void updateMsg(RoomLiveAnchorRatingMessage msg) {
        if (msg == null) {
            return;
        }
        if (tv_head_level_num != null) {
            tv_head_level_num.setText(String.valueOf(msg.userLevel));
        }
        // The upgrade popup is shown over the live layout.
        UserLevelHelper.INSTANCE.showLiveLevelUpgrade(this, msg.userLevel, findView(getLayoutId()));
    }

    @Override
    protected void upDataHeadBg(EnterLiveInfo enterLiveInfo) {
        if (iv_head_level_icon != null) {
            // The head bar's level icon and number come from the live level in the entered live's
            // info.
            iv_head_level_icon.setBackground(getApplicationContext().getResources().
                    getDrawable(UserLevelHelper.INSTANCE.getUserLiveLevelIconByLiveHead(enterLiveInfo.userLiveLevel)));
        }
        if (tv_head_level_num != null) {
            tv_head_level_num.setText("" + enterLiveInfo.userLiveLevel);
        }
    }

    @Override
    protected void initPlayConfigs(ViewLive playView, String streamID) {
    }

    @Override
    protected void closeLianmai(String userId, String userName, String roomId, boolean isAnchor2Anchor) {
        // Ending a link stops this viewer's publishing whatever user or room the message names.
        stopPublish();
    }

    /** A barrage costs BARRAGE_PRICE coins (the input's hint says so) unless the viewer sends them free. */
    @Override
    public boolean checkBarragePrice() {
        // With 1 coin and no free barrage the check fails and the add-coins popup opens; missing
        // live info also fails.
        if (enterLiveInfo != null && (enterLiveInfo.isFreeSendBarrage == 1 || getCoinNum() >= BARRAGE_PRICE)) {
            return true;
        }
        LiveDialogHelper.showAddCoinNumPop4AudienceActivity(this);
        return false;
    }

    /** The live is over: the viewer is told and the room is left. */
    @Override
    protected void onChatRoomDestroyedFinishLive() {
        // Posted to the main thread because this can be called from engine callbacks; the alert is
        // skipped while the activity is already finishing.
        runOnUiThread(() -> {
            dismissAllDialogs();
            if (!isFinishing()) {
                showExitAlert("直播已结束");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open input panel is collapsed first, and only a second back press leaves the room.
        if (inputPanel != null && inputPanel.collapse(true)) {
            return;
        }
        exitRoom();
    }

    private void exitRoom() {
        // The leave request runs on an io thread and its result and errors are only logged, so
        // leaving never waits on it.
        if (enterLiveInfo != null) {
            RetrofitService.getInstance().getRetrofit().create(LiveLeaveUserProtocal.API.class)
                    .liveLeave(LiveLeaveUserProtocal.getRequest(enterLiveInfo.getLiveUserId()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                    }, Throwable::printStackTrace);
        }
        // The chat room is left and the engine logged out before the screen closes.
        leaveChatRoom();
        logout();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the fling detector before the views, and the result is not
        // changed, so the views still get the touch.
        if (switchLiveDetector != null) {
            switchLiveDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initSwitchLive() {
        final HashMap<Integer, String> liveIDMap = (HashMap<Integer, String>) getIntent().getSerializableExtra(EXTRA_LIVE_ID_MAP);
        // Position -1 means none, which turns switching off just as a missing or empty map does.
        final int position = getIntent().getIntExtra(EXTRA_LIVE_POSITION, -1);
        if (liveIDMap == null || liveIDMap.isEmpty() || position < 0) {
            return;
        }
        // A fling must move at least 120dp vertically: at density 3 that is 360 px.
        final int minFling = (int) (getResources().getDisplayMetrics().density * 120);
        switchLiveDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                // A move that is more sideways than vertical is not a switch.
                if (Math.abs(dy) < minFling || Math.abs(dy) < Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                // An upward fling (dy below zero) goes to the next position and a downward one to
                // the previous, e.g. from 4 up to 5.
                int next = dy < 0 ? position + 1 : position - 1;
                String nextUserId = liveIDMap.get(next);
                // A position not in the map, as past either end, leaves the fling unhandled.
                if (TextUtils.isEmpty(nextUserId)) {
                    return false;
                }
                // This room is left before the next live opens, carrying the same map and the new
                // position.
                exitRoom();
                start(AudienceActivity2.this, nextUserId, liveIDMap, next);
                return true;
            }
        });
    }

    /** The gift button opens the gift panel, which sends the viewer's gifts and cars through this screen. */
    private void initGiftLayout() {
        giftLayout = (LiveSendGiftLayout) findViewById(R.id.live_send_gift_layout);
        // The cast picks the gift-click listener overload of setOnClickListener.
        giftLayout.setOnClickListener((LiveSendGiftLayout.OnGiftClickListener) this);
        giftLayout.setRelContinueGroup(findViewById(R.id.rel_continue_num_group));
        findViewById(R.id.gift_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.gift_btn).setOnClickListener(v -> {
            // The panel opens only once the live's info is known.
            if (enterLiveInfo == null) {
                return;
            }
            // The anchor id and balance are copied into the panel each time it opens.
            giftLayout.setLiveUserId(enterLiveInfo.getLiveUserId());
            giftLayout.setUserCoinNum(String.valueOf(enterLiveInfo.getUserCoinNum()));
            giftLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void updateGiftUI(int freeGiftNum, int freeGiftGiveNum) {
        giftLayout.updateGiftUI(freeGiftNum, freeGiftGiveNum, giftListBeanList);
    }

    /** Coins the viewer won (a red envelope snatched) join the balance the panel shows; coins sent (a negative count) leave it. */
    @Override
    public void updateAudienceCoin(String create_coin, boolean isMyCoin) {
        // Only the user's own coins count; an empty amount changes nothing.
        if (!isMyCoin || enterLiveInfo == null || TextUtils.isEmpty(create_coin)) {
            return;
        }
        // The amount is added as signed text: a balance of 100 with "-20" becomes 80, with "15"
        // becomes 115.
        setCoinNum(enterLiveInfo.getUserCoinNum() + Integer.parseInt(create_coin));
    }

    private void setCoinNum(int coins) {
        // The live's info and the panel's label always change together here.
        enterLiveInfo.setUserCoinNum(coins);
        giftLayout.setUserCoinNum(String.valueOf(coins));
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo.GiftListBean giftBean, int continumNum) {
        sendGift(giftBean, continumNum);
    }

    @Override
    public void onDonutProgressClick(GiftInfo.GiftListBean giftBean, int continumNum) {
        sendGift(giftBean, continumNum);
    }

    @Override
    public void onGetCoinClick() {
        CoinPayCentralActivity.start(this, 0);
    }

    @Override
    public int getCoinNum() {
        // No live info reads as zero coins, which fails every coin check.
        return enterLiveInfo == null ? 0 : enterLiveInfo.getUserCoinNum();
    }

    /** A car bought: the room's state again, with the coins left. */
    @Override
    public void onPayLiveCarSucceed(LiveCar liveCar, int price) {
        // The price is taken off locally, e.g. 500 coins and a 300-coin car leave 200.
        setCoinNum(getCoinNum() - price);
        refreshGuardAndUserIcons();
    }

    /**
     * Sends the gift to the anchor (live/sendGift.do), then tells the room (a RoomGiftMessage, shown
     * to the sender too); a continuous gift may follow within the panel's countdown.
     */
    private void sendGift(GiftInfo.GiftListBean gift, int num) {
        // Free gifts skip the check; a 10-coin gift sent 3 times needs 30, so with 25 coins the
        // panel is told of failure and the add-coins popup opens.
        if (gift.getIsFree() != 1 && getCoinNum() < gift.getGiftPrice() * num) {
            giftLayout.sendGiftServiceSucceed(false);
            LiveDialogHelper.showAddCoinNumPop4AudienceActivity(this);
            return;
        }
        RetrofitService.getInstance().getLiveAPI()
                .sendGift(new SendGiftRequest(enterLiveInfo.getLiveUserId(), gift.getGiftId(), num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A missing body or a non-zero result fails the send, showing the server's
                    // reason when there is a body.
                    if (bean == null || bean.result != 0) {
                        giftLayout.sendGiftServiceSucceed(false);
                        ToastUtils2.showShort(bean == null ? "赠送失败" : bean.reason);
                        return;
                    }
                    // The balance the server returns replaces the local one.
                    setCoinNum(bean.userCoinNum);
                    Message message = obtainMessage(giftMessage(gift, num));
                    // The room message is sent in the background, while the local copy is stamped
                    // with the user's id and the current time so comingMsg shows it as the user's
                    // own.
                    sendMsgInBackground(message);
                    message.setSenderUserId(UserSession.getInstance(this).userId);
                    message.setSentTime(System.currentTimeMillis());
                    comingMsg(message);
                    // The panel is told of success, and whether the gift can be sent again as a
                    // continuous gift.
                    giftLayout.sendGiftServiceSucceed(gift.getIsContinuity() == 1);
                }, e -> {
                    e.printStackTrace();
                    giftLayout.sendGiftServiceSucceed(false);
                    ToastUtils2.showShort("赠送失败");
                });
    }

    private RoomGiftMessage giftMessage(GiftInfo.GiftListBean gift, int num) {
        // The message carries the gift's details, the count sent and the sender's member levels,
        // read from MemberInfoUtil when it is built.
        RoomGiftMessage m = new RoomGiftMessage();
        m.setGiftID(gift.getGiftId());
        m.setGiftName(gift.getGiftName());
        m.setTextContent("送给主播");
        m.setGiftFileName(gift.getGiftFileName());
        m.setGiftIntervalTimeAndroid(gift.getGiftIntervalTimeAndroid());
        m.setContinueNum(num);
        m.setIsContinuity(gift.getIsContinuity());
        m.setIsAnimation(gift.getIsAnimation());
        m.setRandomType(gift.getRandomType());
        m.setUserLevel(MemberInfoUtil.getInstance().getMemberVipInfo().userLevel);
        m.setVipLevel(MemberInfoUtil.getInstance().getMemberVipInfo().getMemberLevel());
        m.setIsMaxVip(MemberInfoUtil.getInstance().getMemberVipInfo().isMaxVip);
        return m;
    }
}
