/*
 * Shows the live-stream rankings as two ViewPagers of three LiveRankFragment pages each (daily,
 * monthly, total): one for streamer ranks and one for fan ranks, with only one pager and its tab
 * strip visible at a time. The `type` field starts from the launching intent and then follows page
 * selection. `type` decides which pager opens, the title text and, for fan pages, the background
 * image. Each adapter forwards a scroll position reported by one of its fragments to all of its
 * fragments, so the pages stay in step. A polling helper waits for the current streamer page's top
 * entry to load before marking the header as shown.
 */
package com.android.yooyang.live

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.activity.WhiteStatusBaseActivity
import com.android.yooyang.live.fragment.LiveRankFragment
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.utilcode.util.BarUtils
import com.xabber.android.data.Application
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_live_new_rank.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 直播间排行榜
 */
class LiveRankActivity : WhiteStatusBaseActivity() {

    /**
     * Streamer adapter, created with isLiver = true; lateinit, so it is only usable after initView
     * has run.
     */
    private lateinit var mAdapter: MyViewPagerAdapter

    /**
     * Last position passed through either scroll callback; both pagers write to the same field.
     */
    private var firstVisiblePosition: Int = 0

    private var verticalOffset = 0

    /**
     * Becomes true once the streamer page's top entry has a non-empty uHeadMD5, and stays true;
     * the polling in updateHeaderLayoutDelay stops acting once it is set.
     */
    var isShowedHeader = false

    /**
     * True while the streamer pager is the one shown; isLiver() overwrites it from type, and the
     * tv_right toggle flips it.
     */
    var isLiverRank = true

    /**
     * Even values are streamer ranks and odd values are fan ranks, matching the companion
     * constants.
     */
    private var type = 0 //0:主播日榜，1：粉丝日榜；2主播月榜，3粉丝月榜；4总榜 5粉丝总榜

    private lateinit var mFansAdapter: MyViewPagerAdapter

    /**
     * Must run after setContentView, because every synthetic view reference used here resolves
     * against activity_live_new_rank.
     */
    private fun initView() {
        mAdapter = MyViewPagerAdapter(supportFragmentManager, mOnScrollCallBack, true)
        mFansAdapter = MyViewPagerAdapter(supportFragmentManager, mFansOnScrollCallBack)
        view_pager_liver.adapter = mAdapter
        // With 3 tab names the limit is 2, so all three fragments stay alive and registered in
        // `fragments`, and onScrolled reaches every page.
        view_pager_liver.offscreenPageLimit = TABS_NAME.size - 1
        view_pager_fans.adapter = mFansAdapter
        view_pager_fans.offscreenPageLimit = TABS_NAME.size - 1
        pst_profile_tab.setTextSize(CommonUtil.dip2px(this, 15))
        pst_profile_tab.setViewPager(view_pager_liver)
        pst_profile_tab.setItemWidthAndInterWidth(0, CommonUtil.dip2px(this, 0), 0)
        pst_profile_tab.onTabBgChanged(0, R.drawable.tab_left_white, R.drawable.tab_white_right, R.color.white)
        pst_profile_tab.setOnPageChangeListener(mPageChangeListener)
        pst_profile_tab_two.setTextSize(CommonUtil.dip2px(this, 15))
        pst_profile_tab_two.setViewPager(view_pager_fans)
        pst_profile_tab_two.setItemWidthAndInterWidth(0, CommonUtil.dip2px(this, 0), 0)
        pst_profile_tab_two.onTabChanged(0, R.color.white, R.color.white)
        pst_profile_tab_two.setOnPageChangeListener(mFansPageChangeListener)
        view_pager_fans.currentItem = 2 //默认显示总榜
        // Read after both pagers are set up, so the intent's value is the one isLiver() checks
        // below. The value falls back to 0 (streamer daily) when the extra is absent.
        this.type = intent.getIntExtra("type", 0);
        // Any type other than 0, 2 or 4 leaves the liver pager on its current item.
        when (type) {  //判断来源
            LIVER_RANK_DAILY -> {
                view_pager_liver.currentItem = 0;//主播日榜
            }
            LIVER_RANK_MONTHLY -> {
                view_pager_liver.currentItem = 1;//主播月榜
            }
            LIVER_RANK_ALL -> {
                view_pager_liver.currentItem = 2;//主播总榜
            }
        }
        // Example: an intent type of 3 makes isLiver() false, so the title reads 粉丝榜 and the fan
        // pager is shown on its total page, set just above.
        setTitleText(isLiver());
        showLiverInfos(isLiver())
        // The toggle changes only the flag, the visible pager and the page positions; `type`
        // changes only when a page listener fires.
        tv_right.setOnClickListener {
            this.isLiverRank = !this.isLiverRank
            setTitleText(this.isLiverRank)
            showLiverInfos(this.isLiverRank)
            setVpPosition(this.isLiverRank)
        }
        back_live_button.setOnClickListener {
            finish()
        }
    }

