/*
 * Handles taps on the square's topic list. It reads the tapped row's "id" from the fragment's
 * data_list and opens the card list for that topic, or TopicActivity with 0 when the id is null or
 * empty. It then logs an analytics event through MobclickAgent for the first seven positions.
 */
package com.android.yooyang.square;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.R;
import com.android.yooyang.activity.TopicActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment fragment;

    SquareItemClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each data_list entry must be a Map whose "id" value is a String or null, and position
        // indexes data_list directly, so the list must follow the adapter's row order.
        String topicId = (String) ((Map) fragment.data_list.get(position)).get("id");
        if (TextUtils.isEmpty(topicId)) {
            fragment.getActivity().startActivity(TopicActivity.startTopicActivity(fragment.getActivity(), 0));
        } else {
            // A non-empty id must be a decimal number, e.g. "42" opens the card list for topic 42.
            fragment.startTopicCardListActivity(Long.parseLong(topicId));
        }
        // Positions 0 to 6 map to statistics_square_down1 through down7; a tap at position 7 or
        // later logs nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down1));
                break;
            case 1:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down2));
                break;
            case 2:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down3));
                break;
            case 3:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down4));
                break;
            case 4:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down5));
                break;
            case 5:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down6));
                break;
            case 6:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_down7));
                break;
        }
    }
}
