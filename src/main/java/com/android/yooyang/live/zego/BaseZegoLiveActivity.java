/*
 * Base activity for live rooms built on the Zego live-room SDK. It keeps an ordered list of
 * ViewLive slots, places each playing or publishing stream into a free slot, and frees that slot
 * when the stream stops. Join-live requests go from handleJoinLiveRequest through server checks
 * (checkLiveConnectStatus, then getConnectUserInfo) into popups whose buttons call subclass hooks
 * such as preLiverHandleConnect. Agree messages are pushed onto the static zegoQueue, which every
 * instance shares. PK support keeps incomes in pkHelper and pk_progress, and shows results on the
 * big slot held in liveView and on the small slot returned by getSmallViewLive. initZego must run
 * before initViewList, because each slot is handed mZegoLiveRoom there, and the stream methods
 * also dereference it.
 */
package com.android.yooyang.live.zego;

import android.app.Service;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.android.yooyang.im.message.PKToAnotherRoomMessage;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.android.yooyang.im.message.RoomLianMaiRefuseToAnswerMessage;
import com.android.yooyang.im.message.RoomLiveLianMaiEndMessage;
import com.android.yooyang.im.message.RoomLiveRequestLianMaiMessage;
import com.android.yooyang.live.CancleConnectListener;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.live.RequestJoinLiveListener;
import com.android.yooyang.live.constant.GiftUtil;
import com.android.yooyang.live.model.CheckLiveConnectStatusInfo;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.GetConnectUserInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.model.LiverHandleConnectInfo;
import com.android.yooyang.live.model.ZegoStreamPullInfo;
import com.android.yooyang.live.net.CancelConnectLiveRequest;
import com.android.yooyang.live.net.CheckLiveConnectStatusRequest;
import com.android.yooyang.live.net.GetConnectUserInfoRequest;
import com.android.yooyang.live.net.InviteAnchorInfo;
import com.android.yooyang.live.net.InviteCancelOrEndPKRequest;
import com.android.yooyang.live.net.PKEndInfo;
import com.android.yooyang.live.net.UserCancelConnectLiveRequest;
import com.android.yooyang.live.view.popwindow.AnchorToAnchorLianmaiPop;
import com.android.yooyang.live.view.popwindow.AudiencePopWindow;
import com.android.yooyang.live.view.popwindow.EndOrRestartPKPopWindow;
import com.android.yooyang.live.view.popwindow.InviteAnchorPop;
import com.android.yooyang.live.view.popwindow.LiveLianMaiPopWindow;
import com.android.yooyang.live.view.popwindow.LivePKPopupWindow;
import com.android.yooyang.live.zego.util.ZegoRoomUtil;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.CustomToast;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoExternalRenderCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoTrafficControlProperty;
import com.zego.zegoliveroom.constants.ZegoVideoViewMode;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Zego版本 activity 共同基类
 */
public abstract class BaseZegoLiveActivity extends LivePlayerBaseActivity2 implements ViewLiveClickListener {

    /**
     * 视频直播
     */
    public static final int VIDEO_LIVE_TYPE = 0;
    /**
     * 电台直播
     */
    public static final int RADIO_LIVE_TYPE = 1;
    /**
     * 第一次连麦
     */
    protected static final int LIVE_THE_FIRST = 1;
    /**
     * 重复连麦
     */
    protected static final int LIVE_REPEAT = 2;
    /**
     * 连麦观众列表
     */
    protected static final LinkedList zegoQueue = new LinkedList<ZegoStreamPullInfo>();
    /*
    混流流ID
     */
    public static final String KEY_MIX_STREAM_ID = "mixStreamID";
    /*
    分享链接
     */
    public static final String KEY_HLS = "Hls";
    /**
     * Together with KEY_HLS and FIRST_ANCHOR, this is a key of the JSON map that handlePublishSucc
     * writes into the stream's extra info. handleAudienceLoginRoomSuccess and setPlayViewShareUrl
     * read that map back into a slot's share URL list, so writers and readers must keep these key
     * strings identical.
     */
    public static final String KEY_RTMP = "rtmp";
    /**
     * Written as the string "true" by handlePublishSucc. Readers pass it through Boolean.valueOf,
     * so a missing key or any other text counts as false and the map is skipped.
     */
    public static final String FIRST_ANCHOR = "first";
    /**
     * Size in bytes of the buffer that handleAuxCallback allocates and fills on each call. It is
     * used whatever expectDataLength the SDK asks for.
     */
    static final int AUX_DATA_LENGHT = 3528;
    /**
     * The channel count and the sample rate on the next line are attached to every AuxData buffer.
     * The PCM asset is read as raw bytes and never parsed, so these two values are the only format
     * information the SDK receives.
     */
    static final int AUX_DATA_CHANNEL_COUNT = 2;
    static final int AUX_DATA_SAMPLE_RATE = 44100;
    /**
     * 视频直播流转语音流
     */
    public static final int VIDEO_LIVE_TO_LIVE_TYPE = 0;
    /**
     * 语音直播流转视频流
     */
    public static final int RADIO_LIVE_TO_LIVE_TYPE = 1;


    /**
     * 是否有来电
     */
    protected boolean mHostHasBeenCalled;

    /**
     * 当前已拉去流id
     */
    protected List<String> streamIdList = new ArrayList<>();


    /**
     * The main (big) anchor slot. The PK layout methods, showPKEndProgress,
     * showPKResultWithAnimation and handleVideoSizeChanged read it, and this class never assigns
     * it, so it must be set before those methods run.
     */
    protected ViewLive liveView;

    /**
     * 连麦用户头相MD5
     */
    protected String uHeadMD5 = "";

    /**
     * 当前连麦用户id
     */
    protected ArrayList<String> hasJoinedUsers = new ArrayList<>();

    /**
     * 当前连麦名称列表
     */
    protected ArrayList<String> fromUserNameList = new ArrayList<>();

    /**
     * 所有连麦区域
     */
    protected LinkedList<ViewLive> mListViewLive = new LinkedList<>();

    /**
     * 连麦请求ID
     */
    protected int mRepeat;

    /*
    引导房间
    */
    protected String zRoomId;

    /**
     * closePopupWindow dismisses and clears this popup only while it is showing; a hidden instance
     * keeps its reference.
     */
    protected InviteAnchorPop invitePop;

    /**
     * Lazily opened asset stream for background music. handleAuxCallback sets it back to null at
     * end of data, so the next callback reopens the asset from the start and the music loops.
     */
    protected InputStream mIsBackgroundMusic;


    /**
     * Set and registered with the TelephonyManager by initPhoneCallingListener; the field keeps
     * the listener instance reachable after registration.
     */
    protected PhoneStateListener mPhoneStateListener;

    // 即构SDK封装类
    protected ZegoLiveRoom mZegoLiveRoom;
    // 屏幕旋转角度
    protected int mAppOrientation = 0;
    // 麦克风状态，开：true，关：false
    protected boolean mEnableMic = true;
    // camera状态，开：true，关：false
    protected boolean mEnableCamera = false;
    // 使用前置或后置摄像头， 前置：true，后置：false
    protected boolean mEnableFrontCam = false;
    // 开启原声，默认不开启
    protected boolean mEnableLoopback;
    // 开关预览镜像，默认不开启
    protected boolean isEnablePreviewMirror = false;
    // 开关编码镜像， 默认不开启
    protected boolean isEnableCaptureMirror = false;
    // 推流标记
    protected int mPublishFlag = 0;
    //当前直播流ID
    protected String mPublishStreamID;
    // 是否正在直播
    protected boolean mIsPublishing = false;
    // 是否播放背景音乐，默认不开启
    protected boolean mEnableBackgroundMusic = false;


    //混流流ID
    protected String mMixStreamID;

    // 房间名称
    protected String mPublishTitle;
    // 自己的userID
    protected String mFromUserID;
    //发起连麦的人  userName
    protected String mFromUserName;
    // 判断是否第一次连麦
    protected int LIAN_MAI_FLAG;
    // 主播对中间主播--Pk时接收当前连麦的人名
    protected String newFromUserName;


    //房间id
    protected String mConnectLiveRoomId;
    //房间号
    protected String mConnectLiveId;


    /**
     * 中间主播操作窗口
     */
    protected LiveLianMaiPopWindow popup;
    /**
     * 观众接收到中间连麦成功消息窗口
     */
    protected LiveLianMaiPopWindow livePopup;
    /**
     * 观众操作连麦窗口
     */
    protected LiveLianMaiPopWindow lianMaiPopup;
    /**
     * 应邀参加连麦窗口
     */
    protected LiveLianMaiPopWindow beingPopup;
    /**
     * 应邀中等待窗口
     */
    protected AudiencePopWindow inviteWaitPop;
    /**
     * PK等待应邀弹窗
     */
    protected LivePKPopupWindow pkBeingInvitedPop;
    /**
     * PK已成功开始弹窗
     */
    protected LivePKPopupWindow pkStatusPop;
    /**
     * 主播等待应邀窗口 、主播双直播间连麦成功
     */
    protected EndOrRestartPKPopWindow pkEndOrRestartPop,
    /**
     * pk中
     */
    pkingPop;
    /**
     * 主播连麦观众中
     */
    protected AlertDialog mDialogHandleRequestPublish;
    /**
     * PK发起
     */
    protected AnchorToAnchorLianmaiPop anchorToAnchorLianmaiPop;
    /**
     * 主播连麦成功返回数据
     */
    protected RoomLianMaiAgreeToAnswerMessage lianMaiAgreeToAnswerMessage;
    private Subscription countDownSub;
    /**
     * pk 中是否接收到连麦信息
     */
    protected Boolean hasLiveRequestLianMaiMessage = false;
    /**
     * 是否语音连麦
     */
    protected Boolean isAudio;


    protected abstract void initZegoViews();

    protected abstract void initPublishConfigs();

    protected abstract void beforePublish();

    protected abstract void afterPublish();

    /**
     * Called by startPlay after all slot fields are set and before startPlayingStream, so
     * subclasses can attach quality callbacks for that stream and slot.
     */
    protected abstract void initPlayConfigs(ViewLive playView, String streamID);

    /**
     * Invoked from the small-screen close listener that initViewList installs on every slot, with
     * the user, room and anchor-to-anchor flag reported by the slot.
     */
    protected abstract void closeLianmai(final String userId, final String userName, final String roomId, boolean isAnchor2Anchor);

    @Override
    protected void initListener() {
        // Slot clicks wired in initViewList call viewLiveClickListener when they fire, so pointing
        // it at this activity routes them to clickOnViewLive.
        viewLiveClickListener = this;
    }

    protected void doBusiness() {
    }

