/*
 * Supplies a list item that shows a community's tutor list in an auto-advancing pager. Each bind
 * sets a fresh adapter, restarts the timed scroll and installs the touch handler. The touch
 * handler cancels the timer on press and restarts it on release. The binding, the timer and the
 * touch handler all share the holder's autoSubject.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.adapter.ListenerCardAdapter
import com.android.yooyang.domain.newcard.CommunityInfo
import com.android.yooyang.view.BannerView
import com.android.yooyang.view.WrapContentHeightViewPager
import me.drakeet.multitype.ItemViewProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.android.yooyang.global.provider.AutoScrollAttachListener

class ListenerCardProvider : ItemViewProvider<CommunityInfo, ListenerCardProvider.ListenerCardViewHolder>() {
    override fun onBindViewHolder(holder: ListenerCardViewHolder, item: CommunityInfo) {
        holder.bind(item)
        holder.registerAutoCicle()
        holder.reigsterTouchEvent()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ListenerCardViewHolder {
        // A null parent means the root's layout params from the XML are not applied.
        return ListenerCardViewHolder(inflater.inflate(R.layout.layout_listener_card, null))
    }

    inner class ListenerCardViewHolder(val view:View) : RecyclerView.ViewHolder(view) {
        /**
         * The current scroll timer; it is null while the banner is pressed.
         */
        var autoSubject: Subscription? = null

        init {
            view.addOnAttachStateChangeListener(AutoScrollAttachListener({ registerAutoCicle() }, { autoSubject?.unsubscribe() }))
        }

        fun bind(com: CommunityInfo) {
            // Throws if attendChatTutorList is null.
            val adapter: ListenerCardAdapter = ListenerCardAdapter(view.context ,com.attendChatTutorList!!)
            view.findViewById<WrapContentHeightViewPager>(R.id.vp).adapter = adapter
            // Starts at ten times the list size, so four tutors gives page 40 and an empty list
            // gives page 0.
            view.findViewById<WrapContentHeightViewPager>(R.id.vp).setCurrentItem(com.attendChatTutorList!!.size * 10)
        }

        // Advances the pager every 2 seconds on the main thread
        fun registerAutoCicle() {
            // Cancels any running timer so that repeated calls never leave two timers ticking.
            autoSubject?.unsubscribe()
            autoSubject = Observable.interval(2, 2,TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AutoScrollAction(this), ErrorLogAction, EmptyAction)
        }

        /**
         * Does nothing when itemView is not a BannerView.
         */
        fun reigsterTouchEvent() {
            (itemView as? BannerView)?.setBannerTouchEvent(ListenerCardHolderTouchEvent(this))
        }
    }
}
