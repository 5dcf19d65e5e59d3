/*
 * Renders a LiveBanner item in a MultiType list as a swipeable banner carousel that advances on a
 * timer. onBindViewHolder first builds the adapter and indicator in bindBanners, then starts an
 * RxJava timer in registerAutoCicle, then attaches LiveBannerTouchListener so touches pause and
 * resume that timer. The holder keeps the running Subscription in autoSubject, which it shares
 * with the touch listener and with an attach-state listener installed at construction.
 */
package com.android.yooyang.global.provider

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveBanner
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.BannerView
import com.android.yooyang.view.BannerViewPager
import com.android.yooyang.view.CircleIndicator
import me.drakeet.multitype.ItemViewProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LiveBannerViewProvider constructor(val listener: ViewPager.OnPageChangeListener?) : ItemViewProvider<LiveBanner, LiveBannerViewProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: LiveBanner) {
        holder.bindBanners(t)
        holder.registerAutoCicle()
        holder.reigsterTouchEvent()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.banner_live_head, null), listener)
    }

    class ViewHolder constructor(val view: View, private val pageListener: ViewPager.OnPageChangeListener?) : RecyclerView.ViewHolder(view) {

        var sp: SharedPreferences = view.context.getSharedPreferences("young", Context.MODE_PRIVATE)!!
        /**
         * The current auto-scroll timer, or null while a touch has paused it.
         * LiveBannerTouchListener reads and clears it.
         */
        var autoSubject: Subscription? = null
        /**
         * Holds the listener added by the last bindBanners, so that rebinding a recycled holder
         * removes it before adding the new one.
         */
        private var boundPagerListener: ViewPager.OnPageChangeListener? = null

        init {
            // One callback restarts the timer, and the other unsubscribes it without clearing
            // autoSubject.
            view.addOnAttachStateChangeListener(AutoScrollAttachListener({ registerAutoCicle() }, { autoSubject?.unsubscribe() }))
        }

        fun getPageChangeListener(): ViewPager.OnPageChangeListener?{
            // This listener is only returned here. bindBanners attaches liveBanner.pagerListener
            // instead.
            return pageListener
        }

        fun registerAutoCicle() {
            // Cancelling the old timer first keeps repeated binds from stacking timers.
            autoSubject?.let {
                it.unsubscribe()
            }
            // The first tick comes after 10 seconds, then one every 5. Ticks go to
            // PagerAutoScroller on the main thread, errors to StackTracePrinter and completion to
            // NoOpAction.
            autoSubject = Observable.interval(10, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PagerAutoScroller<Any>(this), StackTracePrinter, NoOpAction)
        }

        fun reigsterTouchEvent() {
            (view as? BannerView)?.let {
                it.setBannerTouchEvent(LiveBannerTouchListener(this))
            }
        }

        fun bindBanners(liveBanner: LiveBanner) {
            val adapter = BannerPagerAdapter(view.context, liveBanner.banners, true)
            view.findViewById<BannerViewPager>(R.id.view_pager).setAdapter(adapter)
            // Starting at ten times the list size gives a real index of 0 with room to swipe
            // backwards. With 4 banners the pager starts at item 40, and 40 % 4 is 0.
            view.findViewById<BannerViewPager>(R.id.view_pager).setCurrentItem(liveBanner.banners.size * 10)
            view.findViewById<CircleIndicator>(R.id.cicle_indicator).setViewPager(view.findViewById<BannerViewPager>(R.id.view_pager))
            boundPagerListener?.let {
                view.findViewById<BannerViewPager>(R.id.view_pager).removeOnPageChangeListener(it)
            }
            boundPagerListener = liveBanner.pagerListener
            if (null != liveBanner.pagerListener) {
                view.findViewById<BannerViewPager>(R.id.view_pager).addOnPageChangeListener(liveBanner.pagerListener)
            }
            // Lets the indicator hear notifyDataSetChanged from setDatas.
            adapter.registerDataSetObserver(view.findViewById<CircleIndicator>(R.id.cicle_indicator).getDataSetObserver())
            val layoutParams = view.findViewById<BannerViewPager>(R.id.view_pager).layoutParams
            // Only a height other than 103 dp overrides the layout's pager height.
            if (liveBanner.itemHeight != 103F) {
                layoutParams.height = CommonUtil.dpToPxPrecise(view.findViewById<BannerViewPager>(R.id.view_pager).context.getResources(), liveBanner.itemHeight).toInt()
                view.findViewById<BannerViewPager>(R.id.view_pager).setLayoutParams(layoutParams)
            }

        }

        fun loadImage(imageView: ImageView, pid : String) {
            val imageUrl = CommonUtil.to80ImageUrl(pid)

            ImageUtil.getInstance(null).imageLoader.displayImage(imageUrl, imageView, ImageUtil.plainOptions())
        }
    }
}
