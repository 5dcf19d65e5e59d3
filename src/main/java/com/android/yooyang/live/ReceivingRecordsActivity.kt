/*
 * Shows a paged list of treasure-receiving records on top of BaseListActivity. getData requests
 * one page at pageOffset and PAGE_SIZE_COUNT on the IO scheduler and observes the result on the
 * main thread. loadData then merges that page into the inherited data list, advances pageOffset
 * and refreshes myAdapter. On success, refreshEnd runs once, from loadData, because onCompleted is
 * empty. registerAdapter ties the record bean type to ReceivingRecordsProvider.
 */
package com.android.yooyang.live

import android.view.View
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.BaseListActivity
import com.android.yooyang.data.FindTreasureGetListRequest
import com.android.yooyang.live.model.ReceivingRecordsInfo
import com.android.yooyang.live.provider.ReceivingRecordsProvider
import com.android.yooyang.protocal.RetrofitService
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReceivingRecordsActivity : BaseListActivity() {


    companion object {
        const val PAGE_SIZE_COUNT = 20
    }

    override fun getData() {
        RetrofitService.getInstance().gradeAPI.findTreasureGetList(FindTreasureGetListRequest(pageOffset, PAGE_SIZE_COUNT)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io())
            .subscribe(object : Subscriber<ReceivingRecordsInfo>() {
                // The error is printed and the refresh or load-more indicator is ended.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    refreshEnd.invoke()
                }

                override fun onNext(receivingRecordsInfo: ReceivingRecordsInfo) {
                    loadData(receivingRecordsInfo)
                }

                override fun onCompleted() {

                }

            })
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv).text = getString(R.string.string_receiving_records)
        findViewById<TextView>(R.id.title_tv).visibility = View.VISIBLE
        findViewById<View>(R.id.title_line).visibility = View.VISIBLE
        super.initView()
    }

    fun loadData(it: ReceivingRecordsInfo) {
        // A zero offset marks a fresh load, so the earlier rows are cleared and isLastData is
        // reset before the page is appended.
        if (pageOffset === 0) {
            data.clear()
            isLastData = false
        }
        data.addAll(it.getTreasureRecordList)
        // The offset advances by rows received, so after a full page of 20 it moves from 20 to 40
        // and the next request starts after those rows.
        pageOffset += it.getTreasureRecordList.size
        myAdapter?.notifyDataSetChanged()
        // Fewer rows than PAGE_SIZE_COUNT, for example 7, marks this as the final page by setting
        // isLastData.
        if (it.getTreasureRecordList.size < PAGE_SIZE_COUNT) {
            isLastData = true
        }
        this.refreshEnd.invoke()
    }

    override fun registerAdapter() {
        // Without this registration the adapter has no provider for GetTreasureRecordListBean
        // items added by loadData.
        myAdapter?.register(ReceivingRecordsInfo.GetTreasureRecordListBean::class.java, ReceivingRecordsProvider())
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }
}
