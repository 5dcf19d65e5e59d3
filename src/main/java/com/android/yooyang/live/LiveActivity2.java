/*
 * Runs the broadcaster's own live room on top of BaseZegoLiveActivity: it logs into a Zego room,
 * publishes the local stream, plays other anchors' streams when a connection or PK is accepted,
 * and shows the end-of-live statistics. Work starts in initParam, which binds the views, registers
 * the Zego callbacks in doBusiness and then asks for permissions, whose grant handler starts
 * publishing. Connection requests arrive either from the Zego join-live callback or from IM
 * messages, are shown in popups, and are answered through preLiverHandleConnect and the server's
 * liverHandleConnect call. zegoQueue, hasJoinedUsers, fromUserNameList, mListViewLive and
 * enterLiveInfo are shared across these paths, so every start or stop of a stream updates them
 * together. The end of a live goes through logoutChatRoom or the onChatRoomDestroyed handlers,
 * which stop publishing, call the stop-live service and fill the finish layout.
 */
package com.android.yooyang.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.BaseWebViewActivity;
import com.android.yooyang.activity.SimpleWebActivity;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.im.RongIM;
import com.android.yooyang.im.message.RoomBreakRoomMessage;
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.android.yooyang.im.message.RoomLianMaiRefuseToAnswerMessage;
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage;
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage;
import com.android.yooyang.im.message.RoomLiveCharmLevelMessage;
import com.android.yooyang.im.message.RoomLiveLianMaiEndMessage;
import com.android.yooyang.im.message.RoomLiveRequestLianMaiMessage;
import com.android.yooyang.im.message.RoomNotiyMessage;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.model.AudiencePopInfo;
import com.android.yooyang.live.model.CheckLiveConnectStatusInfo;
import com.android.yooyang.live.model.EndOrRestartPopInfo;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.GetConnectUserInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.model.LiveConnectLiveInfo;
import com.android.yooyang.live.model.LiverHandleConnectInfo;
import com.android.yooyang.live.model.PKInvitePopInfo;
import com.android.yooyang.live.model.RefreshLiveInfo;
import com.android.yooyang.live.model.StopLiveInfo;
import com.android.yooyang.live.model.ZegoStreamPullInfo;
import com.android.yooyang.live.net.CheckLiveConnectStatusRequest;
import com.android.yooyang.live.net.GetPKUserListRequest;
import com.android.yooyang.live.net.GetRandomUserPkInfo;
import com.android.yooyang.live.net.GetUserLiveListInfo;
import com.android.yooyang.live.net.InviteAnchorInfo;
import com.android.yooyang.live.net.LiveConnectLiveRequest;
import com.android.yooyang.live.net.LiverHandleConnectRequest;
import com.android.yooyang.live.net.SetLiveConnectStatusRequest;
import com.android.yooyang.live.net.SetLiveUserCoverPicMD5Info;
import com.android.yooyang.live.net.SetLiveUserCoverPicMD5Request;
import com.android.yooyang.live.net.UserCancelConnectLiveRequest;
import com.android.yooyang.live.permission.MPermission;
import com.android.yooyang.live.permission.annotation.OnMPermissionDenied;
import com.android.yooyang.live.permission.annotation.OnMPermissionGranted;
import com.android.yooyang.live.permission.annotation.OnMPermissionNeverAskAgain;
import com.android.yooyang.live.permission.util.MPermissionUtil;
import com.android.yooyang.live.protocol.StopLiveService;
import com.android.yooyang.live.view.popwindow.AnchorToAnchorLianmaiPop;
import com.android.yooyang.live.view.popwindow.AudiencePopWindow;
import com.android.yooyang.live.view.popwindow.EndOrRestartPKPopWindow;
import com.android.yooyang.live.view.popwindow.InviteAnchorPop;
import com.android.yooyang.live.view.popwindow.LiveLianMaiPopWindow;
import com.android.yooyang.live.view.popwindow.LivePKPopupWindow;
import com.android.yooyang.live.zego.BaseZegoLiveActivity;
import com.android.yooyang.live.zego.ViewLive;
import com.android.yooyang.live.zego.ZegoApiManager;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.response.BaseResponse;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.PicassoImageLoader;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.StateCodeToLogHelper;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.BarUtils;
import com.android.yooyang.utilcode.util.ToastUtils;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.android.yooyang.view.MarqueeText;
import com.android.yooyang.view.NoMultiClickListener;
import com.android.yooyang.view.SocialGuideView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.laifeng.sopcastsdk.configuration.CameraConfiguration;
import com.laifeng.sopcastsdk.configuration.VideoConfiguration;
import com.laifeng.sopcastsdk.stream.packer.rtmp.RtmpPacker;
import com.laifeng.sopcastsdk.utils.SopCastLog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fields such as zegoQueue, hasJoinedUsers, mListViewLive, enterLiveInfo and mZegoLiveRoom are not
 * declared in this class, so they come from BaseZegoLiveActivity; this class only overrides its
 * hooks and adds the broadcaster's popups and finish screen.
 */
public class LiveActivity2 extends BaseZegoLiveActivity {

    /**
     * These two values are passed as the isPK argument of preLiverHandleConnect and
     * newLiverHandleConnect: with PK_CLOSE a non-empty connectLiveRoomId is required, with PK_OPEN
     * a non-empty pkId is required, and the call returns silently if the required id is missing.
     * They are also passed as the exit type to cancelConnectLive.
     */
    public static final int PK_CLOSE = 0; //关闭PK请求过来的邀请；
    public static final int PK_OPEN = 1;  //正常处理PK邀请；

    public static final int INVITE_ANCHOR_EVENT = -10001;
    /**
     * Request code shared by startPickCoverPic and onActivityResult, so both sides pick out the
     * cover-image result.
     */
    public static final int RESULT_FOR_PICK_IMAGE = 0x65;

    private static final String TAG = "LiveActivity2";
    /**
     * Requested together by requestLivePermission; the denial handlers query the same array to
     * list which entries were refused.
     */
    private static final String[] LIVE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE"};

    /**
     * Links requestLivePermission to the three annotated callbacks below; MPermission routes the
     * result to them by this code.
     */
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    /**
     * startLive returns without requesting permissions while this is true.
     */
    private boolean disconnected = false;
    /**
     * Set true only after doPublish succeeds in onLivePermissionGranted and cleared when the live
     * ends; it decides whether back, close and disconnect go through logoutChatRoom (finish
     * screen) or exitChatRoom (leave at once).
     */
    private boolean isStartLive = false;
    private boolean isFinishLive;
    private int reConnectionCount = 2;
    private int mCurrentBps;
    /**
     * Sequence number from the latest Zego join-live request; beingLianMai and
     * liveLianMaiRefuseEvent answer that request by passing it to respondJoinLiveReq.
     */
    private int mSeq;
    private String mRoomID;
    private boolean userFilter;
    /**
     * Holds the single image path chosen in the album screen; onActivityResult clears it before
     * adding, so setLiveUserCoverPicMD5 uploads exactly one file.
     */
    private final ArrayList<String> pickImageList = new ArrayList<>();
    private VideoConfiguration mVideoConfiguration;

    private TextView ctv_live_user_cover_pic;
    private ImageView card_icon;
    private ImageView iv_user_header_bg;
    private ImageButton switchBtn;
    private TextView cancel;
    private TextView submit;
    private TextView tv_income;
    private ImageButton share_btn;
    private ImageButton pk_btn;
    private View close_btn;
    private TextView tvUserName;
    private TextView tv_net;
    private TextView tv_prepare_score;
    private TextView tv_prepare_score_desc;
    private TextView tv_score;
    private TextView tv_score_desc;
    private TextView tv_live_tips;
    private ImageView iv_score;
    private ViewGroup liveFinishLayout;
    private ViewGroup livePrepareFinishLayout;
    private TextView tv_finish_live_coin_count;
    private TextView tv_finish_live_user_count;
    private TextView tv_popularity;
    private View tv_finish_live;
    private Chronometer tv_live_time;
    private Chronometer master_timer;
    private Button endLive;
    private RelativeLayout rl_iv_lian_mai_icon;
    private ConstraintLayout cl_pk_result;
    private ImageButton connect_btn;
    private TextView pk_count;
    private TextView pk_win_count;
    private TextView pk_lose_count;
    private TextView pk_draw_count;
    private View view_pk_divider;
    /**
     * Preferences file "young", used only to remember whether each guide overlay has already been
     * shown.
     */
    private SharedPreferences sp;

    @Override
    protected int getLiveTimes() {
        return 10000;
    }


    @Override protected boolean isLiveOwn() {
        return true;
    }

