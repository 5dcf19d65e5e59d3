/*
 * Routes card taps from a DynamicListAdapter row to the owning AbsDynamicCFragment, which handles
 * the card through actionCardItem.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.DynamicCard;

class CFragmentCardItemListener implements DynamicListAdapter.OnPhotoActionListener{
    final AbsDynamicCFragment fragment;

    CFragmentCardItemListener(AbsDynamicCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardClick(DynamicCard card) {
        // The tapped card is passed through unchanged, and the fragment decides what opening it
        // means.
        fragment.actionCardItem(card);
    }

    @Override
    public void onAlbumImageClick(AblumImage ele) {

    }
}
