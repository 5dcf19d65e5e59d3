/*
 * Runs a live-streaming room screen for both the broadcaster and the audience; subclasses supply
 * layouts and the PK and co-streaming behaviour, and `isLiveOwn()` picks between the two roles.
 * `onCreate` turns the shared RxBus into the published `eventEmitter`, and `findViews` attaches
 * the barrage, join and web-gift subscribers before connecting it. After the permission and wifi
 * checks, `updateEnterLiveInfo` fetches the room data, and its success path sets up everything
 * else: joining the chat room, periodic refreshes, rankings, bonuses and pendants. Each incoming
 * IM message goes two ways: `comingMsg` dispatches it by type on the UI thread, and its content is
 * posted to the bus for the filtered subscribers. Outgoing room messages pass through
 * `sendMsgInBackground`, which stamps the sender's VIP fields and silently drops filtered text.
 * Periodic work is kept in `_subscriptions`, which `onDestroy` clears.
 */
package com.android.yooyang.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.GuardRulesActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.StaticWebActivity;
import com.android.yooyang.activity.StatusBaseActivity;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.im.IMMessageReceive;
import com.android.yooyang.im.RongIM;
import com.android.yooyang.im.message.NewRoomPenetrateMessage;
import com.android.yooyang.im.message.PkMsgShowInChatListMessage;
import com.android.yooyang.im.message.RoomBarrageMessage;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomKickUserMessage;
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.android.yooyang.im.message.RoomLianMaiRefuseToAnswerMessage;
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage;
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage;
import com.android.yooyang.im.message.RoomLiveGiftSpotMessage;
import com.android.yooyang.im.message.RoomLiveGiftTransmitMessage;
import com.android.yooyang.im.message.RoomLiveLianMaiEndMessage;
import com.android.yooyang.im.message.RoomLiveRequestLianMaiMessage;
import com.android.yooyang.im.message.RoomSnatchSucceedMessage;
import com.android.yooyang.im.message.RoomTextMessage;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.android.yooyang.im.utils.IMUtils;
import com.android.yooyang.live.adpter.LiveActivitiesAdapter;
import com.android.yooyang.live.adpter.LiveGuardsAdapter;
import com.android.yooyang.live.adpter.LiveUserAdapter;
import com.android.yooyang.live.constant.GiftUtil;
import com.android.yooyang.live.helper.BonusHelper;
import com.android.yooyang.live.helper.DownloadFileHelper;
import com.android.yooyang.live.helper.GiftShowAnimationHelper;
import com.android.yooyang.live.helper.GuardAnimationHelper;
import com.android.yooyang.live.helper.LiveCarHelper;
import com.android.yooyang.live.helper.LivePKViewHelper;
import com.android.yooyang.live.helper.PKHelper;
import com.android.yooyang.live.helper.PenetrateAnimationHelper;
import com.android.yooyang.live.helper.PenetrateLiveAnimationHelper;
import com.android.yooyang.live.model.DobiRankInfo;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.model.LiveCarInfo;
import com.android.yooyang.live.model.LiveUserList;
import com.android.yooyang.live.model.RefreshLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.live.net.FindGiftListInfoRequest;
import com.android.yooyang.live.net.GetGuardValueInfo;
import com.android.yooyang.live.net.GetGuardValueRequest;
import com.android.yooyang.live.net.GetLiveBaseRequest;
import com.android.yooyang.live.net.InBlack;
import com.android.yooyang.live.net.PKEndInfo;
import com.android.yooyang.live.protocol.ForbidUserProtocal;
import com.android.yooyang.live.protocol.ReportLiveOwnerService;
import com.android.yooyang.live.session.RongChatRoomMsgListPanel;
import com.android.yooyang.live.session.RongContainer;
import com.android.yooyang.live.session.RongModuleProxy;
import com.android.yooyang.live.session.input.RongInputPanel;
import com.android.yooyang.live.subscriber.BarrageSub;
import com.android.yooyang.live.subscriber.JoinSub;
import com.android.yooyang.live.view.LiveRandomPositionView;
import com.android.yooyang.live.view.OnProgressBarListener;
import com.android.yooyang.live.view.PKProgressBar;
import com.android.yooyang.live.view.animation.GiftAnimLayout;
import com.android.yooyang.live.view.popwindow.BuyGuardPop;
import com.android.yooyang.live.view.popwindow.GuardPop;
import com.android.yooyang.live.view.popwindow.LiveDayRankListPop;
import com.android.yooyang.live.view.popwindow.LiveListPop;
import com.android.yooyang.live.view.popwindow.LiveUserPopWindow;
import com.android.yooyang.live.zego.ViewLiveClickListener;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.update.DownloadService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.AttentionHelper;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageLoader2;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.SensitiveWordFilter;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.TrafficMonitor;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.android.yooyang.view.BaseRedEnvelopeDialog;
import com.android.yooyang.view.BlackHintProfilePopupWindow;
import com.android.yooyang.view.CircleWrapContentIndicator;
import com.android.yooyang.view.CommentDialog;
import com.android.yooyang.view.CustomTextView;
import com.android.yooyang.view.DivergeView;
import com.android.yooyang.view.SendRedEnvelopeSetMoneyDialog;
import com.android.yooyang.view.WrapContentHeightViewPager;
import com.easemob.chatuidemo.utils.MessageUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract room screen. The abstract hooks provide the layout ids, the role check, co-streaming
 * and PK handling, and the finish-on-destroyed behaviour, and the shared code below calls these
 * hooks at fixed points. It also implements RongModuleProxy, so the chat input and list panels
 * call back into it to send messages and to show or hide the bottom bar.
 */
public abstract class LivePlayerBaseActivity2 extends TActivity implements RongModuleProxy {
    public static final String TAG_LIVE_BASE_ACTIVITY = "直播界面";
    protected static final String EXTRA_ROOM_ID = "ROOM_ID";
    protected static final String EXTRA_IS_SHARE = "EXTRA_IS_SHARE";
    protected static final String EXTRA_USERID = "EXTRA_USERID";
    protected static final String EXTRA_LIVE_TYPE = "EXTRA_LIVE_TYPE";
    protected static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Amount added to the displayed viewer number for every join message, whether or not the user
     * is blacklisted: a liveNum of 100 becomes 102 after one join and 104 after two.
     */
    private static final int ADD_STEP = 2;
    public LivePKViewHelper videoViewHelper;
    public BonusHelper bonusHelper;
    public PKHelper pkHelper;
    /**
     * Backing list handed once to liveUserAdapter, so it is rebuilt with clear and addAll and
     * never reassigned. Index 0 holds a guard placeholder, inserted by updateEnterLiveInfo and by
     * refreshOnlineUserAndCoinNum, and the click handler in findLiveUsersLayout treats position 0
     * as the guard slot.
     */
    protected final List<LiveUserList> userIDs = new ArrayList<>();
    /**
     * User ids this client kicked through kickUserOutRoom. It only grows during the activity's
     * life. actionJoinUser checks it so that a kicked user who re-enters gets a new kick message
     * instead of being counted.
     */
    protected final List<String> blackList = new ArrayList<>();
    /**
     * Regular gift catalogue from the last findGiftListInfo response; newUpdateGiftList clears and
     * refills it on each response.
     */
    protected final List<GiftInfo.GiftListBean> giftListBeanList = new ArrayList<>();
    /**
     * Catalogue from findDoGiftListInfo, replaced as a whole on each response, like
     * giftListBeanList.
     */
    protected final List<GiftInfo.GiftListBean> randomGiftListBeanList = new ArrayList<>();
    /**
     * Hot stream published from rxBus in onCreate. findViews subscribes the barrage, join and
     * web-gift pipelines and then calls connect() as its last step, so events posted earlier by
     * onReceived reach none of them.
     */
    public ConnectableObservable<Object> eventEmitter;
    private View rel_penetrate_sub;
    protected BarrageSub mBarrageSub;
    protected String roomId;
    protected Animator barrageAnimator;
    protected LiveDayRankListPop dailyRankPop;
    protected LiveRandomPositionView iv_treasure_chest;
    protected RelativeLayout rl_bonus_active;
    protected RecyclerView rl_live_users;
    protected JoinSub mJoinSub;
    protected ImageView pk_countdown_animation;
    protected String url;
    protected TextView masterNameText;
    protected TextView onlineCountText;
    protected GiftAnimLayout gift_anim_layout;
    protected TextView tv_treasure_chest_text;
    protected LiveUserAdapter liveUserAdapter;
    protected CustomTextView pk_countingdown;
    protected ImageView iv_hang_head;
    protected ImageView iv_head_frame;
    
    /**
     * Local viewer counter. Join messages raise it by one and leave messages lower it by one;
     * every periodic refresh overwrites it with the chat room's total member count minus one.
     */
    protected int onLineUser = 0;
    protected TextView tv_do_money_count;
    protected TextView tv_liver_rank;
    protected ImageView master_head;
    protected ViewGroup controlLayout;
    protected RelativeLayout rel_barrage;
    protected ImageView iv_barrage_pic;
    protected TextView tv_barrage_user_name;
    protected TextView tv_barrage_content;
    protected ViewGroup messageActivityBottomLayout;
    /**
     * Stays null until updateEnterLiveInfo receives result 0. Most methods read it without a null
     * check, so they assume that call has already succeeded; updateOnlineUserAndCoinNum is the
     * exception and does nothing while it is null.
     */
    protected EnterLiveInfo enterLiveInfo;
    protected String extraUserId;
    protected LiveListPop webList;
    protected PKProgressBar pk_progress;
    protected boolean isAgainPk;
    /**
     * Set to true when the enter response or a red-show message reports an active red envelope,
     * and back to false on a red-hide message.
     */
    public boolean hasRedEnvelope;
    protected LiveRandomPositionView snatchRedEnvelopeBtn;
    protected TextView tv_day_rank;
    protected ImageView pk_animation_bg;
    protected ImageView pk_animation_white_bg;
    protected ImageButton sendRedEnvelopeBtn;
    /**
     * giftInfoSubscriber appends each web-gift bean taken from the bus, in arrival order.
     */
    protected Queue<GiftInfo.GiftListBean> giftWebAnimQueue = new LinkedList<>();
    /**
     * Red-envelope dialogs that dismissAllDialogs closes; that method dismisses every entry but
     * leaves the list itself unchanged.
     */
    public List<BaseRedEnvelopeDialog> dialogList = new ArrayList<>();
    protected DivergeView mDivergeView;
    public RxBus rxBus;
    protected GiftShowAnimationHelper downshowGiftHelp;
    protected GiftShowAnimationHelper upshowGiftHelp;
    protected AttentionListener attentionListener;
    protected int tvTypeByEnterLive;
    protected LiveUserPopWindow liveUserPopWindow;
    protected GuardPop guardPop;
    protected BuyGuardPop buyGuardPop;
    protected ImageView iv_barrage_user_vip;
    protected ImageView iv_reward;
    protected RongChatRoomMsgListPanel messageListPanel;
    protected RongInputPanel inputPanel;
    public ViewLiveClickListener viewLiveClickListener;

