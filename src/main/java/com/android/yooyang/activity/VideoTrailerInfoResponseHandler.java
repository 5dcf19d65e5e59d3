/*
 * Fills the trailer screen from the video-info reply. It stores the share link and share state,
 * sets the play counts, parses the main video and shows its thumbnail. It also loads the head
 * picture and stills, fills the actor and feature lists, and ignores failure beyond the base
 * handling.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.ActorItem;
import com.android.yooyang.domain.FeatureItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取视频预告信息
 */
class VideoTrailerInfoResponseHandler extends HttpResponseHandler {

    private final VideoTrailerActivity activity;

    VideoTrailerInfoResponseHandler(VideoTrailerActivity videoTrailerActivity, Context context) {
        super(context);
        this.activity = videoTrailerActivity;
    }


    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            RequestBuilder helper = RequestBuilder.getInstance(null);
            Object data = helper.parseResponse(content);

            // Only a JSON object result fills the screen; any other parsed type leaves it
            // unchanged.
            if (data instanceof JSONObject) {
                JSONObject jsonData = (JSONObject) data;
                activity.SHARE_TARGET_URL = jsonData.getString("shareUrl");
                activity.hasShare = jsonData.getBoolean("isShared");
                int playNum = jsonData.getInt("playNum");
                // Note the key spelling "onPlaynum", which differs in case from "playNum". A
                // missing key makes getInt throw.
                int onPlayNum = jsonData.getInt("onPlaynum");
                activity.setPlayNum(playNum, onPlayNum);

                // The main video is parsed before the thumbnail line because that line reads
                // activity.info.
                activity.info = RequestBuilder.getInstance(null).parseMainVideo(jsonData);
                Logger2.debug("PIC" + activity.info.mThumbnailUrl);

                // Picture ids are turned into URLs by CommonUtil.getPicUrl, and then the image
                // loader fills the view using the plain display options.
                ImageUtil.getInstance(activity).imageLoader.displayImage(CommonUtil.getPicUrl(activity.info.mThumbnailUrl),
                        activity.iv_video_pic, ImageUtil.plainOptions());

                String picid = RequestBuilder.getInstance(null).getPicId(jsonData, "headPicId");
                ImageUtil.getInstance(activity).imageLoader.displayImage(CommonUtil.getPicUrl(picid),
                        activity.iv_headpic, ImageUtil.plainOptions());
                ArrayList<String> pids = RequestBuilder.getInstance(null).parsePicIdsByKey(jsonData, "stagePicIdsInfo");
                activity.setPidsView(pids);

                ArrayList<ActorItem> actorItems = RequestBuilder.getInstance(null).parseActors(jsonData);
                activity.fillActios(actorItems);

                ArrayList<FeatureItem> featureItems = RequestBuilder.getInstance(null).parseFeatures(jsonData);
                activity.fillFeatures(featureItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
