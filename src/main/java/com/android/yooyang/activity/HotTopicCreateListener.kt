/*
 * NameValueListener for the hot-topic screen: onSet builds a Topic from the id and name and opens
 * the create-card screen for result, while onClear moves the pager to page 0 and reloads the
 * social fragment's first page.
 */
package com.android.yooyang.activity

import android.support.v4.view.ViewPager
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.support.NameValueListener

class HotTopicCreateListener(private val activity: HotTopicActivity) : NameValueListener {

    override fun onSet(value: String?, name: String?) {
        val topic = Topic()
        // The value must be a decimal long; parseLong throws NumberFormatException otherwise,
        // including on null.
        topic.set_id(java.lang.Long.parseLong(value))
        topic.topicName = name
        activity.startActivityForResult(
                CreateCardActivity.startCreateCardActivity(activity, topic, 7), 0)
    }

    override fun onClear(value: String?, name: String?) {
        activity.findViewById<ViewPager>(R.id.vp_topics).currentItem = 0
        activity.mSocialFragment.getSocials4FirstPage(activity.refreshStart, activity.refreshEnd)
    }
}
