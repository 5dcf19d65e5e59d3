/*
 * Fragment factory that builds an OtherSocialListFragment from the constant 6 and the topic id as
 * text; a null topic passes "null".
 */
package com.android.yooyang.activity

import com.android.yooyang.social.fragment.OtherSocialListFragment

internal class HotTopicSocialFactory(private val activity: HotTopicActivity) : () -> OtherSocialListFragment {

    override fun invoke(): OtherSocialListFragment {
        return OtherSocialListFragment.newInstance(6, activity.topic?._id.toString())
    }
}
