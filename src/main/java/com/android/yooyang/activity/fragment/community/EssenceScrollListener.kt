/*
 * Loads more essence data as the list scrolls. When the last visible position is seven items
 * before the adapter's end, it marks the fragment busy, adds count to offset and calls fillData.
 * It skips all of this while a load is running or after the last data.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.android.yooyang.util.DialogUtil

class EssenceScrollListener(private  val fragment: EssenceFragment) : RecyclerView.OnScrollListener(){

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // This holds the last visible position.
        val lastView = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        if(fragment.isRunningGetData()){
            return
        }

        if(fragment.isLastData()){
            return
        }

        val adapter = recyclerView.adapter

        val last = adapter?.itemCount?.minus(7)



        // The test is exact equality: with 27 items, a load starts only when the last visible
        // position is exactly 20.
        if(last != null && lastView == last){
            fragment.setRunningGetData(true)
            DialogUtil.noopMessage(fragment.activity!!.applicationContext, "到了位置为：$lastView" + "后台加载数据")

            fragment.offset += fragment.count
            fragment.fillData(fragment.offset)
        }

    }
}
