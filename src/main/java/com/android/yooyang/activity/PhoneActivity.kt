/*
 * Country dialling-code picker that builds its list from a bundled asset holding one JSON country
 * record per line. The list is shown through a multi-type adapter with a search row, letter
 * headings and country rows. readCountryFile runs on an io thread, fills datas with the full list,
 * then copies it into showDatas on the UI thread. showDatas is the list the adapter displays.
 * filterByText narrows showDatas from datas by name, and returnCode sends a picked code back to
 * the caller as the result.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.login.CountryIndexTitle
import com.android.yooyang.login.CountryPhoneCode
import com.android.yooyang.login.CountrySearch
import com.android.yooyang.login.provider.CountryProvider
import com.android.yooyang.login.provider.CountrySearchProvider
import com.android.yooyang.login.provider.CountryTitleProvider
import com.android.yooyang.util.Logger2
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import me.drakeet.multitype.MultiTypeAdapter

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.Collator

class PhoneActivity : BaseActivity() {


    /**
     * Full list in asset order, appended to on the io thread by readCountryFile.
     */
    val datas = ArrayList<Any>()

    /**
     * Backing list handed straight to the adapter, so change it only on the UI thread and notify
     * the adapter afterwards.
     */
    val showDatas = ArrayList<Any>()

    private fun initView() {
        findViewById<ImageView>(R.id.iv_left_back).setOnClickListener(PhoneBackListener(this))
    }


    fun loadUI() {
        runOnUiThread (PhoneCountryRefreshRunnable(this))
    }

    /**
     * Puts the chosen code into this activity's own launching intent under CODE_KEY and returns
     * that intent as the OK result.
     */
    fun returnCode(code: CountryPhoneCode) {
        intent.putExtra(CODE_KEY, code.code)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Decides which rows survive a filter. Country rows match when either name contains the text,
     * and the match is case-sensitive, so "chi" misses "China". Headings are always dropped, and
     * the search row is always kept.
     */
    fun checkSameName(it: Any, search: String): Boolean {
        if (it is CountryPhoneCode) {
            return it.name.contains(search) || it.ename.contains(search)
        } else if (it is CountryIndexTitle) {
            return false
        } else if (it is CountrySearch) {
            return true
        }
        return false
    }

    fun filterByText(search: String) {
        Logger2.d("开始筛选 $search")
        val data = datas.filter {
            checkSameName(it, search)
        }
        Logger2.d("大小是 ${data.size}")
        // If nothing matches, showDatas keeps its previous contents instead of going empty.
        if (data.isNotEmpty()) {
            showDatas.clear()
            showDatas.addAll(data)
            loadUI()
        }
    }

    fun initAdapter() {
        // The adapter holds showDatas itself, so later edits to that list appear after a notify.
        val adapter = MultiTypeAdapter(showDatas)
        adapter.register(CountryPhoneCode::class.java, CountryProvider(PhoneCountrySelectFunction(this)))
        adapter.register(CountryIndexTitle::class.java, CountryTitleProvider())
        adapter.register(CountrySearch::class.java, CountrySearchProvider(PhoneFilterTextFunction(this)))
        findViewById<RecyclerView>(R.id.rv_county).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_county).layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone)
        statusBarVisi()
        initView()
        initAdapter()
        parseCountry()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    fun parseCountry() {
        try {
            // Reading runs on an io thread and results arrive on the main thread. Errors raised
            // there go to StackTracePrinter, not to this catch, which only sees failures thrown
            // while subscribing.
            Observable.create(PhoneCountryReadAction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PhoneLoadUiAction<Any>(this), StackTracePrinter, DatasCountLogAction(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun readCountryFile(subscriber: Subscriber<in String>) {
        subscriber.onStart()
        val json = Gson()
        val localStream = assets.open("country")

        val r = BufferedReader(InputStreamReader(localStream))
        try {

        // Previous country row, used to spot where the first letter of ename changes.
        var countryCode: CountryPhoneCode? = null

        datas.add(CountrySearch())

        datas.add(CountryIndexTitle("常用地区"))

        while (true) {
            val line: String? = r.readLine()
            // isEmpty is also true for null, so both end of file and a blank line stop reading.
            if (TextUtils.isEmpty(line))
                break
            val code = json.fromJson(line, CountryPhoneCode::class.java)

            // A heading goes in when the new name's first letter sorts after the previous one.
            // With previous "Albania" and new "Brazil", compare gives > 0 and a "B" heading
            // precedes Brazil, while "Angola" after "Albania" compares 0 and gets no heading. The
            // first record has no previous row and so gets no heading.
            countryCode?.let {
                if (Collator.getInstance().compare(code.ename[0].toString(), countryCode!!.ename[0].toString()) > 0) {
                    datas.add(CountryIndexTitle(code.ename[0].toString()))
                }
            }

            datas.add(code)
            countryCode = code
        }
        } finally {
            r.close()
        }

        // datas is built on the io thread, so the copy into the adapter's list and the notify are
        // posted to the UI thread.
        runOnUiThread {
            showDatas.clear()
            showDatas.addAll(datas)
            findViewById<RecyclerView>(R.id.rv_county).adapter?.notifyDataSetChanged()
        }

        // Emits the total row count as text, with the headings and the search row included.
        subscriber.onNext(datas.size.toString())
        subscriber.onCompleted()
    }

    companion object {
        const val CODE_KEY = "code"
    }

}
