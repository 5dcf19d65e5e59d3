/*
 * Fills the video detail screen once its VideoItem arrives. It stores the item and its id, sets
 * share data, the title and member info, builds the player info and starts the video, and loads
 * the head and thumbnail images. It then fills the actor, stage image, feature, interview and
 * posted-card sections, all tinted with the item's description color. The error path returns false
 * and changes nothing on screen.
 */
package com.android.yooyang.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.video.model.VideoItem;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

class VideoInfoCallback implements CallBack1<VideoItem> {
    @Override
    public void onSuccess(VideoItem item) {
        videoActivity.video = item;
        // Set early because the section setData calls below pass filmName.
        videoActivity.filmName = item.getVideoId();
        videoActivity.fillShareData(item);
        videoActivity.titleView.setText(item.getTitle());

        //填充详情信息
        videoActivity.initMemberInfo(item);

        //视频
        videoActivity.info = new VDVideoInfo();

        videoActivity.info.mPlayUrl = item.getMainVideo().getVideoUrl();
        videoActivity.info.mVideoId = item.getVideoId();
        // Image references are kept as "md5,id" strings and turned into URLs by
        // CommonUtil.getImageUrl; the head picture below uses the same form.
        videoActivity.info.mThumbnailUrl = item.getMainVideo().getVideoPicIdMD5() + "," + item.getMainVideo().getVideoPicId();

        // Called only after mPlayUrl, mVideoId and mThumbnailUrl are set on the new info object.
        videoActivity.initVideo();

        String headpicStr = item.getHeadPicIdMD5() + "," + item.getHeadPicId();
        ImageUtil.getInstance(videoActivity).imageLoader.displayImage(CommonUtil.getImageUrl(headpicStr), videoActivity.iv_headpic, ImageUtil.plainOptions());
        ImageUtil.getInstance(videoActivity).imageLoader.displayImage(CommonUtil.getImageUrl(videoActivity.info.mThumbnailUrl), videoActivity.iv_video_pic, ImageUtil.plainOptions());

        String color = item.getDescColor();
        // parseColor throws on a malformed or null color string, which stops all the filling below
        // this line.
        int descClor = Color.parseColor(color);
        videoActivity.vv_actors.setDescColor(item.getDescColor());
        videoActivity.vv_actors.setData(item.getActorsInfo(), videoActivity.filmName);
        videoActivity.vv_actors.setTitle(item.getLayoutInfo().getActorsInfo(), color);
        List<String> faceUrls = RequestBuilder.getInstance(null).joinPicIdLists(item.getStagePicIdsInfo(), item.getStagePicIdsInfoMD5());

        videoActivity.vv_images.setData(faceUrls, videoActivity.filmName);
        videoActivity.vv_images.setFilmId(videoActivity.filmID);
        videoActivity.vv_images.setTitle(item.getLayoutInfo().getStagePicIdsInfo(), color);

        videoActivity.vv_features.setData(item.getFeatureList(), videoActivity.filmName);
        videoActivity.vv_features.setTitle(item.getLayoutInfo().getFeatureList(), color);
        //填充访谈信息
        videoActivity.vv_interview.setTitle(item.getLayoutInfo().getInterviewList(), color);
        videoActivity.vv_interview.setData(item.getInterviewList(), videoActivity.filmName);


        ((GradientDrawable) videoActivity.view_line.getBackground().mutate()).setColor(descClor);

        videoActivity.tv_postcard_name.setText(item.getLayoutInfo().getPostedSetInfo());
        videoActivity.tv_topic_name2.setText(item.getTopicDesc());
        videoActivity.tv_topic2.setBackgroundColor(descClor);
        // Clearing before adding keeps a repeated callback from doubling the cards. When the list
        // is empty, the divider and the card title are hidden, and nothing here shows them again
        // if a later item has cards.
        videoActivity.cardItems.clear();
        videoActivity.cardItems.addAll(item.getPostedSetInfo());
        if (videoActivity.cardItems.size() == 0) {
            videoActivity.view_line.setVisibility(View.GONE);
            videoActivity.tv_postcard_name.setVisibility(View.GONE);
        }
        // Told after cardItems changes so the card list redraws with the new items.
        videoActivity.videoCardListAdapter.notifyDataSetChanged();
        videoActivity.scroll_view.scrollTo(0, 0);//保证每次滚动到最上面
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        return false;
    }

    VideoInfoCallback(ComVideoActivity activity) {
        this.videoActivity = activity;
    }

    final ComVideoActivity videoActivity;
}
