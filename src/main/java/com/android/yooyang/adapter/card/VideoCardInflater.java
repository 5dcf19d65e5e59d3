/*
 * Builds and fills the rows of a video list. createView inflates the video_item layout,
 * createViewHolder caches its four views, and bindView writes a video's thumbnail, title, duration
 * and category line into that holder. The thumbnail load carries a listener that switches the
 * icon's scale type as loading progresses.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.VideoInfo;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;

public class VideoCardInflater<Card extends VideoInfo> {
    private static final String TAG = "eb";
    final Context context;
    final LayoutInflater inflater;
    /**
     * Set by VideoCardAdapter's constructor through setAdapter.
     */
    protected BaseAdapter adapter;

    public VideoCardInflater(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Position and parent are ignored, and the layout is inflated with no root, so the root layout
     * params in the XML are not applied.
     */
    public View createView(int position, ViewGroup parent) {
        return inflater.inflate(R.layout.video_item, null);
    }

    public VideoViewHolder createViewHolder(int position, View view) {
        return new VideoViewHolder(view);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, Card cardVideo) {
        // Views without a VideoViewHolder tag are left as they are.
        if (view.getTag() == null || !(view.getTag() instanceof VideoViewHolder)) {
            return;
        }

        LogUtil.d(TAG, "getVideoCardView ");

        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        ImageUtil.getInstance(context).imageLoader.displayImage(cardVideo.getThumbnail(), holder.icon, new VideoImageLoadingListener(this, holder));
        holder.titleView.setText(cardVideo.getTitle());
        holder.durationView.setText(formatDuration(cardVideo.getDuration()));
        // The line is the category, a space, the view count with its "次" label, two spaces, then
        // the published value. For example, category "Music", 12 views and published "today" give
        // "Music 12次  today".
        holder.categoryView.setText(cardVideo.getCategory() + " " + cardVideo.getView_count() + "次  " + cardVideo.getPublished());
    }


    private String formatDuration(int duration) {
        return CommonUtil.formatDuration(duration);
    }

    static class VideoViewHolder {
        final ImageView icon;
        private final TextView titleView;
        private final TextView durationView;
        private final TextView categoryView;

        public VideoViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_video_icon);
            titleView = (TextView) view.findViewById(R.id.video_title);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            categoryView = (TextView) view.findViewById(R.id.tv_category_published);
        }
    }
}
