/*
 * Task that rebuilds the card cache. It first clears all cached cards through the manager, then
 * adds each card of the given list in order. Elements of the raw list must be DynamicCard, or the
 * loop throws ClassCastException.
 */
package com.android.yooyang.adapter;

import com.android.yooyang.domain.card.DynamicCard;

import java.util.ArrayList;
import java.util.Iterator;

class CardCacheRunnable implements Runnable {
    final CardManager manager;
    final ArrayList cards;
    
    CardCacheRunnable(CardManager man, ArrayList cd) {
         manager = man;
         cards = cd;
    }
    
    @Override
    public void run() {
        // Runs before the inserts, so the cache afterwards holds only rows added from this list.
        manager.deleteAllCache();
        Iterator<DynamicCard> it = cards.iterator();
        while (it.hasNext()) {
            DynamicCard card = it.next();
            manager.addcardItemToTable(card);
        }
    }
}
