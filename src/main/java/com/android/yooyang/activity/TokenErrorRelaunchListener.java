/*
 * Restarts the app's main flow from the token error screen: it launches MainActivity with fixed
 * intent flags and then finishes the error screen.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TokenErrorRelaunchListener implements DialogInterface.OnClickListener {
    final TokenErrorDialog dialog;

    TokenErrorRelaunchListener(TokenErrorDialog tokenErrorDialog) {
        this.dialog = tokenErrorDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored; the error screen builds the intent itself and closes only
        // after startActivity has been called.
        Intent intent = new Intent(this.dialog, MainActivity.class);
        intent.setFlags(268468224);
        this.dialog.startActivity(intent);
        this.dialog.finish();
    }
}
