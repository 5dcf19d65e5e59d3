/*
 * Builds the social square screen and drives its loading. initAdapter fills the banner adapter and
 * three social pages in a fixed order. onViewCreated wires the pager, the back-to-top button, the
 * filter label and the app bar, then starts the first load. fillData fetches banners on an IO
 * thread and hands the reply to a subscriber on the main thread. Pull-to-refresh depends on two
 * shared inputs, the pager's scroll state and appbarVerticalOffset. The lazily built filter popup
 * leads to changeFilter, which moves the pager to the nearby page and reloads it in the chosen
 * order.
 */
package com.android.yooyang.activity.fragment.community

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.data.GetSocialsBaseRequest
import com.android.yooyang.global.provider.BannerHoriList
import com.android.yooyang.global.provider.BannerList
import com.android.yooyang.global.provider.BannerViewProvider
import com.android.yooyang.global.provider.HoriListProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.fragment.BaseSocialListFragment
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.util.LocationUtil
import com.android.yooyang.view.CommunityToParentViewPager
import com.android.yooyang.view.VpPTFLayout
import kotlin.jvm.internal.Ref
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Social square page: a banner list in the collapsing app bar over a pager of social lists (hot,
 * nearby, newest). The nearby order (distance or time) is picked from a filter popup.
 */
class NewEssenceFragement : BaseFragment() {

    /**
     * enableDisableSwipeRefresh allows pull-to-refresh only while this is 0. It starts at 0, so
     * refresh stays allowed until a non-zero offset is written here.
     */
    var appbarVerticalOffset = 0

    /** One OtherSocialListFragment per entry of titles. */
    val fragments = ArrayList<Fragment>()

    /** Banner rows shown above the pager. */
    val items = ArrayList<Any>()

    /**
     * Null until initAdapter runs, which registers the two banner row types on it. init hands
     * whatever this holds to mListView.
     */
    var adapter: MultiTypeAdapter? = null

    /**
     * Built on first read, which is the pager setup in onViewCreated, and kept from then on.
     */
    private val socialAdapter by lazy(SocialAdapterFactory(this))

    /**
     * Built once on first read and reused, so every show and dismiss acts on the same window.
     */
    private val filterPopup by lazy(PopupWindowProvider(this))