    /**
     * 初始化即构SDK设置
     */
    protected void initZego(int type) {

        // Type 0 (VIDEO_LIVE_TYPE) turns the camera on and selects the front camera. Any other
        // value, RADIO_LIVE_TYPE included, leaves both off. Both branches set the same two mirror
        // flags.
        if (type == 0) {
            mEnableCamera = true;
            mEnableFrontCam = true;
            isEnablePreviewMirror = false;
            isEnableCaptureMirror = true;
        } else {
            mEnableCamera = false;
            mEnableFrontCam = false;
            isEnablePreviewMirror = false;
            isEnableCaptureMirror = true;
        }

        // The room object comes from the ZegoApiManager singleton, so every activity built on this
        // class drives the same SDK instance.
        mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        // 关闭闪光灯
        mZegoLiveRoom.enableTorch(false);
        // 初始化镜像设置
        mZegoLiveRoom.enableCaptureMirror(true);
        // Both mirror calls use literal values, not isEnablePreviewMirror or
        // isEnableCaptureMirror, so changing those fields alone does not change the SDK's
        // mirroring here.
        mZegoLiveRoom.enablePreviewMirror(false);
        // 初始化麦克风和摄像头设置
        mZegoLiveRoom.enableMic(mEnableMic);
        // Applies the camera flags chosen by type above; peparePublishStream repeats these three
        // calls right before publishing, so later flag changes take effect at that point.
        mZegoLiveRoom.enableCamera(mEnableCamera);
        mZegoLiveRoom.setFrontCam(mEnableFrontCam);
        int filter = 3;
        // ZegoRoomUtil.getZegoBeauty converts the local filter value into the SDK's beautifying
        // option.
        mZegoLiveRoom.enableBeautifying(ZegoRoomUtil.getZegoBeauty(filter));


        //设置sdk 回声消除模式
        mZegoLiveRoom.enableAEC(true);
        //打开扬声器
        mZegoLiveRoom.enableSpeaker(true);
        mZegoLiveRoom.getCaptureSoundLevel();
        Logger2.d("ZegoLiveRoom------version-----" + ZegoLiveRoom.version());
        Logger2.d("ZegoLiveRoom------version2-----" + ZegoLiveRoom.version2());

        // Registers an external render callback whose three methods do nothing and return null or
        // 0.
        mZegoLiveRoom.setZegoExternalRenderCallback(new IZegoExternalRenderCallback() {
            @Override
            public ByteBuffer getInputBuffer(int i) {
                return null;
            }

            @Override
            public int dequeueInputBuffer(int i, int i1, int i2) {
                return 0;
            }

            @Override
            public void queueInputBuffer(int i, String s, int i1, int i2, int i3) {

            }
        });
    }

