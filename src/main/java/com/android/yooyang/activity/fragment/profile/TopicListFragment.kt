/*
 * Shows the user's own topics as a swipe-menu list that loads pages of count items from the
 * server, starting at offset 0. TopicDataSubscriber fills the shared topics list that the
 * MultiTypeAdapter wraps, while the move and menu-click listeners reorder it or request deletion
 * through removeAtByPosition. Loading restarts from initView, onResume and setUserVisibleHint, and
 * clossProgress resets the running flags and empty-state view after each response.
 */
package com.android.yooyang.activity.fragment.profile

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.BaseFragment
import com.android.yooyang.adapter.topic.TopicListProvider
import com.android.yooyang.data.MyTopicDataInfo
import com.android.yooyang.data.chat.CancelTopicRequest
import com.android.yooyang.data.chat.MyTopicDataRequest
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.LogUtil
import com.umeng.analytics.MobclickAgent

import me.drakeet.multitype.MultiTypeAdapter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 我的话题列表
 */
class TopicListFragment : BaseFragment(){
    internal val topics: ArrayList<MyTopicDataInfo.DataBean> = ArrayList()// 话题bean

    lateinit var topicListAdapter: MultiTypeAdapter

    /**
     * setRedIconListener has to be called before the first non-empty page arrives, because
     * TopicDataSubscriber reads this lateinit property then.
     */
    internal lateinit var redIconListener: RedIconListener

    fun setRedIconListener(redIcon: RedIconListener) {
        this.redIconListener = redIcon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Page size 50 and start offset 0 are set before super.onCreate so they are already in
        // place when it runs.
        setCount(50)
        setOffset(0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        beforeImage?.visibility = View.GONE
        mListView!!.setBackgroundColor(resources.getColor(R.color.white))
        reflashData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) { // fragment显示时调用
            // A visible tab with data already loaded and no pending change only updates; an empty
            // list or a changed state forces a full reload.
            if (!topics.isEmpty() && !isChanged) {
                updateData()
            } else {
                reflashData()

            }
        } else { // 不显示时调用
            setHasOption(false)
        }
    }

    override fun init() {
        initSwipeMenuRecyclerView()
        mListView?.adapter = topicListAdapter
    }

    override fun initFrom() {

    }

    override fun initAdapter() {
        // The adapter holds this same topics instance, so every change to topics must be followed
        // by a notify call for the rows to match.
        topicListAdapter = MultiTypeAdapter(topics)
        topicListAdapter.register(MyTopicDataInfo.DataBean::class.java, TopicListProvider())
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        try {
            topicListAdapter.notifyDataSetChanged()
            val topic = Topic()
            // The Topic passed to the hot-topic screen carries only the id, converted from
            // topicId; a bad position or a missing context throws and is caught below.
            topic._id = topics[pos].topicId.toLong()
            val context = context!!
            ActivityNavigator.startHotTopic(context, topic, R.string.statistics_cardinfo_from_topiclist)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        reflashData()
    }

    override fun fillData(_offset: Int) {
        // Network work runs on the io scheduler and results arrive on the main thread, where
        // TopicDataSubscriber changes views; the offset travels with it to choose between clearing
        // and appending.
        RetrofitService.getInstance().api.myTopicDataic(MyTopicDataRequest(_offset, count))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(TopicDataSubscriber(this, _offset))
    }

    private fun onEvent(recomed: Boolean) {
        MobclickAgent.onEvent(activity, getString(R.string.statistics_topicitem))
        MobclickAgent.onEvent(activity, if (recomed)
            getString(R.string.statistics_topicitem_recom)
        else
            getString(R.string.statistics_topicitem_unrecom))
    }

    override fun setProgressVisibile() {
        super.setProgressVisibile()
        // The full-screen spinner appears only while nothing is shown; with rows on screen it
        // stays hidden.
        if (topics.size == 0) {
            mProgressBar?.visibility = View.VISIBLE
        } else {
            mProgressBar?.visibility = View.GONE
        }

    }

    public override fun clossProgress() {
        mProgressBar!!.visibility = View.GONE
        // Clearing the changed and running flags lets the next refresh or page request start; the
        // fail view shows whenever the list ends up empty.
        setChanged(false)
        setRunning(false)
        setRunningGetData(false)
        if (ptrFrame != null) {
            ptrFrame?.refreshComplete()
        }
        if (topics.size == 0) {
            loadfail?.visibility = View.VISIBLE
        } else {
            loadfail?.visibility = View.GONE
        }
    }

    override fun openProgressAndClearContentView() {
        LogUtil.log(TAG, "openProgress")
        // Resetting offset and last-data state and clearing the list before notifying makes the
        // next load start from the first page with no stale rows.
        offset = 0
        setLastData(false)
        if (!topics.isEmpty()) {
            topics.clear()
        }
        topicListAdapter.notifyDataSetChanged()
    }

    private fun initSwipeMenuRecyclerView() {

        // 禁用滑动删除功能。
        mListView?.setItemViewSwipeEnabled(false)
        mListView?.smoothOpenLeftMenu(0)
        mListView?.setOnItemMoveListener(TopicItemMoveListener(this))

        // 设置监听器。
        val mMenuCreator = TopicMenuCreator(this)
        mListView?.setSwipeMenuCreator(mMenuCreator!!)

        // 菜单点击监听。
        val menuItemClickListener = TopicMenuItemClickListener(this)
        val swipeListener = NoOpSwipeListener
        mListView?.setOnItemStateChangedListener(swipeListener)
        mListView?.setSwipeMenuItemClickListener(menuItemClickListener)
    }

    fun removeAtByPosition(topics: ArrayList<MyTopicDataInfo.DataBean>, position: Int) {
        // The topic id is read from the list at call time; DeleteTopicSubscriber receives the same
        // list and position to handle the server's reply.
        RetrofitService.getInstance().api.cancelTopic(CancelTopicRequest(topics[position].topicId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(DeleteTopicSubscriber(this, topics, position))
    }

    companion object {
        private val TAG = TopicListFragment::class.java.simpleName
        fun newInstance(): TopicListFragment {
            return TopicListFragment()
        }
    }
    interface RedIconListener {
        fun onRedIconChanged(visibility:Int)
    }
}
