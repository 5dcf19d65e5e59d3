/*
 * Adapter that shows topics as "#name" chips and highlights the ones that are already selected.
 * getView reuses row views through a ViewHolder stored in the view tag. Each bind sets the
 * recommend icon and the chip style in both directions. isTopicSelected decides the style by
 * scanning the selection list for a matching id. Both constructors read the display metrics from
 * the Activity's window, and dpToPx uses those metrics.
 */
package com.android.yooyang.adapter.topic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

public class TopicSelectAdapter extends BaseAdapter{
    private static final String TAG = "c";
    private final Context context;
    private final ArrayList<Topic> topics;
    /**
     * Highlight state is read from this list. The first constructor makes it empty, and the second
     * uses the list the caller passes in.
     */
    private final ArrayList<Topic> selectedTopics;
    private final DisplayMetrics displayMetrics;


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 3 dp gives 4.5
     * + 0.5 = 5 px, and at density 2.0, 10 dp gives 20.5, which truncates to 20 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }


    /**
     * Precondition: context must be an Activity, because it is cast to read the window's display
     * metrics; any other Context throws ClassCastException here.
     */
    public TopicSelectAdapter(Context context, ArrayList<Topic> topics) {
        this.context = context;
        this.topics = topics;
        this.selectedTopics = new ArrayList<>();
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

    }

    public TopicSelectAdapter(Context context, ArrayList<Topic> topics,
                              ArrayList<Topic> selectedTopics) {
        this.context = context;
        this.topics = topics;
        this.selectedTopics = selectedTopics;
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
    }

    /**
     * Prefixes the name with "#", so "music" becomes "#music"; a null name gives "#null".
     */
    private String formatTopicName(String topicName){
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(topicName);
		return sb.toString();
    }

    @Override
    public int getCount() {// 设置标签数量
        return topics.size();
    }

    @Override
    public Object getItem(int position) {// 返回指定position对应的标签
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { // 设置指定标签和样式
        ViewHolder viewHolder = null;
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_select_item, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Topic topic = topics.get(position);
		String topicName = formatTopicName(topic.getTopicName());
        viewHolder.topicName.setText(topicName);
        // The icon is set to either VISIBLE or GONE, so a recycled row never keeps the previous
        // topic's icon.
        if (topic.isRecommd()) {
            viewHolder.recommendIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.recommendIcon.setVisibility(View.GONE);
        }
        // Both branches set color, background and typeface, so a recycled row never keeps the
        // previous row's style. The highlight follows the selection list.
        if(isTopicSelected(topic.get_id())){
            viewHolder.topicName.setTextColor(context.getResources().getColor(R.color.c_028df3));
            viewHolder.topicName.setBackgroundResource(R.drawable.topic_select_selected);
            viewHolder.topicName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            viewHolder.topicName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.topicName.setTextColor(context.getResources().getColor(R.color.c_97979a));
            viewHolder.topicName.setBackgroundResource(R.drawable.topic_select_normal);
        }
        return convertView;
    }

    /**
     * Does a linear scan that compares ids with ==. It returns false when the list is empty, and
     * the first match ends the scan. It logs on every call, which means once per bound row.
     */
    public boolean isTopicSelected(long topicId) {
        LogUtil.log(TAG, "selectedTopics size" + selectedTopics.size());
        LogUtil.log(TAG, "selectedTopics is " + topicId);
        for (Topic topic : selectedTopics) {
            if (topic.get_id() == topicId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the two child views that getView updates, so it does not need findViewById on every
     * bind.
     */
    static class ViewHolder{
        final TextView topicName;
        final ImageView recommendIcon;
        public ViewHolder(View convertView) {
            topicName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            recommendIcon = (ImageView) convertView.findViewById(R.id.iv_re_topic);
        }
    }
}
