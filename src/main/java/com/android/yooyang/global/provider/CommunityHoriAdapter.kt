/*
 * Shows one page of a horizontally paged list of BannerInfo items, four per page, with page
 * counting from 1. getCount asks colCount how many cells this page holds. getView turns each cell
 * position into an absolute list index and fills the recycled holder's title, image and click
 * listener. A click hands the adapter, the absolute index and the item to
 * CommunityItemClickListener.
 */
package com.android.yooyang.global.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageLoader2

class CommunityHoriAdapter(val list: List<BannerInfo>, val context: Context, var page: Int): BaseAdapter() {
    internal var marginBetween = (CommonUtil.screenWidth(context) - CommonUtil.dpToPx(context, 288)) / 3

    override fun getCount(): Int {
        return if (list != null) colCount(page, list.size) else 0
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var viewHolder: ViewHolder
        var view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_scroll_banner_view, null)
            viewHolder = ViewHolder()
            viewHolder.title = view.findViewById(R.id.title) as TextView
            viewHolder.image = view.findViewById(R.id.iv) as ImageView
            viewHolder.layout = view.findViewById(R.id.rl_hori) as RelativeLayout
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // Absolute index = (page − 1) × 4 + position, so page 2, cell 1 maps to list index 5.
        setData((page - 1) * 4 + position, viewHolder)

        return view
    }


    /**
     * Caches the three looked-up views on the row's tag so recycled rows skip findViewById.
     */
    inner class ViewHolder {
        var title: TextView? = null
        var image: ImageView? = null
        var layout: RelativeLayout? = null
    }

    /**
     * 根据总长度和最大的页数计算出正确的列数
     */
    private fun colCount(page: Int, total: Int): Int {
        // (total − 1) / 4 + 1 is the page count. With 10 items that is 3 pages: pages 1 and 2 hold
        // 4 cells, and page 3 holds 10 % 4 = 2.
        return if (page < (total - 1) / 4 + 1) {
            4
        } else {
            val mode = total % 4
            // A remainder of zero means the last page is full, so with 8 items page 2 still shows
            // 4 cells.
            if (mode != 0) {
                mode
            }else {
                4
            }
        }
    }

    private fun setData(position: Int, viewHolder: ViewHolder) {

        // Indexes past the end leave the row's views unchanged.
        if (position >= list.size) return
        val bannerInfo = list.get(position)
        viewHolder.title!!.text = bannerInfo.title

        val width = CommonUtil.dpToPx(context, 64)
        val height = CommonUtil.dpToPx(context, 68)

        val params = RelativeLayout.LayoutParams(width, height)
        ImageLoader2.load(CommonUtil.getImageUrl(bannerInfo.picId), viewHolder.image!!)
        viewHolder.layout!!.setOnClickListener(CommunityItemClickListener(this, position, bannerInfo))

    }
}
