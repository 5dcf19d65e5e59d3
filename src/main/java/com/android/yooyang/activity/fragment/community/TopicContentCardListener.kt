/*
 * Handles the topic content choice. On set, it opens the create-card screen for the fragment's
 * topic under the CREATE_POST request code. On clear, it shows the social list.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.activity.CreateCardActivity
import com.android.yooyang.support.NameValueListener

internal class TopicContentCardListener(private val fragment: CommunityTopicContentFragment) : NameValueListener {
    override fun onSet(name: String?, value: String?) {
        fragment.startActivityForResult(CreateCardActivity.startCreateCardActivity(fragment.context, fragment.topic, 8) , fragment.CREATE_POST)
    }

    override fun onClear(name: String?, value: String?) {
        fragment.showSocialFragment()
    }
}
