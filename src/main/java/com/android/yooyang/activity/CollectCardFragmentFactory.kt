/*
 * Singleton factory that builds a new CollectCardFragment on each invoke call.
 */
package com.android.yooyang.activity

import com.android.yooyang.activity.fragment.profile.CollectCardFragment

internal object CollectCardFragmentFactory : Function0<CollectCardFragment> {
    override fun invoke() = CollectCardFragment()
}
