/*
 * Shows the lives of one category, given by the queryType argument, in a six-span grid, followed
 * by a heading row and the anchors the user may be interested in. Two independent loads feed it:
 * category pages, paged by focusOffset and kept in lives, and recommendations, paged by
 * recommendOffset and kept in recommend. Each answer calls rebuildItems, which rebuilds items from
 * both. Scroll events must pass ScrollEventFilter and NotLoadingFocusFilter before ScrollHandler
 * sees them. All subscriptions share one CompositeSubscription that is cleared with the view.
 */
package com.android.yooyang.lvb.list

import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrFrameLayout
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.bus.RxBus
import com.android.yooyang.live.net.InterestListInfo
import com.android.yooyang.live.net.InterestLiverInfo
import com.android.yooyang.lvb.list.provider.EmptyProvider
import com.android.yooyang.lvb.list.provider.InterestProvider
import com.android.yooyang.lvb.list.provider.LiveCardViewProvider
import com.android.yooyang.lvb.list.provider.LiveRecommendViewProvider
import com.android.yooyang.lvb.model.LiveEmpty
import com.android.yooyang.lvb.model.LiveInfoList
import com.android.yooyang.lvb.model.LiveTypeList
import com.android.yooyang.lvb.protocal.LVBFindProtocal
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The lives of one category (queryType), page by page, followed by the anchors the user may be
 * interested in (with a refresh text that brings the next ones). Pull down reloads both and checks
 * the bonus marks again; scrolling near the end loads the next page of the category.
 */
class LiveFindTypeListFragment : Fragment() {

    companion object {
        private const val ARG_QUERY_TYPE = "queryType"
        private const val PAGE_SIZE = 20
        private const val RECOMMEND_SIZE = 6
        private const val SPAN_COUNT = 6

        /**
         * The query type travels in the arguments bundle, so it survives the fragment being
         * recreated by the system; onCreate reads it back.
         */
        fun newInstance(queryType: Int): LiveFindTypeListFragment {
            val fragment = LiveFindTypeListFragment()
            val args = Bundle()
            args.putInt(ARG_QUERY_TYPE, queryType)
            fragment.arguments = args
            return fragment
        }
    }

    var ptrFrame: PtrFrameLayout? = null
    var bottomView: View? = null
    var recyclerView: RecyclerView? = null

    /** Bonus marks go to these when the holding screen sets them. */
    var updateRedPacketListener: LVBListFragment.LiveListCallback? = null
    var updateTreasureListener: LVBListFragment.LiveListCallback? = null

    val items = ArrayList<Any>()

    /** The lives of the category loaded so far, and the offset of the next page. */
    var focusOffset = 0

    /** The offset of the next recommendations; it moves on with each refresh of them. */
    var recommendOffset = 0

    /** Whether the category has no further page. */
    var isLast = false

    /** Set while a page of the category loads; scroll events are dropped meanwhile. */
    var isLoadingFocus = false

    /**
     * -1 marks a missing argument; it is still sent as the query type.
     */
    private var queryType = -1
    /**
     * Lives are deduplicated by userId across pages. They are kept apart from items, so a
     * recommendation refresh can rebuild the list without losing loaded pages.
     */
    private val lives = ArrayList<LiveInfoList>()
    /**
     * Holds the last non-empty recommendation answer; an empty answer leaves it in place.
     */
    private var recommend: InterestListInfo? = null
    private var adapter: MultiTypeAdapter? = null
    private val subscriptions = CompositeSubscription()

    /**
     * This is a getter, so each use creates a new Retrofit proxy rather than reusing one.
     */
    private val api: LVBFindProtocal.API
        get() = RetrofitService.getInstance().retrofit.create(LVBFindProtocal.API::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle and a missing key both give -1.
        queryType = arguments?.getInt(ARG_QUERY_TYPE, -1) ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lvb_list, container, false)
        ptrFrame = view.findViewById(R.id.ptr_lvb_list)
        recyclerView = view.findViewById(R.id.rv_lvb_list)
        bottomView = view.findViewById(R.id.ll_lvb_bottom)
        // The end-of-list footer starts hidden; loadData shows it once the last page is reached.
        bottomView!!.visibility = View.GONE