    /**
     * Has a side effect: it resets isLiverRank from type, discarding any earlier toggle.
     */
    private fun isLiver(): Boolean {
        isLiverRank = type == LIVER_RANK_DAILY || type == LIVER_RANK_MONTHLY || type == LIVER_RANK_ALL
        return isLiverRank
    }

    /**
     * Only odd (fan) types change the image; for a streamer type the previous image is kept, and
     * setTitleText hides it anyway.
     */
    private fun setColorBG() {
        if (type == FANS_RANK_DAILY) {
            iv_color_bg.setImageResource(R.drawable.bg_rank_fir)
        }
        if (type == FANS_RANK_MONTHLY) {
            iv_color_bg.setImageResource(R.drawable.bg_rank_sec)
        }
        if (type == FANS_RANK_ALL) {
            iv_color_bg.setImageResource(R.drawable.bg_rank_thir)
        }
    }

    /**
     * The right-hand button always names the other board, which is the one a tap switches to.
     */
    private fun setTitleText(liverOrFan: Boolean) {
        if (liverOrFan) {
            iv_color_bg.visibility = View.INVISIBLE
            title_text.text = "主播榜"
            tv_right.text = "粉丝榜"
        } else {
            iv_color_bg.visibility = View.VISIBLE
            title_text.text = "粉丝榜"
            tv_right.text = "主播榜"
        }
    }

