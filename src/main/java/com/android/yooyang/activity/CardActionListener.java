/*
 * Forwards the actions picked in a comment's action popup to the card detail activity. Each
 * listener is bound to the list position of the comment it was made for.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.CommentActionPopup;

class CardActionListener implements CommentActionPopup.OnItemActionPickListner {



    final CardInfoSupportEmojiActivity activity;
    final int position;

    CardActionListener(CardInfoSupportEmojiActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDelete(String id) {
        // The stored position travels with the id, so the activity knows which list row the delete
        // belongs to.
        activity.setCardActionDelete(true, position, id);
    }

    @Override
    public void onRely(String id, String name, String content) {
        activity.setRely(id, name, content);
    }

    @Override
    public void onRely4Anynonmous(String id, String name, String content, String anyMousunID) {
        activity.setRely4Anynonmous(id, name, content, anyMousunID);
    }

    @Override
    public void onClip(String content) {
        // Copy is handled here through the shared clipboard helper instead of the activity.
        CommonUtil.copyToClipboard(content, activity);
    }

    @Override
    public void onReport(String contentKey) {
        activity.showReport(activity, contentKey, true);
    }
}
