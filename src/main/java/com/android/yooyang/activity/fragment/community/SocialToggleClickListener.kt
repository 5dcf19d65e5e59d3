/*
 * Each click toggles the fragments: a hidden social list is shown, otherwise the attention card
 * fragment is shown; mSocialListFragment must be set.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class SocialToggleClickListener(private val fragment: MomentsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (fragment.mSocialListFragment!!.isHidden) {
            fragment.showSocialListFragment()
        } else {
            fragment.showAttentionCardFragment()
        }
    }

}
