/*
 * Forwards a tap on the empty-topic right button to the info's listener as onClear(title, des);
 * without a listener it does nothing.
 */
package com.android.yooyang.adapter.provider

import android.view.View

class TopicEmptyRightClickListener(private val item: TopicEmptyProvider.TopicEmptyInfo, private val holder: TopicEmptyProvider.TopicEmptyViewHolder, private val info: TopicEmptyProvider.TopicEmptyInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        info.apply {
            listener?.onClear(item.title, item.des)
        }
    }

}
