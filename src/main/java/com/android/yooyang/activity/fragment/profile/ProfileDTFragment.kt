/*
 * Shows a user's profile feed by keeping three child fragments in one container: a social list, a
 * guest post list and an own-post list. It switches between them with show and hide transactions
 * instead of replacing them. The arguments give the profile type and user ID, and onCreate reads
 * them before onViewCreated first touches the lazy children, which capture userID and type when
 * they are created. currPage records which child is visible, so pltRefresh knows which one to
 * reload.
 */
package com.android.yooyang.activity.fragment.profile

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.DynamicMainCreateFragment
import com.android.yooyang.activity.fragment.community.DynamicUserCreateFragment
import com.android.yooyang.social.fragment.MySocialListFragment
import com.android.yooyang.view.CustomTextView

/**
 * 个人动态
 */
class ProfileDTFragment : Fragment(), View.OnClickListener {
    /**
     * Only GUEST_TYPE selects the guest post list; any other value, including the default 0,
     * selects the own-post list.
     */
    internal var type: Int = 0
    /**
     * 1 means the social list, 2 the guest posts and 3 the own posts; pltRefresh switches on these
     * values.
     */
    private var currPage = 1
    /**
     * Stays empty when no arguments are given; the guest and social children copy it at first
     * access.
     */
    internal var userID = ""

    /**
     * Each lazy child is created at most once per fragment instance, on first access.
     */
    private val userMainFragment by lazy() { DynamicMainCreateFragment() }
    private val userGuestFragment by lazy() { DynamicUserCreateFragment.newInstance(userID) }
    private val mMySocialListFragment by lazy() {
        MySocialListFragment.newInstance(
            userID,
            type
        )
    }

    /**
     * 初始化点击事件
     */
    private fun initView() {
        view!!.findViewById<CustomTextView>(R.id.tv_profile_post_or_comment).setOnClickListener(PostTabClickListener(this))
        view!!.findViewById<CustomTextView>(R.id.tv_profile_social).setOnClickListener(SocialTabClickListener(this))
    }

    internal fun showMySocialsFragment() {
        currPage = 1
        // When no activity is attached, the whole transaction is skipped, but the refresh below
        // still runs.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.show(mMySocialListFragment)
            ?.hide(userMainFragment)
            ?.hide(userGuestFragment)
            ?.commitAllowingStateLoss()
        mMySocialListFragment.initUserSocial()
    }

    //显示用户帖子列表
    internal fun showPostFragment() {
        if (type == GUEST_TYPE) {
            currPage = 2
            // commitAllowingStateLoss lets the switch happen even after state is saved, but the
            // switch is not kept on restore.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.hide(userMainFragment)
                ?.hide(mMySocialListFragment)
                ?.show(userGuestFragment)
                ?.commitAllowingStateLoss()
            userGuestFragment.pltRefresh()
        } else {
            currPage = 3
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.show(userMainFragment)
                ?.hide(mMySocialListFragment)
                ?.hide(userGuestFragment)
                ?.commitAllowingStateLoss()
            userMainFragment.pltRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt yields 0 when the key is absent.
            type = arguments!!.getInt(MySocialListFragment.ARG_TYPE)
            userID = arguments!!.getString(MySocialListFragment.ARG_USER_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dt_guest, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Children are added only when not already added, so a recreated view does not add them
        // twice; the social list starts visible, which matches currPage 1.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            if (!userMainFragment.isAdded) add(R.id.contenter, userMainFragment)
            if (!userGuestFragment.isAdded) add(R.id.contenter, userGuestFragment)
            if (!mMySocialListFragment.isAdded) add(R.id.contenter, mMySocialListFragment)
            show(mMySocialListFragment)
            hide(userMainFragment)
            hide(userGuestFragment)
        }?.commitAllowingStateLoss()
    }

    /**
     * 刷新当前页面
     */
    fun pltRefresh() {
        // Page 2, the guest post list, has no refresh here.
        when (currPage) {
            1 -> mMySocialListFragment.initUserSocial()
            2 -> {
            }
            3 -> {
                userMainFragment.pltRefresh()
            }
        }
    }

    companion object {
        /**
         * Keys that newInstance uses to write the arguments bundle.
         */
        var ARG_TYPE = "type"
        var ARG_USER_ID = "userID"

        const val GUEST_TYPE = 1//游客，其他人查看自己的主页
        const val MAIN_TYPE = 2//个人主动态

        fun newInstance(userID: String, type: Int): ProfileDTFragment {
            val fragment = ProfileDTFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            args.putString(ARG_USER_ID, userID)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {

    }
}
