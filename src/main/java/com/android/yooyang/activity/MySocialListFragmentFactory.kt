/*
 * Builds a MySocialListFragment for the current session's user id, which is read from UserSession
 * on each call, with the fixed value 3.
 */
package com.android.yooyang.activity

import com.android.yooyang.social.fragment.MySocialListFragment
import com.android.yooyang.util.UserSession

internal class MySocialListFragmentFactory(private val activity: DynmicAdvancedActivity) : Function0<MySocialListFragment> {
    override fun invoke(): MySocialListFragment {
        val userId: String = UserSession.getInstance(activity).userId
        return MySocialListFragment.newInstance(userId, 3);
    }
}
