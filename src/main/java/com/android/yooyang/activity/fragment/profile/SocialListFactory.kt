/*
 * Builds the social list fragment for the profile's userID. A fragment type of 1 maps to showType
 * 2, and every other type maps to 1.
 */
package com.android.yooyang.activity.fragment.profile

import com.android.yooyang.social.fragment.MySocialListFragment

internal class SocialListFactory(private val fragment: ProfileDTFragment) : Function0<MySocialListFragment> {
    override fun invoke(): MySocialListFragment {
        val showType = if (fragment.type == 1) {
            2
        } else {
            1
        }
        return MySocialListFragment.newInstance(fragment.userID, showType)
    }
}
