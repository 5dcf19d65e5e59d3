/*
 * Draws one treasure chest in a multitype list, with an image, a white name label, a red badge and
 * a head background, and opens the treasure's prize page when the chest is tapped.
 * TreasureProvider inflates the item and passes each bean, together with the listener it was built
 * with, to the ViewHolder. For a non-null bean, the ViewHolder sets all of these views again on
 * every bind, so recycled rows keep no earlier state.
 */
package com.android.yooyang.live.provider

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.live.model.FindCanGetTreasureInfo
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

import me.drakeet.multitype.ItemViewProvider

//宝箱的item
class TreasureProvider(val onTreasureItemClickListener: OnItemClickListener) : ItemViewProvider<FindCanGetTreasureInfo.TreasuresBean, TreasureProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_treasuer_provider, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, t: FindCanGetTreasureInfo.TreasuresBean) {
        holder.onBindView(t, onTreasureItemClickListener)
    }


    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        fun onBindView(bean: FindCanGetTreasureInfo.TreasuresBean?, onTreasureItemClickListener: OnItemClickListener) {
            // A null bean leaves the row exactly as it was last bound.
            if (bean != null) {
                // The image is loaded from a URL that CommonUtil.getImageUrl builds from
                // treasureMD5.
                PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(bean.treasureMD5), view.findViewById<ImageView>(R.id.iv_image))
                view.findViewById<TextView>(R.id.tv_name).text = bean.treasureName
                view.findViewById<TextView>(R.id.tv_name).setTextColor(view.context.getResources().getColorStateList(R.color.white))
                //点击领取奖励
                view.findViewById<RelativeLayout>(R.id.ll_treasure).setOnClickListener {
                    // prizeUrl is read when the chest is tapped, not at bind time; if it is null,
                    // the tap does nothing.
                    val prizeUrl = bean.prizeUrl
                    if (prizeUrl != null) {
                        ActivityNavigator.startTreasureWeb(view.context, prizeUrl, bean.treasureId)
                    }
                }
                //宝箱状态逻辑
                if (bean.treasureStatus == 1) {
                    // Status 1 hides the badge and keeps the chest clickable, whatever the name
                    // is.
                    view.findViewById<ImageView>(R.id.icon_btm_red).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.icon_btm_red).setBackgroundResource(R.drawable.icon_btm_red)
                    view.findViewById<RelativeLayout>(R.id.ll_treasure).isClickable = true
                } else {
                    view.findViewById<RelativeLayout>(R.id.ll_treasure).isClickable = true
                    view.findViewById<ImageView>(R.id.icon_btm_red).visibility = View.GONE
                    // For any other status, the badge shows only for a non-empty name; an empty or
                    // null name stops the chest taking clicks, so status 0 with name "" gives no
                    // badge and no click.
                    if (!TextUtils.isEmpty(bean.treasureName)) {
                        view.findViewById<ImageView>(R.id.icon_btm_red).visibility = View.VISIBLE
                        view.findViewById<ImageView>(R.id.icon_btm_red).setBackgroundResource(R.drawable.icon_btm_red)
                    } else {
                        view.findViewById<RelativeLayout>(R.id.ll_treasure).isClickable = false
                    }
                }
                // The head background depends only on the name, not on the status: status 1 with
                // name "" still gets the c5c5c5 background.
                if (bean.treasureName.length > 0) {
                    view.findViewById<ImageView>(R.id.iv_head_bg).setBackgroundResource(R.drawable.bg_head_treasure_icon)
                } else {
                    view.findViewById<ImageView>(R.id.iv_head_bg).setBackgroundResource(R.drawable.bg_head_treasure_c5c5c5_icon)
                }
            }
        }
    }

    /**
     * Callback type the provider is constructed with; it reports a view and an Int position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
