/*
 * Collects the app's screen launches in one stateless object. Each method builds an Intent for one
 * target activity, adds the extras that screen reads by key, and starts it, sometimes for a
 * result. Anko's startActivity, startActivityForResult and intentFor turn each key-to-value pair
 * into an Intent extra. Callers that want a result pass an Activity and a request code and receive
 * the answer in their own onActivityResult. A few methods also set CLEAR_TOP, apply slide
 * animations or log a Umeng event.
 */
package com.android.yooyang.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.android.yooyang.R
import com.android.yooyang.activity.HotTopicActivity
import com.android.yooyang.activity.LoginActivity
import com.android.yooyang.activity.MainActivity
import com.android.yooyang.activity.RegisterPhotoActivity
import com.android.yooyang.activity.TopicListActivity
import com.android.yooyang.activity.TopicSelectActivity
import com.android.yooyang.activity.UserSetPasswordActivity
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.live.ExpiredTreasureActivity
import com.android.yooyang.live.ReceivingRecordsActivity
import com.android.yooyang.live.TreasureChestActivity
import com.android.yooyang.activity.SimpleWebActivity
import com.umeng.analytics.MobclickAgent

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

object ActivityNavigator {

    /** Opens the dynamics (cards) of the user userId. */
    fun startUserDynamic(activity: Activity, userId: String?) =
            activity.startActivity<com.android.yooyang.activity.DynamicActivity>("targetId" to userId)

    fun startExpiredTreasure(activity: Activity) = activity.startActivity<ExpiredTreasureActivity>()


    /**
     * The answer from TreasureChestActivity comes back to activity's onActivityResult under
     * requestCode, which is why this takes an Activity rather than a Context.
     */
    fun startTreasureChestForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult<TreasureChestActivity>(requestCode)
    }

    fun startReceivingRecords(activity: Activity) = activity.startActivity<ReceivingRecordsActivity>()


    fun startTreasureChest(activity: Activity) = activity.startActivity<TreasureChestActivity>()


    /**
     * Takes a plain Context, so no result can come back; the web screen reads the prize address
     * from "url" and the goods id from "goodsId".
     */
    fun startTreasureWeb(context: Context, prizeUrl: String, goodsId: Int) {
        context.startActivity<SimpleWebActivity>("url" to prizeUrl,"goodsId" to goodsId)
    }


    fun startMainActivity(context: Activity) {
        context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        val intent = context.intentFor<MainActivity>()
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and every
        // activity above it is finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }


    fun startTopicSelect(activity: Activity, topics: java.util.ArrayList<Topic>, code: Int) {
        val intent = Intent(activity, TopicSelectActivity::class.java)
        val b = Bundle()
        // The list travels as a Parcelable array list under "topics", so Topic must be Parcelable;
        // the chosen result returns under code.
        b.putParcelableArrayList("topics", topics)
        intent.putExtras(b)
        activity.startActivityForResult(intent, code)
        // The Umeng event id comes from a string resource and is logged only after the launch
        // call.
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_createcard_topic_pick))
    }

    fun startRegisterPhoto(context: Activity, requestCode: Int, verCode: Int) {
        val intent = context.intentFor<RegisterPhotoActivity>()
        // CLEAR_TOP behaves as in startMainActivity; here the slide transition is set after
        // startActivity, not before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }


    /**
     * 话题信息页
     */
    fun startTopicList(activity: Context, maxid: Int) {
        // maxid is sent under "topicId", and "from" is always the dynamics source string resource.
        activity.startActivity<TopicListActivity>(
                "topicId" to maxid,
                "from" to activity.getString(R.string.statistics_cardinfo_from_dynamic))
    }

    fun startHotTopic(context: Context, topic: Topic, from: Int) {
        // Topic is Parcelable, as putParcelableArrayList above requires, so Anko can pack it as an
        // extra next to the int from.
        context.startActivity<HotTopicActivity>("topic" to topic,"from" to from)
    }



    fun startSetPassword(context: Context, type: Int, code: String, phone: String, typeId: Int) {
        // Uppercase keys carry type, code and phone, while lowercase "type" carries typeId, so the
        // two type values stay separate.
        context.startActivity<UserSetPasswordActivity>("SET_PASSWORD_TYPE" to type,"CODE" to code,"PHONE" to phone,"type" to typeId)
    }


    /**
     * 启动登陆
     */
    fun startLogin(context: Activity, type: Int) {
        context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        context.startActivity<LoginActivity>("type" to type)
    }

    /**
     * 启动登陆
     */
    fun startLoginForResult(context: Activity, type: Int, requestCode: Int) {
        context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        // Same launch as startLogin, but LoginActivity's answer returns to context's
        // onActivityResult under requestCode.
        context.startActivityForResult<LoginActivity>(requestCode, "type" to type)
    }
}
