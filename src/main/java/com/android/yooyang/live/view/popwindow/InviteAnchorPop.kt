/*
 * Shows a full-screen popup that lists anchors the user can invite, in one of two modes fixed by
 * inviteType. PK mode pages through the PK user list, filtered by the search text when one is
 * given. The other mode starts with the followed-live list, then appends pages of the hot list, or
 * of search results once a search runs. Every loader feeds the one mData list that the
 * MultiTypeAdapter wraps, and they share offset, isLast and isRequesting with the scroll-paging
 * pipeline. Only the three-argument constructor builds the views, attaches listeners and starts
 * the first load, and refresh, search and clearing the text all reset paging before reloading.
 */
package com.android.yooyang.live.view.popwindow

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.model.UserLevelInfo
import com.android.yooyang.live.net.GetHotLiveListRequest
import com.android.yooyang.live.net.GetPKUserListRequest
import com.android.yooyang.live.net.GetSearchLiveListRequest
import com.android.yooyang.live.net.InviteAnchorInfo
import com.android.yooyang.live.provider.InviteAnchorEndProvider
import com.android.yooyang.live.provider.InviteAnchorProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.utilcode.util.StringUtils
import com.android.yooyang.utilcode.util.ToastUtils2

import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView

import com.nostra13.universalimageloader.utils.L

