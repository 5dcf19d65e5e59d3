/*
 * Rx action that switches the collect-card screen to the charm tab. It makes the charm label black
 * and bold and the wealth label grey and normal weight, then asks the activity to show its post
 * fragment.
 */
package com.android.yooyang.activity

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.android.yooyang.R
import rx.functions.Action1

internal class CollectCardCharmTabAction<T>(private val activity: CollectCardAdvancedActivity) : Action1<Void> {
    override fun call(aVoid: Void?) {
        // Each label is looked up by id on every call, so the action holds no view references of
        // its own.
        activity.findViewById<TextView>(R.id.tv_charm).setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black))
        activity.findViewById<TextView>(R.id.tv_charm).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        activity.findViewById<TextView>(R.id.tv_wealth).setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.c_d1d1d2))
        activity.findViewById<TextView>(R.id.tv_wealth).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        activity.showPostFragment()
    }
}
