/*
 * Handles a tap on a card popup menu button by dispatching on the view id to the card screen's
 * delete, report, visibility or share-permission action, and then dismisses the popup.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.view.CardInfoPopupWindow;

class CardInfoPopupClickListener implements View.OnClickListener {
    final CardInfoSupportEmojiActivity activity;
    final CardInfoPopupWindow popupWindow;

    CardInfoPopupClickListener(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity, CardInfoPopupWindow cardInfoPopupWindow) {
        this.activity = cardInfoSupportEmojiActivity;
        this.popupWindow = cardInfoPopupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cardinfo_delete:
                this.activity.showDeleteOrNot(this.activity);
                break;
            case R.id.btn_cardinfo_report:
                // The activity is passed as the context, with null and false as the remaining
                // report arguments.
                this.activity.showReport(this.activity, null, false);
                break;
            case R.id.btn_cardinfo_visibile:
                // When isVisibile is set, changedCardVisible runs at once; otherwise
                // showCardVisible is called with the activity.
                if (this.activity.isVisibile) {
                    this.activity.changedCardVisible();
                } else {
                    this.activity.showCardVisible(this.activity);
                }
                break;
            case R.id.btn_cardinfo_shareauth:
                this.activity.setShareAuth();
                break;
        }
        // An id outside the four cases skips the switch and only dismisses the popup.
        this.popupWindow.dismiss();
    }
}
