/*
 * Keeps CollectCardFragment's cardItems list in step with drag and swipe gestures on its card
 * list. A drag swaps entries, and a swipe opens the fragment's popup for that card and then drops
 * it from the list.
 */
package com.android.yooyang.activity.fragment.profile;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

class CardItemTouchCallback implements com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener {

    final CollectCardFragment fragment;

    CardItemTouchCallback(CollectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();

        // Each move step swaps only the two positions involved, so list order matches adapter
        // order. For example, dragging from 2 to 3 swaps items 2 and 3.
        Collections.swap(fragment.cardItems, fromPosition, toPosition);
        fragment.cardItemsAdapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override public void onItemDismiss(RecyclerView.ViewHolder selected) {
        int position = selected.getAdapterPosition();

        // The card is read before remove(), so the popup gets this card rather than the one after
        // it.
        fragment.showPopup(fragment.cardItems.get(position));
        fragment.cardItems.remove(position);

        fragment.cardItemsAdapter.notifyItemRemoved(position);


    }
}
