/*
 * Drives a paged social-feed list whose data source and row layout depend on an integer type
 * passed in the fragment arguments. onCreate reads that type into mInitSocialQueryType and derives
 * the working query type and near-query type from it. initView wraps the shared mList in a
 * MultiTypeAdapter, registers row providers and wires a scroll stream that asks for the next page
 * near the bottom. Each request goes through getSocials, which picks the recommend or plain
 * request and hands results to getSocialOnNext or getSocialError. nextOffset, isLoading and
 * isLastPage are the shared paging state, and getSocials4FirstPage is the entry that resets them
 * for a full reload.
 */
package com.android.yooyang.social.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TopicEmptyProvider
import com.android.yooyang.adapter.provider.TopicHoriEssan
import com.android.yooyang.support.NameValueListener
import com.android.yooyang.data.GetSocialsBaseRequest
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.domain.social.NewSocials
import com.android.yooyang.domain.social.Social
import com.android.yooyang.global.provider.SocialTopicsHoriViewProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.activity.CreateSocialCardActivity
import com.android.yooyang.social.adapter.HotTopicHeadProvider
import com.android.yooyang.social.adapter.SocialListProvider
import com.android.yooyang.social.view.SocialDividerItemDecoration
import com.android.yooyang.util.LocationUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.ShadowLayout

import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import java.util.ArrayList
import java.util.HashSet

import me.drakeet.multitype.MultiTypeAdapter

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Subclasses may override getRequestObservable and getRecommendRequestObservable to change where
 * pages come from, while paging, merging and empty handling stay here.
 */
abstract class BaseSocialListFragment : Fragment() {
    companion object {
        /**
         * List types read from ARG_TYPE, also sent as the query type in GetSocialsBaseRequest;
         * TYPE_NEAR_LIST_30 is never passed in and is only reached when a near list runs out.
         */
        const val TYPE_HOT_LIST = 0
        const val TYPE_NEAR_LIST = 1
        const val TYPE_NEAR_LIST_30 = 2
        const val TYPE_NOW_LIST = 3
        const val TYPE_FRAGMENT_LIST = 4
        const val TYPE_COMMUNITY_TOPIC = 5
        const val TYPE_HOT_TOPIC_LIST = 6

        const val ARG_TYPE = "type"
        const val TOPIC_ID = "topicId"
        /**我发表的动态 */
        const val MYPUBLISH = "isMyPublish"

        /**
         * Values for mSocialNearQueryType: onCreate sets distance for the near list and time for
         * community and hot-topic lists, and refresh4Filter can set any value.
         */
        const val SOCIAL_NEAR_QUERY_TYPE_DISTANCE = 1
        const val SOCIAL_NEAR_QUERY_TYPE_TIME = 2

        /**
         * Page size sent with each request; getSocialOnNext advances nextOffset by a literal 20,
         * so changing one without the other shifts the offsets.
         */
        const val PAGE_COUNT = 20
    }
    /**
     * Stays empty unless the arguments carry TOPIC_ID for a community or hot-topic list; it is
     * sent with every request and parsed as a Long by createTopic when non-empty.
     */
    protected var topicId = ""

    lateinit var mAdapter: MultiTypeAdapter
    /**
     * Mixed row objects matched to providers by class; the adapter holds this same instance, so
     * changes appear only after notifyDataSetChanged.
     */
    protected val mList = ArrayList<Any>()
    /**
     * Rebuilt by createTopic on each ordinary response; passed to the create-card screen and read
     * by createEmptyInfo.
     */
    protected var topic: Topic? = null

    /**
     * Fixed after onCreate, while mSocialQueryType is the type actually queried and can change, as
     * when the near list moves on to TYPE_NEAR_LIST_30.
     */
    private var mInitSocialQueryType = 0
    private var mSocialQueryType = 0
    /** for time query net type   */
    private var mSocialNearQueryType = 0
    /**
     * Offset of the next page to request; 0 marks a first page, whose response replaces mList
     * except during the TYPE_NEAR_LIST_30 continuation.
     */
    private var nextOffset = 0
    /**
     * Set when a request starts and cleared on completion or error; the scroll stream drops events
     * while it is set, so pages do not load on top of each other.
     */
    private var isLoading = false
    private var isLastPage = false // 用于判断是否是最后一页，true最后一页，false还有其他数据。

    private var onTopicEmptyListener: NameValueListener? = null

    private var itemDecoration: SocialDividerItemDecoration? = null

