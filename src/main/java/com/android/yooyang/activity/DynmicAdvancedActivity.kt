package com.android.yooyang.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.AbsDynamicCFragment
import com.android.yooyang.activity.fragment.community.DynamicMainCommentFragment
import com.android.yooyang.activity.fragment.community.DynamicMainCreateFragment
import com.android.yooyang.social.fragment.MySocialListFragment

/**
 * 我的发布: the signed-in user's own posts and activities. The post tab can be filtered between
 * my posts and my comments through a popup under its title; the second tab lists my activities.
 */
class DynmicAdvancedActivity : WhiteStatusBaseActivity() {

    private val postFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_POST) as? DynamicMainCreateFragment ?: DynamicCreateFragmentFactory.instance()
    }
    private val commentFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_COMMENT) as? DynamicMainCommentFragment ?: DynamicCommentFragmentFactory.instance()
    }
    private val socialFragment: MySocialListFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_SOCIAL) as? MySocialListFragment ?: MySocialListFragmentFactory(this).invoke()
    }

    /** The fragment of the post tab, as chosen in the filter popup. */
    private var currentFilterFragment: AbsDynamicCFragment? = null
    /** True while the post tab (not the activity tab) is showing. */
    private var isPostTabShowing = true
    private var filterPopup: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynmic_advanced)
        initView()
        initFragments()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_dynmic_back).setOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.tv_post_or_comment).setOnClickListener(ShowPostTabClickListener(this))
        findViewById<TextView>(R.id.tv_social_list).setOnClickListener(ShowSocialTabClickListener(this))
    }

    private fun initFragments() {
        currentFilterFragment = postFragment
        supportFragmentManager.beginTransaction().apply {
            if (!postFragment.isAdded) add(R.id.contenter, postFragment, TAG_POST)
            if (!commentFragment.isAdded) add(R.id.contenter, commentFragment, TAG_COMMENT)
            if (!socialFragment.isAdded) add(R.id.contenter, socialFragment, TAG_SOCIAL)
            show(postFragment)
            hide(commentFragment)
            hide(socialFragment)
        }.commitAllowingStateLoss()
        // The post list loads when it is shown to the user (it is not in a pager that would say so).
        supportFragmentManager.executePendingTransactions()
        postFragment.userVisibleHint = true
    }

    /**
     * Shows the post tab. When it is already showing, a second tap opens the filter popup
     * instead.
     */
    internal fun showPostFragment() {
        if (isPostTabShowing) {
            showFilterPopup()
            return
        }
        isPostTabShowing = true
        val current = currentFilterFragment ?: return
        supportFragmentManager.beginTransaction()
                .show(current)
                .hide(if (current === postFragment) commentFragment else postFragment)
                .hide(socialFragment)
                .commitAllowingStateLoss()
        current.pltRefresh()
    }

    /** Shows the activity tab and reloads it. */
    internal fun showMySocialsFragment() {
        isPostTabShowing = false
        supportFragmentManager.beginTransaction()
                .show(socialFragment)
                .hide(postFragment)
                .hide(commentFragment)
                .commitAllowingStateLoss()
        socialFragment.initUserSocial()
    }

    private fun showFilterPopup() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.popup_dynmic_filter, null)
        val filterListener = FilterClickListener(this, rootView)
        rootView.findViewById<TextView>(R.id.tv_filter_posts).setOnClickListener(filterListener)
        rootView.findViewById<TextView>(R.id.tv_filter_comments).setOnClickListener(filterListener)
        val popup = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.setOnDismissListener(DynmicDismissArrowReset(this))
        filterPopup = popup
        val title = findViewById<TextView>(R.id.tv_post_or_comment)
        // The arrow is cleared while the popup is open; DynmicDismissArrowReset puts it back.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        popup.showAsDropDown(title)
    }

    /**
     * Picks the post-tab list from the filter popup: my posts or my comments. The chosen label
     * becomes the tab title.
     */
    internal fun changeFilter(v: TextView, rootView: View) {
        val target: AbsDynamicCFragment = if (v.id == R.id.tv_filter_comments) commentFragment else postFragment
        findViewById<TextView>(R.id.tv_post_or_comment).text = v.text
        filterPopup?.dismiss()
        if (target === currentFilterFragment) {
            return
        }
        currentFilterFragment = target
        supportFragmentManager.beginTransaction()
                .show(target)
                .hide(if (target === postFragment) commentFragment else postFragment)
                .hide(socialFragment)
                .commitAllowingStateLoss()
        target.pltRefresh()
    }

    private companion object {
        const val TAG_POST = "dynmic_post_fragment"
        const val TAG_COMMENT = "dynmic_comment_fragment"
        const val TAG_SOCIAL = "dynmic_social_fragment"
    }
}
