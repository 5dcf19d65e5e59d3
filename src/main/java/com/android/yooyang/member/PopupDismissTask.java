/*
 * Runnable that closes a MemberPopupWindow when run; dismissAfter posts it with a delay.
 */
package com.android.yooyang.member;

class PopupDismissTask implements Runnable {

    final MemberPopupWindow popup;

    PopupDismissTask(MemberPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.popupWindow.dismiss();
    }
}
