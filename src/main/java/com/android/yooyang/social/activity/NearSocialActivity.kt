/*
 * Shows one nearby social post passed in by Intent as a header row, followed by a paged list of
 * nearby posts fetched from the server. onCreate wires the scroll and refresh listeners, builds
 * the MultiTypeAdapter over the shared items list, and requests the first page. initData sends a
 * request with the current query types, location and nextOffset, then hands the response to
 * loadData on the main thread. loadData updates items, isLastPage and nextOffset. The flags
 * isLoading and isLastPage decide whether a scroll to the bottom asks for the next page.
 */
package com.android.yooyang.social.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.android.yooyang.R
import com.android.yooyang.activity.WhiteStatusBaseActivity
import com.android.yooyang.data.GetSocialsBaseRequest
import com.android.yooyang.domain.social.NewSocials
import com.android.yooyang.domain.social.Social
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.adapter.CharmHeadSocialListProvid
import com.android.yooyang.social.adapter.CharmSocialListProvider
import com.android.yooyang.social.model.FindSocialForNearUserInfo
import com.android.yooyang.social.model.SocialItemDataBase
import com.android.yooyang.social.view.SocialDividerItemDecoration
import com.android.yooyang.util.LocationUtil
import com.android.yooyang.util.Logger2

import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView

import java.util.ArrayList
import java.util.HashSet

import kotlinx.android.synthetic.main.activity_near_social.*

