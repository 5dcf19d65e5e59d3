/*
 * Applies a push-control response to the settings screen. A missing or non-zero result shows the
 * reason as a short toast and stops. Otherwise the returned list replaces the activity's items,
 * and the adapter, if present, is notified.
 */
package com.android.yooyang.activity

import android.support.v7.widget.RecyclerView
import com.android.yooyang.response.GetPushControlResponse
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

internal class PushControlAction( var activity:RecommendPushSettingActivity) :Action1<GetPushControlResponse>

{

    override fun call(t: GetPushControlResponse) {
        if (null == t.result || t.result != 0) {
            ToastUtils2.showShort(t.reason)
            return
        }

        // A null list leaves the current items untouched; items must already be non-null, as the
        // !! calls throw otherwise.
        if (null != t.PushControlList) {
            activity.items!!.clear()
            activity.items!!.addAll(t.PushControlList)
            if (null != activity.adapter) {
                activity.adapter!!.notifyDataSetChanged()
            }
        }
    }
}
