/*
 * Repeats the pendant list across a large page count so the pager can keep scrolling. Each page is
 * mapped to a pendant by modulo, and the pendant's icon is loaded with Picasso.
 */
package com.android.yooyang.live.adpter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.live.model.EnterLiveInfo
import com.android.yooyang.util.CommonUtil
import com.squareup.picasso.Picasso

/**
 * The pendants hung beside the anchor (the guard first), paged endlessly like
 * LiveActivitiesAdapter. A tap hands the pendant's real index to onItemClick.
 */
class LiveGuardsAdapter(val context: Context, private val pendants: List<EnterLiveInfo.LivePendantBean>?, val onItemClick: (Int) -> Unit) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Three pendants give 3 * 4500 = 13500 pages; a null or empty list gives none.
     */
    override fun getCount(): Int = (pendants?.size ?: 0) * 900 * 5

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val list = pendants ?: emptyList<EnterLiveInfo.LivePendantBean>()
        // The guard avoids a modulo by zero; with three pendants, page 7 shows pendant 7 % 3 = 1.
        val realPosition = if (list.isEmpty()) 0 else position % list.size
        val view = LayoutInflater.from(context).inflate(R.layout.single_image_view, null)
        val image = view.findViewById<ImageView>(R.id.image)
        container.addView(view)
        // The tap reports the pendant index, not the page index.
        image.setOnClickListener { onItemClick(realPosition) }
        // Skips loading when the list is empty, which leaves the image blank.
        if (realPosition < list.size) {
            Picasso.with(context).load(CommonUtil.toImageUrl(list[realPosition].iconImg)).into(image)
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
