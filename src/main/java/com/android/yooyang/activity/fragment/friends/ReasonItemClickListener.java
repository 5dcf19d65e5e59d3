/*
 * Marks the tapped report reason as the single selected choice: it takes the Choice at the clicked
 * position in the fragment's reasons list, stores its id in the list adapter, and redraws the
 * list.
 */
package com.android.yooyang.activity.fragment.friends;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    final ReportUserFragment fragment;

    ReasonItemClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.singleChoiceListAdapter.setSelectedId(fragment.reasons.get(position).getChoicId());
        fragment.singleChoiceListAdapter.notifyDataSetChanged();
    }
}
