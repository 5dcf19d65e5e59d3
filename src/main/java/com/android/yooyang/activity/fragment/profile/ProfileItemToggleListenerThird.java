/*
 * Passes the holder given at construction to the adapter's openNewTagPage, the same as the other
 * toggle listeners. The clicked view is ignored.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

class ProfileItemToggleListenerThird
    implements View.OnClickListener
{
	final ProfileInfoAdapter.ProfileInfoHolder itemHolder;

    /* 这个是Profileinfo_adapter 的本身 */
    final ProfileInfoAdapter profileFragment;

    ProfileItemToggleListenerThird(ProfileInfoAdapter profileinfoadapter, ProfileInfoAdapter.ProfileInfoHolder profileinfoholder)
    {
        super();
        profileFragment = profileinfoadapter; 
        itemHolder = profileinfoholder;// 选项触发的holder
    }

    @Override
    public void onClick(final View view)
    {
        profileFragment.openNewTagPage(itemHolder);
    }
}
