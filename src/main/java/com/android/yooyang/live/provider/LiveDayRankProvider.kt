/*
 * Shows one entry of a daily ranking list in a multitype list. onBindViewHolder turns the holder's
 * adapter position into a 1-based rank and passes it with the LiveTopListInfosBean to
 * ViewHolder.onBindView. That method chooses a medal image or a plain number for the rank, then
 * loads the head image and fills the name, live marker and doBiNumber text.
 */
package com.android.yooyang.live.provider

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveDailyListBean
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.CommonUtil
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

class LiveDayRankProvider(val mContext: Context) : ItemViewProvider<LiveDailyListBean.LiveTopListInfosBean, LiveDayRankProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: LiveDailyListBean.LiveTopListInfosBean) {
        // The rank counts every item in the adapter, not only ranking beans. Position 0 gives rank
        // 1 and the first-place image; position 5 gives rank 6 and the plain number. Any other
        // item type placed above shifts these ranks.
        holder.onBindView(t, holder.adapterPosition + 1)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_daily_list_in_live, parent,false)
        return LiveDayRankProvider.ViewHolder(view, mContext)
    }
    class ViewHolder(val view: View,val mContext: Context) : RecyclerView.ViewHolder(view) {
        fun onBindView(info: LiveDailyListBean.LiveTopListInfosBean, i: Int) {
            // Ranks 1 to 3 show a medal image and hide the number with INVISIBLE, so it still
            // keeps its space and rows stay aligned. Every other rank reverses this.
            when (i) {
                1 -> {
                    view.findViewById<TextView>(R.id.tv_number).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).setImageResource(R.drawable.ic_first)
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tv_number).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).setImageResource(R.drawable.ic_second)
                }
                3 -> {
                    view.findViewById<TextView>(R.id.tv_number).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).setImageResource(R.drawable.ic_third)
                }
                else -> {
                    view.findViewById<TextView>(R.id.tv_number).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_number).visibility = View.INVISIBLE
                }
            }
            // The number text is set for every rank, including medal ranks where it stays hidden.
            view.findViewById<TextView>(R.id.tv_number).text = i.toString()
            // Only a non-null, non-empty head hash is turned into a URL through
            // CommonUtil.getImageUrl. Otherwise the view is still handed to the loader, so each
            // bind refreshes the recycled head view.
            if (info.uHeadMD5 != null && !TextUtils.isEmpty(info.uHeadMD5)) {
                PicassoImageLoader.loadWithPlaceholder(CommonUtil.getImageUrl(info.uHeadMD5), view.findViewById<CircleImageView>(R.id.iv_head), true)
            } else {
                PicassoImageLoader.loadWithPlaceholder("", view.findViewById<CircleImageView>(R.id.iv_head), false)
            }
            view.findViewById<TextView>(R.id.tv_name).text = info.uName
            // Only isLive equal to 1 shows the marker; any other value hides it.
            if (info.isLive == 1) {
                view.findViewById<TextView>(R.id.iv_live).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.iv_live).visibility = View.INVISIBLE
            }
            // The string template converts doBiNumber to text whatever its numeric type.
            view.findViewById<TextView>(R.id.tv_income).text = "${info.doBiNumber}"
        }
    }

}
