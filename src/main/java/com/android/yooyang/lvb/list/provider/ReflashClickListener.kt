/*
 * Forwards any click to the interest holder's refresh callback.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View

internal class ReflashClickListener(private val holder: InterestProvider.InterestViewHolder) : View.OnClickListener {
    override fun onClick(view: View) =  holder.reflashInterest()
}
