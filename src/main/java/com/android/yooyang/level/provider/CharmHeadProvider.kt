/*
 * Renders the header row of a multitype list from a UserLiveLevelDetailInfo. onCreateViewHolder
 * inflates item_charm_head, and onBindViewHolder hands the item to ViewHolder.onBindData. That
 * method fills the level label, the level-based icon and background, the two amount texts, and
 * then the head portrait through updataHead. The holder keeps no state of its own and looks up
 * every view by id on each bind.
 */
package com.android.yooyang.level.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.level.model.UserLiveLevelDetailInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.CircleCardImageView

import me.drakeet.multitype.ItemViewProvider

class CharmHeadProvider : ItemViewProvider<UserLiveLevelDetailInfo, CharmHeadProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, charm: UserLiveLevelDetailInfo) {
        holder.onBindData(charm)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_charm_head, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBindData(c: UserLiveLevelDetailInfo) {
            with(itemView) {
                val levelView = findViewById<TextView>(R.id.tv_level)
                // Level 5 is shown as "Lv.5", built by plain string concatenation.
                levelView.text = "Lv." + c.uLiveLevel

                val charmNumView = findViewById<ImageView>(R.id.charm_num)
                // Both the icon here and the background below are chosen by UserLevelHelper from
                // the level alone, so rows at the same level differ only in texts and portrait.
                charmNumView.background = UserLevelHelper.getUserLevelCharmNumIcon(c.uLiveLevel)

                val bgHeadPathView = findViewById<ImageView>(R.id.iv_user_header_bg)
                bgHeadPathView.setBackgroundResource(UserLevelHelper.updataCharmHeadOfBg(c.uLiveLevel))

                val grandTotalView = findViewById<TextView>(R.id.tv_grand_total)
                // currentDobi and upLevelDobi are put into the views as they come, with no
                // formatting.
                grandTotalView.text = c.currentDobi

                val incomeView = findViewById<TextView>(R.id.tv_income)
                incomeView.text = c.upLevelDobi

                updataHead(c)
            }
        }

        fun updataHead(t: UserLiveLevelDetailInfo) {
            with(itemView) {
                // An empty MD5 skips the load and leaves the card view untouched. Otherwise the
                // MD5 is turned into a head image URL, which the shared image loader displays with
                // options built from default_loading.
                if (t.uHeadPortraitMD5.isNotEmpty()) {
                    val imageLoader = ImageUtil.getInstance(context).imageLoader
                    val uHeadUrl = CommonUtil.getHeadImageUrl(t.uHeadPortraitMD5)
                    imageLoader.displayImage(uHeadUrl, findViewById<CircleCardImageView>(R.id.card_icon), ImageUtil.resourceOptions(R.drawable.default_loading))
                }
            }
        }
    }
}
