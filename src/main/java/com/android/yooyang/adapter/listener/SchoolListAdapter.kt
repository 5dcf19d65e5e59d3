/*
 * Shows school name strings in a RecyclerView, highlights the search key in each name when a key
 * is set, and reports taps back through callback. setData swaps the list, and setKeyParam swaps
 * the list and the key together. Both then call notifyDataSetChanged, so every visible row is
 * bound again. Each bind attaches a new SchoolItemClickListener that holds the row's position and
 * text and calls callback.clickItem with them.
 */
package com.android.yooyang.adapter.listener

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.util.Utils

/**
 * callback is internal so that SchoolItemClickListener, in the same module, can read it from the
 * adapter.
 */
class SchoolListAdapter (private val context: Context, private var datas: ArrayList<String>, internal var callback: IClickItem) : RecyclerView.Adapter<SchoolListAdapter.SchoolViewHolder>()  {



    companion object {
        private val TAG = SchoolListAdapter::class.java.simpleName
    }

    /**
     * 获取条目数量
     */
    fun getCount(): Int {
        return datas.size
    }

    /**
     * 获取条目元素
     */
    fun getItem(position: Int): Any {
        return datas.get(position)
    }

    /**
     * 获取条目id
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }



    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):SchoolViewHolder {
       return SchoolViewHolder(View.inflate(context,R.layout.school_item,null))
    }

    /**
     * 设置数据
     */
    fun setData(newDatas :ArrayList<String>){
        // The adapter keeps the given list itself, not a copy. The full notify rebinds every row,
        // which also refreshes the positions stored in the click listeners.
        datas = newDatas
        notifyDataSetChanged()
    }

    /**
     * 设置数据及搜索关键字
     */
    fun setKeyParam(newDatas :ArrayList<String>,param:String){
        // key is set before the notify so that the rebind already highlights with the new key.
        key = param
        datas = newDatas
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        val item = datas[position]
        //对viewHolder中控件的赋值
        if (TextUtils.isEmpty(key)){

            // With an empty key, as after construction, the school name is shown as plain text.
            holder.contentText.text = item
        }else{
            // Otherwise Utils.matcherSearchTitle gets the highlight color c_ff6241, the name and
            // the key, and the SpannableString it returns is shown.
            val s: SpannableString = Utils.matcherSearchTitle(context.resources.getColor(R.color.c_ff6241), item, key)
            holder.contentText.text = s
        }

        // The listener stores the position and text from this bind and is replaced at each rebind
        // of the holder.
        holder.contentLayout.setOnClickListener(SchoolItemClickListener(this,position,item))


    }

    /**
     * 自定义类继承Android的ViewHolder
     */
    class SchoolViewHolder ( convertView : View) : RecyclerView.ViewHolder(convertView) {
        val contentText:TextView
        val contentLayout: RelativeLayout
        init {
            // The casts need school_item to define rlContent as a RelativeLayout and tvContent as
            // a TextView; a different view type there makes the cast throw.
            contentLayout =itemView.findViewById<View>(R.id.rlContent) as RelativeLayout

            contentText = itemView.findViewById<View>(R.id.tvContent) as TextView

        }
    }

    /**
     * The key is empty by default, so rows stay plain until setKeyParam sets a key.
     */
    var key = ""
}
