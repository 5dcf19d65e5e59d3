/*
 * Shows a paged list of expired-treasure entries on top of BaseListActivity. getData requests one
 * page at pageOffset on the IO scheduler and receives it on the main thread, where loadData merges
 * it into the inherited data list and advances pageOffset. The shared base state (pageOffset,
 * data, isLastData, myAdapter, refreshEnd) is read and written here. registerAdapter binds the
 * entry bean type to ExpiredTreasureProvider so the adapter can render the loaded rows.
 */
package com.android.yooyang.live

import android.view.View
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.BaseListActivity
import com.android.yooyang.data.GetExpireTreasureListRequest
import com.android.yooyang.live.model.ExpiredTreasureInfo
import com.android.yooyang.live.provider.ExpiredTreasureProvider
import com.android.yooyang.protocal.RetrofitService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ExpiredTreasureActivity : BaseListActivity() {
    companion object {
        const val PAGE_SIZE_COUNT = 20
    }

    override fun getData() {
        RetrofitService.getInstance().gradeAPI.getExpireTreasureList(
            GetExpireTreasureListRequest(pageOffset, PAGE_SIZE_COUNT))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io())
            .subscribe({
                loadData(it)
            }, {
                refreshEnd.invoke()
            }, {
                refreshEnd.invoke()
            })
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv).text = getString(R.string.string_expired_treasure)
        findViewById<TextView>(R.id.title_tv).visibility = View.VISIBLE
        findViewById<View>(R.id.title_line).visibility = View.VISIBLE
        super.initView()
    }

    fun loadData(it: ExpiredTreasureInfo) {
        // An offset of zero means a fresh load, so the old rows are dropped and isLastData is
        // reset before the new page is added.
        if (pageOffset === 0) {
            data.clear()
            isLastData = false
        }
        data.addAll(it.expireTreasureList)
        // The offset counts rows received rather than pages, so two full pages move it from 0 to
        // 20 to 40.
        pageOffset += it.expireTreasureList.size
        myAdapter?.notifyDataSetChanged()
        // A short page, for example 12 of 20 rows, is treated as the final one and sets
        // isLastData.
        if (it.expireTreasureList.size < PAGE_SIZE_COUNT) {
            isLastData = true
        }
        this.refreshEnd.invoke()
    }

    override fun registerAdapter() {
        myAdapter?.register(ExpiredTreasureInfo.ExpireTreasureListBean::class.java,
            ExpiredTreasureProvider())
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }


}
