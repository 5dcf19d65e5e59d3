package com.android.yooyang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.TopicCardFragment
import com.android.yooyang.data.chat.CancelTopicRequest
import com.android.yooyang.data.chat.TopicRequest
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.view.SocialGuideView
import java.util.Timer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * One topic's page, opened with the extras "topic" (the Topic) and "from". Under the title bar a
 * swipe_refresh spinner wraps the pager vp_topics with two pages: 0 the topic's socials
 * (OtherSocialListFragment, type 6), 1 the topic's cards (TopicCardFragment, whose first row is the
 * topic header with its follow button, see TopicToggleListener). The empty rows of either list
 * switch to the other page or open the create screen for this topic; a created social comes back
 * under request code 1, a created card under 0.
 */
class HotTopicActivity : BaseActivity() {

    /** The topic from the "topic" extra; null when the extra is missing. */
    var topic: Topic? = null

    /** 1 when the topic is followed, 0 when not, null until a follow response arrives. */
    var isCollect: Int? = null

    val mSocialFragment: OtherSocialListFragment by lazy(HotTopicSocialFactory(this))

    val mPostFragment: TopicCardFragment by lazy(HotTopicCardFactory(this))

    /** Passed to the social list's loads to show and hide the swipe_refresh spinner. */
    val refreshStart: () -> Unit = HotTopicShowRefreshTask(this)
    val refreshEnd: () -> Unit = HotTopicHideRefreshTask(this)

    /** The pager's pages, in page order; empty until onCreate has built them. */
    val fragments = ArrayList<Fragment>()

    /** Guide laid over the page; HotTopicGuideDismissCallback hides it on a tap. */
    var mSocialGuideView: SocialGuideView? = null

    private val subscriptions = CompositeSubscription()

    private val collectTimer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_topic)
        topic = intent.getParcelableExtra("topic")
        initTitleBar()
        initPages()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(HotTopicRefreshHandler(this))
        // once the lists have their headers, ask whether the topic is followed
        collectTimer.schedule(HotTopicCollectTask(this), 1000)
    }

    private fun initTitleBar() {
        findViewById<View>(R.id.title_left_btn).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.title_text).text = topic?.topicName
    }

    private fun initPages() {
        mSocialFragment.setTopicEmptyListener(HotTopicTopicListener(this))
        mPostFragment.setTopicEmptyListener(HotTopicCreateListener(this))
        mPostFragment.setOnRefreshListener(HotTopicCardCallback(this))
        fragments.add(mSocialFragment)
        fragments.add(mPostFragment)
        findViewById<ViewPager>(R.id.vp_topics).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
    }

    /** Follow the topic; HotTopicCollectSubscriber2 sets isCollect to 1 and redraws the headers. */
    fun topic() {
        subscriptions.add(RetrofitService.getInstance().api.topic(TopicRequest(topic?._id.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotTopicCollectSubscriber2(this)))
    }

    /** Unfollow the topic; HotTopicUncollectSubscriber sets isCollect to 0 and redraws the headers. */
    fun cancelTopic() {
        subscriptions.add(RetrofitService.getInstance().api.cancelTopic(CancelTopicRequest(topic?._id.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotTopicUncollectSubscriber(this)))
    }

    /** Ask whether the topic is followed; HotTopicCollectSubscriber sets isCollect and redraws the headers. */
    fun isCollectTopic() {
        subscriptions.add(RetrofitService.getInstance().api.isCollectTopic(TopicRequest(topic?._id.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotTopicCollectSubscriber(this)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lists are reloaded only when the create screen returns RESULT_OK: 0 a card, 1 a social.
        if (resultCode == Activity.RESULT_OK && fragments.size > 0) {
            if (requestCode == 0) {
                mPostFragment.reflashData()
            } else if (requestCode == 1) {
                mSocialFragment.getSocials4FirstPage(refreshStart, refreshEnd)
            }
        }
    }

    override fun onDestroy() {
        collectTimer.cancel()
        subscriptions.unsubscribe()
        super.onDestroy()
    }
}
