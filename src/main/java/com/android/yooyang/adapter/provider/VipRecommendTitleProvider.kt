/*
 * Shows a VipRecommendTitle header row in a multitype list. Each bind writes the title text and
 * attaches the item's own click listener to the change view.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView
import me.drakeet.multitype.ItemViewProvider

class VipRecommendTitleProvider : ItemViewProvider<VipRecommendTitle, VipRecommendTitleProvider.VipRecommendTitleViewHolder>() {

    override fun onBindViewHolder(holder: VipRecommendTitleViewHolder, t: VipRecommendTitle) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipRecommendTitleViewHolder {
        // Inflated with a null parent, so no parent layout params are applied to the root.
        val rootView = inflater.inflate(R.layout.recommend_title, null)
        return VipRecommendTitleViewHolder(rootView)
    }

    class VipRecommendTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(recommendTitle: VipRecommendTitle) {
            // The views are looked up on every bind rather than cached in the holder.
            view.findViewById<TextView>(R.id.title).text = recommendTitle.title
            view.findViewById<CustomTextView>(R.id.change).setOnClickListener(recommendTitle.onClickListener)
        }
    }
}
