/*
 * Shows a paged list of the users who liked the social post named by the "socialId" intent extra,
 * and opens a profile for a tapped row. onCreate reads that id and asks for the first page before
 * it wires up the views. filldata makes the request on the IO scheduler and appends the returned
 * rows to itemList on the main thread, and the adapter draws from that same list. Pull-to-refresh
 * clears the list and loads from offset 0. Scrolling near the end asks for the next page, and
 * isRunning keeps only one request in flight at a time.
 */
package com.android.yooyang.social.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.activity.BaseActivity
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.data.GetSocialLikeListBaseRequest
import com.android.yooyang.domain.social.SocialsGetSocialLikeList
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.adapter.SocialLikeListAdapter
import com.android.yooyang.util.LogUtil
import com.android.yooyang.util.UserSession
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

import org.jetbrains.anko.startActivity

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SocialLikeListActivity : BaseActivity(), View.OnClickListener {
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * 获取喜欢列表的adapter
     */
    private var likeListAdapter: SocialLikeListAdapter? = null

    /**
     * 喜欢列表
     */
    private var lv_social_list: RecyclerView? = null

    private var socialId: String? = null

    /**
     * Backing list shared with the adapter, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private val itemList = ArrayList<SocialsGetSocialLikeList.LikeListBean>()

    /**
     * Start index of the page most recently requested by scrolling. It moves by NUMBER each time
     * and goes back to 0 on refresh.
     */
    private var offset: Int = 0
    private val NUMBER = 30
    /**
     * True from the moment a request is sent until its onNext or onError runs. While it is set,
     * filldata ignores new calls.
     */
    private var isRunning = false
    /**
     * Set by the scroll listener before it asks for a page, so further scroll events don't ask
     * again until the response arrives.
     */
    private var isRunningGetData = false
    private var isLastData: Boolean = false
    private var layoutManager: LinearLayoutManager? = null

    private var rel_progressbar: View? = null


    companion object {
        private val TAG = SocialLikeListActivity::class.java.name
    }

    /**
     * Hides both loaders, the pull-to-refresh spinner and the rel_progressbar overlay, after
     * success, a non-zero result or an error.
     */
    private fun closeProgress() {
        mSwipeRefreshLayout!!.isRefreshing = false
        rel_progressbar!!.visibility = View.GONE
    }

    private fun filldata(socialId: String, pageOffset: Int, number: Int) {
        if (isRunning) {
            return
        }
        isRunning = true
        // The response is delivered through the main-thread scheduler, so these callbacks run
        // after onCreate has returned and the adapter exists, even though onCreate calls this
        // first.
        val service = RetrofitService.getInstance()
        service.getSocialAPI().getSocialLikeList(GetSocialLikeListBaseRequest(socialId, pageOffset, number))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<SocialsGetSocialLikeList>() {
                    override fun onCompleted() {

                    }

                    override fun onNext(socialsGetSocialLikeList: SocialsGetSocialLikeList) {
                        isRunning = false
                        isRunningGetData = false
                        // Rows are appended only when result is 0. Any other result clears the
                        // busy flag and hides the spinners but leaves the list as it was.
                        if (socialsGetSocialLikeList.result == 0) {
                            val likeList = socialsGetSocialLikeList.likeList
                            itemList.addAll(likeList!!)
                            likeListAdapter!!.notifyDataSetChanged()
                        }
                        closeProgress()
                    }

                    // On failure the flags are cleared so that a later refresh or scroll can try
                    // again, and the list keeps the rows it already had.
                    override fun onError(e: Throwable) {
                        isRunning = false
                        isRunningGetData = false
                        closeProgress()
                    }

                })
    }

    /**
     * socialId changes only when the extra is present; without it, the socialId!! in onCreate
     * throws.
     */
    private fun getIntentString() {
        if (intent.getStringExtra("socialId") != null) {
            socialId = intent.getStringExtra("socialId")
        }
    }

    private fun initContentView() {
        mSwipeRefreshLayout = findViewById<View>(R.id.swipe_refres_data) as SwipeRefreshLayout
        val tv_title_name = this.findViewById<View>(R.id.title_text) as TextView
        tv_title_name.text = "喜欢列表"
        val img_post = this.findViewById<ImageButton>(R.id.title_right_btn)
        img_post.visibility = View.INVISIBLE

        lv_social_list = findViewById<View>(R.id.lv_social_list) as RecyclerView
        likeListAdapter = SocialLikeListAdapter(this, R.layout.data_list_item, itemList)
        likeListAdapter!!.setFrom("点赞列表会员标识")
        refreshData()
        lv_social_list!!.layoutManager = LinearLayoutManager(this)
        lv_social_list!!.adapter = likeListAdapter
        likeListAdapter!!.setOnItemClickListener(object : SocialLikeListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                LogUtil.log(TAG, "" + position)
                val uId = itemList[position].uId
                LogUtil.log(TAG, uId)
                // A row with the signed-in user's own id opens their own profile; any other id
                // opens the guest profile and passes the id as "targetid".
                if (TextUtils.equals(UserSession.getInstance(null).userId, uId)) {
                    this@SocialLikeListActivity.startActivity<ProfileAdvancedActivity>()
                } else {
                    val intent = Intent(this@SocialLikeListActivity, ProfileGuestAdvancedActivity::class.java)
                    intent.putExtra("targetid", uId)
                    intent.putExtra("from", "喜欢列表")
                    startActivity(intent)
                }
            }
        })
        setItemScroll()
    }

    private fun initOffset() {
        offset = 0
    }

    /**
     * Pulling down while a request is pending just stops the spinner. Otherwise it resets offset,
     * empties the list and loads the first NUMBER rows again.
     */
    private fun refreshData() {
        mSwipeRefreshLayout!!.setOnRefreshListener {
            if (isRunning) {
                mSwipeRefreshLayout!!.isRefreshing = false
                return@setOnRefreshListener
            }
            initOffset()
            itemList.clear()
            likeListAdapter!!.notifyDataSetChanged()
            filldata(socialId!!, 0, NUMBER)
        }
    }

    private fun setItemScroll() {
        lv_social_list!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page is requested when the last visible position is the second-to-last
                // item. For example, with 30 rows, seeing position 28 sets offset to 30 and asks
                // for rows 30 to 59.
                layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                val totalItemCount = layoutManager!!.itemCount

                // isLastData is checked here along with the in-flight flag, so once it is true
                // scrolling loads nothing more.
                if (isRunningGetData || isLastData) {
                    return
                }
                if (lastVisibleItem == totalItemCount - 2) {
                    isRunningGetData = true
                    offset += NUMBER
                    filldata(socialId as String, offset, NUMBER)

                }
            }
        })
    }

    /**
     * Only the back button on the left of the title bar is handled; any other view id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
        //后退
            R.id.img_left -> onBackPressed()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.social_like_list)
        rel_progressbar = findViewById(R.id.rel_progressbar)
        getIntentString()
        // offset is still 0 here, so this loads the first page of NUMBER rows.
        filldata(socialId!!, offset, NUMBER)
        initContentView()
        // Sets offset back to 0 after setup, so the first scroll load asks for offset NUMBER.
        initOffset()
    }

    override fun onResume() {
        super.onResume()
        // Page timing for the analytics library starts here and ends in onPause, so the two calls
        // stay paired over the activity's foreground time.
        MobclickAgent.onPageStart(TAG)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
        MobclickAgent.onPause(this)
    }
}
