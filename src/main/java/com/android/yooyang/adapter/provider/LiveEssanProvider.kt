/*
 * Supplies a list item holding a LiveEssanList banner pager. Binding logs the item and sets the
 * pager's spacing and preload depth. The holder also offers a three-second auto-advance timer,
 * which is stored in autoSubject and driven by LiveEssanPageTicker. It also offers a touch hook
 * that pauses that timer while the banner is pressed.
 */
package com.android.yooyang.adapter.provider

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveEssanList
import com.android.yooyang.util.Logger2
import com.android.yooyang.view.BannerView
import me.drakeet.multitype.ItemViewProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LiveEssanProvider : ItemViewProvider<LiveEssanList, LiveEssanProvider.LiveEssanViewHolder>() {
    override fun onBindViewHolder(holder: LiveEssanViewHolder, item: LiveEssanList) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveEssanViewHolder {
        return LiveEssanViewHolder(inflater.inflate(R.layout.head_item_essence_live, null))
    }

    class LiveEssanViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var autoSubject: Subscription? = null

        fun bind(liveEssan: LiveEssanList) {
            Logger2.log(liveEssan.toString())
            // Drops page listeners left by an earlier bind of this recycled holder.
            view.findViewById<ViewPager>(R.id.view_pager).clearOnPageChangeListeners()
            itemView.findViewById<ViewPager>(R.id.view_pager).pageMargin = 15
            // Keeps three pages on each side of the current one alive.
            itemView.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3
        }

        // Advances the pager every 3 seconds on the main thread
        fun registerAutoCicle() {
            // Stops the old timer first so that only one ticks.
            autoSubject?.unsubscribe()
            // ErrorLogAction2 prints any errors, and completion does nothing.
            autoSubject = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LiveEssanPageTicker(this), ErrorLogAction2, NoOpAction)
        }

        fun reigsterTouchEvent() {
            (itemView as? BannerView)?.setBannerTouchEvent(LiveEssanHolderTouchEvent(this))
        }
    }

}
