/*
 * Calls the adapter's openNewTagPage with the holder captured at construction, the same as
 * ProfileItemToggleListener, whatever view was clicked.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

class ProfileItemToggleListenerSecond
    implements View.OnClickListener
{
	final ProfileInfoAdapter.ProfileInfoHolder itemHolder;

    /* adapter 对象 */
    final ProfileInfoAdapter profileFragment;

    ProfileItemToggleListenerSecond(ProfileInfoAdapter profileinfoadapter, ProfileInfoAdapter.ProfileInfoHolder profileinfoholder)
    {
        profileFragment = profileinfoadapter;
        itemHolder = profileinfoholder;
    }

    @Override
    public void onClick(final View view)
    {
        profileFragment.openNewTagPage(itemHolder);
    }
}