    /** Pull-to-refresh stays off while a pager is being swiped. */
    val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        // State 0 is ViewPager's idle state. A drag or settle (1 or 2) disables refresh, and going
        // back to idle re-enables it only if the app bar is also fully expanded. The same listener
        // is also handed to the horizontal banner provider.
        override fun onPageScrollStateChanged(state: Int) {
            enableDisableSwipeRefresh(state == 0)
        }
    }

    val refreshStart: () -> Unit = {
        mProgressBar?.visibility = View.VISIBLE
    }

    val refreshEnd: () -> Unit = NewEssenceCloseProgressAction(this)

    companion object {
        val titles = arrayOf("热门", "附近", "最新")

        fun newInstance(): NewEssenceFragement {
            return NewEssenceFragement()
        }
    }

    override fun setContentView(): Int {
        return R.layout.fragment_new_essence
    }

    /**
     * Clearing first keeps exactly three pages if this runs again. The order hot, nearby, newest
     * puts nearby at index 1, which changeFilter relies on.
     */
    override fun initAdapter() {
        adapter = MultiTypeAdapter(items)
        adapter!!.register(BannerList::class.java, BannerViewProvider())
        adapter!!.register(BannerHoriList::class.java, HoriListProvider(pageListener))
        fragments.clear()
        fragments.add(OtherSocialListFragment.newInstance(BaseSocialListFragment.TYPE_HOT_LIST))
        fragments.add(OtherSocialListFragment.newInstance(BaseSocialListFragment.TYPE_NEAR_LIST))
        fragments.add(OtherSocialListFragment.newInstance(BaseSocialListFragment.TYPE_NOW_LIST))
    }

    override fun initFrom() {
        from = getString(R.string.statistics_cardinfo_from_hot)
    }

    override fun init() {
        mListView?.adapter = adapter
    }

    override fun initListner() {
        super.initListner()
        // The load-more listener is added after the base class's listeners, and mListView must
        // already exist at this point.
        mListView!!.addOnScrollListener(LoadMoreScrollListener2(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<CommunityToParentViewPager>(R.id.view_pager)
        // The limit goes first, so the pages (in this fragment's child fragment manager, as
        // SocialAdapterFactory hands it) are added at the pager's first layout, not at once.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = socialAdapter
        viewPager.addOnPageChangeListener(pageListener)
        // The cast holds because initAdapter adds only OtherSocialListFragment pages.
        for (fragment in fragments) {
            (fragment as OtherSocialListFragment).setScrollListener(BackTopVisibilityListener(this))
        }
        view.findViewById<ImageButton>(R.id.ib_back_top).setOnClickListener(ScrollToTopClickListener(this))
        view.findViewById<TextView>(R.id.tv_change_filter).setOnClickListener(ShowFilterClickListener(this))
        // A mutable flag, starting false, that is handed to the app bar listener and can persist
        // across its offset callbacks.
        val hasCollapsed = Ref.BooleanRef()
        hasCollapsed.element = false
        view.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(NewEssenceAppBarListener(this, hasCollapsed))
        reflashData()
    }

    /**
     * Loads the banners of the hot list; the social pages load their own lists.
     */
    public override fun fillData(offset: Int) {
        // The current coordinates go in as strings, together with the hot list type, time order,
        // offset and count. The reply arrives on the main thread in NewEssenceSubscriber.
        val longitude = LocationUtil.getInstance().longitude!!.toString()
        val latitude = LocationUtil.getInstance().latitude!!.toString()
        RetrofitService.getInstance().getSocialAPI()
                .getSocials(GetSocialsBaseRequest(BaseSocialListFragment.TYPE_HOT_LIST,
                        BaseSocialListFragment.SOCIAL_NEAR_QUERY_TYPE_TIME, longitude, latitude, offset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewEssenceSubscriber(this))
    }

    override fun openProgressAndClearContentView() {
        // Only paging state is reset, so the next fillData starts from the first page. items are
        // left in place.
        offset = 0
        isLastData = false
        if (mProgressBar != null) {
            mProgressBar!!.visibility = View.VISIBLE
        }
    }

    /**
     * The failure image shows only when there are no banner rows.
     */
    public override fun clossProgress() {
        if (mProgressBar != null) {
            mProgressBar!!.visibility = View.GONE
        }
        // All three running flags are cleared, so none of them still reads as a load in progress.
        isChanged = false
        isRunningGetData = false
        isRunning = false
        if (ptrFrame != null) {
            ptrFrame!!.refreshComplete()
        }
        if (loadfail != null) {
            // For example, a failed first load with no banner rows shows the failure image. A
            // failed reload with rows already shown keeps the image hidden.
            loadfail!!.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded.
     */
    fun enableDisableSwipeRefresh(enable: Boolean = true) {
        // Returns quietly when the fragment has no view yet or no longer has one.
        val ptrLayout = view?.findViewById<VpPTFLayout>(R.id.store_house_ptr_frame) ?: return
        // For example, enable true with an offset of -120 still disables refresh. Only an idle
        // pager together with offset 0 enables it.
        ptrLayout.isEnabled = enable && appbarVerticalOffset == 0
    }

    fun initPopupWindow(): PopupWindow {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_social_filter, null as ViewGroup?)
        // One listener serves both options; changeFilter tells them apart by view id.
        val filterClickListener = FilterClickListener(this, rootView)
        rootView.findViewById<View>(R.id.tv_filter_distance).setOnClickListener(filterClickListener)
        rootView.findViewById<View>(R.id.tv_filter_time).setOnClickListener(filterClickListener)
        // The popup is focusable, and it has a transparent background so that outside touches can
        // dismiss it.
        val popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener(FilterDismissListener(this))
        return popupWindow
    }

    fun showFilterPopupWindow() {
        val filterText = view!!.findViewById<TextView>(R.id.tv_change_filter)
        // The label's compound drawables are cleared before the popup opens under it.
        filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        filterPopup.showAsDropDown(filterText)
    }

    /**
     * Marks the picked order in the popup, shows it on the filter label and reloads the nearby
     * page in that order.
     */
    fun changeFilter(view: TextView, rootView: View) {
        // Exactly one option ends up selected: the one whose id matches the clicked view.
        rootView.findViewById<View>(R.id.tv_filter_distance).isSelected = view.id == R.id.tv_filter_distance
        rootView.findViewById<View>(R.id.tv_filter_time).isSelected = view.id == R.id.tv_filter_time
        this.view!!.findViewById<TextView>(R.id.tv_change_filter).text = view.text
        val queryType = if (view.id == R.id.tv_filter_distance)
            BaseSocialListFragment.SOCIAL_NEAR_QUERY_TYPE_DISTANCE
        else
            BaseSocialListFragment.SOCIAL_NEAR_QUERY_TYPE_TIME
        val viewPager = this.view!!.findViewById<CommunityToParentViewPager>(R.id.view_pager)
        // Page 1 is the nearby list in initAdapter's order, so the page about to reload is brought
        // into view first.
        viewPager.currentItem = 1
        (fragments[1] as OtherSocialListFragment).refresh4Filter(queryType, refreshStart, refreshEnd)
        filterPopup.dismiss()
    }
}
