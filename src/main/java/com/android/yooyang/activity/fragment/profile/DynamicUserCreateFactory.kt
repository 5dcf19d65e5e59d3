/*
 * Supplies a new DynamicUserCreateFragment for the profile's userID, which is read from the
 * ProfileDTFragment when invoked, not when constructed.
 */
package com.android.yooyang.activity.fragment.profile

import com.android.yooyang.activity.fragment.community.DynamicUserCreateFragment

internal class DynamicUserCreateFactory(private val fragment: ProfileDTFragment) : Function0<DynamicUserCreateFragment> {
    override fun invoke(): DynamicUserCreateFragment {
        return DynamicUserCreateFragment.newInstance(fragment.userID)
    }
}
