/*
 * Task whose run marks all card notices as read through the CardNoticeTable singleton, on
 * whichever thread executes it.
 */
package com.android.yooyang.adapter;

class CardNoticeAllReadRunnable implements Runnable {
    final CardNoticeManager manager;
    
    CardNoticeAllReadRunnable(CardNoticeManager man) {
        manager = man;
    }
    
    @Override
    public void run() {
        CardNoticeTable.getInstance().markAsAllRead();
    }
}
