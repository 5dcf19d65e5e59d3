/*
 * Opens NearSocialActivity for a tapped social item, passing the matching socialItems entry and
 * the raw position.
 */
package com.android.yooyang.activity.fragment.friends.location;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.yooyang.live.provider.NearSocialItemViewBinder;
import com.android.yooyang.social.activity.NearSocialActivity;

class NearSocialItemClickListener implements NearSocialItemViewBinder.OnItemClickListener {
	final NearFragment fragment;

	NearSocialItemClickListener(NearFragment nearfragment) {
		fragment = nearfragment;
	}

	@Override
	public void onItemClick(@NonNull View item, final int postion) {
		// The list index is the position minus one, so adapter position 1 maps to socialItems
		// element 0.
		fragment.startActivity(NearSocialActivity.Companion.launchIntent(fragment.getActivity(), fragment.socialItems.get(postion - 1),postion));
	}
}
