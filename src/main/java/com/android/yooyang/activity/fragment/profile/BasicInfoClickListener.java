/*
 * Opens the user-info editor from the adapter's basic-info entry, then passes the basic_info label
 * to the adapter's postOnUiThread.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.UserInfoEditActivity;

class BasicInfoClickListener implements View.OnClickListener {

    final ProfileInfoAdapter host;

    BasicInfoClickListener(ProfileInfoAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Request code 2 keeps this result apart from the sign editor's code 1. The cast needs
        // host.context to be an Activity.
        Intent intent = new Intent(host.context, UserInfoEditActivity.class);
        ((Activity) host.context).startActivityForResult(intent, 2);
        host.postOnUiThread((String) host.context.getResources().getText(R.string.basic_info));
    }
}
