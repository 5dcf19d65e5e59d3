/*
 * Dialog button handler that passes the captured flag, position and user id, with the adapter's
 * context, to the adapter callback's onDelete; the pressed button index is not read.
 */
package com.android.yooyang.adapter.card;

import android.content.DialogInterface;

class DeleteDialogListener implements DialogInterface.OnClickListener {
    final CardAdapter outer;
    final boolean what;
    final int position;
    final String userId;

    DeleteDialogListener(CardAdapter outer, boolean what, int position, String userId) {
        this.outer = outer;
        this.what = what;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.callback.onDelete(outer.context, what, position, userId);
    }
}
