/*
 * Fills a leaderboard header layout with up to three top-ranked entries taken from a
 * LiveTopListByTypeBean. The constructor stores the bean, context and root layout, then binds each
 * slot. Binding a slot sets the name, the live badge, the avatar and the income, and attaches a
 * click handler. A tap opens the audience screen when the entry is live. Otherwise it opens a
 * profile screen, picked by comparing the entry's id with the session user id.
 */
package com.android.yooyang.live.provider

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.lvb.model.LiveTopListByTypeBean
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UserSession
import de.hdodenhof.circleimageview.CircleImageView

class LiveRankHeadProvider(context: Context, item: LiveTopListByTypeBean,
                           type: Int, rootView: RelativeLayout) {

    /**
     * These fields are nullable but are all assigned in init before any binding runs, and the
     * later non-null assertions rely on that order.
     */
    var bean: LiveTopListByTypeBean? = null
    var context: Context? = null
    var type: Int? = null
    var view: RelativeLayout? = null

    init {
        this.bean = item
        this.context = context
        this.type = type
        this.view = rootView
        // Binds at most three slots: a list of 5 binds positions 0, 1 and 2, while a list of 2
        // binds 0 and 1 and leaves the third slot's views untouched. A null topListData throws
        // here.
        if (bean?.topListData!!.size > 3) {
            for (i in 0..2) {
                onBindView(bean!!, i)
            }
        } else {
            for (i in 0 until bean?.topListData!!.size) {
                onBindView(bean!!, i)
            }
        }
    }

    /**
     * Each position maps to its own hard-coded set of view ids; any position outside 0..2 falls
     * through the when and binds nothing.
     */
    fun onBindView(item: LiveTopListByTypeBean, position: Int) {
        when (position) {
        //第一个id
            0 -> {
                setName(view!!.findViewById<TextView>(R.id.tv_name_1), position)
                setLivingVis(view!!.findViewById<ImageView>(R.id.iv_living_1), position)
                setHead(view!!.findViewById<CircleImageView>(R.id.iv_head_1), position)
                setIncome(view!!.findViewById<TextView>(R.id.tv_income_1), position)
                clickOnHead(view!!.findViewById<CircleImageView>(R.id.iv_head_1), position)
            }
        //第二个id
            1 -> {
                setName(view!!.findViewById<TextView>(R.id.tv_name_2), position)
                setLivingVis(view!!.findViewById<ImageView>(R.id.iv_living_2), position)
                setHead(view!!.findViewById<CircleImageView>(R.id.iv_head_2), position)
                setIncome(view!!.findViewById<TextView>(R.id.tv_income_2), position)
                clickOnHead(view!!.findViewById<CircleImageView>(R.id.iv_head_2), position)
            }
        //第三个id
            2 -> {
                setName(view!!.findViewById<TextView>(R.id.tv_name_3), position)
                setLivingVis(view!!.findViewById<ImageView>(R.id.iv_living_3), position)
                setHead(view!!.findViewById<CircleImageView>(R.id.iv_head_3), position)
                setIncome(view!!.findViewById<TextView>(R.id.tv_income_3), position)
                clickOnHead(view!!.findViewById<CircleImageView>(R.id.iv_head_3), position)
            }
        }
    }

    private fun setName(view: TextView, i: Int) {
        view.text = bean?.topListData!![i].uName
    }

    private fun setIncome(view: TextView, i: Int) {
        view.visibility = View.VISIBLE
        view.text = bean?.topListData!![i].doBiNumber
    }

    private fun setHead(view: ImageView, i: Int) {
            // The avatar URL is derived from the entry's uHeadMD5 and loaded with the shared
            // avatar display options.
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getImageUrl(bean?.topListData!![i].uHeadMD5),
                view, ImageUtil.getInstance(view.context).avatarOptions)
    }

    private fun clickOnHead(view: ImageView, i: Int) {
        // The id and live flag are read once, when the slot is bound, so the click handler uses
        // those captured values.
        var uId = bean?.topListData!![i].uId
        val isLive = bean?.topListData!![i].isLive == 1
        view.setOnClickListener {
            startLiveOrProfile(isLive, uId)
        }
    }

    private fun setLivingVis(view: View, i: Int) {
        // An isLive value of 1 means live; INVISIBLE rather than GONE keeps the badge's layout
        // space.
        view.visibility = if (bean?.topListData!![i].isLive == 1) View.VISIBLE else View.INVISIBLE
    }

    private fun startLiveOrProfile(isLive: Boolean, uId: String) {
        if(isLive){
            AudienceActivity2.start(context!!, uId)
        } else {
            // This caller always passes true, so the guest profile receives the comment-avatar
            // source label.
            startProfileActivity(uId ,true)
        }
    }

    fun startProfileActivity(liveListId: String, isComment: Boolean) {
        val intent: Intent
        // When the target is the logged-in user, the own-profile screen opens with no extras.
        if (TextUtils.equals(liveListId, UserSession.getInstance(null).userId)) {
            intent = Intent(context!!, ProfileAdvancedActivity::class.java)
        } else {
            intent = Intent(context!!, ProfileGuestAdvancedActivity::class.java)
            intent.putExtra("from", context!!.resources.getString(R.string.statistics_userinfo_from_cardinfo))
            intent.putExtra("targetid", liveListId)
            intent.putExtra("from", if(isComment) "评论头像" else "帖子详情页头像")
        }
        context!!.startActivity(intent)
    }

}
