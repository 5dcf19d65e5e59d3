/*
 * Renders a BannerHoriList row as a horizontal banner pager with a circle indicator and an
 * optional divider. onCreateViewHolder inflates the layout and hands the provider's page listener
 * and divider flag to each holder. onBindViewHolder passes the item to the holder's bind. Each
 * bind builds a new pager adapter, wires the listener and the indicator to the pager, and sets the
 * visibility of the indicator and divider.
 */
package com.android.yooyang.global.provider

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.view.BannerViewPager
import com.android.yooyang.view.CircleIndicator
import me.drakeet.multitype.ItemViewProvider

/**
 * showDivider defaults to false, which hides the divider. Passing null leaves the divider's
 * visibility as the layout or an earlier bind left it.
 */
class HoriListProvider(val listener: ViewPager.OnPageChangeListener?, val showDivider: Boolean? = false) :
    ItemViewProvider<BannerHoriList, HoriListProvider.HoriListViewHolder>() {

    override fun onBindViewHolder(holder: HoriListViewHolder, t: BannerHoriList) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HoriListViewHolder {
        // Inflated with no parent, so the root's layout params from XML are not applied.
        val view = inflater.inflate(R.layout.community_hori_list, null)
        return HoriListViewHolder(view, listener, showDivider)
    }


    class HoriListViewHolder(val view: View, val pageListener: ViewPager.OnPageChangeListener?, val showDivider: Boolean?) :
        RecyclerView.ViewHolder(view) {

        fun bind(bannerHoriList: BannerHoriList) {
            val pager = view.findViewById<BannerViewPager>(R.id.vp_hori)
            // Four or fewer banners hide the circle indicator; with more, it is shown.
            if (bannerHoriList.banners.size <= 4) {
                val indicator = view.findViewById<CircleIndicator>(R.id.circle_indicator)
                indicator.visibility = View.GONE
            } else {
                view.findViewById<CircleIndicator>(R.id.circle_indicator).visibility = View.VISIBLE
            }
            // Reset on every bind, because a recycled holder would otherwise carry the previous
            // selection.
            view.findViewById<CircleIndicator>(R.id.circle_indicator).currentSelected = 0
            val adapter = CommunityHoriPagerAdatper(view.context) {}
            adapter.setBanners(bannerHoriList.banners)
            pager.adapter = adapter
            if (pageListener != null) {
                // Removing before adding keeps a rebound holder from registering the same listener
                // twice, which would make it fire twice per page change.
                pager.removeOnPageChangeListener(pageListener)
                view.findViewById<BannerViewPager>(R.id.vp_hori).addOnPageChangeListener(pageListener)
            }
            view.findViewById<CircleIndicator>(R.id.circle_indicator).setViewPager(view.findViewById<BannerViewPager>(R.id.vp_hori))
            // The indicator observes the new adapter so it can follow later changes to that
            // adapter's data.
            adapter.registerDataSetObserver(view.findViewById<CircleIndicator>(R.id.circle_indicator).dataSetObserver)
            // true shows the divider and false hides it.
            if (showDivider != null) {
                val dividerView = view.findViewById<View>(R.id.divider)
                val visibility = if (showDivider) View.VISIBLE else View.GONE
                dividerView.visibility = visibility
            }
        }
    }

}
