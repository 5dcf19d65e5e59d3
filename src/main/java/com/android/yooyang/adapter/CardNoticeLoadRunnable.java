/*
 * Task that, when run, hands the stored notice list to the manager's onLoaded on whichever thread
 * executes it.
 */
package com.android.yooyang.adapter;

import java.util.ArrayList;

class CardNoticeLoadRunnable implements Runnable {
    final CardNoticeManager manager;
    final ArrayList notices;
    CardNoticeLoadRunnable(CardNoticeManager man, ArrayList noti) {
         manager = man;
         notices = noti;
    }
    
    @Override
    public void run() {
        manager.onLoaded(notices);
    }
}