        val header = PtrClassicDefaultHeader(activity)
        ptrFrame!!.headerView = header
        ptrFrame!!.addPtrUIHandler(header)
        ptrFrame!!.disableWhenHorizontalMove(true)
        ptrFrame!!.setPtrHandler(PullRefreshHandler(this))

        val multiTypeAdapter = MultiTypeAdapter(items)
        multiTypeAdapter.register(LiveInfoList::class.java, LiveCardViewProvider(false))
        // The recommendation heading row gets ReflashCommendAction's invoke, bound to this
        // fragment, as its refresh callback.
        multiTypeAdapter.register(InterestListInfo::class.java, InterestProvider(ReflashCommendAction(this)::invoke))
        multiTypeAdapter.register(InterestLiverInfo::class.java, LiveRecommendViewProvider())
        multiTypeAdapter.register(LiveEmpty::class.java, EmptyProvider())
        adapter = multiTypeAdapter

        val layoutManager = GridLayoutManager(activity, SPAN_COUNT)
        layoutManager.spanSizeLookup = FindTypeSpanSizeLookup(this)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = multiTypeAdapter

        // Filters run in order, so ScrollHandler only sees events that pass both. By the RxJava
        // contract, an error ends this scroll subscription after ScrollErrorLogger receives it.
        subscriptions.add(RxRecyclerView.scrollEvents(recyclerView!!)
                .filter(ScrollEventFilter<Any, Any>(this))
                .filter(NotLoadingFocusFilter<Any, Any>(this))
                .subscribe(ScrollHandler<Any>(this), ScrollErrorLogger))
        // Any bus event passing ListEventFilter is mapped to null and cast to Void, so
        // AutoRefreshAction receives no payload, on the main thread.
        subscriptions.add(RxBus.getInstance().asObservable()
                .filter(ListEventFilter)
                .map { null }
                .cast(Void::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoRefreshAction<Any>(this), ScrollErrorLogger))

