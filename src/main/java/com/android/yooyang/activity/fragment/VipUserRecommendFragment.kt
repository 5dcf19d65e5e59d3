/*
 * Shows recommended users to follow, split into a vip section and a newcomer section, and tracks
 * which of them are ticked. When the view is created, it wires up the list and the complete button
 * and calls fillData. FillDataCallback then fills vipUsers, newRecommendUsers and items, and ticks
 * every user. Focus clicks on rows toggle ids in selectedAttentionUsers. The complete button sends
 * that set, finishes the host activity and follows each ticked id.
 */
package com.android.yooyang.activity.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.adapter.provider.NewRecommendProvider
import com.android.yooyang.adapter.provider.NewRecommendTitle
import com.android.yooyang.adapter.provider.NewRecommendTitleProvider
import com.android.yooyang.adapter.provider.VipRecommendProvider
import com.android.yooyang.adapter.provider.VipRecommendTitle
import com.android.yooyang.adapter.provider.VipRecommendTitleProvider
import com.android.yooyang.support.FocusClickListener
import com.android.yooyang.domain.user.NewRecommendUser
import com.android.yooyang.domain.user.VipUser
import com.android.yooyang.util.AttentionHelper
import com.android.yooyang.util.PhotoUploader
import com.android.yooyang.view.CustomTextView

import me.drakeet.multitype.MultiTypeAdapter

class VipUserRecommendFragment : Fragment(), View.OnClickListener, FocusClickListener {

    /**
     * This list is handed to the adapter in initAdatper and refilled in place by FillDataCallback
     * before notifyDataSetChanged.
     */
    val items: ArrayList<Any>
    var mAdapter: MultiTypeAdapter? = null
    val vipUsers: ArrayList<VipUser> = ArrayList();
    val newRecommendUsers: ArrayList<NewRecommendUser> = ArrayList();

    /**
     * Holds the ids to follow on completion; toggling through optionSelect keeps each id in it at
     * most once.
     */
    private val selectedAttentionUsers = ArrayList<String>()

    init {
        items = ArrayList<Any>()
    }


    /**
     * Sends one follow action per ticked id; actionUser drops empty ids.
     */
    private fun attention(){
        for (id in selectedAttentionUsers){
           actionUser("attention",id)
        }
    }

    /**
     * refreshType 0 is the first load, 1 the vip rows' refresh, 2 the new-user rows'; each refreshes the whole list.
     */
    fun fillData(refreshType: Int = 0){
        // Each call creates a fresh FillDataCallback bound to this fragment and to refreshType,
        // which the callback later uses to decide whether to notify the adapter.
        PhotoUploader.getInstance().loadRecommendUsers(activity,refreshType,FillDataCallback(this,refreshType))
    }

    companion object Factory{
        /**
         * Builds the fragment with an empty argument bundle.
         */
        fun create():VipUserRecommendFragment{
            val fragment = VipUserRecommendFragment()
            val args = Bundle()

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Registers one view provider for each row class that FillDataCallback puts in items;
     * VipRecommendProvider receives this fragment, which implements FocusClickListener.
     */
    private fun initAdatper() {
        mAdapter = MultiTypeAdapter(items)
        mAdapter!!.applyGlobalMultiTypePool()
        mAdapter!!.register(VipRecommendTitle::class.java, VipRecommendTitleProvider())
        mAdapter!!.register(VipUser::class.java, VipRecommendProvider(this))
        mAdapter!!.register(NewRecommendTitle::class.java,NewRecommendTitleProvider())
        mAdapter!!.register(NewRecommendUser::class.java, NewRecommendProvider())
    }

    /**
     * Works as a toggle: two calls with the same id leave the list as it was.
     */
    private fun optionSelect(userId:String){
        if (selectedAttentionUsers.contains(userId)){
            selectedAttentionUsers.remove(userId)
        }else {
            selectedAttentionUsers.add(userId)
        }
    }

    /**
     * Finishes the host activity only while the fragment is still attached.
     */
    private fun startMain(){
        if (activity!=null){
           activity!!.finish()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_complete ->{
                // The ticked ids are sent and the activity is finished before attention() follows
                // each one; the selection is not cleared in between.
                PhotoUploader.getInstance().sendImageList(activity,selectedAttentionUsers)
                startMain()
                attention()
            }
        }
    }

    fun actionUser(type:String,id:String){
        // Empty ids are skipped, so no follow request is sent for them.
        if (TextUtils.isEmpty(id)){
            return
        }
        AttentionHelper.onFollowResult(type,id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here, before onViewCreated attaches it to the RecyclerView.
        initAdatper()
    }

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {

        return inflater.inflate(R.layout.fragment_vipuserrecommond, container, false)

    }

    /**
     * The empty override means the base Fragment visibility handling does not run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    /**
     * A row's focus click passes its user id here, which toggles that id.
     */
    override fun onFocusClickListener(userId: String) {
        optionSelect(userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CustomTextView>(R.id.btn_complete).setOnClickListener(this)
        view.findViewById<RecyclerView>(android.R.id.list).adapter = mAdapter
        view.findViewById<RecyclerView>(android.R.id.list).layoutManager = LinearLayoutManager(context)
        // Loads the first page with refreshType 0 once the list has its adapter.
        fillData()
    }

    /**
     * 默认全部勾上
     */
    fun optionSelectList(users:ArrayList<VipUser>,newUsers:ArrayList<NewRecommendUser>) {
        // Resets the selection so every shown user starts ticked; an id that appears in both lists
        // is toggled twice and ends up unticked.
        selectedAttentionUsers.clear()
        for (user in users){
            val userId = user.userId
            optionSelect(userId)
        }

        for (newUser in newUsers){
           val userId = newUser.userId
            optionSelect(userId)
        }

    }

}
