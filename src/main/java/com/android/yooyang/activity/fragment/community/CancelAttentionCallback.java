/*
 * Handles the result of a cancel-attention request for an AbsDynamicFragment: on success it
 * redraws the affected card's row, and on failure or a JSON result it does nothing.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class CancelAttentionCallback implements PhotoUploader.ResultCallback {

	final AbsDynamicFragment fragment;
	final DynamicCard card;

	CancelAttentionCallback(AbsDynamicFragment fragment,
			DynamicCard card) {
		this.fragment = fragment;
		this.card = card;
	}

	@Override
	public void onSuccess() {
		int position = fragment.cards.indexOf(card);
		// The adapter position is the card's index plus 2; for example, card 0 redraws adapter row
		// 2.
		fragment.adapter.notifyItemChanged(position+2);
	}

	@Override
	public void onSuccess(JSONObject object) {
	}

	@Override
	public void onFailure() {
	}

}
