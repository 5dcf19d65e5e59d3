/*
 * Shows a feed of moments in a list, driven by a MultiType adapter over one shared items list.
 * initAdapter registers one view provider per item class, and init then binds that adapter to
 * mListView and wires the two buttons. fillData requests one page by offset and subscribes
 * AttentionCardLoader, AttentionCardErrorHandler and ProgressCloseAction to the reply. loadData
 * merges a result into items, and a refresh goes through openProgressAndClearContentView, which
 * resets paging and the counter.
 */
package com.android.yooyang.activity.fragment.community

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.MomentCardViewProvider
import com.android.yooyang.adapter.provider.MomentLiveViewProvider
import com.android.yooyang.adapter.provider.MomentProvider
import com.android.yooyang.adapter.provider.MomentRemViewProvider
import com.android.yooyang.domain.card.friend.MomentBody
import com.android.yooyang.domain.card.friend.MomentRemUser
import com.android.yooyang.domain.card.friend.MomentResult
import com.android.yooyang.domain.user.RecommendUser
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.MomentsRequest
import com.android.yooyang.util.LogUtil
import com.android.yooyang.util.UserSession
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import me.drakeet.multitype.MultiTypeAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AttentionCardFragment : BaseFragment() {
    /**
     * The adapter is built over this exact instance, so loadData mutates it in place and then
     * notifies rather than replacing it.
     */
    private val items = ArrayList<Any>()
    private var cardItemsAdapter: MultiTypeAdapter? = null
    /**
     * Reset to 0 on each refresh and read by checkOpenMoment; it is public and not changed
     * anywhere in this class.
     */
    var attentionCount: Int = 0
    private var tv_open: TextView? = null

    override fun setContentView(): Int {
        return R.layout.community_fragment_attention
    }

    override fun init() {
        // cardItemsAdapter is only created in initAdapter, so that must already have run or a null
        // adapter is bound.
        mListView!!.setAdapter(cardItemsAdapter)
        tv_open = findViewById(R.id.tv_open) as TextView
        tv_open?.setOnClickListener(AttentionRefreshClickListener(this))
        val btn_list_reflash = btn_list_reflash
        btn_list_reflash?.setOnClickListener(AttentionTopClickListener(this))
    }

    override fun initFrom() {
        setFrom(getString(R.string.statistics_cardinfo_from_attention))
    }

    override fun initAdapter() {
        cardItemsAdapter = MultiTypeAdapter(items)
        // MomentItemLinker decides which registered class each item is rendered as.
        cardItemsAdapter!!.setFlatTypeAdapter(MomentItemLinker())
        cardItemsAdapter!!.register(MomentBody.Companion.MomentCard::class.java, MomentCardViewProvider())
        cardItemsAdapter!!.register(MomentBody.Companion.MomentLive::class.java, MomentLiveViewProvider())
        cardItemsAdapter!!.register(MomentRemUser::class.java, MomentRemViewProvider())
        cardItemsAdapter!!.register(MomentBody.Companion.MomentUser::class.java, MomentProvider(AttentionCountLambda(this)))

    }

    fun testAttentionCards(): List<RecommendUser> {
        val cards = ArrayList<RecommendUser>()
        for (i in 0..2) {
            val card = RecommendUser()
            card.userId = "1009"
            card.userName = "来呀"
            val pushId = UserSession.getInstance(activity).pushId
            card.headPicIdMds = pushId
            cards.add(card)
        }
        return cards
    }

    /**
     * Sends the offset as a string; the request runs on the IO scheduler, the callbacks run on the
     * main thread, and ProgressCloseAction runs on completion.
     */
    override fun fillData(offset: Int) {
        RetrofitService.getInstance()
                .getApi()
                .moments(MomentsRequest(offset.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AttentionCardLoader<Any>(this), AttentionCardErrorHandler<Any>(this), ProgressCloseAction(this))
    }

    fun loadData(result: MomentResult?) {
        if (result != null) {
            // Offset 0 is a fresh load, so old items are dropped first; any other offset appends a
            // further page.
            if (offset == 0) {
                items.clear()
            }
            items.addAll(result.momentsList)

            // The open-moment panel is only made visible here and never hidden again by this
            // class.
            if(result.isShowStartMoments == 1){
                findViewById(R.id.rel_open_moment)?.visibility = View.VISIBLE
            }

            // Recommended users go in as the third item, or last when the list is shorter
            if (!result.recommendUser.isEmpty()) {
                // Example: with 5 moments it lands at index 2; with 1 moment minOf gives 1, so it
                // is appended at the end.
                items.add(minOf(2, items.size), MomentRemUser(result.recommendUser))
            }
            cardItemsAdapter!!.notifyDataSetChanged()
        }
    }

    fun parseRecommondUser(dataString: String): List<RecommendUser>{
        val gson = Gson()

        // Gson parses a JSON array into RecommendUser objects using the Type from
        // RecommendUserListType, and throws on malformed JSON.
        return gson.fromJson<List<RecommendUser>>(dataString,RecommendUserListType().type)
    }

    override fun initView() {
        super.initView()
        setRefreshPosition(4)
    }

    /**
     * Hides the progress bar, clears the three loading flags and, when a pull-to-refresh frame
     * exists, marks its refresh as finished.
     */
    public override fun clossProgress() {
        mProgressBar!!.setVisibility(View.GONE)
        isChanged = false
        isRunningGetData = false
        isRunning = false
        if (ptrFrame != null) {
            ptrFrame!!.refreshComplete()
        }
    }

    override fun openProgressAndClearContentView() {
        LogUtil.log(TAG, "openProgress")
        // Items are not cleared here; the next loadData with offset 0 replaces them.
        offset = 0
        isLastData = false
        attentionCount = 0

        if (cardItemsAdapter != null) {
            cardItemsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load as soon as the view exists.
        reflashData()
    }

    override fun onResume() {
        super.onResume()
        // Umeng page tracking; onPause closes it with the same TAG.
        MobclickAgent.onPageStart(TAG)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
    }

    fun checkOpenMoment() {
        // Example: a count of 5 switches the background, while 4 or less leaves it, and nothing
        // here switches it back.
        if (attentionCount > 4) {
            tv_open?.setBackgroundResource(R.drawable.bg_green_rectangle_solid_r3)
        }
    }


    companion object {
        private val TAG = AttentionCardFragment::class.java.simpleName
    }
}
