package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.video.model.VideoItem;
import com.android.yooyang.video.videoitem.ActorsVideoListView;
import com.android.yooyang.video.videoitem.FeaturesVideoListView;
import com.android.yooyang.video.videoitem.ImageVideoListView;
import com.android.yooyang.video.videoitem.InterviewVideoListView;
import com.android.yooyang.video.videoitem.ShareDialog;
import com.android.yooyang.video.videoitem.VideoCardAdapter;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Film page of the cinema: the main video, cast, stills, features, interviews and the posts about
 * the film. VideoInfoCallback fills the page once the film detail arrives.
 */
public class ComVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_FILM_ID = "filmId";

    String filmID;
    /** Film id as the server names it; also the prefix of every analytics event of this page. */
    String filmName;
    VideoItem video;
    VDVideoInfo info;
    boolean hasShare;
    boolean isFull;
    /** The VIP status is asked once per page, so a reload it triggers cannot ask again. */
    private boolean hasCheckedVip;

    String SHARE_TITLE = "";
    String SHARE_CONTENT = "";
    String SHARE_TARGET_URL = "";
    String SHARE_IMAGE = "";
    private String sharePicId = "";

    TextView titleView;
    NestedScrollView scroll_view;
    ImageView iv_headpic;
    ImageView iv_video_pic;
    ActorsVideoListView vv_actors;
    ImageVideoListView vv_images;
    FeaturesVideoListView vv_features;
    InterviewVideoListView vv_interview;
    View view_line;
    TextView tv_postcard_name;
    TextView tv_topic_name2;
    TextView tv_topic2;
    /** Backing list of videoCardListAdapter; refill it in place. */
    final ArrayList<VideoItem.PostedSetInfoBean> cardItems = new ArrayList<>();
    VideoCardAdapter videoCardListAdapter;
    private ListView lv_video_card;

    public static Intent startComVideoActivity(Context context, String filmId) {
        Intent intent = new Intent(context, ComVideoActivity.class);
        intent.putExtra(EXTRA_FILM_ID, filmId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_video);
        filmID = getIntent().getStringExtra(EXTRA_FILM_ID);
        initView();
        fillDate();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title_text);
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
        iv_video_pic = (ImageView) findViewById(R.id.iv_video_pic);
        vv_actors = (ActorsVideoListView) findViewById(R.id.vv_actors);
        vv_images = (ImageVideoListView) findViewById(R.id.vv_images);
        vv_features = (FeaturesVideoListView) findViewById(R.id.vv_features);
        vv_interview = (InterviewVideoListView) findViewById(R.id.vv_interview);
        view_line = findViewById(R.id.view_line);
        tv_postcard_name = (TextView) findViewById(R.id.tv_postcard_name);
        tv_topic_name2 = (TextView) findViewById(R.id.tv_topic_name2);
        tv_topic2 = (TextView) findViewById(R.id.tv_topic2);
        lv_video_card = (ListView) findViewById(R.id.lv_video_card);
        videoCardListAdapter = new VideoCardAdapter(this, cardItems);
        // The list sits inside the scroll view, so it is given the full height of its rows.
        videoCardListAdapter.registerDataSetObserver(new CardListHeightObserver(lv_video_card));
        lv_video_card.setAdapter(videoCardListAdapter);
        lv_video_card.setOnItemClickListener(new ComVideoItemClickListener(this));
        findViewById(R.id.iv_com_video_back).setOnClickListener(this);
        findViewById(R.id.iv_com_video_share).setOnClickListener(this);
        findViewById(R.id.iv_com_video_play).setOnClickListener(this);
    }

    /**
     * Requests the film detail; VideoInfoCallback fills the page.
     */
    final void fillDate() {
        new ComVideoInfoService(filmID).enqueue(new VideoInfoCallback(this));
    }

    /**
     * Share texts of this film: its title, its topic text, the site address and its head picture.
     */
    final void fillShareData(VideoItem item) {
        SHARE_TITLE = item.getTitle();
        SHARE_CONTENT = item.getTopicDesc();
        SHARE_TARGET_URL = AppConfig.webSiteUrl;
        sharePicId = item.getHeadPicIdMD5() + "," + item.getHeadPicId();
        SHARE_IMAGE = CommonUtil.getShareImageUrl(sharePicId);
    }

    /**
     * Asks once for the user's VIP status; VipStatusCallback reloads the film when the user has
     * become VIP and the film was sent without the member content.
     */
    final void initMemberInfo(VideoItem item) {
        if (hasCheckedVip) {
            return;
        }
        hasCheckedVip = true;
        new MemberVipInfoService().enqueue(new VipStatusCallback(this));
    }

    /**
     * The main video is ready to play once info holds its address.
     */
    final void initVideo() {
        iv_video_pic.setVisibility(View.VISIBLE);
    }

    final String getEventString(int resId) {
        return (filmName == null ? "" : filmName) + getString(resId);
    }

    /**
     * Tells the server that the film was shared.
     */
    final void shareVideo() {
        PhotoUploader.getInstance().start();
    }

    private void showShareDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_com_video_share, null);
        ShareDialog shareDialog = new ShareDialog(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shareDialog.setEventName(filmName == null ? "" : filmName);
        shareDialog.setShareCallback(new ShareClickListener(this, shareDialog));
        shareDialog.loadImage(sharePicId);
        shareDialog.showAtLocation((View) findViewById(R.id.scroll_view), android.view.Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_com_video_back:
                onBackPressed();
                break;
            case R.id.iv_com_video_share:
                // Nothing to share before the film detail has arrived.
                if (video != null) {
                    showShareDialog();
                }
                break;
            case R.id.iv_com_video_play:
                if (info != null && info.mPlayUrl != null) {
                    HoriLivePlayerActivity.Companion.start(this, info.mPlayUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sets the list's height to the sum of its rows after each data change, since a list inside a
     * scroll view is otherwise measured one row high.
     */
    private static final class CardListHeightObserver extends DataSetObserver {
        private final ListView listView;

        CardListHeightObserver(ListView listView) {
            this.listView = listView;
        }

        @Override
        public void onChanged() {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            // Before the first layout the list has no width yet; the rows are then measured
            // without a width limit.
            int width = listView.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int total = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, listView);
                item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                total += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }
}
