/*
 * Shows a topic's content as two child list fragments that share one frame. One is a social list
 * and the other is a card list, and only one is visible at a time, recorded in isSocial. onCreate
 * reads the topic and adds the social list. createPostFragment must run before showPostFragment or
 * showSocialFragment, because both use fragment2 without a null check. onActivityResult reloads
 * whichever list matches a successful create request.
 */
package com.android.yooyang.activity.fragment.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.social.fragment.BaseSocialListFragment
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.support.ScrollCallback

class CommunityTopicContentFragment : Fragment() {

    var fragment1: OtherSocialListFragment? = null
    var fragment2: TopicCardFragment? = null

    var firstVisiblePosition: Int = 0

    /**
     * True at start because onCreate adds only the social list; the show methods flip it.
     */
    var isSocial: Boolean = true
    internal var topic: Topic? = null

    companion object {

        private var POST = 200

        val post: Int
            get() = POST

        /**
         * onCreate reads the "topic" argument with a non-null assertion, so the fragment must be
         * created through this method.
         */
        fun newInstance(topic: Topic): CommunityTopicContentFragment {
            val fragment = CommunityTopicContentFragment()
            val bundle = Bundle()
            bundle.putParcelable("topic", topic)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** 发布社交广场请求标示 */
    internal val CREATE_SOCIAL = 2
    internal var onScrollListener: ScrollCallback? = null//列表滚动接口，从这里发出去

    internal val CREATE_POST = 1

    private fun addSocialFragment() {
        childFragmentManager.beginTransaction().add(R.id.frameLayout, fragment1!!).commitAllowingStateLoss()
    }

    /**
     * Builds the card fragment only once, but re-attaches both listeners on every call; topic must
     * already be set by onCreate.
     */
    internal fun createPostFragment() {
        if (fragment2 == null) {
            fragment2 = TopicCardFragment.newInstance(topic!!._id, getString(R.string.statistics_cardinfo_from_community_topic))
        }
        fragment2!!.setOnScrollListener(CommunityTopicScrollForwarder(this))
        fragment2!!.setTopicEmptyListener(TopicContentCardListener(this))

    }

    private fun initSocialFragment() {
        fragment1 = OtherSocialListFragment.newInstance(5)
        // The arguments bundle comes from newInstance, and the topic id is added to it as a
        // string.
        val bundle = fragment1!!.arguments
        bundle!!.putString("topicId", topic!!._id.toString())
        fragment1!!.setScrollListener(CommunityTopicScrollCallback(this))
        fragment1!!.setTopicEmptyListener(TopicContentSocialListener(this))
    }

    internal fun showPostFragment() {
        // If the card fragment is already added, only visibility is swapped; otherwise it is first
        // added into the same frame.
        if (fragment2 != null && fragment2!!.isAdded) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.show(fragment2!!).hide(fragment1!!).commitAllowingStateLoss()
            isSocial = false
        } else {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frameLayout, fragment2!!).show(fragment2!!).hide(fragment1!!).commitAllowingStateLoss()
            isSocial = false
        }
    }

    internal fun showSocialFragment() {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Needs fragment2, so it throws if createPostFragment was never called.
        transaction.show(fragment1!!).hide(fragment2!!).commitAllowingStateLoss()
        isSocial = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK are ignored; CREATE_SOCIAL (2) reloads the first social page
        // with empty callbacks, and CREATE_POST (1) refreshes the cards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CREATE_SOCIAL && fragment1 != null) {

                (fragment1 as BaseSocialListFragment).getSocials4FirstPage({ }, { })

            }
            if (requestCode == CREATE_POST) {//发布topic帖子
                if (fragment2 != null) {
                    fragment2!!.reflashData()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initSocialFragment, which reads the topic id.
        topic = arguments!!.getParcelable("topic")
        initSocialFragment()
        addSocialFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_topic_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    fun setScrollListener(onScrollListener: ScrollCallback) {
        this.onScrollListener = onScrollListener
    }

}
