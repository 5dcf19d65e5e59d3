/*
 * Runs a purchase-record search screen: the typed text is trimmed, paging state is reset, and
 * filldata sends a MinePurchaseRequest through RetrofitService on an IO thread, delivering the
 * response on the main thread to a MinePurchaseObserver. The button path accepts any non-blank
 * text, while the keyboard action accepts only a single character. The btn_love button toggles
 * queryType between 1 and 2, and later searches send that value. A SearchTextWatcher and a
 * MinePurchaseScrollListener receive this activity, and filldata blocks new requests while
 * isRunning is true, so each request must be followed by clossProgress before another can be sent.
 */
package com.android.yooyang.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.adapter.card.recyclerview.PurchaseRecordAdapter
import com.android.yooyang.data.chat.MinePurchaseRequest
import com.android.yooyang.domain.card.MinePurchase
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.LogUtil
import com.android.yooyang.utilcode.util.ToastUtils2
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MinePurchaseActivity : BaseActivity(), TextView.OnEditorActionListener, View.OnClickListener {

    private var lv_search_list: RecyclerView? = null
    internal var cardItemsAdapter: PurchaseRecordAdapter? = null
    /**
     * Marks that no further page should be expected; each new search sets it back to false.
     */
    internal var isLastData = false   //判断数据是否是最后一页
    internal var isRunning = false
    internal var isRunningGetData = false    //判断是否是在获取数据的状态

    /**
     * Page offset sent with each request; every new search resets it to 0.
     */
    internal var offset = 0
    internal var tab = 0
    private val TAG = MinePurchaseActivity::class.java!!.getSimpleName()
    private var content: String? = null
    private var et_search_text: EditText? = null
    private var btn_delete: ImageButton? = null
    private var btn_search: Button? = null
    /**
     * Backing list shared with PurchaseRecordAdapter, so it is cleared in place and the adapter
     * notified rather than replaced.
     */
    internal val cardItems = ArrayList<MinePurchase.PurchaseRecordBean>()
    var searchUserId = ""
    var queryType = 1


    /**
     * Clears both running flags so filldata accepts a new request, and makes the result list
     * visible again.
     */
    internal fun clossProgress() {
        isRunning = false
        isRunningGetData = false
        seachKeyViewGone()
    }

    internal val NUMBER = 30

    /**
     * Drops the call entirely if a request is already in flight; loadType is not forwarded. The
     * page size comes from the companion's count, which is 30.
     */
    internal fun filldata(loadType: Int, pageOffset: Int, userId: String, queryType: Int) {

        if (isRunning) return
        isRunning = true
        val minePurchaseRequest = MinePurchaseRequest(pageOffset, count, userId, queryType)
        // The query runs on Schedulers.io(), and its result is observed on the Android main thread
        // so the observer can touch views.
        RetrofitService.getInstance().api.queryMinePurchase(minePurchaseRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MinePurchaseObserver(this, pageOffset))
    }

    private fun initCache() {
        LogUtil.log(TAG, "initCache()")
        offset = 0
    }

    private fun initContentView() {
        et_search_text = findViewById(R.id.et_search_text) as EditText
        et_search_text!!.addTextChangedListener(SearchTextWatcher(this))

        lv_search_list = findViewById(R.id.lv_search_list) as RecyclerView

        val layoutManager = LinearLayoutManager(this)
        lv_search_list!!.layoutManager = layoutManager
        lv_search_list!!.setHasFixedSize(false)
        // The scroll listener gets this activity so it can drive paging through the internal
        // fields.
        lv_search_list!!.addOnScrollListener(MinePurchaseScrollListener(this))

        btn_search = findViewById(R.id.btn_search) as Button
        btn_delete = findViewById(R.id.btn_delete) as ImageButton
        btn_search!!.setOnClickListener(this)
        (findViewById(R.id.btn_love) as Button).setOnClickListener(this)
        btn_delete!!.setOnClickListener(this)
        et_search_text!!.setOnEditorActionListener(this)


        cardItemsAdapter = PurchaseRecordAdapter(this, cardItems)
        lv_search_list!!.adapter = cardItemsAdapter
    }

    /**
     * Despite the name, this hides the result list.
     */
    internal fun searchKeyViewVisible() {
        lv_search_list!!.visibility = View.GONE
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.btn_search -> {
                recyleSoft()
                val sequence = et_search_text!!.text.toString()
                var start = 0
                // For an empty string end is -1, so the loop is skipped and subSequence(0, 0)
                // yields "".
                var end = sequence.length - 1
                var startFlag = false
                // trims leading and trailing whitespace and control characters
                while (start <= end) {
                    val startChar = if (!startFlag) sequence[start] else sequence[end]
                    val isSpace = startChar <= ' '
                    if (!startFlag) {
                        if (!isSpace) {

                            startFlag = true
                        } else {
                            start++
                        }
                    } else {
                        if (!isSpace) {
                            break
                        }
                        end--
                    }
                }
                searchUserId = sequence.subSequence(start, end + 1).toString()
                if (TextUtils.isEmpty(searchUserId)) {
                    DialogUtil.showShortToast(this, "没有输入任何内容")
                    return
                }

                MobclickAgent.onEvent(this, "search")
                // Resets paging and clears the old rows before fetching offset 0, so results from
                // different ids never mix.
                offset = 0
                isLastData = false
                isRunningGetData = false
                cardItems!!.clear()
                cardItemsAdapter!!.notifyDataSetChanged()
                filldata(1, offset, searchUserId, queryType)
            }

            R.id.btn_delete -> et_search_text!!.setText("")

            R.id.btn_love -> {
                recyleSoft()
                // Switches from type 1 to type 2, or back to 1 from any other value, and relabels
                // the button to match. An in-flight search keeps the type it was sent with.
                if (queryType == QUERYTYPE_TYPE_ONE) {
                    flag = FLAY_ONE
                    queryType = QUERYTYPE_TYPE_TWO
                    val btn_love = findViewById(R.id.btn_love) as Button
                    btn_love.text = "App Store"
                    ToastUtils2.showShort("已切换为搜索 App Store ")
                } else {
                    flag = FLAY
                    queryType = QUERYTYPE_TYPE_ONE
                    val btn_love = findViewById(R.id.btn_love) as Button
                    btn_love.text = "爱贝"
                    ToastUtils2.showShort("已切换为搜索 爱贝订单 ")
                }


            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_purchase)

        initCache()
        initContentView()

    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        LogUtil.log(TAG, "actionId::::::$actionId")
        // Only IME_NULL (a hardware Enter) and IME_ACTION_DONE trigger a search; any other action
        // falls through and returns false.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            val sequence = et_search_text!!.text.toString()
            var start = 0
            var end = sequence.length - 1

            var startFlag = false
            // trims leading and trailing whitespace and control characters
            while (start <= end) {
                val startChar = if (!startFlag) sequence[start] else sequence[end]
                val isSpace = startChar <= ' '
                if (!startFlag) {
                    if (!isSpace) {

                        startFlag = true
                    } else {
                        start++
                    }
                } else {
                    if (!isSpace) {
                        break
                    }
                    end--
                }
            }
            content = sequence.subSequence(start, end + 1).toString()
            if (TextUtils.isEmpty(content)) {
                DialogUtil.showShortToast(this, "没有输入任何内容")
                return false
            } else if (content!!.length > 1) {
                DialogUtil.showShortToast(this, "请输入一个汉字或者两个英文字符")
                return false
            }

            offset = 0
            isLastData = false
            isRunningGetData = false
            searchUserId = content!!
            cardItems?.clear()
            cardItemsAdapter?.notifyDataSetChanged()
            filldata(1, offset, searchUserId, queryType)
        }

        // Returns false on every path, so the editor's default action handling still runs.
        return false
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Asks for the soft keyboard to be shown each time the screen resumes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        MobclickAgent.onPageStart(TAG)
        MobclickAgent.onResume(this)
    }

    fun recyleSoft() {
        // Hides the keyboard only when the input method manager reports it active. It uses the
        // window token of the currently focused view.
        if ((getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isActive) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Despite the name, this makes the result list visible again.
     */
    fun seachKeyViewGone() {

        lv_search_list!!.visibility = View.VISIBLE

    }

    companion object {
        private val FLAY = 0
        private var flag = FLAY
        private var FLAY_ONE = 1
        private var QUERYTYPE_TYPE_ONE = 1
        private var QUERYTYPE_TYPE_TWO = 2
        /**
         * Page size sent as the count in every MinePurchaseRequest.
         */
        private var count = 30
    }
}
