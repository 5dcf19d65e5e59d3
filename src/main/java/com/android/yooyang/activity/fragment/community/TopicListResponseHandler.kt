/*
 * Turns the topic-list HTTP reply into new topics for TopicFragment. A JSONObject body has its
 * topics appended and the adapter notified. A body of any other type, a thrown exception or a
 * request failure only closes the progress.
 */
package com.android.yooyang.activity.fragment.community

import android.content.Context
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder
import org.json.JSONObject

class TopicListResponseHandler(private val fragment: TopicFragment, context: Context) :
    HttpResponseHandler(context) {

    override fun onSuccess(content: String) {
        try {
            val obj = RequestBuilder.getInstance(fragment.activity).parseResponse(content!!)
            if (obj !is JSONObject) {
                fragment.clossProgress()
                return
            }

            val topicList = RequestBuilder.getInstance(null).parseTopicLists(obj)
            // An empty page marks isLastData but still goes on to notify the adapter and close the
            // progress below.
            if (topicList.isEmpty()) {
                fragment.isLastData = true
            }
            fragment.topics.addAll(topicList)
            fragment.topicListAdapter!!.notifyDataSetChanged()
            fragment.clossProgress()
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.clossProgress()
        }
    }

    override fun onFailure(throwable: Throwable, error: String) {
        super.onFailure(throwable, error)
        fragment.clossProgress()
    }
}