    /**
     * 点击小自己条时的无直播流的自己
     *
     * @return 返回没有直播流的自己
     */
    protected ViewLive getViewLiveNoLive() {
        // Returns the first slot that is free, or that is busy with a stream other than
        // enterLiveInfo.zegoLiveStreamId. For example, with slots [A playing the room's own
        // stream, B playing a guest], it returns B. If every slot plays the room stream, it
        // returns null. A busy slot must have a non-null stream id here.
        for (int i = 0; i < mListViewLive.size(); i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (!viewLive.isFree()) {
                if (!viewLive.getStreamID().equals(enterLiveInfo.zegoLiveStreamId)) {
                    return viewLive;
                }
            } else {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * player通过流ID (streamID) 在所有区域查找是否存在
     */
    protected boolean isStreamExisted(String id) {
        // An empty id is reported as existing, so startPlay's duplicate check also rejects it.
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        boolean isExisted = false;
        for (ViewLive viewLive : mListViewLive) {
            // Free slots may hold a null stream id, so this comparison is made only on slots that
            // carry one.
            if (viewLive.getStreamID() != null && id.equals(viewLive.getStreamID())) {
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }


    /**
     * player通过流ID (streamID) 在所有区域查找返回当前区域
     */
    protected ViewLive getViewLiveByStreamID(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.getStreamID() != null && id.equals(viewLive.getStreamID())) {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * 查找正在使用的大屏区域
     */
    protected ViewLive getBusyViewLive() {
        // Returns the first busy slot marked as big. Callers use it to reach the currently shown
        // main video.
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (!viewLive.isFree()) {
                if (viewLive.ismIsBigView()) {
                    return viewLive;
                }
            }
        }
        return null;
    }

    /**
     * 查找空闲大屏或者小屏区域
     */
    protected ViewLive getFreeViewLive() {
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            // Any free slot qualifies, big or small. The slot is made visible before it is
            // returned, so a caller that then abandons it leaves it visible.
            if (viewLive.isFree()) {
                viewLive.setVisibility(View.VISIBLE);
                return viewLive;
            }
        }
        return null;
    }

    /**
     * 查找空闲大屏或者小屏区域
     */
    protected ViewLive getFreeViewLiveForLive(boolean isBigView) {
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            // Takes the first free slot whose size matches the request. Only a big slot is made
            // visible here; a small slot is returned with its visibility unchanged.
            if (viewLive.isFree()) {
                if (viewLive.ismIsBigView() == isBigView) {
                    if (isBigView) {
                        //大屏需要显示
                        viewLive.setVisibility(View.VISIBLE);
                    }
                    return viewLive;
                }
            }
        }
        return null;
    }


    /**
     * 查找未显示的播放区域 否则返回残留播放区域
     */
    protected ViewLive getPlayOrPushView() {
        // First tries a free slot. Otherwise it takes the slot chosen by getViewLiveNoLive and
        // stops the stream on it. That stop path runs handlePlayStop or handlePublishStop, which
        // frees the slot through releaseLiveView, and then the method searches again.
        ViewLive returnViewLive = getFreeViewLive();
        if (returnViewLive == null) {
            returnViewLive = getViewLiveNoLive();
            if (returnViewLive == null) {
                return null;
            } else {
                if (!returnViewLive.isFree() && returnViewLive.isPlayView()) {
                    stopPlay(returnViewLive.getStreamID());
                } else if (!returnViewLive.isFree() && returnViewLive.isPublishView()) {
                    stopPublish(returnViewLive.getStreamID());
                }
                // The recursive call normally returns the slot just freed by the stop above.
                returnViewLive = getPlayOrPushView();
            }
        }
        return returnViewLive;
    }

    /**
     * 根据当前直播类型和被邀请主播的直播类型得到连麦类型
     */
    protected int getConnectType(InviteAnchorInfo info) {
        // Combines the room's tvType with the invited anchor's live type. tvType 0 gives 1 when
        // the other live type is 0, otherwise 2. Any other tvType gives 3 or 4 on the same test.
        // For example, tvType 1 and an invited live type 0 give 3.
        if (enterLiveInfo.tvType == 0) {
            return info.getLiveType() == 0 ? 1 : 2;
        }
        return info.getLiveType() == 0 ? 3 : 4;
    }


    /**
     * 获取观众头像Md5
     *
     * @return 获取头像Md5
     */
    private String getAudienceHeadPic() {
        // Falls back to the session's pushId while no avatar MD5 has been fetched for the
        // connecting user.
        if (TextUtils.isEmpty(uHeadMD5)) {
            return UserSession.getDefaultInstance().pushId;
        } else {
            return uHeadMD5;
        }
    }


    /**
     * Empty hook. The request popup's refuse and agree buttons call it with unConnecting 0 or 1,
     * typeRepareOrNot 1, typeCancel 0 and an empty liveLianId.
     */
    protected void preLiverHandleConnect(int unConnecting, String userId, int type, String fromUserId,
                                         String roomId, int typeRepareOrNot, boolean isAnchor2Anchor, int typeCancel,
                                         String liveLianId) {
    }


    /**
     * Empty hook. checkLiveConnectStatus calls it when the server reports that the room is already
     * connected (isConnect not 0).
     */
    protected void liveEventText(int seq, RoomLiveRequestLianMaiMessage content, boolean isAnchor2Anchor) {

    }

    /**
     * 获取连麦用户信息
     */
    protected void getConnectUserInfo(int seq, RoomLiveRequestLianMaiMessage content, final boolean isAnchor2Anchor) {
        // Looks up the requesting user on an io thread and handles the reply on the main thread.
        // Avatar and room ids are overwritten only when non-empty. Then LIAN_MAI_FLAG decides:
        // with 0, a non-PK request opens the request popup and a PK request opens the PK
        // invitation window. Otherwise only non-PK requests reach multipleWheatCreatePopupWindow.
        // Errors are only printed.
        RetrofitService.Companion.getInstance().getLiveAPI().getConnectUserInfo(new GetConnectUserInfoRequest(content.userID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetConnectUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GetConnectUserInfo connectUserInfo) {
                        if (connectUserInfo.result == 0) {
                            if (!TextUtils.isEmpty(connectUserInfo.uHeadMD5)) {
                                uHeadMD5 = connectUserInfo.uHeadMD5;
                            }
                            // mConnectLiveId is updated together with the room id, so an empty
                            // room id in the reply also keeps the previous mConnectLiveId.
                            if (!TextUtils.isEmpty(connectUserInfo.connLiveRoomId)) {
                                mConnectLiveRoomId = connectUserInfo.connLiveRoomId;
                                mConnectLiveId = connectUserInfo.connectLiveId;
                                enterLiveInfo.setConnLiveRoomId(mConnectLiveRoomId);
                            }
                            // On the path from checkLiveConnectStatus, LIAN_MAI_FLAG is already
                            // set to the reply's isConnect before this reply arrives. PK requests
                            // skip that check, so the flag they see is whatever the last status
                            // check left.
                            if (LIAN_MAI_FLAG == 0) {
                                if (content.isPk == 0) {
                                    liveLianMaiWindows(seq, connectUserInfo, content, isAnchor2Anchor);
                                } else {
                                    showBeingInvitedPKWindow(seq, connectUserInfo, content);
                                }
                            } else {
                                if (content.isPk == 0) {
                                    multipleWheatCreatePopupWindow(connectUserInfo.uLiveLevel, connectUserInfo.uLevel, isAnchor2Anchor);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 检查连麦状态
     */
    private void checkLiveConnectStatus(int type, RoomLiveRequestLianMaiMessage content, boolean isAnchor2Anchor) {
        // Asks the server whether the current live room is already connected; the reply decides
        // whether the request goes on to getConnectUserInfo or to liveEventText.
        RetrofitService.Companion.getInstance().getLiveAPI().checkLiveConnectStatus(new CheckLiveConnectStatusRequest(enterLiveInfo.getLiveRoomId()))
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
                            // The requester's name is stored for every successful reply, before
                            // the branch, so both paths can use it.
                            connectUserName = content.userName;
                            if (checkLiveConnectStatusInfo.isConnect == 0) {
                                // Clears the cached avatar, so a new requester whose lookup
                                // returns no MD5 falls back to pushId instead of showing the
                                // previous user's avatar.
                                uHeadMD5 = "";
                                getConnectUserInfo(type, content, isAnchor2Anchor);
                            } else {
                                liveEventText(type, content, isAnchor2Anchor);
                            }
                            // Set after the asynchronous getConnectUserInfo call is issued but
                            // before its reply can be delivered on the main thread, so that reply
                            // reads the new value.
                            LIAN_MAI_FLAG = checkLiveConnectStatusInfo.isConnect;
                        }
                    }
                });
    }


    /**
     * Name of the requester from the last successful status check. endPk takes a parameter with
     * the same name that shadows this field.
     */
    protected String connectUserName;

    /**
     * 连麦请求
     */
    protected void handleJoinLiveRequest(int type, RoomLiveRequestLianMaiMessage content, boolean isAnchor2Anchor) {
        // Records the anchor-to-anchor flag of the latest request. PK requests go straight to the
        // user lookup; all other requests first pass the status check.
        hasLiveRequestLianMaiMessage = isAnchor2Anchor;
        if (content.isPk == 1) {
            getConnectUserInfo(type, content, isAnchor2Anchor);
        } else {
            checkLiveConnectStatus(type, content, isAnchor2Anchor);
        }
    }

    /**
     * 连麦过程中主播离开连麦窗口
     */
    protected void closeConnectLiveInRefresh() {
        // Looks only at the head of the shared zegoQueue. An anchor-to-anchor entry is turned into
        // a ZegoStreamInfo and sent through handleStreamDeleted, which stops its playback and, if
        // that user is the room owner, finishes the live. The entry is then removed from the
        // joined users and from the queue. A head entry that is not anchor-to-anchor is left in
        // place.
        if (zegoQueue.peek() != null) {
            // zegoQueue is declared as a raw LinkedList, so the element has to be cast back to
            // ZegoStreamPullInfo.
            ZegoStreamPullInfo info = (ZegoStreamPullInfo) zegoQueue.getFirst();
            if (info != null) {
                if (info.isAnchor2Anchor) {
                    ZegoStreamInfo streamInfo = new ZegoStreamInfo();
                    streamInfo.userName = info.userName;
                    streamInfo.userID = info.userID;
                    streamInfo.streamID = info.streamID;
                    streamInfo.extraInfo = "";
                    // An empty room id is passed; handleStreamDeleted only logs the streams and
                    // never reads the room id.
                    handleStreamDeleted(new ZegoStreamInfo[]{streamInfo}, "");
                    if (hasJoinedUsers != null && hasJoinedUsers.size() > 0) {
                        if (hasJoinedUsers.contains(info.userID)) {
                            hasJoinedUsers.remove(info.userID);
                        }
                    }
                    zegoQueue.remove(info);
                }
            }
        }
    }

    /**
     * 收到连麦同意消息
     */
    @Override
    public void lianMaiAgreeToAnswerMessage(RoomLianMaiAgreeToAnswerMessage lianMaiAgreeToAnswerMessage) {
        // Kept so that a later startPlay for an anchor-to-anchor stream can attach this message to
        // its slot.
        this.lianMaiAgreeToAnswerMessage = lianMaiAgreeToAnswerMessage;
        if (getBusyViewLive() != null) {
            getBusyViewLive().setRoomLianMaiAgreeToAnswerMessage(lianMaiAgreeToAnswerMessage, enterLiveInfo);
        }
        zegoQueue.add(ZegoStreamPullInfo.createZegoStreamPullInfo(lianMaiAgreeToAnswerMessage));
        // For PK, the previous PK state is cleared before the new start time, end time and id are
        // copied. updateMyPKIncome and updateCompetitorIncome use that window and id to decide
        // whether gifts count.
        if (lianMaiAgreeToAnswerMessage.isPk == 1) {
            clearPKInfos();
            enterLiveInfo.setPkEndTime(lianMaiAgreeToAnswerMessage.pkEndTime);
            enterLiveInfo.setPkStartTime(lianMaiAgreeToAnswerMessage.pkStartTime);
            enterLiveInfo.setPkId(lianMaiAgreeToAnswerMessage.pkId);
        }
        liveLianMaiAgreeEvent(lianMaiAgreeToAnswerMessage);
    }


    /**
     * 主播对主播
     */
    public void liveLianMaiAgreeEvent(String newFromUserName, String lianMaiUserID, int type, int isPk, String connLiveRoomId) {
        // Queues an entry with empty stream and extra ids and isAnchor2Anchor false, so
        // closeConnectLiveInRefresh will not remove it.
        zegoQueue.add(ZegoStreamPullInfo.createZegoStreamPullInfo("", newFromUserName, lianMaiUserID, "", connLiveRoomId, false));
        // PK only: the joined list is reset to just this user, the SDK request is answered, and
        // popup is updated, so popup must be non-null when isPk is 1.
        if (isPk == 1) {
            this.newFromUserName = newFromUserName;
            hasJoinedUsers.clear();
            hasJoinedUsers.add(lianMaiUserID);
            fromUserNameList.clear();
            // Answers the SDK request with 0; liveLianMaiRefuseEvent answers with 1.
            mZegoLiveRoom.respondJoinLiveReq(type, 0);
            popup.setLayoutData("fensi");
            popup.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * 连麦取消提示
     */
    public void liveLianMaiCancelEvent(String content) {
        // Shows the text through the custom toast layout, using its R.id.toast_text view for the
        // content.
        CustomToast.make(this, R.layout.popup_lian_mai_toast_layout, false, 1, R.id.toast_text, content).show();
    }

    /**
     * 主播对主播
     */
    public void liveLianMaiRefuseEvent(int seq, int isPk, boolean isAnchor2Anchor) {
        // Only PK refusals act. The SDK request is answered only when it did not come from another
        // anchor; the popup is then reset and dismissed but the field is not cleared.
        if (isPk == 1) {
            if (!isAnchor2Anchor) {
                mZegoLiveRoom.respondJoinLiveReq(seq, 1);
            }
            if (popup != null) {
                popup.reloadGetSecurity();
                popup.dismiss();
            }
        }
    }

    /**
     * 主播对中间主播---发起连麦成功
     */
    public void liveLianMaiAgreeEvent(RoomLianMaiAgreeToAnswerMessage content) {
        // With no joined users the first-connection hook runs; with at least one already joined,
        // connectLiveThrid runs.
        if (hasJoinedUsers != null && hasJoinedUsers.size() > 0) {
            connectLiveThrid(content);
        } else {
            connectLiveFrist(content);
        }
    }

    /**
     * Empty hook, used when nobody has joined yet.
     */
    protected void connectLiveFrist(RoomLianMaiAgreeToAnswerMessage content) {

    }

    /**
     * Empty hook, used when at least one user has already joined.
     */
    protected void connectLiveThrid(RoomLianMaiAgreeToAnswerMessage content) {

    }

    /**
     * Empty hook. getConnectUserInfo calls it for a non-PK request when LIAN_MAI_FLAG is not 0.
     */
    protected void multipleWheatCreatePopupWindow(int uLiveLevel, int uLevel, boolean isAnchor2Anchor) {

    }

    /**
     * 主播对中间主播--拒绝连麦
     */
    public void liveLianMaiRefuseEvent(int seq) {
        // Dismisses only when seq is 1, the value of LIVE_THE_FIRST.
        // roomLianMaiRefuseToAnswerMessage passes mRepeat, which this class never assigns.
        if (seq == 1) {
            if (popup != null) {
                popup.reloadGetSecurity();
                popup.dismiss();
            }
        }
    }

    /**
     * 设置窗口Layout参数
     */
    private void liveLianMaiWindows(int type, GetConnectUserInfo info, RoomLiveRequestLianMaiMessage content, boolean isAnchor2Anchor) {
        // A request that arrives while the request popup is showing is ignored. Otherwise every
        // other popup is closed first, and a new one is built from the request and the uHeadMD5
        // that getConnectUserInfo has just set.
        if (popup == null || !popup.isShowing()) {
            closePopupWindow();
            ////连麦人Id，连麦人名字，连麦人头象，弹窗类型是申请连麦
            //中间主播同意和拒绝连麦申请窗口
            popup = new LiveLianMaiPopWindow(this, content.userID, content.userName, uHeadMD5, LiveLianMaiPopWindow.Companion.getLIAN_MAI_APPLICATION());
            popup.takePopuWindow();
            popup.setTiteContent(isAnchor2Anchor);
            popup.setConnectLiveInfo(info.connLiveRoomId, type, content.userID, content.userName, isAnchor2Anchor);
            //接受自己的等级
            popup.setLiveLianMaiAgreeLayoutData(info.uLiveLevel, info.uLevel, isAnchor2Anchor);

            // Gives the popup the shared room object, the request seq, the requesting room and the
            // push URL it needs to answer the request.
            popup.setResultCodeNotLianmai(mZegoLiveRoom, type, content.roomID, enterLiveInfo.getAliPushUrl());
            // When the popup reports the end of the connection, the pending names are cleared and
            // all popups close, which also nulls popup.
            popup.setOnTakeListner(new LiveLianMaiPopWindow.TakeListener() {
                @Override
                public void takeEnd(String connectLiveId, int lianId, String userName, String connLiveRoomId, boolean isAnchor2Anchor) {
                    fromUserNameList.clear();
                    closePopupWindow();
                }
            });
            // Both buttons go through preLiverHandleConnect; only the first argument differs, 0
            // for refuse and 1 for agree.
            popup.setLeftClickListner(new LiveLianMaiPopWindow.RefuseListener() {
                @Override
                public void refuseConnect(@NotNull final String connectUserId, final int type, @NotNull final String connName, @NotNull final String connRoomId, final boolean isAnchor2Anchor) {
                    preLiverHandleConnect(0, connectUserId, type, connName, connRoomId, 1, isAnchor2Anchor, 0, "");
                }
            }).setRightBtnClickListner(new LiveLianMaiPopWindow.AgreeListener() {
                @Override
                public void agreeConnect(@NotNull final String connectUserId, final int type, @NotNull final String connName, @NotNull final String connRoomId, final boolean isAnchor2Anchor) {
                    preLiverHandleConnect(1, connectUserId, type, connName, connRoomId, 1, isAnchor2Anchor, 0, "");
                }
            }).setOutsideTouchable(false);

            // Must run before showAtLocation, so the layout flag is already set when the window is
            // added.
            fitPopupWindowOverStatusBar(true, popup);
            // Anchored to the view found by the activity's layout id and shown centered with no
            // offset.
            popup.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Empty hook. getConnectUserInfo calls it for a PK request while LIAN_MAI_FLAG is 0.
     */
    protected void showBeingInvitedPKWindow(int type, GetConnectUserInfo info, RoomLiveRequestLianMaiMessage content) {

    }

    /**
     * 关闭当前所有窗口
     */
    protected void closePopupWindow() {
        // The first four popups are reset and dismissed whenever they are non-null. The dialog and
        // later popups are dismissed and nulled only while showing, so a hidden one keeps its
        // reference.
        if (popup != null) {
            popup.reloadGetSecurity();
            popup.dismiss();
            popup = null;
        }
        if (livePopup != null) {
            livePopup.reloadGetSecurity();
            livePopup.dismiss();
            livePopup = null;
        }
        if (lianMaiPopup != null) {
            lianMaiPopup.reloadGetSecurity();
            lianMaiPopup.dismiss();
            lianMaiPopup = null;
        }
        // Unlike the three popups above, this one is dismissed without reloadGetSecurity.
        if (beingPopup != null) {
            beingPopup.dismiss();
            beingPopup = null;
        }
        if (mDialogHandleRequestPublish != null && mDialogHandleRequestPublish.isShowing()) {
            mDialogHandleRequestPublish.dismiss();
            mDialogHandleRequestPublish = null;
        }
        if (anchorToAnchorLianmaiPop != null && anchorToAnchorLianmaiPop.isShowing()) {
            anchorToAnchorLianmaiPop.dismiss();
            anchorToAnchorLianmaiPop = null;
        }
        if (invitePop != null && invitePop.isShowing()) {
            invitePop.dismiss();
            invitePop = null;
        }
        if (pkStatusPop != null && pkStatusPop.isShowing()) {
            pkStatusPop.dismiss();
            pkStatusPop = null;
        }
        if (pkBeingInvitedPop != null && pkBeingInvitedPop.isShowing()) {
            pkBeingInvitedPop.dismiss();
            pkBeingInvitedPop = null;
        }
        if (pkEndOrRestartPop != null && pkEndOrRestartPop.isShowing()) {
            pkEndOrRestartPop.dismiss();
            pkEndOrRestartPop = null;
        }
        if (pkingPop != null && pkingPop.isShowing()) {
            pkingPop.dismiss();
            pkingPop = null;
        }
    }

    /**
     * 在所有连麦区域查找空闲的播放区域，并且进行相应信息赋值
     *
     * @param push     是否使用指定的 rtmp 地址拉流
     * @param streamID 视图流ID
     * @param userID   用户ID
     * @param userName 用户名
     * @param isFromMe 是否来自开播主播本身
     */
    protected synchronized void startPlay(boolean push, String streamID, String userID, String userName, boolean isFromMe) {
        // Shortest overload: no share URL, not anchor-to-anchor; the next overload adds isPk 0.
        startPlay(push, streamID, userID, userName, isFromMe, "", false);
    }

    /**
     * 在所有连麦区域查找空闲的播放区域，并且进行相应信息赋值
     *
     * @param push      是否使用指定的 rtmp 地址拉流
     * @param streamID  视图流ID
     * @param userID    用户ID
     * @param userName  用户名
     * @param isFromMe  是否来自开播主播本身
     * @param shareUrls rtmp 拉流地址，为空时使用默认地址
     */
    protected synchronized void startPlay(boolean push, String streamID, String userID, String userName, boolean isFromMe, String shareUrls,
                                          boolean mIsAnchor2Anchor) {
        // Passes isPk 0 to the full overload, so streams started this way are not marked as PK.
        startPlay(push, streamID, userID, userName, isFromMe, shareUrls, mIsAnchor2Anchor, 0);
    }

    /**
     * 在所有连麦区域查找空闲的播放区域，并且进行相应信息赋值
     *
     * @param push      是否使用指定的 rtmp 地址拉流
     * @param streamID  视图流ID
     * @param userID    用户ID
     * @param userName  用户名
     * @param isFromMe  是否来自开播主播本身
     * @param shareUrls rtmp 拉流地址，为空时使用默认地址
     * @param isPk      是否是 pk流
     */
    protected synchronized void startPlay(boolean push, String streamID, String userID, String userName, boolean isFromMe, String shareUrls,
                                          boolean mIsAnchor2Anchor, int isPk) {
        //非空判断
        if (TextUtils.isEmpty(streamID)) {
            // Streams without an id are ignored.
            return;
        }

        //存在判断
        if (isStreamExisted(streamID)) {
            // A stream already bound to a slot is not started again, so a repeated add callback
            // does not take a second slot.
            return;
        }


        //获取空闲区域
        ViewLive viewLive = null;
        // The owner's stream goes into a big slot and every other user's into a small one. For
        // example, a guest's stream with owner id "u1" and userID "u2" asks for a free small slot.
        if (enterLiveInfo.getLiveUserId() != null && userID != null && enterLiveInfo.getLiveUserId().equals(userID)) {
            viewLive = getFreeViewLiveForLive(true);
        } else {
            viewLive = getFreeViewLiveForLive(false);
        }
        if (viewLive == null) {
            // When no free slot of the needed size exists, the stream is dropped here; unlike
            // getPlayOrPushView, no busy slot is reclaimed.
            return;
        }

        //设置连麦参数
        if (mIsAnchor2Anchor) {
            // Only an anchor-to-anchor stream receives the stored agree message; a null message is
            // skipped.
            if (lianMaiAgreeToAnswerMessage != null) {
                viewLive.setRoomLianMaiAgreeToAnswerMessage(lianMaiAgreeToAnswerMessage, enterLiveInfo);
            }
        }
        viewLive.setIsAnchor2Anchor(mIsAnchor2Anchor);
        viewLive.setUserId(userID);
        viewLive.setUserName(userName);
        viewLive.setConnectAudienceHeadMD5(getAudienceHeadPic());
        viewLive.setAdverseIsVoice(enterLiveInfo.adverseIsVoice);
        viewLive.setCoverPicMD5(enterLiveInfo.getCoverPicMD5());
        viewLive.setConnectLiveType(enterLiveInfo.tvType);
        // The head picture value is stored as the MD5 and the id joined by a comma, for example
        // "abc,42".
        viewLive.setHeadPicIdMD5(enterLiveInfo.getHeadPicIdMD5() + "," + enterLiveInfo.getHeadPicId());


        //非主播对主播连麦
        if (!mIsAnchor2Anchor) {
            // For a normal connection, the current big slot is switched to audio mode 2 before the
            // new slot is filled.
            ViewLive busyViewLive = getBusyViewLive();
            if (busyViewLive != null) {
                busyViewLive.setConnectAdverseIsAudio(2);
            }
            Logger2.d("busyViewLive----reset======setConnectAdverseIsAudio(2)");
            viewLive.setLianMaiCoverPicMD5(TextUtils.isEmpty(enterLiveInfo.adverseCoverPicMD5) ? "" : enterLiveInfo.adverseCoverPicMD5);
            viewLive.setLianMaiHeadPicIdMD5(enterLiveInfo.adverseUserPicMD5);
            // For a third user (not from me, not the session user, not the owner), a big slot
            // takes the room's tvType and a small slot takes the other side's adverseIsVoice.
            if (!isFromMe && !TextUtils.equals(userID, UserSession.getDefaultInstance().userId) && !TextUtils.equals(userID, enterLiveInfo.getLiveUserId())) {
                if (viewLive.ismIsBigView()) {
                    viewLive.setConnectAdverseIsAudio(enterLiveInfo.tvType);
                } else {
                    viewLive.setConnectAdverseIsAudio(enterLiveInfo.adverseIsVoice);
                }
            }
        }
        //主播对主播连麦
        if (!isFromMe && mIsAnchor2Anchor) {
            // Anchor-to-anchor streams from the other side use the same big or small rule, and
            // always get the other side's cover and avatar.
            if (viewLive.ismIsBigView()) {
                viewLive.setConnectAdverseIsAudio(enterLiveInfo.tvType);
            } else {
                viewLive.setConnectAdverseIsAudio(enterLiveInfo.adverseIsVoice);
            }
            viewLive.setLianMaiCoverPicMD5(enterLiveInfo.adverseCoverPicMD5);
            viewLive.setLianMaiHeadPicIdMD5(enterLiveInfo.adverseUserPicMD5);
        }

        //连麦的人
        if (!isFromMe && !mIsAnchor2Anchor) {
            //当前区域是否是大屏
            if (!viewLive.ismIsBigView()) {
                // For a normal connection in a small slot, the avatar is fetched asynchronously
                // and applied when the reply arrives.
                liveGetgConnectUserInfo(viewLive, userID);
            }
        }


        //设置播放参数
        viewLive.setStreamID(streamID);
        // The stream id is set above; from here on isStreamExisted and getViewLiveByStreamID find
        // this slot.
        viewLive.setFromLive(isFromMe);
        viewLive.setPlayView(true);
        viewLive.setIsPk(isPk);


        if ((userID != null && enterLiveInfo.getLiveUserId() != null) && userID.equals(enterLiveInfo.getLiveUserId())) {
            // Only the owner's slot is flagged as live; clickOnViewLive uses this flag to allow a
            // swap with the big view.
            viewLive.setIsLive(true);
        }

        Logger2.log(": start play stream(" + streamID + ")");

        // 设置播放质量回调
        initPlayConfigs(viewLive, streamID);


        boolean result = false;
        // With push, the SDK receives an explicit RTMP URL: shareUrls when non-empty, otherwise
        // the room's RTMP pull URL. Without push, shareUrls is not used at all.
        if (push) {
            ZegoStreamExtraPlayInfo mStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
            if (TextUtils.isEmpty(shareUrls)) {
                mStreamExtraPlayInfo.rtmpUrls = new String[]{enterLiveInfo.getAliRtmpPullUrl()};
            } else {
                mStreamExtraPlayInfo.rtmpUrls = new String[]{shareUrls};
            }
            result = mZegoLiveRoom.startPlayingStream(streamID, viewLive.getTextureView(), mStreamExtraPlayInfo);
        } else {
            result = mZegoLiveRoom.startPlayingStream(streamID, viewLive.getTextureView());
        }
        Logger2.log("=========isPlay===========" + result);
        // The view mode is set after playback starts, because it is keyed by the stream id.
        mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFill, streamID);

        // Refreshes all four layout states of the slot after its fields and stream are set.
        viewLive.setAudienceBigLiveView();
        viewLive.setAudienceSmallLiveView();
        viewLive.setLiveBigLiveView();
        viewLive.setLiveSmallLiveView();

    }

    /**
     * 中间主播显示的大小窗口是开播主播，需要显示开播主播人头像
     */
    public void liveGetgConnectUserInfo(final ViewLive freeViewLive, final String userId) {
        // Asynchronous avatar lookup for a slot. When the reply is successful and carries an MD5,
        // it is written to the slot captured at call time and the small layout is refreshed;
        // errors are only printed.
        RetrofitService.Companion.getInstance().getLiveAPI().getConnectUserInfo(new GetConnectUserInfoRequest(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetConnectUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GetConnectUserInfo connectUserInfo) {
                        if (connectUserInfo.result == 0) {
                            if (!TextUtils.isEmpty(connectUserInfo.uHeadMD5)) {
                                freeViewLive.setConnectAudienceHeadMD5(connectUserInfo.uHeadMD5);
                                freeViewLive.setAudienceSmallLiveView();
                            }
                        }

                    }
                });
    }

    /**
     * 停止播放流，并释放对应的播放区域
     *
     * @param streamID 流ID
     */
    protected void stopPlay(String streamID) {
        // The slot is released through handlePlayStop before the SDK stops, so a slot is freed
        // even if the SDK call fails. An empty id is ignored.
        if (!TextUtils.isEmpty(streamID)) {
            handlePlayStop(1, streamID);
            Logger2.log(": stop play stream(" + streamID + ")");
            mZegoLiveRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * 开始推流
     *
     * @param streamID 推流ID
     * @param userID   发送者ID
     * @param userName 发送者NAme
     * @param isFromMe 是否是本人
     */
    protected void publishStream(String streamID, String userID, String userName, boolean isFromMe) {
        // Thin wrapper; all slot selection and SDK setup happen in peparePublishStream.
        peparePublishStream(streamID, userID, userName, isFromMe);
    }

    /**
     * 准备推流
     *
     * @param streamID 推流ID
     * @param userID   发送者ID
     * @param userName 发送者NAme
     * @param isFromMe 是否是本人
     */
    private void peparePublishStream(String streamID, String userID, String userName, boolean isFromMe) {
        //非空判断
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        //获取空闲区域
        ViewLive viewLive = getFreeViewLive();
        // Any free slot qualifies, big or small, and getFreeViewLive has already made it visible.
        if (viewLive == null) {
            Logger2.log("[freeviewlive] null");
            return;
        }
        //设置参数
        viewLive.setUserId(userID);
        viewLive.setUserName(userName);
        viewLive.setStreamID(streamID);
        viewLive.setFromLive(isFromMe);
        viewLive.setPublishView(true);
        viewLive.setCoverPicMD5(enterLiveInfo.getCoverPicMD5());
        viewLive.setHeadPicIdMD5(enterLiveInfo.getHeadPicIdMD5() + "," + enterLiveInfo.getHeadPicId());
        viewLive.setConnectAudienceHeadMD5(getAudienceHeadPic());
        viewLive.setConnectLiveType(enterLiveInfo.tvType);
        // adverseIsVoice is copied only for a stream that is not from me.
        if (!isFromMe) {
            viewLive.setAdverseIsVoice(enterLiveInfo.adverseIsVoice);
        }
        // A user who is not the room owner switches the busy big slot to audio mode 2, as
        // startPlay does for normal connections.
        if (!isLiveOwn()) {
            ViewLive busyViewLive = getBusyViewLive();
            if (busyViewLive != null) {
                busyViewLive.setConnectAdverseIsAudio(2);
            }
        }


        Logger2.log(": start publishing(" + streamID + ")");

        // 设置水印图片路径
        ZegoLiveRoom.setWaterMarkImagePath("asset:watermark.png");
        //设置水印Rect
        Rect rect = new Rect();
        // Watermark rectangle for the asset image set just above, in pixels: left 50, top 20,
        // right 200, bottom 170, which gives a 150 by 150 square. The same rect is used for
        // preview and for the published stream.
        rect.left = 50;
        rect.top = 20;
        rect.right = 200;
        rect.bottom = 170;

        // 根据上面的设置显示摄像头流或者水印图片
        ZegoLiveRoom.setPreviewWaterMarkRect(rect);


        ZegoLiveRoom.setPublishWaterMarkRect(rect);


        // Both traffic-control properties, frame rate and resolution, are combined with a bitwise
        // OR and enabled in one call.
        mZegoLiveRoom.enableTrafficControl(ZegoTrafficControlProperty.ZegoTrafficControlPropertyFPS
                | ZegoTrafficControlProperty.ZegoTrafficControlPropertyResolution, true);

        // The preview target has to be set before startPreview, so the preview renders into this
        // slot's texture.
        mZegoLiveRoom.setPreviewView(viewLive.getTextureView());

        mZegoLiveRoom.startPreview();
        // 开始推流
        mZegoLiveRoom.enableMic(mEnableMic);
        // The mic and camera flags are applied again right before publishing, so toggles made
        // since initZego take effect.
        mZegoLiveRoom.enableCamera(mEnableCamera);
        mZegoLiveRoom.setFrontCam(mEnableFrontCam);

        // mIsPublishing is not set here; it becomes true only when the success callback reaches
        // handlePublishSucc.
        mZegoLiveRoom.startPublishing(streamID, mPublishTitle, mPublishFlag);
        // 开推流后,再设置
        mZegoLiveRoom.setPreviewViewMode(ZegoVideoViewMode.ScaleAspectFill);
        viewLive.setAudienceBigLiveView();
        viewLive.setAudienceSmallLiveView();
        viewLive.setLiveBigLiveView();
        viewLive.setLiveSmallLiveView();

    }

    /**
     * [来自当前用户] 停止推流，重置推流View
     * [来自回调协议] 根据流ID停止推流
     *
     * @param streamID 推流ID
     */
    protected void stopPublish(String streamID) {
        // Unconditional version: releases the slot bound to streamID and stops the SDK preview and
        // publishing, whatever stream id is passed.
        handlePublishStop(1, streamID);
        Logger2.log(": stop publishing(" + streamID + ")");
        mZegoLiveRoom.stopPreview();
        mZegoLiveRoom.stopPublishing();
        mZegoLiveRoom.setPreviewView(null);
    }


    /**
     * [来自当前用户] 停止推流，重置推流View
     * [来自回调协议] 根据流ID停止推流
     */
    protected void stopPublish() {
        // Acts only while mIsPublishing is true, so a second call after a stop, or a call before
        // the publish success callback, does nothing.
        if (mIsPublishing) {
            handlePublishStop(1, mPublishStreamID);
            Logger2.log(": stop publishing(" + mPublishStreamID + ")");
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.setPreviewView(null);
        }
    }

    /**
     * 停止所有流包括推流和播放流
     */
    protected void stopAllStream() {
        // Publishing slots are stopped through the no-argument stopPublish, which uses
        // mPublishStreamID. Playing slots are stopped by their own id. Every slot is freed
        // afterwards, even if neither flag was set.
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                stopPublish();
            } else if (viewLive.isPlayView()) {
                stopPlay(viewLive.getStreamID());
            }
            viewLive.setFree();
        }
    }

    /**
     * 结束所有连麦用户的连麦并停止所有流
     */
    protected void logout() {
        // Ends the connection of every joined user. The callbacks only log, and the list is
        // cleared right away without waiting for them.
        for (final String userId : hasJoinedUsers) {
            mZegoLiveRoom.endJoinLive(userId, new IZegoEndJoinLiveCallback() {
                @Override
                public void onEndJoinLive(int result, String roomId) {
                    Logger2.log("onEndJoinLive, userId: %s, result: %d", userId, result);
                }
            });
        }
        hasJoinedUsers.clear();
        stopAllStream();
    }

    @Override
    public void finish() {
        // Publisher, player and room callbacks are removed before leaving the room, so the SDK's
        // callbacks no longer reach this activity.
        super.finish();
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setZegoLivePublisherCallback(null);
            mZegoLiveRoom.setZegoLivePlayerCallback(null);
            mZegoLiveRoom.setZegoRoomCallback(null);
            mZegoLiveRoom.logoutRoom();
        }
    }

    /**
     * 主播登录房间失败
     *
     * @param errorCode 错误码
     */
    protected void handleAnchorLoginRoomFail(int errorCode) {
        Logger2.log(": onLoginRoom fail(" + zRoomId + "), errorCode:" + errorCode);
    }

    /**
     * 观众登录房间成功，播放房间内的流并保存分享链接
     *
     * @param loginRoomInfo 广播当前推流的信息
     */
    protected void handleAudienceLoginRoomSuccess(ZegoStreamInfo[] loginRoomInfo) {
        // First pass starts playback for every stream in the room. The second pass needs slots
        // already bound, because it finds them by stream id.
        if (null != loginRoomInfo && loginRoomInfo.length > 0) {
            for (int i = 0; i < loginRoomInfo.length; i++) {
                ZegoStreamInfo info = loginRoomInfo[i];
                startPlay(false, info.streamID, info.userID, info.userName, false);
            }
        }
        if (null != loginRoomInfo && loginRoomInfo.length > 0) {
            for (ZegoStreamInfo infoMix : loginRoomInfo) {
                ViewLive viewLive = getViewLiveByStreamID(infoMix.streamID);
                Map<String, String> newMap = null;
                Gson gson = new Gson();
                // Gson returns null for null or empty extra info, which the check below treats as
                // no match; text that is not JSON makes fromJson throw.
                newMap = gson.fromJson(infoMix.extraInfo, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (null != viewLive && null != newMap && Boolean.valueOf(newMap.get(FIRST_ANCHOR))) {
                    //存入分享链接
                    //TODO 根据主播权限及流有效性决定是拉流流程还是发布流程，
                    List<String> currentShareUrls = new ArrayList<>();
                    currentShareUrls.add(newMap.get(KEY_HLS));
                    currentShareUrls.add(newMap.get(KEY_RTMP));
                    viewLive.setListShareUrls(currentShareUrls);
                    // Share URLs come only from the first stream whose extra info marks the first
                    // anchor.
                    break;
                }
            }

            // Logs the first stream's id in the success line.
            Logger2.log(": onLoginRoom success(" + zRoomId + ")" + ", streamCounts:" + loginRoomInfo[0].streamID);
        }
    }

    /**
     * 观众登录房间失败
     *
     * @param errorCode 错误码
     */
    protected void handleAudienceLoginRoomFail(int errorCode) {
        Logger2.log("handleAudienceLoginRoomFail" + errorCode);
    }

    /**
     * 房间拉流添加
     *
     * @param streamList 流列表
     * @param roomId     房间ID
     * @param isFromLive 是否来自开播主播本身
     */
    protected void handleStreamAdded(final ZegoStreamInfo[] streamList, String roomId, boolean isFromLive) {
        // Default overload: no share URL and not anchor-to-anchor.
        handleStreamAdded(streamList, roomId, isFromLive, "", false);
    }

    protected void handleStreamAdded(final ZegoStreamInfo[] streamList, String roomId, boolean isFromLive, String shareUrl, boolean isAnchor2Anchor) {
        if (null != streamList && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                Logger2.log(streamList[i].userName + ": added stream(" + streamList[i].streamID + ")");
                ZegoStreamInfo info = streamList[i];
                // Each id is recorded even if startPlay then drops it as a duplicate or for lack
                // of a free slot.
                streamIdList.add(info.streamID);
                // push is false here, so shareUrl only passes through startPlay and is not given
                // to the SDK.
                startPlay(false, info.streamID, info.userID, info.userName, isFromLive, shareUrl, isAnchor2Anchor);
            }
        }
    }

    /**
     * 房间拉流删除
     *
     * @param streamList
     * @param roomId
     */
    protected void handleStreamDeleted(final ZegoStreamInfo[] streamList, String roomId) {
        // Each deleted stream is stopped and its slot released. A deletion by the room owner also
        // finishes the live through onChatRoomDestroyedFinishLive; userID must be non-null.
        if (null != streamList && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                Logger2.log(streamList[i].userName + ": deleted stream(" + streamList[i].streamID + ")");
                stopPlay(streamList[i].streamID);
                if (streamList[i].userID.equals(enterLiveInfo.getLiveUserId())) {
                    onChatRoomDestroyedFinishLive();
                }
            }
        }
    }


    /**
     * 房间断开连接
     *
     * @param errorCode 错误码
     * @param roomID    房间ID
     */
    protected void handleDisconnect(int errorCode, final String roomID) {
        mZegoLiveRoom.stopPlayingStream(roomID);
        Logger2.log(": onDisconnected, roomID:" + roomID + ", errorCode:" + errorCode);
    }

    /**
     * 分辨率更改的回调，通知更改后的流ID和分辨率，后续可以根据此通知做对应的UI布局更改
     *
     * @param streamID 流ID
     * @param width    宽
     * @param height   高
     */
    protected void handleVideoSizeChanged(final String streamID, final int width, final int height) {
        // Acts only for a landscape stream shown in liveView. A portrait view gets aspect fit and
        // any other view aspect fill. For example, a 1280 by 720 stream in a 1080 by 1920 view
        // uses ScaleAspectFit.
        if (width > height) {
            if (liveView != null && liveView.getStreamID().equals(streamID)) {
                if (liveView != null) {
                    if (liveView.getWidth() < liveView.getHeight()) {
                        liveView.setZegoVideoViewMode(true, ZegoVideoViewMode.ScaleAspectFit);
                        mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFit, streamID);
                    } else {
                        liveView.setZegoVideoViewMode(true, ZegoVideoViewMode.ScaleAspectFill);
                        mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFill, streamID);
                    }
                }

            }
        }
    }

    /**
     * 收到结束连麦指令，停止推流
     *
     * @param fromUserID
     * @param fromUserName
     * @param roomId
     */
    protected void handleEndJoinLiveCommand(String fromUserID, String fromUserName, String roomId) {
        Logger2.log("handleEndJoinLiveCommand, from userId: %s, from userName: %s, roomId: %s", fromUserID, fromUserName, roomId);
        // Uses the no-argument stopPublish, so the command does nothing while mIsPublishing is
        // false.
        stopPublish();
    }

    /**
     * 推流质量更新
     *
     * @param streamID  流ID
     * @param quality   质量
     * @param videoFPS  当前的帧率
     * @param videoKBPS 当前的视频码率
     */
    protected void handlePublishQualityUpdate(final String streamID, final int quality, double videoFPS, double videoKBPS) {
        // Quality reports for streams without a slot are dropped.
        ViewLive viewLive = getViewLiveByStreamID(streamID);
        if (viewLive != null) {
            viewLive.setLiveQuality(quality, videoFPS, videoKBPS);
        }
    }

    /**
     * 接收直播的相关质量参数(包括FPS，码率，网络负载，丢帧等)。
     *
     * @param streamID      流ID
     * @param qualityStatus 播放质量
     */
    protected void handlePlayQualityUpdate(final String streamID, final ZegoStreamQuality qualityStatus) {
        // The two play-quality overloads differ only in the source of the values and in the
        // logging call used.
        ViewLive viewLive = getViewLiveByStreamID(streamID);
        if (viewLive != null) {
            viewLive.setLiveQuality(qualityStatus.quality, qualityStatus.videoFPS, qualityStatus.videoBitrate);
        }
        Logger2.d("playStreamQuality: %d, streamId: %s, videoFPS: %.2f, videoBitrate: %.2fKb/s,  audioBitrate：%.2fKb/s",
                qualityStatus.quality, streamID, qualityStatus.videoFPS, qualityStatus.videoBitrate, qualityStatus.audioBitrate);
    }

    protected void handlePlayQualityUpdate(final String streamID, final int quality, double videoFPS, double videoKBPS) {
        ViewLive viewLive = getViewLiveByStreamID(streamID);
        if (viewLive != null) {
            viewLive.setLiveQuality(quality, videoFPS, videoKBPS);
        }
        Logger2.logf("playStreamQuality: %d, streamId: %s, videoFPS: %.2f, videoBitrate: %.2fKb/s",
                quality, streamID, videoFPS, videoKBPS);
    }

    /**
     * 播放成功
     *
     * @param streamID 流ID
     */
    protected void handlePlaySucc(String streamID) {
        Logger2.log(": onPlaySucc(" + streamID + ")");
    }

    /**
     * The share URL map is not used here; only the plain success handling runs.
     */
    protected void handlePublishSuccMix(String streamID, HashMap<String, Object> shareUrls) {//调用startPublish成功的回调。
        handlePublishSucc(streamID);
    }

    /**
     * 调用startPublish成功的回调。
     *
     * @param streamID  流ID
     * @param shareUrls 分享链接集合
     */
    protected void handlePublishSucc(String streamID, HashMap<String, Object> shareUrls) {
        // Runs only when the slot exists and both URLs are present. The URLs are stored on the
        // slot, broadcast as stream extra info for audiences, and then mIsPublishing is set. With
        // fewer URLs or no slot, this overload changes nothing.
        ViewLive viewLive = getViewLiveByStreamID(streamID);
        //放 extraInfo 中
        List<String> currentShareUrls = getShareUrlList(shareUrls);
        if (null != viewLive && currentShareUrls.size() >= 2) {
            viewLive.setListShareUrls(currentShareUrls);

            // For example, the map becomes {"first":"true","Hls":hls,"rtmp":rtmp}, the format
            // handleAudienceLoginRoomSuccess and setPlayViewShareUrl parse.
            Map<String, String> mapUrls = new HashMap<>();
            mapUrls.put(FIRST_ANCHOR, String.valueOf(true));
            mapUrls.put(KEY_HLS, currentShareUrls.get(0));
            mapUrls.put(KEY_RTMP, currentShareUrls.get(1));
            Gson gson = new Gson();
            String jsonStr = gson.toJson(mapUrls);
            mZegoLiveRoom.updateStreamExtraInfo(jsonStr);
            handlePublishSucc(streamID);
        }
    }

    /**
     * 设置list
     *
     * @param shareUrls 分享链接
     * @return 分享链接集合
     */
    protected List<String> getShareUrlList(HashMap<String, Object> shareUrls) {
        // Takes the first HLS entry, then the first RTMP entry. If HLS is missing, the RTMP URL
        // lands at index 0, so callers require two entries before reading them by position. A
        // value that is not a String[] throws ClassCastException.
        List<String> currentShareUrls = new ArrayList<>();
        if (shareUrls != null) {
            String[] hslList = (String[]) shareUrls.get("hlsList");
            if (null != hslList && hslList.length > 0) {
                {
                    currentShareUrls.add(hslList[0]);
                }
            }
            String[] rtmpList = (String[]) shareUrls.get("rtmpList");
            if (null != rtmpList && rtmpList.length > 0) {
                {
                    currentShareUrls.add(rtmpList[0]);
                }
            }
        }
        return currentShareUrls;
    }

    /**
     * 推流成功 test--输出日志
     *
     * @param streamID 流ID
     */
    protected void handlePublishSucc(String streamID) {
        // This flag gates the no-argument stopPublish and is cleared again in handlePublishStop.
        mIsPublishing = true;
        Logger2.log(": onPublishSucc(" + streamID + ")");
    }


    /**
     * 推流中断或失败的原因。
     *
     * @param stateCode 状态码
     * @param streamID  流ID
     */
    protected void handlePublishStop(final int stateCode, final String streamID) {
        // The flag is cleared before the slot is released, so later no-argument stopPublish calls
        // do nothing.
        mIsPublishing = false;
        releaseLiveView(streamID);
        Logger2.log(": onPublishStop(" + streamID + ") --stateCode:" + stateCode);
    }

    /**
     * 播放中断或失败的原因
     *
     * @param stateCode 状态码
     * @param streamID  流ID
     */
    protected void handlePlayStop(final int stateCode, final String streamID) {
        Logger2.log(": onPlayStop(" + streamID + ") --stateCode:" + stateCode);
        releaseLiveView(streamID);
    }

    /**
     * 释放当前拉流区域
     *
     * @param streamID 流ID
     */
    protected void releaseLiveView(String streamID) {
        // Every slot bound to the stream is released. A small slot is simply hidden and freed. A
        // big slot is exchanged through toExchangeView with index 0, or with index 1 when it is
        // itself at index 0, and that partner slot is then hidden and freed, so the big slot stays
        // on screen.
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        for (int i = 0; i < mListViewLive.size(); i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (viewLive.getStreamID() != null && streamID.equals(viewLive.getStreamID())) {
                if (viewLive.ismIsBigView()) {
                    ViewLive viewLiveTemp;
                    if (i > 0) {
                        viewLiveTemp = mListViewLive.get(0);
                    } else {
                        viewLiveTemp = mListViewLive.get(i + 1);
                    }
                    viewLiveTemp.toExchangeView(viewLive);
                    viewLiveTemp.setVisibility(View.GONE);
                    viewLiveTemp.setFree();
                } else {
                    viewLive.setVisibility(View.GONE);
                    viewLive.setFree();
                }
            }
        }
    }


    /**
     * 根据流的额外信息为对应的播放区域设置分享链接
     *
     * @param streamID 流ID
     */
    protected void setPlayViewShareUrl(String streamID, String streamExtraInfo) {
        // Null and empty ids return early; the extra info is parsed before its own emptiness is
        // checked, and a null result fails the match below.
        if (null == streamID || TextUtils.isEmpty(streamID)) {
            return;
        }
        ViewLive viewLive = getViewLiveByStreamID(streamID);

        Map<String, String> newMap = null;
        Gson gson = new Gson();
        newMap = gson.fromJson(streamExtraInfo, new TypeToken<HashMap<String, String>>() {
        }.getType());

        if (null != streamExtraInfo && !TextUtils.isEmpty(streamExtraInfo) && null != viewLive && null != newMap && Boolean.valueOf(newMap.get(FIRST_ANCHOR))) {
            {
                //存入分享链接
                //TODO 根据主播权限及流有效性决定是拉流流程还是发布流程，
                List<String> currentShareUrls = new ArrayList<>();
                currentShareUrls.add(newMap.get(KEY_HLS));
                currentShareUrls.add(newMap.get(KEY_RTMP));
                viewLive.setListShareUrls(currentShareUrls);
            }
        }
    }

    //接受引导关闭连麦
    @Override
    public void roomLiveLianMaiEndMessage(RoomLiveLianMaiEndMessage content) {
    }

    //接受异方拒绝连麦
    @Override
    public void roomLianMaiRefuseToAnswerMessage(RoomLianMaiRefuseToAnswerMessage content) {
        // The popup is dismissed only when mRepeat is 1 (see liveLianMaiRefuseEvent); the refusal
        // toast is shown only in the owner's room.
        liveLianMaiRefuseEvent(mRepeat);
        if (isLiveOwn()) {
            miuiToastOfContent("主播拒绝了申请");
        }

    }


    /**
     * 关闭连麦
     *
     * @param connectLiveId
     * @param cancleConnectListener
     */
    protected void cancelConnectLive(String connectLiveId, CancleConnectListener cancleConnectListener) {
        // Overload chain: no stream id, then no PK id and PK type 0 in the next overload.
        cancelConnectLive(connectLiveId, "", cancleConnectListener);
    }

    /**
     * 关闭连麦
     *
     * @param connectLiveId
     * @param streamID
     * @param cancleConnectListener
     */
    protected void cancelConnectLive(String connectLiveId, String streamID, CancleConnectListener cancleConnectListener) {
        cancelConnectLive(connectLiveId, streamID, "", 0, cancleConnectListener);
    }

    /**
     * 主播将连麦用户删除
     *
     * @param paramras
     */
    protected void userCancelConnectLive(UserCancelConnectLiveRequest paramras) {
        // A non-PK cancel needs a connect room id and a PK cancel needs a PK id; without it no
        // request is sent. The server reply is not used.
        if (paramras.isPk() == 0) {
            //如果是连麦
            if (TextUtils.isEmpty(paramras.getConnectLiveRoomId())) {
                return;
            }
        } else {
            //如果是pk
            if (TextUtils.isEmpty(paramras.getPkId())) {
                return;
            }
        }
        RetrofitService.Companion.getInstance().getLiveAPI().userCancelConnectLive(paramras)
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

                    }
                });
    }

