/*
 * Fragment factory that builds a TopicCardFragment for HotTopicActivity's topic, tagged with the
 * topic-list statistics string. Precondition: topic must be set with a numeric _id, since a null
 * topic becomes "null" and parseLong throws.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.TopicCardFragment

internal class HotTopicCardFactory(private val activity: HotTopicActivity) : () -> TopicCardFragment {

    override fun invoke(): TopicCardFragment {
        return TopicCardFragment
                .newInstance(java.lang.Long.parseLong(activity.topic?._id.toString()),
                        activity.getString(R.string.statistics_cardinfo_from_topiclist))
    }
}
