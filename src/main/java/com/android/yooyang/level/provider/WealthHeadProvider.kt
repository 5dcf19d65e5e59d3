/*
 * Builds the head of the wealth level page from one UserLevelInfo: the user's head image, a level
 * label with its small icon, and a row of text tabs built anew from info.data on every bind. The
 * index of the last tapped tab is kept in selectedPosition and passed to mOnItemClickListener. The
 * tab colours are only set while binding, so a tap changes the marked tab the next time the item
 * is bound.
 */
package com.android.yooyang.level.provider

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.level.model.UserLevelInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import me.drakeet.multitype.ItemViewProvider

/**
 * Head of the wealth level page: the user's head and level, and a row with one tab per level
 * whose privileges the page can list. A tap on a tab hands its index to the listener; the tapped
 * tab is kept marked.
 */
class WealthHeadProvider(val mOnItemClickListener: WealthHeadProvider.OnItemClickListener) : ItemViewProvider<UserLevelInfo, WealthHeadProvider.ViewHolder>() {

    /**
     * Index of the tab drawn in the marked colour; it starts at the first tab and is shared by
     * every item this provider binds.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_wealth_head, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, info: UserLevelInfo) {
        val view = holder.itemView
        // Without a head MD5 no image is loaded, so the image view keeps whatever it showed
        // before.
        if (!info.uHeadPortraitMD5.isNullOrEmpty()) {
            ImageUtil.getInstance(view.context).imageLoader.displayImage(CommonUtil.getHeadImageUrl(info.uHeadPortraitMD5),
                    view.findViewById<ImageView>(R.id.iv_wealth_head), ImageUtil.resourceOptions(R.drawable.default_loading))
        }
        val levelView = view.findViewById<TextView>(R.id.tv_wealth_level)
        levelView.text = "Lv." + info.uLevel
        levelView.setCompoundDrawablesWithIntrinsicBounds(UserLevelHelper.getUserLevelSmallIcon(info.uLevel), null, null, null)
        val tabs = view.findViewById<LinearLayout>(R.id.ll_wealth_levels)
        // The item view can be bound again, so old tabs are cleared first; otherwise each bind
        // would add another full row of tabs.
        tabs.removeAllViews()
        // Ten density-independent pixels in pixels: at density 3 this is 30 px across and 15 px
        // top and bottom.
        val pad = (view.resources.displayMetrics.density * 10).toInt()
        // A null data list leaves the row empty.
        info.data?.forEachIndexed { index, data ->
            val tab = TextView(view.context)
            // A tab without a title falls back to its level number, e.g. level 3 reads "Lv.3".
            tab.text = if (data.title.isNullOrEmpty()) "Lv." + data.level else data.title
            tab.gravity = Gravity.CENTER
            tab.setPadding(pad, pad / 2, pad, pad / 2)
            tab.setTextColor(if (index == selectedPosition) Color.parseColor("#FF4D6A") else Color.GRAY)
            tab.setOnClickListener {
                // Only the stored index changes here; the tab colours are recomputed on the next
                // bind.
                selectedPosition = index
                mOnItemClickListener.onItemClick(it, index)
            }
            tabs.addView(tab)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(itemView: View, position: Int)
    }
}
