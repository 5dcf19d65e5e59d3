/*
 * Task that writes each CardNotice of the list to the notice table through the CardNoticeManager
 * singleton. Each notice gets the row id returned by that insert through set_id, so after run the
 * in-memory notices carry their table ids. Elements of the raw list must be CardNotice.
 */
package com.android.yooyang.adapter;

import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

class CardNoticeSaveRunnable implements Runnable {
    final CardNoticeManager manager;
    final ArrayList notices;
    CardNoticeSaveRunnable(CardNoticeManager man, ArrayList noti) {
         manager = man;
         notices = noti;
    }
    
    @Override
    public void run() {
        Iterator<CardNotice> it = notices.iterator();
        while (it.hasNext()) {
            CardNotice cardNotice = it.next();
            // Logs each notice's read flag before its insert.
            LogUtil.log(CardNoticeManager.TAG, "cardNotice IS READ :" + cardNotice.isRead());
            final long id = CardNoticeManager.getInstance().addCardNoticeToTable(cardNotice);
            cardNotice.set_id(id);
        }
    }
}
