/*
 * Holds one stream area of a live room together with the data needed to draw it. Whether it is the
 * big area is fixed at construction from the view id, which is set from the layout attributes
 * before it is read. Callers record stream, user, role and picture data through the setters. They
 * then call one of the four setXxxLiveView methods, and only the one matching the
 * anchor-or-audience and big-or-small pair fills a ViewLiveHelper model and draws either the cover
 * and head or the bare video. toExchangeView moves Zego rendering between two areas, swaps their
 * data and redraws both. setFree returns an area to the free state that isFree reports.
 */
package com.android.yooyang.live.zego;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.zego.util.ViewLiveHelper;
import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoVideoViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个直播/连麦画面区域：承载一路推流预览或拉流播放，语音直播时显示封面与头像。
 * id 为 live_view 的区域为大画面，其余为连麦小画面。
 */
public class ViewLive extends RelativeLayout {

    /**
     * 小画面上的关闭连麦操作
     */
    public interface ISmallScreenOperationListener {
        /**
         * The close icon calls this with the area's user id and name, the room from
         * getLianMaiRoomId and the anchor-to-anchor flag.
         */
        void close(String userId, String userName, String roomId, boolean isAnchor2Anchor);
    }

    /**
     * 语音直播类型（见 BaseZegoLiveActivity.RADIO_LIVE_TYPE）
     */
    private static final int AUDIO_TYPE = 1;
    /**
     * 未设置对方音视频类型时的取值
     */
    private static final int ADVERSE_UNSET = 2;

    /**
     * These are public so callers can show and hide the PK result images directly.
     */
    public ImageView pk_result_bg;
    public ImageView pk_result_white_bg;
    public ImageView pk_result;

    private RelativeLayout mRlRoot;
    private TextureView mTextureView;
    private ImageView mIvCover;
    private ImageView mIvHead;
    private TextView mTvQuality;
    private ImageView mIvClose;
    private ImageView mIvToOtherLive;
    private TextView mTvPKConnectError;

    /**
     * This is final, so an exchange moves the content between areas but the big or small role
     * stays with the view.
     */
    private final boolean mIsBigView;

    private Activity mActivityHost;
    private ZegoLiveRoom mZegoLiveRoom;
    private ISmallScreenOperationListener mSmallScreenOperationListener;

    private String mStreamID;
    private String mUserId;
    private String mUserName;
    private boolean mIsPublishView;
    private boolean mIsPlayView;
    private boolean mIsFromLive;
    private boolean mIsLive;
    private boolean mIsAnchor2Anchor;
    /**
     * The value -1 is the starting value. Neither setFree nor toExchangeView changes it.
     */
    private int mIsPk = -1;
    private List<String> mListShareUrls = new ArrayList<>();
    /**
     * These two fields are only stored and swapped. The view mode is applied to play views in
     * toExchangeView.
     */
    private boolean mNeedToSwitchFullScreen;
    private int mZegoVideoViewMode = ZegoVideoViewMode.ScaleAspectFill;

