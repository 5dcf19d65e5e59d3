/*
 * Switches the profile's tab pair to the post tab. It restyles the post-or-comment label as
 * selected, with a tinted fill and dark bold text, and the social label as unselected, with grey
 * normal text on a transparent fill. It then asks ProfileDTFragment to show its post fragment.
 */
package com.android.yooyang.activity.fragment.profile

import android.graphics.Typeface
import android.view.View

import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView

internal class PostTabClickListener(private val fragment: ProfileDTFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).setSolidColor(fragment.resources.getColor(R.color.c_0d000000))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).setTextColor(fragment.resources.getColor(R.color.c_3f3f44))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).typeface = Typeface.defaultFromStyle(Typeface.BOLD)


        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).setTextColor(fragment.resources.getColor(R.color.c_97979a))
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        fragment.view!!.findViewById<CustomTextView>(R.id.tv_profile_social).setSolidColor(fragment.resources.getColor(R.color.transparent))

        // This runs only after the restyling. The fragment's view must still exist when the tab is
        // tapped, since every line above dereferences it with !!.
        fragment.showPostFragment()
    }
}
