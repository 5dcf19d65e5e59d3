/*
 * Binds expired-treasure entries into a multitype RecyclerView list. The provider inflates
 * item_receiving_records for each row and passes each bean to its ViewHolder, which greys out
 * three text views and fills them with the description and the formatted expiry time.
 */
package com.android.yooyang.live.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.model.ExpiredTreasureInfo
import com.android.yooyang.util.CommonUtil
import me.drakeet.multitype.ItemViewProvider

class ExpiredTreasureProvider : ItemViewProvider<ExpiredTreasureInfo.ExpireTreasureListBean, ExpiredTreasureProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: ExpiredTreasureInfo.ExpireTreasureListBean) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        var view = inflater.inflate(R.layout.item_receiving_records, parent, false)
        return ViewHolder(view)
    }

    /**
     * Keeps the inflated row view and looks up its child TextViews again on every bind.
     */
    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(bean: ExpiredTreasureInfo.ExpireTreasureListBean?) {
            // A null bean leaves the row untouched, so a recycled view keeps whatever text and
            // colours it already had.
            if (bean != null) {
                view.findViewById<TextView>(R.id.signTV).setTextColor(view.rootView.resources.getColor(R.color.c_999794))
                view.findViewById<TextView>(R.id.signTV_time).setTextColor(view.rootView.resources.getColor(R.color.c_999794))
                view.findViewById<TextView>(R.id.tv_desc).setTextColor(view.rootView.resources.getColor(R.color.c_999794))
                view.findViewById<TextView>(R.id.tv_desc).text = bean?.desc
                // the formatted expiry is split at the space: first part to signTV, second to signTV_time
                view.findViewById<TextView>(R.id.signTV).text = CommonUtil.formatTime(bean.exPireTime).split(" ")[0]
                // Index 1 needs the formatted string to contain a space; with none, split returns
                // one element and this lookup throws.
                view.findViewById<TextView>(R.id.signTV_time).text = CommonUtil.formatTime(bean.exPireTime).split(" ")[1]
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
