/*
 * Handles a topic content choice and ignores both name and value. On set, it builds the post list
 * and then shows it. On clear, it opens social-card creation for the topic and awaits a
 * CREATE_SOCIAL result.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.social.activity.CreateSocialCardActivity
import com.android.yooyang.support.NameValueListener

internal class TopicContentSocialListener(private val fragment: CommunityTopicContentFragment) : NameValueListener {
    override fun onSet(name: String?, value: String?) {
        // The post fragment is created before showPostFragment runs.
        fragment.createPostFragment()
        fragment.showPostFragment()
    }

    override fun onClear(name: String?, value: String?) {
        fragment.startActivityForResult(CreateSocialCardActivity.startCreateSocialCardActivity(fragment.context!!, fragment.topic, CreateSocialCardActivity.REQUEST_FROM_COMMUNITY_TOPIC), fragment.CREATE_SOCIAL)
    }
}
