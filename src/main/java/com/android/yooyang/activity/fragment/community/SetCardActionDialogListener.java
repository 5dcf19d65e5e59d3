/*
 * Dialog button handler that forwards a stored enable flag and posted id to the fragment's
 * setCardAction when clicked, whichever button index is passed.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

class SetCardActionDialogListener implements DialogInterface.OnClickListener{

    final AbsDynamicFragment fragment;
    final boolean enable;
    final String postedId;

    SetCardActionDialogListener(AbsDynamicFragment fragment, boolean enable, String postedId) {
        this.fragment = fragment;
        this.enable = enable;
        this.postedId = postedId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setCardAction(enable, postedId);
    }
}
