/*
 * Opens the card for the tapped row. The row position indexes activity.friendlist directly, with
 * no header offset, and the item is passed to startCardInfoByCommonCard.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.util.LogUtil;

class DynamicFriendItemClickListener implements AdapterView.OnItemClickListener{

	private final DynamicActivity activity;
	
	DynamicFriendItemClickListener(DynamicActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.info(DynamicActivity.TAG, "onItemClick "+position);
		activity.startCardInfoByCommonCard(activity.friendlist.get(position));
	}
}
