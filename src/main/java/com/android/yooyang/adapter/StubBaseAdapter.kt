package com.android.yooyang.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.android.yooyang.adapter.card.CardInfoAdapter

class StubBaseAdapter : BaseAdapter() {

    override fun getCount(): Int {
        return TODO("not implemented")
    }

    override fun getItem(position: Int): Any {
        TODO("not implemented")
    }

    override fun getItemId(position: Int): Long {
        TODO("not implemented")
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        TODO("not implemented")
    }

    fun bindConvertView(convertView: View) {

    }

    fun bindViewHolder(viewHolder: CardInfoAdapter.CommentViewHolder, position: Int) {

    }

}