import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InviteAnchorPop : PopupWindow, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Activity used to inflate the layout in initView; mContext points at the same activity once
     * the three-argument constructor has run, and the keyboard and provider code read mContext.
     */
    val context: Activity
    private var tv_title: TextView? = null
    private var iv_close: ImageView? = null
    private var et_search_text: EditText? = null
    private var btn_delete: Button? = null
    private var rc_invite_anchor: RecyclerView? = null
    private var tv_search_empty_tips: TextView? = null
    /**
     * True after an editor search in non-PK mode, so scroll paging and refresh load search results
     * instead of the hot or followed lists; emptying the search field clears it.
     */
    private var isSearch: Boolean = false
    private var srf_invite_anchor: SwipeRefreshLayout? = null

    private var ll_parent: ConstraintLayout? = null
    /**
     * Backing list shared with the adapter, which is built on this exact instance in initView. It
     * holds InviteAnchorInfo rows followed by at most one trailing WealthEndBean end marker once a
     * page has been merged.
     */
    private var mData = ArrayList<Any>()
    /**
     * Count of items already received from the server, sent as the paging start; after two full
     * pages of COUNT (40) it is 80. Every fresh load resets it to 0.
     */
    private var offset: Int = 0
    private var mAdapter: MultiTypeAdapter? = null
    /**
     * Set once a page comes back empty, which stops scroll paging until a refresh or new search
     * resets it to false.
     */
    private var isLast = false
    private var mContext: Activity? = null
    private var mContentView: View? = null
    /**
     * Passed to InviteAnchorProvider when the adapter is set up.
     */
    private var allowLevel = 0
    var tv_random_match: TextView? = null
    private var bg_random: ImageView? = null
    /**
     * INVITE_PK or INVITE_CONNECT, fixed at construction; it picks the loader in every load path
     * and decides whether the random-match controls show.
     */
    private var inviteType = 0
    private var rel_main: ConstraintLayout? = null
    /**
     * True while a page request is pending; the scroll pipeline drops events while it is set, so
     * the same offset is not requested twice.
     */
    var isRequesting = false
    /**
     * The pending PK request, kept so the next PK load can unsubscribe it before starting.
     */
    private var pkSubscription: Subscription? = null

    /**
     * Only stores the activity; views stay null, so initListener and the loaders depend on the
     * three-argument constructor having run initView first.
     */
    constructor(context: Activity) {
        this.context = context
        mData = java.util.ArrayList()
    }


    /**
     * Order matters here: initView must create the views before initListener dereferences them
     * with !!, and both must finish before the first load, whose callbacks touch those views.
     */
    constructor(context: Activity, allowLevel: Int, inviteType: Int) : this(context) {
        mContext = context
        this.allowLevel = allowLevel
        this.inviteType = inviteType
        this.initView()
        initListener()
        if (inviteType == INVITE_PK) {
            loadPKAnchorData("")
        } else {
            loadMyAttentionData()
        }

    }

    /**
     * Hides the keyboard using the window token of whichever view currently has focus in the
     * activity; nothing happens when the input method is not active.
     */
    fun hideSoftInput() {
        val im = mContext?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (im.isActive) {
            im.hideSoftInputFromWindow(mContext?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun initListener() {
        iv_close!!.setOnClickListener(this)
        btn_delete!!.setOnClickListener(this)
        rel_main!!.setOnClickListener(this)
        ll_parent!!.setOnClickListener(this)
        tv_random_match!!.setOnClickListener(this)
        // Any non-empty text only shows the delete button, because searching waits for the editor
        // action. Text becoming empty, by typing or by btn_delete, leaves search mode and reloads
        // the default list through onRefresh.
        et_search_text?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    btn_delete?.visibility = View.VISIBLE
                } else {
                    btn_delete?.visibility = View.GONE
                    isSearch = false
                    onRefresh()
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        et_search_text?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action or the enter key start a search
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        && (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false
                }
                // An empty field still consumes the action (returns true) but starts no search.
                if (et_search_text?.text != null) {
                    if (et_search_text?.text?.length!! > 0) {
                        // List and paging state are reset before the query, so its first page
                        // starts at offset 0 and is not merged into the previous results.
                        mData.clear()
                        mAdapter?.notifyDataSetChanged()
                        offset = 0
                        isSearch = true
                        isLast = false

                        if (inviteType == INVITE_PK) {
                            // In PK mode the random-match entry is hidden while search results are
                            // shown; the next refresh or scroll page makes it visible again.
                            tv_random_match!!.visibility = View.GONE
                            loadPKAnchorData(et_search_text?.text.toString())
                        } else {
                            loadSearchConnectData(et_search_text?.text.toString())
                        }
                        hideSoftInput()
                    }

                }
                return true
            }

        })
        // Dismissing hides the keyboard the same way as hideSoftInput and makes the popup
        // non-focusable.
        setOnDismissListener {
            val im = mContext?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (im.isActive) {
                im.hideSoftInputFromWindow(mContext?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            isFocusable = false
        }
        srf_invite_anchor?.setOnRefreshListener(this)
        // Random-match controls are visible only in PK mode.
        if (inviteType == INVITE_PK) {
            tv_random_match?.visibility = View.VISIBLE
            bg_random?.visibility = View.VISIBLE
        } else {
            tv_random_match?.visibility = View.GONE
            bg_random?.visibility = View.GONE
        }

    }


    fun initView() {
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window.
        mContentView = View.inflate(context, R.layout.pw_invite_anchor_layout, null)
        setContentView(mContentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        mContentView?.let {
            iv_close = it.findViewById(R.id.iv_close)
            et_search_text = it.findViewById(R.id.et_search_text)
            btn_delete = it.findViewById(R.id.btn_delete)
            rc_invite_anchor = it.findViewById(R.id.rc_invite_anchor)
            tv_search_empty_tips = it.findViewById(R.id.tv_search_empty_tips)
            srf_invite_anchor = it.findViewById(R.id.srf_invite_anchor)
            rel_main = it.findViewById(R.id.rel_main)
            ll_parent = it.findViewById(R.id.ll_parent)
            tv_title = it.findViewById(R.id.tv_title)
            tv_random_match = it.findViewById(R.id.tv_random_match)
            bg_random = it.findViewById(R.id.bg_random)
            rc_invite_anchor?.let {
                it.layoutManager = LinearLayoutManager(mContext)
            }
            // The adapter maps InviteAnchorInfo items to the anchor row provider and WealthEndBean
            // items to the end row; any other type in mData would have no registered provider.
            mAdapter = MultiTypeAdapter(mData)
            mAdapter?.let {
                it.register(InviteAnchorInfo::class.java, InviteAnchorProvider(mContext!!, allowLevel, inviteType))
            }
            mAdapter?.let {
                it.register(UserLevelInfo.WealthEndBean::class.java, InviteAnchorEndProvider())
            }


            rc_invite_anchor?.getMinFlingVelocity()
            rc_invite_anchor?.setHasFixedSize(true)
            rc_invite_anchor?.adapter = mAdapter
            et_search_text?.imeOptions = EditorInfo.IME_ACTION_SEARCH

            // Load the next page once the list is scrolled to its end
            RxRecyclerView
                    .scrollEvents(rc_invite_anchor!!)
                    .filter { !srf_invite_anchor!!.isRefreshing }
                    .filter { !isLast }
                    .filter { !isRequesting }
                    .filter { filterScrollEvents(rc_invite_anchor!!) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // This mirrors onRefresh, except that non-PK, non-search pages come from
                        // the hot list rather than the followed list, which is loaded only once
                        // per refresh.
                        if (inviteType == INVITE_PK) {
                            tv_random_match?.visibility = View.VISIBLE
                            bg_random?.visibility = View.VISIBLE
                            loadPKAnchorData(et_search_text?.text.toString())
                        } else {
                            tv_random_match?.visibility = View.GONE
                            bg_random?.visibility = View.GONE
                            if (isSearch) {
                                loadSearchConnectData(et_search_text?.text.toString())
                            } else {
                                loadHotLiveData()
                            }
                        }

                    }, { it.printStackTrace() })
        }

    }

    /**
     * Layout manager whose layout pass swallows IndexOutOfBoundsException: the exception is
     * printed and that layout pass ends without rethrowing.
     */
    inner class RecyclerViewNoBugLinearLayoutManager : LinearLayoutManager {
        constructor(context: Context) : super(context)

        constructor(context: Context, orientation: Int, reverseLayout: Boolean)
                : super(context, orientation, reverseLayout)

        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
                : super(context, attrs, defStyleAttr, defStyleRes)

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            //try catch一下
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns true only when the last visible position is the final adapter item. For example,
     * with 40 anchors plus the end marker (41 items), it passes only once position 40 is visible.
     */
    private fun filterScrollEvents(recyclerView: RecyclerView): Boolean {
        L.e("filterScrollEvents")
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPostion = layoutManager.findLastVisibleItemPosition()

        return lastVisibleItemPostion == totalItemCount - 1 && !isLast
    }

    /**
     * Requests the hot list from the current offset. A result of 0 sets the title and merges the
     * page; any other result is only logged. isRequesting is cleared on error or completion, and
     * both stop the refresh indicator and update the empty tip.
     */
    fun loadHotLiveData() {
        isRequesting = true
        RetrofitService.instance.liveAPI
                .getHotLiveList(GetHotLiveListRequest(offset, COUNT))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { getUserLiveListInfo ->
                            if (getUserLiveListInfo.result == 0) {
                                tv_title!!.text = "邀请主播"
                                // The dataFrom tag (2 here, 4 for search, 3 for PK) is only
                                // written to the log.
                                fillData(getUserLiveListInfo.data!!, 2)
                            } else {
                                L.e("getUserLiveList Fail: " + getUserLiveListInfo.reason)
                            }
                        },
                        {
                            isRequesting = false
                            it.printStackTrace()
                            showEmpty()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        },
                        {
                            isRequesting = false
                            showEmpty()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        })
    }

    /**
     * Same flow as loadHotLiveData, but the query goes into the request. The refresh indicator is
     * also stopped in onNext, and an error leaves the empty tip unchanged.
     */
    fun loadSearchConnectData(query: String) {
        isRequesting = true
        RetrofitService.instance.liveAPI
                .getSearchLiveList(GetSearchLiveListRequest(query, offset, COUNT))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { getUserLiveListInfo ->
                            if (getUserLiveListInfo.result == 0) {
                                tv_title!!.text = "邀请主播"
                                fillData(getUserLiveListInfo.data!!, 4)
                            } else {
                                L.e("getUserLiveList Fail: " + getUserLiveListInfo.reason)
                            }
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        },
                        {
                            isRequesting = false
                            it.printStackTrace()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        },
                        {
                            isRequesting = false
                            showEmpty()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        })
    }

    /**
     * Replaces mData with the followed anchors, then chains loadHotLiveData so hot anchors are
     * appended after them. offset is not advanced by the followed entries, so hot paging starts
     * from the reset value. This path sets no isRequesting of its own, and a non-zero result or an
     * error stops the chain before any hot page loads.
     */
    fun loadMyAttentionData() {
        RetrofitService.instance.liveAPI
                .getMyAttentionLiveList(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { getUserLiveListInfo ->
                            if (getUserLiveListInfo.result == 0) {

                                mData.clear()
                                // No adapter notify here; the hot page's fillData notifies.
                                // Because distinct keeps the first occurrence per userId, an
                                // anchor who is both followed and hot stays in its followed
                                // position.
                                mData.addAll(getUserLiveListInfo.data!!)
                                loadHotLiveData()
                            } else {
                                L.e("getUserLiveList Fail: " + getUserLiveListInfo.reason)
                                srf_invite_anchor?.let {
                                    if (it.isRefreshing) {
                                        it.isRefreshing = false
                                    }
                                }
                            }
                        },
                        {
                            it.printStackTrace()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        },
                        { })
    }

    /**
     * Only close and delete act; taps on rel_main, ll_parent and tv_random_match reach empty
     * branches.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.rel_main -> {
            }
            R.id.ll_parent -> {
            }
            R.id.tv_random_match -> {
            }
            R.id.btn_delete -> {
                // Setting empty text fires afterTextChanged, which turns off search mode and
                // refreshes the list.
                et_search_text?.setText("")
                hideSoftInput()
            }

        }


    }

    /**
     * searchUserId filters the PK list, and the field text is passed on every load, empty when
     * nothing is typed.
     */
    private fun loadPKAnchorData(searchUserId: String) {
        // This flag is cleared in onNext, onError and onCompleted. The scroll pipeline checks it,
        // so a second page cannot start while one is in flight. A refresh or a new search
        // replaces the pending PK request.
        pkSubscription?.unsubscribe()
        isRequesting = true
        pkSubscription = RetrofitService.instance.liveAPI
                .getPkUserList(GetPKUserListRequest(offset, COUNT, searchUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { getUserLiveListInfo ->
                            isRequesting = false
                            if (getUserLiveListInfo.result == 0) {
                                // The title from the server replaces the current one only when it
                                // is non-empty.
                                if (!StringUtils.isEmpty(getUserLiveListInfo.title)) {
                                    tv_title!!.text = getUserLiveListInfo.title
                                }
                                fillData(getUserLiveListInfo.data!!, 3)
                            } else {
                                // A failed result with a reason shows that reason as a toast; a
                                // failed result without a reason is silent.
                                if (!TextUtils.isEmpty(getUserLiveListInfo.reason)) {
                                    ToastUtils2.showShort(getUserLiveListInfo.reason)
                                    L.e("getUserLiveList Fail: " + getUserLiveListInfo.reason)
                                }

                            }

                        },
                        {
                            isRequesting = false
                            it.printStackTrace()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        },
                        {
                            isRequesting = false
                            showEmpty()
                            srf_invite_anchor?.let {
                                if (it.isRefreshing) {
                                    it.isRefreshing = false
                                }
                            }
                        })
    }

    /**
     * An empty page, or any page after isLast is already set, marks the end without touching
     * mData. Otherwise the page is merged and offset grows by the raw page size, not by what
     * survived deduplication. For example, a 40-item page with 3 duplicates adds 40 to offset but
     * only 37 rows. The adapter is notified in both cases.
     */
    fun fillData(anchorList: java.util.ArrayList<InviteAnchorInfo>, dataFrom: Int) {
        if (isLast || anchorList.isEmpty() || anchorList.size <= 0) {
            isLast = true
        } else {
            distinct(anchorList)
            offset += anchorList.size
            L.e("offset" + offset)
        }
        mAdapter?.notifyDataSetChanged()
        L.i(" InviteAnchorPop######mAdapter?.itemCount ${mAdapter?.itemCount} dataFrom $dataFrom")
    }

    /**
     * Merges a page into mData in place: the end marker is dropped, the page is appended, rows are
     * deduplicated by userId keeping the first occurrence, and one end marker is re-added. For
     * example, [A, B, End] plus page [B, C] becomes [A, B, B, C], then [A, B, C], then [A, B, C,
     * End].
     */
    private fun distinct(list: java.util.ArrayList<InviteAnchorInfo>) {
        if (mData.size > 0) {
            for (i in 0..(mData.size - 1)) {
                if (mData[i] is UserLevelInfo.WealthEndBean) {
                    mData.remove(mData[i])
                }
            }
        }
        mData.addAll(list)
        // Keep the same list instance, the adapter holds it
        val distinctData = mData.distinctBy { if (it is InviteAnchorInfo) it.userId else "" }
        mData.clear()
        mData.addAll(distinctData)
        // mData cannot be empty here, because fillData only calls this with a non-empty page, so
        // the last index is valid.
        if (mData[mData.size - 1] !is UserLevelInfo.WealthEndBean) {
            mData.add(UserLevelInfo.WealthEndBean())
        }
        L.i(" InviteAnchorPop######mData.size####${mData.size}")

    }

    /**
     * Clears the list and paging state, then reloads by mode. PK reloads the PK list with the
     * current text. A non-PK search reruns the query, and otherwise the followed list loads, which
     * then chains the hot list.
     */
    override fun onRefresh() {
        mData.clear()
        mAdapter?.notifyDataSetChanged()
        offset = 0
        isLast = false

        if (inviteType == INVITE_PK) {
            tv_random_match!!.visibility = View.VISIBLE
            loadPKAnchorData(et_search_text?.text.toString())
        } else {
            if (isSearch) {
                loadSearchConnectData(et_search_text?.text.toString())
            } else {
                loadMyAttentionData()
            }
        }
    }

    /**
     * Shows the empty tip instead of the list only when mData has no items; the end marker counts
     * as an item, so any merged page keeps the list visible.
     */
    fun showEmpty() {
        if (mData.size > 0) {
            tv_search_empty_tips?.visibility = View.GONE
            rc_invite_anchor?.visibility = View.VISIBLE
        } else {
            tv_search_empty_tips?.visibility = View.VISIBLE
            rc_invite_anchor?.visibility = View.GONE
        }
    }


    /**
     * COUNT is the page size sent with every paged request; inviteType is compared against
     * INVITE_PK, and any other value takes the non-PK path.
     */
    companion object {
        const val INVITE_PK = 1
        const val INVITE_CONNECT = 0
        const val COUNT = 40
    }


}
