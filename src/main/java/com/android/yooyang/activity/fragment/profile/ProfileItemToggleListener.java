/*
 * Asks the profile adapter to open the new-tag page for the holder this listener was created with.
 * The holder is fixed at construction.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

class ProfileItemToggleListener implements View.OnClickListener
{

    @Override
    public void onClick(final View view)
    {
        profileFragment.openNewTagPage(itemHolder);
    }

    final ProfileInfoAdapter.ProfileInfoHolder itemHolder;
    final ProfileInfoAdapter profileFragment;

    ProfileItemToggleListener(ProfileInfoAdapter profileinfoadapter, ProfileInfoAdapter.ProfileInfoHolder profileinfoholder)
    {
        profileFragment = profileinfoadapter;
        itemHolder = profileinfoholder;
    }
}
