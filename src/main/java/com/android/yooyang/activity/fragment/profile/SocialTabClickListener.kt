/*
 * Switches the tab pair to the social tab, the mirror of the post tab listener. It marks the
 * social label selected with a tinted fill and dark bold text, and resets the post-or-comment
 * label to grey normal text on a transparent fill.
 */
package com.android.yooyang.activity.fragment.profile

import android.graphics.Typeface
import android.view.View

import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView

internal class SocialTabClickListener(private val fragment: ProfileDTFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).setSolidColor(fragment.resources.getColor(R.color.c_0d000000))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).setTextColor(fragment.resources.getColor(R.color.c_3f3f44))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).typeface = Typeface.defaultFromStyle(Typeface.BOLD)


        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).setTextColor(fragment.resources.getColor(R.color.c_97979a))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).setSolidColor(fragment.resources.getColor(R.color.transparent))

        // Both labels are looked up again on every click, so the listener holds no view
        // references. The fragment's view must be non-null when the tab is tapped.
        fragment.showMySocialsFragment()
    }
}