    @Override
    protected void doBusiness() {
        ZegoApiManager.getInstance().initUserInfo();

        /** 进入直播游戏房间 */
        zRoomId = enterLiveInfo.zegoLiveId;
        Logger2.print(UserSession.getDefaultInstance().userId, new Object[0]);
        // On error code 0 the own stream from enterLiveInfo is published with preview; any other
        // code goes to handleAnchorLoginRoomFail. The error helper receives the code in both
        // cases.
        mZegoLiveRoom.loginRoom(zRoomId, "", 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorCode == 0) {
                    pushInAnchor(enterLiveInfo.zegoLiveStreamId,true);
                } else {
                    handleAnchorLoginRoomFail(errorCode);
                }
                StateCodeToLogHelper.Companion.showNetworkOrRoomError(errorCode);
            }
        });

        this.mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public AuxData onAuxCallback(int expectDataLength) {
                return handleAuxCallback(expectDataLength);
            }

            @Override
            public void onPublishStateUpdate(int state, String streamID, HashMap<String, Object> info) {
                if (state == 0) {
                    handlePublishSucc(streamID, info);
                } else {
                    stopPushInAnchor(state, streamID);
                }
                StateCodeToLogHelper.Companion.handleLivePushError(state);
            }

            @Override
            public void onJoinLiveRequest(int seq, String userID, String userName, String roomID) {
                mSeq = seq;
                mFromUserID = userID;
                mFromUserName = userName;
                mRoomID = roomID;
                RoomLiveRequestLianMaiMessage rl = new RoomLiveRequestLianMaiMessage();
                rl.userID = userID;
                rl.setUserName(mFromUserName);
                rl.roomID = mRoomID;
                rl.isPk = 0;
                rl.pkId = "";

                handleJoinLiveRequest(seq, rl, false);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoStreamQuality zegoStreamQuality) {
                handlePublishQualityUpdate(streamID, zegoStreamQuality.quality, zegoStreamQuality.videoFPS, zegoStreamQuality.videoBitrate);
                ViewLive viewLive = getViewLiveByStreamID(streamID);
                if (viewLive != null) {
                    if (viewLive.getVisibility() != View.VISIBLE) {
                        if (zegoStreamQuality.videoFPS != 0 || zegoStreamQuality.videoBitrate != 0) {
                            viewLive.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }
        });
        this.mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {


            @Override
            public void onKickOut(int errorCode, String roomID) {

            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                handleDisconnect(errorCode, roomID);

                if (isStartLive && liveView != null) {
                    logoutChatRoom();

                    if (liveFinishLayout.getVisibility() == View.VISIBLE) {
                        submit.setVisibility(View.GONE);
                    }
                } else {

                    exitChatRoom();
                }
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
                switch (type) {
                    case 2001: // 新增流
                        if (streamList != null && streamList.length > 0) {
                            // Each added stream is recorded in streamIdList and played as an
                            // anchor-to-anchor stream with no pull address; after the loop open
                            // popups close and, when LIAN_MAI_FLAG is 0 or 1, the success text is
                            // shown.
                            for (int i = 0; i < streamList.length; ++i) {
                                Logger2.print(streamList[i].userName + ": added stream(" + streamList[i].streamID + ")", new Object[0]);
                                ZegoStreamInfo info = streamList[i];
                                streamIdList.add(info.streamID);
                                playInAnchor(false, info.streamID, info.userID, info.userName, true, "", false);
                            }
                        }
                        closePopupWindow();
                        if (LIAN_MAI_FLAG == 0 || LIAN_MAI_FLAG == 1) {
                            liveLianMaiCancelEvent("连麦成功");
                        }
                        break;
                    case 2002: // 删除流
                        if (streamList != null && streamList.length > 0) {
                            for (int i = 0; i < streamList.length; i++) {
                                Logger2.debug("ZegoConstants.StreamUpdateType.Deleted");
                                Logger2.print(streamList[i].userName + ": deleted stream(" + streamList[i].streamID + ")", new Object[0]);
                                // stopPlayInAnchor also drops the user from hasJoinedUsers and
                                // pops the queue head for that user, so no separate bookkeeping is
                                // needed here.
                                stopPlayInAnchor(streamList[i].userID, streamList[i].streamID);

                            }
                        }
                        if (LIAN_MAI_FLAG == 0) {
                            showMiuiToast("连麦结束");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }
        });
        this.mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int state, String streamID) {
                if (state == 0) {
                    handlePlaySucc(streamID);
                } else {
                    if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                        ViewLive viewLive = getViewLiveByStreamID(streamID);

                        if (viewLive != null && viewLive.getUserId() != null && !TextUtils.isEmpty(viewLive.getUserId())) {

                            stopPlayInAnchor(viewLive.getUserId(), streamID);
                        }

                    } else {
                        getSmallViewLive(mListViewLive).showPKConnectError();
                    }
                }
                StateCodeToLogHelper.Companion.handlePushError(state);
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality zegoStreamQuality) {
                handlePlayQualityUpdate(streamID, zegoStreamQuality);

                ViewLive viewLive = getViewLiveByStreamID(streamID);

                if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                    if (viewLive != null) {

                        if (viewLive.getVisibility() != View.VISIBLE) {
                            if (zegoStreamQuality.videoFPS != 0 || zegoStreamQuality.videoBitrate != 0 || zegoStreamQuality.audioBitrate != 0) {
                                viewLive.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (viewLive != null) {
                    viewLive.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                    if (zegoStreamQuality.videoFPS == 0 && zegoStreamQuality.audioBitrate == 0) {
                        refreshConut++;
                    } else {
                        refreshConut = 0;
                    }
                    if (refreshConut >= 10) {
                        cancelConnectLive(mConnectLiveRoomId, streamID, null);
                    }
                } else {
                    // During a PK a silent update only toggles the small view's error overlay; it
                    // never cancels the connection.
                    if (zegoStreamQuality.videoFPS == 0 && zegoStreamQuality.audioBitrate == 0) {
                        getSmallViewLive(mListViewLive).showPKConnectError();
                    } else {
                        getSmallViewLive(mListViewLive).hidePKConnectError();
                    }
                }


            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {
                handleVideoSizeChanged(streamId, width, height);
            }
        });
        this.mZegoLiveRoom.setZegoAudioPrepCallback(new IZegoAudioPrepCallback() {
            @Override
            public void onAudioPrep(ByteBuffer data, int dataLen, int sampleRate, int channelCnt, ByteBuffer newData) {
                if (data != null && newData != null) {
                    //主要使用这个方法把数据切割一下，多了无用数据
                    data.position(0);
                    newData.position(0);
                    newData.limit(dataLen);
                    newData.put(data);
                }
            }
        });
    }


    @Override
    protected void doPublish() {
        if (mIsPublishing) { // 当前正在直播
            stopPushInAnchor(1, mPublishStreamID);
        } else { // 当前没有推流
            pushInAnchor(mPublishStreamID, true);
        }
    }

    /**
     * Returns without publishing if the id is empty or already shown. When no ViewLive is free, it
     * frees one by stopping whatever that view plays or publishes; if none can be reclaimed,
     * nothing is published.
     */
    private void pushInAnchor(String publishStreamID, boolean needPreview) {
        if (TextUtils.isEmpty(publishStreamID)) {
            return;
        }
        if (isStreamExisted(publishStreamID)) {
            return;
        }
        if (getFreeViewLive() == null) {
            ViewLive busyViewLive = getViewLiveNoLive();
            if (busyViewLive == null) {
                return;
            }
            if (!busyViewLive.isFree() && busyViewLive.isPlayView()) {
                stopPlayInAnchor(busyViewLive.getUserId(), busyViewLive.getStreamID());
            } else if (!busyViewLive.isFree() && busyViewLive.isPublishView()) {
                stopPushInAnchor(1, busyViewLive.getStreamID());
            }
        }
        mPublishTitle = UserSession.getDefaultInstance().name + " is coming";
        // mPublishStreamID is set before publishing so later stop calls (doPublish, destropPush,
        // onChatRoomDestroyedFinishLiveBy2) target this stream.
        this.mPublishStreamID = publishStreamID;
        publishStream(publishStreamID, UserSession.getDefaultInstance().userId, UserSession.getDefaultInstance().name, needPreview);
    }

    @Override
    protected boolean isWifi() {
        return true;
    }

    @Override
    protected void initPlayConfigs(ViewLive viewLive, String streamID) {
    }

    @Override
    protected void beforePublish() {

    }

    @Override
    protected void initRoomIdAndUrl() {
        // The chat room id and push url come straight from the EnterLiveInfo this screen was
        // opened with.
        roomId = enterLiveInfo.getRongChatRoomId();
        url = enterLiveInfo.getAliPushUrl();
    }

    @Override
    protected void onChaRoomMeassage() {

    }

    @Override
    protected void afterPublish() {
    }

    @Override
    protected void initPublishConfigs() {
        mPublishFlag = 2;
        // The mix stream id is the publish id with a "mix-" prefix, e.g. publish id "abc" gives
        // "mix-abc".
        mMixStreamID = "mix-" + mPublishStreamID;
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
    protected void initZegoViews() {
        liveView = (ViewLive) findView(R.id.live_view);

        if (enterLiveInfo != null) {
            int liveOrVideo = getIntent().getIntExtra("EXTRA_LIVE_TYPE", 1);
            if (liveOrVideo == 1) {
                liveView.settingAudioLayoutOfBigLiveView(1,
                        !TextUtils.isEmpty(enterLiveInfo.getCoverPicMD5()) ?
                        enterLiveInfo.getCoverPicMD5() : "");
            } else {
                liveView.settingAudioLayoutOfBigLiveView(0,
                        !TextUtils.isEmpty(enterLiveInfo.getCoverPicMD5()) ?
                                enterLiveInfo.getCoverPicMD5() : "");
            }
        }

        if (liveView != null) {
            liveView.setFromLive(true);
            liveView.setActivityHost(this);
            liveView.setZegoLiveRoom(mZegoLiveRoom);
            liveView.setIsLive(true);
            // Adding liveView to mListViewLive lets the loops in this class that walk
            // mListViewLive (cover updates, the image-pick result) reach the broadcaster's own
            // view.
            this.mListViewLive.add(this.liveView);
        }
        initViewList(liveView, true);
    }

    @Override
    protected void findViews() {
        super.findViews();
        liveView = (ViewLive) findViewById(R.id.live_view);
        tv_net = (TextView) findView(R.id.tv_net);
        tv_net.setVisibility(View.GONE);
        close_btn = findView(R.id.close_btn);
        switchBtn = (ImageButton) findViewById(R.id.switch_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        pk_btn = (ImageButton) findViewById(R.id.pk_btn);
        controlLayout = (ViewGroup) findView(R.id.control_layout);
        liveFinishLayout = (ViewGroup) findView(R.id.layout_prepare_live_finish);
        tv_finish_live = findView(R.id.tv_finish_live);
        tv_finish_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChatRoom();
            }
        });
        tv_score = (TextView) findViewById(R.id.tv_prepare_score);
        tv_score_desc = (TextView) findViewById(R.id.tv_prepare_score_desc);
        tv_live_tips = (TextView) findViewById(R.id.tv_live_tips);
        iv_score = (ImageView) findViewById(R.id.iv_score);
        master_timer = (Chronometer) findView(R.id.master_timer);
        tv_finish_live_coin_count = (TextView) findView(R.id.tv_popularity_tittle);
        tv_finish_live_user_count = (TextView) findView(R.id.tv_popularity);
        iv_head_level_icon = (ImageView) findView(R.id.iv_head_level_icon);
        tv_head_level_num = (TextView) findView(R.id.tv_head_level_num);
        rl_iv_lian_mai_icon = (RelativeLayout) findView(R.id.rl_iv_lian_mai_icon);
        rl_iv_lian_mai_icon.setVisibility(View.GONE);
        connect_btn = (ImageButton) findView(R.id.connect_btn);
        iv_lian_mai_open_icon = (ImageView) findView(R.id.iv_lian_mai_open_icon);
        iv_lian_mai_open_icon_bg = (ImageView) findView(R.id.iv_lian_mai_open_icon_bg);
        iv_lian_mai_on_icon = (ImageView) findView(R.id.iv_lian_mai_on_icon);
        // The icon container's width is read from its layout params here, before any animation
        // runs; builderAnimatorSet grows it to one and a half times this value and endAnimatorSet
        // restores it.
        rlLianMaiWidth = rl_iv_lian_mai_icon.getLayoutParams().width;
        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connecting to another anchor is refused while a PK id is set; otherwise the
                // server is asked for the current connect status before any popup opens.
                if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) { //已开启PK
                    ToastUtils2.showShort("连麦请先断开PK");
                    return;
                }
                checkLiveConnectStatusForAnchor2Anchor();

            }
        });
        mt_lian_mai_wait_name = (MarqueeText) findView(R.id.mt_lian_mai_wait_name);
        mt_lian_mai_wait_name.setVisibility(View.GONE);
        card_icon = (ImageView) findView(R.id.user_icon);
        iv_user_header_bg = (ImageView) findView(R.id.iv_user_header_bg);
        charm_num = (ImageView) findView(R.id.user_img);
        tv_income = (TextView) findView(R.id.tv_popularity_tittle);
        tv_live_time = (Chronometer) findView(R.id.tv_live_time);
        cancel = (TextView) findView(R.id.cancel);
        submit = (TextView) findView(R.id.submit);
        tvUserName = (TextView) findView(R.id.textView_name);
        ctv_live_user_cover_pic = (TextView) findView(R.id.ctv_live_user_cover_pic);
        cl_pk_result = (ConstraintLayout) findView(R.id.cl_live_pk_result);
        view_pk_divider = findView(R.id.divider_pk);
        pk_count = (TextView) findView(R.id.tv_pk_count);
        pk_win_count = (TextView) findView(R.id.tv_pk_win_count);
        pk_lose_count = (TextView) findView(R.id.tv_pk_lose_count);
        pk_draw_count = (TextView) findView(R.id.tv_pk_draw_count);

        iv_treasure_chest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.INSTANCE.startTreasureChest(LiveActivity2.this);
            }
        });

        ctv_live_user_cover_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickCoverPic();
            }
        });

        // Type 1 hides the camera switch and shows the cover-picture button; any other type does
        // the reverse.
        if (getIntent().getIntExtra("EXTRA_LIVE_TYPE", 1) == 1) {
            switchBtn.setVisibility(View.GONE);
            ctv_live_user_cover_pic.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            ctv_live_user_cover_pic.setVisibility(View.GONE);
        }

        sp = getSharedPreferences("young", Context.MODE_PRIVATE);
    }

    @Override
    protected boolean liveFinishVisi() {
        // Tells the base class whether the end-of-live layout is on screen.
        return liveFinishLayout.getVisibility() == View.VISIBLE;
    }


    @Override
    protected String getLoadProgressText() {
        return getApplicationContext().getResources().getString(R.string.live_start_play);
    }


    public RxBus getRxBus() {
        return rxBus;
    }

    /**
     * Busy flag for setLiveConnectStatus so only one status change is in flight; it is cleared in
     * both onNext and onError.
     */
    private Boolean isLianMai = false;

    /**
     * Nothing is sent without a live room id. Only result 0 is acted on: isConnect 1 opens the
     * checkbox popup from checkBoxClickEvent, any other value opens the anchor-to-anchor popup
     * with the broadcaster's level and the allowed level; other results and errors only log.
     */
    private void checkLiveConnectStatusForAnchor2Anchor() {
        if (enterLiveInfo == null ||
                TextUtils.isEmpty(enterLiveInfo.getLiveRoomId())) {
            return;
        }
        RetrofitService.Companion.getInstance().getLiveAPI().checkLiveConnectStatus(
                new CheckLiveConnectStatusRequest(enterLiveInfo.getLiveRoomId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckLiveConnectStatusInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CheckLiveConnectStatusInfo checkLiveConnectStatusInfo) {
                        if (checkLiveConnectStatusInfo.result == 0) {
                            if (checkLiveConnectStatusInfo.isConnect == 1) {
                                checkBoxClickEvent();
                            } else {
                                showAnchorLianmaiPop(checkLiveConnectStatusInfo.uLiveLevel,
                                        checkLiveConnectStatusInfo.allowLiveConnLevel);
                            }

                        }
                    }
                });
    }

    /**
     * One dialog is reused for every tick of the countdown; it is set to null when dismissed,
     * which the tick handler reads as the sign to stop the countdown.
     */
    private AlertDialog showLianmaiDialog = null;

    private Subscription countDownSub = null;

    /**
     * Unsubscribes and clears the countdown so a stale timer cannot touch a new dialog.
     */
    private void cancleCountDown(){
        if (countDownSub != null){
            countDownSub.unsubscribe();
            countDownSub = null;
        }
    }

    /**
     * 显示倒计时弹窗
     *
     * @param downCount 倒计时时长，s
     */
    private void showLianmaiAlert(final int downCount) {
        if (showLianmaiDialog == null)
            showLianmaiDialog = new AlertDialog.Builder(this, R.style.AlertDialogHasTitle)
                    .setTitle("连麦提示").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancleCountDown();
                            dialog.dismiss();
                            showLianmaiDialog = null;
                        }
                    }).create();
        countDownSub = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .take(downCount).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (showLianmaiDialog == null){
                            cancleCountDown();
                            return;
                        }
                        Spanned spanned = Html.fromHtml("呜呜呜～进入小黑屋<br>60s后才可以再次发起申请～<br>" + "<font color='#ff0000'>(倒计时：" +  (downCount - tick) + "s)</font>");
                        showLianmaiDialog.setMessage(spanned);
                        if (tick == 0){
                            showLianmaiDialog.show();
                            if (invitePop != null){
                                invitePop.dismiss();
                                invitePop = null;
                            }
                        }
                        if ((downCount - tick) == 1){
                            showLianmaiDialog.dismiss();
                            showLianmaiDialog = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        cancleCountDown();
                    }
                });
    }

    /**
     * The checkbox switches whether connection requests are accepted, each time with a freshly
     * inflated toast view; the invite button opens the anchor list with the allowed level and ispk
     * 0.
     */
    protected void showAnchorLianmaiPop(final int uLiveLevel,final int allowAnchorConnLevel){
        //主播连麦邀请
        anchorToAnchorLianmaiPop = new AnchorToAnchorLianmaiPop(this,uLiveLevel,allowAnchorConnLevel,enterLiveInfo.liveConnectStatus)
                .setCheckBoxClickListner(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_lian_mai_toast_layout, null);
                        TextView tips = (TextView) view.findViewById(R.id.toast_text);
                        if (isChecked) {
                            setLiveConnectStatus(1, view, tips);

                        } else {
                            setLiveConnectStatus(0, view, tips);
                        }
                    }
                })
                .setInvateClickListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInviteAnchorList(allowAnchorConnLevel,0);
                    }
                });

        anchorToAnchorLianmaiPop.setOutsideTouchable(true);
        fitPopupWindowOverStatusBar(true, anchorToAnchorLianmaiPop);
        anchorToAnchorLianmaiPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * A second call while one is pending only shows a toast. Only result 0 updates
     * enterLiveInfo.liveConnectStatus and the icons: status 1 shows the open icon, status 0 falls
     * back to upDataLianMaiUI.
     */
    protected void setLiveConnectStatus(final int status, final View toastView, final TextView tipText) {
        if (isLianMai) {
            showMiuiToast("正在切换中...");
            return;
        }
        isLianMai = true;
        RetrofitService.Companion.getInstance().getLiveAPI()
                .setLiveConnectStatus(new SetLiveConnectStatusRequest(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiverHandleConnectInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isLianMai = false;
                    }

                    @Override
                    public void onNext(LiverHandleConnectInfo liverHandleConnectInfo) {
                        if (liverHandleConnectInfo.result == 0) {
                            enterLiveInfo.liveConnectStatus = status;
                            if (enterLiveInfo.liveConnectStatus == 1) {
                                iv_lian_mai_open_icon.setVisibility(View.VISIBLE);
                                iv_lian_mai_on_icon.setVisibility(View.GONE);
                                iv_lian_mai_open_icon_bg.setVisibility(View.GONE);
                                tipText.setText("已开启连麦申请");
                                ToastUtils.make(LiveActivity2.this, toastView, false, 1).show();

                            } else if (enterLiveInfo.liveConnectStatus == 0) {
                                upDataLianMaiUI();
                                tipText.setText("已关闭连麦申请");
                                ToastUtils.make(LiveActivity2.this, toastView, false, 1).show();
                            }

                        }
                        isLianMai = false;
                    }
                });
    }

    /**
     * Busy flag for setLivePKStatus; cleared on completion, error and after onNext.
     */
    private boolean PKSwitching = false;

    /**
     * On result 0 the new status is stored in enterLiveInfo, which initPKStatusPop reads to
     * pre-set its checkbox; a null or non-zero result changes nothing.
     */
    protected void setLivePKStatus(final int status, final View toastView, final TextView tipText) {
        if (PKSwitching) {
            showMiuiToast("正在切换中...");
            return;
        }
        PKSwitching = true;
        RetrofitService.Companion.getInstance().getLiveAPI()
                .setPkStatus(new SetLiveConnectStatusRequest(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        PKSwitching = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PKSwitching = false;
                    }

                    @Override
                    public void onNext(BaseResponse liverHandleConnectInfo) {
                        if (liverHandleConnectInfo.getResult() != null && liverHandleConnectInfo.getResult() == 0) {
                            enterLiveInfo.setLivePkStatus(status);
                            if (status == 1) {
                                tipText.setText("已开启PK");
                                ToastUtils.make(LiveActivity2.this, toastView, false, 1).show();

                            } else if (status == 0) {
                                tipText.setText("已关闭PK");
                                ToastUtils.make(LiveActivity2.this, toastView, false, 1).show();
                            }
                        }
                        PKSwitching = false;
                    }
                });
    }

    @Override
    public void liveRequestLianMaiMessage(RoomLiveRequestLianMaiMessage lianMaiMessage) {
        Logger2.print("liveRequestLianMaiMessage" + lianMaiMessage.toString(), new Object[0]);
        String fromUserID = lianMaiMessage.getUserID();
        String fromUserName = lianMaiMessage.getUserName();
        String roomId = lianMaiMessage.getRoomID();
        this.mFromUserID = fromUserID;
        this.mRoomID = roomId;
        this.mFromUserName = fromUserName;
        handleJoinLiveRequest(0, lianMaiMessage, true);
    }

    /**
     * Sends the broadcaster's decision to the server after the same id checks as
     * preLiverHandleConnect. On result 0 with connectUserFlag 1, an agreed request from a fan runs
     * liveLianMaiAgreeEvent (note it receives the field mConnectLiveRoomId, not the
     * connectLiveRoomId argument) and a refusal runs liveLianMaiRefuseEvent; any other flag closes
     * popups and, for a fan, shows that the fan cancelled. Agreed or cancelled anchor-to-anchor
     * requests end here.
     */
    protected void newLiverHandleConnect(final int isAgree, final String connectLiveRoomId, final int seq,
                                         final String fromUserID, final String fromUserName,
                                         final int repeat, boolean isAnchor2Anchor, int isPK, String pkId) {
        if (isPK == PK_CLOSE && TextUtils.isEmpty(connectLiveRoomId)) {
            return;
        }
        if (isPK == PK_OPEN && TextUtils.isEmpty(pkId)) {
            return;
        }
        this.mRepeat = repeat;
        RetrofitService.Companion.getInstance().getLiveAPI().liverHandleConnect(
                new LiverHandleConnectRequest(connectLiveRoomId, isAgree, isPK, pkId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiverHandleConnectInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(LiverHandleConnectInfo liverHandleConnectInfo) {
                        if (liverHandleConnectInfo.result == 0) {
                            if (liverHandleConnectInfo.connectUserFlag == 1) {
                                if (isAgree == 1) {
                                    if (isAnchor2Anchor) {
                                        return;
                                    } else {
                                        liveLianMaiAgreeEvent(fromUserName, fromUserID, seq, repeat, mConnectLiveRoomId);
                                    }
                                } else {
                                    liveLianMaiRefuseEvent(seq, repeat, isAnchor2Anchor);
                                }
                            } else {
                                closePopupWindow();
                                if (isAnchor2Anchor) {
                                    return;
                                } else {
                                    liveLianMaiCancelEvent("粉丝已取消连麦");
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void multipleWheatCreatePopupWindow(int uLiveLevel, int uLevel, boolean isAnchor2Anchor) {
        if (LIAN_MAI_FLAG == 1 && lian_mai_flag_boolean) {
            String name = "";
            // Takes the name of the last ViewLive that is not the current user; it is used in the
            // agree dialog's message.
            if (mListViewLive.size() > 0) {
                ViewLive liveView1;
                for (int i = 0; i < mListViewLive.size(); i++) {
                    liveView1 = mListViewLive.get(i);
                    if (!TextUtils.equals(liveView1.getUserId(), UserSession.getDefaultInstance().userId)) {
                        name = liveView1.getUserName();
                    }
                }
            }
            // The popup is built only when none exists; it receives the seconds the request has
            // been waiting, and that counter is then reset.
            if (lianMaiPopup == null) {
                closePopupWindow();
                lianMaiPopup = new LiveLianMaiPopWindow(this,
                        mFromUserID, mFromUserName, uHeadMD5,
                        LiveLianMaiPopWindow.Companion.getLIAN_MAI_APPLICATION(), lianMaiElapsedSeconds);
                lianMaiPopup.setConnectLiveInfo(mConnectLiveRoomId, mSeq, mFromUserID, mFromUserName, isAnchor2Anchor);
                lianMaiPopup.takePopuWindow();
                lianMaiPopup.setTiteContent(isAnchor2Anchor);
                lianMaiPopup.setLiveLianMaiAgreeLayoutData(uLiveLevel, uLevel, isAnchor2Anchor);
                lianMaiElapsedSeconds = 0L;
                // Cancels codeCountDownSub, the 30-second timer from liveEventText, so it no
                // longer clears the waiting list while this popup is open.
                reloadGetSecurity();
                lianMaiPopup.setOnTakeListner(new LiveLianMaiPopWindow.TakeListener() {
                    @Override
                    public void takeEnd(String connectLiveRoomId, int seq, String fromUserID, String fromUserName, boolean isAnchor2Anchor) {
                        Logger2.debug("[lianMaiPopup#####]takeEnd");
                        fromUserNameList.clear();
                        createIcon();
                        lianMaiPopup = null;
                        closePopupWindow();
                    }
                });
                final String finalUserName = name;
                lianMaiPopup.setLeftClickListner(new LiveLianMaiPopWindow.RefuseListener() {
                    @Override
                    public void refuseConnect(@NotNull String connectLiveRoomId, int seq, @NotNull String fromUserID, @NotNull String fromUserName, boolean isAnchor2Anchor) {
                        // A refusal from the popup is sent with repeat 2 and PK_CLOSE, the values
                        // the agree and refuse events check for.
                        preLiverHandleConnect(0, connectLiveRoomId, seq, fromUserID, fromUserName, 2, isAnchor2Anchor, PK_CLOSE, "");
                    }
                }).setRightBtnClickListner(new LiveLianMaiPopWindow.AgreeListener() {
                    @Override
                    public void agreeConnect(@NotNull String connectLiveRoomId, int seq, @NotNull String fromUserID, @NotNull String fromUserName, boolean mIsAnchor2Anchor) {
                        SpannableString spannableString;

                        if (isAnchor2Anchor) {
                            spannableString = new SpannableString("确认接受 【主播】" + fromUserName + " 连麦吗?");
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(LiveActivity2.this, R.color.C_00BFC4));
                            // The colour span starts at index 4 and covers the space, the 【主播】
                            // prefix and the name. Example: name "Ann" gives text positions 9 to
                            // 11 for the name and span 4 to 12; without the prefix (next branch)
                            // the name sits at 5 to 7 and the span is 4 to 8.
                            spannableString.setSpan(span, 4, fromUserName.length() + 8 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableString = new SpannableString("确认接受 " + fromUserName + " 连麦吗?");
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(LiveActivity2.this, R.color.C_00BFC4));
                            spannableString.setSpan(span, 4, fromUserName.length() + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        ZegoStreamPullInfo zegoStreamPullInfo = new ZegoStreamPullInfo();
                        // The dialog message uses the head of zegoQueue when there is one,
                        // otherwise a new ZegoStreamPullInfo; its isAnchor2Anchor decides whether
                        // the current partner's name gets the anchor prefix.
                        if (zegoQueue.peek() != null) {
                            zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
                        }
                        String zgDialog;
                        if (zegoStreamPullInfo.isAnchor2Anchor) {
                            zgDialog = LiveActivity2.this.getString(R.string.finish_live_zego_queue, "【主播】" + finalUserName);
                        } else {
                            zgDialog = LiveActivity2.this.getString(R.string.finish_live_zego_queue, finalUserName);
                        }

                        mDialogHandleRequestPublish = new AlertDialog.Builder(LiveActivity2.this, R.style.AlertDialogHasTitle)
                                .setTitle(spannableString)
                                .setMessage(zgDialog)
                                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Agreement goes through preLiverHandleConnect, which
                                        // first ends any existing connection before the decision
                                        // is sent.
                                        preLiverHandleConnect(1, connectLiveRoomId, seq, fromUserID, fromUserName, 2, mIsAnchor2Anchor, PK_CLOSE, "");
                                        if (mDialogHandleRequestPublish != null) {
                                            mDialogHandleRequestPublish = null;
                                        }
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preLiverHandleConnect(0, connectLiveRoomId, seq, fromUserID, fromUserName, 2, mIsAnchor2Anchor, PK_CLOSE, "");
                                        if (mDialogHandleRequestPublish != null) {
                                            mDialogHandleRequestPublish = null;
                                        }
                                    }
                                })
                                .create();
                        mDialogHandleRequestPublish.setCancelable(false);
                        mDialogHandleRequestPublish.show();

                    }
                }).setContentClickListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lianMaiPopup != null) {
                            if (lianMaiPopup.isShowing()) {
                                lianMaiPopup.dismiss();
                            }
                        }
                    }
                }).setOutsideTouchable(true); //触摸消失
            }
            fitPopupWindowOverStatusBar(true, lianMaiPopup);
            lianMaiPopup.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
            lian_mai_flag_boolean = false;
        }
    }

    @Override
    protected void preLiverHandleConnect(final int isAgree, final String connectLiveRoomId, final int seq,
                                         final String fromUserID, final String fromUserName, final int repeat, boolean isAnchor2Anchor, int isPK, String pkId) {
        if (isPK == PK_OPEN && TextUtils.isEmpty(pkId)) { //PK邀请，需要PKID
            return;
        }
        if (isPK == PK_CLOSE && TextUtils.isEmpty(connectLiveRoomId)) { //连麦邀请，需要连麦房间号
            return;
        }
        if (isAgree == 1) {
            closePreConnect(isAnchor2Anchor, isPK, new CancleConnectListener() {
                @Override
                public void cancleConnect() {
                    newLiverHandleConnect(isAgree, connectLiveRoomId, seq, fromUserID, fromUserName, repeat, isAnchor2Anchor, isPK, pkId);
                }
            });
        } else {
            newLiverHandleConnect(isAgree, connectLiveRoomId, seq,
                    fromUserID, fromUserName, repeat, isAnchor2Anchor, isPK, pkId);
        }
    }

    /**
     * Calls back at once when the queue has no head or the request is a PK. For an
     * anchor-to-anchor head with a stream id it stops playing that stream and cancels that
     * connection with the listener. Otherwise it ends the join-live of each joined user and, when
     * Zego reports success for the user at the head, removes the head and cancels it; if no such
     * match happens the listener is not called and the decision is not sent.
     */
    private void closePreConnect(boolean isAnchor2Anchor, int isPk, final CancleConnectListener cancleConnectListener) {
        boolean isEmpty = (zegoQueue != null && zegoQueue.size() > 0) ? false : true;
        if (!isEmpty) {
            Logger2.print("==============zegoQueue is not empty!===============", new Object[0]);
        } else {
            if (zegoQueue == null) {
                Logger2.print("==============zegoQueue is null!===============", new Object[0]);
            } else {
                Logger2.print("==============zegoQueue is empty!===============", new Object[0]);
            }
        }
        if (zegoQueue.peek() == null) {
            cancleConnectListener.cancleConnect();
            return;
        }
        if (isPk == PK_OPEN) {
            cancleConnectListener.cancleConnect();
            return;
        }
        ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
        if (zegoStreamPullInfo.isAnchor2Anchor) {
            if (zegoStreamPullInfo.streamID != null && !TextUtils.isEmpty(zegoStreamPullInfo.streamID)) {
                ZegoStreamInfo[] streamInfo = ZegoStreamPullInfo.createZegoStreamInfoArray(zegoStreamPullInfo);
                if (streamInfo != null) {
                    if (streamInfo.length > 0) {
                        for (int i = 0; i < streamInfo.length; i++) {
                            stopPlayInAnchor(streamInfo[i].userID, streamInfo[i].streamID);

                        }
                    }
                }
                cancelConnectLive(zegoStreamPullInfo.connLiveRoomId, cancleConnectListener);
                return;
            }
        }

        for (int i = 0; i < hasJoinedUsers.size(); i++) {
            final String userId = hasJoinedUsers.get(i);

            mZegoLiveRoom.endJoinLive(hasJoinedUsers.get(i), new IZegoEndJoinLiveCallback() {
                @Override
                public void onEndJoinLive(int errorCode, String roomID) {
                    Logger2.debug("[endJoinLive######onEndJoinLive#####]" + errorCode + "####" + roomID);
                    if (errorCode == 0) {
                        Logger2.print("onEndJoinLive", new Object[0]);
                        if (zegoQueue.peek() != null) {
                            ZegoStreamPullInfo firstPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
                            if (userId.equals(firstPullInfo.userID)) {
                                zegoQueue.remove(firstPullInfo);
                                cancelConnectLive(firstPullInfo.connLiveRoomId, cancleConnectListener);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void closeConnectLiveInRefresh() {
        if (zegoQueue.peek() != null) {
            ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
            if (zegoStreamPullInfo != null) {
                if (zegoStreamPullInfo.isAnchor2Anchor) {
                    stopPlayInAnchor(zegoStreamPullInfo.userID, zegoStreamPullInfo.streamID);
                    if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                        miuiToastOfContent("PK结束");
                    } else {
                        miuiToastOfContent("连麦结束");
                    }
                }
            }
        }
    }

    @Override
    protected void closeLianmai(String streamID, String userId, String userName, boolean isAnchor2Anchor) {
        prepareCloseLianMai(streamID, userId, userName, isAnchor2Anchor);
    }

    @Override
    protected void connectLiveFrist(RoomLianMaiAgreeToAnswerMessage answerMessage) {
        newFromUserName = answerMessage.userName;
        hasJoinedUsers.clear();
        hasJoinedUsers.add(answerMessage.userID);
        fromUserNameList.clear();
        ZegoStreamInfo[] streamList = new ZegoStreamInfo[] {ZegoStreamPullInfo.createZegoStreamInfo(answerMessage)};

        if (streamList.length > 0) {
            for (int i = 0; i < streamList.length; ++i) {

                ZegoStreamInfo info = streamList[i];
                streamIdList.add(info.streamID);

                playInAnchor(false, info.streamID, info.userID,
                        info.userName, true, answerMessage.pullAddress,
                        true, answerMessage.isPk);
            }
        }
        createIcon();
        closePopupWindow();

        // The success text depends on the message's isPk; it is shown only when LIAN_MAI_FLAG is 0
        // or 1.
        if (LIAN_MAI_FLAG == 0 || LIAN_MAI_FLAG == 1) {
            if (answerMessage.isPk == 1) {
                liveLianMaiCancelEvent("PK连接成功");
            } else {
                liveLianMaiCancelEvent("连麦成功");
            }
        }
        if (popup != null) {
            popup.setLayoutData("live");
            popup.setBackgroundDrawable(new BitmapDrawable());
        }

    }

    @Override
    protected void connectLiveThrid(RoomLianMaiAgreeToAnswerMessage answerMessage) {
        super.connectLiveThrid(answerMessage);
        newFromUserName = answerMessage.userName;
        hasJoinedUsers.clear();
        fromUserNameList.clear();
        hasJoinedUsers.add(mFromUserID);
        fromUserNameList.add(mFromUserName);
        beingLianMai(true, answerMessage.isPk);
    }

    /**
     * Plain connections use PK_CLOSE as the PK flag.
     */
    private void beingLianMai(boolean isAnchor2Anchor) {
        beingLianMai(isAnchor2Anchor, PK_CLOSE);
    }

    /**
     * 开始连麦后，回调模拟返回动画
     */
    private void beingLianMai(boolean isAnchor2Anchor, final int isPk) {
        codeCountDownSub = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .take(2).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        reloadGetSecurity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        reloadGetSecurity();
                    }

                    @Override
                    public void onNext(Long tick) {
                        beingPopup = new LiveLianMaiPopWindow(LiveActivity2.this,
                                mFromUserID, connectUserName, uHeadMD5, LiveLianMaiPopWindow.Companion.getLIAN_MAI_BEING());
                        beingPopup.setOutsideTouchable(false);//不能触摸消失
                        beingPopup.setTiteContent(isAnchor2Anchor);
                        fitPopupWindowOverStatusBar(true, beingPopup);
                        beingPopup.setBackgroundDrawable(new BitmapDrawable());
                        beingPopup.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
                        if (isAnchor2Anchor) { //主播连麦主播
                            if (zegoQueue.peek() != null) {
                                ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
                                playInAnchor(false, zegoStreamPullInfo.streamID, zegoStreamPullInfo.userID,
                                        zegoStreamPullInfo.userName, true, zegoStreamPullInfo.pullAddress,
                                        true, isPk);
                            }
                        } else {
                            mZegoLiveRoom.respondJoinLiveReq(mSeq, 0);
                        }
                        // Removes the accepted requester from the waiting list so createIcon can
                        // restore the idle icon once the list is empty.
                        if (fromUserNameList.size() > 0 && fromUserNameList.contains(mFromUserName)) {
                            fromUserNameList.remove(mFromUserName);
                        }
                        createIcon();
                        closePopupWindow();
                        reloadGetSecurity();
                    }
                });
    }

    /**
     * Holds whichever timer was started last by beingLianMai or liveEventText; reloadGetSecurity
     * is the one place that cancels it.
     */
    private Subscription codeCountDownSub;

    public void reloadGetSecurity() {
        if (codeCountDownSub != null) {
            codeCountDownSub.unsubscribe();
            codeCountDownSub = null;
        }
    }

    @Override
    public void liveLianMaiAgreeEvent(String userName, String userID, int seq, int repeat, String connectRoomId) {
        super.liveLianMaiAgreeEvent(userName, userID, seq, repeat, connectRoomId);
        if (repeat == 2) {
            newFromUserName = userName;
            hasJoinedUsers.clear();
            fromUserNameList.clear();
            hasJoinedUsers.add(mFromUserID);
            fromUserNameList.add(mFromUserName);
            beingLianMai(false);
        }
    }

    @Override
    public void liveLianMaiRefuseEvent(int seq, int repeat, boolean isAnchor2Anchor) {
        super.liveLianMaiRefuseEvent(seq, repeat, isAnchor2Anchor);
        if (repeat == 2) {
            if (!isAnchor2Anchor) {
                mZegoLiveRoom.respondJoinLiveReq(mSeq, 1);
            }
            lianMaiPopup.reloadGetSecurity();
            lianMaiPopup.dismiss();
            fromUserNameList.clear();
            createIcon();
            closePopupWindow();
        }


    }

    @Override
    public void liveLianMaiRefuseEvent(int repeat) {
        super.liveLianMaiRefuseEvent(repeat);
        if (repeat == 2) {
            lianMaiPopup.reloadGetSecurity();
            lianMaiPopup.dismiss();
            fromUserNameList.clear();
            createIcon();
            closePopupWindow();
        }
        if (pk_progress.getVisibility() == View.VISIBLE) {
            pkHelper.get_subscriptions().clear();
            setViewState2Normal();
            clearPKInfos();
        }

    }

    @Override
    protected void liveEventText(int connectType, RoomLiveRequestLianMaiMessage lianMaiMessage, boolean isAnchor2Anchor) {
        AnimatorSet animatorSet = builderAnimatorSet();
        animatorSet.start();
        String name = lianMaiMessage.getUserName() + "申请连麦";
        if (isAnchor2Anchor) {
            name = "【主播】" + name;
        } else {
            name = "【粉丝】" + name;
        }

        fromUserNameList.add(lianMaiMessage.getUserName());

        iv_lian_mai_open_icon_bg.setVisibility(View.VISIBLE);
        iv_lian_mai_open_icon.setVisibility(View.GONE);
        iv_lian_mai_on_icon.setVisibility(View.GONE);

        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_3FFFD9));
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mt_lian_mai_wait_name.setText(spannableString);

        reloadGetSecurity();
        // Any earlier timer is cancelled first so only one 30-tick countdown runs.
        codeCountDownSub = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .take(30).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        reloadGetSecurity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        reloadGetSecurity();
                    }

                    @Override
                    public void onNext(Long tick) {
                        // lianMaiElapsedSeconds records how many seconds the request has been pending. The request
                        // popup receives it when it is built, and it is then reset to 0.
                        lianMaiElapsedSeconds = tick;
                        // Tick 29 is the 30th emission, about 30 seconds after the request
                        // arrived; the waiting list is then cleared and the icon restored.
                        if (tick == 29) {
                            fromUserNameList.clear();
                            createIcon();
                            reloadGetSecurity();
                        }
                    }
                });

        if (fromUserNameList.size() > 0) {
            lianMaiShow(connectType, lianMaiMessage, isAnchor2Anchor);
        }
    }

    /**
     * Sets the flag multipleWheatCreatePopupWindow checks and clears uHeadMD5 so the previous
     * requester's avatar is not reused before getConnectUserInfo loads the new one.
     */
    private void lianMaiShow(int connectType, RoomLiveRequestLianMaiMessage lianMaiMessage, boolean isAnchor2Anchor) {
        lian_mai_flag_boolean = true;
        uHeadMD5 = "";
        getConnectUserInfo(connectType, lianMaiMessage, isAnchor2Anchor);
    }

    @Override
    public void roomLianMaiRefuseToAnswerMessage(RoomLianMaiRefuseToAnswerMessage answerMessage) {

        super.roomLianMaiRefuseToAnswerMessage(answerMessage);
        if (inviteWaitPop != null) {
            inviteWaitPop.cancleCountDown();
            inviteWaitPop.dismiss();
        }
        hasJoinedUsers.clear();
        fromUserNameList.clear();
        createIcon();

    }

    @Override
    public void roomLiveLianMaiEndMessage(RoomLiveLianMaiEndMessage endMessage) {
        Logger2.print("roomLiveLianMaiEndMessage" + endMessage.toString(), new Object[0]);
        stopPlayInAnchor(endMessage.userId, endMessage.streamID);
        if (LIAN_MAI_FLAG == 0) {
            if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                miuiToastOfContent("PK结束");
            } else {
                miuiToastOfContent("连麦结束");
            }
        }
        if (pkEndOrRestartPop != null && pkEndOrRestartPop.isShowing()) {
            pkEndOrRestartPop.dismiss();
            pkEndOrRestartPop = null;
        }
        if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
            if (enterLiveInfo.getPkEndTime() >= System.currentTimeMillis()) {
                endPk(false, endMessage.userName);
            }
            mConnectLiveRoomId = "";
            pkHelper.get_subscriptions().clear();
            setViewState2Normal();
            clearPKInfos();
        }
    }

    @Override
    public void lianMaiAgreeToAnswerMessage(RoomLianMaiAgreeToAnswerMessage answerMessage) {
        super.lianMaiAgreeToAnswerMessage(answerMessage);
        Logger2.print(answerMessage.toString(), new Object[0]);
        if (inviteWaitPop != null) {
            inviteWaitPop.cancleCountDown();
            inviteWaitPop.dismiss();
        }
        if (answerMessage.isPk == 1) {
            findViewById(getLayoutId()).setBackground(getResources().getDrawable(R.drawable.live_bg));
            setViewState2PK();
            pkHelper.calculateCountdownTime(answerMessage.pkStartTime, answerMessage.pkEndTime);
            pk_countingdown.setText(pkHelper.getTimeText(pkHelper.getCountdownTime()));
        }
    }

    @Override
    protected void audienceCancleLianMai(RoomLiveAudienceLianMaiMessage audienceMessage) {
        if (audienceMessage.getAudience() == 1) {
            closePopupWindow();
            fromUserNameList.clear();
            createIcon();
        }
    }

    /**
     * Created by builderAnimatorSet; endAnimatorSet animates this same wrapper, so it shrinks the
     * view that the last builderAnimatorSet call widened.
     */
    private ViewWrapper wrapper;
    private int rlLianMaiWidth;

    /**
     * Does nothing while any requester is still waiting; once fromUserNameList is empty the icon
     * shrinks back, its images follow the connect status and the label resets.
     */
    public void createIcon() {
        if (fromUserNameList.size() == 0) {
            AnimatorSet animatorSet = endAnimatorSet();
            animatorSet.start();
            this.initIcon();
            mt_lian_mai_wait_name.setTextColor(getResources().getColor(R.color.white));
            mt_lian_mai_wait_name.setText("连麦");
        }
    }

    private Long lianMaiElapsedSeconds;

    /**
     * Adds the notice to the local message panel only; unlike sendUpMsg it does not send it
     * through RongIM.
     */
    private void sendNotifyMsg(String message, int type) {
        Message msg = this.createRoomNotifyMsg(message, type);
        msg.getContent().setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        messageListPanel.onMsgSend(msg);
    }

    private Message createRoomNotifyMsg(String content, int mAnchorGameState) {
        RoomNotiyMessage message = new RoomNotiyMessage(content, mAnchorGameState);
        return this.obtainMessage(message);
    }

    private Message createRoomLiveGiftSpotMsg(String content) {
        return obtainMessage(new RoomLiveCharmLevelMessage(content));
    }

    /**
     * Sends through RongIM and also echoes the message in the local panel when one exists.
     */
    private void sendUpDataMsg(Message message) {
        Logger2.print("Message     $message", new Object[0]);
        sendUpMsg(message);
        if (messageListPanel != null) {
            messageListPanel.onMsgSend(message);
        }
    }

    /**
     * Attaches the current RongIM user and targets extraUserId before sending.
     */
    private void sendUpMsg(Message message) {
        message.getContent().setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        message.setTargetId(extraUserId);
        RongIM.getInstance().sendMessage(message);
    }

    @Override
    public void updateMsg(RoomLiveAnchorRatingMessage ratingMessage) {
        sendUpDataMsg(createRoomLiveGiftSpotMsg("通知：恭喜 " + ratingMessage.userName
                + " 的魅力等级升级到 LV" + ratingMessage.userLevel));
        UserLevelHelper.INSTANCE.showLiveLevelUpgrade(getBaseContext(), ratingMessage.userLevel, findView(getLayoutId()));
    }

    protected void shareLive() {
        ShareManager.getInstance().init(this);
        ShareManager.ShareMessageInfo shareMessageInfo = new ShareManager.ShareMessageInfo();
        shareMessageInfo.shareTitle = enterLiveInfo.getShareTitle();
        shareMessageInfo.shareContent = enterLiveInfo.getShareContent();
        shareMessageInfo.url = enterLiveInfo.getShareUrl();
        shareMessageInfo.picUrl = enterLiveInfo.getSharePicUrl();
        ShareManager.getInstance().showSharePopup(LiveActivity2.this, findView(R.id.live_layout), shareMessageInfo,
                new ShareManager.ShareCallback() {
                    @Override
                    public void onSucess() {
                        DialogUtil.showShortToast(LiveActivity2.this.getApplicationContext(),
                                LiveActivity2.this.getApplicationContext().getResources().getString(R.string.share_succeeded));
                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.showShortToast(LiveActivity2.this.getApplicationContext(),
                                LiveActivity2.this.getApplicationContext().getResources().getString(R.string.share_cancel));
                    }

                    @Override
                    public void onError(Throwable s) {

                    }
                });
    }


    @Override
    protected void updateUI() {
        super.updateUI();
        startTimer();
    }

    /**
     * Both timers share one formatter. Example: 3,725,000 ms elapsed gives h=1, m=125,000/60,000=2
     * and s=5,000/1,000=5, shown as "01:02:05"; from 100 hours on the hour field has three digits.
     */
    private void startTimer() {
        if (!master_timer.isActivated()) {
            master_timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                    int h = (int) (time / 3600000);
                    int m = (int) (time - h * 3600000) / 60000;
                    int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                    String hh = h < 10 ? "0" + h : h + "";
                    String mm = m < 10 ? "0" + m : m + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    chronometer.setText(hh + ":" + mm + ":" + ss);
                }
            });
            // The base is set to now, so each timer counts from zero at this point.
            master_timer.setBase(SystemClock.elapsedRealtime());
            master_timer.start();
        }
        if (!tv_live_time.isActivated()) {
            tv_live_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                    int h = (int) (time / 3600000);
                    int m = (int) (time - h * 3600000) / 60000;
                    int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                    String hh = h < 10 ? "0" + h : h + "";
                    String mm = m < 10 ? "0" + m : m + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    chronometer.setText(hh + ":" + mm + ":" + ss);
                }
            });
            tv_live_time.setBase(SystemClock.elapsedRealtime());
            tv_live_time.start();
        }

    }


    @Override
    public void onChatRoomDestroyedFinishLiveBy2() {
        isStartLive = false;
        isFinishLive = true;
        LiveActivity2.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllDialogs();
                controlLayout.setVisibility(View.GONE);
                if (liveView != null) {
                    if ((mPublishStreamID == null) || TextUtils.isEmpty(mPublishStreamID)) {
                        return;
                    }
                    handlePublishStop(1, mPublishStreamID);
                    mZegoLiveRoom.stopPreview();
                    mZegoLiveRoom.stopPublishing();
                    mZegoLiveRoom.setPreviewView(null);
                    if (!zegoQueue.isEmpty()) {
                        ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
                        if (zegoStreamPullInfo.streamID.equals(mPublishStreamID)) {
                            /** 如果此流ID存在队列，而且上麦推流成功；
                             * 关闭推流成功，从队列中移除 /
                             *  and if the 'streamID' exists in zegoStreamRequest
                             *  when stop publishing stream successfully,
                             *  remove the 'streamID' from zegoStreamRequest
                             */
                            zegoQueue.removeFirst();
                        }
                    }
                    liveView.setFree();
                }
                exitLive(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.liveView != null) {
            rxBus.post(new ReconnectConnection());
        }

        if (master_timer != null) {
            master_timer.start();
        }
        showSocialGuidelView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.master_timer != null) {
            this.master_timer.stop();
        }

        if (this.tv_live_time != null) {
            this.tv_live_time.stop();
        }

        if (autoPush != null) {
            autoPush.unsubscribe();
            autoPush = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webList != null && webList.isShowing()) {
            webList.dismiss();
            return;
        }
        if (beingPopup != null) {
            beingPopup.dismiss();
        }
        cancleUserPop();
        if (isStartLive) {
            logoutChatRoom();
        } else {
            exitChatRoom();
        }
    }

    @Override
    protected void checkShowLiveOwnPop() {
        if (getIntent().getIntExtra("EXTRA_IS_SHARE", -1) == -1) {
            showLiveUserPop(UserSession.getDefaultInstance().userId, "");
        }
    }

    @Override
    protected void showSendHeartPop() {

    }

    @Override
    protected boolean isCheckDownAnim() {
        return true;
    }

    /**
     * Shows only the "on" icon; used whenever the connect status is not 1.
     */
    private void upDataLianMaiUI() {
        iv_lian_mai_open_icon.setVisibility(View.GONE);
        iv_lian_mai_open_icon_bg.setVisibility(View.GONE);
        iv_lian_mai_on_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 shows the open icon; every other status shows the "on" icon.
     */
    public void initIcon() {
        if (enterLiveInfo.liveConnectStatus == 1) {
            iv_lian_mai_open_icon.setVisibility(View.VISIBLE);
            iv_lian_mai_on_icon.setVisibility(View.GONE);
            iv_lian_mai_open_icon_bg.setVisibility(View.GONE);
        } else {
            upDataLianMaiUI();
        }
    }

    /**
     * Animates the wrapper back to the width read in findViews over one second.
     */
    private AnimatorSet endAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofInt(wrapper, "width", rlLianMaiWidth).setDuration(1000);
        animators.add(objectAnimator);
        animatorSet.playSequentially(objectAnimator);
        return animatorSet;
    }

    /**
     * Builds a new wrapper each call and grows the container by half its width with integer
     * division, e.g. 81 px becomes 81 + 40 = 121 px.
     */
    private AnimatorSet builderAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        wrapper = new ViewWrapper(rl_iv_lian_mai_icon);
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofInt(wrapper, "width", rlLianMaiWidth + rlLianMaiWidth / 2).setDuration(1000);
        animatorSet.playSequentially(objectAnimator);
        return animatorSet;
    }

    /**
     * With nobody joined the live ends or the screen closes. With a joined user and a queued
     * stream, the close button instead asks to end that connection first; with joined users but an
     * empty queue nothing happens.
     */
    private void prepareLogoutChatRoom() {
        if (hasJoinedUsers.size() == 0) {
            if (isStartLive && liveView != null) {
                logoutChatRoom();
            } else {
                exitChatRoom();
            }
        } else if (zegoQueue.peek() != null) {
            ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
            prepareCloseLianMai(zegoStreamPullInfo.streamID, zegoStreamPullInfo.userID,
                    zegoStreamPullInfo.userName, zegoStreamPullInfo.isAnchor2Anchor);
        }
    }

    private void exitChatRoom() {
        leaveChatRoom();
        finish();
    }

    /**
     * Loopback is turned off and the finish layout appears at once through the zero-length
     * animation while fresh statistics load. If the own stream is not publishing, everything is
     * torn down and the screen closes without offering a choice.
     */
    private void logoutChatRoom() {
        mEnableLoopback = false;
        mZegoLiveRoom.enableLoopback(mEnableLoopback);

        AnimatorSet animatorSetByLayout = builderAnimatorSetByLayoutR();
        animatorSetByLayout.start();
        showFinishOrContinueView();

        if (mIsPublishing) {
            // Cancel ends the live: the break-room message goes out before exitLive(0), then
            // publishing, all streams, both Zego logouts and the IM logout are stopped before the
            // screen is left.
            RxView.clicks(cancel).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Void aVoid) {
                    isStartLive = false;
                    setStatusBarIconColor(true);
                    dismissAllDialogs();
                    controlLayout.setVisibility(View.GONE);
                    sendBreakRoomMsg();
                    exitLive(0);
                    isFinishLive = true;
                    destropPush();
                    stopAllStream();
                    mZegoLiveRoom.logoutChatRoom();
                    mZegoLiveRoom.logoutRoom();
                    logout();
                    closePopupWindow();
                    exitChatRoom();
                }
            });
            // Submit continues the live: the finish layout slides off screen and the live timer
            // resumes.
            RxView.clicks(submit).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Void aVoid) {
                    MobclickAgent.onEvent(UiUtils.getAppContext(), "live_continue_live_num");
                    AnimatorSet animatorSet = builderAnimatorSetByLayout();
                    animatorSet.start();
                    if (tv_live_time != null) {
                        tv_live_time.start();
                    }
                }
            });
        } else {
            stopAllStream();
            mZegoLiveRoom.logoutChatRoom();
            mZegoLiveRoom.logoutRoom();
            logout();
            finish();
        }
    }

    private void showFinishOrContinueView() {
        // refreshLive's result fills the same finish layout that exitLive fills from StopLiveInfo.
        refreshLive().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RefreshLiveInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RefreshLiveInfo refreshLiveInfo) {
                updateFinishLiveLayout(refreshLiveInfo);
            }
        });
    }

    /**
     * Tells the room the broadcaster is leaving; sent in the background so it does not wait on the
     * UI.
     */
    public void sendBreakRoomMsg() {
        Message message = obtainMessage(new RoomBreakRoomMessage());
        sendMsgInBackground(message);
    }

    @Override
    protected void onChatRoomDestroyedFinishLive() {
        if (liveFinishLayout.getVisibility() != View.VISIBLE) {
            isStartLive = false;
            isFinishLive = true;
            LiveActivity2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissAllDialogs();
                    controlLayout.setVisibility(View.GONE);
                    if (tv_finish_live_user_count != null) {
                        if (enterLiveInfo != null) {
                            tv_finish_live_user_count.setText(enterLiveInfo.getLiveNum() + "");
                            tv_finish_live_coin_count.setText("0");
                        }
                    }
                    exitLive(1);
                }
            });
        }
    }

    @Override
    protected void upDataHeadBg(EnterLiveInfo enterLiveInfo) {
        iv_head_level_icon.setBackground(getApplicationContext().getResources().
                getDrawable(UserLevelHelper.INSTANCE.getUserLiveLevelIconByLiveHead(enterLiveInfo.userLiveLevel)));
        tv_head_level_num.setText("" + enterLiveInfo.userLiveLevel);
    }

    /**
     * After the stop-live service succeeds, exit 0 fills the finish layout from the result and any
     * other value leaves the screen; on error nothing else happens.
     */
    private void exitLive(final int exit) {
        new StopLiveService(enterLiveInfo.getChatRoomId(),
                enterLiveInfo.getLivecid(),
                enterLiveInfo.zegoLiveStreamId).enqueue(new CallBack1<StopLiveInfo>() {
                    @Override
                    public void onSuccess(StopLiveInfo bean) {
                        if (exit == 0) { //点击发起退出
                            updateFinishLiveLayout(bean);

                        } else { //服务器推送过来的

                            exitChatRoom();
                        }
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        return false;
                    }

                });

    }

    /**
     * The PK result block is hidden when the PK start count is the string "0" and filled from the
     * four PK counts otherwise.
     */
    private void updateFinishLiveLayout(RefreshLiveInfo refreshLiveInfo) {
        tv_finish_live_user_count.setText("" + refreshLiveInfo.getLiveNum());
        tv_finish_live_coin_count.setText("" + refreshLiveInfo.liveCoinNum);
        tv_score.setText(refreshLiveInfo.liveGrade);
        tv_score_desc.setText(refreshLiveInfo.liveGradeDesc);
        tvUserName.setText(UserSession.getDefaultInstance().name);
        if (tv_live_time != null) {
            tv_live_time.stop();
        }
        PicassoImageLoader.INSTANCE.loadCircle(CommonUtil.toImageUrl(UserSession.getDefaultInstance().pushId), card_icon);
        iv_user_header_bg.setImageResource(UserLevelHelper.INSTANCE.updataCharmHeadOfBg(refreshLiveInfo.getLiveUserLevel()));
        charm_num.setImageDrawable(UserLevelHelper.INSTANCE.getUserLevelCharmNumIcon(refreshLiveInfo.getLiveUserLevel()));
        if (refreshLiveInfo.getPkStartNumber().equals("0")) {
            cl_pk_result.setVisibility(View.GONE);
            view_pk_divider.setVisibility(View.GONE);
        } else {
            cl_pk_result.setVisibility(View.VISIBLE);
            view_pk_divider.setVisibility(View.VISIBLE);
            pk_count.setText(refreshLiveInfo.getPkStartNumber());
            pk_win_count.setText(refreshLiveInfo.getPkWinNumber());
            pk_lose_count.setText(refreshLiveInfo.getPkLoseNumber());
            pk_draw_count.setText(refreshLiveInfo.getPkDrawNumber());
        }
    }

    /**
     * A grade parsed as 10 or more hides the tip; below that, the text from 《 to 》 inclusive
     * becomes an underline-free link to the live rules page. Example: in "abc《xy》d" the span runs
     * from index 3 to 7 and covers 《xy》.
     */
    private void updateFinishLiveLayout(StopLiveInfo bean) {
        tv_finish_live_user_count.setText(String.valueOf(bean.getLiveUserNum()));
        tv_finish_live_coin_count.setText(String.valueOf(bean.getLiveCoinNum()));
        tv_score.setText(bean.getLiveGrade());
        tv_score_desc.setText(bean.getLiveGradeDesc());
        Picasso.with(this).load(CommonUtil.toImageUrl(bean.getLiveGradeIconMD5())).into(iv_score);

        if (tv_live_time != null) {
            tv_live_time.stop();
        }

        if (Float.valueOf(bean.getLiveGrade()) >= 10) {
            tv_live_tips.setVisibility(View.GONE);
        } else {
            tv_live_tips.setVisibility(View.VISIBLE);
            String tips = getString(R.string.start_live_finish_tips);
            SpannableString spannableString = new SpannableString(tips);
            int start = tips.indexOf("《");
            int end = tips.indexOf("》") + 1;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LiveActivity2.this, SimpleWebActivity.class);
                    intent.putExtra(BaseWebViewActivity.web_type, BaseWebViewActivity.web_global_live);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.TextAppearance_live_end_tips);
            spannableString.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_live_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_live_tips.setText(spannableString);
        }
    }


    /**
     * isStartLive is set only if doPublish returns normally; an exception is printed and leaves it
     * false.
     */
    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
        try {
            doPublish();
            isStartLive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        List<String> deniedPermissions = MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS);
        String deniedLivePermissions = getResources().getString(R.string.you_refused_permission)
                + MPermissionUtil.toString(deniedPermissions)
                + getResources().getString(R.string.cant_start_live);
        DialogUtil.showShortToast(getApplicationContext(), deniedLivePermissions);
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        List<String> shouldTipPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, LIVE_PERMISSIONS);
        List<String> neverAskAgainPermissions = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        StringBuffer desc = new StringBuffer();
        desc.append("无法开启直播，请到系统设置页面开启权限");
        desc.append(MPermissionUtil.toString(neverAskAgainPermissions));
        if (shouldTipPermissions != null) {
            if (!shouldTipPermissions.isEmpty()) {
                desc.append(",下次询问请授予权限");
                desc.append(MPermissionUtil.toString(shouldTipPermissions));
            }
        }
        DialogUtil.showShortToast(getApplicationContext(), desc.toString());
    }

    /**
     * The result comes back through onRequestPermissionsResult, which hands it to MPermission so
     * the annotated methods above run.
     */
    private void requestLivePermission() {
        MPermission.with(this).addRequestCode(LIVE_PERMISSION_REQUEST_CODE).permissions(LIVE_PERMISSIONS).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (ShareManager.getInstance().getShareApi() != null) {
                ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
            }
            Logger2.print("requestCode " + requestCode + " resultCode " + resultCode, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestCode == RESULT_FOR_PICK_IMAGE) {
            if (data == null)
                return;
            String url = data.getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(url)){
                Logger2.debug(url);
                pickImageList.clear();
                pickImageList.add(url);
                if (!mListViewLive.isEmpty()){
                    for (int index = 0;index < mListViewLive.size(); index++){
                        if (TextUtils.equals(mListViewLive.get(index).getUserId(),
                                UserSession.getDefaultInstance().userId)
                        ){
                            setLiveUserCoverPicMD5(mListViewLive.get(index));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        destropPush();
        giftList.clear();
        if (inviteSubscriptions != null) {
            inviteSubscriptions.clear();
        }
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The only shown entry to the permission request, and so to publishing.
     */
    public void startLive() {
        if (disconnected) {
            return;
        }
        requestLivePermission();
    }

    /**
     * Extras read by this screen: EXTRA_IS_SHARE in checkShowLiveOwnPop and EXTRA_LIVE_TYPE in
     * initZegoViews, findViews and showSocialGuidelView. SINGLE_TOP keeps an instance already on
     * top from being recreated.
     */
    public static void start(Context context, String userId, int isShare, int liveType) {
        Intent intent = new Intent();
        intent.setClass(context, LiveActivity2.class);
        intent.putExtra("EXTRA_USERID", userId);
        intent.putExtra("EXTRA_IS_SHARE", isShare);
        intent.putExtra("EXTRA_LIVE_TYPE", liveType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initParam(int zegoConfigType) {
        initZego(zegoConfigType);
        initZegoViews();
        doBusiness();
        startLive();
        initIcon();
        sendNotifyMsg(getString(R.string.live_notify_msg), 0);
        if (!TextUtils.isEmpty(enterLiveInfo.getActivityRemindContent())) {
            sendNotifyMsg(enterLiveInfo.getActivityRemindContent(), 1);
        }
    }

    /**
     * The title depends on the mode: an anchor connection without PK names the anchor, a PK warns
     * that leaving counts as losing, and a fan connection names the fan. Confirming does nothing
     * when hasJoinedUsers is empty.
     */
    private void prepareCloseLianMai(final String streamID, final String userId,
                                     final String userName, final boolean isAnchor2Anchor) {
        new AlertDialog.Builder(this, R.style.AlertDialogHasTitle)
                .setTitle(isAnchor2Anchor ? TextUtils.isEmpty(enterLiveInfo.getPkId()) ?
                        getString(R.string.finish_live_zego_confirm, "【主播】" + userName) :
                        "你正在PK中，中途退出视为认输，确认要退出吗？" :
                        getString(R.string.finish_live_zego_confirm, userName))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an anchor, cancelConnectLiveInAnchor clears hasJoinedUsers, so the
                        // loop ends after its first pass; for fans, endJoinLive runs per user and
                        // the lists are reset only when Zego reports success.
                        for (int i = 0; i < hasJoinedUsers.size(); i++) {
                            if (isAnchor2Anchor) {
                                if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                                    cancelConnectLiveInAnchor(streamID, userId, userName, enterLiveInfo.getPkId(), PK_CLOSE);

                                } else {

                                    cancelConnectLiveInAnchor(streamID, userId, userName, "", PK_CLOSE);
                                }
                            } else {

                                mZegoLiveRoom.endJoinLive(hasJoinedUsers.get(i), new IZegoEndJoinLiveCallback() {
                                    @Override
                                    public void onEndJoinLive(int errorCode, String roomID) {
                                        Logger2.debug("[endJoinLive######onEndJoinLive#####]" + errorCode + "####" + roomID);
                                        if (errorCode == 0) {
                                            showMiuiToast("连麦结束");

                                            hasJoinedUsers.clear();
                                            fromUserNameList.clear();

                                            createIcon();
                                        }
                                    }
                                });
                            }

                            if (!zegoQueue.isEmpty()) {
                                /** 如果此流ID存在队列，而且上麦推流成功；
                                 * 关闭推流成功，从队列中移除 /
                                 *  and if the 'streamID' exists in zegoStreamRequest
                                 *  when stop publishing stream successfully,
                                 *  remove the 'streamID' from zegoStreamRequest
                                 */
                                if (((ZegoStreamPullInfo) zegoQueue.getFirst()).streamID.equals(streamID)) {
                                    zegoQueue.removeFirst();
                                }

                            }
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();

    }

    /**
     * The server connection is cancelled only when the queue head belongs to userId; the stream is
     * stopped and both lists reset in every case.
     */
    private void cancelConnectLiveInAnchor(String streamID, String userId, String userName, String pkId, int exitType) {
        if (!zegoQueue.isEmpty()) {
            if (zegoQueue.peek() != null) {
                ZegoStreamPullInfo zegoStreamPullInfo = (ZegoStreamPullInfo) zegoQueue.getFirst();
                if (zegoStreamPullInfo != null) {
                    if (zegoStreamPullInfo.userID.equals(userId)) {
                        cancelConnectLive(zegoStreamPullInfo.connLiveRoomId, "", pkId, exitType, null);
                    }
                }
            }
        }
        stopPlayInAnchor(userId, streamID);
        hasJoinedUsers.clear();
        fromUserNameList.clear();

        createIcon();
    }

    /**
     * Plain connections play with PK flag 0.
     */
    private void playInAnchor(boolean isLocal, final String streamID, String userId, String userName, boolean isAnchor2Anchor,
                              String pullAddress, boolean isLianMai) {
        playInAnchor(isLocal, streamID, userId, userName, isAnchor2Anchor, pullAddress, isLianMai, 0);
    }

    /**
     * Uses the same guards and slot-freeing as pushInAnchor before handing the stream to
     * startPlay.
     */
    private void playInAnchor(boolean isLocal, final String streamID, String userId, String userName, boolean isAnchor2Anchor,
                              String pullAddress, boolean isLianMai, int ispk) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        if (isStreamExisted(streamID)) {
            return;
        }

        if (getFreeViewLive() == null) {
            ViewLive busyViewLive = getViewLiveNoLive();
            if (busyViewLive == null) {
                return;
            }
            if (!busyViewLive.isFree() && busyViewLive.isPlayView()) {
                stopPlayInAnchor(busyViewLive.getUserId(), busyViewLive.getStreamID());
            } else if (!busyViewLive.isFree() && busyViewLive.isPublishView()) {
                stopPushInAnchor(1, busyViewLive.getStreamID());
            }
        }

        startPlay(isLocal, streamID, userId, userName, isAnchor2Anchor, pullAddress, isLianMai, ispk);
    }

    /**
     * A null or empty id returns at once. Otherwise preview and publishing stop, a queue head with
     * the same stream id is dropped, and stopping the main stream from enterLiveInfo ends the
     * live.
     */
    private void stopPushInAnchor(final int state, final String streamID) {
        if (streamID == null || TextUtils.isEmpty(streamID)) {
            return;
        }
        handlePublishStop(state, streamID);
        Logger2.print(": stop publishing(" + streamID + ")", new Object[0]);
        mZegoLiveRoom.stopPreview();
        mZegoLiveRoom.stopPublishing();
        mZegoLiveRoom.setPreviewView(null);
        if (!zegoQueue.isEmpty()) {
            /** 如果此流ID存在队列，而且上麦推流成功；
             * 关闭推流成功，从队列中移除 /
             *  and if the 'streamID' exists in zegoStreamRequest
             *  when stop publishing stream successfully,
             *  remove the 'streamID' from zegoStreamRequest
             */
            if (((ZegoStreamPullInfo) zegoQueue.getFirst()).streamID.equals(streamID)) {
                zegoQueue.removeFirst();
            }
        }
        if (streamID.equals(enterLiveInfo.getZegoLiveStreamId())) {
            onChatRoomDestroyedFinishLive();
        }
    }

    /**
     * Drops the user from hasJoinedUsers, stops the stream, ends the live if it was the main
     * stream, and pops the queue head when it belongs to the same user.
     */
    private void stopPlayInAnchor(String removeUserId, String streamID) {
        if (hasJoinedUsers != null && hasJoinedUsers.size() > 0) {
            hasJoinedUsers.remove(removeUserId);
        }
        stopPlay(streamID);
        if (streamID.equals(enterLiveInfo.getZegoLiveStreamId())) {
            onChatRoomDestroyedFinishLive();
        }
        if (!zegoQueue.isEmpty()) {
            if (((ZegoStreamPullInfo) zegoQueue.getFirst()).userID.equals(removeUserId)) {
                zegoQueue.removeFirst();
            }
        }
    }

    /**
     * The mix config seq is read from streamInfo, or -1 without it. Success needs at least two
     * urls: index 0 is stored as the HLS address and index 1 as the RTMP address in the JSON sent
     * with updateStreamExtraInfo; an empty list logs a failure and one url publishes nothing.
     */
    protected void handleMixStreamStateUpdate(int stateCode, String mixStreamID, HashMap<String, Object> streamInfo) {
        int seq;
        if (streamInfo != null) {
            seq = (Integer) streamInfo.get("mixConfigSeq");
        } else {
            seq = -1;
        }
        if (stateCode == 0) {
            ViewLive viewLiveByStreamID = getViewLiveByStreamID(mPublishStreamID);
            List shareUrlList = getShareUrlList(streamInfo);
            if (shareUrlList.size() == 0) {
                Logger2.print("混流失败...errorCode: %d, seq: %d", Integer.valueOf(stateCode), Integer.valueOf(seq));
            }
            if (viewLiveByStreamID != null && shareUrlList.size() >= 2) {
                Logger2.print("混流地址: %s; seq: %d", shareUrlList.get(1), Integer.valueOf(seq));
                viewLiveByStreamID.setListShareUrls(shareUrlList);
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("first", String.valueOf(true));
                extraInfo.put("mixStreamID", mixStreamID);
                extraInfo.put("Hls", shareUrlList.get(0));
                extraInfo.put("rtmp", shareUrlList.get(1));
                String extraJson = new Gson().toJson(extraInfo);
                mZegoLiveRoom.updateStreamExtraInfo(extraJson);
            }
        } else {
            Logger2.print("混流失败...errorCode: %d, seq: %d", Integer.valueOf(stateCode), Integer.valueOf(seq));
        }
    }

    @Override
    protected void handlePublishSuccMix(String streamID, HashMap<String, Object> streamInfo) {
        super.handlePublishSucc(streamID);
    }

    @Override
    protected void handleStreamDeleted(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                hasJoinedUsers.remove(streamList[i].userID);
            }
        }
        super.handleStreamDeleted(streamList, roomID);
    }

    @Override
    protected void refreshAnchor2AnchorLianmai(RefreshLiveInfo refreshLiveInfo, boolean addToQueue) {
        Logger2.debug("refreshAnchor2AnchorLianmai" + refreshLiveInfo.getPkId());
        if (refreshLiveInfo.getLiveConnUserStreamId() == null) {
            closeConnectLiveInRefresh();
            return;
        }
        if (isStreamExisted(refreshLiveInfo.getLiveConnUserStreamId())) {
            if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                return;
            }
            refreshPkDatas(refreshLiveInfo, true);
            updatePKProgress(enterLiveInfo);
            return;
        }
        streamIdList.add(refreshLiveInfo.getLiveConnUserStreamId());
        newFromUserName = refreshLiveInfo.getLiveConnUserName();
        hasJoinedUsers.clear();
        hasJoinedUsers.add(refreshLiveInfo.getLiveConnUserId());
        fromUserNameList.clear();
        if (TextUtils.isEmpty(refreshLiveInfo.getPkId())) {
            playInAnchor(false, refreshLiveInfo.getLiveConnUserStreamId(), refreshLiveInfo.getLiveConnUserId(),
                    refreshLiveInfo.getLiveConnUserName(), true, refreshLiveInfo.getLiveConnUserPullUrl(), true);
        } else {
            playInAnchor(false, refreshLiveInfo.getLiveConnUserStreamId(), refreshLiveInfo.getLiveConnUserId(),
                    refreshLiveInfo.getLiveConnUserName(), true, refreshLiveInfo.getLiveConnUserPullUrl(), true, 1);
            Logger2.print("refreshlianmai--pk更新", new Object[0]);
            findViewById(getLayoutId()).setBackground(getResources().getDrawable(R.drawable.live_bg));
            setViewState2PK();
            refreshPkDatas(refreshLiveInfo, false);
            pkHelper.calculateCountdownTime(enterLiveInfo.getPkStartTime(), enterLiveInfo.getPkEndTime());
            updatePKProgress(enterLiveInfo);
        }
        if (addToQueue) {
            zegoQueue.add(ZegoStreamPullInfo.createZegoStreamPullInfo(refreshLiveInfo.getLiveConnUserPullUrl(),
                    refreshLiveInfo.getLiveConnUserName(), refreshLiveInfo.getLiveConnUserId(),
                    refreshLiveInfo.getLiveConnUserStreamId(), refreshLiveInfo.getConnLiveRoomId(), addToQueue));
        }
        // A waiting invite popup means this refresh answered our own invite, so it closes with a
        // success toast chosen by the popup's PK flag.
        if (inviteWaitPop != null && inviteWaitPop.isShowing()) {
            inviteWaitPop.cancleCountDown();
            inviteWaitPop.dismiss();
            if (inviteWaitPop.getAudiencePopInfo() != null && inviteWaitPop.getAudiencePopInfo().isPk() == 1) {
                liveLianMaiCancelEvent("PK连接成功");
            } else {
                liveLianMaiCancelEvent("连麦成功");
            }
        }
    }

    /**
     * When the broadcaster cancels a waiting invite, the room is refreshed first: if the server
     * already reports a connected stream and no PK is running, that connection is adopted and
     * kept; in every other case, including a failed refresh, the cancel request is sent.
     */
    private void assertConnectStatus(final UserCancelConnectLiveRequest cancelRequest) {
        refreshLive().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RefreshLiveInfo>() {
            @Override
            public void onCompleted() {
                Logger2.debug("intervalGetOnlineUserAndCoinNum onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger2.print("intervalGetOnlineUserAndCoinNum onError", new Object[0]);
                e.printStackTrace();
                userCancelConnectLive(cancelRequest);
                if (inviteWaitPop != null) {
                    inviteWaitPop.cancleCountDown();
                    inviteWaitPop.dismiss();
                }
            }

            @Override
            public void onNext(RefreshLiveInfo refreshLiveInfo) {
                if (inviteWaitPop != null) {
                    inviteWaitPop.cancleCountDown();
                    inviteWaitPop.dismiss();
                }
                Logger2.debug("refreshLiveInfo" + refreshLiveInfo.toString());
                if (refreshLiveInfo.getResult() == 0 && refreshLiveInfo.getLiveConnUserStreamId() != null
                        && !TextUtils.isEmpty(refreshLiveInfo.getLiveConnUserStreamId())) {
                    if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                        refreshAnchor2AnchorLianmai(refreshLiveInfo, true);
                    } else {
                        userCancelConnectLive(cancelRequest);
                    }
                } else {
                    userCancelConnectLive(cancelRequest);
                    if (inviteWaitPop != null) {
                        inviteWaitPop.cancleCountDown();
                        inviteWaitPop.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public boolean checkBarragePrice() {
        return false;
    }

    @Override
    protected void lianmaiIconUpdate(RoomLiveBroadcastingMessage message) {

    }

    @Override
    protected void onConnected() {

    }

    @Override
    protected void onDisconnected() {

    }

    @Override
    protected void upDataLianMaiContent(RefreshLiveInfo refreshLiveInfo) {
        super.upDataLianMaiContent(refreshLiveInfo);
        String adverseCoverPicMD5 = refreshLiveInfo.adverseCoverPicMD5;
        String adverseUserHeadMD5 = refreshLiveInfo.adverseUserPicMD5;
        int adverseIsVoice = refreshLiveInfo.adverseIsVoice;
        if (!mListViewLive.isEmpty()) {
            for (int i = 0; i < mListViewLive.size(); i++) {
                ViewLive viewLive = mListViewLive.get(i);
                if (TextUtils.equals(viewLive.getUserId(), refreshLiveInfo.getLiveUserId())) {
                    if (viewLive.ismIsBigView()) {
                        if (!TextUtils.isEmpty(refreshLiveInfo.getCoverPicMD5())){
                            if (!TextUtils.equals(viewLive.getCoverPicMD5(),refreshLiveInfo.getCoverPicMD5())){
                                viewLive.setCoverPicMD5(refreshLiveInfo.getCoverPicMD5());
                                viewLive.setLiveBigLiveView();
                                viewLive.setLiveSmallLiveView();
                            }

                        }
                    } else {
                        if (viewLive.ismIsAnchor2Anchor()) {
                            if (!TextUtils.isEmpty(refreshLiveInfo.getCoverPicMD5())){
                                if (!TextUtils.equals(viewLive.getLianMaiCoverPicMD5(),refreshLiveInfo.getCoverPicMD5())){
                                    viewLive.setLianMaiCoverPicMD5(refreshLiveInfo.getCoverPicMD5());
                                    viewLive.setLiveBigLiveView();
                                    viewLive.setLiveSmallLiveView();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(refreshLiveInfo.getCoverPicMD5())){
                                if (!TextUtils.equals(viewLive.getCoverPicMD5(),refreshLiveInfo.getCoverPicMD5())){
                                    viewLive.setCoverPicMD5(refreshLiveInfo.getCoverPicMD5());
                                    viewLive.setLiveBigLiveView();
                                    viewLive.setLiveSmallLiveView();
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals(viewLive.getUserId(), refreshLiveInfo.getLiveConnUserId())) {
                    if (viewLive.ismIsBigView()) {
                        if (!TextUtils.isEmpty(adverseCoverPicMD5)){
                            if (!TextUtils.equals(viewLive.getCoverPicMD5(),adverseCoverPicMD5)){
                                viewLive.setCoverPicMD5(adverseCoverPicMD5);
                                viewLive.setLiveBigLiveView();
                                viewLive.setLiveSmallLiveView();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(adverseCoverPicMD5)){
                            if (!TextUtils.equals(viewLive.getLianMaiCoverPicMD5(),adverseCoverPicMD5)){
                                viewLive.setLianMaiCoverPicMD5(adverseCoverPicMD5);
                                viewLive.setLiveBigLiveView();
                                viewLive.setLiveSmallLiveView();
                            }
                        }
                    }
                }
            }
        }
    }

    Subscription autoPush;

    /**
     * Shared by the cancel button and onDestroy; stopping the main stream here also runs
     * onChatRoomDestroyedFinishLive.
     */
    public void destropPush() {
        if (liveView != null) {
            stopPushInAnchor(1, mPublishStreamID);
            liveView.setFree();
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {

            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {

            }

            return super.onFling(e1, e2, velocityX, velocityY);

        }

    }

    /**
     * Marker event posted on rxBus from onResume.
     */
    public static class ReconnectConnection {
    }

    /**
     * Picks ReconnectConnection events out of eventEmitter; debounce keeps only the last event of
     * any burst closer than three seconds apart, and the subscriber only logs it. connect starts
     * the flow of events.
     */
    public void registerReconnect() {
        eventEmitter.publish(new Func1<Observable<Object>, Observable<ReconnectConnection>>() {
            @Override
            public Observable<ReconnectConnection> call(Observable<Object> observable) {
                return observable.filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object event) {
                        Logger2.verbose("registerReconnect call");
                        return event instanceof ReconnectConnection;
                    }
                }).map(new Func1<Object, ReconnectConnection>() {
                    @Override
                    public ReconnectConnection call(Object event) {
                        return (ReconnectConnection) event;
                    }
                });
            }
        }).debounce(3000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ReconnectConnection>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ReconnectConnection connection) {
                        Logger2.verbose("onNext");
                    }
                });
        eventEmitter.connect();
    }

    /**
     * A random PK partner is marked with PK 1 and sent through the normal connect request; a
     * non-zero result only logs the reason.
     */
    private void getRandomUser() {
        RetrofitService.Companion.getInstance().getLiveAPI().randomUserPk(new BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRandomUserPkInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GetRandomUserPkInfo getUserLiveListInfo) {
                        if (getUserLiveListInfo.getResult() != null && getUserLiveListInfo.getResult() == 0) {
                            if (getUserLiveListInfo.getRandomPkUser() != null) {
                                InviteAnchorInfo anchorInfo = getUserLiveListInfo.getRandomPkUser();
                                anchorInfo.setPk(1);
                                userConnectLiveRequest(anchorInfo);
                            }
                        } else {
                            Logger2.print("getUserLiveList Fail: " + getUserLiveListInfo.getReason(), new Object[0]);
                        }
                    }
                });
    }

    @Override
    public void showTreasureChest(int isSmallChest) {
        if (isSmallChest == 1) {
            iv_treasure_chest.setVisibility(View.VISIBLE);
            tv_treasure_chest_text.setVisibility(View.VISIBLE);
            tv_treasure_chest_text.setText("开宝箱");

        } else {
            iv_treasure_chest.setVisibility(View.INVISIBLE);
            tv_treasure_chest_text.setVisibility(View.INVISIBLE);
        }
        resetHangGuardPosition();
    }

    /**
     * 显示链接主播弹窗
     */
    private void showInviteAnchorList(int connLevel, int ispk) {
        invitePop = new InviteAnchorPop(this, connLevel, ispk);
        invitePop.getTv_random_match().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRandomUser();
                invitePop.dismiss();
            }
        });
        invitePop.setOutsideTouchable(true); //触摸消失
        fitPopupWindowOverStatusBar(true, invitePop);
        invitePop.setFocusable(true);
        invitePop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);

        if (invitePop.isShowing() && ispk == 1) { //PK 显示引导
            showLivePKGuideView();
        }
    }

    /**
     * Opens the album screen with cropping; the result arrives in onActivityResult under
     * RESULT_FOR_PICK_IMAGE.
     */
    private void startPickCoverPic(){
        Intent intent = new Intent(this, AlbumHeaderActivity.class);
        intent.putExtra("isCrop", true);
        intent.putExtra("authType","12");
        startActivityForResult(intent,RESULT_FOR_PICK_IMAGE);
    }

    /**
     * Uploads the single picked file and passes the first returned value as the cover MD5 for that
     * view; the failure callback does nothing.
     */
    public void setLiveUserCoverPicMD5(final ViewLive viewLive) {
        PhotoUploader.getInstance().uploadPhotos(this, pickImageList, urlList -> liveBackground(urlList.get(0), viewLive), () -> {});
    }

    /**
     * On result 0 the server's cover value is compared with the view's current one and, if
     * different, the view takes the uploaded coverPicMD5 as its cover or, for a small
     * anchor-to-anchor view, as its connection cover. Failures show the server's reason when it
     * has one.
     */
    public void liveBackground(final String coverPicMD5, final ViewLive busyViewLive){
        RetrofitService.Companion.getInstance().getLiveAPI()
                .setLiveUserCoverPicMD5(new SetLiveUserCoverPicMD5Request(coverPicMD5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetLiveUserCoverPicMD5Info>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SetLiveUserCoverPicMD5Info setLiveUserCoverPicMD5Info) {
                        if (setLiveUserCoverPicMD5Info.getResult() != null && setLiveUserCoverPicMD5Info.getResult() == 0) {
                            if (busyViewLive.ismIsBigView()){
                                if (!TextUtils.equals(setLiveUserCoverPicMD5Info.getCoverPicMD5(), busyViewLive.getCoverPicMD5())){
                                    busyViewLive.setCoverPicMD5(coverPicMD5);
                                    busyViewLive.setLiveBigLiveView();
                                    busyViewLive.setLiveSmallLiveView();
                                }
                            }else {
                                if (busyViewLive.ismIsAnchor2Anchor()){
                                    if (!TextUtils.equals(setLiveUserCoverPicMD5Info.getCoverPicMD5(), busyViewLive.getLianMaiCoverPicMD5())){
                                        busyViewLive.setLianMaiCoverPicMD5(coverPicMD5);
                                        busyViewLive.setLiveBigLiveView();
                                        busyViewLive.setLiveSmallLiveView();
                                    }
                                }else {
                                    if (!TextUtils.equals(setLiveUserCoverPicMD5Info.getCoverPicMD5(), busyViewLive.getCoverPicMD5())){
                                        busyViewLive.setCoverPicMD5(coverPicMD5);
                                        busyViewLive.setLiveBigLiveView();
                                        busyViewLive.setLiveSmallLiveView();
                                    }
                                }
                            }
                            DialogUtil.showShortToast(LiveActivity2.this,
                                    "喵 背景已更换~");
                        } else {
                            if (!TextUtils.isEmpty(setLiveUserCoverPicMD5Info.getReason())) {
                                DialogUtil.showShortToast(LiveActivity2.this, setLiveUserCoverPicMD5Info.getReason());
                            }
                        }
                    }
                });
    }

    private void showInviteWaitPop(final InviteAnchorInfo anchorInfo, final LiveConnectLiveInfo liveConnectLiveInfo) {

        // The returned room id is kept so later cancels and PK endings target this connection; an
        // empty id keeps the previous value.
        if (!TextUtils.isEmpty(liveConnectLiveInfo.connectLiveRoomId)) {
            mConnectLiveRoomId = liveConnectLiveInfo.connectLiveRoomId;
        }

        inviteWaitPop = new AudiencePopWindow(this, new AudiencePopInfo(anchorInfo.getUserId(),
                anchorInfo.getUserName(),
                anchorInfo.getULiveLevel(),
                anchorInfo.getUserHeadMD5(),
                anchorInfo.getULiveLevel(),
                anchorInfo.getULiveLevel(),
                anchorInfo.getStatus(),
                true,
                AudiencePopWindow.Companion.getLIAN_MAI_ING(), anchorInfo.isPk(),
                enterLiveInfo.getUserPicMD5(), true))
                .setCanclePostClickListner(new NoMultiClickListener() {
                    // Cancelling re-checks the room through assertConnectStatus; if a PK is
                    // already running its connection is also cancelled with PK_CLOSE.
                    @Override
                    public void onNoMultiClick(View v) {
                        UserCancelConnectLiveRequest request =
                                new UserCancelConnectLiveRequest(liveConnectLiveInfo.connectLiveRoomId,
                                        anchorInfo.isPk(), liveConnectLiveInfo.pkId);
                        assertConnectStatus(request);
                        if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                            cancelConnectLive(mConnectLiveRoomId, "", enterLiveInfo.getPkId(), PK_CLOSE, null);
                        }
                    }
                });

        inviteWaitPop.updateUIForWaitPost();
        fitPopupWindowOverStatusBar(true, inviteWaitPop);
        inviteWaitPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);

    }

    /**
     * The checkbox is pre-set from liveConnectStatus and each toggle goes through
     * setLiveConnectStatus with a new toast view.
     */
    private void checkBoxClickEvent() {
        livePopup = new LiveLianMaiPopWindow(this, LiveLianMaiPopWindow.Companion.getLIAN_MAI_NOT_POST());

        if (enterLiveInfo.liveConnectStatus == 1) {
            livePopup.setPopupChecked(true);
        } else {
            livePopup.setPopupChecked(false);
        }
        livePopup.setCheckBoxClickListner(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_lian_mai_toast_layout, null);
                TextView tips = (TextView) view.findViewById(R.id.toast_text);
                if (isChecked) {
                    setLiveConnectStatus(1, view, tips);

                } else {
                    setLiveConnectStatus(0, view, tips);
                }
            }
        }).setContentClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livePopup.dismiss();
            }
        });
        livePopup.setOutsideTouchable(true); //触摸消失
        fitPopupWindowOverStatusBar(true, livePopup);
        livePopup.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the message in the shared request-toast layout.
     */
    private void showMiuiToast(String content) {
        ToastUtils.makeWithText(this, R.layout.popup_lian_mai_toast_layout, false, 1, R.id.toast_text, content).show();
    }

    /**
     * Slides the finish layout from 0 to the screen width in 500 ms and hides it at the end; the
     * layout stays translated until builderAnimatorSetByLayoutR moves it back.
     */
    private AnimatorSet builderAnimatorSetByLayout() {
        List<Animator> animators = new ArrayList<>();
        int screenWidth = BarUtils.getScreenWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(liveFinishLayout, "translationX", 0, screenWidth);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(500);
        animators.add(objectAnimator);
        animatorSet.playSequentially(objectAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                liveFinishLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animatorSet;
    }


    /**
     * A zero-length animation to translationX 0 undoes the previous slide, and making the layout
     * visible at its start shows the finish screen at once.
     */
    private AnimatorSet builderAnimatorSetByLayoutR() {
        BarUtils.getScreenWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(liveFinishLayout, "translationX", 0, 0);
        objectAnimator.setDuration(0);
        animatorSet.playSequentially(objectAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                liveFinishLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animatorSet;
    }

    /**
     * Gives ObjectAnimator a "width" property for a view: setWidth writes the layout params and
     * requests layout so each frame resizes the view.
     */
    private static class ViewWrapper {
        private View mTarget;
        private int width;

        public int getWidth() {
            width = mTarget.getLayoutParams().width;
            return mTarget.getLayoutParams().width;
        }


        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public ViewWrapper(View target) {
            mTarget = target;
        }
    }


    @Override
    protected void afterPKResult() {
        if (liveView.getIsPk() != 1) {
            return;
        }
        initEndOrRestartPop();
    }


    /**
     * Shows only when not already visible. The left button ends the PK with PK_OPEN, the cancel
     * button with PK_CLOSE. The right button looks the opponent up by user id and only sends a new
     * PK request when exactly one match comes back. The host picture is passed as "md5,id", e.g.
     * "ab12,77".
     */
    private void initEndOrRestartPop() {

        if (pkEndOrRestartPop == null || !pkEndOrRestartPop.isShowing()) {
            closePopupWindow();
            String headPicInfo = enterLiveInfo.getHeadPicIdMD5() + "," + enterLiveInfo.getHeadPicId();
            EndOrRestartPopInfo leftInfo = new EndOrRestartPopInfo(enterLiveInfo.getLiveUserId(), enterLiveInfo.getLiveUserName(), headPicInfo);
            ViewLive smallViewLive = getSmallViewLive(mListViewLive);
            final EndOrRestartPopInfo rightInfo = new EndOrRestartPopInfo(smallViewLive.getUserId(), smallViewLive.getUserName(), smallViewLive.getmAudienceHeadMD5());
            pkEndOrRestartPop = new EndOrRestartPKPopWindow(this, leftInfo, rightInfo);
            pkEndOrRestartPop.setCantDismiss(false);
            pkEndOrRestartPop.setLeftClickListner(new NoMultiClickListener() {
                @Override
                public void onNoMultiClick(View v) { //点击结束PK
                    pkEndOrRestartPop.cancelCountDown();
                    pkEndOrRestartPop.dismiss();
                    cancelConnectLive(mConnectLiveRoomId, "", enterLiveInfo.getPkId(), PK_OPEN, null);
                }
            }).setRightClickListner(new NoMultiClickListener() {
                @Override
                public void onNoMultiClick(View v) { //点击再来一局
                    pkEndOrRestartPop.dismiss();
                    getInviteAnchorInfo(rightInfo.getUserID()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<GetUserLiveListInfo>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(GetUserLiveListInfo getUserLiveListInfo) {
                                    if (getUserLiveListInfo.getResult() == 0) {
                                        if (getUserLiveListInfo.getData() != null && getUserLiveListInfo.getData().size() == 1) {
                                            getUserLiveListInfo.getData().get(0).setPk(1);
                                            userConnectLiveRequest(getUserLiveListInfo.getData().get(0));
                                        }
                                    } else {
                                        Logger2.print("getUserLiveList Fail: " + getUserLiveListInfo.getReason(), new Object[0]);
                                    }
                                }
                            });
                }
            }).setCancelListener(new NoMultiClickListener() {
                @Override
                public void onNoMultiClick(View v) {
                    pkEndOrRestartPop.cancelCountDown();
                    pkEndOrRestartPop.dismiss();
                    cancelConnectLive(mConnectLiveRoomId, "", enterLiveInfo.getPkId(), PK_CLOSE, null);
                }
            }).setOutsideTouchable(false);  //不能触摸消失

            fitPopupWindowOverStatusBar(true, pkEndOrRestartPop);
            pkEndOrRestartPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Ending the PK before its end time goes through the forfeit confirmation; after the end time
     * the connection is cancelled directly.
     */
    private void initPkingPop() {
        if (pkingPop == null || !pkingPop.isShowing()) {
            closePopupWindow();
            String headPicInfo = enterLiveInfo.getHeadPicIdMD5() + "," + enterLiveInfo.getHeadPicId();
            EndOrRestartPopInfo pkIngHostInfo = new EndOrRestartPopInfo(enterLiveInfo.getLiveUserId(), enterLiveInfo.getLiveUserName(), headPicInfo);
            final ViewLive smallView = getSmallViewLive(mListViewLive);
            EndOrRestartPopInfo pkIngAnchor2Anchor2Info = new EndOrRestartPopInfo(smallView.getUserId(), smallView.getUserName(), smallView.getmAudienceHeadMD5());
            pkingPop = new EndOrRestartPKPopWindow(this, pkIngHostInfo, pkIngAnchor2Anchor2Info, EndOrRestartPKPopWindow.Companion.getPKING());
            pkingPop.setCantDismiss(true);
            pkingPop.setLeftClickListner(new NoMultiClickListener() {
                @Override
                public void onNoMultiClick(View v) { //点击结束PK
                    pkingPop.cancelCountDown();
                    pkingPop.dismiss();
                    if (enterLiveInfo.getPkEndTime() > System.currentTimeMillis()) {
                        prepareCloseLianMai(smallView.getStreamID(), smallView.getUserId(), smallView.getUserName(), true);
                    } else {
                        cancelConnectLive(mConnectLiveRoomId, "", enterLiveInfo.getPkId(), PK_CLOSE, null);
                    }
                }
            }).setRightClickListner(new NoMultiClickListener() {
                @Override
                public void onNoMultiClick(View v) {
                    pkingPop.dismiss();
                }
            }).setOutsideTouchable(false);  //不能触摸消失

            fitPopupWindowOverStatusBar(true, pkingPop);
            pkingPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Answers carry repeat 1, PK flag 1, the invite's pkId and the room id from
     * getConnectUserInfo, unlike regular requests that use repeat 2. A refusal also cancels any PK
     * already running.
     */
    public void initPKBeingInvitedPop(final int connectType, final GetConnectUserInfo getConnectUserInfo, final RoomLiveRequestLianMaiMessage rl) {
        if (pkBeingInvitedPop == null || !pkBeingInvitedPop.isShowing()) {
            closePopupWindow();
            PKInvitePopInfo pkInvitePopInfo = new PKInvitePopInfo(rl.userID, rl.userName, uHeadMD5, rl.pkId, getConnectUserInfo.connLiveRoomId);
            pkBeingInvitedPop = new LivePKPopupWindow(this, pkInvitePopInfo, LivePKPopupWindow.Companion.getPK_BEING_INVITED());
            pkBeingInvitedPop.takePopuWindow();
            pkBeingInvitedPop.setBeingInvitedContent();
            pkBeingInvitedPop.setLiveLianMaiAgreeLayoutData(getConnectUserInfo.uLiveLevel, getConnectUserInfo.uLevel, true);

            pkBeingInvitedPop.setOnTakeListner(new LivePKPopupWindow.TakeListener() {
                @Override
                public void takeEnd(String fromUserID, int seq, String fromUserName, String pkId, boolean isAnchor2Anchor) {
                    fromUserNameList.clear();
                    closePopupWindow();
                }
            });
            pkBeingInvitedPop.setLeftClickListner(new LivePKPopupWindow.RefuseListener() {
                @Override
                public void refuseConnect(@NotNull String connectLiveRoomId, int seq, @NotNull String fromUserID, @NotNull String fromUserName, boolean isAnchor2Anchor) {
                    preLiverHandleConnect(0, getConnectUserInfo.connLiveRoomId, seq, fromUserID, fromUserName, 1, isAnchor2Anchor, 1, rl.pkId);
                    if (!TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                        cancelConnectLive(mConnectLiveRoomId, "", enterLiveInfo.getPkId(), PK_CLOSE, null);
                    }
                }
            }).setRightBtnClickListner(new LivePKPopupWindow.AgreeListener() {
                @Override
                public void agreeConnect(@NotNull String connectLiveRoomId, int seq, @NotNull String fromUserID, @NotNull String fromUserName, boolean isAnchor2Anchor) {
                    preLiverHandleConnect(1, getConnectUserInfo.connLiveRoomId, seq, fromUserID, fromUserName, 1, isAnchor2Anchor, 1, rl.pkId);
                }
            }).setOutsideTouchable(false);
            fitPopupWindowOverStatusBar(true, pkBeingInvitedPop);
            pkBeingInvitedPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The checkbox is pre-set from livePkStatus; the invite button opens the anchor list with
     * level 0 in PK mode.
     */
    public void initPKStatusPop() {
        pkStatusPop = new LivePKPopupWindow(this, LivePKPopupWindow.Companion.getPk_STATUS());
        pkStatusPop.setPKStatusContent();
        if (enterLiveInfo != null && enterLiveInfo.getLivePkStatus() == 1) {
            pkStatusPop.setPopupChecked(true);
        } else {
            pkStatusPop.setPopupChecked(false);
        }
        pkStatusPop.setCheckBoxClickListner(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_lian_mai_toast_layout, null);
                TextView tips = (TextView) view.findViewById(R.id.toast_text);
                if (isChecked) {
                    setLivePKStatus(1, view, tips);

                } else {
                    setLivePKStatus(0, view, tips);
                }
            }
        }).setContentClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pkStatusPop.dismiss();
            }
        }).setInvateClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteAnchorList(0, 1);
            }
        });
        pkStatusPop.setOutsideTouchable(true); //触摸消失
        fitPopupWindowOverStatusBar(true, pkStatusPop);
        pkStatusPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * Fetches the stop-live result only to fill the PK counters; the string "0" as start count
     * hides the PK block.
     */
    private void setPKDatas() {
        new StopLiveService(enterLiveInfo.getChatRoomId(),
                enterLiveInfo.getLivecid(),
                enterLiveInfo.zegoLiveStreamId).enqueue(new CallBack1<StopLiveInfo>() {
                    @Override
                    public void onSuccess(StopLiveInfo bean) {
                        if (bean.getResult() == 0) {
                            if (bean.getPkStartNumber().equals("0")) {
                                cl_pk_result.setVisibility(View.GONE);
                            } else {
                                pk_count.setText(bean.getPkStartNumber());
                                pk_win_count.setText(bean.getPkWinNumber());
                                pk_lose_count.setText(bean.getPkLoseNumber());
                                pk_draw_count.setText(bean.getPkDrawNumber());
                            }
                        }
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        return false;
                    }

                });

    }

    /**
     * 自定义手势
     */

    private GestureDetector mGestureDetector;

    /**
     * Runs from onCreate after SopCastLog.isOpen(false), so the true set here is the value left in
     * effect. The video size is set to 360 by 640 and touches on liveView feed the gesture
     * detector.
     */
    private void initLiveView() {
        //打开声音库的库调试信息
        SopCastLog.isOpen(true);

        CameraConfiguration.Builder cameraBuilder = new CameraConfiguration.Builder();
        cameraBuilder.setOrientation(CameraConfiguration.Orientation.PORTRAIT).setFacing(CameraConfiguration.Facing.FRONT);

        cameraBuilder.build();

        //设置视频相关的参数
        VideoConfiguration.Builder videoBuilder = new VideoConfiguration.Builder();

        videoBuilder.setSize(360, 640);
        mVideoConfiguration = videoBuilder.build();

        mGestureDetector = new GestureDetector(LiveActivity2.this, new GestureListener());

        liveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Returning false leaves the touch unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });

        RtmpPacker packer = new RtmpPacker();
        packer.initAudioParams(44100, 16, false);


    }


    /**
     * Count of consecutive silent quality updates outside a PK; onPlayQualityUpdate cancels the
     * connection at 10 and streamQualityvideoFPS resets it.
     */
    private int refreshConut = 0;

    @Override
    public void streamQualityvideoFPS(String streamId) {

        for (int i = 0; i < hasJoinedUsers.size(); i++) {

            mZegoLiveRoom.endJoinLive(hasJoinedUsers.get(i), new IZegoEndJoinLiveCallback() {
                @Override
                public void onEndJoinLive(int errorCode, String roomID) {
                }
            });

            hasJoinedUsers.clear();
            fromUserNameList.clear();
            createIcon();

            ViewLive viewLive = getViewLiveByStreamID(streamId);
            if (viewLive != null && viewLive.getUserId() != null && !TextUtils.isEmpty(viewLive.getUserId())) {

                stopPlayInAnchor(viewLive.getUserId(), streamId);
            }
            refreshConut = 0;
        }
    }

    private MarqueeText mt_lian_mai_wait_name;
    private ImageView iv_lian_mai_open_icon, iv_lian_mai_open_icon_bg;
    private ImageView iv_lian_mai_on_icon;
    private TextView tv_head_level_num;
    private ImageView iv_head_level_icon;
    private ImageView charm_num;
    /**
     * Set by lianMaiShow and cleared once multipleWheatCreatePopupWindow shows its popup.
     */
    private Boolean lian_mai_flag_boolean;

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_btn:
                    prepareLogoutChatRoom();
                    break;

                case R.id.switch_btn:
                    if (liveView != null) {
                        // Capture mirroring is switched together with the camera, so the front
                        // camera is always mirrored and the back camera never is.
                        if (mEnableFrontCam) {
                            mEnableFrontCam = false;
                            mZegoLiveRoom.enableCaptureMirror(false);
                            mZegoLiveRoom.setFrontCam(mEnableFrontCam);

                        } else {
                            mEnableFrontCam = true;
                            mZegoLiveRoom.enableCaptureMirror(true);
                            mZegoLiveRoom.setFrontCam(mEnableFrontCam);

                        }
                    }
                    break;
                case R.id.share_btn:
                    shareLive();
                    break;
                case R.id.pk_btn:

                    // A visible small view without a PK progress bar means a plain connection is
                    // running, so PK is refused.
                    RelativeLayout rl = getSmallViewLive(mListViewLive);
                    if (rl != null && pk_progress.getVisibility() != View.VISIBLE) {
                        if (rl.getVisibility() == View.VISIBLE) {
                            ToastUtils2.showShort("PK请先断开连麦！");
                            return;
                        }
                    }
                    // A PK whose start time is still ahead is refused too; otherwise getIsPk -1
                    // opens the PK switch popup and any other value the in-PK popup.
                    if (!TextUtils.isEmpty(mConnectLiveRoomId) &&
                            !TextUtils.isEmpty(enterLiveInfo.getPkId()) &&
                            enterLiveInfo.getPkStartTime() > System.currentTimeMillis()
                    ) {
                        ToastUtils2.showShort("PK准备中，请耐心等候");
                        return;
                    }
                    if (liveView.getIsPk() == -1) {
                        initPKStatusPop();
                    } else {
                        initPkingPop();
                    }

                    break;
                case R.id.report_btn:
                    openWebList();
                    break;
                case R.id.bonus_btn: //发送是红包
                    sendRedEnvelope();
                    break;
                case R.id.master_head:
                    if (!TextUtils.isEmpty(enterLiveInfo.getLiveUserId())) {
                        showLiveUserPop(enterLiveInfo.getLiveUserId(), "主播头像");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void checkTimer() {
        if (!master_timer.isActivated()) {
            master_timer.start();
        }
        if (!tv_live_time.isActivated()) {
            tv_live_time.start();
        }
    }

    /**
     * 发起红包
     */
    protected void sendRedEnvelope() {

    }

    @Override
    protected void showBeingInvitedPKWindow(int connectType, GetConnectUserInfo getConnectUserInfo, RoomLiveRequestLianMaiMessage rl) {
        super.showBeingInvitedPKWindow(connectType, getConnectUserInfo, rl);
        initPKBeingInvitedPop(connectType, getConnectUserInfo, rl);
    }

    /**
     * All these buttons share buttonClickListener, which tells them apart by view id.
     */
    private void setListener() {
        share_btn.setOnClickListener(buttonClickListener);
        close_btn.setOnClickListener(buttonClickListener);
        switchBtn.setOnClickListener(buttonClickListener);
        switchBtn.setOnClickListener(buttonClickListener);
        pk_btn.setOnClickListener(buttonClickListener);
        findViewById(R.id.report_btn).setOnClickListener(buttonClickListener);
        master_head.setOnClickListener(buttonClickListener);
    }

    private SocialGuideView mSocialGuideView;
    private SocialGuideView mSocialGuideView2;

    /**
     * Preference keys that mark each guide overlay as already shown.
     */
    private static final String GUIDE_LIVE_PK_SUIJI = "youngguide_live_pk_suiji";
    private static final String GUIDE_LIVE_PK_BOTTOM = "youngguide_live_pk_bottom";
    private List<GiftInfo.GiftListBean> giftList = new ArrayList<GiftInfo.GiftListBean>();

    private void loadGift() {
    }

    /**
     * pk 空状态进行引导，
     */
    private void showLivePKGuideView() {
        if (sp.getBoolean(GUIDE_LIVE_PK_SUIJI, false)) return;
        ImageView guiderZegoView = new ImageView(this);
        guiderZegoView.setImageResource(R.drawable.guide_live_pk_suiji);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int navigationBarHeight = CommonUtil.getNavigationBarHeight(this);
        if (CommonUtil.hasNavigationBar(this)) {
            if (navigationBarHeight == 0) {
                params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_10));
            } else {
                params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_15));
            }
        } else {
            params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_10));
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        guiderZegoView.setLayoutParams(params);

        TextView view = ctv_live_user_cover_pic;
        mSocialGuideView = SocialGuideView.Builder.newInstance(this)
                .setTargetView(view)
                .setCustomGuideView(guiderZegoView)
                .setAddViewType(1)
                .setBgDrawable(R.drawable.guide_live_suiji_bg)
                .setBgColor(getResources().getColor(R.color.guide_bg_shadow))
                .setOnclickListener(new SocialGuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mSocialGuideView.hide();
                    }
                })
                .build();
        mSocialGuideView.show();
        sp.edit().putBoolean(GUIDE_LIVE_PK_SUIJI, true).apply();
    }

    /**
     * Shown once. The first overlay's image depends on the live type (1 or 0; other types set no
     * image) and, when dismissed, leads to the PK icon overlay only if tvTypeByEnterLive is 1.
     * Margins add the navigation bar height when the bar has one.
     */
    private void showSocialGuidelView() {
        if (sp.getBoolean(GUIDE_LIVE_PK_BOTTOM, false)) return;
        ImageView guiderBgView = new ImageView(this);
        RelativeLayout.LayoutParams guideBgParams =
                new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int navigationBarHeight = CommonUtil.getNavigationBarHeight(this);
        if (CommonUtil.hasNavigationBar(this)) {
            if (navigationBarHeight == 0) {
                guideBgParams.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_15));
            } else {
                guideBgParams.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_85) + navigationBarHeight);
            }
        } else {
            guideBgParams.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_12));
        }
        guideBgParams.leftMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_20));
        guideBgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        guideBgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        if (getIntent().getIntExtra("EXTRA_LIVE_TYPE", 1) == 1) {
            guiderBgView.setImageResource(R.drawable.guide_live_update_bg);
            guideBgParams.leftMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_20));
        } else {
            if (getIntent().getIntExtra("EXTRA_LIVE_TYPE", 1) == 0) {
                guiderBgView.setImageResource(R.drawable.drawable_live_video_pk_guide);
                guideBgParams.leftMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_10));
            }
        }

        guiderBgView.setLayoutParams(guideBgParams);

        ImageView guiderView = new ImageView(this);
        guiderView.setImageResource(R.drawable.guidel_pk_icon);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (CommonUtil.hasNavigationBar(this)) {
            if (navigationBarHeight == 0) {
                params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_15));
            } else {
                params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_85) + navigationBarHeight);
            }
        } else {
            params.bottomMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_15));
        }
        params.leftMargin = CommonUtil.pxToDp(this, getResources().getDimension(R.dimen.dp_325));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        guiderView.setLayoutParams(params);

        TextView targetView = ctv_live_user_cover_pic;
        mSocialGuideView = SocialGuideView.Builder.newInstance(this)
                .setTargetView(targetView)
                .setCustomGuideView(guiderBgView)
                .setBgDrawable(R.drawable.guide_icon_bg)
                .setBgColor(getResources().getColor(R.color.transparent))
                .setOnclickListener(new SocialGuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mSocialGuideView.hide();
                        if (tvTypeByEnterLive == 1) mSocialGuideView2.show();
                    }
                })
                .build();

        mSocialGuideView2 = SocialGuideView.Builder.newInstance(this)
                .setTargetView(targetView)
                .setCustomGuideView(guiderView)
                .setBgDrawable(R.drawable.guide_icon_bg)
                .setBgColor(getResources().getColor(R.color.transparent))
                .setOnclickListener(new SocialGuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mSocialGuideView2.hide();
                    }
                })
                .build();

        mSocialGuideView.show();
        sp.edit().putBoolean(GUIDE_LIVE_PK_BOTTOM, true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SopCastLog.isOpen(false);
        inviteSubscriptions = new CompositeSubscription();
        initMemberData();
        loadGift();
        setListener();
        initLiveView();
        receiveInviteAnchor();
    }

    /**
     * Cleared in onDestroy, which drops both the filtered subscription and the bus connection.
     */
    private CompositeSubscription inviteSubscriptions;

    /**
     * Runs on the io scheduler; callers pick their own observing thread.
     */
    private Observable<GetUserLiveListInfo> getInviteAnchorInfo(String randomId) {
        return RetrofitService.Companion.getInstance().getLiveAPI().getPkUserList(new GetPKUserListRequest(0, 30, randomId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each InviteAnchorInfo posted on rxBus starts a connect request on the main thread. The
     * connect subscription is kept so clearing inviteSubscriptions disconnects from the bus.
     */
    private void receiveInviteAnchor() {
        ConnectableObservable<Object> connectableObservable = rxBus.asObservable().publish();
        inviteSubscriptions.add(
                connectableObservable
                        .publish(new Func1<Observable<Object>, Observable<InviteAnchorInfo>>() {
                            @Override
                            public Observable<InviteAnchorInfo> call(Observable<Object> observable) {
                                return observable.filter(new Func1<Object, Boolean>() {
                                    @Override
                                    public Boolean call(Object event) {
                                        return event instanceof InviteAnchorInfo;
                                    }
                                }).map(new Func1<Object, InviteAnchorInfo>() {
                                    @Override
                                    public InviteAnchorInfo call(Object event) {
                                        return (InviteAnchorInfo) event;
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<InviteAnchorInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(InviteAnchorInfo inviteAnchorInfo) {
                                userConnectLiveRequest(inviteAnchorInfo);
                            }
                        })
        );
        inviteSubscriptions.add(connectableObservable.connect());
    }

    /**
     * A refusal within the last 60 s shows the cooldown dialog with the remaining whole seconds,
     * e.g. a refusal 15,400 ms ago leaves 44,600 ms, shown as 44. A non-zero isWaitConnect shows a
     * busy toast; otherwise the invite list closes, the partner's avatar is kept and the waiting
     * popup opens.
     */
    private void userConnectLiveRequest(final InviteAnchorInfo anchorInfo) {
        RetrofitService.Companion.getInstance().getLiveAPI().liveConnectLive(
                new LiveConnectLiveRequest(enterLiveInfo.getLiveRoomId(),
                        anchorInfo.getUserId(), anchorInfo.isPk(),
                        getConnectType(anchorInfo)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveConnectLiveInfo>() {
                    @Override
                    public void call(LiveConnectLiveInfo liveConnectLiveInfo) {

                        if (liveConnectLiveInfo.result == 0) {
                            if (liveConnectLiveInfo.liveUserRefuseTime + 60000 > System.currentTimeMillis()) {
                                int time = (int)((liveConnectLiveInfo.liveUserRefuseTime + 60000 - System.currentTimeMillis()) / 1000);
                                showLianmaiAlert(time);
                                return;
                            }
                            if (liveConnectLiveInfo.isWaitConnect != 0) {
                                Toast.makeText(LiveActivity2.this, "前方拥挤，小主稍后再试", Toast.LENGTH_SHORT).show();
                            } else {

                                if (invitePop != null && invitePop.isShowing()) {
                                    invitePop.dismiss();
                                    invitePop = null;
                                }
                                if (!TextUtils.isEmpty(anchorInfo.getUserHeadMD5())) { //头像
                                    uHeadMD5 = anchorInfo.getUserHeadMD5();
                                }
                                showInviteWaitPop(anchorInfo, liveConnectLiveInfo);
                            }

                        } else {
                            Toast.makeText(LiveActivity2.this, liveConnectLiveInfo.reason, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(LiveActivity2.this, "连麦失败", Toast.LENGTH_SHORT).show();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Skipped without a logged-in user; a non-null result is stored in MemberInfoUtil.
     */
    private void initMemberData() {
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
            return;
        }
        new MemberVipInfoService().enqueue(new CallBack1<MemberVipInfo>() {
            @Override
            public void onSuccess(MemberVipInfo bean) {
                if (bean != null) {
                    MemberInfoUtil.getInstance().setMemberVipInfo(bean);
                }
            }

            @Override
            public boolean onError(int code, String msg) {
                return false;
            }

        });
    }

}
