/*
 * Handles the topic-list upload result. Every outcome ends the refresh. A JSON success also
 * appends the parsed topics, prunes them with removeExtraTopics and adds each remaining name to
 * topicNames.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.PhotoUploader
import org.json.JSONObject

class TopicListCallback(private val fragment: CommunityTopicFragment) : PhotoUploader.ResultCallback {

    override fun onSuccess() {
        fragment.refreshEnd.invoke()
    }

    override fun onSuccess(`object`: JSONObject) {
        fragment.refreshEnd.invoke()
        fragment.topics.addAll(RequestBuilder.getInstance(null).parseTopicList(`object`, false))
        fragment.removeExtraTopics(fragment.topics)
        if (fragment.topics.size > 0) {
            for (i in 0 until fragment.topics.size) {
                fragment.topicNames.add(fragment.topics[i].topicName)
            }
        }
        // Pages and their listeners are built only after the topics and names are in place.
        fragment.initFragments()
        fragment.initListener()
    }

    override fun onFailure() {
        fragment.refreshEnd.invoke()
    }
}