    /**
     * Both branches end with the streamer pager on its daily page and the fan pager on its total
     * page.
     */
    private fun setVpPosition(liverOrFan: Boolean) {
        if (liverOrFan) {
            view_pager_fans.currentItem = 2;
            view_pager_liver.currentItem = 0;
        } else {
            view_pager_liver.currentItem = 0
            view_pager_fans.currentItem = 2;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden pager laid out, so its fragments stay attached.
     */
    private fun showLiverInfos(isLiver: Boolean) {
        if (isLiver) {
            view_pager_fans.visibility = View.INVISIBLE
            pst_profile_tab_two.visibility = View.INVISIBLE
            view_pager_liver.visibility = View.VISIBLE
            pst_profile_tab.visibility = View.VISIBLE
        } else {
            view_pager_liver.visibility = View.INVISIBLE
            pst_profile_tab.visibility = View.INVISIBLE
            view_pager_fans.visibility = View.VISIBLE
            pst_profile_tab_two.visibility = View.VISIBLE
        }
    }

    /**
     * Refers to the lateinit mFansAdapter, so it must not fire before initView assigns it, or the
     * access throws.
     */
    private val mFansOnScrollCallBack: LiveRankFragment.SyncScrollListener = object : LiveRankFragment.SyncScrollListener {

        override fun scroll(position: Int) {
            firstVisiblePosition = position
            mFansAdapter.onScrolled(position)
        }
    }

    /**
     * Same relay as the fan callback, but for the streamer adapter.
     */
    private val mOnScrollCallBack: LiveRankFragment.SyncScrollListener = object : LiveRankFragment.SyncScrollListener {

        override fun scroll(position: Int) {
            firstVisiblePosition = position
            mAdapter.onScrolled(position)
        }
    }

    //滑动回调
    private val mPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Maps pager index 0/1/2 to the even streamer constants 0/2/4.
        override fun onPageSelected(position: Int) {
            pst_profile_tab.onTabBgChanged(position, R.drawable.tab_left_white, R.drawable.tab_white_right, R.color.white)
            when (position) {
                0 -> {
                    type = LIVER_RANK_DAILY
                } //主播日榜
                1 -> {
                    type = LIVER_RANK_MONTHLY  //主播月榜
                }
                2 -> {
                    type = LIVER_RANK_ALL  //主播总榜
                }
            }
        }

    }

    //滑动回调
    private val mFansPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Maps pager index 0/1/2 to the odd fan constants 1/3/5, then changes the background to
        // match the new type.
        override fun onPageSelected(position: Int) {
            pst_profile_tab_two.onTabBgChanged(position, R.drawable.tab_left_white, R.drawable.tab_white_right, R.color.white)
            when (position) {
                0 -> {
                    type = FANS_RANK_DAILY
                } //粉丝今日
                1 -> {
                    type = FANS_RANK_MONTHLY  //粉丝当月
                }
                2 -> {
                    type = FANS_RANK_ALL  //粉丝总榜
                }
            }
            setColorBG();
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_new_rank)
        // On API 23 and above, pads the header toolbar down by the status bar height; below that,
        // no padding is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rl_header_toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        initView()
    }

    /**
     * TABS_NAME is read from the Application instance when the companion first initialises, so the
     * application must exist before this class is touched; its size (3) sets the page count and
     * the fragments array length.
     */
    companion object {
        //排行榜标签名
        val TABS_NAME = arrayOf(Application.getInstance().getString(R.string.day_rank), Application.getInstance().getString(R.string.month_rank), Application.getInstance().getString(R.string.total_rank))

        /**
         * Streamer and fan constants alternate: for each period the streamer value is even and the
         * fan value is the next odd number.
         */
        const val LIVER_RANK_DAILY = 0       //主播日榜

        const val FANS_RANK_DAILY = 1      //财神，粉丝今日榜
        const val LIVER_RANK_MONTHLY = 2       //主播月榜，
        const val FANS_RANK_MONTHLY = 3      //财神，粉丝当月榜

        const val LIVER_RANK_ALL = 4         //主播总榜
        const val FANS_RANK_ALL = 5        //财神，粉丝总榜

    }

    /**
     *  ViewPageradapter
     */
    class MyViewPagerAdapter : FragmentPagerAdapter {

        private var callBack: LiveRankFragment.SyncScrollListener

        /**
         * One slot per tab, filled in getItem; a slot stays null until its page has been created.
         */
        private var fragments: Array<LiveRankFragment?> = arrayOfNulls(TABS_NAME.size)

        /**
         * False by default, so an adapter built with the two-argument constructor produces fan
         * pages.
         */
        private var isLiver: Boolean = false;

        constructor(manager: FragmentManager?, callBack: LiveRankFragment.SyncScrollListener) : super(manager) {
            this.callBack = callBack
        }

        constructor(manager: FragmentManager?, callBack: LiveRankFragment.SyncScrollListener, isLiver: Boolean) : super(manager) {
            this.callBack = callBack
            this.isLiver = isLiver
        }

        override fun getCount(): Int {
            return TABS_NAME.size
        }

        /**
         * Returns null both for positions past the last tab and for pages not yet created.
         */
        fun getFragment(position: Int): LiveRankFragment? {
            if (position >= fragments.size)
                return null
            return fragments[position]
        }

