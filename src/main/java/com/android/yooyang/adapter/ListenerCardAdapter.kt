/*
 * A ViewPager adapter that inflates one fresh view per tutor in the list, adds it to the container
 * and returns that same view as the page key. Two listeners are wired onto each view: one on the
 * follow label and one on the whole page. destroyItem removes the page's view again.
 */
package com.android.yooyang.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.newcard.CommunityInfo

/**
 * One page per tutor of the community page: a tap on the page opens the tutor's personal page,
 * and the follow label follows the tutor while isFocus is 0.
 */
class ListenerCardAdapter(val context: Context, private val tutors: List<CommunityInfo.AttendChatTutorListBean>) : PagerAdapter() {

    override fun getCount(): Int = tutors.size

    /**
     * The identity check works because instantiateItem returns the inflated view itself as the
     * key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = tutors[position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_listener_card, container, false)
        val focusView = view.findViewById<TextView>(R.id.tv_focus)
        // Each view is freshly inflated, so the isFocus == 0 branch needs no reset; it keeps the
        // layout's default drawables and color, which only the other branch clears and greys.
        if (bean.isFocus == 0) {
            focusView.text = "关注"
        } else {
            focusView.setCompoundDrawables(null, null, null, null)
            focusView.setTextColor(context.resources.getColor(R.color.c_dde6e6))
            focusView.text = "已关注"
        }
        focusView.setOnClickListener(FocusClickListener(this, bean, view))
        view.setOnClickListener(PersonalUrlClickListener(this, bean))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
