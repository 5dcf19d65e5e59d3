/*
 * Shows one selectable gift-combo count as a row in a multitype list. onCreateViewHolder inflates
 * item_gift_continue_num and passes the provider's onItemClick to a new ViewHolder.
 * onBindViewHolder then hands each ContinueNumBean to that holder, which fills the name and des
 * texts, picks their size and visibility, and reports clicks back with the bound bean.
 */
package com.android.yooyang.live.provider

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.view.LiveSendGiftLayout
import me.drakeet.multitype.ItemViewProvider

/**
 * <p>Description:连击礼物数量列表项</p>
 */
class LiveContinueGiftNumProvider(
        val onItemClick: (LiveSendGiftLayout.ContinueNumBean) -> Unit
) : ItemViewProvider<LiveSendGiftLayout.ContinueNumBean, LiveContinueGiftNumProvider.ViewHolder>() {
    class ViewHolder(val view: View, val onItemClick: (LiveSendGiftLayout.ContinueNumBean) -> Unit) : RecyclerView.ViewHolder(view) {
        fun onBindViewHolder(item: LiveSendGiftLayout.ContinueNumBean){
            view.findViewById<TextView>(R.id.name).text = item.name
            view.findViewById<TextView>(R.id.des).text = item.des
            // The larger 34f size applies only when des is exactly the literal "自定义".
            // TextUtils.equals treats two nulls as equal, so a null des compares unequal here and
            // gets 24f.
            if (TextUtils.equals(item.des, "自定义")) {
                view.findViewById<TextView>(R.id.name).textSize = 34f
            } else {
                view.findViewById<TextView>(R.id.name).textSize = 24f
            }
            // Both branches set visibility because holders are reused. GONE removes the empty des
            // view from layout, and a later bind with text must show it again.
            if (TextUtils.isEmpty(item.des)) {
                view.findViewById<TextView>(R.id.des).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.des).visibility = View.VISIBLE
            }
            // The listener is replaced on every bind, so a click reports the bean currently shown
            // rather than one from an earlier binding.
            view.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, t: LiveSendGiftLayout.ContinueNumBean) {
        holder.onBindViewHolder(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view  =inflater.inflate(R.layout.item_gift_continue_num,parent,false)
        return LiveContinueGiftNumProvider.ViewHolder(view, onItemClick)
    }

}
