/*
 * Opens SignEditActivity for the profile's signature row, seeded with the text now shown, then
 * passes the emotion label to the adapter's postOnUiThread.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.SignEditActivity;

class SignEditClickListener implements View.OnClickListener {

    final ProfileInfoAdapter host;
    final ProfileInfoAdapter.ProfileInfoHolder item;

    SignEditClickListener(ProfileInfoAdapter host,
                          ProfileInfoAdapter.ProfileInfoHolder item) {
        this.host = host;
        this.item = item;
    }

    @Override public void onClick(View view) {

        // The text is trimmed before it goes into the "sign" extra. Request code 1 keeps this
        // result apart from the basic-info editor's code 2, and the cast needs an Activity
        // context.
        Intent intent = new Intent(host.context, SignEditActivity.class);
        intent.putExtra("sign", item.emotionContent.getText().toString().trim()); // 用于编辑页面回显数据
        ((Activity) host.context).startActivityForResult(intent, 1);
        host.postOnUiThread((String) host.context.getResources().getText(R.string.emotion));
    }
}
