package com.android.yooyang.adapter.listener

/**
 * Receives a tapped row of a search list: its position and its text.
 */
interface IClickItem {
    fun clickItem(position: Int, item: String?)
}
