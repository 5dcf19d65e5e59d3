/*
 * A social list fragment that, once its view exists, requests the first page of posts and reports
 * the first visible row to an optional ScrollCallback whenever the list's scroll state changes.
 * The factory methods pass the list type, and optionally a topic id, through the arguments bundle.
 * The other public methods work on the recycler view or its header row, so they need the view to
 * exist.
 */
package com.android.yooyang.social.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.android.yooyang.R
import com.android.yooyang.social.adapter.HotTopicHeadProvider
import com.android.yooyang.support.ScrollCallback

/**
 * Description: 显示给外部的社交界面
 */
class OtherSocialListFragment : BaseSocialListFragment() {

    private fun initTopicEmptyStates() {
    }

    fun findFirstVisibleItemPosition(): Int{
        // Valid only while the fragment's view exists and recycler_view uses a
        // LinearLayoutManager; otherwise the !! or the cast throws.
        var lm:LinearLayoutManager  = view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager
        return lm.findFirstVisibleItemPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSocials4FirstPage({ }, { })
        initTopicEmptyStates()
        // The listener is attached on each view creation. On every state change (dragging,
        // settling, idle) it reads the first visible position and hands it to onScrollListener,
        // and it reports nothing while no listener is set.
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                var lm:LinearLayoutManager  = this@OtherSocialListFragment.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager
                onScrollListener?.onScrollCallBack(lm.findFirstVisibleItemPosition())
            }

        })
    }

    companion object {

        fun newInstance(type: Int): OtherSocialListFragment {
            var args = Bundle()
            args.putInt("type", type)
            var fragment = OtherSocialListFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(type: Int, topicId: String): OtherSocialListFragment {
            var args = Bundle()
            args.putInt("type", type)
            args.putString("topicId", topicId)
            var fragment = OtherSocialListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * 刷新是否收藏的状态
     */
    fun refreshCollection(isCollect: Int) {
        val adapter = mAdapter ?: return
        // The itemCount check guards the mList[0] read. Only a HotTopicHeadProvider at index 0 is
        // updated: refreshCollection(1) sets its isCollect to 1 and rebinds row 0 alone. With any
        // other first item nothing changes.
        if (adapter.itemCount > 0 && mList[0] is HotTopicHeadProvider) {
            var head = mList[0] as HotTopicHeadProvider
            head.isCollect = isCollect
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * 滚博到头部
     */
    fun scroll2Top() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
    }

    fun setScrollListener(onScrollListener: ScrollCallback) {
        this.onScrollListener = onScrollListener
    }

    /**
     * Null until setScrollListener is called.
     */
    private var onScrollListener: ScrollCallback? = null




}
