/*
 * Handles the recommended-users response requested by VipUserRecommendFragment.fillData and
 * rebuilds the fragment's list from it. It parses vip users and newcomers, keeps at most three vip
 * users, and pre-ticks every shown user. It then lays out items as a vip title, the vip rows, a
 * newcomer title and the newcomer rows. The title click listeners keep this callback so they can
 * reach the fragment again.
 */
package com.android.yooyang.activity.fragment

import com.android.yooyang.adapter.provider.NewRecommendTitle
import com.android.yooyang.adapter.provider.VipRecommendTitle
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.PhotoUploader

import org.json.JSONException
import org.json.JSONObject

/**
 * 数据填充回调
 */
class FillDataCallback(val fragment:VipUserRecommendFragment,val refreshType: Int):PhotoUploader.ResultCallback{
    override fun onSuccess() {
    }

    override fun onSuccess(jsonObject: JSONObject) {
        try {

            // Both parses run before any list is cleared, so a parse JSONException leaves the
            // shown data untouched.
            val vipusers = RequestBuilder.getInstance(fragment.activity).parseVipUsers(jsonObject)
            val newcomers = RequestBuilder.getInstance(fragment.activity).parseNewcomers(jsonObject);

            /**
             * 达人推荐只需要展示3个
             */
            fragment.vipUsers.clear()
            // With five parsed vip users, only indices 0 to 2 are copied; with three or fewer, all
            // of them are.
            if (vipusers.size>3){
                for (i in 0..2){
                    fragment.vipUsers.add(vipusers[i])
                }
            }else{
                fragment.vipUsers.addAll(vipusers);
            }

            fragment.newRecommendUsers.clear();
            fragment.newRecommendUsers.addAll(newcomers);

            // This runs after both lists are refilled, because it rebuilds the selection from
            // them.
            fragment.optionSelectList(fragment.vipUsers,fragment.newRecommendUsers)

            fragment.items.clear()
            fragment.items.add(VipRecommendTitle("达人推荐", FillOneClickListener(this)))
            fragment.items.addAll(fragment.vipUsers)
            fragment.items.add(NewRecommendTitle("新人推荐",FillTwoClickListener(this)))
            fragment.items.addAll(fragment.newRecommendUsers)

            // Only types 0, 1 and 2 notify the adapter; any other value updates items without
            // redrawing the list.
            when (refreshType) {
                0, 1, 2 -> fragment.mAdapter!!.notifyDataSetChanged()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onFailure() {
    }

}
