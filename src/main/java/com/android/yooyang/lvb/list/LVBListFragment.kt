package com.android.yooyang.lvb.list

import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrFrameLayout
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TodayHotLiveProvider
import com.android.yooyang.bus.RxBus
import com.android.yooyang.global.provider.LiveBannerViewProvider
import com.android.yooyang.live.net.CheckBonusResultInfo
import com.android.yooyang.live.net.GetLVBBeanRequest
import com.android.yooyang.lvb.list.provider.EmptyProvider
import com.android.yooyang.lvb.list.provider.LiveCardViewProvider
import com.android.yooyang.lvb.list.provider.LiveDayOrMonthRankProvider
import com.android.yooyang.lvb.list.provider.LiveFindViewProvider
import com.android.yooyang.lvb.list.provider.LiveTabProvider
import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.lvb.model.LiveBanner
import com.android.yooyang.lvb.model.LiveEmpty
import com.android.yooyang.lvb.model.LiveFindBean
import com.android.yooyang.lvb.model.LiveInfoList
import com.android.yooyang.lvb.model.LiveTabList
import com.android.yooyang.lvb.protocal.LVBFindProtocal
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The live list: banners, the day/month ranking, today's hot live and a tab row (hot / find) over
 * the lives of the chosen tab. The hot tab pages through findLiveListInfoV5, loading the next page
 * when the list is scrolled near its end; the find tab shows every live category
 * (findAllTypeLiveInfo). Pull down reloads the current tab. The screen holding it learns through
 * LiveListCallback whether the user may broadcast and which bonus marks to show.
 */
class LVBListFragment : Fragment() {

    companion object {
        const val TAB_HOT_TYPE = "0"
        const val TAB_FIND_TYPE = "1"
        private const val PAGE_SIZE = 20
        private const val SPAN_COUNT = 2

        fun newInstance(): LVBListFragment = LVBListFragment()
    }

    interface LiveListCallback {
        fun updateAnchorIcon(isLVB: Boolean)

        fun showCollectionRedIcon(isHasData: Boolean)

        fun showTreasure(isShow: Boolean)

        fun showRedPacket(isShow: Boolean)

        fun showTreasureRedIcon(isShow: Boolean)
    }

    /** Set by the holding screen before the fragment is added. */
    var updateAnchorIcon: LiveListCallback? = null

    var ptrFrame: PtrFrameLayout? = null
    var bottomView: View? = null
    var recyclerView: RecyclerView? = null

    /** The current tab: TAB_HOT_TYPE or TAB_FIND_TYPE. */
    var type: String? = TAB_HOT_TYPE

    /** Whether the hot list has no further page. */
    var last = false

    /** The number of hot lives loaded, the offset of the next page. */
    var offset = 0

    /** Set while a further hot page loads; scroll events are dropped meanwhile. */
    var isLoading4GetHotList = false

    val items = ArrayList<Any>()

