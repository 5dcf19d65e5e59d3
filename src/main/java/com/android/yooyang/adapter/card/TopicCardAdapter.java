/*
 * View-holder adapter for a topic page: an optional topic header at position 0, followed by post
 * cards. When a topic is set, the count grows by one and getRealPosition shifts every card row
 * back by one. The TopCardAdapter2 inflater creates and binds card rows, while bindTopic fills the
 * header, whose collect button look follows collectState.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.view.CustomTextView;

import java.util.ArrayList;

public class TopicCardAdapter extends BaseCardAdapter<TopCardAdapter2, CommonCardItem> {
    private static final String TAG = "cb";

    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_NORMAL = 2;


    private Topic topic;

    /**
     * 0 draws the collect button in its uncollected style, any other value in the collected style;
     * setCollectState only stores it.
     */
    int collectState;

    public TopicCardAdapter(Context context, ArrayList<CommonCardItem> cardInfos) {
        super(cardInfos, context, new TopCardAdapter2(context));
    }

    /**
     * Maps a list position to a card index. With a topic and 3 cards, position 1 gives card 0 and
     * position 3 gives card 2.
     */
    public int getRealPosition(int position) {
        if (topic != null) {
            return position - 1;
        }
        return position;
    }

    @Override
    public CommonCardRenderer.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOPIC) {
            return new TopicViewHolder(View.inflate(context, R.layout.card_topic_hot, null));
        }
        // Card rows ignore viewType and always call the inflater with position 0.
        return inflater.createViewHolder(0, inflater.createView(0, parent));
    }

    public void setCollectState(int flag) {
        this.collectState = flag;
    }

    @Override
    public void onBindViewHolder(CommonCardRenderer.CardViewHolder holder, int position) {
        // Holders of any other type are left unbound, and the header is filled only while a topic
        // is set.
        if (holder instanceof TopicViewHolder) {
            if (topic != null) {
                bindTopic((TopicViewHolder) holder);
            }
        } else if (holder instanceof TopCardAdapter2.TopCardViewHolder) {
            inflater.bindCard(holder, items.get(getRealPosition(position)));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while a topic exists; without one, every row is a card.
        if (position == 0 && topic != null) {
            return TYPE_TOPIC;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (topic == null) {
            return items.size();
        } else {
            return items.size() + 1;
        }
    }

    /**
     * Inflates the plain card_topic layout for the header row; every other row gets convertView
     * back unchanged, which may be null.
     */
    public View getCardView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && topic != null) {
            convertView = View.inflate(context, R.layout.card_topic, null);
        }
        return convertView;
    }

    /**
     * Only stores the topic; getItemCount, getItemViewType and getRealPosition read it on each
     * call.
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
    }


    public static class TopicViewHolder extends CommonCardRenderer.CardViewHolder {
        CustomTextView collectButton;
        TextView topicNameView;
        TextView postedCountView;
        TextView userCountView;
        TextView browseCountView;

        public TopicViewHolder(View view) {
            super(view);
            collectButton = (CustomTextView) view.findViewById(R.id.attention_topic);
            topicNameView = (TextView) view.findViewById(R.id.topic_name);
            postedCountView = (TextView) view.findViewById(R.id.topic_card_num);
            userCountView = (TextView) view.findViewById(R.id.topic_users_num);
            browseCountView = (TextView) view.findViewById(R.id.topic_users_bower_num);

        }
    }

    private String wrapHashtag(String tag) {
        return "#" + tag + "#";
    }

    private void bindTopic(TopicViewHolder holder) {
        holder.topicNameView.setText(topic.getTopicName());
        // Each count is followed by its label string, and the " · " suffix separates it from the
        // next figure.
        holder.postedCountView.setText(topic.getPostedCount() + context.getString(R.string.topiclist_card_num) + " · ");
        holder.userCountView.setText(topic.getUserCount() + context.getString(R.string.topiclist_card_add));
        holder.browseCountView.setText(topic.getBrowseCount() + context.getString(R.string.topiclist_card_bower) + " · ");

        try {
            // Colors come from resources; a lookup failure is printed and leaves the button partly
            // styled.
            if (collectState == 0) {
                holder.collectButton.setText("收藏");
                holder.collectButton.setSolidColor(context.getResources().getColor(R.color.white));
                holder.collectButton.setTextColor(context.getResources().getColor(R.color.c_69a9d8));
            } else {
                holder.collectButton.setText("已收藏");
                holder.collectButton.setSolidColor(context.getResources().getColor(R.color.c_3d_white));
                holder.collectButton.setTextColor(context.getResources().getColor(R.color.white_54));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toggle listener gets this adapter, the same object that holds collectState.
        holder.collectButton.setOnClickListener(new TopicToggleListener(this));
    }


}
