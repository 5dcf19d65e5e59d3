package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.live.LVBNewProgramActivity
import org.jetbrains.anko.startActivity

/**
 * Opens LVBNewProgramActivity from the holder's view context; the clicked view is not used.
 */
class OpenProgramClickListener(private val holder: LiveNewProgramViewProvider.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.view.context.startActivity<LVBNewProgramActivity>()
    }

}
