/*
 * NameValueListener with the roles reversed from the create listener: onSet moves the pager to
 * page 1 and reloads the post fragment, while onClear builds a Topic and opens the social card
 * creator for result with request code 1.
 */
package com.android.yooyang.activity

import android.support.v4.view.ViewPager
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.social.activity.CreateSocialCardActivity
import com.android.yooyang.support.NameValueListener

class HotTopicTopicListener(private val activity: HotTopicActivity) : NameValueListener {

    override fun onSet(value: String?, name: String?) {
        activity.findViewById<ViewPager>(R.id.vp_topics).currentItem = 1
        activity.mPostFragment.reflashData()
    }

    override fun onClear(value: String?, name: String?) {
        val topic = Topic()
        // The value must be a decimal long; parseLong throws NumberFormatException otherwise,
        // including on null.
        topic.set_id(java.lang.Long.parseLong(value))
        topic.topicName = name
        activity.startActivityForResult(
                CreateSocialCardActivity.startCreateSocialCardActivity(activity,
                        topic, CreateSocialCardActivity.REQUEST_FROM_TOPIC_LIST), 1)
    }

}
