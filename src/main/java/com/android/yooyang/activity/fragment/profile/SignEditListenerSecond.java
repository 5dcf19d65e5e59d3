/*
 * Opens SignEditActivity for a result with request code 1 and the holder's signature, the same as
 * SignEditListener, then calls postOnUiThread with the emotion label.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.SignEditActivity;

class SignEditListenerSecond
    implements android.view.View.OnClickListener
{
	final ProfileInfoAdapter.ProfileInfoHolder itemHolder;

    final ProfileInfoAdapter profileFragment;

    SignEditListenerSecond(ProfileInfoAdapter profileinfoadapter, ProfileInfoAdapter.ProfileInfoHolder profileinfoholder)
    {
        profileFragment = profileinfoadapter;
        itemHolder = profileinfoholder;
    }

    @Override
    public void onClick(final View view)
    {
        // The context must be an Activity, since it is cast for startActivityForResult. The sign
        // extra is the trimmed text of emotionContent.
        Intent intent = new Intent(profileFragment.context, SignEditActivity.class);
        intent.putExtra("sign", itemHolder.emotionContent.getText().toString().trim());
        ((Activity)profileFragment.context).startActivityForResult(intent, 1);
        profileFragment.postOnUiThread((String)profileFragment.context.getResources().getText(R.string.emotion));
    }
}
