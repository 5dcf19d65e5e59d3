/*
 * Opens the tapped entry of activity.jionlist through startCardInfoByCommonCardFromJion, using the
 * row position as the list index unchanged.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class DynamicJoinItemClickListener implements AdapterView.OnItemClickListener{

	private final DynamicActivity activity;
	
	DynamicJoinItemClickListener(DynamicActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity. startCardInfoByCommonCardFromJion(activity.jionlist.get(position));
	}
}
