package com.android.yooyang.live.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.model.ReceivingRecordsInfo
import com.android.yooyang.util.CommonUtil
import me.drakeet.multitype.ItemViewProvider

/**
 * Binds each treasure-chest receiving record into the item_receiving_records row layout: the date
 * and the time of receiving, then the description.
 */
class ReceivingRecordsProvider : ItemViewProvider<ReceivingRecordsInfo.GetTreasureRecordListBean, ReceivingRecordsProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: ReceivingRecordsInfo.GetTreasureRecordListBean) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_receiving_records, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(bean: ReceivingRecordsInfo.GetTreasureRecordListBean) {
            view.findViewById<TextView>(R.id.tv_desc).text = bean.desc
            // "yyyy-MM-dd HH:mm": the date goes to signTV and the time to signTV_time
            val time = CommonUtil.formatTime(bean.getTime).split(" ")
            view.findViewById<TextView>(R.id.signTV).text = time[0]
            view.findViewById<TextView>(R.id.signTV_time).text = time[1]
        }
    }
}
