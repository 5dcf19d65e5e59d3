/*
 * Renders a ListenerTitle row. onCreateViewHolder inflates the title layout. Each bind writes the
 * item's title and description into their text views and attaches a TitleClickListener to the
 * description, so tapping it opens the item's url.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.ListenerTitle
import me.drakeet.multitype.ItemViewProvider

class ListenerTitleViewProvider : ItemViewProvider<ListenerTitle, ListenerTitleViewProvider.ListenerTitleViewHolder>() {

    override fun onBindViewHolder( holder: ListenerTitleViewHolder, t: ListenerTitle) = holder.bind(t)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ListenerTitleViewHolder {
        val view = inflater.inflate(R.layout.tab_title, null)
        return ListenerTitleViewHolder(view)
    }


    class ListenerTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(t: ListenerTitle) {
            view.findViewById<TextView>(R.id.tv_title).text = t.title
            view.findViewById<TextView>(R.id.tv_des).text = t.des
            // A new listener is made on every bind, so a recycled holder's click always uses the
            // item bound most recently.
            view.findViewById<TextView>(R.id.tv_des).setOnClickListener( TitleClickListener(this, t) )
        }
    }
}