import me.drakeet.multitype.MultiTypeAdapter

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NearSocialActivity : WhiteStatusBaseActivity() {


    /**
     * Set from the server's islastPage == 1, or to true when a page comes back empty; once true,
     * filterScrollEvent stops load-more requests.
     */
    private var isLastPage: Boolean = false
    /**
     * True from the start of a request until onError or onCompleted; the scroll stream drops
     * events while it is true, so pages are not requested twice.
     */
    var isLoading: Boolean = false
    private lateinit var itemDecoration: SocialDividerItemDecoration
    lateinit var mAdapter: MultiTypeAdapter
    private var mInitSocialQueryType: Int = 0
    /**
     * Grows by count after each non-empty page (0, 20, 40…), and getSocials4FirstPage sets it back
     * to 0.
     */
    private var nextOffset = 0//查询的开始，例如首次 传0，下次查询时 传照片首个为0，后面照片数量叠加
    /**
     * Backing list of the adapter: socialBase as the header row, then Social entries, each drawn
     * by the provider registered for its class.
     */
    val items = ArrayList<Any>()
    /**
     * Filled from the Intent extra in initOffset1Data and placed at index 0 whenever the first
     * page is loaded.
     */
    private val socialBase = SocialItemDataBase()
    val count = 20
    private var mSocialNearQueryType = 2
    /**
     * Sent in each request; header insertion in loadData only happens while this is not 2.
     */
    private var mSocialQueryType: Int = 1
    lateinit var positionFormatter: (Int) -> String
    /**
     * Holds only the most recent request, so onDestroy can cancel it before the views go away.
     */
    private var mSubscription: Subscription? = null


    companion object {
        const val TYPE_NEAR_LIST = 1
        const val TYPE_NEAR_LIST_OLD = 2
        /**
         * The extra keys written here must match the key read in initOffset1Data.
         */
        fun launchIntent(context: Context, data: FindSocialForNearUserInfo.SocialDataBean, position: Int) = Intent(context, NearSocialActivity::class.java).apply {
            putExtra("SOCIAL_ITEM_DATA", data)
            putExtra("POSITION", position)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_near_social)
        initView()

        initAdapter()
        initOffset1Data()
    }

    override fun onDestroy() {
        // Cancelled first so that a late response does not update the list or the refresh view
        // after the Activity is destroyed.
        mSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * 过滤加载条件
     */
    fun filterScrollEvent(listView: RecyclerView): Boolean {
        // Relies on the LinearLayoutManager set in initAdapter; a different manager type would
        // make this cast throw.
        val layoutManager = listView.layoutManager as LinearLayoutManager

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // Example: with 21 rows, the last visible position 20 gives true unless the last page has
        // already arrived.
        return lastVisibleItem == totalItemCount - 1 && !isLastPage
    }

    fun initOffset1Data() {
        val parcelableExtra = intent.getParcelableExtra<FindSocialForNearUserInfo.SocialDataBean>("SOCIAL_ITEM_DATA")
        socialBase.apply {
            releaseTime = parcelableExtra.releaseTime
            socialContent = parcelableExtra.socialContent
            memberLevel = parcelableExtra.memberLevel
            uHeadPortraitMD5 = parcelableExtra.uHeadPortraitMD5
            likeNum = parcelableExtra.likeNum
            commentNum = parcelableExtra.commentNum
            uId = parcelableExtra.uId
            isFoucus = parcelableExtra.isFoucus
            uName = parcelableExtra.uName
            distanceDesc = parcelableExtra.distanceDesc
            socialId = parcelableExtra.socialId
            isMaxVip = parcelableExtra.isMaxVip
            todayIsEnjoy = parcelableExtra.todayIsEnjoy
            isVisit = parcelableExtra.isVisit
            browseNum = parcelableExtra.browseNum
            sexual = parcelableExtra.sexual
            socialImgMD5 = parcelableExtra.socialImgMD5
            topicId = parcelableExtra.topicId
            topicName = parcelableExtra.topicName
        }
        // Empty callbacks, because the first load does not show the swipe refresh spinner.
        getSocials4FirstPage({}, {})
        rv_near_social.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })
    }

    fun initAdapter() {
        // Each row is rendered by the provider registered for its runtime class, so items may mix
        // SocialItemDataBase and Social.
        mAdapter = MultiTypeAdapter(items).apply {
            register(SocialItemDataBase::class.java, CharmHeadSocialListProvid(this@NearSocialActivity))
            register(Social::class.java, CharmSocialListProvider(this@NearSocialActivity))
        }
        itemDecoration = SocialDividerItemDecoration(this)
        itemDecoration.setShowNearDividePosition(0)
        rv_near_social.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@NearSocialActivity)
            addItemDecoration(itemDecoration)
            setHasFixedSize(true)
            isDrawingCacheEnabled = true
            // With no item animator, notifyDataSetChanged redraws rows without change animations.
            itemAnimator = null
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

        }
    }

    fun getSocials4FirstPage(refreshStart: () -> Unit, refreshEnd: () -> Unit) {
        // Offset 0 makes loadData clear the list and insert the header again.
        nextOffset = 0
        initData(refreshStart, refreshEnd)
    }

    fun initData(refreshStart: () -> Unit, refreshEnd: () -> Unit) {

        // The !! throws a NullPointerException when LocationUtil has no longitude or latitude,
        // before any request is sent.
        val longtitude = LocationUtil.getInstance().longitude!!.toString()
        val latitude = LocationUtil.getInstance().latitude!!.toString()
        refreshStart()
        isLoading = true

        Logger2.d("initData   " + nextOffset)
        // The request runs on the IO scheduler and is observed on the main thread, so loadData and
        // the adapter update run on the UI thread.
        mSubscription = RetrofitService.getInstance().socialAPI
                .getSocials(GetSocialsBaseRequest(mSocialQueryType, mSocialNearQueryType, longtitude, latitude, nextOffset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<NewSocials>() {
                    // A failed request leaves items and nextOffset as they were; it only ends the
                    // refresh and clears isLoading.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        refreshEnd()
                        isLoading = false
                    }

                    override fun onNext(socials: NewSocials) {
                        loadData(socials)
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onCompleted() {
                        refreshEnd()
                        isLoading = false
                    }
                })
    }

    fun loadData(socials: NewSocials) {
        // Only result 0 changes anything; any other result leaves the list, offset and flags as
        // they were.
        if (socials.result == 0) {//成功
            // 数据不为空先展示出来
            if (socials.socialData.isNotEmpty()) {
                // In this branch the whole page is appended without de-duplication, nextOffset is
                // reset to 0, and the query type becomes 2 for later requests.
                if (mInitSocialQueryType == 1 && mSocialQueryType == mInitSocialQueryType && socials.islastPage == 1) {
                    if (nextOffset == 0) {
                        //头部数据不为空 并且从头查 则清空
                        items.clear()
                    }
                    items.addAll(socials.socialData)
                    nextOffset = 0
                    if (items.size > 0) {
                        itemDecoration.setShowNearDividePosition(0)
                    }
                    mSocialQueryType = 2
                    if (items.size == 0) {
                        initData(refreshStart, refreshEnd)
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    if (mSocialQueryType != 2) {
                        itemDecoration.setShowNearDividePosition(0)
                    }

                    isLastPage = socials.islastPage == 1

                    // On the first page, the list restarts with the header: after a refresh, items
                    // becomes [socialBase] plus the new page.
                    if (nextOffset == 0 && mSocialQueryType != 2) {
                        items.clear()
                        items.add(socialBase)

                    }

                    val socialData = socials.socialData


                    if (socialData != null && socialData.size > 0) {
                        socialData.forEach { }
                        val socialDataNew = socialData
                        // socialDataNew is the same list as socials.socialData, so this removes
                        // the header's own post from the response in place, which keeps it from
                        // appearing twice.
                        socialDataNew.removeAll { TextUtils.equals(it.socialId, socialBase.socialId) }
                        //去重
                        val set: MutableSet<String?> = HashSet()
                        val newList: MutableList<Any?> = java.util.ArrayList()
                        for (obj in socialDataNew) {
                            if (set.add( if(obj is Social){
                                obj.socialId }else{ "" })) newList.add(obj)
                        }
                        items += newList
                    }

                    Logger2.d("loadData   "+items)

                    isLastPage = socials.islastPage == 1
                    // Example: after the first page, the offset goes from 0 to 20, and the next
                    // scroll asks from 20.
                    nextOffset += count
                    Logger2.d("loadData   "+nextOffset)

                }
            } else {
                // An empty page ends paging; on the first page the list still shows the header
                // alone.
                isLastPage = true
                if (nextOffset == 0 && mSocialQueryType != 2) {
                    items.clear()
                    items.add(socialBase)
                }
            }
        }
    }





    fun initView() {
        // A load-more request starts only when no request is running, the last row is visible, and
        // more pages remain; the empty callbacks keep the spinner hidden.
        RxRecyclerView.scrollEvents(rv_near_social)
                .filter { !isLoading }
                .filter { filterScrollEvent(it.view()) } //加载更多事件过滤器，判断是否是最后一个且最后一页
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ initData(
                {}
                , {}
        ) }, { e -> e.printStackTrace() }, {})
        // Pull to refresh reloads from offset 0 and passes the callbacks that show and hide the
        // spinner.
        swipe_refresh.setOnRefreshListener {
            getSocials4FirstPage(refreshStart, refreshEnd)
        }

        iv_back.setOnClickListener { finish() }
    }

    /**
     * Hides the spinner only if it is showing; used when a pull-to-refresh request finishes or
     * fails.
     */
    val refreshEnd: () -> Unit = {
        if (swipe_refresh.isRefreshing)
            swipe_refresh.isRefreshing = false
    }

    /**
     * Shows the spinner only if it is hidden; used before a pull-to-refresh request is sent.
     */
    val refreshStart: () -> Unit = {
        if (!swipe_refresh.isRefreshing)
            swipe_refresh.isRefreshing = true
    }

}
