/*
 * Opens SignEditActivity for a result with request code 1, seeded with the holder's current
 * signature text. It then passes the emotion label string to the adapter's postOnUiThread.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.SignEditActivity;

class SignEditListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(final View view)
    {
        Intent intent = new Intent(profileFragment.context, SignEditActivity.class);
        // The text is trimmed before it is sent as the sign extra, so an all-space signature
        // arrives empty.
        intent.putExtra("sign", itemHolder.emotionContent.getText().toString().trim());
        ((Activity)profileFragment.context).startActivityForResult(intent, 1);
        profileFragment.postOnUiThread((String)profileFragment.context.getResources().getText(R.string.emotion));
    }

    final ProfileInfoAdapter.ProfileInfoHolder itemHolder;
    final ProfileInfoAdapter profileFragment;

    SignEditListener(ProfileInfoAdapter profileinfoadapter, ProfileInfoAdapter.ProfileInfoHolder profileinfoholder)
    {
        profileFragment = profileinfoadapter;
        itemHolder = profileinfoholder;
    }
}
