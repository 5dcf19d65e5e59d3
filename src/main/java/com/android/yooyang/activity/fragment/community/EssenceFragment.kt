/*
 * Shows a list of hot post cards plus a banner in a multitype adapter that wraps the items list.
 * fillData uses the scroll position to choose between paging hot cards and requesting community
 * data. Both requests run on the IO scheduler and deliver results on the main thread to action
 * objects built with this fragment. Paging combines offset with a first-query timestamp kept in
 * shared preferences, so every later page reuses the time stored for page zero.
 * refreshListenerInfo starts a 30-second polling timer, and its subscription is dropped in
 * onPause.
 */
package com.android.yooyang.activity.fragment.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.android.yooyang.R
import com.android.yooyang.activity.SingleWebActivity
import com.android.yooyang.domain.card.CommonCardItem
import com.android.yooyang.domain.newcard.CommunityInfo
import com.android.yooyang.domain.newcard.PostCardInfo
import com.android.yooyang.global.provider.BannerHoriList
import com.android.yooyang.global.provider.HoriListProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.CommunityRequest
import com.android.yooyang.protocal.request.GetTypeCardRequest
import com.android.yooyang.util.LogUtil
import com.android.yooyang.util.Logger2
import com.umeng.analytics.MobclickAgent

import me.drakeet.multitype.MultiTypeAdapter

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class EssenceFragment : BaseFragment() {


    /**
     * Created in initAdapter; later code such as clossProgress dereferences it with !!, so
     * initAdapter must run first.
     */
    private var adapter: MultiTypeAdapter? = null

    private var refreshListenerInfoSub: Subscription? = null

    /**
     * Holds the polling timer subscription so that onPause can stop it.
     */
    private val _subscriptions = CompositeSubscription()

    /**
     * 将所有的item嫁到到items中
     */
    protected val items = java.util.ArrayList<Any>()


    override fun initAdapter() {
        // The adapter wraps the items list itself, so content changes by mutating items and then
        // calling notifyDataSetChanged.
        adapter = MultiTypeAdapter(items)
        adapter!!.setFlatTypeAdapter(CommonCardTypeSelector())
        adapter!!.applyGlobalMultiTypePool()
        //轮播图
        adapter!!.register(BannerHoriList::class.java, HoriListProvider(null))
    }

    override fun setContentView(): Int {
        return R.layout.fragment_essence
    }

    override fun initFrom() {
        from = getString(R.string.statistics_cardinfo_from_hot)
    }

    override fun initView() {
        super.initView()
    }

    /**
     * 结果成功时清空items列表，通知适配器更新数据
     * @param communityInfo bean
     */
    fun loadCommunityData(communityInfo: CommunityInfo, isRefresh: Boolean) {
        // Only a result of 0 has an effect, and it empties the list; any other result leaves items
        // untouched.
        if (communityInfo.result == 0) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListner() {
        super.initListner()
        mListView!!.addOnScrollListener(EssenceScrollListener(this));
    }

    override fun init() {
        mListView?.setAdapter(adapter)
    }

    /**
     * 关闭刷新界面并更新加载失败提示
     */
    public override fun clossProgress() {
        // mProgressBar and loadfail must already be bound, or the !! calls throw.
        mProgressBar!!.visibility = View.GONE
        // Clearing these flags lets later loads start, including the timer, which only fetches
        // while isRunning is false.
        isChanged = false
        isRunningGetData = false
        isRunning = false
        if (ptrFrame != null) {
            ptrFrame!!.refreshComplete()
        }
        if (cardItems.size == 0) {
            loadfail!!.visibility = View.VISIBLE
        }
        // The if/else below settles the failure view: it shows when the adapter is empty and is
        // hidden otherwise.
        if (adapter!!.itemCount == 0) {
            loadfail!!.visibility = View.VISIBLE
        } else {
            loadfail!!.visibility = View.GONE

        }
    }

    override fun openProgressAndClearContentView() {
        LogUtil.c(TAG, "openProgress")
        // Resets paging, so the next hot-data request starts at offset 0 and records a new
        // first-query time.
        offset = 0
        isLastData = false
        clearContentView()
    }

    private fun clearContentView() {
        if (mProgressBar != null) {
            mProgressBar!!.visibility = View.VISIBLE
        }
    }

    fun fillHotDataByType(offset: Int) {
        val requst = GetTypeCardRequest()
        requst.type = "8"
        requst.offset = offset
        requst.count = count
        // At offset 0 a fresh timestamp is stored; later pages read it back, so every page shares
        // the same query time.
        requst.firstQueryTime = getFirstQueryTime(offset)
        //请求热门数据和精华数据
        RetrofitService.getInstance().api.queryGetPostedSetForType(requst)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotDataAction2<Any>(this), EssenceErrorAction(this), EssenceCloseAction(this))
    }

    /**
     * 解析卡片数据，加载到items列表中，通知适配器更新界面
     * @param postCardInfo bean
     */
    fun loadHotData(postCardInfo: PostCardInfo) {
        if (postCardInfo.result == 0) {

            // Parsed cards are appended, so pages accumulate; the list is only emptied in fillData
            // or loadCommunityData.
            items.addAll(CommonCardItem.parseCommonCards(postCardInfo.postedList))
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 请求社区数据
     */
    fun fillCommunityData(isRefresh: Boolean) {

        RetrofitService.getInstance().api.queryCommunity(CommunityRequest())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommunityDataAction<Any>(this, isRefresh), ErrorAction<Any>(this), ProgressDismissAction(this))
    }

    public override fun fillData(type: Int) {
        // If the list view is absent this stays 0, which leads to the community branch.
        var firstVisiblePosition = 0
        if (mListView != null) {
            val layoutManager = mListView!!.getLayoutManager() as LinearLayoutManager
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        }
        Logger2.d("firstVisiblePosition" + firstVisiblePosition)
        // Past position 2 hot cards are fetched; with fewer than 20 items, paging restarts from
        // zero. For example, first visible 5 with 12 items clears the list and requests offset 0,
        // while 5 with 30 items requests the current offset.
        if (firstVisiblePosition > 2) {
            if (items.size < 20) {
                offset = 0
                items.clear()
                adapter?.notifyDataSetChanged()
            }
            fillHotDataByType(offset)
        }
        // LinearLayoutManager returns -1 when nothing is visible; positions 1 and 2 start neither
        // request.
        if (firstVisiblePosition == 0 || firstVisiblePosition == -1) {
            fillCommunityData(false)
        }
    }

    override fun updateData() {
        super.updateData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
    }

    protected fun refreshListenerInfo() {
        // The first tick arrives after 30 seconds, then one every 30 seconds, each delivered to
        // RefreshTimerSubscriber on the main thread.
        refreshListenerInfoSub = Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshTimerSubscriber(this))
        // Adding it to the composite lets onPause's clear unsubscribe it.
        _subscriptions.add(refreshListenerInfoSub)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
        // clear unsubscribes the timer but keeps the composite usable, so refreshListenerInfo can
        // add a new timer later.
        _subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * 偏移量为0时保存当前的时间戳，否则使用上次保存的时间戳
     * @param offset 偏移量
     * @return 时间戳
     */
    private fun getFirstQueryTime(offset: Int): Long {

        // With no attached activity there are no preferences, so 0 is returned and nothing is
        // stored.
        if (activity == null) {
            return 0;
        }
        val sharedPreferences = activity?.getSharedPreferences("young", Activity.MODE_PRIVATE)

        val firstQueryTime: Long
        if (offset == 0) {
            firstQueryTime = System.currentTimeMillis()
            // commit writes synchronously, so a request made right after this one can read the
            // value.
            sharedPreferences!!.edit().putLong("firstQueryTime_hot", firstQueryTime).commit()
        } else {
            // Falls back to 0 if page zero was never requested.
            firstQueryTime = sharedPreferences!!.getLong("firstQueryTime_hot", 0)
        }
        return firstQueryTime;

    }


    companion object {
        private val TAG = EssenceFragment::class.java.simpleName

        /**
         * Read-only accessors over the private values below; both are 5000.
         */
        val sliderDelay: Int
            get() = SLIDER_DELAY

        val sliderPeriod: Int
            get() = SLIDER_PERIOD

        private var SLIDER_DELAY = 5000

        private var SLIDER_PERIOD = 5000
    }

    private fun isCard(position: Int): Boolean {
        // Positions 0 and 1 count as non-cards; 2 and above are cards.
        return position > 1

    }

    /**
     * 自动链接
     */
    private fun autoLinked(url: String) {
        try {
            LogUtil.c(TAG, "url" + url)
            // Generic VIEW intent; if no activity can handle the URL, the exception is caught and
            // only printed.
            val action = "android.intent.action.VIEW"
            val intent = Intent()
            intent.action = action
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 跳转到网页链接
     */
    fun toLinkUrl(urlString: String) {
        // Opens the URL inside SingleWebActivity through the url extra, not in an external
        // handler.
        val intent = Intent(activity, SingleWebActivity::class.java)
        intent.putExtra("url", urlString)
        startActivity(intent)
    }

    private fun onMotionEventSliderClick() {
        // Records a banner-click analytics event using the statistics string.
        MobclickAgent.onEvent(activity, getString(R.string.statistics_community_banner))
    }
}
