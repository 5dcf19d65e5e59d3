package com.android.yooyang.global.provider

import android.view.View
import com.android.yooyang.activity.StaticWebActivity
import com.android.yooyang.adapter.provider.ListenerTitle

internal class TitleClickListener(val holder: ListenerTitleViewProvider.ListenerTitleViewHolder, val item: ListenerTitle) : View.OnClickListener {

    /**
     * Opens the item's url in StaticWebActivity, using the holder view's context.
     */
    override fun onClick(view: View?) {
        StaticWebActivity.startStaticWebActvity(holder.view.context, item.url)
    }
}
