/*
 * A single shared listener that ignores swipe item state changes, for places where a listener is
 * required but nothing should happen.
 */
package com.android.yooyang.activity.fragment.profile

import android.support.v7.widget.RecyclerView

import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener

object NoOpSwipeListener : OnItemStateChangedListener {
    override fun onSelectedChanged(holder: RecyclerView.ViewHolder, position: Int) {
        //不需要具体的实现
    }
}