        // Both lists start loading at once, with offsets 0. Whichever answers first builds the
        // list, and the second answer's rebuild adds the other part.
        findLiveTypeList(focusOffset)
        findRcommendListInfo(recommendOffset)
        // The bonus marks are checked again each time the view is created.
        updataRedPacket()
        return view
    }

    override fun onDestroyView() {
        // clear rather than unsubscribe, so the same CompositeSubscription still accepts
        // subscriptions when the view is created again.
        subscriptions.clear()
        super.onDestroyView()
    }

    fun autoRefresh() {
        // Scrolling to position 0 first puts the list at its top, so the pull header can show.
        recyclerView?.scrollToPosition(0)
        ptrFrame?.autoRefresh()
    }

    /**
     * Loads a page of the category; offset 0 starts it over.
     */
    fun findLiveTypeList(offset: Int) {
        // SetLoadingFocusAction runs at subscription, before the network call. The offset is sent
        // as given; loadData checks focusOffset, not this argument, to decide whether to start
        // over.
        subscriptions.add(api.findLiveInfoListByType(LVBFindProtocal.TypeListRequest(queryType, offset, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SetLoadingFocusAction(this))
                .subscribe(LoadTypeListAction<Any>(this), LoadTypeListErrorAction<Any>(this), FinishTypeLoadAction(this)))
    }

    fun findRcommendListInfo(offset: Int) {
        // Asks for RECOMMEND_SIZE anchors from offset. Errors are only logged, so the
        // recommendations already shown stay.
        subscriptions.add(api.findInterestLiveUserList(LVBFindProtocal.PageRequest(offset, RECOMMEND_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadRecommendAction<Any>(this), RecommendErrorLogger))
    }

    /**
     * The refresh text of the recommendations: the next ones.
     */
    fun refreshCommendInfo() {
        // Uses the already advanced recommendOffset, so after the first six anchors (offset 6) the
        // text brings the next six.
        findRcommendListInfo(recommendOffset)
    }

    fun updataRedPacket() {
        // Each answer goes to BonusResultHandler; errors go to TypeListErrorLogger.
        subscriptions.add(RetrofitService.getInstance().liveAPI.checkIsExistBonus(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BonusResultHandler<Any>(this), TypeListErrorLogger))
    }

    fun loadData(list: LiveTypeList) {
        if (list.result != 0) {
            return
        }
        // focusOffset 0 means a first page, so earlier lives are dropped and a reload keeps none
        // that are stale.
        if (focusOffset == 0) {
            lives.clear()
        }
        val page = list.liveInfoList ?: emptyList<LiveInfoList>()
        // A live whose userId is already present is skipped, so pages that shift between requests
        // never show an anchor twice. Each check scans all of lives.
        for (live in page) {
            if (lives.none { it.userId == live.userId }) {
                lives.add(live)
            }
        }
        // The offset moves by the full page size, repeats included, so it follows the server's
        // position. For example, 20 lives with 2 repeats give 18 new rows but advance the offset
        // by 20.
        focusOffset += page.size
        // An empty page also ends paging, even when the server does not mark it as the last.
        isLast = list.isLastPage == 1 || page.isEmpty()
        // The footer shows only when paging has ended and at least one live is shown.
        bottomView?.visibility = if (isLast && lives.isNotEmpty()) View.VISIBLE else View.GONE
        rebuildItems()
    }

    fun loadRecommendData(info: InterestListInfo) {
        if (info.result != 0) {
            return
        }
        val interests = info.interestList
        // A null or empty list leaves recommend and the rows as they are; no rebuild happens.
        if (interests == null || interests.isEmpty()) {
            // Past the last recommendations: start over from the first ones next time.
            recommendOffset = 0
            return
        }
        recommend = info
        // For example, 0 becomes 6 after six anchors, so refreshCommendInfo next asks from 6.
        recommendOffset += interests.size
        rebuildItems()
    }

    private fun rebuildItems() {
        // items is rebuilt from lives and recommend every time, so either loader can call this
        // without knowing what the other added.
        items.clear()
        // With no lives, a LiveEmpty row stands in their place, and the recommendations still
        // follow it.
        if (lives.isEmpty()) {
            items.add(LiveEmpty())
        } else {
            items.addAll(lives)
        }
        val info = recommend
        val interests = info?.interestList
        // The InterestListInfo itself is the heading row and comes before its anchors; with no
        // anchors, neither is added.
        if (info != null && interests != null && interests.isNotEmpty()) {
            items.add(info)
            items.addAll(interests)
        }
        adapter?.notifyDataSetChanged()
    }

    fun comLoadData(isLoading: Boolean) {
        if (!isLoading) {
            // Only a finished load closes the pull header; passing true leaves it open.
            ptrFrame?.refreshComplete()
        }
    }

    /**
     * Loads more when the last lives come into sight and the category has more pages.
     */
    fun filterScrollEvent(view: RecyclerView): Boolean {
        // No further paging happens before the first page has arrived or after the last one.
        if (isLast || focusOffset == 0) {
            return false
        }
        val manager = view.layoutManager as? GridLayoutManager ?: return false
        // The visible position counts in items but is compared with lives.size, which works
        // because lives start at item 0. With 20 lives, loading starts once item 18 is visible,
        // and the recommendation rows after the lives do not delay it.
        return manager.findLastVisibleItemPosition() >= lives.size - 2
    }

    fun handleScroll() {
        // The next page starts at focusOffset, which only loadData advances, so two calls before
        // an answer ask for the same page.
        findLiveTypeList(focusOffset)
    }
}
