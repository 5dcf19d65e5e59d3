package com.android.yooyang.social.fragment

import android.os.Bundle
import android.view.View

import com.android.yooyang.data.GetUserSocialBaseRequest
import com.android.yooyang.domain.social.NewSocials
import com.android.yooyang.protocal.RetrofitService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 某个用户发布的动态列表（个人主页、访客主页、我的动态）
 */
class MySocialListFragment : BaseSocialListFragment() {

    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && arguments!!.getString(ARG_USER_ID) != null) {
            userId = arguments!!.getString(ARG_USER_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUserSocial()
    }

    /**
     * 从第一页重新加载该用户的动态
     */
    fun initUserSocial() {
        // The load callbacks touch the fragment's view, so nothing is requested before it exists.
        if (view == null) {
            return
        }
        getSocials4FirstPage({ }, { })
    }

    override fun getRequestObservable(longitude: String, latitude: String, offset: Int, count: Int, topicId: String): Observable<NewSocials>? {
        return RetrofitService.getInstance().socialAPI
                .getUserSocial(GetUserSocialBaseRequest(userId, offset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /** Same key as BaseSocialListFragment.ARG_TYPE; ProfileDTFragment reads its own arguments with it. */
        const val ARG_TYPE = "type"
        const val ARG_USER_ID = "userID"
        /** The caller's view type (1 own profile, 2 someone else's profile, 3 my socials page). */
        private const val ARG_SHOW_TYPE = "showType"

        fun newInstance(userId: String, type: Int): MySocialListFragment {
            val args = Bundle()
            // The base list type is a query type, not the caller's view type: a user's own list
            // is paged like the friend list inside a fragment.
            args.putInt(ARG_TYPE, TYPE_FRAGMENT_LIST)
            args.putInt(ARG_SHOW_TYPE, type)
            args.putString(ARG_USER_ID, userId)
            val fragment = MySocialListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
