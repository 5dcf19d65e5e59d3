/*
 * Shows one post with its body items, likers and paged comments, and lets the viewer like,
 * collect, share, report, hide, delete and comment, with emoji and picked pictures. The static
 * builders pack the extras that onCreate reads back. init binds the views and the list adapter,
 * then filldata turns the start position into a 20-item page, and getCardInfo requests that page.
 * Each network request is handed a handler or callback object built around this activity.
 * fillDataForView, setCardInfoAdapter and setCardCommentList write the shared lists cardContents,
 * cardEnjoyers, cardcomments and cardTopics, which the adapter renders. A comment is sent through
 * submitCommentCard, which uploads any picked pictures first, and ends in submitCommentCardPost.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.UploadImageAdapter;
import com.android.yooyang.adapter.card.CardInfoAdapter;
import com.android.yooyang.commentpush.CommentPopupController;
import com.android.yooyang.support.DeleteListener;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.domain.card.CardContent;
import com.android.yooyang.domain.card.CardEnjoyer;
import com.android.yooyang.domain.card.CardInfo;
import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.view.CardInfoPopupWindow;
import com.android.yooyang.view.CommentActionPopup;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.MyHeadLayout;
import com.android.yooyang.view.XListView;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.BounceTenAnimator;
import com.daimajia.androidanimations.library.zooming_entrances.ZoomInBAnimator;
import com.orhanobut.logger.Logger;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情页面
 */
