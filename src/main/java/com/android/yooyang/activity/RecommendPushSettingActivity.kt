/*
 * Screen that shows push tag settings in a vertical list and loads them from the server when it is
 * created. onCreate inflates the layout, and initView builds the MultiTypeAdapter over the shared
 * items list and registers a provider for PushTag rows. Only then does getData request the push
 * control data. The response is delivered on the main thread to PushControlAction, which holds
 * this activity, and errors only print their stack trace.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.global.provider.RecommendPushSettingProvider
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.response.PushTag

import me.drakeet.multitype.MultiTypeAdapter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class RecommendPushSettingActivity : BaseActivity(){

    /**
     * Backing list handed to the adapter; the adapter reads rows from this same list object.
     */
    val items = ArrayList<Any>()
    var adapter:MultiTypeAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recommend_push_setting)
        // initView runs first so the list and adapter exist before any response is delivered.
        initView()
        getData()
    }

    private fun getData() {
        val request = BaseRequest()
        RetrofitService.getInstance().getApi().getPushControl(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(PushControlAction(this@RecommendPushSettingActivity), PrintStackTraceErrorAction, NoOpAction22)
    }

    private fun initView() {
        val titleText = findViewById<TextView>(R.id.title_text)
        titleText.text = "我的推荐推送"
        val titleRightBtn = findViewById<ImageButton>(R.id.title_right_btn)
        // INVISIBLE hides the button but keeps its space in the title bar.
        titleRightBtn.visibility = View.INVISIBLE
        adapter = MultiTypeAdapter(items)
        // Global type registrations are applied before the PushTag provider is registered on this
        // adapter.
        adapter!!.applyGlobalMultiTypePool()
        adapter!!.register(PushTag::class.java, RecommendPushSettingProvider())
        findViewById<RecyclerView>(R.id.rv_recommends).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_recommends).layoutManager = LinearLayoutManager(this@RecommendPushSettingActivity, LinearLayoutManager.VERTICAL, false)
    }

}
