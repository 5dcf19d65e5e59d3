/*
 * Keeps its own copy of the feature list next to the entries it builds. setData clears both,
 * copies the list and adds one 160 by 90 dp entry per clip, captioned with the clip's title. Each
 * FeatureClickListener carries the event name, the index and the clip id; loadFeature looks that
 * id up in the copy and launches the clip's video address with an ACTION_VIEW intent.
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.yooyang.video.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature clips section of the film page; a clip plays its video.
 */
public class FeaturesVideoListView extends VideoSectionView {

    /**
     * Kept so that loadFeature can still find a video address by id after setData returns; every
     * setData replaces its contents.
     */
    private final List<VideoItem.FeatureListBean> features = new ArrayList<>();

    public FeaturesVideoListView(Context context) {
        super(context);
    }

    public FeaturesVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<VideoItem.FeatureListBean> list, String eventName) {
        clearEntries();
        // Cleared before the null check, so a null list also drops the old clips that loadFeature
        // could otherwise still match.
        features.clear();
        if (list == null) {
            return;
        }
        features.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            VideoItem.FeatureListBean feature = list.get(i);
            addEntry(picId(feature.getFeaturePicIdMD5(), feature.getFeaturePicId()), feature.getFeatureTitle(), 160, 90,
                    new FeatureClickListener(this, eventName, i, feature.getFeatureId()));
        }
    }

    /** Plays the video of the feature with this id. */
    void loadFeature(String featureId) {
        for (VideoItem.FeatureListBean feature : features) {
            // The first clip with an equal id and a non-empty address is played; if none matches,
            // the tap does nothing.
            if (TextUtils.equals(feature.getFeatureId(), featureId) && !TextUtils.isEmpty(feature.getFeatureVideoUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(feature.getFeatureVideoUrl()), "video/*");
                getContext().startActivity(intent);
                return;
            }
        }
    }
}