public class CardInfoSupportEmojiActivity extends WhiteStatusBaseActivity
        implements View.OnClickListener, XListView.IXListViewListener, DeleteListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    static final String TAG = "CardInfoSupportEmojiActivity";

    /**
     * Holds this activity weakly. onCreate sets it before init, and init hands weakReference.get()
     * to the list adapter, so the assignment must come first.
     */
    WeakReference<Activity> weakReference;

    public static final int ATTENTIONCARD = 1;
    public static final int UNATTENTIONCARD = 1;
    /**
     * TAKE_ATTENTION is the action code setAttentionCard passes to setSaveOrAttentionCardAction
     * when the viewer collects a post not yet followed.
     */
    private static final int TAKE_ATTENTION = 1;
    private static final int CAMCEL_ATTENTION = 2;

    /**
     * Statistic codes read by onMotionEvent(int). ENJOY, COMMENT and SHARE each have a case there;
     * COLLECT has none.
     */
    public static final int COLLECT = 0;
    public static final int ENJOY = 11;
    public static final int COMMENT = 12;
    public static final int SHARE = 13;

    /**
     * Request codes told apart in onActivityResult: continuing the post reloads from page 0, and
     * picking images replaces dataList.
     */
    private static final int REQUEST_CONTINUE_CARD = 16;
    private static final int REQUEST_PICK_IMAGE = 17;
    public static final int REQUEST_CARD_INFO = 32;
    public static final int RESULT_DELETE = 33;

    public static final String GUIDE_CARDINFO_SAVE = "chat_cardinfo_save_guide";

    /**
     * getCardInfo sets isRunning, and while it is set onRefresh and onLoadMore only stop the
     * spinners. isUpdatingCommentDate blocks a second send until colseCommentProgress clears it.
     * isMain is true when the signed-in user wrote the post.
     */
    boolean isRunning, isUpdatingCommentDate, isFollow, isVisibile, isMain, shareAuth;

    /**
     * Reply target sent with the next comment. Empty values, left by clearCache, mark a comment on
     * the post instead of a reply.
     */
    String cacheuserid, cacheCommentId;
    private String cacheusername;
    EmojiconEditText et_comment_content;
    private RelativeLayout btn_comment;
    private Button title_continue_card;

    private TextView tv_comment_num;
    private TextView tv_enjou_num;
    private TextView tv_seekbar_page;
    TextView tv_tip;
    private RelativeLayout guide;
    private ImageView iv_share_icon;
    private ImageView iv_follow_icon;
    private TextView tv_follow_card;
    private RelativeLayout btn_like;
    private RelativeLayout btn_share;
    private ImageView iv_card_enjoy;
    ImageView iv_anonystatus;
    private boolean isFillShareData;
    private ImageView iv_guide_collect_card;
    private ImageButton btn_comment_image;
    private boolean isGuide;
    private RelativeLayout btn_follow;

    /**
     * Picture list shared with the adapter. setCardInfoAdapter replaces it whole and never appends
     * to it.
     */
    private ArrayList<String> pics = new ArrayList<String>();
    CardInfoAdapter commentCardListAdapter;
    private LinearLayout ll_image_list;
    LinearLayout ll_comment;
    XListView lv_cardinfo_comment;

    private RelativeLayout rl_bottom;
    private RelativeLayout rel_emoji;
    private ImageButton btn_comment_emoji;

    private boolean isAutoLink;

    private GridView gridView;
    private DataItem item;
    /**
     * 用来存储图片的选中情况
     * */
    final ArrayList<String> dataList = new ArrayList<String>();
    /**
     * Shows dataList in the picture grid under the input. Its limit of 6 is the same size
     * pickImage passes to the album picker.
     */
    UploadImageAdapter gridImageAdapter;
    /**
     * 0 for a named comment, 1 for anonymous. It is sent as the anonymous flag of the comment
     * request and reset to 0 whenever a comment box opens through onItemActionClick, setRely or
     * showCommentAction.
     */
    int isAnonymousComment;

    /**
     * Undoes the on-screen like made by enjoucardSuccess. It clears isEnjoy, restores the plain
     * icon and lowers the shown count by one, e.g. 8 back to 7.
     */
    final void enjoucardFail() {
        isEnjoy = false;
        iv_card_enjoy.setImageResource(R.drawable.ic_detail_ungood);
        enjoyNum--;
        tv_enjou_num.setText(String.valueOf(enjoyNum));
    }

    /**
     * Applies a like on screen before the request is sent, since onClick calls it ahead of
     * enjoyCard. It sets isEnjoy so a second tap only toasts, plays a zoom on the icon, and raises
     * both the bar count and the adapter's like count by one.
     */
    private void enjoucardSuccess() {
        isEnjoy = true;
        iv_card_enjoy.setImageResource(R.drawable.ic_detail_good);
        YoYo.with(new ZoomInBAnimator()).duration(450).playOn(iv_card_enjoy);
        enjoyNum++;
        tv_enjou_num.setText(String.valueOf(enjoyNum));
        commentCardListAdapter.setLikeCount(enjoyNum);
    }

    private ChannelInfo channelInfo;
    /**
     * Comment total shown in the bottom bar. setButtomActionBarState loads it and
     * commentNumReduceOne lowers it.
     */
    private int commentNum;
    String postUserId;

    /**
     * Source label from the "from" extra. Analytics events send it, and getFrom checks it.
     */
    private String statistics_cardinfo_from;

    /**
     * These lists are handed to the adapter in init and are changed only in place, with clear and
     * addAll followed by notifyDataSetChanged. They are never reassigned.
     */
    ArrayList<Topic> cardTopics = new ArrayList<Topic>();
    ArrayList<CardContent> cardContents = new ArrayList<CardContent>();
    ArrayList<Cardcomment> cardcomments = new ArrayList<Cardcomment>();
    ArrayList<CardEnjoyer> cardEnjoyers = new ArrayList<CardEnjoyer>();

    private CommonUser commonUser;
    /**
     * Offset of the first item of currentPage, always recomputed as currentPage * count; page 2
     * gives offset 40.
     */
    int offset = 0;
    /**
     * Page size for every detail request and for all page arithmetic here.
     */
    private final int count = 20;
    String postedId;
    /**
     * currentPage is zero-based and names the page the next getCardInfo loads. countPage and
     * showPage are one-based: countPage is the total page count, and showPage is what gotoLastPage
     * compares it with.
     */
    int currentPage = 0;
    int countPage, showPage = 1;

    /**
     * Comment id taken from the start intent. While it is not empty, each list update posts a
     * runnable to scroll to it.
     */
    String lightCommentIdString;
    int lightCommentPosition;
    private SharedPreferences sp;
    /**
     * Share text and link, filled once by fillShareData and read by showSharePopupWindow.
     */
    public String SHARE_CONTENT, SHARE_TARGET_URL, SHARE_TITLE;
    public Bitmap SHARE_IMAGE;
    private View foot;
    private TextView title_text;
    private String openfireUserName;
    private LinearLayout ll_btn;
    private MyHeadLayout myHeadLayout;
    private String userpid;
    private ProgressBar pb_channel_list;
    private String user;
    private String account;
    private int countNum;
    private int mMotionY;
    private FragmentManager fragmentManager;
    private String title;
    private int enjoyNum;
    private boolean isEnjoy;
    private String content;
    /**
     * Set by onRefresh and gotoLastPage, cleared by onLoadMore. When it is set and no comment is
     * to be highlighted, a list update scrolls to the bottom.
     */
    private boolean isReflashOrLoadMore;

    /**
     * Packs the extras read back by filldata, initChannelInfo, onCreate and setAutoComment. The
     * channel id is resolved into a ChannelInfo object here, not on the detail page.
     */
    public static Intent startCardInfo(final Context context, String postedId,
            String userId, String userName, String userPicId, String channelId,
            String fromText, int position, String commentId, String continueId,
            boolean isAutoLink, boolean isAutoComment) {
        LogUtil.d(TAG, "commentId : " + commentId + "   continueId : " + continueId);
        final Intent intent = new Intent(context, CardInfoSupportEmojiActivity.class);
        intent.putExtra("postedId", postedId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPid", userPicId);
        intent.putExtra("from", fromText);
        intent.putExtra("channelInfo",Application.getInstance().getChannelInfoByChannelId(channelId));
        intent.putExtra("position", position);
        intent.putExtra("isAutoComment", isAutoComment);
        // commentId wins over continueId. With commentId null or empty, continueId is stored under
        // the "commentId" key, so the detail page highlights that item instead.
        if(TextUtils.isEmpty(commentId)){
            intent.putExtra("commentId", continueId);
        }else {
            intent.putExtra("commentId", commentId);
        }
        intent.putExtra("isAutoLink", isAutoLink);
        // The test holds for any non-null context, so every returned intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * @param isAutoComment 是否自动打开评论
     */
    public static Intent startCardInfoByCommonCard(final Context context,
            CommonCardItem commonCardItem, boolean isAutoComment, String fromText) {
        // Maps a list item onto startCardInfo's arguments. The set id becomes postedId, and the
        // item's own posted id becomes the continueId fallback. A missing user leaves all three
        // user fields as empty strings.
        String postedId = commonCardItem.getPostedSetId();
        CommonUser user = commonCardItem.getUser();
        String userId = "";
        String userName = "";
        String userPicId = "";
        if (user != null) {
            userId = user.getUserId();
            userName = user.getUserName();
            userPicId = user.getUserPicId();
        }
        String channelId = commonCardItem.getChannelId();
        int position = commonCardItem.getPosition();
        String commentId = commonCardItem.getCommentId();
        String continueId = commonCardItem.getPostedId();
        int type = commonCardItem.getType();

        // The item type decides auto-linking and, for type 6, the source label.
        boolean isAutoLink = getAutoLinkedByType(type);
        fromText = getCardFrom(type, fromText);
        return startCardInfo(context, postedId, userId, userName, userPicId, channelId, fromText,
                position, commentId, continueId, isAutoLink, isAutoComment);
    }

    /**
     * Types 6, 7 and 8 open with isAutoLink true; any other type gives false.
     */
    protected static boolean getAutoLinkedByType(int type) {
        return type == 6 || type == 7 || type == 8;
    }

    /**
     * Type 6 replaces the caller's label with the community recommendation label. Every other type
     * returns fromText unchanged, null included.
     */
    private static String getCardFrom(int type, String fromText) {
        if (type == 6) {
            fromText = "社区推荐";
        }
        return fromText;
    }

    public static Intent startCardInfoByCommonCard(final Context context,
            CommonCardItem commonCardItem, String fromText) {
        // Same as the four-argument form, with the comment box left closed.
        return startCardInfoByCommonCard(context, commonCardItem, false, fromText);
    }

    public static Intent startCardInfoByPostedId(final Context context, String postedId,
            String fromText) {
        // Opens a post known only by its id: no user, channel or highlighted comment, auto-link on
        // and the comment box closed. Position 0 becomes index -1 in filldata, which clamps it to
        // page 0.
        return startCardInfo(context, postedId, null, null, null, null, fromText, 0, null, null,
                true, false);
    }

    /**
     * Toggles isAnonymousComment between 0 and 1 and sets the checkbox icon to match. Only the
     * move to 1 is reported to analytics. A value other than 0 or 1 is left as it is, and the icon
     * is untouched.
     */
    private void changeIsAnonymousStatus() {
        if (isAnonymousComment == 0) {
            isAnonymousComment = 1;
        } else if (isAnonymousComment == 1) {
            isAnonymousComment = 0;
        }
        if (isAnonymousComment == 1) {
            iv_anonystatus.setImageResource(R.drawable.ic_card_comment_checked);
            MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this, "勾选匿名评论");
        } else if (isAnonymousComment == 0) {
            iv_anonystatus.setImageResource(R.drawable.ic_card_comment_unchecked);
        }
    }

    /**
     * Clears the reply target so the next send comments on the post. showCommentAction calls this
     * before building its hint, so that hint ends with an empty name.
     */
    private void clearCache() {
        cacheCommentId = "";
        cacheuserid = "";
        cacheusername = "";
    }

    /**
     * Sends a browse request for this post and records the source label. onCreate calls it once,
     * after filldata has sent the detail request.
     */
    private void browseCard() {
        String content = RequestBuilder.getInstance(this).buildPostedSetRequest2(postedId);
        ApiClient.getInstance(this).sendCmd(content, ApiClient.postedBrowseUrl,
                new CardInfoSaveHandler(this, this));
        onMotionEvent(statistics_cardinfo_from);
    }

    /**
     * Sends the like request. By this point onClick has already updated the screen through
     * enjoucardSuccess.
     */
    private void enjoyCard() {
        PhotoUploader.getInstance().enjoyCard(this, postUserId, postedId,
                new EnjoyerCallback(CardInfoSupportEmojiActivity.this));
    }

    /**
     * Fills the share fields once; isFillShareData stops setShareState from refilling them on
     * later responses. content and title must already hold the response's values, which
     * fillDataForView sets before it calls setShareState. The image is always the launcher icon.
     */
    final void fillShareData(String SHARE_TARGET_URL, String SHARE_TARGET_Pic) {
        isFillShareData = true;
        this.SHARE_IMAGE = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        this.SHARE_CONTENT = content;
        this.SHARE_TITLE = title;
        this.SHARE_TARGET_URL = SHARE_TARGET_URL;
    }

    /**
     * Reads the start extras and loads the page that holds the item at "position". The position is
     * one-based, so 1 is subtracted and negatives clamp to 0. For example, position 45 gives index
     * 44, page 44/20 = 2 and offset 40; 0 or a missing extra gives page 0.
     */
    private void filldata() {
        Intent in = getIntent();
        postedId = in.getStringExtra("postedId");
        statistics_cardinfo_from = in.getStringExtra("from");
        int position = in.getIntExtra("position", 0) - 1;
        if (position < 0) {
            position = 0;
        }
        currentPage = getPageByCountForSet(position);
        offset = currentPage * count;

        lightCommentIdString = in.getStringExtra("commentId");
        isAutoLink = in.getBooleanExtra("isAutoLink", false);
        getCardInfo(offset);
    }

    /**
     * Extra flag for detail requests: "1" when the source label equals the chat label, otherwise
     * null.
     */
    private String getFrom() {
        if (TextUtils.equals(statistics_cardinfo_from, "聊天")) {
            return "1";
        }
        return null;
    }

    /**
     * Copies dataList without entries containing "default", so only picked paths go to the album
     * picker. The source list is not changed.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> dataList_intent_array = new ArrayList<String>();
        for (String str : dataList) {
            if (str.contains("default")) {
                continue;
            }
            dataList_intent_array.add(str);
        }
        return dataList_intent_array;
    }

    /**
     * Zero-based page holding itemIndex, by integer division: 19 gives 0 and 20 gives 1. The log
     * prints the one-based number.
     */
    private int getPageByCountForSet(int itemIndex) {
        int pageCount = itemIndex / count;
        LogUtil.d(TAG, itemIndex + "getPageByCountForSet :::" + (pageCount + 1));
        return pageCount;
    }

    /**
     * One-based page for itemIndex: 39 gives 2 and 40 gives 3. With itemIndex -1, from a total of
     * 0, Java division toward zero gives 0, so the result is 1.
     */
    private int getPageByCountForShow(int itemIndex) {
        int pageCount = itemIndex / count + 1;
        LogUtil.d(TAG, itemIndex + "getPageByCountForShow :::" + pageCount);
        return pageCount;
    }

    /**
     * Binds the views and builds both adapters. It must run after setContentView and after
     * weakReference is set, and before initListener, which uses the views found here. It also
     * attaches the emoji picker and starts the member info request.
     */
    private void init() {
        isReflashOrLoadMore = false;
        openfireUserName = Application.getInstance().getOpenfile_username();
        // Reads the channel from the start extras before any response arrives. setChannelInfo
        // fills it later only if it is still null.
        initChannelInfo();
        fragmentManager = getSupportFragmentManager();

        pb_channel_list = (ProgressBar) findViewById(R.id.pb_channel_list);

        iv_card_enjoy = (ImageView) findViewById(R.id.iv_card_enjoy);
        iv_guide_collect_card = (ImageView) this.findViewById(R.id.iv_guide_collect_card);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        ll_btn.setAnimationCacheEnabled(false);

        title_text = (TextView) findViewById(R.id.title_text);
        tv_seekbar_page = (TextView) findViewById(R.id.tv_seekbar_page);
        title_continue_card = (Button) findViewById(R.id.title_continue_card);

        btn_like = (RelativeLayout) findViewById(R.id.btn_like);
        btn_comment = (RelativeLayout) findViewById(R.id.btn_comment);
        btn_share = (RelativeLayout) findViewById(R.id.btn_share);
        btn_follow = (RelativeLayout) findViewById(R.id.btn_follow);

        et_comment_content = (EmojiconEditText) findViewById(R.id.et_comment_content);
        // Puts the emoji grid into the emojicons container, using the library's images rather than
        // the system font.
        setEmojiconFragment(false);

        lv_cardinfo_comment = (XListView) findViewById(R.id.lv_cardinfo_comment);
        commentCardListAdapter = new CardInfoAdapter(weakReference.get(), cardContents,
                cardEnjoyers, cardcomments, cardTopics, pics, CardInfoSupportEmojiActivity.this);
        lv_cardinfo_comment.setAdapter(commentCardListAdapter);

        gridView = (GridView) findViewById(R.id.gridView);
        gridImageAdapter = new UploadImageAdapter(UiUtils.getAppContext(), dataList, 6);
        gridView.setAdapter(gridImageAdapter);

        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_enjou_num = (TextView) findViewById(R.id.tv_enjou_num);
        iv_share_icon = (ImageView) findViewById(R.id.iv_share_icon);
        iv_follow_icon = (ImageView) findViewById(R.id.iv_follow_icon);

        tv_follow_card = (TextView) findViewById(R.id.tv_follow_card);

        btn_comment_image = (ImageButton) findViewById(R.id.btn_comment_image);
        btn_comment_emoji = (ImageButton) findViewById(R.id.btn_comment_emoji);
        rel_emoji = (RelativeLayout) findViewById(R.id.rel_emoji);
        // Blank footer that setListViewPullEnable adds on the last page and removes otherwise.
        foot = View.inflate(this, R.layout.bottom_empty, null);
        // 新手引导
        isGuide = true;
        guide = (RelativeLayout) findViewById(R.id.guide_cardinfo);
        // isGuide is forced to true just above, so the collect hint and the guide overlay both
        // start hidden, and startGuideAmni has nothing visible to animate.
        if (isGuide) {
            iv_guide_collect_card.setVisibility(View.GONE);
        } else {
            iv_guide_collect_card.setVisibility(View.VISIBLE);
        }
        if (isGuide) {
            guide.setVisibility(View.GONE);
        } else {
            guide.setVisibility(View.GONE);
        }
        iv_anonystatus = (ImageView) findViewById(R.id.iv_anonystatus);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        setIsAnonymousCommentVisibility();

        initHeadLayout();
    }

    private void initChannelInfo() {
        LogUtil.d(TAG, "initChannelInfo");
        Bundle bundle = getIntent().getExtras();
        Object obj = bundle.get("channelInfo");
        // Kept only when the extra is a ChannelInfo; otherwise channelInfo stays null for
        // setChannelInfo to fill.
        if (null != obj && obj instanceof ChannelInfo) {
            channelInfo = (ChannelInfo) obj;
        }
    }

    private void initHeadLayout() {
        myHeadLayout = (MyHeadLayout) findViewById(R.id.head_layout);
    }

    private void initListener() {
        // Title, bottom bar and comment box taps all go to onClick. List scrolls, row taps and
        // grid taps go to helper listener objects that receive this activity.
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.title_more_btn).setOnClickListener(this);
        findViewById(R.id.title_continue_card).setOnClickListener(this);

        btn_comment_image.setOnClickListener(this);
        btn_comment_emoji.setOnClickListener(this);
        findViewById(R.id.btn_comment_send).setOnClickListener(this);
        iv_anonystatus.setOnClickListener(this);

        btn_like.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        et_comment_content.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        tv_seekbar_page.setOnClickListener(this);

        lv_cardinfo_comment.setXListViewListener(this);
        // Pull-to-refresh starts enabled and load-more disabled. setListViewPullEnable switches
        // load-more once the first response arrives.
        lv_cardinfo_comment.setPullRefreshEnable(true);
        lv_cardinfo_comment.setPullLoadEnable(false);

        gridView.setOnItemClickListener(new ImageItemClickListener(this));
        lv_cardinfo_comment.setOnScrollListener(new CardInfoScrollListener(this));
        lv_cardinfo_comment.setOnItemClickListener(new CardInfoItemClickListener(this));
        guide.setOnClickListener(this);

        // a tap on a row's text or its reply button acts on that row, as a tap on the row does (the
        // position is the adapter's, as onItemActionClick takes it); CardTopicClickListener took it
        // for an index into cardTopics
        commentCardListAdapter.setPositionListener(this::onItemActionClick);
    }

    /**
     * 创建头部用户信息
     */
    final void newDataItem(JSONObject respond) throws JSONException {
        // Builds the header DataItem for the poster from a response object. puserId and userStatus
        // are required, and a missing one throws JSONException to the caller. setMyHeadLayoutWork
        // displays the result, so it must run after this method.
        final String puserId = respond.getString("puserId");
        final String puserName = respond.optString("puserName");
        final String puserPicId = RequestBuilder.getInstance(null).getPicId(respond,
                "puserPicId");
        final int status = respond.getInt("userStatus");

        String age = "", constell = "", distance = "";
        if (respond.has("age")) {
            age = respond.getString("county");
        }
        if (respond.has("constellation")) {
            constell = respond.getString("constellation");
        }
        // Constellation and distance fall back to empty strings when their keys are absent.
        if (respond.has("distanceDesc")) {
            distance = respond.getString("distanceDesc");
        }
        // Used when the response carries no online status.
        int onLine = 2;
        if (respond.has("onLineStatus")) {
            onLine = respond.getInt("onLineStatus");
        }
        item = new DataItem();
        // Each part is created from its own throwaway DataItem, because an inner-class instance
        // needs an enclosing instance. Only the parts are kept in item.
        item.mBaseInfo = new DataItem().new BaseUserInfo();
        item.mSocialInfo = new DataItem().new SocialInfo();
        item.mBaseInfo.name = puserName;
        item.mSocialInfo.setOnLineStatus(onLine);
        item.mBaseInfo.userID = puserId;
        item.mBaseInfo.userPid = puserPicId;
        item.mSocialInfo.distance = distance;
        item.mBaseInfo.age = age;
        item.mBaseInfo.constellation = constell;
        item.mBaseInfo.status = status + "";

        // The member flag is true only when isMember is exactly 1; an absent key or any other
        // value gives false.
        if (1 == respond.optInt("isMember")) {
            item.mBaseInfo.setIsMember(true);
        } else {
            item.mBaseInfo.setIsMember(false);
        }
        item.mBaseInfo.isMaxVip = respond.optInt("isMaxVip");
        item.mBaseInfo.memberLevel = respond.optInt("memberLevel");
    }

    /**
     * Row tap entry point for the list and for the adapter's position listener. It opens the
     * comment popup with the copy option on.
     */
    final boolean onItemActionClick(int index) {
        return onItemActionClick(index, true);
    }

    /**
     * Translates an adapter position into an item. Body items come first, so positions below
     * cardContents.size() open a copy popup for that text. Next comes one row for all likers,
     * present only when there are any, then the comments. With 3 body items and likers present,
     * position 5 maps to comment 5 - 3 - 1 = 1. Any exception, such as a position past the last
     * comment, is printed. Every path returns false.
     */
    private boolean onItemActionClick(int index, boolean isClip) {
        isAnonymousComment = 0;
        Logger2.d("onItemActionClick" + index);
        try {
            if (index < cardContents.size()) {// 正文
                DialogUtil.showClipActionPopup(this, cardContents.get(index).getContent(),
                        findViewById(R.id.rootView));
                return false;
            }
            int enjoyerSize = cardEnjoyers.size() > 0 ? 1 : 0;
            final int positon = index - cardContents.size() - enjoyerSize;// 评论（关注点赞等的）
            // Clears the tapped comment's highlight before the popup opens.
            setLightCancel(positon);
            final Cardcomment cardcomment = cardcomments.get(positon);
            View commentActionView = View.inflate(CardInfoSupportEmojiActivity.this,
                    R.layout.popup_comment_action, null);
            CommentActionPopup commentActionPopup = new CommentActionPopup(
                    CardInfoSupportEmojiActivity.this, commentActionView,
                    getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
            commentActionPopup.setCardcomment(cardcomment, isMain);
            commentActionPopup.setIsClip(isClip);
            // The listener gets the index into cardcomments, not the adapter position.
            commentActionPopup.setOnItemActionPickListner(new CardActionListener(this, positon));
            commentActionPopup.setFocusable(true);
            commentActionPopup.showAtLocation((View) findViewById(R.id.rootView), Gravity.CENTER, 0, 0);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ends both pull states of the list and stamps the refresh time. It runs after each list
     * update, and also when a pull arrives while a request is running.
     */
    private void onLoad() {
        LogUtil.d(TAG, "onLoad");
        lv_cardinfo_comment.stopRefresh();
        lv_cardinfo_comment.stopLoadMore();
        lv_cardinfo_comment.setRefreshTime(CommonUtil.formatTime(System.currentTimeMillis()));
    }

    /**
     * Hands the raw response object to CardInfoLoadTask instead of parsing it here.
     */
    final void paserCardInfo(JSONObject info) {
        new CardInfoLoadTask(this).execute(info);
    }

    /**
     * Uploads the picked images in dataList, with CommentPostCallback receiving the result. The
     * comment itself is sent by submitCommentCardPost, which takes the picture URL lists as
     * parameters.
     */
    private void refreshData() {
        PhotoUploader.getInstance().sendImageList2(this, dataList,
                new CommentPostCallback(CardInfoSupportEmojiActivity.this));
    }

    /**
     * Collects the post when it is not followed; when it is followed, a confirmation dialog comes
     * first. The analytics event gets isFollow as it stood at the tap.
     */
    private void setAttentionCard() {
        iv_guide_collect_card.setVisibility(View.GONE);
        if (!isFollow) {
            setSaveOrAttentionCardAction(TAKE_ATTENTION);
        } else {
            showCancelAttentionCard(this);
        }
        onMotionEventAttentionCard(isFollow);
    }

    /**
     * Opens the comment box at start when the caller asked for it. It runs after init so that the
     * box's views exist.
     */
    private void setAutoComment() {
        boolean isAutoComment = getIntent().getBooleanExtra("isAutoComment", false);
        if (isAutoComment) {
            showCommentAction();
        }
    }

    /**
     * Loads the like, comment and follow state from a response. The liked icon is set only when
     * the post is already liked; the plain icon is never set here. setFollowCard reads isMain, so
     * setTitleActionBarState must run first.
     */
    private void setButtomActionBarState(CardInfo cardInfo) {
        enjoyNum = cardInfo.getEnjoyNum();
        commentCardListAdapter.setLikeCount(enjoyNum);
        isEnjoy = cardInfo.isEnjoy();
        if (isEnjoy) {
            iv_card_enjoy.setImageResource(R.drawable.ic_detail_good);
        }
        tv_enjou_num.setText(String.valueOf(enjoyNum));

        commentNum = cardInfo.getCommentNum();
        tv_comment_num.setText(String.valueOf(commentNum));

        isFollow = cardInfo.isFollow();
        LogUtil.d(TAG, "ISFOLLOW " + isFollow);
        setFollowCard();
    }

    /**
     * 设置列表
     */
    private void setCardCommentList(ArrayList<CardContent> contentList,
            ArrayList<CardEnjoyer> cardEnjoyerList, ArrayList<Cardcomment> cardcommentList,
            ArrayList<Topic> topicList) {
        // Appends a page's contents, likers and comments, but replaces the topics, then refreshes
        // the adapter.
        cardContents.addAll(contentList);
        cardEnjoyers.addAll(cardEnjoyerList);
        cardcomments.addAll(cardcommentList);
        cardTopics.clear();
        cardTopics.addAll(topicList);
        commentCardListAdapter.notifyDataSetChanged();
        // The scroll is posted to the list so it runs after the new rows are laid out. It goes to
        // the highlighted comment when one was asked for; otherwise, after a refresh or a jump to
        // the last page, it goes to the bottom.
        if (!TextUtils.isEmpty(lightCommentIdString)) {// 根据点评 获取 点评框
            LogUtil.d(TAG, "lightCommentIdString  : " + lightCommentIdString + "    : position  :"
                    + lightCommentPosition);
            lv_cardinfo_comment.post(new CardInfoScrollRunnable(this));
        } else if (isReflashOrLoadMore) {
            LogUtil.d(TAG, "isReflashOrLoadMore  : " + isReflashOrLoadMore);
            lv_cardinfo_comment.post(new CardInfoScrollToBottomRunnable(this));
        }
        onLoad();
    }

    /**
     * Puts a response into the shared lists. Contents and comments are appended, so pages add up.
     * Likers and topics are replaced only when the response has some, so an empty list keeps the
     * old ones. Pictures are replaced whenever the list is present, even when it is empty.
     * setShowDelete needs isMain, which setTitleActionBarState sets earlier.
     */
    private void setCardInfoAdapter(CardInfo cardInfo) {
        commentCardListAdapter.setShowDelete(isMain);
        String cardTitle = cardInfo.getTitle();
        commentCardListAdapter.setHeaderInfo(postedId, commonUser, "1", "", cardTitle);

        if (cardInfo.getCardContents() != null && cardInfo.getCardContents().size() > 0) {
            cardContents.addAll(cardInfo.getCardContents());
        }

        if (cardInfo.getCardcomments() != null && cardInfo.getCardcomments().size() > 0) {
            cardcomments.addAll(cardInfo.getCardcomments());
        }

        if (cardInfo.getCardEnjoyers() != null && cardInfo.getCardEnjoyers().size() > 0) {
            cardEnjoyers.clear();
            cardEnjoyers.addAll(cardInfo.getCardEnjoyers());
        }

        if (cardInfo.getTopics() != null && cardInfo.getTopics().size() > 0) {
            cardTopics.clear();
            cardTopics.addAll(cardInfo.getTopics());
        }

        if (cardInfo.getInfoPics() != null) {
            pics.clear();
            pics.addAll(cardInfo.getInfoPics());
        }

        commentCardListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(lightCommentIdString)) {// 根据点评 获取 点评框
            lv_cardinfo_comment.post(new ScrollCommentRunnable(this));
        } else if (isReflashOrLoadMore) {
            LogUtil.d(TAG, "isReflashOrLoadMore  : " + isReflashOrLoadMore);
            lv_cardinfo_comment.post(new ScrollToBottomRunnable(this));
        }
        onLoad();
    }

    /**
     * Fills channelInfo from the post's channel id only when the start extras gave none.
     */
    private void setChannelInfo(CardInfo cardInfo) {
        if (null == channelInfo) {
            channelInfo = Application.getInstance().getChannelInfoByChannelId(
                    cardInfo.getChannelId());
        }
    }

    /**
     * Replaces whatever the emojicons container holds, so calling it again swaps in a fresh
     * picker.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons,
                EmojiconsFragment.newInstance(useSystemDefault)).commit();
    }

    /**
     * 设置卡片是否为收藏的状态
     */
    final void setFollowCard() {
        // The author always sees the uncollected label and icon, because onClick ignores
        // btn_follow on the author's own post. Other viewers see the state held in isFollow.
        if (isMain) {
            tv_follow_card.setText(getString(R.string.statistics_cardinfo_from_collect));
            iv_follow_icon.setImageResource(R.drawable.ic_detail_uncollection);
        } else {
            if (!isFollow) {
                tv_follow_card.setText(getString(R.string.statistics_cardinfo_from_collect));
                iv_follow_icon.setImageResource(R.drawable.ic_detail_uncollection);
            } else {
                tv_follow_card.setText(getString(R.string.statistics_cardinfo_from_collected));
                iv_follow_icon.setImageResource(R.drawable.ic_detail_collection);
            }
        }
    }

    private void setIsAnonymousCommentVisibility() {
        // Requests the viewer's member info; VipInfoCallback receives the answer.
        new MemberVipInfoService().enqueue(new VipInfoCallback(this));
    }

    /**
     * Turns off one comment's highlight. Positions outside 0 to size - 1 return quietly, and the
     * adapter refreshes only when a highlight actually changed.
     */
    private void setLightCancel(int position) {
        if (position < 0) {
            return;
        }
        if (position > cardcomments.size() - 1) {
            return;
        }
        Cardcomment cardcomment = cardcomments.get(position);
        if (cardcomment.isLight()) {
            cardcomment.setLight(false);
            commentCardListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置列表的刷新和加载更多
     */
    private void setListViewPullEnable(CardInfo cardInfo) {
        // Fewer items than the end of the current page means this is the last page. On page 1 with
        // 32 items, 32 < 40, so load-more goes off and the blank footer is added; 40 items keeps
        // load-more on. fillDataForView calls this before setCardInfoAdapter appends the response,
        // so the sizes compared are those held before the append.
        if ((cardcomments.size() + cardContents.size()) < ((currentPage + 1) * count)) {
            lv_cardinfo_comment.setPullRefreshEnable(true);
            lv_cardinfo_comment.setPullLoadEnable(false);
            lv_cardinfo_comment.addFooterView(foot);
        } else {
            lv_cardinfo_comment.setPullRefreshEnable(true);
            lv_cardinfo_comment.setPullLoadEnable(true);
            lv_cardinfo_comment.removeFooterView(foot);
        }
    }

    final void setMyHeadLayoutWork() {
        // Displays the DataItem built by newDataItem; item stays null until that has run.
        myHeadLayout.setMyHeadLayoutInfo(item);
    }

    /**
     * Opens the box for a reply to one comment. It stores the reply target that the send button
     * reads, resets anonymity, hides the picture button and grid, and shows the keyboard.
     */
    final void setRely(String userId, String userName, String commentId) {
        isAnonymousComment = 0;
        iv_anonystatus.setImageResource(R.drawable.ic_card_comment_unchecked);
        cacheCommentId = commentId;
        cacheuserid = userId;
        cacheusername = userName;
        LogUtil.d(TAG,
                "cacheuserid   : " + cacheuserid + " " + "cacheusername :" + cacheusername);
        btn_comment_image.setVisibility(View.GONE);
        btn_comment_emoji.setImageResource(R.drawable.ic_detail_enmotion);
        rl_bottom.setVisibility(View.VISIBLE);
        rel_emoji.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.GONE);
        ll_comment.setVisibility(View.VISIBLE);
        et_comment_content.setHint(getString(R.string.cardinfo_reply) + userName + " :");
        et_comment_content.setFocusableInTouchMode(true);
        et_comment_content.requestFocus();
        showSoft();
    }

    /**
     * Same as setRely, except that anonymity is not reset here. When userid equals the signed-in
     * user's id, it checks the anonymous box and sets isAnonymousComment to 1.
     */
    final void setRely4Anynonmous(String userId, String userName, String commentId, String userid) {
        cacheCommentId = commentId;
        cacheuserid = userId;
        cacheusername = userName;
        LogUtil.d(TAG,
                "cacheuserid   : " + cacheuserid + " " + "cacheusername :" + cacheusername);

        btn_comment_image.setVisibility(View.GONE);
        btn_comment_emoji.setImageResource(R.drawable.ic_detail_enmotion);
        rl_bottom.setVisibility(View.VISIBLE);
        rel_emoji.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.GONE);
        ll_comment.setVisibility(View.VISIBLE);
        et_comment_content.setHint(getString(R.string.cardinfo_reply) + userName + " :");
        et_comment_content.setFocusableInTouchMode(true);
        et_comment_content.requestFocus();
        if (TextUtils.equals(userid, UserSession.getInstance(null).userId)) {
            iv_anonystatus.setImageResource(R.drawable.ic_card_comment_checked);
            isAnonymousComment = 1;
        }
        showSoft();
    }

    final void setShareAuthVisibile() {
        if (shareAuth) {
            iv_share_icon.setImageResource(R.drawable.ic_detail_share);
        } else {
            iv_share_icon.setImageResource(R.drawable.ic_detail_share);
        }
    }

    /** 设置分享的可见性 */
    private void setShareState(CardInfo cardInfo) {
        // shareAuth is re-read from each response, and the share fields are filled from the first
        // response that allows sharing.
        shareAuth = cardInfo.isShare();
        if (!isFillShareData && shareAuth) {// 初始赋值
            fillShareData(cardInfo.getShareURL(), cardInfo.getSharePicURL());
        }
        setShareAuthVisibile();
    }

    /**
     * 设置标题栏的按钮
     * 
     * @param cardInfo
     */
    private void setTitleActionBarState(CardInfo cardInfo) {
        // Sets isMain by comparing the session user id with the post author's id. commonUser must
        // be set first, as fillDataForView does. The continue-writing button shows only to the
        // author.
        String selfId = UserSession.getInstance(null).userId;
        String userId = commonUser.getUserId();
        if (TextUtils.equals(selfId, userId)) {// 是自己
            isMain = true;
            title_continue_card.setVisibility(View.VISIBLE);
        } else {
            isMain = false;
            title_continue_card.setVisibility(View.GONE);
        }
        isVisibile = cardInfo.isVisible();
    }

    final void shareCard() {
        // Reports a share of this post; CardInfoResponseHandler receives the reply.
        String content = RequestBuilder.getInstance(this).buildPostedSetIdRequest(postedId);
        ApiClient.getInstance(this).sendCmd(content, ApiClient.postedShareUrl,
                new CardInfoResponseHandler(this, this));
    }

    /** 显示评论框,回到都是评论楼主的样式 */
    private void showCommentAction() {
        // Resets the box to a named comment on the post. It clears the reply target, shows the
        // picture button, keeps the grid's space with INVISIBLE while hiding the emoji panel, then
        // focuses the input and shows the keyboard.
        isAnonymousComment = 0;
        iv_anonystatus.setImageResource(R.drawable.ic_card_comment_unchecked);
        clearCache();
        btn_comment_image.setVisibility(View.VISIBLE);
        btn_comment_image.setImageResource(R.drawable.ic_detail_pic);
        btn_comment_emoji.setImageResource(R.drawable.ic_detail_enmotion);
        rl_bottom.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        rel_emoji.setVisibility(View.GONE);
        ll_comment.setVisibility(View.VISIBLE);
        et_comment_content.setHint(getString(R.string.cardinfo_reply) + cacheusername + " :");
        et_comment_content.setFocusableInTouchMode(true);
        et_comment_content.requestFocus();
        showSoft();
    }

    private void showPopup() {
        // Builds the actions sheet from the current isMain, shareAuth and isVisibile on each open,
        // so it reflects changes made since the last open. The save entry is hidden.
        View cardPopupView = View.inflate(this, R.layout.popup_card_edit, null);
        CardInfoPopupWindow cardPopupWindow = new CardInfoPopupWindow(CardInfoSupportEmojiActivity.this,
                cardPopupView, isMain, getResources().getDisplayMetrics().widthPixels,
                LayoutParams.WRAP_CONTENT);
        cardPopupWindow.setOutsideTouchable(true);
        cardPopupWindow.setCardSaveVisible(false);
        cardPopupWindow.setOnClickListener(new CardInfoPopupClickListener(this, cardPopupWindow));
        cardPopupWindow.setShareAuth(shareAuth);
        cardPopupWindow.setCardVisibile(isVisibile);
        cardPopupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
    }

    /** 显示可以选择分享哪些的popupwindow */
    private void showSharePopupWindow() {
        // Uses the share fields from fillShareData with an empty picture URL. The share manager's
        // init runs before each showing.
        ShareManager.ShareMessageInfo info = new ShareManager.ShareMessageInfo();
        info.picUrl = "";
        info.shareTitle = this.SHARE_TITLE;
        info.shareContent = this.SHARE_CONTENT;
        info.url = this.SHARE_TARGET_URL;
        ShareManager.getInstance().init(this);
        ShareManager.getInstance().showSharePopup(this, findViewById(R.id.rootView), info,
                new CardShareCallback(this));
    }

    private void startContinueCreateCard() {
        // Opens the continue-writing screen with the post id, channel, title and topics. A
        // RESULT_OK return reloads from page 0 in onActivityResult.
        Intent intent = new Intent(this, ContinueCreateCardActivity.class);
        intent.putExtra("postSetId", postedId);
        intent.putExtra("channelInfo", channelInfo);
        intent.putExtra("cardTitle", title);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("topics", cardTopics);
        intent.putExtras(bundle);
        intent.putExtra("request", 10);
        startActivityForResult(intent, REQUEST_CONTINUE_CARD);
    }

    private void startGuideAmni() {
        // Bounces the collect hint only while it is visible.
        if (iv_guide_collect_card.getVisibility() == View.VISIBLE) {
            YoYo.with(new BounceTenAnimator()).playOn(iv_guide_collect_card);
        }
    }

    final void startTopicCardListActivity(Topic topic) {
        // Opens the topic's post list with this detail page as the source.
        LogUtil.d(TAG, " _id :" + topic.get_id());
        ActivityNavigator.INSTANCE.startHotTopic(this, topic,
                R.string.statistics_cardinfo_from_cardinfotopic);
    }

    /**
     * 提交评论
     */
    private void submitCommentCard(String userId, String userName, String commentId) {
        // Refuses an empty comment, meaning trimmed text is empty and no pictures are picked.
        // isUpdatingCommentDate stops a second send while one is in flight, and
        // colseCommentProgress clears it. Without pictures the comment posts at once with an empty
        // head and empty URL lists; with pictures, refreshData uploads them first.
        if (TextUtils.isEmpty(et_comment_content.getText().toString().trim())
                && dataList.size() == 0) {
            DialogUtil.showShortToast(getApplicationContext(), getString(R.string.input_empty));
            return;
        }
        if (isUpdatingCommentDate) {
            return;
        }
        isUpdatingCommentDate = true;

        DialogUtil.showReleasing(CardInfoSupportEmojiActivity.this);
        LogUtil.d(TAG, "弹框提示 正在评论中...");
        if (dataList.size() == 0) {
            submitCommentCardPost(userId, commentId, userName, "", new ArrayList<String>(),
                    new ArrayList<String>(), isAnonymousComment);
        } else {
            refreshData();
        }
    }

    final void submitCommentCardPost(String userId, String commentId, String userName,
            String commentHead, ArrayList<String> pUrlList, ArrayList<String> sUrlList,
            int anonymous) {
        // The text is read at send time, not when the box opened.
        String content = et_comment_content.getText().toString().trim();
        String payload = RequestBuilder.getInstance(this).buildCommentPostRequest(postedId,
                commentId, userName, content, commentHead, pUrlList, sUrlList, anonymous);
        // CardCommentHandler receives userId and the anonymous flag together with the reply.
        ApiClient.getInstance(this).sendCmd(payload, ApiClient.postedCommentUrl,
                new CardCommentHandler(this, this, userId, anonymous));
    }

    // 取消关注
    public void cancelAttentionCardByPostedId(int action) {
        // Sends the cancel-follow request with the given action code; CardFollowCallback receives
        // the answer.
        PhotoUploader.getInstance().cancelFollowCard(this, action, postedId,
                new CardFollowCallback(CardInfoSupportEmojiActivity.this));
    }

    // 隐藏
    protected void changedCardVisible() {
        // Sends the current visibility, then flips isVisibile at once without waiting for the
        // reply, so the next showPopup shows the new state.
        PhotoUploader.getInstance().changeCardVisible(this, false, isVisibile, postedId,
                new CardInfoEmptyCallback(CardInfoSupportEmojiActivity.this));
        isVisibile = !isVisibile;
    }

    // 关闭进度
    public void clossProgress() {
        if (pb_channel_list.getVisibility() == View.VISIBLE) {// 关闭
            pb_channel_list.setVisibility(View.GONE);
        }
    }

    /**
     * Failure path of a comment send. It toasts, closes the progress dialog and clears
     * isUpdatingCommentDate so the user can send again.
     */
    public void colseCommentProgress() {
        DialogUtil.showShortToast(this, getString(R.string.cardinfo_reply_fail));
        DialogUtil.dismissProgress();
        isUpdatingCommentDate = false;
    }

    // 评论自减1
    public void commentNumReduceOne() {
        // Changes only the bar count; the adapter's lists are not touched here.
        commentNum--;
        tv_comment_num.setText(String.valueOf(commentNum));
    }

    /**
     * Applies a detail response in a fixed order. commonUser, title and content come first, since
     * setTitleActionBarState and fillShareData read them. isMain is set next, since the bottom bar
     * and the adapter use it. The lists come last. Any exception is printed, and a toast with an
     * empty message is shown.
     */
    protected void fillDataForView(CardInfo cardInfo) {
        try {
            commonUser = cardInfo.getUser();
            title = cardInfo.getTitle();
            content = cardInfo.getShareContent();
            setTitleActionBarState(cardInfo);
            setButtomActionBarState(cardInfo);
            setListViewPullEnable(cardInfo);
            // Total page count from the item total: 41 items give 40/20 + 1 = 3 pages.
            countPage = getPageByCountForShow(cardInfo.getCountNum() - 1);
            setChannelInfo(cardInfo);
            setCardInfoAdapter(cardInfo);// 最后设置的
            setShareState(cardInfo);// 最后设置的
            onZhuGeEvent(getString(R.string.statistics_cardinfo_brownse));
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showShortToast(getApplicationContext(), "");
        }
    }

    /**
     * Requests count items starting at offset. Only page 0 clears the shared lists first, so later
     * pages append to what is already loaded. The adapter is refreshed right away, so a cleared
     * list shows empty while the request is out. Setting isRunning here blocks pulls.
     */
    public void getCardInfo(int offset) {
        isRunning = true;
        if (currentPage == 0) {
            cardTopics.clear();
            pics.clear();
            cardContents.clear();
            cardEnjoyers.clear();
            cardcomments.clear();
        }
        commentCardListAdapter.notifyDataSetChanged();

        String payload = RequestBuilder.getInstance(this).buildFunc21500Request(
                postedId, offset, count, getFrom());
        ApiClient.getInstance(this).sendCmd(payload, ApiClient.postedDetailUrl,
                new CardInfoCallback(this, this));
    }

    /**
     * Acts only when the shown page is already the last one. totalCount 41 gives countPage 3,
     * currentPage 2 and offset 40. Setting isReflashOrLoadMore makes that update scroll to the
     * bottom.
     */
    public void gotoLastPage(int totalCount) {
        LogUtil.d(TAG, "page" + totalCount);
        if (showPage == countPage) {
            countPage = getPageByCountForShow(totalCount - 1);
            currentPage = (countPage - 1);
            showPage = countPage;
            offset = currentPage * count;
            LogUtil.d(TAG, "submitCommentCardPost currentPage" + currentPage);
            isReflashOrLoadMore = true;
            getCardInfo(offset);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change state. The share API, when one exists, gets every result,
        // successful or not.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                ArrayList<String> pickList = (ArrayList<String>) data.getExtras().getSerializable(
                        "dataList");
                // A null list from the picker keeps the current picks.
                if (pickList != null) {
                    dataList.clear();
                    dataList.addAll(pickList);
                    gridImageAdapter.notifyDataSetChanged();
                }
                // 刷新
            } else if (requestCode == REQUEST_CONTINUE_CARD) {
                currentPage = 0;
                showPage = 1;
                offset = currentPage * count;
                LogUtil.d(TAG, "submitCommentCardPost currentPage" + currentPage);
                getCardInfo(offset);
            }
        }
        if (ShareManager.getInstance().getShareApi() != null) {
            ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the comment box first. Only a second back leaves the screen, and then with
        // RESULT_OK.
        if (ll_comment.getVisibility() == View.VISIBLE) {
            ll_comment.setVisibility(View.GONE);
        } else {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn: // 回退到上一页面
                onBackPressed();
                break;
            case R.id.title_more_btn: // title_更多按钮
                showPopup();
                break;
            case R.id.guide_cardinfo:// 新手导向
                guide.setVisibility(View.GONE);
                sp.edit().putBoolean(GUIDE_CARDINFO_SAVE, true).commit();
                break;
            case R.id.title_continue_card:// 续写
                startContinueCreateCard();
                onZhuGeEvent(getString(R.string.statistics_cardinfo_continue_zhuge));
                MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                        getString(R.string.statistics_cardinfo_conutie));
                break;
            case R.id.btn_follow: // 收藏
                // The author cannot collect their own post.
                if (isMain) {
                    return;
                }
                setAttentionCard();
                MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                        getString(R.string.statistics_cardinfo_bottom_attentioncard));
                break;
            case R.id.card_isfollow:
                setAttentionCard();
                break;
            case R.id.btn_share: // 分享
                if (shareAuth) {
                    showSharePopupWindow();
                } else {
                    if (isMain) {
                        DialogUtil.showShortToast(getApplicationContext(), "先从右上角的操作中打开分享吧");
                    } else {
                        DialogUtil.showShortToast(getApplicationContext(), "TA没有开启对外分享");
                    }

                }
                break;
            case R.id.btn_like: // 点赞
                onZhuGeEvent(getString(R.string.statistics_cardinfo_like_zhuge));
                // One like per isEnjoy state. The screen updates before the request is sent.
                if (!isEnjoy) {
                    enjoucardSuccess();
                    enjoyCard();
                } else {
                    DialogUtil.showShortToast(getApplicationContext(), "今天已经顶过啦，明天再来吧~");
                }
                break;
            case R.id.btn_comment: // 评论
                showCommentAction();
                break;
            case R.id.iv_anonystatus:// 勾选匿名评论
                changeIsAnonymousStatus();
                break;
            case R.id.btn_comment_image:
                // Hides the keyboard and shows the picture grid in place of the emoji panel; the
                // emoji case below does the reverse.
                recyleSoft();
                btn_comment_image.setImageResource(R.drawable.ic_detail_pic);
                btn_comment_emoji.setImageResource(R.drawable.ic_detail_enmotion);
                rl_bottom.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                rel_emoji.setVisibility(View.GONE);
                break;
            case R.id.btn_comment_emoji:
                recyleSoft();
                btn_comment_emoji.setImageResource(R.drawable.ic_detail_enmotion);
                btn_comment_image.setImageResource(R.drawable.ic_detail_pic);
                rl_bottom.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                rel_emoji.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_comment_send:// 评论发送
                // Sends to the reply target stored by setRely or setRely4Anynonmous, or to the
                // post when showCommentAction has cleared it.
                submitCommentCard(cacheuserid, cacheusername, cacheCommentId);
                onZhuGeEvent(getString(R.string.statistics_cardinfo_comment_zhuge));
                break;

            case R.id.ll_comment:// 点评框
                // A tap on the box's background closes it and the keyboard.
                recyleSoft();
                ll_comment.setVisibility(View.GONE);
                break;
            case R.id.tv_seekbar_page:
                MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                        getResources().getString(R.string.statistics_cardinfo_seekbar));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the layout from resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        weakReference = new WeakReference<Activity>(this);
        userpid = getIntent().getStringExtra("userPid");
        LogUtil.d(TAG, "userpid:" + userpid);
        setContentView(R.layout.card_info_support);
        // Order matters: views are bound before listeners and before the auto-opened comment box.
        // filldata then sends the first detail request, and browseCard follows it.
        init();
        initListener();
        setAutoComment();
        filldata();
        browseCard();
    }

    @Override
    public void onDelete(Context context, boolean isCard, int position, String messageid) {
        // isCard selects the delete request built in setCardActionDelete; the context argument is
        // not passed on.
        setCardActionDelete(isCard, position, messageid);
    }

    @Override
    public void onDelete(int type) {

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji picker callbacks edit et_comment_content directly.
        EmojiconsFragment.backspace(et_comment_content);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment_content, emojicon);
    }

    @Override
    public void onLoadMore() {
        // While a request is running, only the spinner stops. The page advances only when the
        // loaded items fill it exactly. On page 0 with 20 items it moves to page 1; with 17 it
        // reloads page 0, which clears the lists and fetches them again. Clearing
        // isReflashOrLoadMore keeps the list from jumping to the bottom.
        if (isRunning) {
            onLoad();
            return;
        }
        isReflashOrLoadMore = false;
        DialogUtil.noopMessage(getApplicationContext(), "加载下一页");
        LogUtil.d(TAG, "onLoadMore : " + currentPage);
        if ((cardContents.size() + cardcomments.size()) == ((currentPage + 1) * count)) {
            currentPage++;
        }
        offset = currentPage * count;
        getCardInfo(offset);
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getString(R.string.statistics_cardinfo_loadmore));
    }

    /**
     * Maps an action code to a statistic label keyed to the source. A code without a case leaves
     * the key null, which HashMap accepts.
     */
    public void onMotionEvent(int motion) {
        Map<String, String> map = new HashMap<String, String>();
        String string = null;
        switch (motion) {
            case ENJOY:
                string = getString(R.string.statistics_cardinfo_like);
                break;
            case COMMENT:
                string = getString(R.string.statistics_cardinfo_comment);
                break;
            case SHARE:
                string = getString(R.string.statistics_cardinfo_comment);
                break;
        }
        map.put(string, statistics_cardinfo_from);
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getString(R.string.statistics_cardinfo_action), map);
    }

    public void onMotionEvent(String motion) {
        // Reports the source label under the from statistic; browseCard calls it once per open.
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getResources().getString(R.string.statistics_cardinfo_from), motion);
    }

    public void onMotionEventAttentionCard(boolean motion) {
        String statistics = "";
        // true sends the attention label and false sends the cancel label.
        if (motion) {
            statistics = getString(R.string.statistics_cardinfo_attention_card);
        } else {
            statistics = getString(R.string.statistics_cardinfo_cacelattention_card);
        }
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getString(R.string.statistics_cardinfo_attention), statistics);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause pair with the page start and resume calls in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // A pull-down loads the page before the current one. From page 0 the page stays 0 and the
        // flag is cleared, so the reload clears the lists and does not scroll. From page 2 it
        // loads page 1 at offset 20 with the flag set.
        if (isRunning) {
            onLoad();
            return;
        }
        isReflashOrLoadMore = true;
        DialogUtil.noopMessage(getApplicationContext(), "加载上一页");
        LogUtil.d(TAG, "onRefresh : " + currentPage);
        currentPage--;
        if (currentPage < 0) {
            currentPage = 0;
            isReflashOrLoadMore = false;
        }
        offset = currentPage * count;
        getCardInfo(offset);
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getString(R.string.statistics_cardinfo_reflashdata));
    }

    @Override
    public void onRely(int position, String userId, String userName, String Id, boolean isClip) {
        // Reply action from the adapter, routed through the same position mapping. Only position
        // and isClip are used.
        onItemActionClick(position, isClip);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // The guide animation is attempted on every resume, but it still runs only while the hint
        // is visible.
        startGuideAmni();
        CommentPopupController.setFlag(1, true);
    }

    public void onZhuGeEvent(String map) {
        // Builds the event properties: the source, the post id, and the first topic's name, or the
        // no-topic label when there are no topics.
        HashMap<String, String> statistics = new HashMap<String, String>();
        statistics.put("来源", statistics_cardinfo_from);
        statistics.put("访问的帖子ID", postedId);
        String topicName = "无";
        if (cardTopics != null && cardTopics.size() > 0) {
            topicName = cardTopics.get(0).getTopicName();
        }
        statistics.put("所属话题", topicName);

    }

    /**
     * 选择图片
     * */
    public void pickImage() {
        // Sends the current picks without "default" entries, with a limit of 6. A RESULT_OK return
        // replaces dataList in onActivityResult.
        Intent intent = new Intent(CardInfoSupportEmojiActivity.this, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", getIntentArrayList(dataList));
        intent.putExtras(bundle);
        intent.putExtra("size", 6);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Hides the keyboard for the focused view. With nothing focused, getCurrentFocus returns null,
     * and the resulting exception is caught and printed.
     */
    public void recyleSoft() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setCardAction(boolean isVisibile) {
        LogUtil.d(TAG, "submitCard");
        // Reports the post; ReportResultCallback receives the visibility flag with the result.
        PhotoUploader.getInstance().reportCard(this, postedId, isVisibile,
                new ReportResultCallback(this, isVisibile));
        MobclickAgent.onEvent(CardInfoSupportEmojiActivity.this,
                getResources().getString(R.string.statistics_cardinfo_report));
    }

    protected void setCardActionDelete(boolean isCard, int position, String messageid) {
        LogUtil.d(TAG, "submitCard");
        String payLoad;
        String url;
        // isCard true sends the request built by buildFunc22000Request to the comment delete URL.
        // false sends the picture request to the post delete URL. The handler receives isCard and
        // position.
        if (isCard) {
            payLoad = RequestBuilder.getInstance(this).buildFunc22000Request(postedId, messageid);
            url = ApiClient.commentDeleteUrl;
        } else {
            payLoad = RequestBuilder.getInstance(this).buildPostedSetPicRequest(postedId,
                    messageid);
            url = ApiClient.postedDeleteUrl;
        }
        ApiClient.getInstance(this).sendCmd(payLoad, url,
                new DeleteCommentResponseHandler(this, this, isCard, position));
    }

    protected void setCommentReport(String messageid) {
        LogUtil.d(TAG, "setCommentReport");
        // Reports one message of this post by its id; CardReportCallback receives the answer.
        String payLoad = RequestBuilder.getInstance(this).buildFunc20101Request(postedId,
                messageid);
        String url = ApiClient.commentAccuseUrl;
        ApiClient.getInstance(this).sendCmd(payLoad, url, new CardReportCallback(this, this));
    }

    protected void setSaveOrAttentionCardAction(int action) {
        // Follows the post with the given action code, which the callback also receives.
        PhotoUploader.getInstance().followCard(this, action, postedId,
                new CardInfoFollowCallback(this, action));
    }

    protected void setShareAuth() {
        Logger.i("cardInfo share auth" + shareAuth);
        // Sends the current shareAuth value for this post; ShareAuthCallback receives the answer.
        PhotoUploader.getInstance().changeShareAuth(this, shareAuth, postedId,
                new ShareAuthCallback(CardInfoSupportEmojiActivity.this));
    }

    public void showCancelAttentionCard(Context context) {
        // Confirmation before cancelling a follow. Only the positive button acts, and
        // setCancelable(false) keeps back presses and outside taps from closing it.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.cardinfo_noattend_ask))
                .setNegativeButton(getString(R.string.cardinfo_give_up), null)
                .setPositiveButton(getString(R.string.cardinfo_report_sure),
                        new CancelAttentionListener(CardInfoSupportEmojiActivity.this))
                .setCancelable(false).show();
    }

    public void showCardVisible(Context context) {
        // Asks before hiding the post; CardInfoVisibleClickListener acts only on confirm.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.cardinfo_hide_ask))
                .setNegativeButton(getString(R.string.cardinfo_report_cancle), null)
                .setPositiveButton(getString(R.string.cardinfo_report_sure),
                        new CardInfoVisibleClickListener(CardInfoSupportEmojiActivity.this))
                .setCancelable(false).show();
    }

    public void showDeleteOrNot(Context context) {
        // Asks before deleting; CardActionDialogListener acts only on confirm.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.cardinfo_delete_ask))
                .setNegativeButton(getString(R.string.cardinfo_report_cancle), null)
                .setPositiveButton(getString(R.string.cardinfo_report_sure),
                        new CardActionDialogListener(CardInfoSupportEmojiActivity.this))
                .setCancelable(false).show();
    }

    public void showIsNotExeist(Context context) {
        // Single-button dialog that cannot be cancelled; its button runs
        // CardInfoFinishClickListener.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.cardinfo_report_null))
                .setPositiveButton(getString(R.string.cardinfo_report_sure),
                        new CardInfoFinishClickListener(CardInfoSupportEmojiActivity.this))
                .setCancelable(false).show();
    }

    public void showReport(Context context, String messageid, boolean isCard) {
        // Asks before reporting. The listener receives isCard and messageid to choose what it
        // reports.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.cardinfo_report_ask))
                .setNegativeButton(getString(R.string.cardinfo_report_cancle), null)
                .setPositiveButton(getString(R.string.cardinfo_report_sure),
                        new ReportDialogListener(CardInfoSupportEmojiActivity.this, isCard, messageid))
                .setCancelable(false).show();
    }

    public void showSoft() {
        try {
            // Focuses the input and asks for the keyboard. When showSoftInput returns false,
            // SoftInputShowRunnable is posted to run 100 ms later with the same manager.
            et_comment_content.requestFocusFromTouch();
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (!imm.showSoftInput(et_comment_content, 0)) {
                et_comment_content.postDelayed(new SoftInputShowRunnable(this, imm), 100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