    /**
     * Kept so onDestroyView can unsubscribe an in-flight request; each new request overwrites it.
     */
    private var socialsSubscription: Subscription? = null

    /**
     * Reads the current location, runs refreshStart, then subscribes to one page at nextOffset;
     * the hot-topic list uses the recommend request and every other type the plain one, and both
     * paths share the same result and error handling.
     */
    private fun getSocials(refreshStart: () -> Unit, refreshEnd: () -> Unit) {
        val longitude = LocationUtil.getInstance().longitude!!.toString()
        val latitude = LocationUtil.getInstance().latitude!!.toString()
        refreshStart()
        isLoading = true
        if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST) {//获取推荐社区动态接口
            val newSocialsRequest = getRecommendRequestObservable(longitude, latitude, nextOffset,
                    PAGE_COUNT, topicId)
            socialsSubscription = newSocialsRequest?.subscribe(object : Subscriber<NewSocials>() {
                override fun onCompleted() {
                    // Hides the placeholder image once the page finishes; the null check covers a
                    // layout without that view.
                    val itemBeforeLayout = view!!.findViewById<ImageView>(R.id.iv_before_content)
                    if (itemBeforeLayout != null) {
                        itemBeforeLayout.visibility = View.GONE
                    }
                    refreshEnd()
                    isLoading = false
                }

                override fun onError(e: Throwable?) {
                    val itemBeforeLayout = view!!.findViewById<ImageView>(R.id.iv_before_content)
                    if (itemBeforeLayout != null) {
                        itemBeforeLayout.visibility = View.GONE
                    }
                    // getSocialError clears isLoading and updates the empty view on this path.
                    getSocialError(e,refreshEnd)
                }

                override fun onNext(newSocials: NewSocials?) {
                    getSocialOnNext(newSocials!!,refreshStart,refreshEnd)
                }
            })
        }else{//获取动态接口
            val newSocialsRequest = getRequestObservable(longitude, latitude, nextOffset,
                    PAGE_COUNT, topicId)
            socialsSubscription = newSocialsRequest?.subscribe(object : Subscriber<NewSocials>() {
                override fun onCompleted() {
                    val itemBeforeLayout = view!!.findViewById<ImageView>(R.id.iv_before_content)
                    if (itemBeforeLayout != null) {
                        itemBeforeLayout.visibility = View.GONE
                    }
                    refreshEnd()
                    isLoading = false
                }

                override fun onError(e: Throwable?) {
                    val itemBeforeLayout = view!!.findViewById<ImageView>(R.id.iv_before_content)
                    if (itemBeforeLayout != null) {
                        itemBeforeLayout.visibility = View.GONE
                    }
                    getSocialError(e,refreshEnd)
                }

                override fun onNext(newSocials: NewSocials) {
                    getSocialOnNext(newSocials,refreshStart,refreshEnd)
                }
            })
        }
    }

    /**
     * For the near list still on its starting type, a last-page response switches to
     * TYPE_NEAR_LIST_30 and resets nextOffset instead of marking the end; every other response
     * records isLastPage, clears on a first page, adds the header topic, recommendations, socials,
     * hot-topic strip and empty row as the type requires, then notifies the adapter.
     */
    private fun getSocialOnNext(newSocials:NewSocials,refreshStart:() -> Unit,refreshEnd:() -> Unit){
        if (mInitSocialQueryType == TYPE_NEAR_LIST
                && mSocialQueryType == mInitSocialQueryType && newSocials.getIslastPage() == 1) {
            if (nextOffset == 0) {
                mList.clear()
            }
            if (newSocials.getSocialData() != null) mList.addAll(newSocials.getSocialData())
            // Example: the near list gets 8 items with islastPage 1, so mList holds those 8,
            // nextOffset becomes 0 and the type becomes TYPE_NEAR_LIST_30; the next bottom scroll
            // requests that type at offset 0 and the else branch appends its items without
            // clearing, then nextOffset becomes 20.
            nextOffset = 0
            mSocialQueryType = TYPE_NEAR_LIST_30
            // With no near items at all, the TYPE_NEAR_LIST_30 request starts at once with the
            // same callbacks so the list does not stay empty.
            if (mList.size == 0) {    //如果数据为空重新加载
                getSocials(refreshStart,refreshEnd)
            }else{
                mAdapter.notifyDataSetChanged()
            }
        }else{
            isLastPage = newSocials.getIslastPage() == 1
            val firstPage = nextOffset == 0
            if (nextOffset == 0 && mSocialQueryType != TYPE_NEAR_LIST_30) {
                mList.clear()
            }
            topic = createTopic(newSocials)
            // The topic header row goes first, and only on the first page of the hot-topic list.
            if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST && firstPage) {
                mList.add(topic!!)
            }

            if (mInitSocialQueryType == TYPE_HOT_LIST && newSocials.getRecommendList() != null) {
                mList.addAll(newSocials.getRecommendList())
            }
            if (newSocials.getSocialData() != null) {
                mList.addAll(newSocials.getSocialData())
                // Advances by 20 whatever the item count; when socialData is null the offset stays
                // put and the same page is asked for again.
                nextOffset += 20
            }

            //重点推荐话题
            if (mInitSocialQueryType == TYPE_HOT_LIST && firstPage && newSocials.moreHotTopics != null && newSocials.moreHotTopics.size > 0) {
                // Puts the hot-topic strip at the fifth row of a first page, or at the end of a
                // shorter list.
                mList.add(Math.min(4, mList.size), TopicHoriEssan(newSocials.moreHotTopics))
            }
            // For topic lists an empty page appends an empty-state row, which can also land after
            // existing rows when a later page comes back empty.
            if ((mInitSocialQueryType == TYPE_HOT_TOPIC_LIST
                    || mInitSocialQueryType == TYPE_COMMUNITY_TOPIC)
                    && (newSocials.socialData == null || newSocials.socialData.size == 0)) {
                mList.add(createEmptyInfo())
            }
            mAdapter.notifyDataSetChanged()
        }
        // Runs after both branches so the flipper reflects the final mList.
        showEmptyLayout()
    }
    /**
     * Ends the refresh and loading state and re-evaluates the empty view; the catch keeps anything
     * thrown here from escaping the subscriber's onError.
     */
    private fun getSocialError(e:Throwable?,refreshEnd:() -> Unit){
        try {
            Logger2.b("onError" + e?.printStackTrace(), arrayOf<Any>())
            refreshEnd()
            isLoading = false
            showEmptyLayout()
        } catch (e1: Throwable) {
            e1.printStackTrace()
        }
    }
    /**
     * Sends the working query and near types, not the initial type; results are observed on the
     * main thread, which the view calls in getSocials need.
     */
    protected open fun getRecommendRequestObservable(longitude: String, latitude: String, offset: Int, count: Int,
                                                     topicId:String): Observable<NewSocials>? {
        val recommendRequest = GetSocialsBaseRequest(mSocialQueryType, mSocialNearQueryType, longitude, latitude, offset,
                count,topicId)
        //获取推荐社区动态接口
        val newSocialsRequest: Observable<NewSocials> = RetrofitService.getInstance().getSocialAPI()
                .getIncludeRecommendSocials(recommendRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return newSocialsRequest
    }
    /**
     * Example: with 25 items and position 24 visible, this is true unless the last page was seen;
     * the cast throws if the list uses another layout manager.
     */
    private fun filterScrollEvent(recyclerView: RecyclerView):Boolean{
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        return linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1 && !isLastPage
    }
    /**
     * 根据返回的话题信息生成话题
     */
    private fun createTopic(newSocials: NewSocials): Topic {
        val topic = Topic()
        if (!TextUtils.isEmpty(topicId)) {
            topic.set_id(java.lang.Long.parseLong(topicId))
        }

        if (newSocials.topicInfo != null) {
            topic.topicName = newSocials.topicInfo.title
            if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST) {
                topic.browseCount = newSocials.topicInfo.socialBrowCount
                topic.userCount = newSocials.topicInfo.socialUserCount
                topic.postedCount = newSocials.topicInfo.socialCount
            }
        }

        return topic
    }

    /**
     * Carries the listener from setTopicEmptyListener, or null if it was never set, and relies on
     * createTopic having set topic earlier in the same response.
     */
    private fun createEmptyInfo(): TopicEmptyProvider.TopicEmptyInfo {
        val emptyInfo = TopicEmptyProvider.TopicEmptyInfo()
        emptyInfo.type = 0
        emptyInfo.listener = onTopicEmptyListener
        emptyInfo.title = topicId
        emptyInfo.des = topic!!.topicName
        return emptyInfo
    }
    /**
     * Without arguments every type stays 0, which is TYPE_HOT_LIST; community and hot-topic lists
     * always query TYPE_NOW_LIST by time with their topic id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mInitSocialQueryType = arguments!!.getInt(ARG_TYPE, TYPE_HOT_LIST)
            mSocialQueryType = mInitSocialQueryType
            if (mSocialQueryType == TYPE_NEAR_LIST) {
                mSocialNearQueryType = SOCIAL_NEAR_QUERY_TYPE_DISTANCE
            }
            //社区
            if (mInitSocialQueryType == TYPE_COMMUNITY_TOPIC || mInitSocialQueryType == TYPE_HOT_TOPIC_LIST) {
                if (arguments!!.getString(TOPIC_ID) != null) {
                    topicId = arguments!!.getString(TOPIC_ID)
                }
                mSocialQueryType = TYPE_NOW_LIST
                mSocialNearQueryType = SOCIAL_NEAR_QUERY_TYPE_TIME
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_social_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Stops pending callbacks that would dereference view after it is gone, and clears isLoading
     * so a recreated view can load again.
     */
    override fun onDestroyView() {
        socialsSubscription?.unsubscribe()
        socialsSubscription = null
        isLoading = false
        super.onDestroyView()
    }
    /**
     * 初始化UI控件
     */
    private fun initView() {
        // Shows the placeholder image until the first page finishes; the hot-topic list never
        // shows it.
        if (mInitSocialQueryType != TYPE_HOT_TOPIC_LIST) {
            val itemBeforeLayout = view!!.findViewById<ImageView>(R.id.iv_before_content)
            if (itemBeforeLayout != null) {
                itemBeforeLayout.visibility = View.VISIBLE
            }
        }
        mAdapter = MultiTypeAdapter(mList) //实例化Adapter
        if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST) {//发表动态按钮是否显示
            view!!.findViewById<ShadowLayout>(R.id.title_right_btn).visibility = View.VISIBLE
        }

        // These list types get 60dp of bottom padding, converted to pixels for the device.
        if (mInitSocialQueryType == TYPE_HOT_LIST
                || mInitSocialQueryType == TYPE_NEAR_LIST
                || mInitSocialQueryType == TYPE_NOW_LIST) {
            view!!.findViewById<RecyclerView>(R.id.recycler_view).setPadding(0, 0, 0,
                    CommonUtil.dpToPxPrecise(context?.getResources(), 60f).toInt())
        }

        // Providers are matched by item class, so each row class put into mList needs a
        // registration here.
        mAdapter.register(Topic::class.java, HotTopicHeadProvider(context!!))
        mAdapter.register(TopicHoriEssan::class.java, SocialTopicsHoriViewProvider())

        // Social rows get a SocialListProvider whose second argument differs by list type; types
        // without a case use the one-argument constructor.
        if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST) {
            mAdapter.register(Social::class.java, SocialListProvider(context!!, 4))
        } else if (mInitSocialQueryType == TYPE_HOT_LIST) {
            mAdapter.register(Social::class.java, SocialListProvider(context!!, 5))
        } else if (mInitSocialQueryType == TYPE_COMMUNITY_TOPIC) {
            mAdapter.register(Social::class.java, SocialListProvider(context!!, 6))
        } else if (mInitSocialQueryType == TYPE_FRAGMENT_LIST) {
            mAdapter.register(Social::class.java, SocialListProvider(context!!, 7))
        }else {
            mAdapter.register(Social::class.java, SocialListProvider(context!!))
        }
        mAdapter.register(TopicEmptyProvider.TopicEmptyInfo::class.java, TopicEmptyProvider(context!!))

        itemDecoration = SocialDividerItemDecoration(context)

        // The topic passed along is null until the first response arrives; the result goes to the
        // activity under request code 1.
        view!!.findViewById<ShadowLayout>(R.id.title_right_btn).setOnClickListener {
            activity!!.startActivityForResult(CreateSocialCardActivity.startCreateSocialCardActivity(context!!, topic, CreateSocialCardActivity.REQUEST_FROM_TOPIC_LIST), 1)
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).isDrawingCacheEnabled = true
        view!!.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.recycler_view).drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

        // 未在加载且滑动到列表最后一项时，加载下一页
        RxRecyclerView.scrollEvents(view!!.findViewById<RecyclerView>(R.id.recycler_view)).filter (object :Func1<RecyclerViewScrollEvent,Boolean>{
            override fun call(scrollEvent: RecyclerViewScrollEvent): Boolean {
                // The first filter drops events while a page is loading, so reaching the bottom
                // once causes one request.
                return !isLoading
            }
        }).filter(object :Func1<RecyclerViewScrollEvent, Boolean>{
            override fun call(t: RecyclerViewScrollEvent): Boolean {
                return filterScrollEvent(t.view())
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Action1<RecyclerViewScrollEvent>{
                    override fun call(t: RecyclerViewScrollEvent?) {
                        // Loads the next page at nextOffset with no-op callbacks, so paging drives
                        // no refresh indicator.
                        getSocials({}, {})
                    }
                }, Action1<Throwable> { throwable -> throwable?.printStackTrace() }, Action0 {})
        // Opens this app's system settings page.
        view!!.findViewById<TextView>(R.id.tv_setting).setOnClickListener { getAppDetailSettingIntent() }
    }

    /**
     * 通过ViewFlipper的displayedChild来规定显示的view：0为数据列表的页面，1为数据为空的页面
     */
    private fun showEmptyLayout() {
        // Topic lists leave the flipper alone and rely on the empty-state row added in
        // getSocialOnNext.
        if (mInitSocialQueryType == TYPE_HOT_TOPIC_LIST || mInitSocialQueryType == TYPE_COMMUNITY_TOPIC) {
            return
        }
        if (mList.isEmpty()) {
            view!!.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 1
        } else {
            view!!.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 0
        }
    }
    /**
     * 跳转到此应用的设置界面
     */
    fun getAppDetailSettingIntent() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= 9) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", activity!!.packageName, null)
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    activity!!.packageName)
        }
        startActivity(intent)
    }

    /**
     * multi type http requests
     */
    protected open fun getRequestObservable(longitude: String, latitude: String, offset: Int, count: Int,
                                            topicId:String): Observable<NewSocials>? {
        // TYPE_HOT_LIST is sent as TYPE_NOW_LIST, and every other working type, including
        // TYPE_NEAR_LIST_30, is sent unchanged.
        val queryType = if (mSocialQueryType == TYPE_HOT_LIST)
            TYPE_NOW_LIST
        else
            mSocialQueryType
        val socials = RetrofitService.getInstance()
                .getSocialAPI().getSocials(
                        GetSocialsBaseRequest(queryType, mSocialNearQueryType, longitude, latitude, offset, count,topicId))

        return socials.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }
    /**
     * 设置参数从第一页开始获取数据
     */
    fun getSocials4FirstPage(refreshStart:() -> Unit,
                             refreshEnd:() -> Unit) {
        // Restores the starting query state before reloading: 5 is TYPE_COMMUNITY_TOPIC reset to
        // TYPE_NOW_LIST by time, and 1 is TYPE_NEAR_LIST, brought back from TYPE_NEAR_LIST_30 so
        // the near-then-wider sequence starts over.
        nextOffset = 0
        if (mInitSocialQueryType == 5) {
            mSocialQueryType = 3
            mSocialNearQueryType = 2
        }
        if (mInitSocialQueryType == 1) {//附近的数据类型:1
            mSocialQueryType = mInitSocialQueryType
        }

        getSocials(refreshStart,refreshEnd)
    }



    fun refresh4Filter(socialNearQueryType: Int,
                       refreshStart:() -> Unit,
                       refreshEnd:() -> Unit) {
        // For community lists getSocials4FirstPage overwrites this value with time, so the filter
        // only changes other types.
        mSocialNearQueryType = socialNearQueryType
        getSocials4FirstPage(refreshStart,refreshEnd)
    }

    /**
     * createEmptyInfo copies the reference when an empty topic page arrives, so rows built earlier
     * keep the previous listener.
     */
    fun setTopicEmptyListener(onTopicContentEmptyClickListener: NameValueListener) {
        onTopicEmptyListener = onTopicContentEmptyClickListener
    }
}

/**
 * Appends needAddList, then keeps the first element per selector key in order, so existing rows
 * win over new ones with the same key; for example [a1, b1] plus [b2, c1] keyed by letter gives
 * [a1, b1, c1].
 */
inline fun <T, K> ArrayList<T>.addAllAndDistinctBy(needAddList: List<T>, selector: (T) -> K) {
    this.addAll(needAddList)
    val set = HashSet<K>()
    val tmpArrayList = ArrayList<T>()
    this.forEach {
        if (set.add(selector(it))) {
            tmpArrayList.add(it)
        }
    }
    this.clear()
    this.addAll(tmpArrayList)
}
