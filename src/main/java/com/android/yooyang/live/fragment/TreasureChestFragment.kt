/*
 * Shows one tab's share of a treasure list in a three-column grid. A request starts as soon as the
 * fragment object is built, so the reply can arrive before or after the view exists. loadData
 * keeps a successful reply, onActivityCreated builds the adapter and the list, and whichever of
 * the two runs second calls refreshAdapter. The tab index from the arguments decides which block
 * of six treasures refreshAdapter copies into the shared items list that both the adapter and the
 * span lookup read.
 */
package com.android.yooyang.live.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.data.FindCanGetTreasureRequest
import com.android.yooyang.live.model.FindCanGetTreasureInfo
import com.android.yooyang.live.provider.TreasureProvider
import com.android.yooyang.protocal.RetrofitService

import me.drakeet.multitype.MultiTypeAdapter

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TreasureChestFragment : Fragment() {

    /**
     * Set only by loadData for a reply whose result is 0, so onActivityCreated checks
     * isInitialized before using it.
     */
    private lateinit var findCanGetTreasureInfo: FindCanGetTreasureInfo
    private lateinit var gAdapter: MultiTypeAdapter
    private var contentView:View? = null
    /**
     * Backing list handed to the adapter; refreshAdapter refills it in place so the adapter keeps
     * the same reference.
     */
    private val items = ArrayList<Any>()
    /**
     * Tab index picked up in onActivityCreated; only 0 to 3 select a slice, and any other value
     * leaves the grid empty.
     */
    private var treasuresInt = 0
    private var tabId: Int = 0

    companion object {

        val TAB_ID = "tab_id"

        /**
         * The index is stored under TAB_ID and read back into treasuresInt, not tabId.
         */
        fun newInstance(treasuresInt: Int): TreasureChestFragment {
            val fragment = TreasureChestFragment()
            val args = Bundle()
            args.putInt(TAB_ID, treasuresInt)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Runs at construction, before any view exists, so loadData has to cope with an adapter that
     * is not built yet.
     */
    init {
        initWealthData()
    }

    private fun getAdapter(items: List<Any>): MultiTypeAdapter {
        return MultiTypeAdapter(items)
    }

    private fun getGridLayoutManager(): GridLayoutManager {

        return GridLayoutManager(activity, 3)
    }

    private fun initAdapter() {
        val listener = object : TreasureProvider.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }
        }

        gAdapter = getAdapter(items)
        gAdapter.applyGlobalMultiTypePool()
        gAdapter.register(FindCanGetTreasureInfo.TreasuresBean::class.java, TreasureProvider(listener))
    }

    private fun initView() {

        val lm = getGridLayoutManager()
        // A treasure fills one of the three columns; anything else spans the whole row.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items.size == 0) 3 else if (isWealthBean(position)) 1 else 3
            }
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv_treasure_chest)
        if (recyclerView != null) {
            recyclerView!!.itemAnimator = null
            recyclerView.setHasFixedSize(true)
            recyclerView!!.layoutManager = lm
            recyclerView!!.adapter = gAdapter
        }
    }

    private fun initWealthData() {
        val findCanGetTreasureRequest = FindCanGetTreasureRequest()
        // The request runs on the io scheduler and onNext is delivered on the main thread, so
        // loadData can touch the adapter directly; errors are only printed.
        RetrofitService.getInstance().gradeAPI
                .findCanGetTreasure(findCanGetTreasureRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<FindCanGetTreasureInfo>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(findCanGetTreasureInfo: FindCanGetTreasureInfo) {
                        loadData(findCanGetTreasureInfo)
                    }
                })
    }

    private fun isWealthBean(position: Int): Boolean {
        return items.get(position) is FindCanGetTreasureInfo.TreasuresBean
    }

    private fun loadData(findCanGetTreasureInfo: FindCanGetTreasureInfo) {
        // A reply with any other result is dropped, and the last good data stays.
        if (findCanGetTreasureInfo.result == 0) {
            this.findCanGetTreasureInfo = findCanGetTreasureInfo
            // If the view is not built yet, onActivityCreated does this refresh later.
            if (::gAdapter.isInitialized) refreshAdapter()
        }
    }

    // Each tab shows its own slice of six treasures.
    private fun refreshAdapter() {
        // Cleared first, so a tab whose slice is missing shows an empty grid rather than stale
        // entries.
        items.clear()
        // Tab n takes treasures 6n to 6n+5 only if the list holds all six; for example, with 20
        // treasures tab 2 shows indices 12 to 17, while tab 3 shows nothing because 20 is under
        // 24.
        when (treasuresInt) {
            0 -> {
                if (findCanGetTreasureInfo.treasures.size >= 6)
                    items.addAll(findCanGetTreasureInfo.treasures.subList(0, 6))
            }
            1 -> {
                if (findCanGetTreasureInfo.treasures.size>=12)
                    items.addAll(findCanGetTreasureInfo.treasures.subList(6, 12))
            }
            2 -> {
                if (findCanGetTreasureInfo.treasures.size >= 18)
                    items.addAll(findCanGetTreasureInfo.treasures.subList(12, 18))
            }
            3 -> {
                if (findCanGetTreasureInfo.treasures.size >= 24)
                    items.addAll(findCanGetTreasureInfo.treasures.subList(18, 24))
            }
        }

        gAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to 1 when the key is absent.
        treasuresInt = arguments!!.getInt(TAB_ID, 1)
        // The adapter must exist before initView hands it to the RecyclerView.
        initAdapter()
        initView()
        // Covers a reply that arrived before the view was ready.
        if (::findCanGetTreasureInfo.isInitialized) refreshAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_treasure_chest, container,false)

        return contentView
    }
}
