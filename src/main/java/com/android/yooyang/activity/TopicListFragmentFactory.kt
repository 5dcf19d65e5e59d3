/*
 * Singleton factory that returns whatever TopicListFragment.newInstance gives on each invoke.
 */
package com.android.yooyang.activity

import com.android.yooyang.activity.fragment.profile.TopicListFragment

internal object TopicListFragmentFactory : Function0<TopicListFragment> {
    override fun invoke() = TopicListFragment.newInstance()
}
