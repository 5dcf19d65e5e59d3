/*
 * Click handler for one school row: it keeps the adapter, the row's position and its text from the
 * last bind, and passes the position and text to the adapter's callback.clickItem when tapped.
 */
package com.android.yooyang.adapter.listener

import android.view.View

/**
 * 搜索，学校条目点击事件处理
 */
internal class SchoolItemClickListener : View.OnClickListener {

    val adapter: SchoolListAdapter

    val position: Int

    val item: String

    constructor(adapter: SchoolListAdapter, position: Int, item: String) : super() {
        this.adapter = adapter
        this.position = position
        this.item = item
    }

    override fun onClick(v: View?) {
        adapter.callback?.clickItem(position,item)

    }

}
