/*
 * Click handler that asks the recommend holder to open the liver's profile. userId is asserted
 * non-null, so a null id throws.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.live.net.InterestLiverInfo

class StartProfileClickListener(private val holder: LiveRecommendViewProvider.ViewHolder, private val liver: InterestLiverInfo) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.startProfileActivity(liver.userId!!)
    }

}
