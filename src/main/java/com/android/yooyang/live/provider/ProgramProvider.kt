/*
 * Renders one live-menu section as a row in a multitype list: a header icon and title, a
 * horizontally scrolling child list of program cards, and a "more" link that opens the full list
 * for that menu type. ProgramProvider inflates the row and hands each LiveMenusBean to its
 * ViewHolder. The ViewHolder rebuilds the nested adapter on every bind, so the cards always match
 * the bound bean's menuInfos.
 */
package com.android.yooyang.live.provider

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.live.model.GetNewProgramListInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.ChildRecyclerView
import com.android.yooyang.view.LiveFindTypeItemDecoration
import com.android.yooyang.lvb.list.LiveFindTypeListActivity

import me.drakeet.multitype.ItemViewProvider
import me.drakeet.multitype.MultiTypeAdapter
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class ProgramProvider : ItemViewProvider<GetNewProgramListInfo.LiveMenusBean, ProgramProvider.ViewHolder>() {

    private val cacheItem: SparseBooleanArray = SparseBooleanArray()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_talent_provider, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, g: GetNewProgramListInfo.LiveMenusBean) {
        holder.onBindView(g)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Captured once from the inflated layout before any bind, so a recycled holder that showed
         * the talent icon can be reset to the layout's original drawable.
         */
        private val defaultIcon = view.findViewById<ImageView>(R.id.iv_item_icon).drawable

        init {
            // Added in init rather than in onBindView so a recycled holder does not stack one more
            // decoration on each bind; the spacing is 20 dp converted to pixels.
            view.findViewById<ChildRecyclerView>(R.id.rl_card).addItemDecoration(LiveFindTypeItemDecoration(1, CommonUtil.dpToPx(view.context, 20)))
        }

        fun onBindView(item: GetNewProgramListInfo.LiveMenusBean) {
            // Only liveMenuType 2 swaps in the talent icon; other types get the layout's icon.
            if (item.liveMenuType == 2) {
                view.findViewById<ImageView>(R.id.iv_item_icon).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_talent_new))
            } else {
                view.findViewById<ImageView>(R.id.iv_item_icon).setImageDrawable(defaultIcon)
            }
            view.findViewById<TextView>(R.id.iv_item_title).text = item.liveMenuDesc
            // A fresh adapter is built for each bind over this bean's menuInfos, replacing
            // whatever the recycled holder's child list showed before.
            val adapter = MultiTypeAdapter(item.menuInfos)
            adapter.applyGlobalMultiTypePool()
            // Card entries of class MenuInfosBeanX are drawn by ProgramCardProvider.
            adapter.register(GetNewProgramListInfo.LiveMenusBean.MenuInfosBeanX::class.java, ProgramCardProvider())
            view.findViewById<ChildRecyclerView>(R.id.rl_card).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<ChildRecyclerView>(R.id.rl_card).adapter = adapter
            OverScrollDecoratorHelper.setUpOverScroll(view.findViewById<ChildRecyclerView>(R.id.rl_card), 1)
            view.findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the full list for this section, passing its menu type, its title and
                    // true.
                    view.context.startActivity(LiveFindTypeListActivity.getLaunchIntent(view.context, item.liveMenuType, item.liveMenuDesc, true))
                }

            })
        }

    }

    /**
     * Empties cacheItem; the view holders keep no reference to it, so already bound rows are
     * unaffected.
     */
    fun clearCache() {
        cacheItem.clear()
    }
}
