/*
 * Handles the result of a focus request for an AbsDynamicFragment: on success it flips the focus
 * flag of the matching card in the fragment's cards list and redraws that card's row, and other
 * outcomes do nothing.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class FocusToggleCallback implements PhotoUploader.ResultCallback {

	final AbsDynamicFragment fragment;
	final DynamicCard card;

	FocusToggleCallback(AbsDynamicFragment fragment,
						DynamicCard card) {
		this.fragment = fragment;
		this.card = card;
	}
	@Override
	public void onSuccess() {
		// indexOf matches by equals, so the card that is changed is the one stored in the list.
		// Its new flag is the negation of the callback card's current flag.
		int position = fragment.cards.indexOf(card);
		DynamicCard dynamicCard = fragment.cards.get(position);
		dynamicCard.setIsPostedSetFocus(!card.isPostedSetFocus());
		// The adapter position is the card's index plus 2; for example, card 3 redraws adapter row
		// 5.
		fragment.adapter.notifyItemChanged(position+2);

	}

	@Override
	public void onSuccess(JSONObject object) {
	}

	@Override
	public void onFailure() {
	}

}
