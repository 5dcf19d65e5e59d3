/*
 * Renders one discovery category per row: a header with a title and icon, above a horizontal
 * ChildRecyclerView of live cards. The cards are bound through a nested MultiTypeAdapter using
 * LiveFindCardViewProvider. The provider remembers which adapter positions it has bound, so a
 * holder returning to its own position skips rebinding. clearCache has to be called when the data
 * changes, or rows keep their old content. startPosition marks the row that drops its top margin
 * and separator, and isAnchor is passed on to the "more" button's listener.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveFindBean
import com.android.yooyang.lvb.model.LiveInfoList
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.ChildRecyclerView
import com.android.yooyang.view.LiveFindTypeItemDecoration
import me.drakeet.multitype.ItemViewProvider
import me.drakeet.multitype.MultiTypeAdapter
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class LiveFindViewProvider(private val startPosition: Int, private val isAnchor: Boolean)
        : ItemViewProvider<LiveFindBean.AllTypeLiveInfo, LiveFindViewProvider.ViewHolder>() {

    /**
     * Holds the adapter positions that have been bound at least once. Entries are removed only by
     * clearCache.
     */
    private val cacheItem = SparseBooleanArray()

    override fun onBindViewHolder(
            holder: ViewHolder,
            t: LiveFindBean.AllTypeLiveInfo
    ) {
        // Skips only when the position was bound before and this holder is the one bound to it.
        // Example: holder A bound at 3 comes back to 3 and returns early. Holder B, last bound at
        // 7 and reused at 3, fails the boundPosition check and rebinds.
        if (cacheItem[holder.adapterPosition] && holder.boundPosition == holder.adapterPosition) return
        cacheItem.put(holder.adapterPosition, true)
        // Set before bind so the next call can compare it with adapterPosition.
        holder.boundPosition = holder.adapterPosition
        holder.bind(t,holder.adapterPosition,startPosition,isAnchor)

    }

    /**
     * Forgets all bound positions, so every row's next onBindViewHolder runs a full bind, even for
     * holders that have not moved.
     */
    fun clearCache() {
        cacheItem.clear()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_live_find, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Starts as NO_POSITION, so a fresh holder fails the skip check at any real position.
         */
        var boundPosition = RecyclerView.NO_POSITION

        /**
         * Added once per holder here rather than in bind, since each addItemDecoration call adds
         * another decoration to the same RecyclerView.
         */
        init {
            (view.findViewById(R.id.rl_card) as ChildRecyclerView).addItemDecoration(LiveFindTypeItemDecoration(1, CommonUtil.dip2px(view.context, 2)))
        }

        fun bind(item: LiveFindBean.AllTypeLiveInfo, position: Int, startPosition: Int, isAnchor: Boolean) {
            val llHeader = view.findViewById(R.id.ll_header) as LinearLayout
            val lp = llHeader.layoutParams as LinearLayout.LayoutParams
            // The row at startPosition gets a zero top margin and hides the separator; every other
            // row gets an 18dp margin and shows it.
            if (position == startPosition) {
                lp.topMargin = 0
                (view.findViewById(R.id.view_item_decoration) as View).visibility = View.GONE
            } else {
                lp.topMargin = CommonUtil.dip2px(view.context, 18)
                (view.findViewById(R.id.view_item_decoration) as View).visibility = View.VISIBLE
            }
            val tvTitle = view.findViewById(R.id.iv_item_title) as TextView
            tvTitle.text = item.queryTitle
            // The icon is loaded only when queryIconMD5 is non-empty.
            if (!TextUtils.isEmpty(item.queryIconMD5)) {
                ImageUtil.getInstance(view.context)!!
                        .imageLoader.displayImage(CommonUtil.getIconUrl(item.queryIconMD5), view.findViewById(R.id.iv_item_icon) as ImageView,
                        ImageUtil.getInstance(view.context)!!.avatarOptions)
            }

            // A full bind creates a new adapter and layout manager each time. The early return in
            // onBindViewHolder avoids repeating this when the same holder comes back to its
            // position.
            val adapter = MultiTypeAdapter(item.liveInfoList)
            adapter.applyGlobalMultiTypePool()
            adapter.register(LiveInfoList::class.java, LiveFindCardViewProvider())
            (view.findViewById(R.id.rl_card) as ChildRecyclerView).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            (view.findViewById(R.id.rl_card) as ChildRecyclerView).adapter = adapter
            // 1: horizontal over-scroll
            OverScrollDecoratorHelper.setUpOverScroll(view.findViewById(R.id.rl_card) as ChildRecyclerView, 1)
            (view.findViewById(R.id.tv_more) as TextView).setOnClickListener(
                    LiveFindMoreClickListener(item,this,position,startPosition,item,isAnchor))
        }
    }
}