        /**
         * getItem runs only when the FragmentManager lacks a page for this position;
         * FragmentPagerAdapter tags pages by container id, so the two pagers sharing one manager
         * keep separate fragments. Example: position 1 in the fan adapter gives FANS_RANK_MONTHLY
         * = 3.
         */
        override fun getItem(position: Int): Fragment {
            var type = 0

            if (isLiver) {
                when (position) {
                    0 -> {
                        type = LiveRankActivity.LIVER_RANK_DAILY      //主播日榜
                    }
                    1 -> {
                        type = LiveRankActivity.LIVER_RANK_MONTHLY  //主播当月榜
                    }
                    2 -> {
                        type = LiveRankActivity.LIVER_RANK_ALL   //主播总榜
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        type = LiveRankActivity.FANS_RANK_DAILY      //粉丝日榜
                    }
                    1 -> {
                        type = LiveRankActivity.FANS_RANK_MONTHLY  //粉丝当月榜
                    }
                    2 -> {
                        type = LiveRankActivity.FANS_RANK_ALL   //粉丝总榜
                    }
                }
            }
            val fragment = LiveRankFragment.newInstance(type)
            fragment.setOnScrollCallBack(callBack)
            fragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return TABS_NAME[position]
        }

        /**
         * Forwards the position to every created page, including the one that reported it.
         */
        fun onScrolled(position: Int) {
            for (fragment in fragments) {
                if (fragment != null)
                    fragment.scroll(position)
            }
        }

        /**
         * The page the pager currently treats as primary; it stays null until the first
         * setPrimaryItem call.
         */
        private var primary: Fragment? = null

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            primary = obj as Fragment
        }

        /**
         * Does nothing before a primary page is known.
         */
        fun setUserVisibleHint(isVisibleToUser: Boolean) {
            primary?.setUserVisibleHint(isVisibleToUser);
        }

    }

    /**
     * 更新header的展示情况
     */
    private fun updateHeaderLayout(position: Int) {

        // Checks only the streamer adapter's page. If the page, its topData or its uHeadMD5 is
        // missing or empty, it falls back to polling.
        if (mAdapter.getFragment(position) == null || mAdapter.getFragment(position)?.topData == null || TextUtils.isEmpty(mAdapter.getFragment(position)?.topData?.uHeadMD5)) {
            //如果页面数据为空  延迟更新

            updateHeaderLayoutDelay(position)
        } else {
            //页面数据可用  设置headerView展示状态为已展示
            isShowedHeader = true
        }
    }
    /**
     * 延迟更新headerview
     * @param position
     */
    private fun updateHeaderLayoutDelay(position: Int) {
        // Ticks every 500 ms and stops after 10 ticks, so a page is watched for about 5 seconds at
        // most. Each call starts its own independent poll.
        Observable.interval(500, TimeUnit.MILLISECONDS).take(10).filter(object : Func1<Long, Boolean> {
            override fun call(aLong: Long?): Boolean {
                return !isShowedHeader
            }
        }).filter(object : Func1<Long, Boolean> {
            override fun call(aLong: Long?): Boolean {
                return mAdapter.getFragment(position) != null && mAdapter.getFragment(position)?.topData != null && !TextUtils.isEmpty(mAdapter.getFragment(position)?.topData?.uHeadMD5)
            }
        }).doOnNext(object : Action1<Long> {
            // Runs on the interval's computation thread, before the hop to the main thread, so
            // later ticks are already filtered out by the first filter.
            override fun call(aLong: Long?) {
                isShowedHeader = true
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Long> {
            override fun call(aLong: Long?) {

                // Re-checks on the main thread; the data passed the filter, so this takes the
                // branch that sets the flag.
                updateHeaderLayout(position)
            }
        })
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    /**
     * As an ARGB color int, 0 is fully transparent.
     */
    override fun getStatusBarColor(): Int {
        return 0
    }
}
