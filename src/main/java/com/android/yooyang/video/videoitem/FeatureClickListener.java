/*
 * Click handler for a feature entry. It logs an analytics event labelled with the entry's
 * position, then has the feature list view load the feature by its id.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class FeatureClickListener implements View.OnClickListener {
    final FeaturesVideoListView featureListView;
    final String eventName;
    final int position;
    final String featureId;

    FeatureClickListener(FeaturesVideoListView featureListView, String eventName, int position, String featureId) {
        this.featureListView = featureListView;
        this.eventName = eventName;
        this.position = position;
        this.featureId = featureId;
    }

    @Override
    public void onClick(View v) {
        // The position becomes the event label, so position 2 gives the label "位置2".
        MobclickAgent.onEvent(featureListView.getContext(), eventName + featureListView.getContext().getString(R.string.com_video_feature_btn), "位置" + position);
        featureListView.loadFeature(featureId);
    }
}
