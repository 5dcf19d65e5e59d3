/*
 * Fills the video screen from the video-info reply. When the parsed reply is a JSON object, it
 * copies the share URL, the shared flag and two play counts into the activity. It then parses the
 * main video info and loads the thumbnail and head picture into their image views. Last, it builds
 * the stage picture, actor and feature sections. Any exception stops the remaining steps, so every
 * section after the failing one stays unfilled.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.ActorItem;
import com.android.yooyang.domain.FeatureItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class VideoInfoCallback2  extends HttpResponseHandler {

    final VideoActivity activity;

    VideoInfoCallback2(VideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
        
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        
    }

    @Override
    public void onSuccess(String response) {
        // Calls the base handler first, then parses the same response string.
        super.onSuccess(response);
        try {
            Object psRet = RequestBuilder.getInstance(null).parseResponse(response);
            if (psRet instanceof JSONObject) {
                JSONObject jo = ((JSONObject) psRet);
                activity.SHARE_TARGET_URL = jo.getString("shareUrl");
                activity.hasShare = jo.getBoolean("isShared");
                int playNum = jo.getInt("playNum");
                // Both counts are read with getInt, so a missing or non-numeric key throws here
                // and skips everything below.
                int onPlayNum = jo.getInt("onPlaynum");
                activity.setPlayNum(playNum,onPlayNum);
                // info must be set before the thumbnail load on the next lines, which reads its
                // mThumbnailUrl.
                activity.info = RequestBuilder.getInstance(null).parseMainVideo(jo);
                String headPicId =  RequestBuilder.getInstance(null).getPicId(jo, "headPicId");
                ImageUtil.getInstance(activity).imageLoader.displayImage(CommonUtil.getImageUrl(activity.info.mThumbnailUrl),activity.iv_video_pic, ImageUtil.plainOptions());
                ImageUtil.getInstance(activity).imageLoader.displayImage(CommonUtil.getImageUrl(headPicId), activity.iv_headpic, ImageUtil.plainOptions());
                ArrayList<String> picIds = RequestBuilder.getInstance(null).parsePicIdsByKey(jo, "stagePicIdsInfo");
                activity.setPidsView(picIds);
                ArrayList<ActorItem> actorItems = RequestBuilder.getInstance(null).parseActors(jo);
                activity.fillActios( actorItems);
                ArrayList<FeatureItem> featureItems = RequestBuilder.getInstance(null).parseFeatures(jo);
                activity.fillFeatures( featureItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
