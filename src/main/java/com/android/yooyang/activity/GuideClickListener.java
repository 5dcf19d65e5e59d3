/*
 * Closes the profile guide popup, stores a per-user flag marking the guide as done, and opens the
 * user info editor.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.android.yooyang.util.UserSession;

class GuideClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;
    final PopupWindow window;

    GuideClickListener(ProfileAdvancedActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public void onClick(View view) {
        this.window.dismiss();
        // The key joins the session userId with "guide-4.7", so each account on the device keeps
        // its own flag. For example, userId 42 gives "42guide-4.7".
        this.activity.getSharedPreferences("young", 32768).edit().putBoolean(UserSession.getInstance(null).userId + "guide-4.7", true).apply();
        Intent intent = new Intent(this.activity, UserInfoEditActivity.class);
        this.activity.startActivity(intent);
    }
}
