/*
 * Shows a community feed in a list. A community block comes first, then a hot-posts tab title, and
 * below that a paged list of hot posts. Both blocks share one items list that backs a
 * MultiTypeAdapter. fillData picks which requests to send from the current scroll position. Rx
 * callbacks on the main thread then rebuild or extend items and notify the adapter, so the adapter
 * must be created in initAdapter before any data arrives.
 */
package com.android.yooyang.activity.fragment.community

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.CommonCardProvider
import com.android.yooyang.adapter.provider.CommunityCommonCardViewProvider
import com.android.yooyang.adapter.provider.TopicHoriEssan
import com.android.yooyang.adapter.provider.TopicTabTitle
import com.android.yooyang.adapter.provider.TabTitle
import com.android.yooyang.domain.BannerListBean
import com.android.yooyang.domain.card.CommonCardItem
import com.android.yooyang.domain.newcard.CommunityInfo
import com.android.yooyang.domain.newcard.PostCardInfo
import com.android.yooyang.global.provider.BannerHoriList
import com.android.yooyang.global.provider.HoriListProvider
import com.android.yooyang.global.provider.PostTopicsHoriViewProvider
import com.android.yooyang.global.provider.TabTitleViewProvider
import com.android.yooyang.global.provider.TopicTabTitleViewProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.CommunityRequest
import com.android.yooyang.protocal.request.GetTypeCardRequest
import com.android.yooyang.util.Logger2
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommunityPostFragment : BaseFragment() {
    private var adapter: MultiTypeAdapter? = null
    /**
     * Rows run in this order: recommend cards, recommended topic posts, an optional topic strip,
     * the TabTitle, then hot posts. Hot-post edits rely on the TabTitle to find where the hot
     * block starts.
     */
    protected val items = ArrayList<Any>()
    private val bannerList = ArrayList<BannerListBean>()

    companion object {
        fun create(): CommunityPostFragment = CommunityPostFragment()
    }

    override fun openProgressAndClearContentView() {
        // Resets paging so the next hot request asks for the first page and a new firstQueryTime.
        offset = 0
        isLastData = false
        clearContentView()
    }

    private fun clearContentView() {
        mProgressBar?.visibility = View.GONE
    }

    public override fun clossProgress() {
        super.clossProgress()
        // The load-failure view shows only when nothing at all is listed, whether the request
        // ended in error or completed.
        loadfail?.visibility = if (items.size == 0) View.VISIBLE else View.GONE
    }

    public override fun fillData(offset: Int) {
        // With no list view this falls back to 0, which makes the community block reload. An empty
        // list gives -1 from findFirstVisibleItemPosition, with the same effect.
        val firstVisiblePosition = if (mListView != null) (mListView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() else 0
        Logger2.d("firstVisiblePosition$firstVisiblePosition")
        if (firstVisiblePosition > 2)
        //不滑动不加载内容
        {
            // If no TabTitle is present, indexOfFirst returns -1, so the sublist starts at 0 and
            // every row is cleared.
            if (items.size < 20) {
                this.offset = 0
                // Hot rows below the tab title are dropped so the first page replaces them.
                items.subList(items.indexOfFirst { it is TabTitle } + 1, items.size).clear()
                adapter?.notifyDataSetChanged()
            }
            // Uses the field offset, not the parameter, so the reset above applies to this
            // request.
            fillHotDataByType(this.offset)
        }

        // Checks the parameter offset. For example, a pull-to-refresh at position 5 resets offset
        // to 0 and calls fillData(0). Both the hot request and the community request are then
        // sent.
        if (offset == 0 || firstVisiblePosition == 0 || firstVisiblePosition == -1) {
            fillCommunityData(false)
        }
    }

    private fun fillCommunityData(refresh: Boolean) {
        val request = CommunityRequest()
        // Results are observed on the main thread, so loadCommunityData can change items and the
        // adapter directly.
        RetrofitService.getInstance().getApi().queryCommunity(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadCommunityData(it, refresh) },
                        {
                            it.printStackTrace()
                            clossProgress()
                        },
                        { clossProgress() }
                )
    }

    // The first page stores its query time; later pages reuse the stored value.
    private fun getFirstQueryTime(offset: Int): Long {
        var firstQueryTime: Long = 0
        if (activity != null) {
            val sp = activity!!.getSharedPreferences("young", android.content.Context.MODE_PRIVATE)
            if (offset == 0) {
                firstQueryTime = System.currentTimeMillis()
                // commit writes synchronously, so the stored time is in place before any later
                // page is requested.
                sp.edit().putLong("firstQueryTime_hot", firstQueryTime).commit()
            } else {
                firstQueryTime = sp.getLong("firstQueryTime_hot", 0)
            }
        }
        // Stays 0 when the fragment has no activity.
        return firstQueryTime
    }

    fun fillHotDataByType(offset: Int) {
        val request = GetTypeCardRequest()
        // The type value is sent as given. The page size comes from count.
        request.type = "8"
        request.offset = offset
        request.count = count
        request.firstQueryTime = getFirstQueryTime(offset)
        RetrofitService.getInstance().getApi().queryGetPostedSetForType(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadHotData(it) },
                        { clossProgress() },
                        { clossProgress() }
                )
    }

    // Visibility changes are intentionally ignored.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBeforeImage(R.drawable.pic_before_post)
        beforeImage?.visibility = View.VISIBLE
        // Sets the placeholder image before the first load starts.
        reflashData()
    }

    override fun init() {
        // The adapter must already exist from initAdapter, or the list gets a null adapter.
        mListView?.adapter = adapter
        initBanner()
    }

    private fun initBanner() {
        val postCardBanner = BannerListBean()
        // Adds two fixed banner entries to bannerList, with types 15 and 9, in that order.
        postCardBanner.coverPicIdMD5 = "ad317280f84bf8603d478cb28154ce2f_246_246"
        postCardBanner.isShow = "1"
        postCardBanner.type = 15
        val postTopicBanner = BannerListBean()
        postTopicBanner.coverPicIdMD5 = "1b53e13041f6022c73ca493f12cbd1cf_246_246"
        postTopicBanner.isShow = "1"
        postTopicBanner.type = 9
        bannerList.add(postCardBanner)
        bannerList.add(postTopicBanner)
    }

    override fun initAdapter() {
        adapter = MultiTypeAdapter(items)
        adapter!!.run {
            // Each register call maps one item class to the provider that draws its rows. Any
            // class placed in items needs a mapping here or from the global pool.
            setFlatTypeAdapter(CommonCardTypeLinker())
            applyGlobalMultiTypePool()
            register(TabTitle::class.java, TabTitleViewProvider())
            register(CommonCardItem.RECOMMENDCard::class.java, CommonCardProvider())
            register(TopicTabTitle::class.java, TopicTabTitleViewProvider())
            register(CommonCardItem.NORMALCard::class.java, CommunityCommonCardViewProvider())
            register(TopicHoriEssan::class.java, PostTopicsHoriViewProvider())
            register(BannerHoriList::class.java, HoriListProvider(null, true))
        }
    }

    override fun initListner() {
        btn_list_reflash = findViewById(R.id.btn_list_reflash)
        // Only scrolls back to the top and does not reload.
        btn_list_reflash!!.setOnClickListener { mListView?.scrollToPosition(0) }
        ptrFrame!!.setPtrHandler(object : PtrHandler {
            // Pull-to-refresh can start only when the content cannot scroll further up.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                    PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                openProgressAndClearContentView()
                fillData(offset)
            }
        })
        mListView!!.addOnScrollListener(CommunityPostScrollListener(this))
    }

    override fun initFrom() {
        from = getString(R.string.statistics_cardinfo_from_hot)

    }

    fun loadCommunityData(communityInfo: CommunityInfo, refreshListener: Boolean) {
        if (communityInfo.result == 0) {
            // Replaces the whole list, so any hot posts already loaded are dropped until
            // loadHotData runs again.
            items.clear()
            val recommendCard = CommonCardItem.parseRemCommonCards(communityInfo.recommendList)
            items.addAll(recommendCard)
            val recommendPost = CommonCardItem.parseCommonCards(communityInfo.recommendTopic.topicPostedList)
            items.addAll(recommendPost)

            if (communityInfo.moreHotTopics != null && communityInfo.moreHotTopics.size > 0) {
                val topicItems = communityInfo.moreHotTopics
                items.add(TopicHoriEssan(topicItems))
            }
            val title = getString(R.string.planet_community_title_hot)
            // The TabTitle is always added last, so later hot pages append below it.
            items.add(TabTitle(title))

            adapter?.notifyDataSetChanged()
        }

    }

    fun loadHotData(postCardInfo: PostCardInfo) {
        // Appends, never replaces. Page 0 relies on fillData having trimmed the rows below the
        // TabTitle first.
        if (postCardInfo.result == 0 && postCardInfo.postedList != null && postCardInfo.postedList.size > 0) {
            items.addAll(CommonCardItem.parseCommonCards(postCardInfo.postedList))
            adapter?.notifyDataSetChanged()
        } else {
            // An empty or failed hot page clears the list only when the TabTitle is the first row,
            // meaning there is no community content. clossProgress then shows the load-failure
            // view.
            if (items.isNotEmpty() && items[0] is TabTitle) {
                items.clear()
                adapter?.notifyDataSetChanged()
                clossProgress()
            }
        }
    }
}