    /**
     * 关闭连麦
     *
     * @param connectLiveId
     * @param streamID
     * @param pkId
     * @param pkType
     * @param cancleConnectListener
     */
    protected void cancelConnectLive(String connectLiveId, String streamID, String pkId, int pkType,
                                     final CancleConnectListener cancleConnectListener) {
        // An empty connect id sends nothing. On result 0 the stream hook runs for a non-empty
        // streamID, the listener fires, and a toast says whether a PK or a connection ended. Any
        // other result and any network error show the failure toast chosen by the same PK-id test.
        if (connectLiveId == null || TextUtils.isEmpty(connectLiveId)) return;
        RetrofitService.Companion.getInstance().getLiveAPI().cancelConnectLive(new CancelConnectLiveRequest(connectLiveId, pkId, pkType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiverHandleConnectInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!TextUtils.isEmpty(pkId)) {
                            miuiToastOfContent("您的网络环境较差，结束PK失败");
                        } else {
                            miuiToastOfContent("您的网络环境较差，结束连麦失败");
                        }
                    }

                    @Override
                    public void onNext(LiverHandleConnectInfo liverHandleConnectInfo) {
                        if (liverHandleConnectInfo.result == 0) {
                            if (!streamID.isEmpty()) {
                                streamQualityvideoFPS(streamID);
                            }
                            if (cancleConnectListener != null) {
                                cancleConnectListener.cancleConnect();
                            }
                            if (!TextUtils.isEmpty(pkId)) {
                                miuiToastOfContent("PK结束");
                            } else {
                                miuiToastOfContent("连麦结束");
                            }
                        } else {
                            if (!TextUtils.isEmpty(pkId)) {
                                miuiToastOfContent("您的网络环境较差，结束PK失败");
                            } else {
                                miuiToastOfContent("您的网络环境较差，结束连麦失败");
                            }
                        }
                    }
                });
    }

    /**
     * 发起连麦请求
     *
     * @param roomId
     * @param requestJoinLiveListener
     */
    protected void requestJoinLive(final String roomId, final RequestJoinLiveListener requestJoinLiveListener) {


        // Result 0 from the SDK means agree and any other code means refuse;
        // requestJoinLiveListener must be non-null, because it is called without a check.
        mZegoLiveRoom.requestJoinLive(new IZegoResponseCallback() {

            @Override
            public void onResponse(int result, String s, String s1) {
                if (result == 0) {
                    Logger2.log("连麦请求被通过");
                    requestJoinLiveListener.agreeConnect(roomId);
                } else {
                    requestJoinLiveListener.refuseConnect(roomId);
                }
            }
        });
    }

    /**
     * toast展示
     */
    protected void miuiToastOfContent(final String showTextContent) {
        // All status texts in this class go through this short toast.
        ToastUtils2.showShort(showTextContent);
    }

    /**
     * 初始化所有连麦区域
     */
    protected void initViewList(final ViewLive vlBigView, boolean isLive) {
        // Scans the direct children of R.id.ll_viewlist and prepares only the ViewLive ones. Each
        // gets the host, the shared room object, the live flag, a click subscription and a close
        // listener.
        List<ViewLive> viewLives = new ArrayList<>();
        RelativeLayout rlViewList = (RelativeLayout) findViewById(R.id.ll_viewlist);
        int childCount = rlViewList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (rlViewList.getChildAt(i) instanceof ViewLive) {
                final ViewLive viewLive = (ViewLive) rlViewList.getChildAt(i);
                viewLive.setActivityHost(this);
                viewLive.setZegoLiveRoom(mZegoLiveRoom);
                viewLive.setFromLive(isLive);
                // 一秒内只响应一次点击
                RxView.clicks(viewLive)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // throttleFirst lets the first click in each one-second window
                                // through and drops the rest. The listener is read at click time,
                                // so it is the one set by initListener.
                                viewLiveClickListener.clickOnViewLive(vlBigView, viewLive);
                            }
                        });
                // Closing a small slot goes to the subclass through closeLianmai.
                viewLive.setSmallScreenOperationListener(new ViewLive.ISmallScreenOperationListener() {
                    @Override
                    public void close(String userId, String userName, String roomId, boolean isAnchor2Anchor) {
                        closeLianmai(userId, userName, roomId, isAnchor2Anchor);
                    }
                });
                viewLives.add((ViewLive) rlViewList.getChildAt(i));
            }
        }
        // 倒序加入连麦区域列表
        for (int i = viewLives.size() - 1; i >= 0; i--) {
            // Slots are added in reverse child order, so with children A, B, C the list becomes
            // [C, B, A]. Order matters, because the slot searches return the first match and
            // releaseLiveView swaps with index 0.
            mListViewLive.add(viewLives.get(i));
        }
    }

    @Override
    public void clickOnViewLive(ViewLive vlBigView, ViewLive vlSmallView) {
        // While the PK progress bar is visible, every click opens the user's profile popup and no
        // swap happens.
        if (pk_progress.getVisibility() == View.VISIBLE) {
            showLiveUserPop(vlSmallView.getUserId(), "用户头像");
            return;
        }
        // Slots from the live side, the owner's slot and the publishing slot swap with the big
        // view; any other slot opens the user's profile popup.
        if (vlSmallView.isFromLive()) {

            //自己变为大图，原mListViewLive中大图变为当前小图，其关闭连麦自动消失
            vlSmallView.toExchangeView(vlBigView);


        } else if (vlSmallView.isLive()) {
            vlSmallView.toExchangeView(vlBigView);
        } else if (vlSmallView.isPublishView()) {
            //自己变为大图，原mListViewLive中大图变为当前小图，其关闭连麦自动消失
            vlSmallView.toExchangeView(vlBigView);
        } else {
            // 查看底部小图左上角头像
            showLiveUserPop(vlSmallView.getUserId(), "用户头像");
        }
    }

    protected void initPhoneCallingListener() {
        // Ringing sets mHostHasBeenCalled and pauses the SDK module. Idle resumes it only when
        // that flag is set, so an idle event with no call before it does nothing. Off-hook changes
        // nothing.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 挂断
                        if (mHostHasBeenCalled == true) {
                            mHostHasBeenCalled = false;
                            Logger2.log(": call state idle");
                            // 恢复直播
                            mZegoLiveRoom.resumeModule(12);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 通话
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 响铃
                        Logger2.log(": call state ringing");
                        // The flag records the pause, so only the next idle state resumes the same
                        // module value.
                        mHostHasBeenCalled = true;
                        // 暂停直播
                        mZegoLiveRoom.pauseModule(12);
                        break;

                }
            }
        };
        // Registration needs the listener created above, with the LISTEN_CALL_STATE mask so only
        // call-state changes arrive.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 背景音乐辅助音频数据
     */
    protected AuxData handleAuxCallback(int expectDataLength) {
        // With music disabled, null is returned. Otherwise a new zero-filled buffer is filled from
        // the asset. At end of data the stream is closed and cleared, so that call returns silence
        // and the next one restarts from the beginning. expectDataLength is not used.
        if (!mEnableBackgroundMusic) {
            return null;
        }

        AuxData auxData = new AuxData();
        auxData.dataBuf = new byte[AUX_DATA_LENGHT];
        try {
            AssetManager am = getAssets();
            if (mIsBackgroundMusic == null) {
                mIsBackgroundMusic = am.open("a.pcm");
            }
            int getLength = mIsBackgroundMusic.read(auxData.dataBuf);
            if (getLength <= 0) {
                mIsBackgroundMusic.close();
                mIsBackgroundMusic = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        auxData.channelCount = AUX_DATA_CHANNEL_COUNT;
        auxData.sampleRate = AUX_DATA_SAMPLE_RATE;
        return auxData;
    }

    /**
     * 结束PK
     */
    @Override
    protected void endPk(final boolean pkFinished, final String connectUserName) {
        // Ends the PK stored in enterLiveInfo. On a reply, the owner posts the result to chat.
        // When pkFinished is true, the final progress and result animation are shown and
        // afterPKResult runs 7 seconds later. Errors are only printed.
        RetrofitService.Companion.getInstance().getLiveAPI().pkEnd(new InviteCancelOrEndPKRequest(enterLiveInfo.getPkId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PKEndInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PKEndInfo pkEndInfo) {
                        if (isLiveOwn()) {
                            showPKMsgInChat(pkEndInfo, connectUserName);
                        }
                        if (pkFinished) {
                            showPKEndProgress(pkEndInfo);
                            showPKResultWithAnimation(pkEndInfo);
                            // Seven seconds here against the 4 second delay in
                            // showPKResultWithAnimation, so the per-slot results are visible for
                            // about 3 seconds before afterPKResult.
                            Observable.just(0)
                                    .delay(7, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(integer -> afterPKResult());
                        }
                    }
                });
    }

    /**
     * Empty hook, reached 7 seconds after a finished PK result.
     */
    @Override
    protected void afterPKResult() {
    }

    protected void setViewState2Normal() {
        // -1 marks liveView as out of PK mode, unlike the 1 set by setViewState2PK. The small slot
        // is restored only when one exists; the countdown text is reset to pkHelper's full
        // countdown time.
        liveView.setIsPk(-1);
        videoViewHelper.changeAnchorViewToNormal(liveView);
        liveView.setBigViewParams2Normal();
        ViewLive viewLive = getSmallViewLive(mListViewLive);
        if (null != viewLive) {
            videoViewHelper.changeAudienceViewToNormal(viewLive);
            viewLive.setSmallViewParams2Normal();
            viewLive.getRlRootView().setBackgroundResource(R.drawable.bg_small_view_live);
            pkHelper.stopPersonalResultAnimation(viewLive.pk_result_bg, viewLive.pk_result_white_bg, viewLive.pk_result);
            viewLive.getIv_to_other_live().setVisibility(View.GONE);
        }
        pkHelper.stopPersonalResultAnimation(liveView.pk_result_bg, liveView.pk_result_white_bg, liveView.pk_result);
        pk_countingdown.setVisibility(View.INVISIBLE);
        mDivergeView.setVisibility(View.INVISIBLE);
        pk_progress.setVisibility(View.INVISIBLE);
        pk_countdown_animation.setImageResource(0);
        pk_animation_bg.setImageResource(0);
        pk_progress.clearDatas();
        pk_countingdown.setText(pkHelper.getTimeText(pkHelper.getCountdownTime()));
    }

    /**
     * 切换到PK布局
     */
    protected void setViewState2PK() {
        // Progress is cleared and liveView marked with 1 before the layout changes. Positions of
        // the countdown, progress bar and diverge view are set only when a small slot exists.
        clearPKProgress();
        liveView.setIsPk(1);
        pk_progress.setVisibility(View.VISIBLE);
        pk_animation_bg.setVisibility(View.INVISIBLE);
        pk_countdown_animation.setVisibility(View.INVISIBLE);
        liveView.pk_result_bg.setVisibility(View.INVISIBLE);
        liveView.pk_result.setVisibility(View.INVISIBLE);
        liveView.pk_result_white_bg.setVisibility(View.INVISIBLE);
        ViewLive viewLive = getSmallViewLive(mListViewLive);
        if (null != viewLive) {
            viewLive.getRlRootView().setBackgroundResource(0);
            videoViewHelper.changeAnchorViewToPK(liveView);
            videoViewHelper.changeAudienceViewToPK(viewLive);
            liveView.setBigViewParams2PK();
            viewLive.setSmallViewParams2PK();
            videoViewHelper.setCountDownPositon(pk_countingdown);
            videoViewHelper.setPKProgressPositon(pk_progress);
            videoViewHelper.setPKDivergeViewPositon(mDivergeView);
            viewLive.pk_result_bg.setVisibility(View.INVISIBLE);
            viewLive.pk_result.setVisibility(View.INVISIBLE);
            viewLive.pk_result_white_bg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * PK结束时更新进度条
     */
    @Override
    protected void showPKEndProgress(PKEndInfo pkEndInfo) {
        // In a draw the winner's amount goes on the left. Otherwise the left side belongs to
        // liveView's user. For example, with win 300 and lose 120 and liveView's user losing, the
        // left shows 120 and the right 300. With no user id on liveView, nothing changes.
        if (pkEndInfo.isDraw() == 1) {
            pk_progress.setmLeftText("" + pkEndInfo.getPkWinUserGetDobi());
            pk_progress.setmRightText("" + pkEndInfo.getPkLoseUserGetDobi());
            pkHelper.updateIncomes(pkEndInfo.getPkWinUserGetDobi(), pkEndInfo.getPkLoseUserGetDobi());
            pk_progress.setProgress(pkHelper.calculateProgress());
            return;
        }
        if (!TextUtils.isEmpty(liveView.getUserId())) {
            if (TextUtils.equals(liveView.getUserId(), pkEndInfo.getPkWinUserId())) {
                pk_progress.setmLeftText("" + pkEndInfo.getPkWinUserGetDobi());
                pk_progress.setmRightText("" + pkEndInfo.getPkLoseUserGetDobi());
                pkHelper.updateIncomes(pkEndInfo.getPkWinUserGetDobi(), pkEndInfo.getPkLoseUserGetDobi());
                pk_progress.setProgress(pkHelper.calculateProgress());
            } else {
                pk_progress.setmLeftText("" + pkEndInfo.getPkLoseUserGetDobi());
                pk_progress.setmRightText("" + pkEndInfo.getPkWinUserGetDobi());
                pkHelper.updateIncomes(pkEndInfo.getPkLoseUserGetDobi(), pkEndInfo.getPkWinUserGetDobi());
                pk_progress.setProgress(pkHelper.calculateProgress());
            }
        }
    }

    /**
     * 在聊天区发送PK结果消息
     */
    @Override
    public void showPKMsgInChat(PKEndInfo pkEndInfo, String competitorName) {
        // A draw sends a fixed text. Otherwise the winner's name is the owner when liveView's user
        // won, else competitorName, else the small slot's user name; any treasure text is appended
        // after a comma.
        Logger2.d("showPKMsgInChat" + pkEndInfo.toString());
        if (pkEndInfo.isDraw() == 1) {
            sendPKMsg("PK结束", "平局");
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (pkEndInfo.getPkWinUserId().equals(liveView.getUserId())) {
            builder.append(enterLiveInfo.getLiveUserName());
            builder.append("获胜");
        } else if (!TextUtils.isEmpty(competitorName)) {
            builder.append(competitorName);
            builder.append("获胜");
        } else {
            ViewLive viewLive = getSmallViewLive(mListViewLive);
            if (null != viewLive && !TextUtils.isEmpty(viewLive.getUserName())) {
                builder.append(viewLive.getUserName());
                builder.append("获胜");
            }
        }
        if (!TextUtils.isEmpty(pkEndInfo.getTreasureText())) {
            builder.append("，");
            builder.append(pkEndInfo.getTreasureText());
        }
        sendPKMsg("PK结束", builder.toString());
    }

    /**
     * 更新主播端PK进度
     *
     * @param enterLiveInfo
     */
    @Override
    protected void updatePKProgress(EnterLiveInfo enterLiveInfo) {
        // Updates only inside the PK window and only when the server strings differ from
        // pkHelper's incomes. For example, "150" and "90" against stored 150 and 80 update both;
        // the strings must parse as integers.
        if (enterLiveInfo.getPkStartTime() < System.currentTimeMillis() && System.currentTimeMillis() < enterLiveInfo.getPkEndTime()) {
            if (enterLiveInfo.getCurrentPkDobi().equals(String.valueOf(pkHelper.getMyIncome())) && enterLiveInfo.getCurrentPkOppositeDobi().equals(String.valueOf(pkHelper.getCompetitorIncome()))) {
                return;
            }
            pkHelper.setMyIncome(Integer.parseInt(enterLiveInfo.getCurrentPkDobi()));
            pkHelper.setCompetitorIncome(Integer.parseInt(enterLiveInfo.getCurrentPkOppositeDobi()));
            pk_progress.setProgress(pkHelper.calculateProgress());
            pk_progress.setmLeftText(enterLiveInfo.getCurrentPkDobi());
            pk_progress.setmRightText(enterLiveInfo.getCurrentPkOppositeDobi());
        }
    }

    @Override
    protected void updateCompetitorIncome(Message message) {
        // Without a PK id nothing is counted. Zero times are only logged here, but an end time of
        // 0 still fails the window test below, so nothing is added.
        if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
            return;
        }
        if (enterLiveInfo.getPkStartTime() == 0 || enterLiveInfo.getPkEndTime() == 0) {
            Logger2.log("updateMyPKIncome：pk时间有误");
        }
        // The end bound is exclusive here, while updateMyPKIncome includes the end time.
        if (enterLiveInfo.getPkStartTime() < System.currentTimeMillis() && System.currentTimeMillis() < enterLiveInfo.getPkEndTime()) {
            PKToAnotherRoomMessage pkToAnotherRoomMessage = (PKToAnotherRoomMessage) message.getContent();
            GiftInfo.GiftListBean gift = GiftUtil.getInstance().getGiftByID(pkToAnotherRoomMessage.getGiftID());
            if (null == gift) {
                return;
            }
            // The competitor is credited the gift price once, with no continue count. For example,
            // a price of 20 raises the competitor income by 20 and redraws the bar.
            int dobi = gift.getGiftPrice();
            pkHelper.updateIncomes(0, dobi);
            pk_progress.setmRightText(pkHelper.getCompetitorIncome() + "");
            int progress = pkHelper.calculateProgress();
            pk_progress.setProgress(progress);
        }
    }

    protected void toOtherRoomVis() {
    }

    @Override
    protected void updateMyPKIncome(Message message) {
        // Without a PK id nothing is counted; zero start or end times return here after logging.
        if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
            return;
        }
        if (enterLiveInfo.getPkStartTime() == 0 || enterLiveInfo.getPkEndTime() == 0) {
            Logger2.log("updateMyPKIncome：pk时间有误");
            return;
        }
        if (enterLiveInfo.getPkStartTime() < System.currentTimeMillis() && System.currentTimeMillis() <= enterLiveInfo.getPkEndTime()) {
            RoomGiftMessage roomGiftMessage = (RoomGiftMessage) message.getContent();
            GiftInfo.GiftListBean gift = GiftUtil.getInstance().getGiftByID(roomGiftMessage.getGiftID());
            if (null != gift) {
                int num = 1;
                // A continue count above 1 multiplies the price. For example, price 10 and count 5
                // give 50, while a count of 0 or 1 gives 10.
                if (roomGiftMessage.getContinueNum() > 1) {
                    num = roomGiftMessage.getContinueNum();
                }
                int dobi = gift.getGiftPrice() * num;
                pkHelper.updateIncomes(dobi, 0);
                pk_progress.setmLeftText(pkHelper.getMyIncome() + "");
                int progress = pkHelper.calculateProgress();
                pk_progress.setProgress(progress);
            }
        }
    }

    @Override
    protected void showPKResultWithAnimation(PKEndInfo pkEndInfo) {
        // The draw images come first. Otherwise the images depend on whether liveView's user won;
        // with no user id there, no image is set. Zoom starts now, rotation after 200 ms, and the
        // per-slot results appear after 4 seconds.
        ViewLive viewLiveTemp = getSmallViewLive(mListViewLive);
        if (pkEndInfo.isDraw() == 1) {
            pk_animation_bg.setImageResource(R.drawable.complete_draw_back);
            pk_countdown_animation.setImageResource(R.drawable.big_draw);
            liveView.pk_result_bg.setImageResource(R.drawable.half_draw_back);
            liveView.pk_result.setImageResource(R.drawable.small_draw);
            viewLiveTemp.pk_result_bg.setImageResource(R.drawable.half_draw_back);
            viewLiveTemp
                    .pk_result.setImageResource(R.drawable.small_draw);
        } else {
            if (!TextUtils.isEmpty(liveView.getUserId())) {
                if (TextUtils.equals(liveView.getUserId(), pkEndInfo.getPkWinUserId())) {
                    pk_animation_bg.setImageResource(R.drawable.complete_vic_back);
                    pk_countdown_animation.setImageResource(R.drawable.big_victory);
                    liveView.pk_result_bg.setImageResource(R.drawable.half_vic_back);
                    liveView.pk_result.setImageResource(R.drawable.small_victory);
                    viewLiveTemp.pk_result_bg.setImageResource(R.drawable.half_fail_back);
                    viewLiveTemp.pk_result.setImageResource(R.drawable.small_fail);
                } else {
                    pk_animation_bg.setImageResource(R.drawable.complete_fail_back);
                    pk_countdown_animation.setImageResource(R.drawable.big_fail);
                    liveView.pk_result_bg.setImageResource(R.drawable.half_fail_back);
                    liveView.pk_result.setImageResource(R.drawable.small_fail);
                    viewLiveTemp.pk_result_bg.setImageResource(R.drawable.half_vic_back);
                    viewLiveTemp.pk_result.setImageResource(R.drawable.small_victory);
                }

            }
        }
        pkHelper.pkResultZoomInAnimation(pk_animation_bg);
        pkHelper.pkResultZoomInAnimation(pk_animation_white_bg);
        pkHelper.pkResultZoomInAnimation(pk_countdown_animation);

        Observable.just(0)
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> pkHelper.pkResultRotateAnimation(pk_animation_bg, pk_animation_white_bg, pk_countdown_animation));

        Observable.just(0)
                .delay(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // If the PK id has been cleared in the meantime, the per-slot results stay
                    // hidden.
                    if (TextUtils.isEmpty(enterLiveInfo.getPkId())) {
                        return;
                    }
                    liveView.pk_result_bg.setVisibility(View.VISIBLE);
                    liveView.pk_result.setVisibility(View.VISIBLE);
                    viewLiveTemp.pk_result_bg.setVisibility(View.VISIBLE);
                    viewLiveTemp
                            .pk_result.setVisibility(View.VISIBLE);

                    pkHelper.pkPersonalResultShakeAnimation(liveView.pk_result_bg, liveView.pk_result_white_bg, liveView.pk_result);
                    pkHelper.pkPersonalResultShakeAnimation(viewLiveTemp.pk_result_bg, viewLiveTemp.pk_result_white_bg, viewLiveTemp.pk_result);


                });
    }

    /**
     * Empty hook. cancelConnectLive calls it after a successful cancel when a stream id was given.
     */
    protected void streamQualityvideoFPS(String streamID) {

    }

    /**
     * Returns null when the list has at most one slot. Otherwise it returns the last slot not
     * marked big, because each match overwrites the previous one. For example, in [big, small1,
     * small2] it returns small2.
     */
    protected ViewLive getSmallViewLive(LinkedList<ViewLive> mListViewLive) {
        ViewLive viewLive = null;
        if (mListViewLive.size() > 1) {
            for (int i = 0; i < mListViewLive.size(); i++) {
                if (!mListViewLive.get(i).ismIsBigView()) {
                    viewLive = mListViewLive.get(i);
                }
            }
        }
        return viewLive;
    }

    //    发送PK开始消息
    @Override
    protected void sendPKStartMsg() {
        // The start message pairs the owner's name with the small slot user's name.
        ViewLive smallViewLive = getSmallViewLive(mListViewLive);
        sendPKMsg("PK开始", enterLiveInfo.getLiveUserName() + "对战" + smallViewLive.getUserName());
    }

    /**
     * 设置横竖屏
     */
    protected void setAppOrientation() {
        // Rotations 0 and 2 are portrait and 1 and 3 landscape. When the encode size does not
        // match, width and height are swapped for both encode and capture; for example, 640 by 360
        // at rotation 0 becomes 360 by 640. The config is written back in every case.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        mZegoLiveRoom.setAppOrientation(orientation);

        ZegoAvConfig avConfig = ZegoApiManager.getInstance().getZegoAvConfig();
        int videoEncodeWidth = avConfig.getVideoEncodeResolutionWidth();
        int videoEncodeHeight = avConfig.getVideoEncodeResolutionHeight();
        if (((orientation == 0 || orientation == 2) && videoEncodeWidth > videoEncodeHeight) ||
                (((orientation == 1 || orientation == 3) && videoEncodeHeight > videoEncodeWidth))) {
            avConfig.setVideoEncodeResolution(videoEncodeHeight, videoEncodeWidth);
            avConfig.setVideoCaptureResolution(videoEncodeHeight, videoEncodeWidth);
        }
        ZegoApiManager.getInstance().setZegoConfig(avConfig);
    }

    /**
     * 让PopupWindow可以覆盖状态栏
     */
    public static void fitPopupWindowOverStatusBar(boolean needFullScreen, PopupWindow popupWindow) {
        // Runs only from API 21 on. It sets PopupWindow's private mLayoutInScreen field through
        // reflection. A missing or inaccessible field is only printed, and the popup keeps its
        // default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
