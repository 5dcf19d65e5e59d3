/*
 * Shows the video detail screen: a header picture that nearly fills the screen, play and share
 * controls, two topic links, actor and feature sliders, stage photos and a list of related post
 * cards. onCreate binds views, then attaches listeners, then sends two requests, one for the post
 * cards and one for the main content. setPidsView, fillActios, fillFeatures and setPlayNum each
 * fill one section from the data they are given. Every click on the title bar, topic links,
 * more-photos link and play button goes through onClick. A saved playback offset is read from the
 * young preferences file.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.adapter.CardAdapter;
import com.android.yooyang.domain.ActorItem;
import com.android.yooyang.domain.FeatureItem;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.video.videoitem.ActorItemView;
import com.android.yooyang.video.videoitem.FeatureItemView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 *
 * 视频详情Activity
 */
public class VideoTrailerActivity extends BaseActivity implements View.OnClickListener {

    UMImage umImage;
    public String SHARE_CONTENT;//分享内容
    public String SHARE_TITLE;//分享标题
    public String SHARE_TARGET_URL;//点击分享跳转的页面



    /**
     * Both tv_topic1 and tv_topic2 open the hot topic list with this same id.
     */
    public final static int XXWA_TOPIC_ID = 81; //话题页使用的话题ID

    /**
     * Private preferences file named young, opened in onCreate; getCurrentPosition reads the saved
     * playback offset from it.
     */
    SharedPreferences sharedPreferences;
    VDVideoInfo info;
    ImageView iv_headpic; //图片
    NestedScrollView scroll_view ;
    /** 保存播放位置使用的key **/
    private static String CURRENT_POSITION = "videoposition";
    private ImageView iv_play;

    ImageView iv_video_pic;

    private TextView tv_playNum; // 已播放
    private TextView tv_onPlaynum; // 在线人数
    /**
     * Replaced with a new, empty instance each time initVideo runs.
     */
    private VDVideoListInfo infoList;

    boolean hasShare;

    private TextView tv_topic1;//话题1
    private TextView tv_topic2; //话题2
    /**
     * Backing list that the card adapter is built over in initView, so the adapter and this field
     * share one instance.
     */
    final ArrayList<CommonCardItem> cardItems = new ArrayList<>();
    CardAdapter videoCardListAdapter; //帖子列表项
    private ListView lv_video_card ; //帖子列表
    private TextView tv_pay;

    boolean isFull;

    /**
     * initView must run before initListener, which sets handlers on iv_play, tv_topic1 and
     * lv_video_card found there. The two requests go out next, and the show event is logged last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_trailer_ativity);
        sharedPreferences = getSharedPreferences("young", MODE_PRIVATE);
        initView();
        initListener();
        fillVideoCards();
        fillDate();
        MobclickAgent.onEvent(this, getString(R.string.xxwa_video_pre_show));

    }

    /**
     * 首次请求数据
     *
     */
    private void fillDate() {
        // Builds the buildFunc30310Request payload and sends it to the main content URL; the
        // handler receives this activity both as owner and as context.
        String req = RequestBuilder.getInstance(this).buildFunc30310Request();
        ApiClient.getInstance(this).sendCmd(req, ApiClient.xxwaMainContentUrl, new VideoTrailerInfoResponseHandler(this, this));
    }

    /**
     * 初始化视频详情.
     */
    public void initVideo(){
        // Discards any earlier list info and starts from an empty one.
        infoList = new VDVideoListInfo();

    }

    /**
     * 填充分享内容
     *
     */
    private void fillShareData(String shareurl, String xxwaTopicId) {
        // The share title and content are fixed strings and the target URL is the given value;
        // initEvent runs only after all three are set.
        SHARE_CONTENT = "2016年1月LESDO App独家首映";
        SHARE_TITLE = "感动2000万拉拉的微电影《夏雪薇安之念念不忘》，真爱奇迹逆转结局 | LESDO出品";
        SHARE_TARGET_URL = shareurl;
        initEvent();
    }

    private void initEvent() {
    }

    private void showSharePopupWindow() {
    }

    /** 填充视频帖子卡片 **/
    private void fillVideoCards() {
        // Requests the posted cards from the posted-info URL and hands this activity to the
        // handler.
        String req = RequestBuilder.getInstance(VideoTrailerActivity.this).buildFunc30510Request();
        ApiClient.getInstance(VideoTrailerActivity.this).sendCmd(req,
                ApiClient.xxwaPostedInfoUrl,
                new VideoTrailerHttpHandler(VideoTrailerActivity.this, VideoTrailerActivity.this));
    }

