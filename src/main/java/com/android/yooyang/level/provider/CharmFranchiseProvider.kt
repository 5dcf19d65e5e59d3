/*
 * Renders each level-privilege entry as a list row and lets the user claim it. The provider
 * inflates the row and hands each entry, with the constructor's listener, to the holder. The
 * holder fills the icon, name and bottom text, chooses between the claim button and the level
 * label from isGet, and wires clicks. Tapping the claim button notifies the listener, then sends a
 * claim request whose reply clears the flag and swaps the row back.
 */
package com.android.yooyang.level.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.data.LivePrivilegeRequest
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.level.model.LivePrivilegeInfo
import com.android.yooyang.level.model.UserLiveLevelDetailInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.PicassoImageLoader
import me.drakeet.multitype.ItemViewProvider
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CharmFranchiseProvider(val mOnItemClickListener: CharmFranchiseProvider.OnItemClickListener) : ItemViewProvider<UserLiveLevelDetailInfo.LevelPrivilegeDataBean, CharmFranchiseProvider.ViewHolder>(){

    override fun onBindViewHolder(holder: CharmFranchiseProvider.ViewHolder, t: UserLiveLevelDetailInfo.LevelPrivilegeDataBean) {
        holder.onBindView(t, mOnItemClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CharmFranchiseProvider.ViewHolder {
        val view = inflater.inflate(R.layout.item_charm_franchise, parent, false)
        return CharmFranchiseProvider.ViewHolder(view)
    }

    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Remembers which entry this holder currently shows, so an async reply can tell whether
         * the view was recycled for another entry.
         */
        private var boundItem: UserLiveLevelDetailInfo.LevelPrivilegeDataBean? = null

        fun onBindView(t: UserLiveLevelDetailInfo.LevelPrivilegeDataBean, mOnItemClickListener: OnItemClickListener) {
            boundItem = t

            PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(t.iconMD5), view.findViewById<ImageView>(R.id.iv_image));
            view.findViewById<TextView>(R.id.tv_name).setText(t.text)
            view.findViewById<TextView>(R.id.tv_name).setTextColor(view.context.resources.getColorStateList(R.color.title))

            view.findViewById<TextView>(R.id.tv_level_icon).setText(t.bottomTxt)
            // Only isGet equal to 1 shows the claim button; any other value shows the bottom-text
            // label.
            if (t.isGet == 1) {
                view.findViewById<TextView>(R.id.tv_hot_card).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_level_icon).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_hot_card).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_level_icon).visibility = View.VISIBLE
            }

            // Listeners are set again on every bind, replacing earlier handlers, so each click
            // acts on the entry bound last.
            view.findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                UserLevelHelper.showLiveCharmDialong(view.context, t.privilegeType, view.rootView)
            }

            view.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                UserLevelHelper.showLiveCharmDialong(view.context, t.privilegeType, view.rootView)
            }

            view.findViewById<TextView>(R.id.tv_hot_card).setOnClickListener { it ->
                mOnItemClickListener.onItemClick(it, adapterPosition)
                // The request runs on the IO scheduler and the reply arrives on the main thread,
                // so onNext may touch views.
                RetrofitService.getInstance().gradeAPI
                        .getLivePrivilege(LivePrivilegeRequest(t.privilegeType))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Subscriber<LivePrivilegeInfo>() {
                            // A failed request only logs, leaving the flag and row as they were.
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }

                            override fun onCompleted() {
                            }

                            override fun onNext(live: LivePrivilegeInfo) {
                                // A result of 0 counts as a claimed card; any other result shows
                                // the second toast and changes nothing.
                                if (live.result == 0) {
                                    DialogUtil.showShortToast(view.context, "热门卡领取成功啦！")
                                    // The entry is updated even if its row scrolled away, so a
                                    // later bind shows the label.
                                    t.isGet = 0
                                    // If the holder was rebound to another entry during the
                                    // request, its views belong to that entry and are left alone.
                                    if (boundItem === t) {
                                        view.findViewById<TextView>(R.id.tv_hot_card).visibility = View.GONE
                                        view.findViewById<TextView>(R.id.tv_level_icon).visibility = View.VISIBLE
                                    }
                                } else {
                                    DialogUtil.showShortToast(view.context, "热门卡正在领取中~")
                                }
                            }

                        })
            }
        }
    }

    /**
     * Called with the tapped claim button and its adapter position, before the request is sent.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
