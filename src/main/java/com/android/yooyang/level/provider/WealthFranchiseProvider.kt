/*
 * Shows one level privilege as an icon and a name in a multitype list. onCreateViewHolder inflates
 * item_wealth_franchise, and onBindViewHolder passes the privilege bean to ViewHolder.onBindView.
 * The isSpecial flag picks one of two looks. A value of 0 loads the entry's own image from its
 * MD5, with title-coloured text. Any other value shows the fixed mystery icon with c_a4bfc4 text.
 */
package com.android.yooyang.level.provider

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.model.UserLevelInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

import me.drakeet.multitype.ItemViewProvider

class WealthFranchiseProvider : ItemViewProvider<UserLevelInfo.DataBean.LevelPrivilegeDataBean, WealthFranchiseProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: UserLevelInfo.DataBean.LevelPrivilegeDataBean) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_wealth_franchise, parent, false)
        return ViewHolder(view)
    }

    /**
     * Keeps the root view as a property and looks up tv_name and iv_image by id on every bind.
     */
    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(t: UserLevelInfo.DataBean.LevelPrivilegeDataBean) {
            with(view) {
                // Each branch sets the name, its colour and the image, so every bind replaces all
                // three on a recycled holder.
                if (t.isSpecial == 0) {
                    PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(t.md5), findViewById<ImageView>(R.id.iv_image))
                    findViewById<TextView>(R.id.tv_name).text = t.text
                    findViewById<TextView>(R.id.tv_name).setTextColor(context.resources.getColorStateList(R.color.title))
                } else {
                    findViewById<TextView>(R.id.tv_name).text = t.text
                    findViewById<TextView>(R.id.tv_name).setTextColor(context.resources.getColorStateList(R.color.c_a4bfc4))
                    findViewById<ImageView>(R.id.iv_image).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wealth_mystery_ic))
                }
            }
        }
    }
}
