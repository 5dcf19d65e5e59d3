/*
 * Hosts two child fragments in one container, a social list and an attention card list, and
 * switches between them with show and hide. onViewCreated creates and adds both, then wires the
 * switcher, back-to-top and refresh buttons. The two show methods swap the visible child and the
 * header texts. The fragment fields stay null until onViewCreated runs, and most methods
 * dereference them with !!.
 */
package com.android.yooyang.activity.fragment.community

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.social.fragment.FriendSocialListFragment

/**
 * Instances come from newInstance, which supplies the type argument.
 */
class MomentsFragment private constructor() : Fragment() {

  /**
   * Read in onCreate; it keeps TYPE_SOCIAL when the argument is missing.
   */
  private var mType: Int = 0
  /**
   * Set in onViewCreated; the !! uses elsewhere throw if called before then.
   */
  internal var mSocialListFragment: FriendSocialListFragment? = null
  internal var mAttentionCardFragment: AttentionCardFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      mType = arguments!!.getInt(ARG_TYPE, TYPE_SOCIAL)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_moments, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    mSocialListFragment = FriendSocialListFragment.newInstance()
    mAttentionCardFragment = AttentionCardFragment()
    // Both children go into fl_content_layout, so the one shown is chosen later with show and
    // hide.
    fragmentManager!!.beginTransaction().apply {
      add(R.id.fl_content_layout, mSocialListFragment!!)
      add(R.id.fl_content_layout, mAttentionCardFragment!!)
      // The commit runs later, so the refresh button exists only once it has run.
      runOnCommit {
        mAttentionCardFragment!!.btn_list_reflash?.setOnClickListener(MomentsRefreshClickListener(this@MomentsFragment))
      }
    }.commitAllowingStateLoss()
    // Registered while the commit is still pending, since commitAllowingStateLoss runs
    // asynchronously.
    mSocialListFragment!!.setFirstRequestCallBack(MomentsTabSelectListener(this))

    // 切换朋友圈/关注视图
    this.view!!.findViewById<RelativeLayout>(R.id.tv_fragment_switcher)
      .setOnClickListener(SocialToggleClickListener(this))
    this.view!!.findViewById<ImageButton>(R.id.ib_back_top)
      .setOnClickListener(MomentsBackTopClickListener(this))
  }


  /**
   * Hides back-to-top, sets the title1/back1 texts and shows the attention fragment over the
   * social list.
   */
  internal fun showAttentionCardFragment() {
    val backTop = view!!.findViewById<ImageButton>(R.id.ib_back_top)
    backTop.visibility = View.GONE
    val tvSwitcherTitle = view!!.findViewById<TextView>(R.id.tv_switcher_title)
    tvSwitcherTitle.text = getString(R.string.social_friend_switcher_title1)
    val textSwitch = view!!.findViewById<TextView>(R.id.text_switch)
    textSwitch.text = getString(R.string.social_friend_switcher_back1)
    fragmentManager!!.beginTransaction()
      .show(mAttentionCardFragment!!)
      .hide(mSocialListFragment!!)
      .commitAllowingStateLoss()
  }

  /**
   * Mirror of showAttentionCardFragment using the title2/back2 texts. Back-to-top visibility is
   * left to the scroll listener attached at the end.
   */
  internal fun showSocialListFragment() {
    view!!.findViewById<TextView>(R.id.tv_switcher_title)?.let {
      it.text = getString(R.string.social_friend_switcher_title2)
    }
    view!!.findViewById<TextView>(R.id.text_switch)?.let {
      it.text = getString(R.string.social_friend_switcher_back2)
    }
    // If fragmentManager is null, the switch is skipped, but the listener is still added below.
    fragmentManager
      ?.beginTransaction()
      ?.show(mSocialListFragment!!)
      ?.hide(mAttentionCardFragment!!)
      ?.commitAllowingStateLoss()

    // 给朋友圈列表添加滚动监听
    mSocialListFragment!!.view!!.findViewById<RecyclerView>(R.id.recycler_view)
      .addOnScrollListener(MomentsScrollListener(this))
  }

  /**
   * Returns early until both children exist. Otherwise it shows the social list if hidden, scrolls
   * it to the top and reloads the first page.
   */
  fun showSocialListFragmentAndRefresh() {
    if (mSocialListFragment == null || mAttentionCardFragment == null) {
      return
    }

    if (mSocialListFragment!!.isHidden) {
      showSocialListFragment()
    }
    mSocialListFragment!!.scrollTop()
    mSocialListFragment!!.getSocials4FirstPage({ }, { })
  }

  companion object {
    private const val ARG_TYPE = "type"

    const val TYPE_SOCIAL = 0
    const val TYPE_POST = 1

    /**
     * Always stores TYPE_SOCIAL, so instances built here never get TYPE_POST.
     */
    fun newInstance(): MomentsFragment {
      val fragment = MomentsFragment()
      val args = Bundle()
      args.putInt(ARG_TYPE, TYPE_SOCIAL)
      fragment.arguments = args
      return fragment
    }
  }
}
