/*
 * Shows a full-screen popup with a live room's daily ranking: a header for the given user and a
 * list of top entries fetched from the server. The public constructor stores the user data,
 * inflates the layout and calls initView, which wires the list adapter and starts the request. The
 * request callback either fills the header through showLiveRank and appends entries to the list
 * shared with the adapter, or falls back to showNoRank. showNoRank uses the user data passed to
 * the constructor, because no server data is available on that path.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.net.LiveRoomDailyListRequest
import com.android.yooyang.live.provider.LiveDayRankProvider
import com.android.yooyang.lvb.model.LiveDailyListBean
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The no-argument primary constructor leaves context, the user fields and the content view unset;
 * only the five-argument constructor makes the popup usable, since initView needs a content view
 * and calls context!!.
 */
class LiveDayRankListPop() : PopupWindow() {
    private var context : Context? = null
    private var userId : String? = null
    private var userPicId : String? = null
    private var userPicMd5 : String? = null
    private var userName : String? = null

    /**
     * The adapter is built over this same list, so appending to it and calling
     * notifyDataSetChanged is how rows get added.
     */
    private var mData = ArrayList<Any>()
    private lateinit var mAdapter : MultiTypeAdapter

    constructor(context: Context, userId : String, userPicMd5: String, userPicId : String, userName : String) : this() {
        this.context = context
        this.userPicMd5 = userPicMd5
        this.userName = userName
        this.userPicId = userPicId
        this.userId = userId
        // initView looks up every view through contentView, so the content view must be set before
        // it is called.
        contentView = View.inflate(context, R.layout.pw_day_list_in_live, null)
        initView()

    }

    /**
     * Runs once per instance, from initView, so mData starts empty and is appended to without
     * being cleared; userId!! throws if the no-argument constructor was used.
     */
    private  fun getDailyRankList(){

        // Network work runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can change views directly.
        RetrofitService.getInstance().liveAPI
                .findLiveRoomDailyList(LiveRoomDailyListRequest(userId!!))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A result of 0 means the header data is valid even when the ranking list is
                    // empty; any other result is treated like a failure.
                    when (it.result) {
                        0 -> {
                            showLiveRank(it)
                            // An empty or null list hides the RecyclerView with INVISIBLE and
                            // shows the empty-rank text, while the header filled just above stays.
                            if(it.liveTopListInfos == null || it.liveTopListInfos.size == 0){
                                contentView.findViewById<TextView>(R.id.tv_no_rank).visibility = View.VISIBLE
                                contentView.findViewById<RecyclerView>(R.id.rl_day_rank).visibility = View.INVISIBLE
                            }else{
                                mData.addAll(it.liveTopListInfos)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        else -> {
                            // showNoRank sets the list to GONE right after, so the INVISIBLE here
                            // is overridden.
                            contentView.findViewById<TextView>(R.id.tv_no_rank).visibility = View.VISIBLE
                            contentView.findViewById<RecyclerView>(R.id.rl_day_rank).visibility = View.INVISIBLE
                            showNoRank()
                        }
                    }

                }, {
                    // Network or parsing errors show the same fallback header as a non-zero
                    // result.
                    showNoRank()
                    it.printStackTrace()
                })
    }

    private fun initView() {
        contentView.findViewById<RecyclerView>(R.id.rl_day_rank).layoutManager = LinearLayoutManager(context)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Taps on rel_main close the popup; the safe call skips this if the layout has no such
        // view.
        contentView.findViewById<ConstraintLayout>(R.id.rel_main)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // Setting a listener, even null, marks ll_parent clickable, so taps on it stop there and
        // do not fall through to an enclosing clickable view.
        contentView.findViewById<RelativeLayout>(R.id.ll_parent).setOnClickListener(null)
        mAdapter = MultiTypeAdapter(mData)
        // Only LiveTopListInfosBean items are registered, so every item added to mData must be of
        // that type.
        mAdapter.register(LiveDailyListBean.LiveTopListInfosBean::class.java, LiveDayRankProvider(context!!))
        contentView.findViewById<RecyclerView>(R.id.rl_day_rank).adapter =mAdapter
        getDailyRankList()
    }

    private fun showLiveRank(bean : LiveDailyListBean){
        // A ranking of "0" means the room is unranked and shows as dashes in a smaller 12f font;
        // for example "5" shows as "5" at the layout's text size.
        contentView.findViewById<TextView>(R.id.tv_number).text = if(bean.ranking == "0") "- - -" else bean.ranking
        if(bean.ranking == "0"){
            contentView.findViewById<TextView>(R.id.tv_number).textSize = 12f
        }

        PicassoImageLoader
                .loadWithPlaceholder(
                        CommonUtil.getImageUrl(bean.liveTopListInfo.uHeadMD5),
                        contentView.findViewById<CircleImageView>(R.id.iv_head),
                        true)
        contentView.findViewById<TextView>(R.id.tv_name).text = bean.liveTopListInfo.uName
        // A score of "0" shows dashes after the label, otherwise the score is appended, so "120"
        // becomes the label followed by 120.
        contentView.findViewById<TextView>(R.id.tv_month_income).text = if(bean.monthScore == "0") "本月累计：- - -" else "本月累计：" + bean.monthScore
        // A count of 0 shows "  ---"; showNoRank shows "0" in the same field.
        contentView.findViewById<TextView>(R.id.tv_income).text = if(bean.liveTopListInfo.doBiNumber == 0) "  ---" else bean.liveTopListInfo.doBiNumber.toString()
        contentView.findViewById<TextView>(R.id.tv_distance).text = if(bean.distanceScore == "0") "落后上一名：- - -" else "落后上一名：" + bean.distanceScore
        contentView.findViewById<ImageView>(R.id.iv_level)
                .setImageDrawable(UserLevelHelper.getUserUpCharmIcon(bean.liveTopListInfo.userLiveLevel))
    }

    /**
     * Fills the header from the constructor's user data with placeholder values and shows the
     * empty-rank text, leaving the list hidden.
     */
    private fun showNoRank(){
        contentView.findViewById<RecyclerView>(R.id.rl_day_rank).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_no_rank).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.tv_number).text = "- - -"
        contentView.findViewById<TextView>(R.id.tv_number).textSize = 12f
        PicassoImageLoader
                .loadWithPlaceholder(
                        CommonUtil.getImageUrl(userPicMd5),
                        contentView.findViewById<CircleImageView>(R.id.iv_head),
                        true)
        contentView.findViewById<TextView>(R.id.tv_name).text = userName.toString()
        contentView.findViewById<TextView>(R.id.tv_income).text = "0"
        contentView.findViewById<TextView>(R.id.tv_month_income).text = "本月累计：- - -"
        contentView.findViewById<TextView>(R.id.tv_distance).text = "落后上一名：- - -"
    }

}
