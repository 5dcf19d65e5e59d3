/*
 * Tells the adapter of the rv_county list to rebind all rows; the adapter must already be set.
 */
package com.android.yooyang.activity

import android.support.v7.widget.RecyclerView
import com.android.yooyang.R

internal class PhoneCountryRefreshRunnable(private val activity: PhoneActivity) : Runnable {
    override fun run() {
        activity.findViewById<RecyclerView>(R.id.rv_county).adapter!!.notifyDataSetChanged()
    }
}
