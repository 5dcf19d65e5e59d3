/*
 * Shows the user's claimable treasure chests as swipeable pages with a dot indicator. The request
 * starts in the constructor, before onCreate builds the views. Its result reaches loadData on the
 * main thread, and loadData resizes the pager adapter created in initViews. The pager starts with
 * zero pages and grows only after a successful response, and onDestroy cancels the kept
 * subscription.
 */
package com.android.yooyang.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.activity.MineAdvancedActivity
import com.android.yooyang.data.FindCanGetTreasureRequest
import com.android.yooyang.bus.RxBus
import com.android.yooyang.live.fragment.TreasureChestFragment
import com.android.yooyang.live.model.FindCanGetTreasureInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.view.CircleIndicator

import kotlinx.android.synthetic.main.activity_treasure_chest.*

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("Registered")
class TreasureChestActivity: AppCompatActivity() {

    private var findCanGetTreasureInfo: FindCanGetTreasureInfo? = null
    private lateinit var instance: RxBus
    private  var treasureChestPagerAdapter: TreasureChestPagerAdapter?=null
    /**
     * Initial page count handed to the adapter; it stays 0 here, so the pager is empty until
     * loadData resizes it.
     */
    private var treasuresInt:Int=0
    private var subscription: Subscription? = null
    /**
     * Runs during construction, so the request starts before onCreate and its callbacks may arrive
     * before or after initViews.
     */
    init {
        initWealthData()
    }
    private fun initViews(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Returns the launching intent with the code from MineAdvancedActivity, so the caller
            // can react to this screen closing.
            setResult(MineAdvancedActivity.treasureChestResultCode(),intent)
            this.finish()
        }
        findViewById<TextView>(R.id.tv_receiving_records).setOnClickListener {
            ActivityNavigator.startReceivingRecords(this)
            //收宝记录
        }
        findViewById<TextView>(R.id.tv_expired_treasure).setOnClickListener {
           //过期记录
            ActivityNavigator.startExpiredTreasure(this)

        }

        treasureChestPagerAdapter = TreasureChestPagerAdapter(supportFragmentManager,treasuresInt)
        view_pager.adapter = treasureChestPagerAdapter
        // Keeps two pages on either side of the current one alive while swiping.
        view_pager.offscreenPageLimit = 2
        cicle_indicator.setViewPager(view_pager)
        // Lets notifyDataSetChanged in loadData also refresh the indicator dots.
        treasureChestPagerAdapter?.registerDataSetObserver(cicle_indicator.dataSetObserver)
    }

    private fun initWealthData() {
        // The request runs on the io scheduler and its callbacks on the main thread, which
        // loadData needs because it touches the adapter.
        subscription = RetrofitService.getInstance().gradeAPI.findCanGetTreasure(
                FindCanGetTreasureRequest()
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<FindCanGetTreasureInfo>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                    override fun onNext(findCanGetTreasureInfo: FindCanGetTreasureInfo) {
                        loadData(findCanGetTreasureInfo)
                    }
                })
    }



    private fun loadData(findCanGetTreasureInfo: FindCanGetTreasureInfo) {
        // Only a result of 0 is applied; other results and errors leave the pager as it is.
        if(findCanGetTreasureInfo.result==0){
            this.findCanGetTreasureInfo = findCanGetTreasureInfo
            // Six treasures make one page, and integer division drops the remainder, so 14
            // treasures give 2 pages. While the adapter is still null, the ?. calls skip both the
            // resize and the refresh.
            treasureChestPagerAdapter?.setTreasuresInt(findCanGetTreasureInfo.treasures.size/6)
            treasureChestPagerAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_treasure_chest)
        initViews()

    }

    override fun onDestroy() {
        // Cancels a pending request so that no callback reaches loadData after the activity is
        // gone.
        subscription?.unsubscribe()
        super.onDestroy()
    }


    /**
     * Each page is a TreasureChestFragment built from its position, and the page count is set from
     * outside.
     */
    class TreasureChestPagerAdapter :FragmentPagerAdapter{
        constructor(fm: FragmentManager, treasuresInt:Int):this(fm){
            this.treasuresInt = treasuresInt
        }

        /**
         * This default of 1 holds only with the one-argument constructor; the two-argument one
         * overwrites it after initialisation.
         */
        private  var treasuresInt =1
        constructor(fm: FragmentManager) : super(fm)
        override fun getCount(): Int {
            return treasuresInt
        }
        override fun getItem(position: Int): Fragment {
            return TreasureChestFragment.newInstance(position)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)

        }

        fun setTreasuresInt(treasuresInt: Int) {
            this.treasuresInt = treasuresInt
        }
    }



    companion object {

    }
}
