/*
 * Opens LVBProgramActivity on click, with no extras, using the context of the banner holder's
 * view.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View

import com.android.yooyang.lvb.program.LVBProgramActivity

import org.jetbrains.anko.startActivity

internal class ProgramClickListener(private val holder: LiveBannerProvider.BannerViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        (holder.view.context.startActivity<LVBProgramActivity>())
    }
}
