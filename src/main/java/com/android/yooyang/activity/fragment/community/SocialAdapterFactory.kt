/*
 * Each time it is invoked, builds a new pager adapter over the fragment's child fragment manager,
 * its page fragments and the shared titles.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.social.adapter.SocialFragmentAdapter

internal class SocialAdapterFactory(private val fragment: NewEssenceFragement) : () -> SocialFragmentAdapter {
    override fun invoke(): SocialFragmentAdapter {
        return SocialFragmentAdapter(fragment.childFragmentManager, fragment.fragments, NewEssenceFragement.titles)
    }
}
