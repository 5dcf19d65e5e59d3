/*
 * Click handler for one blacklist row. It sends a user action through PhotoUploader with the
 * item's userID. It then removes the entry at the position stored at bind time from the adapter's
 * list and redraws the list.
 */
package com.android.yooyang.adapter;

import android.view.View;

import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.view.DataItem;

class BlacklistRemoveListener implements View.OnClickListener {
    final DataItem item;
    final int position;
    final BlacklistAdapter adapter;
    
    BlacklistRemoveListener(BlacklistAdapter adpt, DataItem it, int pos) {
        adapter = adpt;
        item = it;
        position = pos;
    }
    
    @Override
    public void onClick(View v) {
        PhotoUploader.getInstance().sendUserAction(adapter.context, 5, item.mBaseInfo.userID);
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
