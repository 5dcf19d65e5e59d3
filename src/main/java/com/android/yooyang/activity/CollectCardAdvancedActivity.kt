/*
 * Keeps two fragments in one container and switches tabs only by showing one and hiding the other,
 * never replacing them. Each fragment is first looked up by its tag, so after recreation the
 * restored instances are reused. Clicks on the two tab views are throttled and go to the tab
 * actions.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.profile.CollectCardFragment
import com.android.yooyang.activity.fragment.profile.TopicListFragment
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 我的收藏: collected posts (first tab) and collected topics (second tab). The topic list reports
 * through CollectCardRedIconListener whether the topic tab's red dot shows. The back button is
 * bound by BaseActivity.
 */
class CollectCardAdvancedActivity : WhiteStatusBaseActivity() {

    /**
     * A restored fragment found under TAG_CARD is reused; a new one is made only when none is
     * found, so no second copy is stacked.
     */
    private val cardFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_CARD) as? CollectCardFragment ?: CollectCardFragment()
    }
    private val topicFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_TOPIC) as? TopicListFragment ?: TopicListFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_card_advanced)
        initFragments()
        initListener()
    }

    private fun initFragments() {
        topicFragment.setRedIconListener(CollectCardRedIconListener(this))
        supportFragmentManager.beginTransaction().apply {
            // The isAdded checks stop a restored fragment from being added again; both fragments
            // sit in contenter, and only show and hide pick the visible one.
            if (!cardFragment.isAdded) add(R.id.contenter, cardFragment, TAG_CARD)
            if (!topicFragment.isAdded) add(R.id.contenter, topicFragment, TAG_TOPIC)
            // Every creation starts on the posts tab, including after a restore.
            show(cardFragment)
            hide(topicFragment)
        }.commitAllowingStateLoss()
    }

    private fun initListener() {
        // throttleFirst passes the first click in each second and drops the rest, so quick
        // repeated taps give one tab switch.
        RxView.clicks(findViewById<TextView>(R.id.tv_charm)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(CollectCardCharmTabAction<Any>(this))
        RxView.clicks(findViewById<TextView>(R.id.tv_wealth)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(CollectCardWealthTabAction<Any>(this))
    }

    /** Shows the collected posts. */
    internal fun showPostFragment() {
        supportFragmentManager.beginTransaction()
                .show(cardFragment)
                .hide(topicFragment)
                .commitAllowingStateLoss()
    }

    /** Shows the collected topics. */
    internal fun showMySocialsFragment() {
        supportFragmentManager.beginTransaction()
                .show(topicFragment)
                .hide(cardFragment)
                .commitAllowingStateLoss()
    }

    /**
     * Fragments are added under these tags and found by them again after recreation.
     */
    private companion object {
        const val TAG_CARD = "collect_card_fragment"
        const val TAG_TOPIC = "collect_topic_fragment"
    }
}
