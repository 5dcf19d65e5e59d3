/*
 * Splits a list of banners into grid pages for a ViewPager, four banners to a page. setBanners
 * stores the list and rebuilds one GridView per page, each with its own adapter over the whole
 * list plus its page number. The pager then adds and removes these cached grids as it scrolls.
 */
package com.android.yooyang.global.provider

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import com.android.yooyang.R
import com.android.yooyang.domain.BannerInfo

class CommunityHoriPagerAdatper(private val mContext: Context, private var onItemClick: (Int) -> Unit) : PagerAdapter() {
    private var list: List<BannerInfo> = ArrayList()
    private val views = ArrayList<GridView>()

    /**
     * Page numbers passed in here start at 1.
     */
    private fun filldata(page: Int): GridView {
        val mAdapter = CommunityHoriAdapter(list, mContext, page)
        mAdapter.page = page
        val view = View.inflate(mContext, R.layout.community_hori_grid, null) as GridView
        view.adapter = mAdapter
        return view
    }

    /**
     * Integer division sets the page count: 9 banners give 8/4+1 = 3 pages, and an empty list
     * gives -1/4+1 = 1 page.
     */
    private fun init() {
        this.views.clear()
        // four banners per grid page
        val pageCount = (list.size - 1) / 4 + 1
        (1 .. pageCount + 1 - 1).forEach { page ->
            this.views.add(filldata(page))
        }
        notifyDataSetChanged()
    }


    /**
     * Only detaches the view from the pager; the grid stays in views and is reused by
     * instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        container.removeView(obj as View?)

    }

    override fun getCount(): Int {

        return views.size

    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged, so
     * the grids rebuilt by setBanners are shown.
     */
    override fun getItemPosition(obj: Any): Int {

        return PagerAdapter.POSITION_NONE

    }

    override fun instantiateItem(container: View, position: Int): Any {

        (container as ViewPager).addView(views[position])

        return views[position]

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        // Identity check works because instantiateItem returns the grid view itself as the page
        // key.
        return view === `object`
    }

    fun setBanners(list: List<BannerInfo>){
        this.list = list
        init()
    }

}
