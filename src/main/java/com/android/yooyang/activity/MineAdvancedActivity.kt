/*
 * Implements the user's own page: a header with avatar, name, id, follow, fan and like counts, a
 * membership badge and red-dot markers, plus rows that open settings, payment, membership, social
 * list, scan and purchase screens. onCreate inflates the layout and wires the click listeners. It
 * also subscribes to an RxBus stream, registers with UserSession as a java.util.Observer, and
 * attaches an IM message listener. onResume reloads the user center data and the treasure-chest
 * dot each time the page returns; network calls run on the io scheduler and deliver on the main
 * thread. onActivityResult turns the settings screen's result codes into logout or server
 * switching and sends QR scan text to MessageUtil, and onDestroy removes the bus subscription and
 * the session observer.
 */
package com.android.yooyang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.android.yooyang.R
import com.android.yooyang.adapter.CardNoticeManager
import com.android.yooyang.bus.RxBus
import com.android.yooyang.data.UserCenterInfo
import com.android.yooyang.data.chat.GetUserBaseRequest
import com.android.yooyang.im.IMMessageReceive
import com.android.yooyang.level.WealthActivity
import com.android.yooyang.withdraw.profit.LVBProfitActivity
import com.android.yooyang.member.MemberDetailWebActivity
import com.android.yooyang.pay.CoinPayCentralActivity
import com.android.yooyang.pay.CoinPayCentralWebActivity
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.MessageUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.view.CircleCardImageView
import com.google.zxing.integration.android.IntentIntegrator
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.rong.imlib.model.Message