    /** How many items (banners, ranking, hot live, tabs) stand above the tab's lives. */
    private var headerCount = 0
    private var isLiveUser = false
    private var adapter: MultiTypeAdapter? = null
    private var tabProvider: LiveTabProvider? = null
    private var findProvider: LiveFindViewProvider? = null
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lvb_list, container, false)
        ptrFrame = view.findViewById(R.id.ptr_lvb_list)
        recyclerView = view.findViewById(R.id.rv_lvb_list)
        bottomView = view.findViewById(R.id.ll_lvb_bottom)
        bottomView!!.visibility = View.GONE

        val header = PtrClassicDefaultHeader(activity)
        ptrFrame!!.headerView = header
        ptrFrame!!.addPtrUIHandler(header)
        ptrFrame!!.disableWhenHorizontalMove(true)
        ptrFrame!!.setPtrHandler(LVBListRefreshHandler(this))

        tabProvider = LiveTabProvider { position -> onTabChecked(position) }
        val multiTypeAdapter = MultiTypeAdapter(items)
        multiTypeAdapter.register(LiveBanner::class.java, LiveBannerViewProvider(null))
        multiTypeAdapter.register(LVBBean::class.java, LiveDayOrMonthRankProvider())
        multiTypeAdapter.register(LVBBean.TodayHotLiveBean::class.java, TodayHotLiveProvider())
        multiTypeAdapter.register(LiveTabList::class.java, tabProvider!!)
        multiTypeAdapter.register(LiveInfoList::class.java, LiveCardViewProvider(true))
        multiTypeAdapter.register(LiveEmpty::class.java, EmptyProvider())
        adapter = multiTypeAdapter

        val layoutManager = GridLayoutManager(activity, SPAN_COUNT)
        layoutManager.spanSizeLookup = LVBSpanSizeLookup(this, SPAN_COUNT)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = multiTypeAdapter

        subscriptions.add(RxRecyclerView.scrollEvents(recyclerView!!)
                .filter(LVBScrollEventFilter<Any, Any>(this))
                .filter(HotTypeFilter<Any, Any>(this))
                .filter(NotLoadingHotFilter<Any, Any>(this))
                .subscribe(LVBScrollHandler<Any>(this), LVBErrorLogger))
        // A ListEventMarker posted on the bus (the live tab chosen again) scrolls up and reloads.
        subscriptions.add(RxBus.getInstance().asObservable()
                .filter(ListEventFilter)
                .map { null }
                .cast(Void::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoRefreshAction2<Any>(this), LVBErrorLogger))

        findLiveListInfoV5(offset)
        return view
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Scrolls to the top and starts a pull refresh, as if the user had pulled.
     */
    fun autoRefresh() {
        recyclerView?.scrollToPosition(0)
        ptrFrame?.autoRefresh()
    }

    /**
     * Loads a page of the hot list; offset 0 reloads it from the start (with the header rows).
     */
    fun findLiveListInfoV5(offset: Int) {
        val observable = RetrofitService.getInstance().liveAPI
                .findLiveListInfoV5(GetLVBBeanRequest(TAB_HOT_TYPE, offset, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        if (offset == 0) {
            subscriptions.add(observable.subscribe(LVBDataAction<Any>(this), LVBLoadErrorAction<Any>(this), LVBFinishLoadAction(this)))
            checkBonus()
        } else {
            subscriptions.add(observable
                    .doOnSubscribe(HotListStartAction(this))
                    .subscribe(LVBDataAction<Any>(this), HotListErrorAction<Any>(this), HotListFinishAction(this)))
        }
    }

    /**
     * Loads every live category for the find tab.
     */
    fun findAllTypeLiveListInfo() {
        val api = RetrofitService.getInstance().retrofit.create(LVBFindProtocal.API::class.java)
        subscriptions.add(api.findAllTypeLiveInfo(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FindLoadAction<Any>(this), LVBLoadErrorAction<Any>(this), LVBFinishLoadAction(this)))
    }

    private fun checkBonus() {
        subscriptions.add(RetrofitService.getInstance().liveAPI.checkIsExistBonus(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckBonusSubscriber(this)))
    }

    fun loadDataCheckBonusResult(t: CheckBonusResultInfo) {
        if (t.result == 0) {
            updateAnchorIcon?.showRedPacket(t.isExist == 1)
            updateAnchorIcon?.showTreasure(t.isExistTreasure == 1)
            updateAnchorIcon?.showTreasureRedIcon(t.isShowTreasureRedIcon == 1)
            updateAnchorIcon?.showCollectionRedIcon(t.isShowTopicIcon == 1)
        }
    }

    /**
     * A page of the hot list. The first page rebuilds the header rows; lives already shown are not
     * added twice.
     */
    fun loadData(bean: LVBBean) {
        if (bean.result != 0) {
            return
        }
        isLiveUser = bean.isLiveUser == 1
        updateAnchorIcon?.updateAnchorIcon(isLiveUser)
        last = bean.isLastPage == 1
        val lives = bean.liveList ?: emptyList<LiveInfoList>()
        if (offset == 0) {
            items.clear()
            addHeaders(bean)
            if (lives.isEmpty()) {
                items.add(LiveEmpty())
            }
        }
        if (!TextUtils.equals(type, TAB_HOT_TYPE)) {
            // The find tab was chosen while the page loaded: keep only the new header rows.
            trimToHeaders()
            adapter?.notifyDataSetChanged()
            return
        }
        items.addAll(lives)
        val distinct = items.distinctBy(LiveInfoList::class.java) { it.userId }
        items.clear()
        items.addAll(distinct)
        offset += lives.size
        bottomView?.visibility = if (last && offset > 0) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
    }

    private fun addHeaders(bean: LVBBean) {
        val banners = bean.liveBannerList
        if (banners != null && banners.isNotEmpty()) {
            items.add(LiveBanner(banners))
        }
        if (!bean.dayRankingList.isNullOrEmpty() || !bean.monthRankingList.isNullOrEmpty()) {
            items.add(bean)
        }
        if (bean.todayHotLive != null) {
            items.add(bean.todayHotLive)
        }
        val bannersTwo = bean.liveBannerListTwo
        if (bannersTwo != null && bannersTwo.isNotEmpty()) {
            items.add(LiveBanner(bannersTwo))
        }
        items.add(LiveTabList(listOf("热门", "发现")))
        headerCount = items.size
    }

    private fun trimToHeaders() {
        while (items.size > headerCount) {
            items.removeAt(items.size - 1)
        }
    }

    /**
     * The live categories of the find tab, under the header rows.
     */
    fun loadData4Find(bean: LiveFindBean) {
        if (bean.result != 0 || !TextUtils.equals(type, TAB_FIND_TYPE)) {
            return
        }
        isLiveUser = bean.isLiveUser == 1
        updateAnchorIcon?.updateAnchorIcon(isLiveUser)
        trimToHeaders()
        val types = bean.allTypeLiveInfo
        if (types == null || types.isEmpty()) {
            items.add(LiveEmpty())
        } else {
            items.addAll(types)
        }
        registerFindProvider()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The find rows are numbered from the first row under the headers; a new provider also
     * forgets the rows bound before.
     */
    private fun registerFindProvider() {
        val provider = LiveFindViewProvider(headerCount, isLiveUser)
        findProvider = provider
        adapter?.register(LiveFindBean.AllTypeLiveInfo::class.java, provider)
    }

    private fun onTabChecked(position: Int) {
        val newType = if (position == 0) TAB_HOT_TYPE else TAB_FIND_TYPE
        if (TextUtils.equals(type, newType)) {
            return
        }
        type = newType
        trimToHeaders()
        adapter?.notifyDataSetChanged()
        bottomView?.visibility = View.GONE
        last = false
        if (position == 0) {
            offset = 0
            findLiveListInfoV5(offset)
        } else {
            findAllTypeLiveListInfo()
        }
    }

    /**
     * Ends the loading display: the pull refresh header closes.
     */
    fun comLoadData(isLoading: Boolean) {
        if (!isLoading) {
            ptrFrame?.refreshComplete()
        }
    }

    /**
     * A scroll may load more when it goes down, the last row is near and the list has more pages.
     */
    fun filterScrollEvent(view: RecyclerView): Boolean {
        if (last || offset == 0) {
            return false
        }
        val manager = view.layoutManager as? GridLayoutManager ?: return false
        return manager.findLastVisibleItemPosition() >= manager.itemCount - 2
    }

    fun handleScroll() {
        findLiveListInfoV5(offset)
    }
}
