/*
 * Shows a cinema listing as one multi-type list: fillData queries the cinema API on an IO thread
 * and delivers results on the main thread. CinemaLoadAction passes each response to loadData,
 * which appends a banner, a title, the movies and a footer to items. CinemaErrorAction and
 * CinemaCompleteAction both call clossProgress, which resets the loading flags and shows the fail
 * view when no movies are present. Before a reload, openProgressAndClearContentView empties items
 * and the movie list, so the empty checks see zero movies until new data arrives.
 */
package com.android.yooyang.cimema

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.BaseFragment
import com.android.yooyang.adapter.provider.TabTitle
import com.android.yooyang.cimema.model.CinemaInfo
import com.android.yooyang.cimema.model.CinemaViewProvider
import com.android.yooyang.global.provider.BannerList
import com.android.yooyang.global.provider.BannerViewProvider
import com.android.yooyang.global.provider.FootImageViewProvider
import com.android.yooyang.global.provider.FooterImage
import com.android.yooyang.global.provider.TabTitleViewProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.CinemaRequest
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.LogUtil
import com.umeng.analytics.MobclickAgent
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CinemaFragment : BaseFragment() {
    /**
     * Holds the last successful response; the size of its movieList decides the empty state in
     * clossProgress, setProgressVisibile and setUserVisibleHint.
     */
    private var mCinemaInfo: CinemaInfo? = null
    private var mCinemaListAdapter: MultiTypeAdapter? = null
    /**
     * The flat list of rows behind the adapter; loadData appends to it and
     * openProgressAndClearContentView clears it.
     */
    private var items: ArrayList<Any> = ArrayList()


    override fun initFrom() {
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
    }

    override fun init() {
        // Lets rows draw into the list's padding area while scrolling.
        mListView!!.clipToPadding = false
        mListView!!.adapter = mCinemaListAdapter
    }

    override fun initAdapter() {
        // Each row class that loadData puts into items gets a provider registered below.
        mCinemaListAdapter = MultiTypeAdapter(items)
        mCinemaListAdapter?.applyGlobalMultiTypePool()
        mCinemaListAdapter?.register(CinemaInfo.MovieListBean::class.java, CinemaViewProvider())
        mCinemaListAdapter!!.register(TabTitle::class.java, TabTitleViewProvider())
        // loadData adds a banner list and a footer too; no pool holds their providers.
        mCinemaListAdapter!!.register(BannerList::class.java, BannerViewProvider())
        mCinemaListAdapter!!.register(FooterImage::class.java, FootImageViewProvider())
    }

    override fun initListner() {
        super.initListner()

        // Removes any scroll listeners on the list once the base listeners have been set up.
        mListView!!.clearOnScrollListeners()
    }

    public override fun clossProgress() {
        mProgressBar!!.visibility = View.GONE

        // Runs on both error and completion, so these flags are reset however the request ends.
        isChanged = false
        isRunningGetData = false
        isRunning = false

        if (ptrFrame != null)
            ptrFrame!!.refreshComplete()
        // A null or empty result shows loadfail and a toast. For example, an error right after a
        // reload finds movieList already cleared (size 0), so the fail view appears.
        if (mCinemaInfo != null && mCinemaInfo!!.movieList.size != 0) {

            loadfail!!.visibility = View.GONE
        } else {
            loadfail!!.visibility = View.VISIBLE
            DialogUtil.showShortToast(activity!!.applicationContext, "啊哦，这里暂时没有动静")
        }
    }

    override fun openProgressAndClearContentView() {

        LogUtil.log(TAG, "openProgress")
        // Restarts paging from the beginning for the next load.
        offset = 0
        isLastData = false
        if (items.size > 0) {
            items.clear()
        }
        if (mCinemaInfo != null) {
            // Keeps the object but empties its movies, so the size checks treat the screen as
            // empty.
            mCinemaInfo!!.movieList.clear()
        }
        if (mCinemaListAdapter != null)
            mCinemaListAdapter!!.notifyDataSetChanged()

    }

    override fun fillData(offset: Int) {
        val api = RetrofitService.getInstance().api
        // count is 100 (set in onCreate), so one request asks for up to 100 movies starting at
        // offset.
        val request = CinemaRequest.getRequest(offset, count)
        // The network call runs on the IO scheduler, and the callbacks that touch views run on the
        // main thread.
        api.queryCinema(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CinemaLoadAction(this), CinemaErrorAction(this), CinemaCompleteAction(this))
    }

    fun loadData(cinemaInfo: CinemaInfo?) {
        // Only result 0 is accepted; a null or non-zero response leaves items and mCinemaInfo
        // unchanged.
        if (cinemaInfo != null && cinemaInfo.result == 0) {
            mCinemaInfo = cinemaInfo
            // The row order is banner, title, movies, footer, so three movies give six rows.
            items.add(BannerList(mCinemaInfo!!.getBannerList(), 150))
            items.add(TabTitle("热门影片"))
            items.addAll(mCinemaInfo!!.movieList)
            items.add(FooterImage(R.drawable.movie_footer, "更多作品，陆续登陆..."))
            if (mCinemaListAdapter != null)
                mCinemaListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun setProgressVisibile() {
        super.setProgressVisibile()
        // The progress bar stays visible only while there are no movies to show.
        if (mCinemaInfo != null && mCinemaInfo!!.movieList.size != 0) {
            mProgressBar!!.visibility = View.GONE
        } else {
            mProgressBar!!.visibility = View.VISIBLE

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the page size that fillData sends, before the base onCreate runs.
        count = 100
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        mListView!!.setBackgroundColor(resources.getColor(R.color.white))
        // Starts the first load as soon as the view is set up.
        reflashData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        if (isVisibleToUser) {

            // Existing, changed data is updated in place; anything else triggers a full reload
            if (mCinemaInfo != null && mCinemaInfo!!.movieList.size != 0 && isChanged) {
                updateData()
            } else {
                reflashData()
            }
        } else {

            hasOption = false
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG)
    }

    override fun onPause() {

        super.onPause()
        MobclickAgent.onPageEnd(TAG)
    }

    companion object {
        /**
         * The tag names this page in logs and in the analytics start and end calls.
         */
        private val TAG = CinemaFragment::class.java!!.getSimpleName()

        /**
         * Readable anywhere, but can be set only within the module.
         */
        var SLIDER_DELAY = 5000
            internal set
        var SLIDER_PERIOD = 5000
            internal set

        fun newInstance(): CinemaFragment {
            return CinemaFragment()
        }
    }
}