import java.util.Observable
import java.util.Observer

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MineAdvancedActivity : BaseActivity(), View.OnClickListener, Observer {

    /**
     * Umeng share API, set in onCreate; onActivityResult forwards every result to it while it is
     * non-null, which the share SDK needs to finish its callbacks.
     */
    internal var mController: UMShareAPI? = null
    private var sp: SharedPreferences? = null

    /**
     * Threshold for showMemberLevel: a userLevel of 20 or more shows the lifetime badge even when
     * isMaxVip is not 1.
     */
    private val LEVEL_LIFE_TIME = 20

    /**
     * Handle of the RxBus subscription made in initRxBus; onDestroy unsubscribes it and clears the
     * field.
     */
    private var subscribe: Subscription? = null
    /**
     * Set from the level passed to showMemberLevel, then passed with vipDays to the member detail
     * page when the member row is clicked.
     */
    internal var memberType: Int = 0
    internal var vipDays: Int = 0
    internal var instance: RxBus? = null
    /**
     * Id taken from the last UserCenterInfo passed to loadData.
     */
    internal var userId: String? = null

    private var isLoginOut: Boolean = false
    /**
     * Set by showSharePopupWindow; onBackPressed spends one back press clearing it.
     */
    internal var isShareOpen: Boolean = false

    /**
     * Label tables filled by fillData and indexed by setUserInfo with codes clamped to 0..5; they
     * stay null until the feedback row is clicked.
     */
    private var sexs: Array<String>? = null
    private var statuss: Array<String>? = null
    private var findTypes: Array<String>? = null
    private var rel_setting_profit: View? = null//我的收益

    private var umImage: UMImage? = null

    /**
     * Kept as a field after initReceiveMessage hands it to IMMessageReceive; reading it before
     * onCreate throws because it is lateinit.
     */
    lateinit var messageListener: IMMessageReceive.OnReceiveMessageListener

    /**
     * Each table has six entries, so every clamped code 0..5 indexes safely; index 0 is where
     * setUserInfo lands for out-of-range codes.
     */
    private fun fillData() {
        sexs = arrayOf("", "T", "P", "H", "Bi", "保密")
        statuss = arrayOf("", "单身", "恋爱中", "稳定关系", "开放关系", "保密")
        findTypes = arrayOf("", "生活伴侣", "短期蜜月", "聊天朋友", "革命友谊", "不限")
    }

    /**
     * Maps a social list tab to the unread counter stored in UserSession: 2 reads attention, 4
     * likes and 6 visitors; any other tab, for example 3, yields 0.
     */
    private fun getUnreadByTab(tab: Int): Int {
        var number = 0
        val shared = UserSession.getInstance(applicationContext)
        when (tab) {
            2 -> number = shared.attentionCount
            4 -> number = shared.likeCount
            6 -> number = shared.visitorCount
        }
        return number
    }

    /**
     * Requests the signed-in user's profile under CMD_FIND_USER, with MineUserInfoCallback
     * receiving the reply; called from the feedback row right after fillData.
     */
    private fun getUserInfo() {
        val userid = UserSession.getInstance(null).userId
        val mApiProtocolHelper = RequestBuilder.getInstance(this)
        val request = mApiProtocolHelper.buildFindUserRequest9(userid)
        ApiClient.getInstance(this).sendCmd(request,
                ApiClient.CMD_FIND_USER, MineUserInfoCallback(this, this))
    }

    private fun gotoLoginActivity() {
    }

    /**
     * Runs after the settings screen reports logout. It clears cached cards and the user session
     * before navigating, returns to MainActivity with CLEAR_TOP so screens above it are removed,
     * and finishes this page.
     */
    private fun gotoMainActivity() {
        CardNoticeManager.getInstance().clearCacheAndReLoad()
        UserSession.getInstance(this).clearUser()
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Same steps as gotoMainActivity, but adds changeServer=true so MainActivity can tell a server
     * switch from a logout.
     */
    private fun gotoMainActivityByChangeServer() {
        CardNoticeManager.getInstance().clearCacheAndReLoad()
        UserSession.getInstance(this).clearUser()
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("changeServer", true)
        startActivity(intent)
        finish()
    }


    internal fun showTitleBar(scrollY: Int) {

    }

    /**
     * Must run after setContentView, because every lookup uses the inflated mine_advanced layout.
     * It registers this activity as the shared click listener for the rows onClick handles, then
     * sets up the guide overlay and the remaining listeners.
     */
    private fun initContentView() {
        val title_bar_layout = findViewById<RelativeLayout>(R.id.title_bar_layout) as RelativeLayout
        title_bar_layout.visibility = View.GONE

        val rel_setting_member = findViewById<RelativeLayout>(R.id.rel_setting_member)
        rel_setting_member.setOnClickListener(this)

        val rel_setting_dobi = findViewById<RelativeLayout>(R.id.rel_setting_dobi)
        rel_setting_dobi.setOnClickListener(this)

        // Kept as a field because loadData hides this row later.
        rel_setting_profit = findViewById(R.id.rel_setting_profit)
        rel_setting_profit!!.setOnClickListener(this)

        val rel_mine_purchase = findViewById<RelativeLayout>(R.id.rel_mine_purchase)
        rel_mine_purchase.setOnClickListener(this)

        val rel_mine_consume = findViewById<LinearLayout>(R.id.rel_mine_consume)
        rel_mine_consume.setOnClickListener(this)

        val rel_likes = findViewById<RelativeLayout>(R.id.rel_setting)
        rel_likes.setOnClickListener(this)

        val mine_seach_user = findViewById<RelativeLayout>(R.id.rel_mine_search_user)
        mine_seach_user.setOnClickListener(this)

        val mine_level = findViewById<RelativeLayout>(R.id.rel_mine_level)
        mine_level.setOnClickListener(this)

        initMemberGuideView()
        initListner()
    }

    /**
     * Loads the user center for the session user on the io scheduler and hands it to
     * LoadUserInfoAction on the main thread; errors are only printed. Runs on every onResume, so
     * counts and badges refresh whenever the page returns.
     */
    private fun initData() {
        val r = RetrofitService.getInstance()!!.getApi()!!.getUserCenterInfo(GetUserBaseRequest(UserSession.getInstance(applicationContext).userId))
        r.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(LoadUserInfoAction(this), PrintStackTraceAction, NoOpAction2)
    }

    /**
     * These rows get dedicated listener objects instead of the shared onClick; the visitor row
     * uses a lambda that opens the social list on the VISTOR tab.
     */
    private fun initListner() {
        val mine_profile = findViewById<TextView>(R.id.tv_action_profile)
        mine_profile.setOnClickListener(MineProfileClickListener(this))
        val mine_profile2 = findViewById<TextView>(R.id.tv_action_profile2)
        mine_profile2.setOnClickListener(OpenProfileListener(this))
        val tv_edit_account = findViewById<TextView>(R.id.tv_edit_account)
        tv_edit_account.setOnClickListener(OpenEditProfileListener(this))

        val rel_attention = findViewById<RelativeLayout>(R.id.rel_attention)
        rel_attention.setOnClickListener(FollowClickListener(this))
        val rel_fans = findViewById<RelativeLayout>(R.id.rel_fans)
        rel_fans.setOnClickListener(FansClickListener(this))
        val rel_likes = findViewById<RelativeLayout>(R.id.rel_likes)
        rel_likes.setOnClickListener(SociallistClickListener(this))
        findViewById<View>(R.id.rel_visitor).setOnClickListener { startSociallistActivity(SociallistActivity.VISTOR) }
        val li_mine_collect = findViewById<RelativeLayout>(R.id.rel_mine_collect)
        li_mine_collect.setOnClickListener(CollectClickListener(this))
        val rel_mine_dynmic = findViewById<RelativeLayout>(R.id.rel_mine_dynmic)
        rel_mine_dynmic.setOnClickListener(MinePostsClickListener(this))

        val rel_mine_search_qr_scan = findViewById<RelativeLayout>(R.id.rel_mine_search_qr_scan)
        rel_mine_search_qr_scan.setOnClickListener(MineScanClickListener(this))

        val rel_mine_my_qr_scan = findViewById<RelativeLayout>(R.id.rel_mine_my_qr_scan)
        rel_mine_my_qr_scan.setOnClickListener(QrInviteClickListener(this))

        val rel_setting_treasure_chest = findViewById<RelativeLayout>(R.id.rel_setting_treasure_chest)
        rel_setting_treasure_chest.setOnClickListener(DynamicClickListener(this))

        val sv_content = findViewById<NestedScrollView>(R.id.sv_content)
        sv_content.setOnScrollChangeListener(ScrollTitleListener(this))

        val cciv_user_pic = findViewById<CircleCardImageView>(R.id.iv_user_pic)
        cciv_user_pic.setOnClickListener(ProfileClickListener2(this))
    }

    /**
     * Messages with no target id are dropped, and only one object name triggers work.
     * runOnUiThread runs the red-icon update directly when already on the main thread and posts it
     * otherwise.
     */
    internal fun onReceived(message: Message?) {
        if (message == null || TextUtils.isEmpty(message.targetId)) return

        Logger2.d("onReceived message id = " + message!!.messageId)

        if (TextUtils.equals(message!!.objectName, "LSD:TopicSocialUpdateShowRedIcon")) {
            runOnUiThread(CollectRedIconRunnable(this))
        }
    }

    /**
     * Hands this page's listener to IMMessageReceive; called once from onCreate.
     */
    private fun initReceiveMessage() {
        messageListener = MineReceiveMessageListener(this)
        IMMessageReceive.setOnReceiveMessageListener(messageListener)
    }

    /**
     * Applies one UserCenterInfo to the page. The income entry and its divider are hidden whatever
     * the data says.
     */
    @SuppressLint("SetTextI18n")
    internal fun loadData(ucinfo: UserCenterInfo) {
        userId = ucinfo.userID

        val view_4_income = findViewById<View>(R.id.view_4_income)
        view_4_income.visibility = View.GONE

        rel_setting_profit!!.visibility = View.GONE//我的收益入口

        // An isNetPolice equal to NENPOlICE_FLAG_GONE (0) hides the consume and purchase rows with
        // their dividers; any other value, not only 1, shows them.
        if (ucinfo.isNetPolice == NENPOlICE_FLAG_GONE) {
            val mine_consume_layout = findViewById<LinearLayout>(R.id.rel_mine_consume) as LinearLayout
            mine_consume_layout.visibility = View.GONE

            val item_mine_consume_layout = findViewById<View>(R.id.item_mine_consume) as View
            item_mine_consume_layout.visibility = View.GONE

            val mine_purchase_layout = findViewById<RelativeLayout>(R.id.rel_mine_purchase) as RelativeLayout //我的购买
            mine_purchase_layout.visibility = View.GONE

            val div_my_purchase = findViewById<View>(R.id.div_my_purchase) as View
            div_my_purchase.visibility = View.GONE
        } else {
            val mine_consume_layout = findViewById<LinearLayout>(R.id.rel_mine_consume) as LinearLayout
            mine_consume_layout.visibility = View.VISIBLE

            val item_mine_consume_layout = findViewById<View>(R.id.item_mine_consume) as View
            item_mine_consume_layout.visibility = View.VISIBLE

            val mine_purchase_layout = findViewById<RelativeLayout>(R.id.rel_mine_purchase) as RelativeLayout //我的购买
            mine_purchase_layout.visibility = View.VISIBLE

            val div_my_purchase = findViewById<View>(R.id.div_my_purchase) as View
            div_my_purchase.visibility = View.VISIBLE
        }

        // The avatar URL is built from the header image MD5 and loaded with the shared header
        // display options.
        val imageLoadingListener = ImageUtil.getInstance(applicationContext).imageLoader
        imageLoadingListener!!.displayImage(CommonUtil.buildImageUrl(ucinfo.headImgMD5), findViewById<View>(R.id.iv_user_pic) as CircleCardImageView,
                ImageUtil.headerOptions())

        val tv_user_name = findViewById<TextView>(R.id.tv_user_name)
        val userName = ucinfo.userName
        tv_user_name!!.text = userName

        val tv_user_id = findViewById<TextView>(R.id.tv_user_id)
        tv_user_id!!.text = "ID:" + ucinfo.userID

        val textView = findViewById<TextView>(R.id.tv_attention_num)
        val follow_num = ucinfo.followNum
        textView!!.text = follow_num
        val tv_fans_num = findViewById<TextView>(R.id.tv_fans_num)
        val be_follow_num = ucinfo.beFollowNum
        tv_fans_num!!.text = be_follow_num
        val tv_like_num = findViewById<TextView>(R.id.tv_like_num)
        val focus_num = ucinfo.focusNum
        tv_like_num!!.text = focus_num

        // Updates memberType and the badge; see showMemberLevel for the order of checks.
        showMemberLevel(ucinfo.isMaxVip, ucinfo.memberLevel, ucinfo.userLevel, ucinfo.superVip1, ucinfo.superVip2)

        // A hasBindAll of exactly "1" hides the bind reminder icon; any other value, including
        // null, shows it. The lookups are null-checked so a layout without bind_icon is skipped.
        if (TextUtils.equals("1", ucinfo.hasBindAll)) {
            if (findViewById<View>(R.id.bind_icon) != null) {
                findViewById<ImageView>(R.id.bind_icon).visibility = View.GONE
            }
        } else {
            if (findViewById<View>(R.id.bind_icon) != null) {
                findViewById<ImageView>(R.id.bind_icon).visibility = View.VISIBLE
            }
        }

        // The treasure chest red dot shows only when isExistTreasure is 1.
        if (ucinfo.isExistTreasure == 1) {
            findViewById<ImageView>(R.id.iv_treasure_chest_red_icon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_treasure_chest_red_icon).visibility = View.GONE
        }


    }


    /**
     * Posted to the UI thread because update() runs on whichever thread notifies UserSession.
     */
    private fun setUnReadMessageNum() {
        runOnUiThread(MineUnreadRunnable(this))
    }

    //UserSession 变化时通知
    override fun update(observable: Observable?, arg: Any?) {
        // Observer callback from UserSession, registered in onCreate; each change refreshes the
        // unread badges.
        Logger2.d("update is going")
        setUnReadMessageNum()
    }

    /**
     * Builds the extra info attached to feedback and needs fillData to have run, since the label
     * tables are read with !!. Each code is clamped: sexual "7" becomes 0 and reads sexs[0], while
     * "2" reads sexs[2]. A missing or non-numeric value throws NumberFormatException from
     * Integer.valueOf before any clamp applies.
     */
    internal fun setUserInfo(map: Map<String, String>) {
        var info: JSONObject? = null
        var sexual = Integer.valueOf(map["sexual"])
        if (sexual < 0 || sexual > 5) {
            sexual = 0
        }
        var status = Integer.valueOf(map["status"])
        if (status < 0 || status > 5) {
            status = 0
        }
        var findType = Integer.valueOf(map["findType"])
        if (findType < 0 || findType > 5) {
            findType = 0
        }
        info = JSONObject()
        info!!.put("有样昵称", map["userName"])
        info.put("角色", sexs!![sexual])
        info.put("感情现状", statuss!![status])
        info.put("想找", findTypes!![findType])
        // Constellation codes "13" and "-1" are left out; any other code is turned into a name by
        // CommonUtil.
        if (!(TextUtils.equals(map["constellation"], "13") || TextUtils.equals(map["constellation"], "-1"))) {
            info.put("星座", CommonUtil.getConstellationName(map["constellation"]))
        }
        info.put("年龄", map["age"])
        info.put("城市", map["province"])
        // The id and email come from the current session, not from the map.
        info.put("有样号", " : " + UserSession.getInstance(null).userId)
        info.put("邮箱", " : " + UserSession.getInstance(null).email)
        FeedbackAPI.setAppExtInfo(info)
    }

    /**
     * type names a statistics event. It is set only by the blacklist and notification rows, and
     * statisticEvent skips a null or empty name, so the other rows log only their own inline
     * events or none.
     */
    override fun onClick(v: View) {
        var type: String? = ""
        when (v.id) {
            R.id.rel_setting_blacklist //黑名单
            -> {
                startActivity(Intent(this, BlacklistActivity::class.java))
                type = getString(R.string.statistics_mine_blacklist)
            }

            R.id.rel_setting_about //关于有样
            -> startActivity(Intent(this, AboutActivity::class.java))

            R.id.rel_setting_feedback //问题反馈
            -> try {
                // fillData must come before getUserInfo so the label tables exist when setUserInfo
                // indexes them; any throwable here is printed instead of ending the page.
                fillData()
                getUserInfo()
                FeedbackAPI.openFeedbackActivity()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            R.id.rel_setting_qa -> {
                val intent = Intent(this, MemberDetailWebActivity::class.java)
                intent.putExtra("url", URL_STRING_QA)
                intent.putExtra("isHideTitleBar", true)
                startActivity(intent)
                MobclickAgent.onEvent(this, "QA页面访问")
            }

            R.id.rel_bind_icon -> startBindChoiceActivity()

            R.id.rel_setting_dobi //哆币
            -> {
                if (TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
                    CoinPayCentralActivity.launch(this, 0)
                } else {
                    startActivity(CoinPayCentralWebActivity.getLaunchIntent(this))
                }
            }

            R.id.rel_setting_member //会员
            -> {
                // memberType and vipDays carry the current badge state to the member page; the
                // last argument names this entry point for statistics.
                val intent = MemberDetailWebActivity.startMemberDetailWebActicity(this, true, memberType, vipDays, getString(R.string.statistics_member_from_setting))
                startActivity(intent)
            }

            R.id.rel_setting_profit -> {
                //我的收益
                MobclickAgent.onEvent(this, "进入我的收益页V4_0")
                startActivity(Intent(this, LVBProfitActivity::class.java))
            }

            R.id.rel_setting_password ->
                //密码设置
                startActivity(Intent(this, PswSettingActivity::class.java))

            R.id.rel_setting_notifycation -> {
                val toIntent = Intent(this, MessageSettingActivity::class.java)
                startActivity(toIntent)
                type = getString(R.string.statistics_mine_notify)
            }

            R.id.rel_setting_clear //清除缓存
            ->
                MobclickAgent.onEvent(this, "clear")

            // Started for a result with requestSetting so onActivityResult can react to logout or
            // server change.
            R.id.rel_setting ->
                startActivityForResult<SettingAdvancedActivity>(requestSetting)

            R.id.rel_mine_search_user -> startActivity(Intent(this, SearchSettingActivity::class.java))

            R.id.rel_mine_level -> startActivity(WealthActivity.launchIntent(this))

        //我的消费历史
            R.id.rel_mine_consume -> startActivity(Intent(this, MineConsumeActivity::class.java))

        //我的购买历史
            R.id.rel_mine_purchase -> startActivity(Intent(this, MinePurchaseActivity::class.java))

        }

        statisticEvent(type)
    }

    private fun startBindChoiceActivity() {
        val profileIntent = Intent(this, BindChoiceActivity::class.java)
        startActivity(profileIntent)
    }

    /**
     * Each return reloads user data, starts analytics page timing that onPause ends, refreshes
     * unread counts and re-queries the treasure chest dot.
     */
    override fun onResume() {
        super.onResume()
        initData()
        MobclickAgent.onPageStart(TAG)
        MobclickAgent.onResume(this)
        setUnReadMessageNum()
        updataRedPacket()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
        MobclickAgent.onPause(this)
    }

    /**
     * Releases what onCreate registered: the RxBus subscription and this observer on UserSession.
     * Without deleteObserver the session would keep a reference to the destroyed activity.
     */
    override fun onDestroy() {
        if (this.subscribe != null) {
            if (subscribe != null) {
                subscribe!!.unsubscribe()
            }
            subscribe = null
        }
        UserSession.getInstance(null).deleteObserver(this)
        super.onDestroy()
    }

    private fun statisticEvent(Name: String?) {
        if (!TextUtils.isEmpty(Name)) {
            MobclickAgent.onEvent(this, Name)
        }
    }

    /**
     * Keeps only bus events accepted by MineBusEventFilter and delivers them to
     * MineAdvancedSubscriber on the main thread; the handle is stored so onDestroy can
     * unsubscribe.
     */
    fun initRxBus() {
        instance = RxBus.getInstance()
        this.subscribe = this.instance!!.asObservable().filter(MineBusEventFilter()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                MineAdvancedSubscriber(this)
        )
    }

    /**
     * Opens the own-profile screen only when the id matches the session user; any other id does
     * nothing.
     */
    fun startProfileActivity(liveListId: String) {
        if (TextUtils.equals(liveListId, UserSession.getInstance(null).userId)) {
            startActivity(Intent(this, ProfileAdvancedActivity::class.java))
        }
    }

    /**
     * Checks in order: both super flags, superVip2 alone, superVip1 alone, then lifetime when
     * userLevel >= LEVEL_LIFE_TIME or isMaxVip is 1, and only then level 1..4. Example: super
     * flags 0, userLevel 25, level 3 shows the lifetime badge. Level 0 or anything outside 1..4
     * leaves the image as it is. memberType is stored before any branch.
     */
    fun showMemberLevel(isMaxVip: Int, level: Int, userLevel: Int, superVip1: Int, superVip2: Int) {
        memberType = level
        if (superVip2 == 1 && superVip1 == 1) {
            findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.pic_vip_qijue)
        } else if (superVip2 == 1) {
            findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.pic_vip_mingjue)
        } else if (superVip1 == 1) {
            findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.pic_vip_qishi)
        } else if (userLevel >= LEVEL_LIFE_TIME || isMaxVip == 1) {
            findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.ic_vip_level_lifetime)
        } else {
            when (level) {
                0->{

                }

                1 -> findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.ic_vip_level_1)

                2 -> findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.ic_vip_level_2)

                3 -> findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.ic_vip_level_3)

                4 -> findViewById<ImageView>(R.id.iv_memberName).setImageResource(R.drawable.ic_vip_level_4)
            } /*else use defalut png*/
        }
    }

    /**
     * Passes the tab and its unread count from getUnreadByTab as extras.
     */
    fun startSociallistActivity(type: Int) {
        startActivity<SociallistActivity>("tab" to type, "unreadNum" to getUnreadByTab(type))
    }

    /**
     * Opens a fixed deep-link URI in a new task; if no app can handle it, the
     * ActivityNotFoundException is caught and printed.
     */
    fun startTmallApp() {
        try {
            val url = "tmall://item.taobao.com/item.htm?spm=a230r.1.14.1.M28fxe&id=531991638250&ns=1&abbucket=3#detail"
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = uri
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开宝箱红包入口红点状态更新查询接口
     */
    fun updataRedPacket() {
        // The result goes to TreasureRedPacketAction on the main thread and errors are only
        // printed; this runs from both onCreate and onResume.
        RetrofitService.getInstance()!!.getLiveAPI()!!.checkIsExistBonus(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TreasureRedPacketAction(this), PrintStackTraceAction3)
    }

    /**
     * Settings results match on both codes: requestSetting with resultLoginout calls
     * gotoMainActivity, and with resultChangeServer calls gotoMainActivityByChangeServer. Every
     * result then goes to the share API. A throwable in this part is printed, so scan handling
     * below still runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (resultCode == resultLoginout && requestCode == requestSetting) {
                gotoMainActivity()
            }
            if (resultCode == resultChangeServer && requestCode == requestSetting) {
                gotoMainActivityByChangeServer()
            }
            if (resultCode == treasureChestReustl) {
            }
            if (this.mController != null) {
                this.mController!!.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        //处理扫描结果
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // The integrator parses only results for its own request code, and contents are null when
        // the scan was cancelled. This block and the next sit outside the try, so their exceptions
        // are not caught.
        if (result != null) {
            if (result.contents != null) {
                MessageUtil.handleScanResult(this, result.contents)
            }
        }

        // Results from the custom scanner arrive under REQUEST_CODE with RESULT_OK, and the text
        // sits under CustomQrScanActivity.SCAN_QRCODE_RESULT.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // Null data or a missing extra skips handling.
            val isSuc = data?.getStringExtra(CustomQrScanActivity.SCAN_QRCODE_RESULT)
            if (isSuc != null)
                MessageUtil.handleScanResult(this, isSuc)
        }
    }

    /**
     * While the share flag is set, one back press only clears it and keeps the activity open; the
     * next press finishes normally.
     */
    override fun onBackPressed() {
        if (isShareOpen) {
            isShareOpen = false
            return
        }
        super.onBackPressed()
    }

    /**
     * Shows a count only when it is positive: 5 shows "5", while 0 or -3 hides the view with GONE.
     */
    fun isShow(number: Int, view: TextView) {
        if (number != 0 && number >= 0) {
            view.text = Integer.toString(number)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Sets isShareOpen, then opens the Umeng share board for the site URL with the current share
     * title and icon. The listener callbacks are empty, so only onBackPressed clears the flag.
     */
    private fun showSharePopupWindow() {
        isShareOpen = true
        val dlg = arrayOf(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)

        val web = UMWeb(SHARE_TARGET_URL)
        web.setTitle(SHARE_TITLE)
        web.setThumb(UMImage(this@MineAdvancedActivity, R.drawable.ic_share))
        web.setDescription("")
        ShareAction(this@MineAdvancedActivity).withMedia(web).setDisplayList(*dlg).setCallback(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA) {

            }

            override fun onResult(share_media: SHARE_MEDIA) {

            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {

            }

            override fun onCancel(share_media: SHARE_MEDIA) {

            }
        }).open()
    }

    /**
     * The guide overlay appears on the first visit only: the stored flag defaults to true and is
     * written false as soon as the overlay shows, so later visits hide it. Taps on the overlay go
     * to GuideViewDismissListener.
     */
    private fun initMemberGuideView() {
        val bg_guide = findViewById<FrameLayout>(R.id.bg_guide)
        sp = getSharedPreferences("young", Context.MODE_PRIVATE)
        val isFirstVisitSettingMember = sp!!.getBoolean("isFirstVisitSettingMember", true)
        if (isFirstVisitSettingMember) {
            bg_guide.visibility = View.VISIBLE
            sp!!.edit().putBoolean("isFirstVisitSettingMember", false).apply()
        } else {
            bg_guide.visibility = View.GONE
        }
        bg_guide.setOnClickListener(GuideViewDismissListener(bg_guide))
    }

    /**
     * Order matters: the layout must be set before initContentView looks up views, and mController
     * must exist before onActivityResult forwards to it. SHARE_TITLE is rebuilt here from the
     * session user id. The bus subscription and session observer added here are removed in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_advanced)
        mController = UMShareAPI.get(this)
        SHARE_TITLE = "我的有样号" + UserSession.getInstance(null).userId + ",一起玩最火的拉拉社区有样!"
        initContentView()
        initRxBus()
        UserSession.getInstance(null).addObserver(this)
        updataRedPacket()
        initReceiveMessage()
    }

    open class IntHolderOne(var value: Int)

    open class IntHolderTwo(var value: Int)

    /**
     * Private constants and mutable codes are exposed through getters, some also through setters,
     * so other classes read them without touching the backing fields.
     */
    companion object {
        /**
         * Compared with UserCenterInfo.isNetPolice in loadData; only this value hides the consume
         * and purchase rows.
         */
        private val NENPOlICE_FLAG_GONE = 0//不是网警，隐藏
        private var NENPOlICE_FLAG_VISIBLE = 1//是网警，可见

        val policeFlagGone: Int
            get() = NENPOlICE_FLAG_GONE

        val policeFlagVisible: Int
            get() = NENPOlICE_FLAG_VISIBLE

        /**
         * Question page URL, loaded by the QA row with the title bar hidden.
         */
        private val URL_STRING_QA = AppConfig.qaUrl

        val requestSetting: Int
            get() = REQUSET_SETTING

        val resultLoginout: Int
            get() = RESULT_LOGINOUR

        val resultChangeServer: Int
            get() = RESULT_CHANGE_SERVER

        val requestQrScan: Int
            get() = REQUEST_QR_SCAN

        private val TAG = MineAdvancedActivity::class.java.simpleName
        private var DESCRIPTOR = "com.android.yooyang"
        /**
         * Request code for the settings screen and the result codes it can return;
         * onActivityResult checks each result code only together with this request code.
         */
        private var REQUSET_SETTING = 10
        private var RESULT_LOGINOUR = 29
        private var RESULT_CHANGE_SERVER = 44
        private var REQUEST_QR_SCAN = 88
        /**
         * Invitation text followed by the site URL from AppConfig, readable through shareContent.
         */
        private val SHARE_CONTENT = "我在玩最火的拉拉社区有样,邀请你一起来～｜颜好有料的拉拉都在此，各种玩法带你脱单抱团找组织，戳我下载～" + AppConfig.webSiteUrl
        private val SHARE_TARGET_URL = AppConfig.webSiteUrl
        val descriptor: String
            get() = DESCRIPTOR
        val shareContent: String
            get() = SHARE_CONTENT
        val shareTargetUrl: String
            get() = SHARE_TARGET_URL
        val shareImage: Int
            get() = SHARE_IMAGE
        var shareTitle: String
            get() = SHARE_TITLE
            set(shareTitle) {
                SHARE_TITLE = shareTitle
            }


        private var SHARE_IMAGE = R.drawable.ic_share
        /**
         * Built in onCreate from the session user id; shareTitle can overwrite it, and
         * showSharePopupWindow reads whatever value it holds when opened.
         */
        private var SHARE_TITLE = ""

        var requestCode: Int
            get() = REQUEST_CODE
            set(rc) {
                REQUEST_CODE = rc
            }


        var ivCollectRedIcon: String
            get() = IV_COLLECT_RED_ICON
            set(collect) {
                IV_COLLECT_RED_ICON = collect
            }

        /**
         * Request code that onActivityResult pairs with RESULT_OK to read custom scanner results.
         * The requestCode setter changes which results count as scans.
         */
        private var REQUEST_CODE = 49374

        /**
         * Request code for the profile editor opened by OpenEditProfileListener; distinct from the
         * setting, scan and share codes above. The page reloads its data in onResume afterwards.
         */
        const val REQUEST_CODE_EDIT_INFO = 11

        /**
         * Id of the signed-in user, whose own posts this page links to.
         */
        fun getUserId(): String? = UserSession.getInstance(null).userId

        /**
         * Key names readable and replaceable through ivTreasureChestRedIcon and ivCollectRedIcon.
         */
        private var IV_TREASURE_CHEST_RED_ICON = "iv_treasure_chest_red_icon"
        private var IV_COLLECT_RED_ICON = "iv_collect_red_icon"
        var ivTreasureChestRedIcon: String
            get() = IV_TREASURE_CHEST_RED_ICON
            set(treasure) {
                IV_TREASURE_CHEST_RED_ICON = treasure
            }


        /**
         * Result codes for the treasure chest and account edit screens, read through their
         * getters.
         */
        private var TREASURE_CHEST_REUSTL = 32
        private var EDIT_ACCOUNT_REUSTL = 33
        val treasureChestReustl: Int
            get() = TREASURE_CHEST_REUSTL

        /** Result code the treasure chest screen returns; the same value as treasureChestReustl. */
        fun treasureChestResultCode(): Int = TREASURE_CHEST_REUSTL
        val editAccountReustl: Int
            get() = EDIT_ACCOUNT_REUSTL
    }

}
