/*
 * Shows a video trailer page. onCreate binds the views, ties the card list to cardItems through
 * CardAdapter, then sends two requests: the trailer's main content to VideoInfoCallback2 and its
 * cards to VideoCardListCallback. The fill methods (setPlayNum, setPidsView, fillActios,
 * fillFeatures) each add or change views in the layout; info must be set before the play button
 * does anything. Clicks on stills, actors and feature clips reach the viewer, the big picture and
 * the video page through small listener classes that hold this activity.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.video.videoitem.ActorItemView;
import com.android.yooyang.video.videoitem.FeatureItemView;
import com.android.yooyang.view.ShareVideoPopup;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * The trailer's video page (banner type 5, the square's type 5, videoDetail links): the trailer's
 * main content (VideoInfoCallback2) and its cards (VideoCardListCallback); stills, actors and
 * feature clips open the viewer, the actor's picture and the clip's player; the share button opens
 * the platforms (VideoSharePlatListener).
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    UMImage umImage;
    public String SHARE_CONTENT;
    public String SHARE_TITLE;
    public String SHARE_TARGET_URL;
    boolean hasShare;
    boolean isFull;
    /**
     * The trailer's video info, whose video id the play button uses; null until it is set.
     */
    VDVideoInfo info;

    ImageView iv_headpic;
    ImageView iv_video_pic;
    NestedScrollView scroll_view;
    private TextView tv_playNum;
    private TextView tv_onPlaynum;
    /** Backing list of videoCardListAdapter; refill it in place. */
    final ArrayList<CommonCardItem> cardItems = new ArrayList<>();
    /**
     * Holds cardItems itself, so changes to that list show once the adapter is notified.
     */
    CardAdapter videoCardListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_trailer_ativity);
        iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
        iv_video_pic = (ImageView) findViewById(R.id.iv_video_pic);
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        tv_playNum = (TextView) findViewById(R.id.tv_playNum);
        tv_onPlaynum = (TextView) findViewById(R.id.tv_onPlaynum);
        ListView lv_video_card = (ListView) findViewById(R.id.lv_video_card);
        videoCardListAdapter = new CardAdapter(this, cardItems);
        lv_video_card.setAdapter(videoCardListAdapter);
        lv_video_card.setOnItemClickListener(new VideoCardItemClickListener(this));
        findViewById(R.id.iv_actionBack).setOnClickListener(this);
        findViewById(R.id.iv_actionShare).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);

        // Both requests use one RequestBuilder; each callback is given this activity to write
        // results into.
        RequestBuilder builder = RequestBuilder.getInstance(this);
        ApiClient.getInstance(this).sendCmd(builder.buildFunc30310Request(), ApiClient.xxwaMainContentUrl,
                new VideoInfoCallback2(this, this));
        ApiClient.getInstance(this).sendCmd(builder.buildFunc30510Request(), ApiClient.xxwaPostedInfoUrl,
                new VideoCardListCallback(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionBack:
                onBackPressed();
                break;
            case R.id.iv_actionShare:
                // The popup wraps an empty LinearLayout at full width and content height and is
                // anchored at the bottom of the scroll view; the platform listener gets the popup
                // as well as this activity.
                LinearLayout content = new LinearLayout(this);
                ShareVideoPopup popup = new ShareVideoPopup(this, content, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setOnSharePlatClickListner(new VideoSharePlatListener(this, popup));
                popup.showAtLocation(scroll_view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_play:
                // Nothing plays before the main content has arrived.
                if (info != null) {
                    playYouKuVideo(info.getVideoId());
                }
                break;
            default:
                break;
        }
    }

    /** "已播放 N 次" with the number styled, and "正有 N 人正在观看"; a 0 hides its line. */
    public void setPlayNum(int viewNum, int onlineNum) {
        if (viewNum == 0) {
            tv_playNum.setVisibility(View.GONE);
        } else {
            // The number becomes its own string so the span covers exactly its digits, e.g. 1234
            // gives "已播放 1234 次" with only "1234" styled.
            SpannableString ss = new SpannableString(viewNum + "");
            ss.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_playnum), 0, ss.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_playNum.setText("已播放 ");
            tv_playNum.append(ss);
            tv_playNum.append(" 次");
            tv_playNum.setVisibility(View.VISIBLE);
        }
        // Only exactly 0 hides the line; any other value is shown as written.
        if (onlineNum == 0) {
            tv_onPlaynum.setVisibility(View.GONE);
        } else {
            tv_onPlaynum.setText("正有 " + onlineNum + " 人正在观看");
            tv_onPlaynum.setVisibility(View.VISIBLE);
        }
    }

    /** One thumbnail a still; each opens the viewer on the whole list at itself. */
    final void setPidsView(ArrayList<String> list) {
        // Thumbnails are added after any views already in ll_image_list; nothing is removed first.
        LinearLayout allimageLayout = (LinearLayout) findViewById(R.id.ll_image_list);
        for (String pid : list) {
            View v = View.inflate(this, R.layout.show_video_pic_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_photo);
            // Each listener gets its own pid and the whole list, so the viewer can open on that
            // still and page through the rest.
            imageView.setOnClickListener(new VideoCardClickListener(this, pid, list));
            ImageUtil.getInstance(this).imageLoader.displayImage(CommonUtil.getImageUrl(pid), imageView,
                    ImageUtil.forResource(R.drawable.default_loading));
            allimageLayout.addView(v);
        }
    }

    /**
     * Makes ll_actors visible even when the list is empty, and adds one ActorItemView per actor
     * after the views already there; each click carries that actor's picture id.
     */
    public void fillActios(ArrayList<ActorItem> actors) {
        LinearLayout ll_actors = (LinearLayout) findViewById(R.id.ll_actors);
        ll_actors.setVisibility(View.VISIBLE);
        for (ActorItem actor : actors) {
            ActorItemView itemView = new ActorItemView(this);
            itemView.setActor(actor);
            itemView.setOnClickListener(new ActorClickListener(this, actor.getPicId()));
            ll_actors.addView(itemView);
        }
    }

    public void fillFeatures(ArrayList<FeatureItem> features) {
        LinearLayout ll_features = (LinearLayout) findViewById(R.id.ll_features);
        // Shown even when empty; each feature's view opens the player on that feature's own video
        // id.
        ll_features.setVisibility(View.VISIBLE);
        for (FeatureItem feature : features) {
            FeatureItemView itemView = new FeatureItemView(this);
            itemView.setFeature(feature);
            itemView.setOnClickListener(new VideoPlayClickListener(this, feature.getFeatureVideoId()));
            ll_features.addView(itemView);
        }
    }

    /**
     * Opens the photo viewer on imageList at pid; "size" always matches the list passed as "pids",
     * and isMain is false for these stills.
     */
    public void startCardBigImageActivity(String pid, ArrayList<String> imageList) {
        Intent intent = new Intent(this, SocialCardPhotoShowActivity.class);
        intent.putExtra("size", imageList.size());
        intent.putStringArrayListExtra("pids", imageList);
        intent.putExtra("currentpid", pid);
        intent.putExtra("isMain", false);
        startActivity(intent);
    }

    public void startUserBigImageActivity(String photo) {
        // A null or empty photo id opens nothing.
        if (TextUtils.isEmpty(photo)) {
            return;
        }
        Intent intent = new Intent(this, UserBigImageShowActivity.class);
        intent.putExtra("pid", photo);
        startActivity(intent);
    }

    /** Plays a video of the outside video service in its page. */
    public void playYouKuVideo(String vid) {
        // Hands the video id to YouKuWebActivity, which opens it in its own page.
        YouKuWebActivity.startYouKuWebActivity(this, vid);
    }

    /** Tells the server that the trailer was shared. */
    public void shareVideo() {
        // Only tells PhotoUploader's shared instance to report the share; no data from this page
        // is passed.
        PhotoUploader.getInstance().share();
    }
}
