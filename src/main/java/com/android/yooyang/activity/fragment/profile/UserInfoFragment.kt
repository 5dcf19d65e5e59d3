/*
 * Shows one user's details in a RecyclerView. The user ID comes from the TARGET_ID argument, the
 * detail request runs on the io scheduler, and UserDetailObserver delivers the reply on the main
 * thread into the adapter's first row. The adapter is built lazily with the fragment's activity at
 * first use, which is initView inside onViewCreated. pltRefresh repeats the fetch with the stored
 * ID.
 */
package com.android.yooyang.activity.fragment.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.data.chat.GetUserBaseRequest
import com.android.yooyang.protocal.RetrofitService

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserInfoFragment : Fragment() {

    companion object {
        const val TARGET_ID = "TARGET_ID"

        fun newInstance(targetID: String?): UserInfoFragment? {
            val fragment = UserInfoFragment()
            val args = Bundle()
            args.putString(TARGET_ID, targetID)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * This stays empty until onViewCreated copies TARGET_ID in, and every fetch sends its current
     * value.
     */
    private var mUserID: String = ""

    internal val adapter by lazy { UserInfoAdapter(activity) }

    private fun getUserDetailInfo() {
        RetrofitService.getInstance().api.getUserDetailInfo(GetUserBaseRequest(mUserID))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(UserDetailObserver(this))

    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_info, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // The ID is read after initView and before the first fetch. newInstance must have set the
        // arguments, or the !! throws.
        mUserID = arguments!!.getString(TARGET_ID)
        getUserDetailInfo()
    }


    fun pltRefresh() {
        getUserDetailInfo()
    }
}
