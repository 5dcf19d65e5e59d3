/*
 * Shows friends' social posts in a list that loads from the network and refreshes when pulled
 * down. The base list view is wrapped in a pull-to-refresh container, and the overridden request
 * builds the friend-feed call from location and paging values. onCreateView must run before
 * onViewCreated, because the refresh callbacks and listener use the container it creates. The
 * first finished load reports the list size once, through a callback the host can set.
 */
package com.android.yooyang.social.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.data.GetFriendSocialsBaseRequest
import com.android.yooyang.domain.social.NewSocials
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.Logger2

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FriendSocialListFragment : BaseSocialListFragment() {
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Works only after the view exists and only while the list uses a LinearLayoutManager;
     * otherwise the cast throws.
     */
    fun findFirstVisibleItemPosition(): Int {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        return linearLayoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Work is subscribed on the IO scheduler and delivered on the main thread, so results can
     * update views directly.
     */
    override fun getRequestObservable(longitude: String, latitude: String, offset: Int, count: Int, topicId: String): Observable<NewSocials>? {
        Logger2.d("getRequestObservable")
        return RetrofitService
                .getInstance().socialAPI.getFriendSocials(GetFriendSocialsBaseRequest(longitude, latitude, offset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 加下拉刷新控件
        swipeRefreshLayout = SwipeRefreshLayout(context!!)
        // MATCH_PARENT makes the refresh container fill its parent, and the base list view becomes
        // its one child.
        swipeRefreshLayout!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        swipeRefreshLayout!!.addView(super.onCreateView(inflater, container, savedInstanceState))
        return swipeRefreshLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This placeholder image stays visible until the end callback hides it.
        val ivBeforeContent = this.view!!.findViewById<ImageView>(R.id.iv_before_content)
        ivBeforeContent.visibility = View.VISIBLE
        // The guard skips setting the spinner again when the user's pull has already started it.
        val refreshStart: () -> Unit = { if (!swipeRefreshLayout!!.isRefreshing) swipeRefreshLayout!!.isRefreshing = true }
        val refreshEnd: () -> Unit = {
            val ivBeforeContent = this.view!!.findViewById<ImageView>(R.id.iv_before_content)
            ivBeforeContent.visibility = View.GONE
            if (isFirstRequest) {
                // Only on the first completion is the list size reported; clearing the flag stops
                // later refreshes from calling again.
                firstRequestCallBack(mList.size)
                isFirstRequest = false
            }
            if (swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout!!.isRefreshing = false
            }
        }
        // Pull-to-refresh and the initial load use the same callbacks, so both reload the first
        // page.
        swipeRefreshLayout!!.setOnRefreshListener { getSocials4FirstPage(refreshStart, refreshEnd) }
        getSocials4FirstPage(refreshStart, refreshEnd)
    }

    fun scrollTop() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
    }

    /**
     * Defaults to a no-op, so the first load can finish even when the host never sets a callback.
     */
    private var firstRequestCallBack: (Int) -> Unit = {}
    private var isFirstRequest = true
    fun setFirstRequestCallBack(function: (Int) -> Unit) {
        firstRequestCallBack = function
    }

    companion object {
        fun newInstance(): FriendSocialListFragment {
            val followedListFragment = FriendSocialListFragment()
            val bundle = Bundle()
            bundle.putInt("type", 4)
            followedListFragment.arguments = bundle
            return followedListFragment
        }
    }

}
