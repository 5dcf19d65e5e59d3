/*
 * Forwards a tap on a nearby-user item to NearFragment.startActivityByPosition with the position
 * unchanged, so the fragment owns the position-to-item mapping.
 */
package com.android.yooyang.activity.fragment.friends.location;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.yooyang.live.provider.NearItemViewBinder;

class NearItemClickListener implements NearItemViewBinder.OnItemClickListener {
	final NearFragment fragment;

	NearItemClickListener(NearFragment nearfragment) {
		fragment = nearfragment;
	}

	@Override
	public void onItemClick(@NonNull View item, final int postion) {
		fragment.startActivityByPosition(postion);
	}
}
