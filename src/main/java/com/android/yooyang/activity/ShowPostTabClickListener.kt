/*
 * Switches DynmicAdvancedActivity to its post tab: the post/comment label turns black and bold,
 * the social-list label takes c_d1d1d2 in normal weight, and the post fragment is shown.
 */
package com.android.yooyang.activity

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.android.yooyang.R

internal class ShowPostTabClickListener(private val activity: DynmicAdvancedActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // ShowSocialTabClickListener applies the mirror styling, so colours and weights must be
        // changed in both listeners together.
        activity.findViewById<TextView>(R.id.tv_post_or_comment).setTextColor(activity.resources.getColor(R.color.black))
        activity.findViewById<TextView>(R.id.tv_post_or_comment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        activity.findViewById<TextView>(R.id.tv_social_list).setTextColor(activity.resources.getColor(R.color.c_d1d1d2))
        activity.findViewById<TextView>(R.id.tv_social_list).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        activity.showPostFragment()
    }

}
