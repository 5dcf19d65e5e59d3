/*
 * Renders a BannerList row as an auto-scrolling pager with a circle indicator. Each bind installs
 * a fresh adapter, starts a five-second auto-scroll timer and attaches touch listeners. The holder
 * keeps one Rx subscription in autoSubject. View attach and detach start and stop that
 * subscription, and a finger lift restarts it if none is running.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.BannerView
import com.android.yooyang.view.BannerViewPager
import com.android.yooyang.view.CircleIndicator

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

open class BannerViewProvider: me.drakeet.multitype.ItemViewProvider<BannerList, BannerViewProvider.BannerViewHolder>() {

    /**
     * The order matters: the pager gets its adapter before the timer starts ticking against it.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, item: BannerList) {
        holder.bind(item)
        holder.registerAutoCicle()
        holder.reigsterTouchEvent()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerViewHolder {
        val root = inflater.inflate(R.layout.banner_head, parent, false)
        return BannerViewHolder(root)
    }

    class BannerViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        var autoSubject: Subscription? = null

        /**
         * Restarting on attach and unsubscribing on detach means no timer outlives the row while
         * it is off screen.
         */
        init {
            view.addOnAttachStateChangeListener(AutoScrollAttachListener({ registerAutoCicle() }, {
                autoSubject?.unsubscribe()
                autoSubject = null
            }))
        }

        /**
         * Each bind builds a new adapter and looks up the pager again.
         */
        fun bind(item: BannerList) {
            val adapter = BannerPagerAdapter(view.context, item.banners)
            view.findViewById<BannerViewPager>(R.id.view_pager).adapter = adapter
            // Starts on a page that is a multiple of the banner count, so 3 banners start at page
            // 30.
            view.findViewById<BannerViewPager>(R.id.view_pager).currentItem = item.banners.size * 10
            view.findViewById<CircleIndicator>(R.id.cicle_indicator).setViewPager(view.findViewById<BannerViewPager>(R.id.view_pager))
            adapter.registerDataSetObserver(view.findViewById<CircleIndicator>(R.id.cicle_indicator).dataSetObserver)

            val params = view.findViewById<BannerViewPager>(R.id.view_pager).layoutParams
            params.height = CommonUtil.dpToPx(view.context.resources, item.itemHeight).toInt()

            // Removing the listener before adding it keeps repeated binds of the same item from
            // registering it twice.
            item.pagerListener?.let {
                view.findViewById<BannerViewPager>(R.id.view_pager).removeOnPageChangeListener(it)
                view.findViewById<BannerViewPager>(R.id.view_pager).addOnPageChangeListener(it)
            }

        }

        fun registerAutoCicle() {
            // Cancels any earlier timer so that only one interval drives scrolling at a time.
            autoSubject?.let {
                if (it != null) {
                    it.unsubscribe()
                }
            }
            // The first tick comes after 10 seconds and the rest every 5 seconds. Ticks are
            // delivered on the main thread to AutoScrollAction, and errors go to
            // ExceptionPrintAction.
            autoSubject =  Observable.interval(10, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AutoScrollAction(this), ExceptionPrintAction, EmptyAction2)
        }

        fun reigsterTouchEvent() {
            (view as? BannerView)?.let {
                it.setBannerTouchEvent(BannerTouchListener(this))
            }
            view.findViewById<BannerViewPager>(R.id.view_pager).setOnTouchListener(BannerTouchListener2(this))
        }

        fun handleTouch(event: MotionEvent): Boolean {
            // On finger lift, auto-scroll restarts only when no subscription is held.
            if (event.action == MotionEvent.ACTION_UP) {
                if (autoSubject != null) {
                } else {
                    registerAutoCicle()
                }
            }
            // Returning false leaves the event unconsumed, so the pager still handles the swipe.
            return false
        }
    }
}
