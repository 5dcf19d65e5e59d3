/*
 * Pages a list of cars into six-per-page grids for a ViewPager and keeps one LiveCarAdapter per
 * live page in pageAdapters, keyed by page index. setSelcetPosition and changeMyCar change the
 * selection or the equip flags, then redraw the live pages through notifyPages. refleshData swaps
 * the list and rebuilds every page.
 */
package com.android.yooyang.live

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import com.android.yooyang.live.adpter.LiveCarAdapter
import com.android.yooyang.live.model.LiveCar

/**
 * 座驾分页：每页一个 3 列网格、6 个座驾；位置均为整个列表中的下标
 */
class LiveCarPagerAdapter(private val context: Context, private val onItemClickListener: AdapterView.OnItemClickListener) : PagerAdapter() {

    companion object {
        const val PAGE_SIZE = 6
        private const val COLUMNS = 3
    }

    private var cars: MutableList<LiveCar.Cars> = ArrayList()
    private var selectPosition = -1
    private val pageAdapters = SparseArray<LiveCarAdapter>()

    fun setGifts(carList: List<LiveCar.Cars>) {
        // Only swaps the list; nothing is redrawn until notifyDataSetChanged runs, which
        // refleshData calls.
        cars = ArrayList(carList)
    }

    /**
     * 超出列表的位置得到空白座驾，与网格中空白格子一致
     */
    fun getGiftItem(position: Int): LiveCar.Cars = cars.getOrNull(position) ?: LiveCar.Cars()

    /**
     * Integer division truncates, so 13 cars give 12 / 6 + 1 = 3 pages and an empty list gives -1
     * / 6 + 1 = 1 page.
     */
    fun getTotalPage(): Int = (cars.size - 1) / PAGE_SIZE + 1

    fun setSelcetPosition(position: Int) {
        selectPosition = position
        notifyPages()
    }

    /**
     * 装备 position 处的座驾，其余座驾取消装备
     */
    fun changeMyCar(position: Int) {
        // Sets the flags on the shared car objects, so one car ends up equipped, or none when
        // position is out of range.
        for (i in cars.indices) {
            cars[i].isEquip = if (i == position) 1 else 0
        }
        notifyPages()
    }

    fun refleshData(carList: List<LiveCar.Cars>, position: Int) {
        setGifts(carList)
        selectPosition = position
        notifyDataSetChanged()
    }

    private fun notifyPages() {
        for (i in 0 until pageAdapters.size()) {
            val adapter = pageAdapters.valueAt(i)
            adapter.setSelectPostion(selectPosition)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = getTotalPage()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged,
     * so the new adapters pick up the current list and selection.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val gridView = GridView(context)
        gridView.numColumns = COLUMNS
        val adapter = LiveCarAdapter(cars, context, position + 1)
        // LiveCarAdapter pages are 1-based
        adapter.setPage(position + 1)
        adapter.setSelectPostion(selectPosition)
        gridView.adapter = adapter
        gridView.onItemClickListener = onItemClickListener
        // Kept so notifyPages reaches this page; destroyItem drops it again.
        pageAdapters.put(position, adapter)
        container.addView(gridView)
        return gridView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        pageAdapters.remove(position)
        container.removeView(obj as View)
    }
}
