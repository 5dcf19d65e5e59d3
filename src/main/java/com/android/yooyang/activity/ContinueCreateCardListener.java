/*
 * DeleteListener for ContinueCreateCardActivity. A delete by position only calls the activity's
 * isSubmit, and the other two callbacks do nothing.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.support.DeleteListener;

class ContinueCreateCardListener implements DeleteListener {
    final ContinueCreateCardActivity activity;

    ContinueCreateCardListener(ContinueCreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        // The position argument is ignored.
        activity.isSubmit();
    }

    @Override
    public void onDelete(Context ctx, boolean isPostedCard, int postedId, String userName) {

    }

    @Override
    public void onRely(int position, String postedId, String userId, String userPid, boolean isSlefCard) {

    }
}
