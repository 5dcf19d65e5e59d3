/*
 * Multitype item provider for an EmptyLiveCard: it inflates item_empty_live_card into a ViewHolder
 * whose bind only rounds the icon's corners.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.lvb.model.EmptyLiveCard
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.RoundImageView
import me.drakeet.multitype.ItemViewProvider

class EmptyLiveCardProvider : ItemViewProvider<EmptyLiveCard, EmptyLiveCardProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: EmptyLiveCard) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Inflating against the parent without attaching applies the parent's layout params;
        // RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.item_empty_live_card, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The item's data is not read; bind only sets the icon's corner radius to 4dp converted to
         * pixels.
         */
        fun bind(item: EmptyLiveCard) {
            (itemView.findViewById(R.id.iv_icon) as RoundImageView).setRectAdius(
                    CommonUtil.dpToPx(itemView.resources, 4f))
        }

        fun getView(): View {
            return itemView
        }
    }
}
