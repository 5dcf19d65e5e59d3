/*
 * A page of recommended cards, filled through BaseFragment's hooks. initAdapter wraps cardItems in
 * the adapter and init attaches it to mListView. initView starts the first load with reflashData.
 * fillData sends a page request for the given offset, and RecommendCardCallback receives the
 * answer with this fragment and that offset.
 */
package com.android.yooyang.square

import android.support.v4.app.Fragment
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.BaseFragment
import com.android.yooyang.adapter.card.recyclerview.CardRecyclerAdapter
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.RequestBuilder

/**
 * The picked recommended cards (posted-list request 20420 without a type), paged by offset and
 * shown as type-6 cards.
 */
class RecommentCardFragment : BaseFragment() {

    var cardItemsAdapter: CardRecyclerAdapter? = null

    /** True while a page request is in flight; cleared by the callback. */
    var running: Boolean
        get() = isRunning
        /**
         * Java callers see this setter as updateRunning.
         */
        @JvmName("updateRunning") set(value) {
            isRunning = value
        }

    override fun fillData(offset: Int) {
        val request = RequestBuilder.getInstance(activity).buildFunc20420Request(offset, count)
        ApiClient.getInstance(activity).sendCmd(request, ApiClient.queryCollectUrl,
                RecommendCardCallback(this, offset, activity!!))
    }

    override fun initAdapter() {
        cardItemsAdapter = CardRecyclerAdapter(activity, cardItems)
    }

    override fun initView() {
        super.initView()
        reflashData()
    }

    override fun init() {
        mListView.adapter = cardItemsAdapter
    }

    override fun initFrom() {
        from = getString(R.string.statistics_cardinfo_from_square_up2)
    }

    override fun openProgressAndClearContentView() {
        // Starts again from the first page, and the emptied adapter shows nothing until the
        // callback fills it.
        offset = 0
        cardItems.clear()
        cardItemsAdapter?.notifyDataSetChanged()
    }

    /**
     * Public so code outside the fragment can close the progress.
     */
    public override fun clossProgress() {
        super.clossProgress()
    }

    companion object {
        const val TAG = "RecommentCardFragment"

        fun newInstance(): Fragment {
            return RecommentCardFragment()
        }
    }
}
