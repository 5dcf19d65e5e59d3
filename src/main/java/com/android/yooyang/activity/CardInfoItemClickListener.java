/*
 * Forwards taps on list items to the owning CardInfoSupportEmojiActivity.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class CardInfoItemClickListener implements AdapterView.OnItemClickListener {
    final CardInfoSupportEmojiActivity activity;

    CardInfoItemClickListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Shifts the position down by one before forwarding: position 1 becomes action index 0,
        // and position 0 becomes -1.
        activity.onItemActionClick(position - 1);
    }
}
