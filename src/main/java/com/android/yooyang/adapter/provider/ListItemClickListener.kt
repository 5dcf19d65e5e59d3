/*
 * Forwards a click on a list item to the moment action handler, along with the context, the item
 * list and the clicked position.
 */
package com.android.yooyang.adapter.provider

import android.content.Context
import android.view.View

internal class ListItemClickListener(private val handler: MomentViewProvider.MomentActionHandler, private val context: Context, private val list: List<String>,  private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler.handleListClick(context, list as ArrayList<String>, position)
    }
}
