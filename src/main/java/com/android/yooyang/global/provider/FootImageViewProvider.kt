/*
 * Renders a FooterImage row as an icon with a line of text. The view is inflated without a parent.
 * On each bind the root therefore gets full-width, wrap-content layout params in code, since none
 * from the XML are kept.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R

class FootImageViewProvider: me.drakeet.multitype.ItemViewProvider<FooterImage, FootImageViewProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, footerImage: FooterImage) {
        holder.bind(footerImage)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // With a null parent, the root element's layout attributes in the XML are not applied.
        val root = inflater.inflate(R.layout.item_lvb_foot_view, null)
        return ViewHolder(root)
    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(item: FooterImage) {
            view.findViewById<TextView>(R.id.content).text = item.content
            view.findViewById<ImageView>(R.id.icon).setImageResource(item.resId)

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
        }
    }
}
