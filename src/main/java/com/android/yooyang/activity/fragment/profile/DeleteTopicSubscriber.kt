/*
 * Applies a topic delete reply to one row of TopicListFragment's list, or toasts the server's
 * reason when the result is not zero.
 */
package com.android.yooyang.activity.fragment.profile

import android.text.TextUtils

import com.android.yooyang.data.BaseDataInfo
import com.android.yooyang.util.DialogUtil

import java.util.ArrayList

import rx.Subscriber

class DeleteTopicSubscriber(
    private val fragment: TopicListFragment,
    private val list: ArrayList<*>,
    private val index: Int
) : Subscriber<BaseDataInfo>() {

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(t: BaseDataInfo) {
        if (t.result == 0) {
            // The row is removed before the adapter is notified so the adapter sees the smaller
            // size. If one row was left, the list empties and reflashData reloads it.
            list.removeAt(index)
            fragment.topicListAdapter.notifyItemRemoved(index)
            if (list.size == 0) {
                fragment.reflashData()
            }
        } else if (!TextUtils.isEmpty(t.reason)) {
            DialogUtil.showShortToast(fragment.context, t.reason)
        }
    }

    override fun onCompleted() {

    }

}
