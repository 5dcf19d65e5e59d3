/*
 * Routes taps from a DynamicListAdapter to an AbsDynamicFragment: card taps go to actionCardItem
 * and album image taps go to actionItem.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.DynamicCard;

class FragmentItemListener implements DynamicListAdapter.OnPhotoActionListener{
    final AbsDynamicFragment fragment;

    FragmentItemListener(AbsDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardClick(DynamicCard card) {
        fragment.actionCardItem(card);
    }

    @Override
    public void onAlbumImageClick(AblumImage ele) {

        fragment.actionItem(ele);
    }
}
