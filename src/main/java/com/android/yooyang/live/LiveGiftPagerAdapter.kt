/*
 * Splits a gift list into eight-per-page, four-column grids for a ViewPager. Each page's
 * GiftGridAdapter reads the outer gifts, selectPosition and freeGiftNum directly, so changing them
 * and calling notifyPages redraws every instantiated page. pageAdapters holds those adapters by
 * page index between instantiateItem and destroyItem. Each bound gift icon is remembered in
 * loadingIcons so that clearGiftSubs can stop its Glide load.
 */
package com.android.yooyang.live

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.model.GiftInfo
import com.android.yooyang.util.CommonUtil
import com.bumptech.glide.Glide
import io.rong.imlib.model.Message

/**
 * 礼物分页：每页一个 4 列网格、8 个礼物；位置均为整个礼物列表中的下标
 */
class LiveGiftPagerAdapter(private val context: Context, private val onItemClickListener: AdapterView.OnItemClickListener) : PagerAdapter() {

    companion object {
        const val PAGE_SIZE = 8
        private const val COLUMNS = 4
    }

    private var gifts: List<GiftInfo.GiftListBean> = ArrayList()
    private var selectPosition = -1
    /** 可送出的免费礼物数 */
    private var freeGiftNum = 0
    /** 已送出的免费礼物数 */
    private var freeGiftGiveNum = 0
    private val pageAdapters = SparseArray<GiftGridAdapter>()
    /** 正在加载礼物图的格子，面板关闭时停止加载 */
    private val loadingIcons = ArrayList<ImageView>()

    fun setGifts(giftList: List<GiftInfo.GiftListBean>) {
        // Only swaps the list; the grids read this field, so they show the new list on their next
        // redraw.
        gifts = ArrayList(giftList)
    }

    /**
     * 超出列表的位置得到空白礼物
     */
    fun getGiftItem(position: Int): GiftInfo.GiftListBean = gifts.getOrNull(position) ?: GiftInfo.GiftListBean()

    fun setSelcetPosition(position: Int) {
        selectPosition = position
        notifyPages()
    }

    fun notifyFreeGiftNum(freeGiftNum: Int, freeGiftGiveNum: Int) {
        this.freeGiftNum = freeGiftNum
        this.freeGiftGiveNum = freeGiftGiveNum
        notifyPages()
    }

    /**
     * 一个免费礼物的送出消息已发出：可送数量减一
     */
    fun notifyFreeGiftNum(gift: GiftInfo.GiftListBean, message: Message) {
        // The counts change only for a free gift whose message has content and only while one is
        // left, so freeGiftNum never drops below zero. For example, 2 left becomes 1 left and one
        // more given.
        if (gift.isFree == 1 && message.content != null && freeGiftNum > 0) {
            freeGiftNum--
            freeGiftGiveNum++
            notifyPages()
        }
    }

    /**
     * 刷新 position 所在页
     */
    fun notifyGift(position: Int) {
        // Maps a whole-list index to its page, e.g. 13 / 8 = page 1. A page that is not
        // instantiated gives null, and nothing happens.
        pageAdapters.get(position / PAGE_SIZE)?.notifyDataSetChanged()
    }

    fun clearGiftSubs() {
        for (icon in loadingIcons) {
            Glide.with(context).clear(icon)
        }
        // Emptied after the loads are cleared, so the next grids that are bound start a fresh set.
        loadingIcons.clear()
    }

    private fun notifyPages() {
        for (i in 0 until pageAdapters.size()) {
            pageAdapters.valueAt(i).notifyDataSetChanged()
        }
    }

    /**
     * An empty list gives no pages; otherwise 19 gifts give 18 / 8 + 1 = 3 pages.
     */
    override fun getCount(): Int = if (gifts.isEmpty()) 0 else (gifts.size - 1) / PAGE_SIZE + 1

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * Every page counts as changed on notifyDataSetChanged, so the pager rebuilds them all with
     * the current list.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val gridView = GridView(context)
        gridView.numColumns = COLUMNS
        // The grid gets the 0-based page index.
        val adapter = GiftGridAdapter(position)
        gridView.adapter = adapter
        gridView.onItemClickListener = onItemClickListener
        pageAdapters.put(position, adapter)
        container.addView(gridView)
        return gridView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        pageAdapters.remove(position)
        container.removeView(obj as View)
    }

    private inner class GiftGridAdapter(private val page: Int) : BaseAdapter() {

        /**
         * The number of items on this page, clamped to the range 0 to 8: with 19 gifts, page 2
         * holds min(8, 19 - 16) = 3.
         */
        override fun getCount(): Int = Math.max(0, Math.min(PAGE_SIZE, gifts.size - page * PAGE_SIZE))

        override fun getItem(position: Int): Any = gifts[page * PAGE_SIZE + position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_live_gift, parent, false)
            // Converts back to the whole-list index that selectPosition holds; page 2, cell 1 is
            // index 17.
            val index = page * PAGE_SIZE + position
            val gift = gifts[index]
            view.findViewById<View>(R.id.v_gift_selected).visibility = if (index == selectPosition) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextView>(R.id.tv_gift_name).text = gift.giftName
            view.findViewById<TextView>(R.id.tv_gift_price).text = context.getString(R.string.gift_price, gift.giftPrice)
            val freeNumView = view.findViewById<TextView>(R.id.tv_gift_free_num)
            if (gift.isFree == 1) {
                freeNumView.visibility = View.VISIBLE
                // Shows the remaining free count from freeGiftNum, the same figure on every free
                // gift.
                freeNumView.text = context.getString(R.string.gift_free_num, freeGiftNum)
            } else {
                freeNumView.visibility = View.GONE
            }
            val icon = view.findViewById<ImageView>(R.id.iv_gift_icon)
            Glide.with(context).load(CommonUtil.getGiftUrl(gift.giftPicIdMD5)).into(icon)
            // A reused convertView brings back the same ImageView, so this check keeps each one
            // listed once.
            if (!loadingIcons.contains(icon)) {
                loadingIcons.add(icon)
            }
            return view
        }
    }
}
