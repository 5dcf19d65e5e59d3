/*
 * Handles a button on the token error screen by starting MainActivity with fixed intent flags and
 * then finishing the error screen, so it does not stay behind the new activity.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TokenErrorLoginListener implements DialogInterface.OnClickListener {
    final TokenErrorDialog dialog;

    TokenErrorLoginListener(TokenErrorDialog tokenErrorDialog) {
        this.dialog = tokenErrorDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The error screen is the context for the intent, and finish is called only after
        // startActivity, so the launch is issued before the screen closes.
        Intent intent = new Intent(this.dialog, MainActivity.class);
        intent.setFlags(268468224);
        this.dialog.startActivity(intent);
        this.dialog.finish();
    }
}
