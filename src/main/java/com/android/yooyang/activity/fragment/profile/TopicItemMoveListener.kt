/*
 * Keeps the fragment's topics list in step with drag reordering in the swipe list, and hands swipe
 * dismissals to the fragment's server-side delete.
 */
package com.android.yooyang.activity.fragment.profile

import android.support.v7.widget.RecyclerView

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener

import java.util.Collections

class TopicItemMoveListener(private val fragment: TopicListFragment) : OnItemMoveListener {


    override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
        val fromPo = srcHolder.adapterPosition
        val toPos = targetHolder.adapterPosition
        // Swapping the shared list before notifyItemMoved keeps the adapter, which wraps that
        // list, showing rows in their new order.
        Collections.swap(fragment.topics, fromPo, toPos)
        fragment.topicListAdapter.notifyItemMoved(fromPo, toPos)
        return true
    }

    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
        val position = srcHolder.adapterPosition
        fragment.removeAtByPosition(fragment.topics, position)
    }
}
