/*
 * A base screen for a vertical list that can be refreshed by pulling it down, with a
 * MultiTypeAdapter over the shared data list. onCreate sets the layout, then initView wires up the
 * views and adapter, then initListener hooks up back navigation and scroll events; after that the
 * refresh indicator starts and getData runs. Pull-to-refresh resets pageOffset to 0 and calls
 * getData again. Subclasses supply registerAdapter and getData, and may override getLayout.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers

/**
 *@Description BaseActivity，带有下拉和上拉刷新的列表Activity
 */
abstract class BaseListActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected var myAdapter: MultiTypeAdapter? = null
    protected var layoutManager: LinearLayoutManager? = null
    /**
     * Count of trailing items at which filterScrollEvents reports the list as near its end.
     */
    protected var PRELOADING_COUNT = 5
    /**
     * The adapter is built on this same list, so its contents are what the RecyclerView shows.
     */
    protected val data = arrayListOf<Any>()

    protected var pageOffset: Int = 0
    var isLastData: Boolean = false

    val refreshStart: () -> Unit = ShowListRefreshAction(this)
    protected val refreshEnd: () -> Unit = HideListRefreshAction(this)



    fun filterScrollEvents(view: RecyclerView): Boolean {
        val layoutManager = view.layoutManager as LinearLayoutManager
        // True once the last visible position passes itemCount minus PRELOADING_COUNT; with 20
        // items and 5, that holds from position 16 on, since 16 > 15.
        return layoutManager.findLastVisibleItemPosition() > layoutManager.itemCount - PRELOADING_COUNT
    }

    /**
     * 是否显示空图标
     */
    protected fun baseShowEmpty() {
        // The empty icon is shown only when data holds no items.
        if (data.size > 0) {
            (findViewById(R.id.my_likes_empty_icon) as ImageView).visibility = View.GONE
        } else {
            (findViewById(R.id.my_likes_empty_icon) as ImageView).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initView and initListener look up views by id.
        setContentView(getLayout())
        initView()
        initListener()
        // The refresh indicator is shown before the first getData call.
        refreshStart.invoke()
        getData()
    }

    /**
     * 注册ListType和ListViewBinder
     */
    protected abstract fun registerAdapter()

    /**
     * 获取列表数据
     */
    abstract fun getData()

    /**
     * 初始化监听事件
     */
    protected open fun initListener() {
        (findViewById(R.id.login_back) as TextView).setOnClickListener(BaseListBackClickListener(this))
        // Only scroll events that pass all three filters, in order, reach BaseListRefreshAction on
        // the main thread; errors go to ThrowableLogAction3.
        RxRecyclerView.scrollEvents(findViewById(R.id.list) as RecyclerView)//监听列表事件
                .filter(BaseListRefreshFilter(this))
                .filter(BaseListLoadMoreFilter(this))
                .filter(BaseListScrollFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseListRefreshAction(this), ThrowableLogAction3)
    }

    /**
     * 初始化View
     */
    protected open fun initView() {
        (findViewById(R.id.list_swipe) as SwipeRefreshLayout).setOnRefreshListener(this)
        (findViewById(R.id.list_swipe) as SwipeRefreshLayout).setColorSchemeResources(R.color.c_0ECCA0)
        layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        (findViewById(R.id.list) as RecyclerView).layoutManager = layoutManager
        myAdapter = MultiTypeAdapter(data)
        // This runs after the adapter exists and before it is attached, so subclasses can register
        // item types on myAdapter.
        registerAdapter()
        (findViewById(R.id.list) as RecyclerView).adapter = myAdapter
    }

    /**
     * Pull-to-refresh restarts from the first page by resetting pageOffset before loading.
     */
    override fun onRefresh() {
        pageOffset = 0
        getData()
    }

    protected open fun getLayout(): Int {
        return R.layout.activity_base_list
    }

    override fun onClick(v: View?) {

    }
}
