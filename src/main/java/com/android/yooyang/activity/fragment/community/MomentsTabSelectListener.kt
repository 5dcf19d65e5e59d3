/*
 * Tab selection callback: position 0 shows the attention card fragment, and any other position
 * shows the social list fragment.
 */
package com.android.yooyang.activity.fragment.community

internal class MomentsTabSelectListener(private val fragment: MomentsFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position == 0) {
            fragment.showAttentionCardFragment()
        } else {
            fragment.showSocialListFragment()
        }
    }

}
