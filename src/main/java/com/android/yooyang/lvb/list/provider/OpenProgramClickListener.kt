package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.lvb.program.LVBProgramActivity
import org.jetbrains.anko.startActivity

/**
 * Opens LVBProgramActivity from the holder's view context; the clicked view is not used.
 */
class OpenProgramClickListener(private val holder: LiveBannerProvider.BannerViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.view.context.startActivity<LVBProgramActivity>()
    }

}