    /**
     * Time of the first successful join, in milliseconds. comingMsg drops every message whose sent
     * time is earlier. While it is 0 no message is dropped for its age. enterRoom overwrites it on
     * each success, whereas enterRoomSub sets it only when it is still 0.
     */
    private long enterRoomTime;
    private ArrayList<Bitmap> mDivergeViewBitmaps;
    BlackHintProfilePopupWindow blackHintProfilePopupWindow;
    private Timer timer;
    /**
     * Shared click handler for the user pop windows. The five share icons map to share types 0 to
     * 4. A tap on the avatar opens the guest profile unless the tag is empty, the current user is
     * the room's own user, or the tapped user is the broadcaster.
     */
    private View.OnClickListener mLiveUserPopWindowClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_share_wx:
                setShareType(0);
                break;
            case R.id.iv_share_wx_cicle:
                setShareType(1);
                break;
            case R.id.iv_share_qq:
                setShareType(2);
                break;
            case R.id.iv_share_qq_z:
                setShareType(3);
                break;
            case R.id.iv_share_sn:
                setShareType(4);
                break;
            case R.id.tv_edit_my_profile:
                startActivity(ProfileAdvancedActivity.startProfileAdvActivity(getBaseContext()));
                break;
            case R.id.iv_user_avater:
                if (view.getTag() != null && view.getTag() instanceof String) {
                    String userID = (String) view.getTag();
                    // Either condition stops here: an empty tag, or the current user owning this
                    // room, since the intent's user id is the broadcaster's.
                    if (TextUtils.isEmpty(userID) || TextUtils.equals(UserSession.getInstance(this).userId, getIntent().getStringExtra(EXTRA_USERID))) {
                        return;
                    } else if (TextUtils.equals(userID, enterLiveInfo.getLiveUserId())) {
                        return;
                    }
                    startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(getBaseContext(), userID, TAG_LIVE_BASE_ACTIVITY));
                }
                break;
            default:
                break;
        }
    };
    /**
     * Kept so that initHangHead, which every refresh tick calls again, starts the pendant
     * auto-scroll timer once. Later calls reuse this timer, which keeps advancing the pager
     * captured on the first call.
     */
    private Subscription hangSub;
    /**
     * Reconnect watcher created in onStart and removed in onStop. CompositeSubscription.remove
     * also unsubscribes it, so the watcher runs only while the activity is started.
     */
    private Subscription enterSub;
    /**
     * Created in onCreate before findViews and initListener, because both add subscriptions to it.
     * onDestroy clears it, which stops every timer and request stored here.
     */
    private CompositeSubscription _subscriptions;
    private PenetrateAnimationHelper penetrateAnimationHelper;
    private PenetrateLiveAnimationHelper uppenetrateAnimationHelper;
    private IMMessageReceive.OnReceiveMessageListener messageListener;
    private SendRedEnvelopeSetMoneyDialog sendRedEnvelopeDialog;
    private GuardAnimationHelper guardAnimationHelper;
    public ArrayList<LiveUserPopWindow> userPops = new ArrayList<>();

    /**
     * Opens the dialog for setting the red-envelope amount, bound to the current room info. It is
     * reached from bonus_btn clicks, throttled to one per two seconds in findViews.
     */
    protected void SetRedEnvelopeMoney() {
        sendRedEnvelopeDialog = new SendRedEnvelopeSetMoneyDialog(LivePlayerBaseActivity2.this, enterLiveInfo);
        sendRedEnvelopeDialog.show();
    }

    /**
     * Called after storage permission is granted in onCreate. If a download is running it goes
     * straight to the wifi check. Otherwise it asks the helper to check the animation files, with
     * a callback that does nothing. Together with onCreate's own check, showIsWifiDialog runs
     * exactly once, as long as the download flag does not change between the two checks.
     */
    private void checkNeedDownAnim() {
        if (DownloadFileHelper.Companion.isDownloading()) {
            showIsWifiDialog();
        } else {
            DownloadFileHelper.Companion.checkNeedDownAnim(LivePlayerBaseActivity2.this, () -> null);
        }
    }

    /**
     * Polls the broadcaster's ranking text every 30 seconds, and startWith(0L) makes the first
     * request immediately. Null results are filtered out before the main thread. The empty onError
     * means the first failed request ends the polling for the rest of the session.
     */
    private void createDobiRank(String liveUserId) {
        _subscriptions.add(Observable.interval(30, TimeUnit.SECONDS)
                .startWith(0L)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Long, Observable<DobiRankInfo>>() {
                    @Override
                    public Observable<DobiRankInfo> call(Long aLong) {
                        return getDobiRank(liveUserId);
                    }
                })
                .filter(new Func1<DobiRankInfo, Boolean>() {
                    @Override
                    public Boolean call(DobiRankInfo dobiRankInfo) {
                        return dobiRankInfo != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DobiRankInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DobiRankInfo dobiRankInfo) {
                        Logger2.print("xxxxx" + dobiRankInfo.dobiDesc, new Object[0]);
                        tv_liver_rank.setText(dobiRankInfo.dobiDesc);
                    }
                }));
    }

    private RoomSnatchSucceedMessage createRoomSnatchSucceedMessage(String rpId) {
        return new RoomSnatchSucceedMessage(rpId);
    }

    /**
     * Builds the enter or leave broadcast for the current user. Entering with an owned car
     * (isPossess 1) gives action status 3 plus the car's images and texts. Any other case gives
     * status 1 for enter and 2 for leave, and both branches carry the VIP and user levels.
     */
    private RoomUserActionMessage createRoomUserActionMessage(boolean enter) {
        MemberVipInfo memberVipInfo = MemberInfoUtil.getInstance().getMemberVipInfo();
        RoomUserActionMessage roomUserActionMessage;
        LiveCarInfo myCar = LiveCarHelper.INSTANCE.getMyCar();
        RoomUserActionMessage.Builder builder = new RoomUserActionMessage.Builder();
        if (myCar != null && myCar.isPossess == 1 && enter) {
            roomUserActionMessage = builder
                    .setActionStatus(3)
                    .setVipLevel(memberVipInfo.getMemberLevel())
                    .setIsMaxVip(memberVipInfo.isMaxVip)
                    .setUserLevel(memberVipInfo.userLevel)
                    .setCarEnterImgMD5(myCar.carEnterImgMD5)
                    .setCarEnterBackImgMD5(myCar.carEnterImgMD5)
                    .setTextContent(myCar.carEnterDescribe)
                    .setCarKineticImgMD5(myCar.carKineticImgMD5)
                    .setCarEnterDescribeTwo(myCar.carEnterDescribeTwo)
                    .setLiveUserNickName(myCar.liveUserNickName)
                    .setFansUserNickName(myCar.fansUserNickName)
                    .setSuperVip1(memberVipInfo.superVip1 == 1)
                    .setSuperVip2(memberVipInfo.superVip2 == 1)
                    .build();
        } else {
            roomUserActionMessage = builder
                    .setActionStatus(enter ? 1 : 2)
                    .setVipLevel(memberVipInfo.getMemberLevel())
                    .setIsMaxVip(memberVipInfo.isMaxVip)
                    .setUserLevel(memberVipInfo.userLevel)
                    .setSuperVip1(memberVipInfo.superVip1 == 1)
                    .setSuperVip2(memberVipInfo.superVip2 == 1)
                    .build();
        }
        // Receivers need this user info: comingMsg returns early for a user-action message without
        // it, so the join or leave would not be counted.
        roomUserActionMessage.setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        return roomUserActionMessage;
    }

    private int culLiveNum() {
        int add;
        if (onLineUser > 60) {
            add = onLineUser * 5;
        } else if (onLineUser > 30 && onLineUser < 59) {
            add = onLineUser * 2;
        } else if (!(onLineUser > 10 && onLineUser < 29)) {
            add = onLineUser;
        } else {
            add = onLineUser * 2 + 1;
        }
        return add;
    }

    /**
     * Posts an InBlack event for the room's user id so that bus listeners can drop the private
     * conversation with the user who has just been blocked.
     */
    private void deleteImItem() {
        String userId = getIntent().getStringExtra(EXTRA_USERID);
        rxBus.post(new InBlack(userId, Conversation.ConversationType.PRIVATE));
        rxBus.asObservable().publish();
    }

    /**
     * Every 30 seconds, for at most getLiveTimes() ticks, reads the IM connection state. Each tick
     * that is not connected starts a reconnect, and the 10-second debounce then rejoins the room.
     * For example, a failing tick at 30 s reconnects at once and calls enterRoomSub at about 40 s,
     * because the next tick is 20 seconds further away.
     */
    private void enterRoomObservale() {
        enterSub = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(getLiveTimes())
                .map(new Func1<Long, RongIMClient.ConnectionStatusListener.ConnectionStatus>() {
                    @Override
                    public RongIMClient.ConnectionStatusListener.ConnectionStatus call(Long aLong) {
                        return RongIMClient.getInstance().getCurrentConnectionStatus();
                    }
                })
                .filter(new Func1<RongIMClient.ConnectionStatusListener.ConnectionStatus, Boolean>() {
                    @Override
                    public Boolean call(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                        // Connected ticks stop here, so a healthy connection never triggers a
                        // reconnect or a rejoin.
                        return connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
                    }
                }).doOnNext(new Action1<RongIMClient.ConnectionStatusListener.ConnectionStatus>() {
                    @Override
                    public void call(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                        IMUtils.INSTANCE.reconnect();
                    }
                }).debounce(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.io()).subscribe(new Subscriber<RongIMClient.ConnectionStatusListener.ConnectionStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                        Logger2.tag("Rong-T").w("sub");
                        enterRoomSub();
                    }
                });
        _subscriptions.add(enterSub);
    }

    /**
     * Rejoins the room after a reconnect, with the same -1 message count as enterRoom. Unlike
     * enterRoom it sends no join message and calls no subclass hook; it only refreshes the viewer
     * labels on the UI thread.
     */
    private void enterRoomSub() {
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger2.debug("RONG_ROOM_onSuccess" + roomId);
                // Keeping the first join time means a rejoin does not move the cut-off, so
                // messages sent between the first join and the rejoin are still accepted.
                if (enterRoomTime == 0) {
                    enterRoomTime = System.currentTimeMillis();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOnlineUser();
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger2.debug("RONG_ROOM_onError" + errorCode);
            }
        });
    }

    /**
     * Binds the viewer strip to userIDs. Position 0 is the guard slot: the broadcaster's tap on an
     * empty guard slot (null user id) is ignored, while a viewer's tap on it still loads the guard
     * info, where buying is offered. Any other position opens that user's pop window.
     */
    private void findLiveUsersLayout() {
        rl_live_users = (RecyclerView) findView(R.id.rl_live_users);
        liveUserAdapter = new LiveUserAdapter(this, userIDs);
        rl_live_users.setAdapter(liveUserAdapter);
        liveUserAdapter.setOnLiveUserClickListener(new LiveUserAdapter.OnLiveUserClickListener() {
            @Override
            public void onLiveUserClick(LiveUserList data, int position) {
                Logger2.debug("onLiveUserClick" + data);
                if (position == 0) {   //点击守护
                    if (isLiveOwn() && data.userId == null) {
                        return;
                    }
                    getGuard();
                } else { //点击正常用户
                    showLiveUserPop(data.userId, "用户头像");
                }
            }
        });
    }

    /**
     * Cold request, run on the io scheduler; nothing is sent until createDobiRank's flatMap
     * subscribes to it on each tick.
     */
    private Observable<DobiRankInfo> getDobiRank(String liveUserId) {
        return RetrofitService.Companion.getInstance().getLiveAPI().getDobiRankInfo(new GetLiveBaseRequest(liveUserId)).subscribeOn(Schedulers.io());
    }

    /**
     * Hides the keyboard using the edit text's window token, then clears focus so the field does
     * not bring the keyboard back.
     */
    private void hideInputMethod(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        et.clearFocus();
    }

    /**
     * Shows the activity banner pager only when the adverse list is non-empty. The pager starts at
     * ten times the list size, for example item 30 for 3 banners, and a 4-second timer moves it
     * forward one page with animation. Only updateEnterLiveInfo's success path calls this, and
     * each call adds one more timer to _subscriptions.
     */
    private void initActiveIcon() {
        WrapContentHeightViewPager vp_activities = (WrapContentHeightViewPager) findView(R.id.vp_active);
        CircleWrapContentIndicator ci_activities = (CircleWrapContentIndicator) findView(R.id.ci_active);
        if (enterLiveInfo.getAdverseList() != null && !enterLiveInfo.getAdverseList().isEmpty()) {
            vp_activities.setVisibility(View.VISIBLE);
            ci_activities.setVisibility(View.VISIBLE);
            LiveActivitiesAdapter adapter = new LiveActivitiesAdapter(this, enterLiveInfo.getAdverseList(), enterLiveInfo.getLiveUserId());
            vp_activities.setAdapter(adapter);
            ci_activities.setViewPager(vp_activities);
            vp_activities.setCurrentItem(enterLiveInfo.getAdverseList().size() * 10);
            vp_activities.setOffscreenPageLimit(2);
            adapter.registerDataSetObserver(ci_activities.getDataSetObserver());
            _subscriptions.add(Observable.interval(4, 4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            vp_activities.setCurrentItem(vp_activities.getCurrentItem() + 1, true);
                        }
                    }));
        } else {
            vp_activities.setVisibility(View.GONE);
            ci_activities.setVisibility(View.GONE);
        }
    }

    /**
     * A ranking of 0 is shown with dashes instead of a number. A tap opens the daily ranking pop
     * window for this broadcaster.
     */
    private void initDailyRank() {
        String text;
        if (enterLiveInfo.getUserRanking() == 0) {
            text = "日榜第--名";
        } else {
            text = "日榜第" + enterLiveInfo.getUserRanking() + "名";
        }
        tv_day_rank.setText(text);
        tv_day_rank.setOnClickListener(v -> {
            showDayRankPop();
        });
    }

    /**
     * Eight copies of the same star bitmap. The count matters: onPersitionChanged starts one
     * diverge animation per index, and Provider looks bitmaps up by those indexes, so eight stars
     * burst on each progress change.
     */
    private void initDivergeViewBitmaps() {
        mDivergeViewBitmaps = new ArrayList<>();
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
        mDivergeViewBitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.star_4, null)).getBitmap());
    }

    /**
     * Pendant carousel under the active banners. It is hidden when the pendant list is null or
     * empty. Otherwise it is rebuilt with a new adapter on every call, from enter and from each
     * refresh, starting at ten times the list size. It auto-scrolls only when there are at least
     * two pendants, through the single hangSub timer.
     */
    private void initHangHead() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_hang_guard);
        if (enterLiveInfo.getLivePendantList() == null || enterLiveInfo.getLivePendantList().isEmpty()) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            resetHangGuardPosition();
            relativeLayout.setVisibility(View.VISIBLE);
            WrapContentHeightViewPager vp_guards = (WrapContentHeightViewPager) findView(R.id.vp_hang_guard);
            CircleWrapContentIndicator ci_guards = (CircleWrapContentIndicator) findView(R.id.ci_hang_guard);
            LiveGuardsAdapter adapter = new LiveGuardsAdapter(this, enterLiveInfo.getLivePendantList(), position -> {
                // Position 0 opens the guard pop only when a guard user id exists; any other
                // position, or position 0 without a guard, opens the profile pop of that pendant's
                // fan user.
                if (enterLiveInfo.getGuardAudienceInfo() != null && position == 0
                        && enterLiveInfo.getGuardAudienceInfo().getUserId() != null && !enterLiveInfo.getGuardAudienceInfo().getUserId().isEmpty()) {
                    getGuard();
                } else if (enterLiveInfo.getLivePendantList() != null && enterLiveInfo.getLivePendantList().get(position) != null) {
                    showLiveUserPop(enterLiveInfo.getLivePendantList().get(position).fansUserId, "挂件");
                }
                return null;
            });
            vp_guards.setAdapter(adapter);
            ci_guards.setViewPager(vp_guards);
            vp_guards.setCurrentItem(enterLiveInfo.getLivePendantList().size() * 10);
            vp_guards.setOffscreenPageLimit(2);
            adapter.registerDataSetObserver(ci_guards.getDataSetObserver());
            // With a single pendant there is nothing to scroll, so no timer is started; one
            // already running from an earlier call is left as it is.
            if (enterLiveInfo.getLivePendantList().size() <= 1) {
                return;
            }

            if (hangSub == null) {
                hangSub = Observable.interval(4, 4, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Long aLong) {
                                vp_guards.setCurrentItem(vp_guards.getCurrentItem() + 1, true);
                            }
                        });
                _subscriptions.add(hangSub);
            }
        }
    }

    /**
     * Registers one listener with the global message receiver. The field keeps the instance
     * because onDestroy removes the listener by this same reference.
     */
    private void initReceiveMessage() {
        messageListener = new IMMessageReceive.OnReceiveMessageListener() {
            @Override
            public void onReceived(@NonNull Message message) {
                LivePlayerBaseActivity2.this.onReceived(message);
            }
        };
        IMMessageReceive.INSTANCE.setOnReceiveMessageListener(messageListener);
    }

    /**
     * Loads the room theme image into iv_reward only when the enter data carries a theme.
     */
    private void initRewardTheme() {
        if (enterLiveInfo.getLiveRoomTheme() != null) {
            ImageLoader2.INSTANCE.load(CommonUtil.buildThemeUrl(enterLiveInfo.getLiveRoomTheme()), iv_reward);
        }
    }

    /**
     * The screen is full-screen, so the header is padded down by the status bar height and the
     * status bar gets light icons. Layouts without rel_head skip this entirely.
     */
    private void initStatusBar() {
        View head = findViewById(R.id.rel_head);
        if (head == null) return;
        head.setPadding(0, StatusBaseActivity.getStatusBarHeight(), 0, 0);
        setStatusBarColor(true);
        setStatusBarIconColor(false);
    }

    private boolean isNotLiveUser(String userId) {
        return TextUtils.equals(enterLiveInfo.getLiveUserId(), userId);
    }


    /**
     * Called on the receiver's thread. The UI update is posted to the main thread, while the raw
     * content goes onto the bus straight away for the filtered eventEmitter subscribers.
     */
    private void onReceived(final Message message) {
        refreshUIWithNewMessage(message);
        rxBus.post(message.getContent());
    }

    /**
     * Reads the room id and url extras. This must run before findViews, because the RongContainer
     * built there takes roomId.
     */
    private void parseIntent() {
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * Feeds user-action messages from the bus to JoinSub on the main thread. For a viewer it first
     * emits a locally built enter message, so JoinSub shows the viewer's own entrance; for the
     * broadcaster startMsg is still null when startWith is applied.
     */
    private void receiveRoomMsgObservale() {
        RoomUserActionMessage startMsg = null;
        try {
            if (!isLiveOwn()) {
                startMsg = createRoomUserActionMessage(true);
            }
            _subscriptions.add(eventEmitter
                    .publish(roomMsgObs -> roomMsgObs.filter(o -> o instanceof RoomUserActionMessage).map(o -> (RoomUserActionMessage) o)
                    ).startWith(startMsg)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mJoinSub)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches every Throwable, so a message that fails in comingMsg is logged instead of crashing
     * the activity.
     */
    private void refreshUIWithNewMessage(final Message message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    comingMsg(message);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a report about the given user with the entered reason; only a success shows a toast,
     * and errors are returned as not handled.
     */
    private void reportService(String popuperId, final String reason) {
        ReportLiveOwnerService reportLiveOwnerService = new ReportLiveOwnerService(popuperId, reason);
        reportLiveOwnerService.enqueue(new CallBack1<ReusltInfo>() {
            @Override
            public boolean onError(int i, String s) {
                return false;
            }

            @Override
            public void onSuccess(ReusltInfo reusltInfo) {
                DialogUtil.showShortToast(getApplicationContext(), "举报成功");
            }
        });
    }

    /**
     * Sends an interaction command, where flag 4 is the block action used by showAlertDialog. Only
     * String results are handled: error code "14" shows the once-a-day heart toast, and for flag 4
     * any other string result shows the block toast and removes the private chat through
     * deleteImItem.
     */
    private void setAction(int flag, String userIds) {
        String request = RequestBuilder.getInstance(this).buildInteractRequest(String.valueOf(flag), userIds, (ArrayList) null, (ArrayList) null);
        ApiClient.getInstance(this).sendCmd(request, ApiClient.createRsUrl, new HttpResponseHandler(this) {
            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Object ret = RequestBuilder.getInstance(LivePlayerBaseActivity2.this).parseResponse(response);
                    if (ret instanceof String) {
                        String errCode = (String) ret;
                        if (TextUtils.equals(errCode, "14")) {
                            DialogUtil.showShortToast(getApplicationContext(), "每天只能送一次小心心哦，\n明天再来吧");
                        } else if (flag == 4) {
                            DialogUtil.showShortToast(getApplicationContext(), "拉黑成功");
                            deleteImItem();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares the room page. Type 1 uses the share content as its title; every other type uses the
     * share title. The user pop windows are closed once the share has started, and any Throwable
     * from the share setup is only logged.
     */
    private void setShareType(int type) {
        try {
            ShareManager.getInstance().init(this);
            ShareManager.ShareMessageInfo shareMessageInfo = new ShareManager.ShareMessageInfo();
            if (type == 1) {
                shareMessageInfo.shareTitle = enterLiveInfo.getShareContent();
            } else {
                shareMessageInfo.shareTitle = enterLiveInfo.getShareTitle();
            }
            shareMessageInfo.shareContent = enterLiveInfo.getShareContent();
            shareMessageInfo.url = enterLiveInfo.getShareUrl();
            shareMessageInfo.picUrl = enterLiveInfo.getSharePicUrl();
            ShareManager.getInstance().shareWebPage(this, type, shareMessageInfo, new ShareManager.ShareCallback() {
                @Override
                public void onCancel() {
                    String msg = getApplicationContext().getResources().getString(R.string.share_cancel);
                    DialogUtil.showShortToast(getApplicationContext(), msg);
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override public void onSucess() {
                    String msg = getApplicationContext().getResources().getString(R.string.share_succeeded);
                    DialogUtil.showShortToast(getApplicationContext(), msg);
                }
            });
            cancleUserPop();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Blocking dialog for enter results 1009 and 1002. Only 1009 adds the button that blocks the
     * broadcaster back through setAction(4, …). The dialog cannot be cancelled, so the user has to
     * press the back button, which finishes the activity.
     */
    private void showAlertDialog(int result, String reason) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogHasTitle);
        if (result == 1009) {
            alertDialog.setPositiveButton("也拉黑TA", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setAction(4, getIntent().getStringExtra(EXTRA_USERID));
                }
            });
        }

        alertDialog.setMessage(reason).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Builds a new ranking pop window on each call and centres it over the root layout.
     */
    private void showDayRankPop() {
        dailyRankPop = new LiveDayRankListPop(this, enterLiveInfo.getLiveUserId(), enterLiveInfo.getUserPicMD5(), enterLiveInfo.getHeadPicId(), enterLiveInfo.getLiveUserName());
        dailyRankPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * On wifi, the enter request, the gift lists and the message listener start at once. On other
     * networks they wait for the user to confirm in showNotWifiContinueDialog.
     */
    private void showIsWifiDialog() {
        if (isWifi()) {
            updateEnterLiveInfo();
            newUpdateGiftList();
            initReceiveMessage();
        } else {
            showNotWifiContinueDialog();
        }
    }

    /**
     * A gift joins the lane already showing the same sender's gift, else the shorter lane (the
     * lower one when both are even).
     */
    private void showGiftForCenter(RoomGiftMessage giftMessage) {
        // Example: the upper lane holds 2 gifts and the lower holds 3, and neither shows this
        // sender. The lower queue is longer, so the gift goes up. With 2 and 2 it goes down, and
        // if the lower lane already shows this sender it goes down whatever the sizes.
        if (upshowGiftHelp.containsMessage(giftMessage)
                || (!downshowGiftHelp.containsMessage(giftMessage) && downshowGiftHelp.getQueueSize() > upshowGiftHelp.getQueueSize())) {
            upshowGiftHelp.addQueue(giftMessage);
        } else {
            downshowGiftHelp.addQueue(giftMessage);
        }
    }

    /**
     * Passes the current message panel to both helpers each time, then sends through-room gift
     * messages aimed at this room's broadcaster to the lower helper and all others to the upper
     * one.
     */
    private void showLiveGiftMessage(NewRoomPenetrateMessage msg) {
        Logger2.info("showLiveGiftMessage " + msg.toString());
        penetrateAnimationHelper.setMessageListPanel(messageListPanel);
        uppenetrateAnimationHelper.setMessageListPanel(messageListPanel);
        if (TextUtils.equals(msg.liveUserId, getIntent().getStringExtra(EXTRA_USERID))) {
            penetrateAnimationHelper.addQueue(msg);
        } else {
            uppenetrateAnimationHelper.addQueue(msg);
        }
    }

    /**
     * Skipped while finishing, so no dialog is attached to a closing window. "Continue" runs the
     * same three steps as the wifi branch, and "back" finishes the activity.
     */
    private void showNotWifiContinueDialog() {
        if (!isFinishing()) {
            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogHasTitle);
            alertDialog.setMessage("当前网络不是wifi，是否继续").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateEnterLiveInfo();
                    newUpdateGiftList();
                    initReceiveMessage();
                }
            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();
        }
    }

    /**
     * Shown to viewers for enter result 653. Confirming starts the version check and download;
     * declining finishes the activity.
     */
    private void showUpdateLiveDialog() {
        CommentDialog commentDialog = new CommentDialog(this, R.layout.dialog_live_update, R.style.social_dialog, (dialog, button) -> {
            dialog.dismiss();
            if (button) {
                getAppVersionUpdate();
            } else {
                finish();
            }
        });
        commentDialog.show();
    }

    private void testNetSpeed() {
        _subscriptions.add(Observable.interval(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        TrafficMonitor.getInstance().measureSpeed(LivePlayerBaseActivity2.this, new TrafficMonitor.SpeedCallback() {
                            @Override
                            public void callback(long speed) {
                                Logger2.info("speed" + speed);
                                DialogUtil.showShortToast(getApplicationContext(), "发送速度" + speed + "kb/s");
                            }
                        });
                    }
                }));

    }

    /**
     * Gives the gift animation layout the broadcaster's name and head picture key.
     */
    private void updateGiftLayoutParams(EnterLiveInfo enterLiveInfo) {
        gift_anim_layout.setUserNameAndPicMd5(enterLiveInfo.getLiveUserName(), enterLiveInfo.getHeadPicIdMD5());
    }

    /**
     * Handles one join message. The displayed viewer number grows by ADD_STEP in every case. A
     * blacklisted user is answered with a new kick message and left out of onLineUser; anyone else
     * raises it by one.
     */
    public void actionJoinUser(String uid) {
        Logger2.debug("participant" + uid);
        if (enterLiveInfo != null) {
            enterLiveInfo.setLiveNum(enterLiveInfo.getLiveNum() + ADD_STEP);
        }
        if (blackList.contains(uid)) {
            sendMsgInBackground(createKickUserID(uid));
        } else {
            onLineUser++;
        }
    }

    /**
     * Posts a LeaveRoomEvent, lowers onLineUser with no lower bound, and redraws the labels. The
     * displayed liveNum is not lowered here; the next refresh tick replaces it.
     */
    public void actionLeaveUser(String uid) {
        rxBus.post(new LeaveRoomEvent());
        onLineUser--;
        updateOnlineUserAndCoinNum();
    }

    /**
     * Follows the given users. An empty id string returns at once. Otherwise the follow result is
     * recorded through AttentionHelper before the follow request of type 1 is sent.
     */
    public void actionUser(String action, String popuperIds) {
        if (TextUtils.isEmpty(popuperIds)) {
            return;
        }
        AttentionHelper.onFollowResult(action, popuperIds);
        PhotoUploader.getInstance().sendFollow(this, 1, popuperIds);
    }

    /**
     * Same as the two-argument form, but hands attentionListener to the follow request.
     */
    public void actionUser(String action, String popuperIds, AttentionListener attentionListener) {
        if (TextUtils.isEmpty(popuperIds)) {
            return;
        }
        AttentionHelper.onFollowResult(action, popuperIds);
        PhotoUploader.getInstance().sendFollow(this, 1, popuperIds, attentionListener);
    }


    /**
     * Builds a horizontal sweep across the parent. The distance is the parent's width minus the
     * target's left edge; for a 1080-pixel parent and a left of 40, the view moves from +1040 to
     * -1040. It needs the parent to be laid out, since a width of 0 makes the distance negative.
     */
    public ObjectAnimator buildBarrageAnim(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int distance = parent.getWidth() - target.getLeft();
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_X, distance, -distance);
    }

    /**
     * Dismisses the current pop window, then every pop window still showing in userPops, and
     * empties the list. liveUserPopWindow is nulled only when it was showing.
     */
    protected void cancleUserPop() {
        if (liveUserPopWindow != null && liveUserPopWindow.isShowing()) {
            liveUserPopWindow.dismiss();
            liveUserPopWindow = null;
        }
        if (userPops == null || userPops.size() <= 0) {

        } else {
            for (int i = 0; i < userPops.size(); i++) {
                LiveUserPopWindow userPopWindow = userPops.get(i);
                if (userPopWindow != null && userPopWindow.isShowing()) {
                    userPopWindow.dismiss();
                }
            }
            userPops.clear();
        }
    }

    @Override
    public void checkBarrageBtn() {
        RetrofitService.Companion.getInstance().getLiveAPI().checkBarrage(
                new GetLiveBaseRequest(enterLiveInfo.getLiveUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ReusltInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ReusltInfo reusltInfo) {

                    }
                });
    }

    /**
     * Resets the PK id, start and end times and both scores to empty or zero, and clears the
     * rematch flag, so the next refresh or PK message starts from a clean state.
     */
    protected void clearPKInfos() {
        enterLiveInfo.setPkId("");
        enterLiveInfo.setPkStartTime(0);
        enterLiveInfo.setPkEndTime(0);
        enterLiveInfo.setCurrentPkOppositeDobi("");
        enterLiveInfo.setCurrentPkDobi("");
        isAgainPk = false;
    }

    /**
     * Shows the full countdown again, sets both incomes to 0, and recomputes the bar from those
     * zeros through pkHelper, so the split comes from calculateProgress and not from a fixed
     * value.
     */
    protected void clearPKProgress() {
        pk_countingdown.setText(pkHelper.getTimeText(pkHelper.getCountdownTime()));
        pkHelper.setMyIncome(0);
        pkHelper.setCompetitorIncome(0);
        pk_progress.setmLeftText("" + pkHelper.getMyIncome());
        pk_progress.setmRightText("" + pkHelper.getCompetitorIncome());
        int progress = pkHelper.calculateProgress();
        pk_progress.setProgress(progress);
    }

    protected abstract void audienceCancleLianMai(RoomLiveAudienceLianMaiMessage msg);

    /**
     * Main dispatcher, run on the UI thread. A message is dropped if it was sent before
     * enterRoomTime or belongs to another room. Otherwise the first matching type wins: content
     * types go into the chat list, while gift, kick, user-action, red-envelope and co-streaming
     * types also update counters or call subclass hooks.
     */
    public void comingMsg(Message msg) {
        if (msg.getSentTime() < enterRoomTime) {
            Logger2.info("收到消息 时间问题return " + msg.getTargetId());
            if (MessageUtils.isRoomLiveLianMaiEndMessage(msg)) {
                Logger2.info("endmessage" + ((RoomLiveLianMaiEndMessage) msg.getContent()).toString() + "time" + msg.getSentTime());
            }
            return;
        }
        if (TextUtils.equals(msg.getTargetId(), roomId)) {
            if (msg != null && MessageUtils.isGiftMsg(msg)) {
                Logger2.debug("收到礼物啦啦啦" + msg.getTargetId());
                RoomGiftMessage giftMessage = (RoomGiftMessage) msg.getContent();
                showGiftForCenter(giftMessage);
                gift_anim_layout.startAnim(giftMessage);
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                messageListPanel.onIncomingMessage(messages);
                GiftInfo.GiftListBean giftListBean = GiftUtil.getInstance().getGiftByID(giftMessage.getGiftID());
                if (giftListBean != null) {
                    // A continue count above 1 multiplies the price, and anything else counts as
                    // one gift. A 10-coin gift with a count of 5 adds 50 coins to the total, and
                    // one with a count of 0 adds 10.
                    int giftCount = giftMessage.getContinueNum() > 1 ? giftMessage.getContinueNum() : 1;
                    int countGold = giftListBean.getGiftPrice() * (giftCount);
                    enterLiveInfo.setHistoryCoinNum(enterLiveInfo.getHistoryCoinNum() + countGold);
                }
                updateOnlineUserAndCoinNum();
                // Web-animated gifts also go onto the bus, where registerGiftWebMsg queues them
                // into giftWebAnimQueue.
                if (GiftUtil.getInstance().isWebGift(giftListBean)) {
                    rxBus.post(giftListBean);
                }
                updateMyPKIncome(msg);
            } else if (msg != null && MessageUtils.isLikeLightMsg(msg)) {
            } else if (msg != null && MessageUtils.isChatNotifiMsg(msg)) {
            } else if (msg != null && MessageUtils.isAttentiontMsg(msg)) {
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                messageListPanel.onIncomingMessage(messages);
            } else if (msg != null && MessageUtils.isKickUserMsg(msg)) {
                RoomKickUserMessage kickUserMessage = (RoomKickUserMessage) msg.getContent();
                // Only the kicked user reacts: that client quits the room and closes through the
                // hook matching its role.
                if (TextUtils.equals(kickUserMessage.getByKickUserId(), UserSession.getInstance(this).userId)) {
                    RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    if (isLiveOwn()) {
                        onChatRoomDestroyedFinishLiveBy2();
                    } else {
                        onChatRoomDestroyedFinishLive();
                    }
                }
            } else if (msg != null && MessageUtils.isTextMsg(msg)) {
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                if (messageListPanel != null) {
                    messageListPanel.onIncomingMessage(messages);
                }
                RoomTextMessage textMessage = (RoomTextMessage) msg.getContent();
                // "1" marks a guard-purchase announcement, which plays the guard banner and
                // refreshes the guard, viewer strip and, for viewers, the gift and car data.
                if (textMessage.getBuyGuardMsg().equals("1")) {
                    Logger2.info("守护消息" + textMessage.toString());
                    guardAnimationHelper.addQueue(textMessage);
                    refreshAfterGuardChange(0);
                }
            } else if (msg != null && MessageUtils.isUserActionMsg(msg)) {
                RoomUserActionMessage content = (RoomUserActionMessage) msg.getContent();
                UserInfo userInfo = content.getUserInfo();
                if (userInfo == null) {
                    Logger2.info("消息体中没有用户消息，用户消息为空 : " + msg.getSenderUserId());
                    return;
                }
                Logger2.info(msg.toString());
                // Status 1 counts as a join; every other status goes to actionLeaveUser. A message
                // that carries a car image is also shown in the chat list.
                if (content.getActionStatus() == 1) {
                    actionJoinUser(content.getUserInfo().getUserId());
                } else {
                    actionLeaveUser(content.getUserInfo().getUserId());
                }
                if (!TextUtils.isEmpty(content.getCarKineticImgMD5())) {
                    List<Message> messages = new ArrayList<>();
                    messages.add(msg);
                    messageListPanel.onIncomingMessage(messages);
                }
            } else if (msg != null && MessageUtils.isBreakRoomMsg(msg)) {
                onChatRoomDestroyedFinishLive();
            } else if (msg != null && MessageUtils.isRoomRedShowMsg(msg)) {
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                messageListPanel.onIncomingMessage(messages);
                // Stops the bonus countdown still running, then reloads the bonus list and its
                // dialog from the current room info.
                hasRedEnvelope = true;
                if (bonusHelper.getCountDownTimer() != null) {
                    bonusHelper.getCountDownTimer().cancel();
                }
                bonusHelper.refreshBonusesList(enterLiveInfo);
                bonusHelper.refreshBonusesListDialog();
            } else if (msg != null && MessageUtils.isRoomRedHideMsg(msg)) {
                hasRedEnvelope = false;
                bonusHelper.changeBonusState(100);
            } else if (msg != null && MessageUtils.isRoomRedShakeMsg(msg)) {
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                messageListPanel.onIncomingMessage(messages);
                bonusHelper.startShake();
                // Refreshes the bonus dialog two seconds after the shake starts. The delay runs
                // off the UI thread, and the refresh is moved back to the main thread.
                Observable.just(0).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            bonusHelper.refreshBonusesListDialog();
                        });
            } else if (msg != null && MessageUtils.isRoomSnatchSucceedMsg(msg)) {
                List<Message> messages = new ArrayList<>();
                messages.add(msg);
                messageListPanel.onIncomingMessage(messages);
                bonusHelper.refreshBonusesListDialog();
            } else if (msg != null && MessageUtils.isBonusEmptyMsg(msg)) {
                bonusHelper.snatchBonusEmpty();
                bonusHelper.refreshBonusesList(enterLiveInfo);
                bonusHelper.refreshBonusesListDialog();
            } else if (MessageUtils.isPenetrateMsg(msg)) {  //直播贯穿礼物
                showLiveGiftMessage((NewRoomPenetrateMessage) msg.getContent());
            } else if (MessageUtils.isLiveGiftSpotMsg(msg)) {
                List<Message> message = new ArrayList<>();
                message.add(msg);
                messageListPanel.onIncomingMessage(message);
            } else if (MessageUtils.isLiveGiftTransmitMsg(msg)) {
                List<Message> message = new ArrayList<>();
                message.add(msg);
                messageListPanel.onIncomingMessage(message);
            } else if (MessageUtils.isLiveAnchorRatingMsg(msg)) { //直播评分
                updateMsg((RoomLiveAnchorRatingMessage) msg.getContent());
            } else if (MessageUtils.isLiveCharmLevelMsg(msg)) {  //魅力等级升级
                List<Message> message = new ArrayList<>();
                message.add(msg);
                messageListPanel.onIncomingMessage(message);
            } else if (MessageUtils.isRoomLiveBroadcastingMessage(msg)) {    //主播开始连麦
                lianmaiIconUpdate((RoomLiveBroadcastingMessage) msg.getContent());
            } else if (MessageUtils.isRoomLiveAudienceLianMaiMessage(msg)) { //观众取消连麦
                audienceCancleLianMai((RoomLiveAudienceLianMaiMessage) msg.getContent());
            } else if (MessageUtils.isRoomLianMaiAgreeToAnswerMessageMessage(msg)) { //主播接通连麦
                lianMaiAgreeToAnswerMessage((RoomLianMaiAgreeToAnswerMessage) msg.getContent());
            } else if (MessageUtils.isRoomLianMaiRefuseToAnswerMessage(msg)) { //主播拒绝或挂断连麦
                roomLianMaiRefuseToAnswerMessage((RoomLianMaiRefuseToAnswerMessage) msg.getContent());
            } else if (MessageUtils.isRoomLiveLianMaiEndMessage(msg)) { //主播结束连麦
                roomLiveLianMaiEndMessage((RoomLiveLianMaiEndMessage) msg.getContent());
            } else if (MessageUtils.isRoomLiveRequestLianMaiMessage(msg)) { //主播收到连麦请求消息
                liveRequestLianMaiMessage((RoomLiveRequestLianMaiMessage) msg.getContent());
            } else if (MessageUtils.isPKToAnotherRoomMessage(msg)) {
                //更新PK进度条
                updateCompetitorIncome(msg);
            } else if (MessageUtils.isPKMsgShowInChat(msg)) {
                List<Message> message = new ArrayList<>();
                message.add(msg);
                messageListPanel.onIncomingMessage(message);
            }

        } else {
            Logger2.info("收到消息 roomid问题return " + msg.getTargetId());
            if (MessageUtils.isRoomLiveLianMaiEndMessage(msg)) {
                Logger2.info("endmessage" + ((RoomLiveLianMaiEndMessage) msg.getContent()).toString() + "time" + msg.getSentTime() + "enterRoomTime" + enterRoomTime);
            }
        }
    }

    /**
     * Wraps a kick for the given user as a chat-room message addressed to the current room.
     */
    public Message createKickUserID(String uid) {
        RoomKickUserMessage roomKickUserMessage = new RoomKickUserMessage(uid);
        return obtainMessage(roomKickUserMessage);
    }

    public PkMsgShowInChatListMessage createPKInChatMessage(String winerLiveId, String captain) {
        return new PkMsgShowInChatListMessage(winerLiveId, captain);
    }

    /**
     * Dismisses every red-envelope dialog in the list; the list keeps its entries.
     */
    protected void dismissAllDialogs() {
        if (dialogList != null && dialogList.size() > 0) {
            for (int i = 0; i < dialogList.size(); i++) {
                BaseRedEnvelopeDialog baseRedEnvelopeDialog = dialogList.get(i);
                baseRedEnvelopeDialog.dismiss();
            }
        }
    }

    /**
     * Joins the chat room. On success it records the join time, clears the cached current user
     * info, updates the labels, broadcasts the join and calls the onChaRoomMeassage hook, all on
     * the UI thread. Errors other than NOT_CONNECTED are only logged.
     */
    protected void enterRoom() {
        RongIMClient.getInstance().joinChatRoom(roomId, -1,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Logger2.debug("RONG_ROOM_onSuccess" + roomId);
                        enterRoomTime = System.currentTimeMillis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                RongIM.getInstance().clearCurrentUserInfo();

                                updateOnlineUser();
                                sendJoinRoomMsg();
                                onChaRoomMeassage();
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger2.debug("RONG_ROOM_onError" + errorCode);
                        // the IM is not connected yet: the room is joined once it is
                        if (errorCode == RongIMClient.ErrorCode.NOT_CONNECTED && !isFinishing()) {
                            // Retries every second on the main looper, and stops once the join
                            // succeeds, another error comes back, or the activity is finishing.
                            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> enterRoom(), 1000);
                        }
                    }
                });
    }

    /**
     * Creates the two gift lanes used by showGiftForCenter, plus the through-room and guard banner
     * helpers. All three helpers take the room's user id from the intent.
     */
    protected void findGiftLayout() {
        gift_anim_layout = (GiftAnimLayout) findView(R.id.gift_anim_layout);

        final RelativeLayout gift_animation = (RelativeLayout) findView(R.id.gift_animation_view);
        downshowGiftHelp = new GiftShowAnimationHelper(gift_animation);
        final RelativeLayout gift_animation_up = (RelativeLayout) findView(R.id.gift_animation_view_up);
        upshowGiftHelp = new GiftShowAnimationHelper(gift_animation_up);
        // 贯穿动画
        final RelativeLayout rel_penetrate_sub = (RelativeLayout) findView(R.id.rel_penetrate_sub);
        final RelativeLayout rel_penetrate_customer_sub = (RelativeLayout) findView(R.id.rel_penetrate_customer_sub);
        final RelativeLayout rel_guard_sub = (RelativeLayout) findView(R.id.rel_guard_sub);
        buildBarrageAnim(rel_penetrate_sub);
        buildBarrageAnim(rel_penetrate_customer_sub);
        buildBarrageAnim(rel_guard_sub);

        extraUserId = getIntent().getStringExtra(EXTRA_USERID);
        penetrateAnimationHelper = new PenetrateAnimationHelper(rel_penetrate_sub, getIntent().getStringExtra(EXTRA_USERID));
        uppenetrateAnimationHelper = new PenetrateLiveAnimationHelper(rel_penetrate_customer_sub, getIntent().getStringExtra(EXTRA_USERID));
        guardAnimationHelper = new GuardAnimationHelper(rel_guard_sub, getIntent().getStringExtra(EXTRA_USERID));
    }

    /**
     * Binds all views and helpers. Some steps depend on order. inputPanel must exist before
     * registerReceiveBarrage, which merges its barrage stream. JoinSub and BarrageSub must exist
     * before their pipelines subscribe. connect() comes last. The panels are created only once,
     * and a later call reloads the input panel with the new container.
     */
    protected void findViews() {

        rl_bonus_active = (RelativeLayout) findView(R.id.rl_bonus_active);
        sendRedEnvelopeBtn = (ImageButton) findViewById(R.id.bonus_btn);
        RxView.clicks(sendRedEnvelopeBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {
                // Bonus button clicks pass through a two-second throttleFirst, so a double tap
                // opens a single set-money dialog.
                SetRedEnvelopeMoney();
            }
        });

        snatchRedEnvelopeBtn = (LiveRandomPositionView) findViewById(R.id.bonus_box_btn);
        snatchRedEnvelopeBtn.setLiveRandomPositionViewImages(R.drawable.small_gold,
                R.drawable.big_gold,
                R.drawable.star_bonus,
                R.drawable.star_bonus,
                R.drawable.icon_snatch_red_envelope);

        iv_treasure_chest = (LiveRandomPositionView) findViewById(R.id.iv_treasure_chest);
        iv_treasure_chest.setLiveRandomPositionViewImages(null, null, null, null, R.drawable.icon_treasure);
        tv_day_rank = (TextView) findViewById(R.id.tv_day_list);
        iv_treasure_chest.setLiveRandomPositionViewImages(null, null, null, null, R.drawable.icon_treasure);
        iv_treasure_chest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.INSTANCE.startTreasureChest(LivePlayerBaseActivity2.this);
            }
        });


        RxView.clicks(snatchRedEnvelopeBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {
                // bonusHelper is created further down in this method, so a click that arrives
                // before then does nothing.
                if (bonusHelper != null) {
                    bonusHelper.clickOnSnatch(enterLiveInfo);
                }
            }
        });

        masterNameText = (TextView) findView(R.id.master_name);

        onlineCountText = (TextView) findView(R.id.online_count_text);
        tv_do_money_count = (TextView) findView(R.id.tv_dobi_count);
        master_head = (ImageView) findView(R.id.master_head);
        tv_liver_rank = (TextView) findView(R.id.tv_liver_rank);
        mJoinSub = new JoinSub(LivePlayerBaseActivity2.this, findView(R.id.rel_join));
        rel_barrage = (RelativeLayout) findView(R.id.rel_barrage);
        iv_barrage_pic = (ImageView) findView(R.id.iv_barrage_pic);
        tv_barrage_user_name = (TextView) findView(R.id.tv_barrage_user_name);
        tv_barrage_content = (TextView) findView(R.id.tv_barrage_content);
        iv_barrage_user_vip = (ImageView) findView(R.id.iv_barrage_user_vip);
        barrageAnimator = buildBarrageAnim(rel_barrage);
        mBarrageSub = new BarrageSub(rel_barrage, tv_barrage_user_name, tv_barrage_content, iv_barrage_pic, iv_barrage_user_vip);
        messageActivityBottomLayout = (ViewGroup) findView(R.id.messageActivityBottomLayout);
        pk_countingdown = (CustomTextView) findView(R.id.ctx_countdown);
        pk_progress = (PKProgressBar) findView(R.id.pk_progress);
        tv_treasure_chest_text = (TextView) findView(R.id.tv_treasure_chest_text);
        mDivergeView = (DivergeView) findView(R.id.divergeView);
        pk_countdown_animation = (ImageView) findView(R.id.iv_animation);
        pk_animation_bg = (ImageView) findView(R.id.iv_animation_bg);
        pk_animation_white_bg = (ImageView) findView(R.id.iv_animation_white_bg);
        iv_hang_head = (ImageView) findViewById(R.id.iv_hang_head);
        iv_head_frame = (ImageView) findViewById(R.id.iv_head_frame);
        iv_reward = (ImageView) findViewById(R.id.iv_reward);
        initDivergeViewBitmaps();
        // Posted so the view has been measured; the burst end point is the top centre of its
        // measured width.
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());
            }
        });
        // PK窗口
        pk_progress.setOnProgressBarListener(new OnProgressBarListener() {
            @Override
            public void onPersitionChanged(int progress, int max) {
                Logger2.info("positionchange" + progress + "---" + max);
                // Centres the burst over the boundary of the PK bar. A progress of 300 with a view
                // 100 wide gives a translation of 250; width/2 uses integer division.
                mDivergeView.setTranslationX((float) progress - mDivergeView.getWidth() / 2);
                for (int i = 0; i < mDivergeViewBitmaps.size(); i++) {
                    mDivergeView.startDiverges(i);
                }
            }
        });
        findGiftLayout();
        findLiveUsersLayout();

        RongContainer container = new RongContainer(this, roomId, this);
        View root = findViewById(getLayoutId());

        if (messageListPanel == null) {
            messageListPanel = new RongChatRoomMsgListPanel(container, root);
        }
        if (inputPanel == null) {
            inputPanel = new RongInputPanel(container, root);
        } else {
            inputPanel.reload(container);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldCollapseInputPanel();
            }
        });
        // Moves the pendant carousel whenever the bonus helper calls back, since its position
        // depends on which of the bonus and chest icons are visible.
        bonusHelper = new BonusHelper(this, rl_bonus_active, () -> {
            resetHangGuardPosition();
            return null;
        });
        pkHelper = new PKHelper(this);
        pkHelper.setPkProcessListener(new PKHelper.PKProcessListener() {
            @Override
            public void pkPrepareCountdown(int seconds) {
                //PK准备倒数动画
                pkHelper.countDownBeforePK(seconds);
            }

            @Override
            public void pkAnimationCountdown(int seconds) {
                //开始倒计时动画
                pkHelper.pkCountdownWithAnimation(pk_countdown_animation, seconds);
            }

            // Only the broadcaster announces the PK start, so each room sends it once even though
            // every client runs the countdown.
            @Override
            public void pkStart(int seconds) {
                pkHelper.pkingCountdown(pk_countingdown, seconds);
                if (isLiveOwn()) {
                    sendPKStartMsg();
                }
            }

            @Override
            public void pkIng() {
            }

            @Override
            public void pkAutoAgain() {
            }

            // Shows the tallying text, then hands the result to the endPk hook together with the
            // linked broadcaster's name.
            @Override
            public void pkEnd() {
                pk_countingdown.setText("结果盘点");
                endPk(true, enterLiveInfo.getLiveConnUserName());
            }
        });
        videoViewHelper = new LivePKViewHelper(this);
        videoViewHelper.setPKResultPosition(pk_animation_bg);
        registerReceiveBarrage();
        receiveRoomMsgObservale();
        registerGiftWebMsg();
        // Connecting last means all three filtered subscribers see every event posted from here
        // on; the connection is stored so that onDestroy disconnects it.
        _subscriptions.add(eventEmitter.connect());
    }

    /**
     * Version check used by the update dialog. A JSON reply with a url starts DownloadService with
     * it and finishes the activity. A JSON reply without a url, and any non-JSON reply, only show
     * a toast.
     */
    public void getAppVersionUpdate() {
        String request = RequestBuilder.getInstance(null).buildVersionCheckRequest(CommonUtil.getVersionName(LivePlayerBaseActivity2.this), CommonUtil.getVersionCode(LivePlayerBaseActivity2.this));
        ApiClient.getInstance(null).sendCmd(request, ApiClient.changeVersionUrl, new HttpResponseHandler(null) {
            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    Object ret = RequestBuilder.getInstance(null).parseResponse(response);
                    if (ret instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) ret;
                        String downloadUrl = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            ToastUtils2.showShort("开始下载升级版本");
                            Intent updateIntent = new Intent(getApplicationContext(), DownloadService.class);
                            updateIntent.putExtra("url", downloadUrl);
                            startService(updateIntent);
                            finish();
                        } else {
                            ToastUtils2.showShort("下载地址为空");
                        }
                    } else {
                        ToastUtils2.showShort("新版本尚未准备好");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the guard data for this broadcaster. Result 0 opens the guard pop; any other result
     * only logs the reason.
     */
    protected void getGuard() {
        RetrofitService.Companion.getInstance().getLiveAPI().getGuardValue(
                new GetGuardValueRequest(enterLiveInfo.getLiveUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetGuardValueInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GetGuardValueInfo info) {
                        if (info.getResult() == 0) {
                            showGuardPop(info);
                        } else {
                            Logger2.debug(info.getReason());
                        }
                    }
                });
    }

    /**
     * Hides the bottom controls and rechecks whether the send button should be enabled.
     */
    @Override
    public void hideBottomActionBar() {
        controlLayout.setVisibility(View.GONE);
        inputPanel.checkSendButtonEnable();
    }

    /**
     * A stored last-empty bonus id puts the bonus helper into state 100 before the list is loaded
     * from the room info.
     */
    protected void initBonuses() {
        if (enterLiveInfo.getLastEmptyBonusId() != null && !enterLiveInfo.getLastEmptyBonusId().isEmpty()) {
            bonusHelper.setLastBonusId(enterLiveInfo.getLastEmptyBonusId());
            bonusHelper.changeBonusState(100);
        }
        bonusHelper.refreshBonusesList(enterLiveInfo);
    }

    /**
     * Refresh loop whose period is the server's refresh time in milliseconds, with an immediate
     * first request from startWith. A result of 0 updates the counters and the co-streaming state.
     * Every tick also reads the room's member count, and onLineUser becomes that total minus one.
     * A failed request ends the loop through onError.
     */
    protected void intervalGetOnlineUserAndCoinNum(Long time) {
        _subscriptions.add(Observable.interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .startWith(0L).flatMap(new Func1<Long, Observable<RefreshLiveInfo>>() {
                    @Override
                    public Observable<RefreshLiveInfo> call(Long aLong) {
                        return refreshLive();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RefreshLiveInfo>() {
                    @Override
                    public void onCompleted() {
                        Logger2.debug("intervalGetOnlineUserAndCoinNum onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("intervalGetOnlineUserAndCoinNum onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RefreshLiveInfo refreshLiveInfo) {
                        if (refreshLiveInfo.getResult() == 0) {
                            refreshOnlineUserAndCoinNum(refreshLiveInfo);
                            refreshAnchor2AnchorLianmai(refreshLiveInfo, true);
                        }

                        RongIM.getInstance().getCurrentChatRoom(roomId, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                            @Override
                            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onLineUser = chatRoomInfo.getTotalMemberCount() - 1;
                                        updateOnlineUserAndCoinNum();
                                    }
                                });
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }));
    }

    /**
     * Adds the user to blackList first, so that a quick re-entry is kicked again, then asks the
     * server to forbid them. The kick message goes out at once without waiting for the server
     * reply; only the success toast waits for it.
     */
    public void kickUserOutRoom(String userId) {
        ArrayList<String> roomIds = new ArrayList<>();
        roomIds.add(userId);
        blackList.add(userId);
        RetrofitService.Companion.getInstance().getRetrofit().
                create(ForbidUserProtocal.API.class)
                .forbidUser(ForbidUserProtocal.getRequest(roomIds, roomId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReusltInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReusltInfo reusltInfo) {
                DialogUtil.showShortToast(getApplicationContext(), "成功踢出");
            }
        });
        sendMsgInBackground(createKickUserID(userId));
    }

    /**
     * Sends the leave broadcast as soon as this is subscribed, then quits the room 500 ms later so
     * the broadcast can leave first. The subscription lives in _subscriptions, so clearing it
     * within those 500 ms cancels the quit.
     */
    public void leaveChatRoom() {
        Subscription leaveChatRoom_subs = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                sendLeaveRoomMsg();
                return 0;
            }
        }).delay(500, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Integer>() {
            @Override public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
        _subscriptions.add(leaveChatRoom_subs);
    }

    /**
     * Three independent requests for the regular catalogue, the random-gift catalogue and the
     * random-gift results. The regular list also goes into the GiftUtil singleton, which comingMsg
     * uses to price incoming gifts; a failed request is only logged.
     */
    protected void newUpdateGiftList() {
        String userID = getIntent().getStringExtra(EXTRA_USERID);
        RetrofitService.Companion.getInstance().getLiveAPI().findGiftListInfo(new FindGiftListInfoRequest(userID))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(giftListInfo -> {
            GiftUtil.getInstance().setGiftListBeanList(giftListInfo.getGiftList());
            giftListBeanList.clear();
            giftListBeanList.addAll(giftListInfo.getGiftList());
            updateGiftUI(giftListInfo.getFreeGiftNum(), giftListInfo.getSendFreeGiftNumByLiveUser());
        }, Throwable::printStackTrace);
        RetrofitService.Companion.getInstance().getLiveAPI().findDoGiftListInfo(new FindGiftListInfoRequest(userID))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(randomGiftListInfo -> {
            GiftUtil.getInstance().addRandomGiftListBeanList(randomGiftListInfo.getGiftList());
            randomGiftListBeanList.clear();
            randomGiftListBeanList.addAll(randomGiftListInfo.getGiftList());
        }, Throwable::printStackTrace);
        RetrofitService.Companion.getInstance().getLiveAPI().findDoGiftResultListInfo(new FindGiftListInfoRequest(userID))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(randomGiftResultListInfo -> {
            GiftUtil.getInstance().addRandomGiftResultListBeanList(randomGiftResultListInfo.getGiftList());
        }, Throwable::printStackTrace);
    }

    /**
     * Wraps the content as a chat-room message for the current roomId.
     */
    public Message obtainMessage(MessageContent content) {
        return Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is not called, so from this method back only collapses the input panel
     * and lets the message list react; it does not close the screen.
     */
    @Override
    public void onBackPressed() {
        Logger2.debug("onBackPressed" + (inputPanel != null && inputPanel.collapse(true)));
        if (inputPanel != null) {
            inputPanel.collapse(true);
        }
        if (messageListPanel != null) {
            messageListPanel.onBackPressed();
        }
    }


    /**
     * Order matters. parseIntent, _subscriptions and eventEmitter must all be ready before
     * findViews, which uses roomId, adds subscriptions and connects the emitter. When
     * isCheckDownAnim() is true, storage and phone permissions are required and refusing them
     * finishes the activity; otherwise the wifi check runs at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parseIntent();
        _subscriptions = new CompositeSubscription();
        rxBus = getRxBusSingleton();
        eventEmitter = rxBus.asObservable().publish();
        findViews();
        initStatusBar();
        initListener();
        if (isCheckDownAnim()) {
            PermissionUtil.getRxPermissions(this).request(PermissionUtil.storageAndPhonePermissions())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            if (!isGranted) {
                                ToastUtils2.showShort("请配置存储与电话权限");
                                finish();
                            } else {
                                if (!DownloadFileHelper.Companion.isDownloading()) {
                                    showIsWifiDialog();
                                }
                                checkNeedDownAnim();
                            }
                        }
                    });
        } else {
            showIsWifiDialog();
        }
    }


    /**
     * Stops the bonus countdown, unregisters the message listener by its saved reference, and
     * clears both subscription sets. pkHelper is created in findViews, so it is expected to exist
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bonusHelper != null && bonusHelper.getCountDownTimer() != null) {
            bonusHelper.getCountDownTimer().cancel();
        }
        IMMessageReceive.INSTANCE.removeOnReceiveMessageListener(messageListener);
        if (_subscriptions != null) {
            _subscriptions.clear();
        }
        pkHelper.get_subscriptions().clear();
        cancleUserPop();
    }

    /**
     * Same as hideBottomActionBar: the expanded input replaces the bottom controls.
     */
    @Override
    public void onInputPanelExpand() {
        controlLayout.setVisibility(View.GONE);
        inputPanel.checkSendButtonEnable();
    }

    protected void onLoginDone() {
        DialogUtil.dismissProgress();
    }

    /**
     * Maps a boolean to the onConnected or onDisconnected hook.
     */
    protected void onOnlineStatusChanged(boolean online) {
        if (online) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }


    /**
     * The reconnect watcher is started here and removed in onStop, so the room is rejoined only
     * while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        enterRoomObservale();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (enterSub != null) {
            _subscriptions.remove(enterSub);
            enterSub = null;
        }
    }


    /**
     * Observable.just runs the mapping on the caller's thread. CONNECTED reports online;
     * DISCONNECTED, NETWORK_UNAVAILABLE and SERVER_INVALID report offline; any other status is
     * ignored.
     */
    public void onchangedInUI(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        _subscriptions.add(Observable.just(connectionStatus).subscribe(new Subscriber<RongIMClient.ConnectionStatusListener.ConnectionStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)//连接成功。
                {
                    onOnlineStatusChanged(true);
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)//断开连接。
                {
                    onOnlineStatusChanged(false);
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE)//网络不可用。
                {
                    onOnlineStatusChanged(false);
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID)//服务器异常或无法连接。
                {
                    onOnlineStatusChanged(false);
                }
            }
        }));
    }


    /**
     * Creates a new list pop window for this broadcaster and centres it over the root layout.
     */
    protected void openWebList() {
        webList = new LiveListPop(this, enterLiveInfo.getLiveUserId());
        webList.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    //测试 在线人数
    protected void printCurrentUserNum() {
        _subscriptions.add(Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!TextUtils.isEmpty(roomId)) {
                            RongIM.getInstance().getCurrentChatRoom(roomId);
                        }
                    }
                }));
    }

    /**
     * The code argument is not read. The guard and viewer strip are refreshed for everyone; for
     * viewers, the gift lists and car info are also reloaded.
     */
    protected void refreshAfterGuardChange(int code) {
        refreshGuardAndUserIcons();
        if (!isLiveOwn()) {
            newUpdateGiftList();
            LiveCarHelper.INSTANCE.requestCarInfo();
        }
    }

    /**
     * One-off refresh that, unlike the periodic loop, applies the response without checking its
     * result code and also stores the user's coin balance.
     */
    protected void refreshGuardAndUserIcons() {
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
                refreshOnlineUserAndCoinNum(refreshLiveInfo);
                enterLiveInfo.setUserCoinNum(refreshLiveInfo.getUserCoinNum());
            }
        });
    }

    /**
     * Cold refresh request for the current broadcaster, subscribed on io; nothing is sent until a
     * caller subscribes.
     */
    protected Observable<RefreshLiveInfo> refreshLive() {
        return RetrofitService.Companion.getInstance().
                getLiveAPI().refreshLive(new EnterUserLiveRequest(enterLiveInfo.getLiveUserId())).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the counters, ranking, level, guard and pendant list from the response, then rebuilds
     * userIDs with a guard placeholder at index 0. That placeholder is inserted into the
     * response's own list. A change in connect status is replayed through lianmaiIconUpdate as a
     * synthetic broadcasting message, and the pendant carousel is rebuilt.
     */
    protected void refreshOnlineUserAndCoinNum(RefreshLiveInfo refreshLiveInfo) {
        enterLiveInfo.setLiveNum(refreshLiveInfo.getLiveNum());
        enterLiveInfo.setHistoryCoinNum(refreshLiveInfo.getHistoryCoinNum());
        enterLiveInfo.setUserRanking(refreshLiveInfo.getUserRanking());
        enterLiveInfo.userLiveLevel = refreshLiveInfo.getLiveUserLevel();
        enterLiveInfo.setGuardAudienceInfo(refreshLiveInfo.getGuardAudienceInfo());
        enterLiveInfo.setLivePendantList(refreshLiveInfo.getLivePendantList());
        updateOnlineUserAndCoinNum();
        userIDs.clear();
        LiveUserList guardItem = new LiveUserList();
        guardItem.uHeadMD5 = enterLiveInfo.getGuardAudienceInfo().getUHeadMD5();
        guardItem.userId = enterLiveInfo.getGuardAudienceInfo().getUserId();
        guardItem.userLevel = 0;
        refreshLiveInfo.liveUserList.add(0, guardItem);
        userIDs.addAll(refreshLiveInfo.liveUserList);
        liveUserAdapter.notifyDataSetChanged();
        checkTimer();
        upDataHeadBg(enterLiveInfo);
        upDataLianMaiContent(refreshLiveInfo);
        showTreasureChest(refreshLiveInfo.isHasTreasure);

        if (enterLiveInfo.liveConnectStatus != refreshLiveInfo.liveConnectStatus) {
            enterLiveInfo.liveConnectStatus = refreshLiveInfo.liveConnectStatus;
            RoomLiveBroadcastingMessage roomLiveBroadcastingMessage = new RoomLiveBroadcastingMessage(enterLiveInfo.liveConnectStatus);
            lianmaiIconUpdate(roomLiveBroadcastingMessage);
        }
        initHangHead();
        if (refreshLiveInfo.getLiveRoomTheme() != null) {
            enterLiveInfo.setLiveRoomTheme(refreshLiveInfo.getLiveRoomTheme());
        }
    }

    /**
     * With updatePk set, only the two scores are copied, and a response where both scores are "0"
     * is ignored. For example, "0" and "0" change nothing, while "5" and "0" are stored. Without
     * updatePk, the PK id, times and both scores are all replaced.
     */
    protected void refreshPkDatas(RefreshLiveInfo refreshLiveInfo, boolean updatePk) {
        if (updatePk) {
            if (refreshLiveInfo.getCurrentPkDobi().equals("0") && refreshLiveInfo.getCurrentPkOppositeDobi().equals("0")) {
                return;
            }
            enterLiveInfo.setCurrentPkDobi(refreshLiveInfo.getCurrentPkDobi());
            enterLiveInfo.setCurrentPkOppositeDobi(refreshLiveInfo.getCurrentPkOppositeDobi());
            return;
        }
        enterLiveInfo.setPkId(refreshLiveInfo.getPkId());
        enterLiveInfo.setPkStartTime(refreshLiveInfo.getPkStartTime());
        enterLiveInfo.setPkEndTime(refreshLiveInfo.getPkEndTime());
        enterLiveInfo.setCurrentPkDobi(refreshLiveInfo.getCurrentPkDobi());
        enterLiveInfo.setCurrentPkOppositeDobi(refreshLiveInfo.getCurrentPkOppositeDobi());
    }

    /**
     * Filters web-gift beans off the bus onto the main thread with a buffer of one.
     * giftInfoSubscriber's onError calls this method again.
     */
    public void registerGiftWebMsg() {
        eventEmitter.publish(roomMsgObs -> roomMsgObs.filter(o -> o instanceof GiftInfo.GiftListBean).map(o -> (GiftInfo.GiftListBean) o))
                .observeOn(AndroidSchedulers.mainThread(), 1)
                .subscribe(giftInfoSubscriber);


    }

    /**
     * Merges barrages sent locally with barrages received, buffering up to 40 for the main thread.
     * mergeDelayError keeps one stream flowing when the other fails.
     */
    public void registerReceiveBarrage() {
        Observable.mergeDelayError(inputPanel.getIsBarrageMsgSendObs(), eventEmitter.publish(roomMsgObs -> roomMsgObs.filter(o -> o instanceof RoomBarrageMessage).map(o -> (RoomBarrageMessage) o)))
                .observeOn(AndroidSchedulers.mainThread(), 40)
                .subscribe(mBarrageSub);
    }

    /**
     * Asks for a report reason in a dialog. The keyboard is requested 500 ms after showing, once
     * the field is attached; both buttons hide it again.
     */
    public void reportUser(String popuperId) {
        final EditText et = new EditText(LivePlayerBaseActivity2.this);
        et.setBackgroundResource(0);
        et.setHint("举报原因");
        et.setHintTextColor(getResources().getColor(R.color.hint));
        et.setTextColor(getResources().getColor(R.color.title));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogHasTitle);
        builder.setView(et);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String reason = et.getText().toString();
                reportService(popuperId, reason);
                hideInputMethod(et);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideInputMethod(et);
            }
        });
        builder.show();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 500);
    }

    /**
     * 重置挂件守护的位置
     */
    protected void resetHangGuardPosition() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_hang_guard);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (iv_treasure_chest.getVisibility() == View.VISIBLE || snatchRedEnvelopeBtn.getVisibility() == View.VISIBLE) {
            if (findViewById(R.id.vp_active).getVisibility() == View.VISIBLE) {
                lp.addRule(RelativeLayout.BELOW, R.id.rl_active);
                lp.addRule(RelativeLayout.ALIGN_START, R.id.rl_active);
                lp.addRule(RelativeLayout.ALIGN_END, R.id.rl_active);
                lp.topMargin = (int) getResources().getDimension(R.dimen.dp_30);
            } else {
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_active);
                lp.topMargin = 0;
            }
        } else {
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_treasure_chest);
            lp.addRule(RelativeLayout.ALIGN_START, R.id.iv_treasure_chest);
            lp.topMargin = 0;
        }
    }

    /**
     * Forwards to setAttentionAndGone, which does nothing in this class.
     */
    public void sendAttentionAfterSnatch() {
        setAttentionAndGone();
    }

    /**
     * Broadcasts the current user's enter message, which carries car details when an owned car
     * exists.
     */
    public void sendJoinRoomMsg() {
        RoomUserActionMessage message = createRoomUserActionMessage(true);
        sendMsgInBackground(obtainMessage(message));
    }

    /**
     * Broadcasts the current user's leave message (status 2).
     */
    public void sendLeaveRoomMsg() {
        RoomUserActionMessage message = createRoomUserActionMessage(false);
        sendMsgInBackground(obtainMessage(message));
    }

    /**
     * Always returns true. Barrage messages are sent but not echoed into the chat list; every
     * other message is echoed locally right after sending.
     */
    @Override
    public boolean sendMessage(final Message message) {
        sendMsgInBackground(message);
        if (inputPanel != null && !inputPanel.isBarrage()) messageListPanel.onMsgSend(message);
        return true;
    }

    /**
     * Sends to another room's id and skips the VIP stamping and text filtering done in
     * sendMsgInBackground.
     */
    public void sendMessageInNewRoom(String roomId, final Message message) {
        message.getContent().setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        message.setTargetId(roomId);
        RongIM.getInstance().sendMessage(message);
    }

    /**
     * Sets the sender info and the current room as target, then stamps VIP fields according to the
     * content type. Text and barrage messages that contain a sensitive word, or that are exactly
     * the single character checked here, return without sending and without any notice.
     */
    public void sendMsgInBackground(Message message) {
        message.getContent().setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        message.setTargetId(roomId);
        if (message.getContent() instanceof RoomTextMessage) {
            RoomTextMessage roomTextMessage = (RoomTextMessage) message.getContent();
            roomTextMessage.setUserLevel(MemberInfoUtil.getInstance().getMemberVipInfo().userLevel);
            roomTextMessage.setIsMaxVip(MemberInfoUtil.getInstance().getMemberVipInfo().isMaxVip);
            roomTextMessage.setVipLevel(MemberInfoUtil.getInstance().getMemberVipInfo().getMemberLevel());
            roomTextMessage.setSuperVip1(MemberInfoUtil.getInstance().getMemberVipInfo().superVip1 == 1);
            roomTextMessage.setSuperVip2(MemberInfoUtil.getInstance().getMemberVipInfo().superVip2 == 1);
            // A plain message ("0") from the room's current guard is re-marked "2"; this needs the
            // guard info loaded by the enter call.
            if (roomTextMessage.getBuyGuardMsg().equals("0") && UserSession.getDefaultInstance().userId.equals(enterLiveInfo.getGuardAudienceInfo().getUserId())) {
                roomTextMessage.setBuyGuardMsg("2");
            }
            String content = ((RoomTextMessage) message.getContent()).getTextContent();
            Logger2.info(roomTextMessage.toString());
            if (SensitiveWordFilter.containsSensitiveWord(content)) {
                Logger2.info("含有敏感词" + content);
                return;
            }
            if (TextUtils.equals("卡", content)) {
                return;
            }

        }
        if (message.getContent() instanceof RoomBarrageMessage) {
            RoomBarrageMessage roomTextMessage = (RoomBarrageMessage) message.getContent();
            roomTextMessage.setSuperVip1(MemberInfoUtil.getInstance().getMemberVipInfo().superVip1 == 1);
            roomTextMessage.setSuperVip2(MemberInfoUtil.getInstance().getMemberVipInfo().superVip2 == 1);
            String content = ((RoomBarrageMessage) message.getContent()).getTextContent();
            if (SensitiveWordFilter.containsSensitiveWord(content)) {
                Logger2.info("含有敏感词" + content);
                return;
            }
            if (TextUtils.equals("卡", content)) {
                return;
            }
        }
        if (message.getContent() instanceof RoomLiveGiftTransmitMessage) {
            RoomLiveGiftTransmitMessage roomGiftMessage = (RoomLiveGiftTransmitMessage) message.getContent();
            roomGiftMessage.setUserLevel(MemberInfoUtil.getInstance().getMemberVipInfo().userLevel);
            roomGiftMessage.setIsMaxVip(MemberInfoUtil.getInstance().getMemberVipInfo().isMaxVip);
            roomGiftMessage.setVipLevel(MemberInfoUtil.getInstance().getMemberVipInfo().getMemberLevel());
            roomGiftMessage.setSuperVip1(MemberInfoUtil.getInstance().getMemberVipInfo().superVip1 == 1);
            roomGiftMessage.setSuperVip2(MemberInfoUtil.getInstance().getMemberVipInfo().superVip2 == 1);
        }
        if (message.getContent() instanceof RoomLiveGiftSpotMessage) {
            RoomLiveGiftSpotMessage roomGiftMessage = (RoomLiveGiftSpotMessage) message.getContent();
            roomGiftMessage.setUserLevel(MemberInfoUtil.getInstance().getMemberVipInfo().userLevel);
            roomGiftMessage.setIsMaxVip(MemberInfoUtil.getInstance().getMemberVipInfo().isMaxVip);
            roomGiftMessage.setVipLevel(MemberInfoUtil.getInstance().getMemberVipInfo().getMemberLevel());
            roomGiftMessage.setSuperVip1(MemberInfoUtil.getInstance().getMemberVipInfo().superVip1 == 1);
            roomGiftMessage.setSuperVip2(MemberInfoUtil.getInstance().getMemberVipInfo().superVip2 == 1);
        }
        RongIM.getInstance().sendMessage(message);
    }

    /**
     * Sends a PK result line to the room and echoes it locally.
     */
    public void sendPKMsg(String title, String message) {
        PkMsgShowInChatListMessage newMsg = createPKInChatMessage(title, message);
        Message msg = obtainMessage(newMsg);
        sendMsgInBackground(msg);
        messageListPanel.onMsgSend(msg);
    }


    /**
     * Broadcasts a successful snatch with its coin amount, echoes it, and passes the amount to
     * updateAudienceCoin with isMyCoin false.
     */
    public void sendSnatchSucceedMsg(String rpId, String doCoins) {
        RoomSnatchSucceedMessage roomSnatchSucceedMessage = createRoomSnatchSucceedMessage(rpId);
        roomSnatchSucceedMessage.setDoCoins(doCoins);
        Message message = obtainMessage(roomSnatchSucceedMessage);
        sendMsgInBackground(message);
        messageListPanel.onMsgSend(message);
        updateAudienceCoin(((RoomSnatchSucceedMessage) message.getContent()).getDoCoins(), false);
    }

    /**
     * Does nothing in this class.
     */
    protected void setAttentionAndGone() {
    }

    /**
     * Replaces the listener that later follow requests from showLiveUserPop will notify.
     */
    protected void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * Collapses the input without the flag onBackPressed uses, then rechecks the send button.
     */
    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
        inputPanel.checkSendButtonEnable();
    }

    /**
     * Opens the bonus list through the same path as tapping the bonus box.
     */
    public void showBonusListInHolder() {
        bonusHelper.clickOnSnatch(enterLiveInfo);
    }

    /**
     * Shows the bottom controls and rechecks the send button.
     */
    @Override
    public void showBottomActionBar() {
        controlLayout.setVisibility(View.VISIBLE);
        inputPanel.checkSendButtonEnable();
    }

    /**
     * On a successful purchase, builds a text announcement marked "1" with an empty target, which
     * sendMsgInBackground replaces with roomId. The announcement is echoed, queued for the guard
     * banner, and followed by the same refresh that receiving it triggers in comingMsg.
     */
    protected void showBuyGuardPop(GetGuardValueInfo info) {
        buyGuardPop = new BuyGuardPop(this, info, integer -> {
            String msg = "恭喜 " + UserSession.getDefaultInstance().name + " 成为 " + enterLiveInfo.getLiveUserName() + " 的全网唯一超级守护！";
            RoomTextMessage roomTextMessage = new RoomTextMessage(msg);
            roomTextMessage.setBuyGuardMsg("1");
            Message message = Message.obtain("", Conversation.ConversationType.CHATROOM, roomTextMessage);
            sendMsgInBackground(message);
            messageListPanel.onMsgSend(message);
            guardAnimationHelper.addQueue(roomTextMessage);
            refreshAfterGuardChange(integer);
            Logger2.info("购买成功");
            return null;
        });
        buyGuardPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * Dialog that cannot be cancelled. "OK" finishes at once, and otherwise a timer closes the
     * dialog and finishes after the given milliseconds unless the activity is already finishing.
     */
    public void showExitAlert(String message, long time) {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogHasTitle).setTitle(message).setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
        _subscriptions.add(Observable.timer(time, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                if (!isFinishing()) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                    finish();
                }
            }
        }));
    }

    /**
     * Guard pop with two actions: the rules page, and showBuyGuardPop with the same guard data.
     */
    protected void showGuardPop(GetGuardValueInfo info) {
        guardPop = new GuardPop(this, info, isLiveOwn(), () -> {
            startActivity(new Intent(this, GuardRulesActivity.class));
            return null;
        }, () -> {
            showBuyGuardPop(info);
            return null;
        });
        guardPop.showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens a profile pop window and records it in userPops for cancleUserPop. Owner controls show
     * for the broadcaster or an admin (isAdmin 1). The action row shows when the broadcaster views
     * themselves, and the report option when the target is the broadcaster.
     */
    public void showLiveUserPop(String popuserId, String entrySource) {
        liveUserPopWindow = new LiveUserPopWindow(this, popuserId, mLiveUserPopWindowClickListener);
        liveUserPopWindow.fillUserData()
                .setLiveOwner(isLiveOwn() || enterLiveInfo.getIsAdmin() == 1)
                .setAction(isLiveOwn() && TextUtils.equals(popuserId, UserSession.getInstance(this).userId))
                .setReportV(TextUtils.equals(popuserId, enterLiveInfo.getLiveUserId()))
                .setAttentionBtnClickListner(view -> {
                    // Following the broadcaster uses the sendAttention hook and marks the pop
                    // window as followed at once; any other user goes through a follow request.
                    if (TextUtils.equals(popuserId, enterLiveInfo.getLiveUserId())) {
                        sendAttention();
                        liveUserPopWindow.showAttentioned();
                    } else {
                        actionUser("attention", popuserId, attentionListener);
                    }
                    setAttentionListener(new AttentionListener() {
                        @Override
                        public void hasAttention(boolean has) {
                            if (has) {
                                liveUserPopWindow.showAttentioned();
                            }
                        }
                    });
                    if (isLiveOwn()) {
                        MobclickAgent.onEvent(getApplicationContext(), "主态触发简介弹层关注操作V4_0");
                    } else {
                        MobclickAgent.onEvent(getApplicationContext(), "客态触发简介弹层关注操作V4_0");
                    }
                })
                .setKickBtnClickListner(view -> {
                    String name = TextUtils.isEmpty(liveUserPopWindow.getTv_title().getText()) ? "" : liveUserPopWindow.getTv_title().getText().toString();
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogHasTitle);
                    builder.setTitle("确认将用户" + name + "踢出房间吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            kickUserOutRoom(popuserId);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                })
                .setReportUserClickListner(view -> {
                    reportUser(popuserId);
                })
                .showAtLocation((View) findViewById(getLayoutId()), Gravity.CENTER, 0, 0);
        userPops.add(liveUserPopWindow);
        if (isLiveOwn()) {
            MobclickAgent.onEvent(getApplicationContext(), "主态触发简介弹层V4_0", entrySource);
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "客态触发简介弹层V4_0", entrySource);
        }
    }

    protected void toLinkUrl(String url) {
        // Opens the web page with the url and the broadcaster's id as extras.
        Intent handleWeb = new Intent(this, StaticWebActivity.class);
        handleWeb.putExtra("url", url);
        handleWeb.putExtra("liveUserID", enterLiveInfo.getLiveUserId());
        startActivity(handleWeb);
    }

    /**
     * Enters the room of the intent's user, or of the current user when the extra is empty. Result
     * 0 stores the data and runs the setup in order, including initRoomIdAndUrl before enterRoom.
     * Results 1009 and 1002 show the blocking dialog, and 653 shows the update dialog for viewers.
     * Every other result, and a null reply, finishes through onChatRoomDestroyedFinishLive; all
     * except 1001 first show the reason.
     */
    protected void updateEnterLiveInfo() {
        String userid = getIntent().getStringExtra(EXTRA_USERID);
        if (TextUtils.isEmpty(userid)) {
            userid = UserSession.getInstance(this).userId;
        }
        RetrofitService.Companion.getInstance().getLiveAPI().enterLive(new EnterUserLiveRequest(userid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<EnterLiveInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(EnterLiveInfo enterUserLiveInfo) {
                if (enterUserLiveInfo == null) {
                    onLoginDone();
                    onChatRoomDestroyedFinishLive();
                    return;
                }
                if (enterUserLiveInfo.getResult() == 0) {
                    enterLiveInfo = enterUserLiveInfo;
                    inputPanel.updateView4UserLevel(enterLiveInfo.getLiveUserId(), enterLiveInfo.isFreeSendBarrage, enterLiveInfo.userLevel);
                    userIDs.clear();
                    // Same guard placeholder at index 0 as in refreshOnlineUserAndCoinNum, so
                    // position 0 in the strip is always the guard slot.
                    LiveUserList guardItem = new LiveUserList();
                    guardItem.uHeadMD5 = enterLiveInfo.getGuardAudienceInfo().getUHeadMD5();
                    guardItem.userId = enterLiveInfo.getGuardAudienceInfo().getUserId();
                    guardItem.userLevel = 0;
                    enterLiveInfo.liveUserList.add(0, guardItem);
                    userIDs.addAll(enterLiveInfo.liveUserList);
                    liveUserAdapter.notifyDataSetChanged();
                    tvTypeByEnterLive = enterUserLiveInfo.tvType;
                    initRoomIdAndUrl();
                    updateUI();
                    enterRoom();
                    initParam(enterLiveInfo.tvType);
                    intervalGetOnlineUserAndCoinNum(enterLiveInfo.getRefreshTime());
                    initActiveIcon();
                    createDobiRank(enterUserLiveInfo.getLiveUserId());
                    upDataHeadBg(enterLiveInfo);
                    checkShowLiveOwnPop();
                    initBonuses();
                    showTreasureChest(enterLiveInfo.isHasTreasure);
                    updateGiftLayoutParams(enterLiveInfo);
                    if (!isLiveOwn()) {
                        showSendHeartPop();
                    }
                    initHangHead();
                    initDailyRank();
                    initRewardTheme();

                } else if (enterUserLiveInfo.getResult() == 1009 || enterUserLiveInfo.getResult() == 1002) {
                    showAlertDialog(enterUserLiveInfo.getResult(), enterUserLiveInfo.getReason());
                } else if (enterUserLiveInfo.getResult() == 653 && !isLiveOwn()) {
                    showUpdateLiveDialog();
                } else {
                    if (enterUserLiveInfo.getResult() != 1001) {
                        showExitAlert(enterUserLiveInfo.getReason());
                    }
                    onLoginDone();
                    onChatRoomDestroyedFinishLive();
                }
            }
        });
    }

    protected void updateOnlineUser() {
        updateOnlineUserAndCoinNum();
    }

    /**
     * Does nothing before the enter data arrives. Otherwise it redraws the viewer count, the coin
     * total and the daily rank, showing dashes for a rank of 0.
     */
    protected void updateOnlineUserAndCoinNum() {
        if (enterLiveInfo != null) {
            onlineCountText.setText(enterLiveInfo.getLiveNum() + "人");
            tv_do_money_count.setText(getString(R.string.live_do_money) + enterLiveInfo.getHistoryCoinNum());
            String text;
            if (enterLiveInfo.getUserRanking() == 0) {
                text = "日榜第--名";
            } else {
                text = "日榜第" + enterLiveInfo.getUserRanking() + "名";
            }
            tv_day_rank.setText(text);

        }
    }

    /**
     * Shows the broadcaster's name and head image, whose key is the head MD5 and id joined by a
     * comma. A bonus flag of 1 sets hasRedEnvelope, and no other value clears it.
     */
    protected void updateUI() {
        if (masterNameText != null) {
            masterNameText.setText(enterLiveInfo.getLiveUserName());
        }
        String headerKey = enterLiveInfo.getHeadPicIdMD5() + "," + enterLiveInfo.getHeadPicId();
        String headerUrl = CommonUtil.buildPicUrl(headerKey);
        ImageUtil.getInstance(this).imageLoader.displayImage(headerUrl, master_head, ImageUtil.plainOptions());
        if (enterLiveInfo.getIsShowBonus() == 1) {
            hasRedEnvelope = true;
        }
    }

    /**
     * Exit alert that closes itself after 3000 ms.
     */
    public void showExitAlert(String message) {
        showExitAlert(message, 3000);
    }

    protected abstract void afterPKResult();

    protected abstract void checkShowLiveOwnPop();

    protected abstract void checkTimer();

    protected abstract void doPublish();

    protected abstract void endPk(boolean mine, String captain);

    private void clearChatRoom() {
    }

    protected abstract int getActivityLayout();

    public abstract int getLayoutId();

    /**
     * Number of 30-second reconnect checks enterRoomObservale makes before it stops.
     */
    protected abstract int getLiveTimes();

    protected abstract String getLoadProgressText();

    protected abstract void initListener();

    protected abstract void initParam(int type);

    protected abstract void initRoomIdAndUrl();

    protected abstract boolean isCheckDownAnim();

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Role switch used throughout: true on the broadcaster's screen, false for viewers.
     */
    protected abstract boolean isLiveOwn();

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    protected abstract boolean isWifi();

    /**
     * 连麦icon的显示
     */
    protected abstract void lianmaiIconUpdate(RoomLiveBroadcastingMessage msg);

    public void lianMaiAgreeToAnswerMessage(RoomLianMaiAgreeToAnswerMessage msg) {

    }

    protected abstract boolean liveFinishVisi();

    /**
     * 主播收到连麦请求消息
     */
    public void liveRequestLianMaiMessage(RoomLiveRequestLianMaiMessage msg) {

    }


    /**
     * 进入聊天室
     */
    protected abstract void onChaRoomMeassage();

    protected abstract void onChatRoomDestroyedFinishLive();

    public void onChatRoomDestroyedFinishLiveBy2() {

    }

    protected abstract void onConnected();

    protected abstract void onDisconnected();

    protected abstract void refreshAnchor2AnchorLianmai(RefreshLiveInfo refreshLiveInfo, boolean isModifyConnectStatus);

    /**
     * 主播拒绝连麦
     */
    public void roomLianMaiRefuseToAnswerMessage(RoomLianMaiRefuseToAnswerMessage msg) {

    }

    /**
     * 主播结束连麦
     */
    public void roomLiveLianMaiEndMessage(RoomLiveLianMaiEndMessage msg) {

    }

    protected void sendAttention() {
    }

    protected abstract void sendPKStartMsg();

    protected abstract void showPKEndProgress(PKEndInfo pkEndInfo);

    protected abstract void showPKMsgInChat(PKEndInfo pkEndInfo, String userId);

    protected abstract void showPKResultWithAnimation(PKEndInfo pkEndInfo);

    protected abstract void showSendHeartPop();

    protected void showTreasureChest(int show) {
    }

    protected abstract void upDataHeadBg(EnterLiveInfo enterLiveInfo);

    protected void upDataLianMaiContent(RefreshLiveInfo refreshLiveInfo) {
    }

    public void updateAudienceCoin(String create_coin, boolean isMyCoin) {
    }

    protected abstract void updateCompetitorIncome(Message msg);

    protected void updateGiftUI(int doUserCount, int vipUserCount) {
    }

    protected abstract void updateMsg(RoomLiveAnchorRatingMessage msg);

    protected abstract void updateMyPKIncome(Message msg);

    protected abstract void updatePKProgress(EnterLiveInfo enterLiveInfo);

    /**
     * Told whether a follow request has gone through; showLiveUserPop uses it to mark the pop
     * window as followed.
     */
    public interface AttentionListener {
        public void hasAttention(boolean has);
    }

    /**
     * Posted on the bus by actionLeaveUser for each leave message.
     */
    public static class LeaveRoomEvent {
    }

    /**
     * Gives DivergeView the star bitmap for an Integer index, and null once the bitmaps have not
     * been built.
     */
    class Provider implements DivergeView.DivergeViewProvider {
        @Override
        public Bitmap getBitmap(Object obj) {
            return mDivergeViewBitmaps == null ? null : mDivergeViewBitmaps.get((Integer) obj);
        }
    }

    /**
     * Queues each web-gift bean from registerGiftWebMsg. An error is printed and the subscription
     * is registered again.
     */
    public Subscriber<GiftInfo.GiftListBean> giftInfoSubscriber = new Subscriber<GiftInfo.GiftListBean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            registerGiftWebMsg();
        }

        @Override
        public void onNext(GiftInfo.GiftListBean giftListBean) {
            giftWebAnimQueue.add(giftListBean);
        }
    };


}
