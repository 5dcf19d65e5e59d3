/*
 * This listener handles clicks on the square's four-entry upper grid. It reads the clicked entry
 * from the fragment's data_list_up, opens a screen chosen by position, and records one analytics
 * event for positions 0 to 3.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class UpPartClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment fragment;

    UpPartClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        // pos indexes data_list_up, which is the same list the grid's adapter was given.
        String topic_id = (String) fragment.data_list_up.get(pos).get("id");
        // Positions 2 and 3 open their topic list only when the id is non-empty. Their ids, "2"
        // and "13", parse as longs.
        if ((pos == 2 || pos == 3) && !TextUtils.isEmpty(topic_id)) {
            fragment.startTopicCardListActivity(Long.parseLong(topic_id));
        }
        if (pos == 0) {
            fragment.getActivity().startActivity(NewCardActivity.startNewCardActivity(fragment.getActivity()));
        }
        if (pos == 1) {
            // apply saves the flag asynchronously. The clicked row's badge is hidden by hand,
            // because the adapter's data keeps its old value until getUpPartData runs again.
            fragment.getActivity().getSharedPreferences("young", Context.MODE_PRIVATE).edit().putBoolean("isShowRecomment", false).apply();
            view.findViewById(R.id.iv_recomment).setVisibility(View.GONE);
            fragment.getActivity().startActivity(RecommentCardActivity.startRecommentCardActivity(fragment.getActivity()));
        }
        // Positions beyond 3 record no event.
        switch (pos) {
            case 0:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_up1));
                break;
            case 1:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_up2));
                break;
            case 2:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_up3));
                break;
            case 3:
                MobclickAgent.onEvent(fragment.getContext(), fragment.getContext().getString(R.string.statistics_square_up4));
                break;
        }
    }
}
