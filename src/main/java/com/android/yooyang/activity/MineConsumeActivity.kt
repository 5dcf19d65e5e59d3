/*
 * Shows the sent-gift history in a RecyclerView and loads it NUMBER (20) rows at a time. onCreate
 * links the list to an adapter built over cardItems, then requests offset 0. A scroll listener
 * asks for the next offset once the last row is visible. filldata sets isRunning before each
 * request and hands the reply, on the main thread, to MineConsumeObserver along with that page's
 * offset; clossProgress clears the flag so another page can be requested.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.android.yooyang.R
import com.android.yooyang.adapter.card.recyclerview.GiftHistoryAdapter
import com.android.yooyang.domain.card.MineConsume
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * "My consumption": the gifts the user has sent, paged by offset; the next page loads when the
 * last row is visible.
 */
class MineConsumeActivity : BaseActivity() {

    /**
     * Set by filldata while a request is out and cleared by clossProgress; the scroll listener and
     * filldata both check it, so page requests never overlap.
     */
    internal var isRunning = false
    /**
     * While true, the scroll listener requests no more pages.
     */
    internal var isLastData = false
    /**
     * Start index of the latest requested page; it goes 0, 20, 40 and so on.
     */
    internal var offset = 0
    internal val NUMBER = 20
    /**
     * Rows shown by the list, passed to GiftHistoryAdapter when the screen is built.
     */
    internal val cardItems = ArrayList<MineConsume.SendGiftHistoryBean>()
    internal lateinit var cardItemsAdapter: GiftHistoryAdapter

    /** One page of the sent-gift history. */
    class MineConsumeRequest(val offset: Int, val count: Int) : BaseRequest()

    /** The sent-gift history request of the sns server, made from the shared Retrofit. */
    interface API {
        /**
         * Form-encoded POST whose only field, cmd, carries the request object; os and version are
         * fixed in the query string.
         */
        @FormUrlEncoded
        @POST("queryMineConsume.do?os=android&version=1.0.0")
        fun queryMineConsume(@Field("cmd") request: BaseRequest): Observable<MineConsume>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_consume)
        findViewById<android.view.View>(R.id.title_left_btn).setOnClickListener { onBackPressed() }
        val listView = findViewById<RecyclerView>(R.id.rv_consume_list)
        val layoutManager = LinearLayoutManager(this)
        listView.layoutManager = layoutManager
        cardItemsAdapter = GiftHistoryAdapter(this, cardItems)
        listView.adapter = cardItemsAdapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // More rows are fetched only when idle, not at the end, and the last adapter
                // position is on screen. For example, with 20 rows loaded, seeing position 19
                // moves offset from 0 to 20.
                if (!isRunning && !isLastData && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                    offset += NUMBER
                    filldata(offset)
                }
            }
        })
        filldata(offset)
    }

    /**
     * Requests the page at pageOffset; a call while one is running is dropped.
     */
    internal fun filldata(pageOffset: Int) {
        // A second call made while a page is loading is dropped, and its offset is not requested.
        if (isRunning) return
        isRunning = true
        // The call runs on the IO scheduler, and its result comes back on the main thread with the
        // offset that was asked for.
        RetrofitService.getInstance().retrofit.create(API::class.java).queryMineConsume(MineConsumeRequest(pageOffset, NUMBER))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MineConsumeObserver(this, pageOffset))
    }

    /**
     * Clears the running flag so the next scroll can request another page.
     */
    internal fun clossProgress() {
        isRunning = false
    }
}
