/*
 * Supplies a ViewPager with rounded banner images that can be swiped endlessly. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each pager position onto the real list with a
 * modulo, so getRealCount is the only source of the true size. Each page is a padded FrameLayout
 * wrapping a RoundImageView, and that frame is both the page view and the key that
 * isViewFromObject and destroyItem use. A click on a page passes ClickThrottle and then
 * gotoTargetPage, which hands the banner to BannerNavigator. setDatas swaps the list, and because
 * getItemPosition returns POSITION_NONE the pager rebuilds every page afterwards.
 */
package com.android.yooyang.global.provider

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.util.BannerNavigator
import com.android.yooyang.util.ClickThrottle
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView

open class BannerPagerAdapter constructor(val mContext : Context, var banners : List<BannerInfo>, val isFromLive: Boolean = false) :  PagerAdapter() {

    /**
     * The key returned by instantiateItem is the page's FrameLayout, so the cast to View holds for
     * pages made here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, ob: Any) {
        container?.let {
            it.removeView(ob as View)
        }
    }

    /**
     * Opens what the banner at index points to, the same way a tap on a banner list does.
     */
    fun gotoTargetPage(context: Context, index: Int) {
        BannerNavigator.openBanner(context, banners[index], "banner")
    }

    /**
     * Shows another banner list.
     */
    fun setDatas(banners: List<BannerInfo>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    fun getRealCount():Int {
        return banners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Example: with 4 banners, position 41 maps to index 1. With an empty list, index 0 is
        // used but never read.
        val realIndex = if (banners.isNotEmpty()) position % banners.size else 0
        var imageView = RoundImageView(mContext)
        imageView.setAdjustViewBounds(true)
        imageView.setRectAdius(CommonUtil.dpToPxPrecise(mContext.resources, 6f).toFloat())
        imageView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Only live banners get a random card colour behind the image.
        if (isFromLive) imageView.setBackgroundColor(CommonUtil.getRandomCardColor(mContext))
        if (banners.isNotEmpty()) {
            ImageUtil.getInstance(mContext).imageLoader.displayImage(CommonUtil.toCardImageUrlLegacy(banners[realIndex].coverPicIdMD5), imageView, ImageUtil.plainOptions())
        }
        val frameLayout = FrameLayout(mContext)
        frameLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frameLayout.addView(imageView)
        // The half-dp padding set below leaves a thin strip where this border drawable shows
        // around the image.
        frameLayout.setBackgroundResource(R.drawable.shape_live_card_boder)
        val padding = CommonUtil.dpToPxPrecise(mContext.resources, 0.5f).toInt()
        frameLayout.setPadding(padding, padding, padding, padding)
        frameLayout.setOnClickListener {
            // A click is dropped when ClickThrottle.isFastClick() reports a double click.
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            if (banners.isNotEmpty()) {
                gotoTargetPage(mContext, realIndex)
            }
        }
        val topPadding = CommonUtil.dpToPxPrecise(mContext.resources, 10f).toInt()
        val bottomPadding = CommonUtil.dpToPxPrecise(mContext.resources, 7.5f).toInt()
        val leftPadding = CommonUtil.dpToPxPrecise(mContext.resources, 2.5f).toInt()
        // This pads the pager itself, not the page, and the same values are applied again each
        // time a page is built.
        container.setPadding(leftPadding, topPadding, leftPadding, bottomPadding)

        container.addView(frameLayout)
        return frameLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // Acts as an endless count, while real indexes come from position % banners.size.
        return Integer.MAX_VALUE
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, so setDatas shows
        // the new images straight away.
        return PagerAdapter.POSITION_NONE
    }

}
