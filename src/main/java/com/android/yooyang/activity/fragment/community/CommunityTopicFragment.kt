/*
 * Shows a community topic screen: a banner pager above a tab strip whose pages each hold one
 * topic's content fragment, with pull-to-refresh and a back-to-top button. onCreate builds both
 * pager adapters and starts two loads: the banner request, handled here on the main thread, and
 * the topic list, handed to TopicListCallback. onViewCreated styles the tab strip and adds the app
 * bar and back-top listeners. initFragments turns topics into content fragments, and initListener
 * attaches adapters and listeners to the views, so initListener must run after the view exists.
 * Swipe refresh is allowed only while the pagers are idle and appbarVerticalOffset is 0.
 */
package com.android.yooyang.activity.fragment.community

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.android.yooyang.R
import com.android.yooyang.activity.TopicActivity
import com.android.yooyang.adapter.tab.LocationTabPagerAdapter
import com.android.yooyang.data.chat.GetTopicBannerRequest
import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.global.provider.BannerPagerAdapter
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.interfaces.OnSocialFragmentChangeListener
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DeviceUtils
import com.android.yooyang.util.PhotoUploader
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_community_topic.*
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommunityTopicFragment : Fragment() {
    var mOnFragmentSelectedListener: OnSocialFragmentChangeListener? = null

    /**
     * Filled by the banner request and trimmed to at most five entries before it reaches
     * bannerAdapter.
     */
    internal val banners = ArrayList<BannerInfo>()
    internal val socialFragments = ArrayList<CommunityTopicContentFragment>()
    /**
     * initFragments reads this list, making one content fragment per entry in list order.
     */
    internal val topics = ArrayList<Topic>()
    internal val topicNames = ArrayList<String>()

    /**
     * enableDisableSwipeRefresh allows refresh only while this is 0.
     */
    var appbarVerticalOffset = 0
    internal var bannerAdapter: BannerPagerAdapter? = null
    private var topicAdapter: LocationTabPagerAdapter? = null
    /**
     * Cancelled before each new banner request and in onDestroy.
     */
    private var bannerSubscription: Subscription? = null

    companion object {
        fun newInstance(): CommunityTopicFragment {
            return CommunityTopicFragment()
        }

        val post: Int
            get() = POST

        /**
         * Only read through post.
         */
        private var POST = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapters are created first so that the banner result has an adapter to give its data
        // to.
        initAdapter()
        initData()
    }

    override fun onDestroy() {
        // A result that arrives after destruction is dropped instead of touching the adapter and
        // pager.
        bannerSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_community_topic, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun initAdapter() {
        // context!! throws if the fragment is not attached; onCreate is called only after it is
        // attached.
        bannerAdapter = BannerPagerAdapter(context!!, banners, false)
        topicAdapter = LocationTabPagerAdapter(childFragmentManager)
    }

    private fun initData() {
        getTopicBanners()
        getTopicList()
    }

    internal fun getTopicBanners() {
        // Cancelling an earlier request that is still running keeps two results from both
        // rewriting banners.
        bannerSubscription?.unsubscribe()
        // The request runs on the io scheduler, and its result is handled on the main thread
        // because it updates the adapter and the pager.
        bannerSubscription = RetrofitService.getInstance().liveAPI
            .getTopicBanner(GetTopicBannerRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                banners.clear()
                banners.addAll(BannerInfo.paserBannerInfos(it.liveBannerList))
                // Keeps the first min(size, 5) banners. For example, 7 banners leave the first 5,
                // and 3 banners stay as they are. Counting down keeps the lower indices valid while
                // removing.
                val minimum = minOf(banners.size, 5)
                for (i in banners.size - 1 downTo minimum) {
                    banners.removeAt(i)
                }
                bannerAdapter?.setDatas(banners)
                // When the fragment has no view, for example if the result comes before
                // onCreateView, the adapter still gets the data but no pager is moved.
                val pager: ViewPager? = if (view != null) vp_topic_banner else null
                if (!banners.isEmpty() && pager != null) {
                    // The start item is a multiple of the banner count, far from index 0: 5
                    // banners give item 500. It is set again 17 ms later, and banners.size is read
                    // again at that time.
                    pager.currentItem = banners.size * 100
                    pager.postDelayed({
                        pager.currentItem = banners.size * 100
                    }, 17)
                }
            }, {
            }, {})
    }

    internal fun getTopicList() {
        // The result goes to TopicListCallback, which gets this fragment.
        PhotoUploader.getInstance()
            .loadTopics(0, 5, TopicListCallback(this))
    }

    private fun init() {
        var res = resources
        // 12sp is converted to pixels with the display metrics, so the tab text follows the user's
        // font scale.
        val p12Sp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f, res.displayMetrics
        ).toInt()

        psts_topics.setTabPadding(CommonUtil.dp2px(this.context, 17), CommonUtil.dp2px(this.context, 10), CommonUtil.dp2px(this.context, 10))
        psts_topics.setTextSize(p12Sp)
        psts_topics.getChildAt(0)
        // Needs app_bar, so it can run only after the view is created.
        setScrollListener()
        ib_back_top.setOnClickListener(TopicTabClickListener(this))
    }

    fun initFragments(){
        // The list is rebuilt from topics on each call instead of being added to.
        socialFragments.clear()
        // pageListener finds a page's fragment through socialFragments[vp_topics.currentItem], so
        // this list must hold one fragment for every pager page, in the same order.
        for (i in 0 until topics.size) {
            val f: CommunityTopicContentFragment = CommunityTopicContentFragment.newInstance(topics[i])
            f.setScrollListener(TopicBackTopCallback(this))
            socialFragments.add(f)
        }
        topicAdapter?.appendList(socialFragments)
        topicAdapter?.appendTabList(topicNames)
        topicAdapter?.notifyDataSetChanged()
    }

    fun initListener() {
        // Worked example: 1080 px wide at density 3 gives (1080 - 96) * 0.29154518 ≈ 286.9 px,
        // plus 30 px is 316.9, which toInt makes 316.
        val bannerHeight: Float =
            (DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(context, 32)) * 0.29154518f
        val usableHeight: Float = bannerHeight + DeviceUtils.dpToPx(context, 10)
        // The params type must match the RelativeLayout parent of the banner pager.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, usableHeight.toInt()
        )
        vp_topic_banner.layoutParams = layoutParams

        //viewPager
        vp_topic_banner.adapter = bannerAdapter
        vp_topics.adapter = topicAdapter
        // Both pagers report their scroll state to enableDisableSwipeRefresh, so a swipe on either
        // one turns refresh off.
        vp_topics.addOnPageChangeListener(pageListener)
        vp_topic_banner.addOnPageChangeListener(bannerPageListener)

        cicle_indicator.setViewPager(vp_topic_banner)
        // The indicator is told each time the adapter reports a data change, so its dots follow
        // the banner count.
        bannerAdapter?.registerDataSetObserver(cicle_indicator.dataSetObserver)


        //pagerSlidingTabStrip
        psts_topics.setViewPager(vp_topics)
        psts_topics.setShouldExpand(true)
        // Only the first tab is highlighted here; later highlights come from onPageSelected below.
        psts_topics.setSelectedTab(0, R.color.c_4ca6e9, R.color.c_4ca6e9)
        psts_topics.setOnPageChangeListener(pageListener)
        psts_topics.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                psts_topics.setSelectedTab(position, R.color.c_4ca6e9, R.color.c_4ca6e9)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        tv_more_topic.setOnClickListener(JumpToTopicListClickListener(this))

        swipe_refresh.setOnRefreshListener(TopicRefreshListener(this))
        val onSocialFragmentChangeListener = mOnFragmentSelectedListener
        // Reported only after the adapter has its pages and the pager has the adapter.
        onSocialFragmentChangeListener?.viewPagerInitialized(vp_topics)

    }

    /**
     * 设置h是否能刷新
     */
    internal fun enableDisableSwipeRefresh(enable: Boolean = true) {
        val swipeRefreshLayout: SwipeRefreshLayout = swipe_refresh
        // Example: an idle pager (enable true) with appbarVerticalOffset -120 still leaves refresh
        // off.
        swipeRefreshLayout.isEnabled = enable && this.appbarVerticalOffset == 0
    }

    private val pageListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (mOnFragmentSelectedListener != null) {
                    mOnFragmentSelectedListener!!.onPageSelected(position)
                }
                // The back-to-top button is shown only when the current topic's list has scrolled
                // past its first item.
                if ((socialFragments[vp_topics.currentItem]).firstVisiblePosition > 0) {
                    ib_back_top.visibility = View.VISIBLE
                } else {
                    ib_back_top.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is ViewPager's idle state, so refresh cannot start while a page is being
                // dragged or is settling.
                enableDisableSwipeRefresh(state == 0)
            }
        }
    private val bannerPageListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                enableDisableSwipeRefresh(state == 0)
            }
        }

    /**
     * Function objects bound to this fragment, for code that starts or ends a refresh.
     */
    val refreshStart: () -> Unit = ShowRefreshAction(this)
    val refreshEnd: () -> Unit = HideLoadingAction(this)

    /**
     * Works on the list it is given, not the topics field. Each call removes index 5 until at most
     * five remain: 8 topics take three removals and keep the first five. The recursion depth
     * equals the number of extra topics.
     */
    fun removeExtraTopics(topics: ArrayList<Topic>) {
        if (topics.size <= 5) {
            return
        }
        if (topics.size > 5) {
            topics.removeAt(5)
        }
        removeExtraTopics(topics)
    }

    private fun setScrollListener() {
        // A mutable flag, starting false, given to AppBarOffsetListener; this fragment keeps no
        // other reference to it.
        val hasClosedTabs = Ref.BooleanRef()
        hasClosedTabs.element = false

        val appBarLayout: AppBarLayout = app_bar

        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, hasClosedTabs))
    }

     fun setOnSocialTabChangeListener(onFragmentSelectedListener: OnSocialFragmentChangeListener) {
        // Must be set before initListener, or viewPagerInitialized is not reported; pageListener
        // also forwards page selections to it.
        mOnFragmentSelectedListener = onFragmentSelectedListener
    }

     fun jumpToTopicList() {
        this.startActivity(
            TopicActivity.startTopicActivity(
                activity,
                TopicActivity.FROM_MORE_TOPIC
            )
        )
    }





}
