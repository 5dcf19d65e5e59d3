/*
 * Task whose run marks the single notice with the stored noticeId as read through the
 * CardNoticeTable singleton.
 */
package com.android.yooyang.adapter;

class CardNoticeReadRunnable implements Runnable {
    final CardNoticeManager manager;
    final long noticeId;
    
    CardNoticeReadRunnable(CardNoticeManager man, long noticeId) {
        manager = man;
        this.noticeId = noticeId;
    }
    
    @Override
    public void run() {
        CardNoticeTable.getInstance().markAsRead(noticeId);
    }
}
