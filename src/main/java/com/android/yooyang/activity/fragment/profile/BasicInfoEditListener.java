/*
 * Opens UserInfoEditActivity for a result with request code 2 from the adapter's context, then
 * calls postOnUiThread with the basic-info label string.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.UserInfoEditActivity;

class BasicInfoEditListener implements android.view.View.OnClickListener
{

	@Override
	public void onClick(final View view)
	{
		// The adapter's context must be an Activity, since it is cast to start the activity for a
		// result.
		Intent intent = new Intent(profileFragment.context, UserInfoEditActivity.class);
		((Activity)profileFragment.context).startActivityForResult(intent, 2);
		profileFragment.postOnUiThread((String)profileFragment.context.getResources().getText(R.string.basic_info));
	}

	final ProfileInfoAdapter profileFragment;

	BasicInfoEditListener(ProfileInfoAdapter profileinfoadapter)
	{
		profileFragment = profileinfoadapter;
	}
}