    private String mCoverPicMD5 = "";
    private String mHeadPicIdMD5 = "";
    private String mLianMaiCoverPicMD5 = "";
    private String mLianMaiHeadPicMD5 = "";
    private String mAudienceHeadMD5 = "";
    private int mTvType;
    /**
     * The value 2 means "follow mTvType" in renderModel. setFree restores it.
     */
    private int mAdverseIsAudio = ADVERSE_UNSET;
    private int mAdverseIsVoice;
    private RoomLianMaiAgreeToAnswerMessage mAgreeToAnswerMessage;
    /**
     * This is set only when setRoomLianMaiAgreeToAnswerMessage gets a non-null EnterLiveInfo.
     * setFree keeps it.
     */
    private String mLiveRoomId;

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view built in code without attributes has no id, so it is always a small area.
        mIsBigView = getId() == R.id.live_view;
        View root = LayoutInflater.from(context).inflate(R.layout.view_live, this, true);
        mRlRoot = (RelativeLayout) root.findViewById(R.id.rl_view_live_root);
        mTextureView = (TextureView) root.findViewById(R.id.texture_view_live);
        mIvCover = (ImageView) root.findViewById(R.id.iv_view_live_cover);
        mIvHead = (ImageView) root.findViewById(R.id.iv_view_live_head);
        mTvQuality = (TextView) root.findViewById(R.id.tv_view_live_quality);
        mIvClose = (ImageView) root.findViewById(R.id.iv_view_live_close);
        mIvToOtherLive = (ImageView) root.findViewById(R.id.iv_to_other_live);
        mTvPKConnectError = (TextView) root.findViewById(R.id.tv_pk_connect_error);
        pk_result_bg = (ImageView) root.findViewById(R.id.pk_result_bg);
        pk_result_white_bg = (ImageView) root.findViewById(R.id.pk_result_white_bg);
        pk_result = (ImageView) root.findViewById(R.id.pk_result);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without it the close tap does nothing.
                if (mSmallScreenOperationListener != null) {
                    mSmallScreenOperationListener.close(mUserId, mUserName, getLianMaiRoomId(), mIsAnchor2Anchor);
                }
            }
        });
    }

    /**
     * 连麦所在的房间：主播对主播时为对方同意消息中的房间，否则为本直播间
     */
    private String getLianMaiRoomId() {
        // For a link between anchors the room comes from the agree message. For example, a message
        // room "r2" wins over the live room "r1". In every other case, including a missing
        // message, the live room is used.
        if (mIsAnchor2Anchor && mAgreeToAnswerMessage != null) {
            return mAgreeToAnswerMessage.roomID;
        }
        return mLiveRoomId;
    }

    public void setActivityHost(Activity activity) {
        mActivityHost = activity;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        mZegoLiveRoom = zegoLiveRoom;
    }

    public void setSmallScreenOperationListener(ISmallScreenOperationListener listener) {
        mSmallScreenOperationListener = listener;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public RelativeLayout getRlRootView() {
        return mRlRoot;
    }

    public ImageView getIv_to_other_live() {
        return mIvToOtherLive;
    }

    public boolean ismIsBigView() {
        return mIsBigView;
    }

    public boolean isFree() {
        // A null or empty stream id counts as free.
        return TextUtils.isEmpty(mStreamID);
    }

    /**
     * 释放区域：清空流与用户信息，恢复视频布局
     */
    public void setFree() {
        // Only stream, user, role and link data are cleared. The pictures, the live type,
        // mIsFromLive and mIsLive stay for the next use.
        mStreamID = null;
        mUserId = null;
        mUserName = null;
        mIsPublishView = false;
        mIsPlayView = false;
        mIsAnchor2Anchor = false;
        mAgreeToAnswerMessage = null;
        // A new list is assigned instead of clearing the old one, because the old list may be
        // shared with a caller or with another area after an exchange.
        mListShareUrls = new ArrayList<>();
        mAdverseIsAudio = ADVERSE_UNSET;
        mTvQuality.setText("");
        mTvQuality.setVisibility(View.GONE);
        mTvPKConnectError.setVisibility(View.GONE);
        mIvClose.setVisibility(View.GONE);
        mIvToOtherLive.setVisibility(View.GONE);
        showVideoLayout();
    }

    public String getStreamID() {
        return mStreamID;
    }

    public void setStreamID(String streamID) {
        // The close icon follows the stream. A small area shows it only while it has a stream, and
        // the big area never shows it.
        mStreamID = streamID;
        // 仅连麦小画面可以关闭
        mIvClose.setVisibility(!mIsBigView && !TextUtils.isEmpty(streamID) ? View.VISIBLE : View.GONE);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    /**
     * Setting either role clears the other, so the two flags are never both true through these
     * setters. Both may be false.
     */
    public void setPublishView(boolean publishView) {
        mIsPublishView = publishView;
        if (publishView) {
            mIsPlayView = false;
        }
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPlayView(boolean playView) {
        mIsPlayView = playView;
        if (playView) {
            mIsPublishView = false;
        }
    }

    public boolean isFromLive() {
        return mIsFromLive;
    }

    public void setFromLive(boolean fromLive) {
        mIsFromLive = fromLive;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    public boolean ismIsAnchor2Anchor() {
        return mIsAnchor2Anchor;
    }

    public void setIsAnchor2Anchor(boolean isAnchor2Anchor) {
        mIsAnchor2Anchor = isAnchor2Anchor;
    }

    public int getIsPk() {
        return mIsPk;
    }

    public void setIsPk(int isPk) {
        mIsPk = isPk;
    }

    public void setListShareUrls(List<String> listShareUrls) {
        mListShareUrls = listShareUrls;
    }

    public List<String> getListShareUrls() {
        return mListShareUrls;
    }

    public void setRoomLianMaiAgreeToAnswerMessage(RoomLianMaiAgreeToAnswerMessage message, EnterLiveInfo enterLiveInfo) {
        mAgreeToAnswerMessage = message;
        // A null info keeps the previous room id.
        if (enterLiveInfo != null) {
            mLiveRoomId = enterLiveInfo.zegoLiveId;
        }
    }

    public String getCoverPicMD5() {
        return mCoverPicMD5;
    }

    public void setCoverPicMD5(String coverPicMD5) {
        mCoverPicMD5 = coverPicMD5;
    }

    public void setHeadPicIdMD5(String headPicIdMD5) {
        mHeadPicIdMD5 = headPicIdMD5;
    }

    public String getLianMaiCoverPicMD5() {
        return mLianMaiCoverPicMD5;
    }

    public void setLianMaiCoverPicMD5(String lianMaiCoverPicMD5) {
        mLianMaiCoverPicMD5 = lianMaiCoverPicMD5;
    }

    public void setLianMaiHeadPicIdMD5(String lianMaiHeadPicMD5) {
        mLianMaiHeadPicMD5 = lianMaiHeadPicMD5;
    }

    public String getmAudienceHeadMD5() {
        return mAudienceHeadMD5;
    }

    public void setConnectAudienceHeadMD5(String audienceHeadMD5) {
        mAudienceHeadMD5 = audienceHeadMD5;
    }

    /**
     * @param tvType 0 视频直播，1 语音直播
     */
    public void setConnectLiveType(int tvType) {
        mTvType = tvType;
    }

    /**
     * @param adverseIsAudio 对方 0 视频，1 语音，2 未设置（按本区域直播类型）
     */
    public void setConnectAdverseIsAudio(int adverseIsAudio) {
        mAdverseIsAudio = adverseIsAudio;
    }

    public void setAdverseIsVoice(int adverseIsVoice) {
        mAdverseIsVoice = adverseIsVoice;
    }

    /**
     * 设置大画面的直播类型与封面，语音直播显示封面
     */
    public void settingAudioLayoutOfBigLiveView(int liveType, String coverPicMD5) {
        // Type and cover are stored in every area, but only the big area redraws here.
        mTvType = liveType;
        mCoverPicMD5 = coverPicMD5;
        if (mIsBigView) {
            if (liveType == AUDIO_TYPE) {
                showAudioLayout(coverPicMD5, mHeadPicIdMD5);
            } else {
                showVideoLayout();
            }
        }
    }

    public void setZegoVideoViewMode(boolean needToSwitchFullScreen, int mode) {
        mNeedToSwitchFullScreen = needToSwitchFullScreen;
        mZegoVideoViewMode = mode;
    }

    public void setLiveQuality(int quality, double videoFPS, double videoKBPS) {
        mTvQuality.setText(getResources().getString(R.string.live_quality, quality, videoFPS, videoKBPS));
    }

    /**
     * 主播端大画面
     */
    public void setLiveBigLiveView() {
        // Each of these four methods acts only for its own pair of mIsFromLive and mIsBigView.
        // Calling all four draws an area exactly once.
        if (mIsFromLive && mIsBigView) {
            fillModel(ViewLiveHelper.LiveBigModel.INSTANCE);
            renderModel(ViewLiveHelper.LiveBigModel.INSTANCE, mCoverPicMD5, mHeadPicIdMD5);
        }
    }

    /**
     * 主播端连麦小画面
     */
    public void setLiveSmallLiveView() {
        if (mIsFromLive && !mIsBigView) {
            fillModel(ViewLiveHelper.LiveSmallModel.INSTANCE);
            // Small areas draw the link-up pictures, while big areas draw the area's own cover and
            // head.
            renderModel(ViewLiveHelper.LiveSmallModel.INSTANCE, smallCoverPicMD5(), smallHeadPicMD5());
        }
    }

    /**
     * 观众端大画面
     */
    public void setAudienceBigLiveView() {
        if (!mIsFromLive && mIsBigView) {
            fillModel(ViewLiveHelper.AudienceBigModel.INSTANCE);
            renderModel(ViewLiveHelper.AudienceBigModel.INSTANCE, mCoverPicMD5, mHeadPicIdMD5);
        }
    }

    /**
     * 观众端连麦小画面
     */
    public void setAudienceSmallLiveView() {
        if (!mIsFromLive && !mIsBigView) {
            fillModel(ViewLiveHelper.AudienceSmallModel.INSTANCE);
            renderModel(ViewLiveHelper.AudienceSmallModel.INSTANCE, smallCoverPicMD5(), smallHeadPicMD5());
        }
    }

    /**
     * 小画面：主播对主播时为对方主播的封面，否则为连麦封面（没有时用直播封面）
     */
    private String smallCoverPicMD5() {
        // An empty link-up cover falls back to the live cover.
        return TextUtils.isEmpty(mLianMaiCoverPicMD5) ? mCoverPicMD5 : mLianMaiCoverPicMD5;
    }

    /**
     * 小画面：主播对主播时为对方主播的头像，否则为连麦观众头像
     */
    private String smallHeadPicMD5() {
        // For a link between anchors the other anchor's head is used. Otherwise the linked
        // viewer's head is used.
        return mIsAnchor2Anchor ? mLianMaiHeadPicMD5 : mAudienceHeadMD5;
    }

    /**
     * Null pictures are passed to the model as empty strings.
     */
    private void fillModel(ViewLiveHelper.LiveViewBaseDate model) {
        model.setMIsFromLive(mIsFromLive);
        model.setCoverPicMD5(nonNull(mCoverPicMD5));
        model.setHeadPicIdMD5(nonNull(mHeadPicIdMD5));
        model.setLianMaiCoverPicMD5(nonNull(mLianMaiCoverPicMD5));
        model.setLianMaiHeadPicMD5(nonNull(mLianMaiHeadPicMD5));
        model.setMAudienceHeadMD5(nonNull(mAudienceHeadMD5));
        model.setTvType(mTvType);
        model.setAdverseIsAudio(mAdverseIsAudio);
        model.setAdverseIsVoice(mAdverseIsVoice);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 对方未设置音视频类型时按本区域直播类型，语音则显示封面与头像，否则显示视频
     */
    private void renderModel(ViewLiveHelper.LiveViewBaseDate model, String coverPicMD5, String headPicMD5) {
        // An unset value falls back to the area's live type. For example, adverse 2 with type 1
        // gives audio, while adverse 0 with type 1 gives video.
        int audio = model.getAdverseIsAudio() == ADVERSE_UNSET ? model.getTvType() : model.getAdverseIsAudio();
        if (audio == AUDIO_TYPE) {
            showAudioLayout(coverPicMD5, headPicMD5);
        } else {
            showVideoLayout();
        }
    }

    private void showAudioLayout(String coverPicMD5, String headPicMD5) {
        mIvCover.setVisibility(View.VISIBLE);
        mIvHead.setVisibility(View.VISIBLE);
        // The image views are shown even when the activity is finishing, but no load is started
        // then.
        if (isActivityAlive()) {
            Glide.with(getContext()).load(CommonUtil.getImageUrl(coverPicMD5)).into(mIvCover);
            Glide.with(getContext()).load(CommonUtil.getHeadPicUrl(headMD5Of(headPicMD5))).into(mIvHead);
        }
    }

    /**
     * 头像可能以 "md5,id" 的形式给出，取 md5
     */
    private static String headMD5Of(String headPicMD5) {
        // For example, "abc,12" gives "abc". A value without a comma is used as it is, and null
        // gives "".
        if (headPicMD5 == null) {
            return "";
        }
        int comma = headPicMD5.indexOf(',');
        return comma >= 0 ? headPicMD5.substring(0, comma) : headPicMD5;
    }

    private boolean isActivityAlive() {
        Context context = getContext();
        // A context that is not an Activity is treated as alive.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void showVideoLayout() {
        mIvCover.setVisibility(View.GONE);
        mIvHead.setVisibility(View.GONE);
    }

    public void showPKConnectError() {
        mTvPKConnectError.setVisibility(View.VISIBLE);
    }

    public void hidePKConnectError() {
        mTvPKConnectError.setVisibility(View.GONE);
    }

    /**
     * PK 时大画面占满所在区域，隐藏质量信息
     */
    public void setBigViewParams2PK() {
        // Here the big area goes full size and hides its quality text.
        mTvQuality.setVisibility(View.GONE);
        fillParent(mRlRoot);
    }

    public void setBigViewParams2Normal() {
        fillParent(mRlRoot);
    }

    /**
     * PK 时小画面不可关闭，可去对方直播间
     */
    public void setSmallViewParams2PK() {
        mIvClose.setVisibility(View.GONE);
        mIvToOtherLive.setVisibility(View.VISIBLE);
        fillParent(mRlRoot);
    }

    public void setSmallViewParams2Normal() {
        // The close icon comes back only when the area has a stream.
        mIvClose.setVisibility(isFree() ? View.GONE : View.VISIBLE);
        mIvToOtherLive.setVisibility(View.GONE);
        fillParent(mRlRoot);
    }

    private static void fillParent(View view) {
        // The root view was inflated into this layout, so it has layout params to change.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    /**
     * 与另一区域交换画面：双方的推流预览/拉流改到对方的 TextureView 上，并交换区域数据
     */
    public void toExchangeView(ViewLive other) {
        // The Zego rendering is moved first, using the roles from before the swap. For example, if
        // this area plays stream A and the other shows the publish preview, the preview is moved
        // onto this texture and A onto the other's texture. Without a Zego room only the data is
        // swapped.
        if (mZegoLiveRoom != null) {
            if (other.isPublishView()) {
                mZegoLiveRoom.setPreviewView(mTextureView);
            } else if (other.isPlayView()) {
                mZegoLiveRoom.updatePlayView(other.getStreamID(), mTextureView);
            }
            if (isPublishView()) {
                mZegoLiveRoom.setPreviewView(other.getTextureView());
            } else if (isPlayView()) {
                mZegoLiveRoom.updatePlayView(mStreamID, other.getTextureView());
            }
        }

        // All swapped fields are copied before any of them is overwritten. The big or small role,
        // mIsPk, the agree message, the room id and the close listener stay with each view.
        String streamID = mStreamID;
        String userId = mUserId;
        String userName = mUserName;
        boolean isPublishView = mIsPublishView;
        boolean isPlayView = mIsPlayView;
        boolean isFromLive = mIsFromLive;
        boolean isLive = mIsLive;
        boolean isAnchor2Anchor = mIsAnchor2Anchor;
        List<String> listShareUrls = mListShareUrls;
        boolean needToSwitchFullScreen = mNeedToSwitchFullScreen;
        int zegoVideoViewMode = mZegoVideoViewMode;
        String coverPicMD5 = mCoverPicMD5;
        String headPicIdMD5 = mHeadPicIdMD5;
        String lianMaiCoverPicMD5 = mLianMaiCoverPicMD5;
        String lianMaiHeadPicMD5 = mLianMaiHeadPicMD5;
        String audienceHeadMD5 = mAudienceHeadMD5;
        int tvType = mTvType;
        int adverseIsAudio = mAdverseIsAudio;
        int adverseIsVoice = mAdverseIsVoice;
        CharSequence quality = mTvQuality.getText();

        mStreamID = other.mStreamID;
        mUserId = other.mUserId;
        mUserName = other.mUserName;
        mIsPublishView = other.mIsPublishView;
        mIsPlayView = other.mIsPlayView;
        mIsFromLive = other.mIsFromLive;
        mIsLive = other.mIsLive;
        mIsAnchor2Anchor = other.mIsAnchor2Anchor;
        mListShareUrls = other.mListShareUrls;
        mNeedToSwitchFullScreen = other.mNeedToSwitchFullScreen;
        mZegoVideoViewMode = other.mZegoVideoViewMode;
        mCoverPicMD5 = other.mCoverPicMD5;
        mHeadPicIdMD5 = other.mHeadPicIdMD5;
        mLianMaiCoverPicMD5 = other.mLianMaiCoverPicMD5;
        mLianMaiHeadPicMD5 = other.mLianMaiHeadPicMD5;
        mAudienceHeadMD5 = other.mAudienceHeadMD5;
        mTvType = other.mTvType;
        mAdverseIsAudio = other.mAdverseIsAudio;
        mAdverseIsVoice = other.mAdverseIsVoice;
        mTvQuality.setText(other.mTvQuality.getText());

        other.mStreamID = streamID;
        other.mUserId = userId;
        other.mUserName = userName;
        other.mIsPublishView = isPublishView;
        other.mIsPlayView = isPlayView;
        other.mIsFromLive = isFromLive;
        other.mIsLive = isLive;
        other.mIsAnchor2Anchor = isAnchor2Anchor;
        other.mListShareUrls = listShareUrls;
        other.mNeedToSwitchFullScreen = needToSwitchFullScreen;
        other.mZegoVideoViewMode = zegoVideoViewMode;
        other.mCoverPicMD5 = coverPicMD5;
        other.mHeadPicIdMD5 = headPicIdMD5;
        other.mLianMaiCoverPicMD5 = lianMaiCoverPicMD5;
        other.mLianMaiHeadPicMD5 = lianMaiHeadPicMD5;
        other.mAudienceHeadMD5 = audienceHeadMD5;
        other.mTvType = tvType;
        other.mAdverseIsAudio = adverseIsAudio;
        other.mAdverseIsVoice = adverseIsVoice;
        other.mTvQuality.setText(quality);

        // The roles have changed, so the close icon is recomputed for both areas.
        setStreamID(mStreamID);
        other.setStreamID(other.mStreamID);
        for (ViewLive view : new ViewLive[]{this, other}) {
            // The view mode is applied only to areas that play a stream.
            if (mZegoLiveRoom != null && view.isPlayView() && !TextUtils.isEmpty(view.getStreamID())) {
                mZegoLiveRoom.setViewMode(view.mZegoVideoViewMode, view.getStreamID());
            }
            // Only the call matching the area's new pair draws anything, as described at
            // setLiveBigLiveView.
            view.setAudienceBigLiveView();
            view.setAudienceSmallLiveView();
            view.setLiveBigLiveView();
            view.setLiveSmallLiveView();
        }
    }
}