    private void initView() {
        iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
        // Header height comes from getHeadPicHeight, the screen height minus 45 dp, so the picture
        // takes almost the whole screen.
        iv_headpic.getLayoutParams().height = getHeadPicHeight();
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_video_pic = (ImageView) findViewById(R.id.iv_video_pic);
        tv_playNum = (TextView) findViewById(R.id.tv_playNum);
        tv_onPlaynum = (TextView) findViewById(R.id.tv_onPlaynum);
        tv_topic1 = (TextView) findViewById(R.id.tv_topic1);
        TextView tv_title = (TextView) findViewById(R.id.title_text);
        tv_title.setText("LESDO出品 · 拉拉微电影");
        lv_video_card = (ListView)findViewById(R.id.lv_video_card);
        // Because the adapter wraps cardItems itself, cards added to that list appear once the
        // adapter is notified.
        videoCardListAdapter = new CardAdapter(this, cardItems);
        lv_video_card.setAdapter(videoCardListAdapter);

        View vFooter = View.inflate(this, R.layout.bottom_empty, null);
        lv_video_card.addFooterView(vFooter);
    }

    /**
     * Appends one inflated thumbnail per photo id to ll_image_list without clearing it first, so
     * calling this twice shows the photos twice. Each thumbnail loads its image from the id with a
     * loading placeholder, and its click listener receives that id together with the whole list.
     */
    final void setPidsView(final ArrayList<String> list) {
        LinearLayout allimageLayout = (LinearLayout)findViewById(R.id.ll_image_list);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            final String pid = list.get(i);
            View v = View.inflate(this, R.layout.show_video_pic_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_photo);
            imageView.setOnClickListener(new VideoTrailerBigImageClickListener(this, pid, list));
            ImageUtil.getInstance(this).imageLoader.displayImage(CommonUtil.getImageUrl(pid), imageView, ImageUtil.forResource(R.drawable.default_loading), new VideoTrailerImageLoadListener(this));
            allimageLayout.addView(v);
        }
    }

    /**
     * Sends the full id list, its size and the tapped id to the photo viewer, so the viewer can
     * start at the tapped photo and page through the rest.
     */
    public void startCardBigImageActivity(String pid, ArrayList<String> imageList) {
        Intent innerintent = new Intent(this, SocialCardPhotoShowActivity.class);
        innerintent.putExtra("size", imageList.size());
        innerintent.putStringArrayListExtra("pids", imageList);
        innerintent.putExtra("currentpid", pid);
        innerintent.putExtra("isMain", false);
        startActivity(innerintent);
    }

    /**
     * A null or empty photo id opens nothing.
     */
    public void startUserBigImageActivity(String mUserPhoto) {
        if (TextUtils.isEmpty(mUserPhoto)) {
            return;
        }
        Intent intent = new Intent(this, UserBigImageShowActivity.class);
        intent.putExtra("pid", mUserPhoto);
        startActivity(intent);
    }

    /**
     * Builds a Topic that holds only the id and passes it to the navigator together with the
     * topic-list statistics string.
     */
    private void startHotTopicListActivity(final long topicID) {
       Topic topic = new Topic();
       topic.set_id(topicID);
        ActivityNavigator.INSTANCE.startHotTopic(this, topic,
                R.string.statistics_cardinfo_from_topiclist);
    }

    /**
     * 处理主演slider.
     *
     */

    public void fillActios(final ArrayList<ActorItem> actores){
        // Makes ll_actors visible and appends one ActorItemView per actor, each with a click
        // listener bound to that actor's picture id; an empty list shows the container with no
        // items.
        LinearLayout ll_main_actores = (LinearLayout) findViewById(R.id.ll_actors);
        ll_main_actores.setVisibility(View.VISIBLE);
        final int actorLength = actores.size();
        for (int i = 0; i < actorLength; i++) {
            ActorItemView itemView = new ActorItemView(this);
            final ActorItem actorItem = actores.get(i);
            itemView.setActor(actorItem);
            final String picID_500 = actorItem.getPicId();
            itemView.setOnClickListener(new VideoTrailerActorClickListener(this, picID_500));
            ll_main_actores.addView(itemView);
        }
    }

    /**
     * 处理特色片段的slider.
     *
     */

    public void fillFeatures(final ArrayList<FeatureItem> actores){
        // Same pattern as fillActios: ll_features is shown and one FeatureItemView is appended per
        // item, each click bound to that item's feature video id.
        LinearLayout ll_features = (LinearLayout) findViewById(R.id.ll_features);
        ll_features.setVisibility(View.VISIBLE);
        final int actorLength = actores.size();
        for (int i = 0; i < actorLength; i++) {
            FeatureItemView itemView = new FeatureItemView(this);
            final FeatureItem actorItem = actores.get(i);
            itemView.setFeature(actorItem);
            final String videoid = actorItem.getFeatureVideoId();
            itemView.setOnClickListener(new VideoTrailerFeatureClickListener(this, videoid));
            ll_features.addView(itemView);
        }
    }

    /**
     * Binds click handlers for the title bar, topic links, more-photos link and play button, plus
     * an item listener on the card list.
     */
    public void initListener(){
        iv_play.setOnClickListener(this);
        findViewById(R.id.iv_actionBack).setOnClickListener(this);
        findViewById(R.id.iv_actionShare).setOnClickListener(this);
        // The same view that was given this activity as listener just above is cast to ImageButton
        // so its image can be set to the share icon.
        ImageButton mSave = (ImageButton) (findViewById(R.id.iv_actionShare));
        mSave.setImageResource(R.drawable.xxwa_share);
        findViewById(R.id.tv_more_stage).setOnClickListener(this);

        findViewById(R.id.tv_topic2).setOnClickListener(this);
        tv_topic1.setOnClickListener(this);
        lv_video_card.setOnItemClickListener(new VideoTrailerItemClickListener(this));

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic1: //话题入口1
                // Both topic entries open the same topic and log the same event.
                startHotTopicListActivity(XXWA_TOPIC_ID);
                MobclickAgent.onEvent(this, getString(R.string.xxwa_topic_btn));
                break;
            case R.id.tv_topic2://话题入口2
                startHotTopicListActivity(XXWA_TOPIC_ID);
                MobclickAgent.onEvent(this, getString(R.string.xxwa_topic_btn));
                break;
            case R.id.tv_more_stage://更多剧照
                startActivity(VideoStagePicsActivity.newIntent(VideoTrailerActivity.this));
                break;
            case R.id.iv_actionBack://返回
                onBackPressed();
                break;
            case R.id.iv_actionShare://分享
                // Passes the current SHARE_TARGET_URL back in, so the target URL stays as it was;
                // only the title and content text are set on this path.
                fillShareData(SHARE_TARGET_URL, "12");
                showSharePopupWindow();
                MobclickAgent.onEvent(this, getString(R.string.xxwa_share_btn));
                break;
            case R.id.iv_play:
                // Nothing plays before the main content has arrived.
                if (info != null) {
                    playVideo(info.getVideoId()); //开始播放视频
                }
                break;
            default:
                break;
        }

    }
    public void playVideo(String vid) {
    }

    public void playYouKuVideo(String vid) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the saved playback offset, or 0 when none has been stored.
     */
    public long getCurrentPosition() {
        return sharedPreferences.getLong(CURRENT_POSITION, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * For example, if 45 dp comes to 135 px, a screen height of 1920 px gives a header 1785 px
     * tall.
     */
    public int getHeadPicHeight() {
        int defaultheight = CommonUtil.dip2px(this, 45);
        int picheight = CommonUtil.getScreenHeight(this) - defaultheight;
        return picheight;
    }

    /**
     * 设置播放次数
     *
     * @param viewNum
     */
    public void setPlayNum(int viewNum, int onlineNum) {
        // A count of 0 hides its line instead of showing zero. Otherwise the play count is styled
        // with TextAppearance_playnum between a plain prefix and suffix; for example, 1200 shows
        // as 已播放 1200 次 with only 1200 styled.
        if (viewNum == 0) {
            tv_playNum.setVisibility(View.GONE);
        } else {
            SpannableString ss = new SpannableString(viewNum + "");
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.TextAppearance_playnum);
            // The span covers the whole number, and its exclusive end keeps the appended " 次"
            // suffix from picking up the style.
            ss.setSpan(textAppearanceSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_playNum.setText("已播放 ");
            tv_playNum.append(ss);
            tv_playNum.append(" 次");
            tv_playNum.setVisibility(View.VISIBLE);
        }
        if (onlineNum == 0)
            tv_onPlaynum.setVisibility(View.GONE);
        else {
            tv_onPlaynum.setText("正有 " + onlineNum + " 人正在观看");
            tv_onPlaynum.setVisibility(View.VISIBLE);
        }

    }


    public void shareVideo(){
        PhotoUploader.getInstance().share();

    }

}
