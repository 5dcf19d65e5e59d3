/*
 * Renders header rows for the recommendation list. Each bind copies the title text into the header
 * and attaches the item's own listener to the change control, so the screen that builds the item
 * decides what the control does.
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

class NewRecommendTitleProvider : ItemViewProvider<NewRecommendTitle, NewRecommendTitleProvider.NewRecommendTitleViewHolder>() {
    override fun onBindViewHolder(holder: NewRecommendTitleViewHolder, item: NewRecommendTitle) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NewRecommendTitleViewHolder {
        // The layout is inflated without a parent, so its root layout_ attributes are not applied
        // at this point.
        val view = inflater.inflate(R.layout.recommend_title,null)

        return NewRecommendTitleViewHolder(view)
    }

    class NewRecommendTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(recommendTitle: NewRecommendTitle) {
            with(itemView) {
                findViewById<TextView>(R.id.title).text = recommendTitle.title
                findViewById<CustomTextView>(R.id.change).setOnClickListener(recommendTitle.onClickListener)
            }

        }
    }
}
