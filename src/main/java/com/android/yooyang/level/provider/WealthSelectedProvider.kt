/*
 * Binds each UserLevelInfo item in a multitype RecyclerView list into a row of three wealth-level
 * labels and reports label taps to a supplied listener. The provider inflates the row layout and
 * hands its listener to each new ViewHoder, and binding is passed on to the holder's
 * updataSelected. That method fills the labels, marks the left one selected, stores the selected
 * level number in the row's root view tag, and wires every label's click to read that tag back.
 */
package com.android.yooyang.level.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.level.model.UserLevelInfo
import kotlinx.android.synthetic.main.item_wealth_selected.view.*
import me.drakeet.multitype.ItemViewProvider

/**
 * The listener given here is shared by every holder this provider creates.
 */
class WealthSelectedProvider(val mOnItemClickListener: WealthSelectedProvider.OnItemClickListener) : ItemViewProvider<UserLevelInfo, WealthSelectedProvider.ViewHoder>() {
    override fun onBindViewHolder(holder: ViewHoder, t: UserLevelInfo) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHoder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        return ViewHoder(inflater.inflate(R.layout.item_wealth_selected, parent, false), mOnItemClickListener)
    }

    /**
     * 等级选择viewHoder
     */
    class ViewHoder(var view: View, val mOnItemClickListener:OnItemClickListener): RecyclerView.ViewHolder(view) {

        fun onBindView(t: UserLevelInfo) {

            updataSelected(t)
        }

        /**
         * 等级头
         */
        fun updataSelected(t: UserLevelInfo) {
            //财富等级

            view.tv_wealth_left.text = "LV." + t.uLevel
            // The center label shows the next level, for example uLevel 7 gives "LV.8".
            view.tv_wealth_center.text = "LV." + (t.uLevel + 1)

            //界面选择的等级
            when(t.uLevel) {
                in Int.MIN_VALUE..4 -> view.tv_wealth_right.text = "LV." + 5
                in 5..9 -> view.tv_wealth_right.text = "LV." + 10
                in 10..14 -> view.tv_wealth_right.text = "LV." + 15
                in 15..19 -> view.tv_wealth_right.text = "LV." + 20
                in 20..29 -> view.tv_wealth_right.text = "LV." + 30
                in 29..30 -> view.tv_wealth_right.text = "LV." + 30
            }

            //默认选择左边
            view.tv_wealth_left.isSelected = true

            //选中当前等级
            var levelSelected  =  when {
            // The left label was just marked selected, so this branch runs: it clears the other
            // two and parses the number back from its text, for example "LV.7" gives 7.
            view.tv_wealth_left.isSelected ->{
                view.tv_wealth_center.isSelected = false
                view.tv_wealth_right.isSelected = false
                view.tv_wealth_left.text.toString().removePrefix("LV.").toInt()
            }
            view.tv_wealth_center.isSelected ->{
                view.tv_wealth_left.isSelected = false
                view.tv_wealth_right.isSelected = false
                view.tv_wealth_center.text.toString().removePrefix("LV.").toInt()
            }
            view.tv_wealth_right.isSelected ->{
                view.tv_wealth_left.isSelected = false
                view.tv_wealth_center.isSelected = false
                view.tv_wealth_right.text.toString().removePrefix("LV.").toInt()
            }
                else -> 0
            }

            // The tag holds a boxed Int, which the click handlers below cast back.
            view.setTag(levelSelected)

            view.tv_wealth_left.setOnClickListener {
                // The second argument is the selected level held in the root view's tag, cast to Int.
                mOnItemClickListener.onItemClick(it,view.tag as Int)
            }
            // Every label reports the same tagged level, whichever one is tapped.
            view.tv_wealth_center.setOnClickListener {
                mOnItemClickListener.onItemClick(it,view.tag as Int)
            }
            view.tv_wealth_right.setOnClickListener {
                mOnItemClickListener.onItemClick(it,view.tag as Int)
            }
        }

    }

    /**
     * The second argument receives the level number stored in the row's tag.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
