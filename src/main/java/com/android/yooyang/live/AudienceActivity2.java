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
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage;
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.RefreshLiveInfo;
import com.android.yooyang.live.zego.BaseZegoLiveActivity;
import com.android.yooyang.live.zego.ViewLive;
import com.android.yooyang.live.zego.ZegoApiManager;
import com.android.yooyang.util.Logger2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

/**
 * The viewer's side of a live room: logs into the anchor's Zego room as audience and plays the
 * streams in it (the anchor's and a linked guest's or PK rival's), with the chat, gifts, red
 * packets and guard of LivePlayerBaseActivity2. Opened with the anchor's user id; when opened from
 * a list of lives (liveIDMap, position), a vertical fling goes on to the next or previous live.
 */
public class AudienceActivity2 extends BaseZegoLiveActivity implements RequestJoinLiveListener {

    private static final String EXTRA_LIVE_ID_MAP = "EXTRA_LIVE_ID_MAP";
    private static final String EXTRA_LIVE_POSITION = "EXTRA_LIVE_POSITION";
    /** Zego's role number of a viewer. */
    private static final int ZEGO_ROLE_AUDIENCE = 2;
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;

    private ImageView iv_head_level_icon;
    private TextView tv_head_level_num;
    private GestureDetector switchLiveDetector;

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
        liveView = (ViewLive) findViewById(R.id.live_view);
        controlLayout = (ViewGroup) findView(R.id.control_layout);
        iv_head_level_icon = (ImageView) findViewById(R.id.iv_head_level_icon);
        tv_head_level_num = (TextView) findViewById(R.id.tv_head_level_num);
        View close = findViewById(R.id.close_btn);
        if (close != null) {
            close.setOnClickListener(v -> exitRoom());
        }
        if (master_head != null) {
            master_head.setOnClickListener(v -> {
                if (enterLiveInfo != null && !TextUtils.isEmpty(enterLiveInfo.getLiveUserId())) {
                    showLiveUserPop(enterLiveInfo.getLiveUserId(), "主播头像");
                }
            });
        }
        initSwitchLive();
    }

    @Override
    protected void initRoomIdAndUrl() {
        roomId = enterLiveInfo.getRongChatRoomId();
        url = enterLiveInfo.getRtmpPullUrl();
    }

    @Override
    protected void initParam(int type) {
        initZego(type);
        initZegoViews();
        doBusiness();
    }

    @Override
    protected void initZegoViews() {
        if (liveView != null) {
            liveView.setFromLive(false);
            liveView.setActivityHost(this);
            liveView.setZegoLiveRoom(mZegoLiveRoom);
            liveView.setIsLive(false);
            this.mListViewLive.add(this.liveView);
        }
        initViewList(liveView, false);
        findViewById(R.id.connect_btn).setOnClickListener(v -> showLianMaiApply());
        lianmaiIconUpdate(new RoomLiveBroadcastingMessage(enterLiveInfo.liveConnectStatus));
    }

    private com.android.yooyang.live.view.popwindow.AudiencePopWindow lianMaiApplyPop;

    /** The link-mic popup: the viewer asks the anchor through the engine and waits for the answer. */
    private void showLianMaiApply() {
        com.android.yooyang.util.UserSession me = com.android.yooyang.util.UserSession.getInstance(this);
        lianMaiApplyPop = new com.android.yooyang.live.view.popwindow.AudiencePopWindow(this,
                new com.android.yooyang.live.model.AudiencePopInfo(me.userId, me.name, 1, me.pushId, 0, 1, 0, false,
                        com.android.yooyang.live.view.popwindow.AudiencePopWindow.Companion.getLIAN_MAI_NO_PEOPLE_APPLICATION(),
                        0, me.pushId, false));
        lianMaiApplyPop.setPostClickListner(new com.android.yooyang.view.NoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                lianMaiApplyPop.setCanclePostClickListner(new com.android.yooyang.view.NoMultiClickListener() {
                    @Override
                    public void onNoMultiClick(View v) {
                        lianMaiApplyPop.dismiss();
                    }
                });
                lianMaiApplyPop.updateUIForWaitPost();
                requestJoinLive(zRoomId, AudienceActivity2.this);
            }
        });
        lianMaiApplyPop.showAtLocation((View) findViewById(getLayoutId()), android.view.Gravity.CENTER, 0, 0);
    }

    /** The anchor agreed: the viewer publishes its own stream into the room. */
    @Override
    public void agreeConnect(String roomId) {
        if (lianMaiApplyPop != null) {
            lianMaiApplyPop.cancleCountDown();
            lianMaiApplyPop.dismiss();
        }
        mPublishStreamID = "stream-" + com.android.yooyang.util.UserSession.getInstance(this).userId;
        doPublish();
    }

    @Override
    public void refuseConnect(String roomId) {
        if (lianMaiApplyPop != null) {
            lianMaiApplyPop.cancleCountDown();
            lianMaiApplyPop.dismiss();
        }
        miuiToastOfContent("主播拒绝了申请");
    }

    /**
     * Logs into the anchor's Zego room as audience; the streams already there are played by
     * handleAudienceLoginRoomSuccess, later ones as they are added.
     */
    @Override
    protected void doBusiness() {
        ZegoApiManager.getInstance().initUserInfo();
        zRoomId = enterLiveInfo.zegoLiveId;
        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int errorCode, String roomID) {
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
        mZegoLiveRoom.loginRoom(zRoomId, "", ZEGO_ROLE_AUDIENCE, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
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

    /** The link-mic button shows while the anchor takes viewers' requests. */
    @Override
    protected void lianmaiIconUpdate(RoomLiveBroadcastingMessage msg) {
        findViewById(R.id.connect_btn).setVisibility(msg.liveConnectStatus == 1 ? View.VISIBLE : View.GONE);
    }

    /** The anchor's link with another anchor, as the room info tells it: its stream plays in a link area, or stops. */
    @Override
    protected void refreshAnchor2AnchorLianmai(RefreshLiveInfo refreshLiveInfo, boolean isModifyConnectStatus) {
        String streamId = refreshLiveInfo.getLiveConnUserStreamId();
        if (!TextUtils.isEmpty(streamId)) {
            if (!isStreamExisted(streamId)) {
                startPlay(false, streamId, refreshLiveInfo.getLiveConnUserId(), refreshLiveInfo.getLiveConnUserName(),
                        false, refreshLiveInfo.getLiveConnUserPullUrl(), true,
                        TextUtils.isEmpty(refreshLiveInfo.getPkId()) ? 0 : 1);
            }
            return;
        }
        for (ViewLive viewLive : new java.util.ArrayList<>(mListViewLive)) {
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
        UserLevelHelper.INSTANCE.showLiveLevelUpgrade(this, msg.userLevel, findView(getLayoutId()));
    }

    @Override
    protected void upDataHeadBg(EnterLiveInfo enterLiveInfo) {
        if (iv_head_level_icon != null) {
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
        stopPublish();
    }

    @Override
    public boolean checkBarragePrice() {
        return false;
    }

    /** The live is over: the viewer is told and the room is left. */
    @Override
    protected void onChatRoomDestroyedFinishLive() {
        runOnUiThread(() -> {
            dismissAllDialogs();
            if (!isFinishing()) {
                showExitAlert("直播已结束");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            return;
        }
        exitRoom();
    }

    private void exitRoom() {
        leaveChatRoom();
        logout();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (switchLiveDetector != null) {
            switchLiveDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initSwitchLive() {
        final HashMap<Integer, String> liveIDMap = (HashMap<Integer, String>) getIntent().getSerializableExtra(EXTRA_LIVE_ID_MAP);
        final int position = getIntent().getIntExtra(EXTRA_LIVE_POSITION, -1);
        if (liveIDMap == null || liveIDMap.isEmpty() || position < 0) {
            return;
        }
        final int minFling = (int) (getResources().getDisplayMetrics().density * 120);
        switchLiveDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) < minFling || Math.abs(dy) < Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                int next = dy < 0 ? position + 1 : position - 1;
                String nextUserId = liveIDMap.get(next);
                if (TextUtils.isEmpty(nextUserId)) {
                    return false;
                }
                exitRoom();
                start(AudienceActivity2.this, nextUserId, liveIDMap, next);
                return true;
            }
        });
    }
}
