/*
 * Shows topics in a pull-to-refresh list with paging. fillData sends a request with the current
 * offset and a page size of 200, and TopicListResponseHandler takes the reply. clossProgress then
 * clears the loading flags and shows the failure view only when no topics are held.
 * openProgressAndClearContentView empties the lists and resets paging before a fresh load.
 */
package com.android.yooyang.activity.fragment.community

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.android.yooyang.R
import com.android.yooyang.adapter.topic.TopicListAdapter
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.LogUtil
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

class TopicFragment : BaseFragment() {

    /**
     * Read from the "from" argument and passed to the list adapter.
     */
    private var topicFrom: Int = 0
    var topicListAdapter: TopicListAdapter? = null


    /**
     * Backing list shared with topicListAdapter; whether it is empty decides the progress and
     * failure views and whether becoming visible forces a full refresh.
     */
    val topics: ArrayList<Topic> = ArrayList()

    private fun onEvent(recommd: Boolean) {
        MobclickAgent.onEvent(activity, getString(R.string.statistics_topicitem))
        val info_type: String
        if (recommd)
            info_type = getString(R.string.statistics_topicitem_recom)
        else
            info_type = getString(R.string.statistics_topicitem_unrecom)
        MobclickAgent.onEvent(activity, info_type)
    }

    public override fun clossProgress() {
        mProgressBar!!.visibility = View.GONE
        isChanged = false
        isRunning = false
        isRunningGetData = false
        ptrFrame?.refreshComplete()
        if (topics.size == 0) {
            loadfail!!.visibility = View.VISIBLE
        } else {
            loadfail!!.visibility = View.GONE
        }
    }

    public override fun fillData(offset: Int) {
        // Pages by offset with count items per request; count is 200, as set in onCreate.
        val cmdStr = RequestBuilder.getInstance(activity).buildDiscoverRequest(offset, count)
        ApiClient.getInstance(activity).sendCmd(cmdStr, ApiClient.queryTopicUrl, TopicListResponseHandler(this, activity!!))
    }

    override fun init() {
        mListView!!.adapter = topicListAdapter
    }

    override fun initAdapter() {
        topicListAdapter = TopicListAdapter(activity!!, topics, topicFrom)
    }

    override fun initFrom() {

    }

    override fun initListner() {
        btn_list_reflash = findViewById(R.id.btn_list_reflash)
        btn_list_reflash!!.setOnClickListener(this)
        ptrFrame!!.setPtrHandler(TopicPtrHandler(this))
        mListView!!.addOnScrollListener(TopicScrollListener2(this))
    }

    override fun initView() {
        super.initView()
        beforeImage?.visibility = View.GONE
        mListView!!.setBackgroundColor(this.resources.getColor(R.color.white))
        reflashData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate, so any base-class step run during it already
        // sees them; arguments must exist, as newInstance ensures, or this throws.
        count = 200
        topicFrom = arguments!!.getInt("from")
        super.onCreate(savedInstanceState)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        try {
            // Clears the item's addCount and redraws before opening the topic. The new Topic
            // carries only the _id, and any exception, such as an out-of-range position, is caught
            // and printed.
            topics[position].addCount = 0
            topicListAdapter!!.notifyDataSetChanged()
            val topic = Topic()
            topic._id = topics[position]._id
            ActivityNavigator.startHotTopic(context!!, topic, R.string.statistics_cardinfo_from_topiclist)
            onEvent(topics[position].isRecommd)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun openProgressAndClearContentView() {
        LogUtil.log(TAG, "openProgress")
        // Resets paging to the first page and clears both item lists so the next load starts
        // fresh.
        offset = 0
        isLastData = false
        cardItems?.clear()
        topics.clear()
        topicListAdapter?.notifyDataSetChanged()
    }

    override fun setProgressVisibile() {
        super.setProgressVisibile()
        if (topics.size == 0) {
            mProgressBar!!.visibility = View.VISIBLE
        } else {
            mProgressBar!!.visibility = View.GONE
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // Becoming visible refreshes fully when nothing is loaded or isChanged is set and
            // otherwise only updates; becoming hidden calls setHasOption(false).
            if (topics.size == 0 || isChanged) {
                reflashData()
            } else {
                updateData()
            }
        } else {
            setHasOption(false)
        }


    }

    companion object {
        private val TAG = TopicFragment::class.java!!.getSimpleName()

        /**
         * Stores from under "from" in the arguments, which onCreate reads back.
         */
        fun newInstance(from: Int): TopicFragment {
            val fragment = TopicFragment()
            val args = Bundle()
            args.putInt("from", from)
            fragment.arguments = args
            return fragment
        }
    }


}
