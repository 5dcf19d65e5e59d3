/*
 * Binds a VipLiveUsers item into a paged strip with a "current/total" counter and a pager that
 * advances on a three-second timer. onBindViewHolder first calls bind, which sets up the adapter,
 * start page and page listener. It then calls registerAutoCicle, which replaces any running timer
 * and hands each tick to BannerPageTicker. Last, it installs the touch handler. The attach-state
 * listener stops the timer when the view is detached and starts it again on the next attach.
 */
package com.android.yooyang.adapter.provider

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.card.LiveEssanAdapter
import com.android.yooyang.util.LogHelper
import com.android.yooyang.view.BannerView
import me.drakeet.multitype.ItemViewProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.android.yooyang.global.provider.AutoScrollAttachListener

/**
 * Shows a paged strip of the entries in vipLiveUsers with a "current/total" counter and a timer
 * that ticks every three seconds.
 */
class LiveEssanViewProvider : ItemViewProvider<VipLiveUsers, LiveEssanViewProvider.ViewHolder>() {

    /**
     * bind runs first so the pager has its adapter and start page before the timer can tick. Each
     * rebind restarts the timer, because registerAutoCicle cancels the old subscription.
     */
    override fun onBindViewHolder(holder: ViewHolder, t: VipLiveUsers) {
        holder.bind(t)
        holder.registerAutoCicle()
        holder.reigsterTouchEvent()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.head_item_essence_live,null))

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // The current timer subscription. It stays null until the first bind, so a holder that has
        // never been bound has nothing to restart.
        var autoSubject:Subscription? = null

        init {
            // The first lambda restarts the timer only when a subscription exists and is already
            // unsubscribed, so a running timer is never doubled. The second lambda cancels the
            // timer.
            view.addOnAttachStateChangeListener(AutoScrollAttachListener(
                    { if (autoSubject?.isUnsubscribed == true) registerAutoCicle() },
                    { autoSubject?.unsubscribe() }))
        }

        fun bind(liveEssan: VipLiveUsers) {
            LogHelper.log(liveEssan.toString())
            // The counter starts at "1" because the start page below is a multiple of the size.
            // For example, with 4 users the pager starts on page 40, and 40 % 4 = 0.
            if (!liveEssan.vipLiveUsers.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_size).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.iv_close).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_size).text = "1"
                itemView.findViewById<TextView>(R.id.iv_close).text = "/" + liveEssan.vipLiveUsers.size
            } else {
                itemView.findViewById<TextView>(R.id.tv_size).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.iv_close).visibility = View.GONE
            }
            // Old listeners are removed before a new one is added, so a recycled holder does not
            // keep a listener that writes counts for the list of the previous item.
            view.findViewById<ViewPager>(R.id.view_pager).clearOnPageChangeListeners()
            // pageMargin is in pixels. offscreenPageLimit keeps three pages on each side of the
            // current page alive.
            itemView.findViewById<ViewPager>(R.id.view_pager).pageMargin = 15
            itemView.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3
            var adapter = LiveEssanAdapter(view.context, liveEssan.vipLiveUsers)
            view.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
            // Starting at size * 10 leaves pages on the left for paging backwards while still
            // showing the first entry. With an empty list the pager starts at 0.
            view.findViewById<ViewPager>(R.id.view_pager).currentItem =
                    liveEssan.vipLiveUsers.size * 10


            view.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // The empty check also prevents the modulo below from dividing by zero.
                    if (!liveEssan.vipLiveUsers.isEmpty()) {
                        view.findViewById<TextView>(R.id.tv_size).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.iv_close).visibility = View.VISIBLE
                        // The position is mapped back into the list. For example, with 4 users
                        // page 43 gives 43 % 4 + 1 = 4, which shows as "4/4".
                        view.findViewById<TextView>(R.id.tv_size).text = ((position % liveEssan.vipLiveUsers.size) +1).toString()
                        view.findViewById<TextView>(R.id.iv_close).text = "/" + liveEssan.vipLiveUsers.size
                    } else {
                        view.findViewById<TextView>(R.id.tv_size).visibility = View.GONE
                        view.findViewById<TextView>(R.id.iv_close).visibility = View.GONE
                    }
                }

            })
        }

        fun registerAutoCicle() {
            // The previous subscription is cancelled first, so only one timer drives the pager of
            // this holder.
            if(autoSubject != null && autoSubject is Subscription){
                autoSubject?.unsubscribe()
            }
            // The first tick comes after 3 s and then every 3 s. Ticks are moved to the main
            // thread so the ticker can touch views. Errors go to BannerErrorLogAction and
            // completion goes to BannerNoOpAction.
            autoSubject = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerPageTicker(this), BannerErrorLogAction, BannerNoOpAction);
        }

        fun reigsterTouchEvent() {
            // A touch handler is installed only when the inflated root is a BannerView. Otherwise
            // touches get no banner handling.
            if (itemView is BannerView) {
                (itemView as BannerView).setBannerTouchEvent(BannerHolderTouchEvent(this))
            }
        }

    }
}
