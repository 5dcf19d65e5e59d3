/*
 * Receives one page of the user's topics from the server and applies it to TopicListFragment's
 * shared topics list, adapter and empty-state view. Every callback ends in clossProgress, so the
 * spinner and pull-to-refresh stop even when result is non-zero and the list is left untouched.
 */
package com.android.yooyang.activity.fragment.profile

import android.view.View

import com.android.yooyang.data.MyTopicDataInfo

import rx.Subscriber

class TopicDataSubscriber(private val fragment: TopicListFragment, private val offset: Int) : Subscriber<MyTopicDataInfo>() {

    override fun onError(e: Throwable) {
        e.printStackTrace()
        fragment.clossProgress()
    }

    override fun onCompleted() {
        fragment.clossProgress()
    }

    override fun onNext(topicDataInfo: MyTopicDataInfo) {
        if (topicDataInfo.result == 0) {
            val topicList = topicDataInfo.data
            if (topicList.isNotEmpty()) {
                if (topicDataInfo.isShowTitleRedIcon == 1) {
                    fragment.redIconListener.onRedIconChanged(View.VISIBLE)
                } else {
                    fragment.redIconListener.onRedIconChanged(View.GONE)
                }
            }
            // Offset 0 means a fresh first page, so it replaces the list; any other offset
            // appends, e.g. offset 50 adds the next page after the first 50 items.
            if (offset == 0) {
                fragment.topics.clear()
            }
            fragment.topics.addAll(topicDataInfo.data)
            fragment.topicListAdapter.notifyDataSetChanged()

            if (fragment.topics.isEmpty()) {
                // 没有数据的时候显示空数据提示
                fragment.setLastData(true)
                fragment.ll_null_layout?.visibility = View.VISIBLE
            } else {
                fragment.ll_null_layout?.visibility = View.GONE
            }
        }
        fragment.clossProgress()
    }
}
