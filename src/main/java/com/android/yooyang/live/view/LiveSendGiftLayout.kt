/*
 * Provides the bottom panel of a live room, where a viewer picks a gift or a car, sets a repeat
 * count, and sends the gift or buys the car. A radio group flips a ViewFlipper between a paged
 * gift grid and a paged car grid, and each item tap turns page and slot into an absolute index
 * stored in giftPosition or carPosition. The send frame calls sendGift or pay4LiveCar, depending
 * on which tab is checked. The host reports a successful send through sendGiftServiceSucceed,
 * which starts a 3 second DonutProgress countdown for combo sends. setRelContinueGroup must run
 * before the repeat-count views are used.
 */
package com.android.yooyang.live.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.LiveCarPagerAdapter
import com.android.yooyang.live.LiveGiftPagerAdapter
import com.android.yooyang.live.helper.LiveCarHelper
import com.android.yooyang.live.model.GiftInfo
import com.android.yooyang.live.model.LiveCar
import com.android.yooyang.live.model.LiveCarPrice
import com.android.yooyang.live.model.SendGiftBean
import com.android.yooyang.live.net.CarIdRequest
import com.android.yooyang.live.provider.LiveContinueGiftNumProvider
import com.android.yooyang.live.subscriber.RandomGiftManager
import com.android.yooyang.live.view.animation.LiveDoOneTimeHelpPopupWindow
import com.android.yooyang.lvb.model.LiveCarReplace
import com.android.yooyang.pay.RecyclerDividerDecoration
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.utilcode.util.KeyboardUtils
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.CircleIndicator
import com.jakewharton.rxbinding.view.RxView
import com.xabber.android.data.Application

import io.rong.imlib.model.Message

import me.drakeet.multitype.MultiTypeAdapter

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class LiveSendGiftLayout : RelativeLayout {
    /**
     * Built in initGiftLayout and then filled by updateGiftUI; most gift paths dereference it with
     * !!, so they assume onFinishInflate has already run.
     */
    private var giftAdapter: LiveGiftPagerAdapter? = null
    private var carAdapter: LiveCarPagerAdapter? = null
    private var continueAdapter: MultiTypeAdapter? = null
    /**
     * The one live countdown that drives the DonutProgress. refreshCountDownSub replaces it, and
     * cacelContinue and onDetachedFromWindow unsubscribe it.
     */
    private var giftCountDownSub: Subscription? = null
    /**
     * Absolute gift index across all pager pages, not the slot on the current page. A value of -1
     * means nothing is selected, and the send paths reject that case. initGiftLayout sets it to 0,
     * so the first gift starts out selected.
     */
    private var giftPosition = -1
    /**
     * Absolute car index across pages, computed with 6 cars per page. As with giftPosition, -1
     * means no selection, and initCarLayout starts it at 0.
     */
    private var carPosition = -1
    private var onGiftClickListener: OnGiftClickListener? = null
    /**
     * The three lateinit views below come from a layout that the host passes to
     * setRelContinueGroup. Touching them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rel_continue_num_group: View
    private lateinit var et_continue_num: EditText
    private lateinit var tv_continue_num_conf: TextView
    /**
     * Forwarded unchanged to LiveCarPayBottomDialog.show when the car purchase dialog opens.
     */
    private var liveUserId: String = ""
    private var liveCarPayBottomDialog: LiveCarPayBottomDialog? = null //购买座驾弹框

    fun setLiveUserId(liveUserId: String) {
        this.liveUserId = liveUserId
    }

    /**
     * This overload takes the gift callback interface; it does not replace the View click
     * listener. A lambda passed to setOnClickListener, as in initView, still resolves to
     * View.setOnClickListener.
     */
    fun setOnClickListener(onGiftClickListener: OnGiftClickListener?) {
        this.onGiftClickListener = onGiftClickListener
    }


    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Every constructor inflates the same panel layout into this view. A tap on the panel's own
     * background hides the whole panel and asks the gift adapter to clear its gift subscriptions.
     */
    private fun initView(context: Context?) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_live_sent_gift, this, true)

        setOnClickListener {
            visibility = View.GONE

            giftAdapter?.clearGiftSubs()
        }
    }


    /**
     * Wires every view reference after the children exist. initLayout must come first, because the
     * donut, send and tab handlers below read the adapters it builds.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initLayout()

        //获取现金
        findViewById<TextView>(R.id.tv_get_coin).setOnClickListener {
            onGiftClickListener?.apply {
                onGetCoinClick()
            }
        }
        //发送礼物或者购买座驾
        RxView.clicks(findViewById<FrameLayout>(R.id.send_gift_frame)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The checked tab decides the action: the gift tab sends the selected gift,
                    // and any other state starts the car purchase or renewal flow.
                    if (findViewById<RadioButton>(R.id.rb_gift).isChecked) sendGift()
                    else pay4LiveCar()
                }

        //甜甜圈点击回调
        findViewById<DonutProgress>(R.id.donut_progress).setOnClickListener {
            if (giftPosition == -1) {
                ToastUtils2.showShort("请选择礼物")
                return@setOnClickListener
            }
            onGiftClickListener?.apply {
                onDonutProgressClick(
                        giftAdapter!!.getGiftItem(giftPosition),
                        continumNum
                )
            }
        }

        // When the tab changes, the flipper shows child 0 for gifts or child 1 for cars. The
        // repeat-count button is shown only on the gift tab, and the pay label is refreshed for
        // the new tab.
        findViewById<RadioGroup>(R.id.rg_tab_gift_layout).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_gift -> {
                    findViewById<ViewFlipper>(R.id.view_flipper_gift_layout).displayedChild = 0
                    showBottomBarContinueBtn(true)
                }
                R.id.rb_live_car -> {
                    findViewById<ViewFlipper>(R.id.view_flipper_gift_layout).displayedChild = 1
                    showBottomBarContinueBtn(false)
                }
            }

            updatePayText()
        }
    }

    /**
     * true 时重新开始连发倒计时，false 时取消连发
     */
    fun sendGiftServiceSucceed(toCallCountDown: Boolean) {
        // The host calls this after the server answers a send. Passing true restarts the combo
        // countdown, and passing false stops it and resets the donut.
        if (toCallCountDown) {
            refreshCountDownSub()
        } else {
            cacelContinue()
        }
    }

    /**
     * Stops the countdown and zeroes the donut, but leaves visibility alone. An unsubscribed
     * countdown never reaches onCompleted, so callers that need the send button back must restore
     * it themselves, as the item click handlers do.
     */
    private fun cacelContinue() {
        giftCountDownSub?.unsubscribe()
        findViewById<DonutProgress>(R.id.donut_progress).apply {
            setProgress(0)
        }
    }

    /**
     * Number of gifts sent per send action. It starts at 1 and is re-read from
     * tv_show_continue_num by setContinumNum.
     */
    private var continumNum: Int = 1

    fun setUserCoinNum(coinNum: String) {
        findViewById<TextView>(R.id.tv_money).text = coinNum

    }

    /**
     * Tracks the keyboard state last handled by initKeyListner's layout listener, so the input
     * group is cleared only once per transition rather than on every layout pass.
     */
    var isHide: Boolean = true
    /**
     * 输入连发数字的布局
     */
    fun setRelContinueGroup(rel_continue_num_group: View) {
        // Keeps the custom-count input group and pulls its edit text and confirm button out of it.
        // The repeat-count list and the keyboard listener are then built, and both depend on these
        // fields.
        this.rel_continue_num_group = rel_continue_num_group
        this.et_continue_num = rel_continue_num_group.findViewById<EditText>(R.id.et_continue_num)
        this.tv_continue_num_conf = rel_continue_num_group.findViewById<TextView>(R.id.tv_continue_num_conf)
        initContinueLayout()
        initKeyListner()

    }

    /**
     * Acts only when passed true: it empties the input and hides the group. A false argument does
     * nothing.
     */
    private fun showGiftContent(hide: Boolean) {
        if (hide) {
            et_continue_num.setText("")
            rel_continue_num_group.visibility = View.GONE
        }

    }

    /**
     * Treats the soft keyboard as open when the root view extends past the visible window frame by
     * more than 100 dp. On a density 3 screen that threshold is 300 px.
     */
    private fun keyboardShown(rootView: View): Boolean {

        val SOFT_KEY_BOARD_MIN_HEIGHT = 100

        val r = Rect()

        rootView.getWindowVisibleDisplayFrame(r)

        val metrics = rootView.resources.displayMetrics
        // Pixels of the root view covered below the visible frame; the keyboard occupying the
        // bottom of the window produces a positive difference here.
        val heightDiff = rootView.bottom - r.bottom
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * metrics.density

    }

    fun initKeyListner() {
        // On each global layout pass, a keyboard that has just closed (isHide true) clears and
        // hides the custom input group and flips isHide to false. A keyboard that has just opened
        // only flips isHide back to true, because showGiftContent ignores false.
        et_continue_num.viewTreeObserver.addOnGlobalLayoutListener {
                if (keyboardShown(et_continue_num.getRootView())) {
                    if (!isHide) {
                        showGiftContent(isHide)
                        isHide = true
                    }
                } else {
                    if (isHide) {
                        showGiftContent(isHide)
                        isHide = false
                    }
                }
        }

    }

    /**
     * 展示加载
     */
    private fun initLayout() {
        // Sets up both grids, then fetches the car list. The true argument makes the result fill
        // the car adapter from scratch instead of refreshing it.
        initGiftLayout()
        initCarLayout()
        updateLiveCarList(true)
    }

    /**
     * 展示礼物列表
     */
    private fun initGiftLayout() {
        giftPosition = 0
        // The adapter reports the slot within the visible page. Page 2, slot 3 gives giftPosition
        // 2 * 8 + 3 = 19, which assumes 8 gifts per page.
        giftAdapter = LiveGiftPagerAdapter(context, onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val tempPosition = findViewById<ViewPager>(R.id.gift_view_pager).currentItem
            val oldPosition = giftPosition
            giftPosition = tempPosition * 8 + position
            Logger2.d("on item click giftPosition is " + giftPosition)
            // Choosing a different gift abandons the running combo: the countdown stops, the donut
            // hides and the send button returns. Re-tapping the same gift keeps the combo going.
            if (oldPosition != giftPosition) {
                cacelContinue()
                findViewById<DonutProgress>(R.id.donut_progress).apply {
                    visibility = View.GONE
                    setSendGiftBtnVisible(View.VISIBLE)
                }
            }
            giftAdapter!!.setSelcetPosition(giftPosition)
            // On a real change, the repeat count resets to 1 and its button is shown or hidden by
            // the new gift's flags.
            if (oldPosition != giftPosition) showContinueNumText(giftPosition)
            findViewById<RecyclerView>(R.id.rl_continue_num).visibility = View.GONE

            val clickedGift = giftAdapter!!.getGiftItem(giftPosition)
            // A gift with doOneTime 1 triggers the host's onClickDoOneTime hook right away.
            // sendGift refuses this kind of gift.
            if (clickedGift.doOneTime == 1) {
                //点击了do一下，直接参与活动
                onClickDoOneTime?.invoke()
            }
            if (!TextUtils.isEmpty(clickedGift.giftTip)) {
                DialogUtil.show(context.applicationContext, clickedGift.giftTip)
            }

        })
        findViewById<ViewPager>(R.id.gift_view_pager).setAdapter(giftAdapter)
        findViewById<CircleIndicator>(R.id.cicle_indicator).setViewPager(findViewById<ViewPager>(R.id.gift_view_pager))
        giftAdapter!!.registerDataSetObserver(findViewById<CircleIndicator>(R.id.cicle_indicator).getDataSetObserver())

    }

    /**
     * Set by the host and run when a doOneTime gift is tapped. A null value means nothing happens.
     */
    var onClickDoOneTime: (() -> Unit)? = null
    /**
     * 展示座驾逻辑
     */
    private fun initCarLayout() {
        carPosition = 0
        // Taps are ignored while a car swap request is in flight. Otherwise the index is page * 6
        // + slot, so page 1, slot 4 gives carPosition 10.
        carAdapter = LiveCarPagerAdapter(context, onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (isCarChanging) {
                ToastUtils2.showShort("正在为您更换座驾，请稍后")
                return@OnItemClickListener
            }
            val tempPosition = findViewById<ViewPager>(R.id.vp_car_view_pager).currentItem
            val oldPosition = carPosition
            carPosition = tempPosition * 6 + position

            if (oldPosition != carPosition) {
                cacelContinue()
                findViewById<DonutProgress>(R.id.donut_progress).apply {
                    visibility = View.GONE
                    setSendGiftBtnVisible(View.VISIBLE)
                }
            }

            // After selecting the car, the code tries to equip it and updates the pay label, which
            // reads "renew" for an owned car.
            carAdapter!!.setSelcetPosition(carPosition)
            changeMyCar(carPosition)
            updatePayText()
        })
        findViewById<ViewPager>(R.id.vp_car_view_pager).setAdapter(carAdapter)
        findViewById<CircleIndicator>(R.id.car_circle_indicator).setViewPager(findViewById<ViewPager>(R.id.vp_car_view_pager))
        carAdapter!!.registerDataSetObserver(findViewById<CircleIndicator>(R.id.car_circle_indicator).getDataSetObserver())
    }

    //是否正在换座驾中
    private var isCarChanging = false

    /**
     * Sends a swap request only for a car the user owns (isPossess 1) that is not already equipped
     * (isEquip 1). A null item, an unowned car or the equipped car returns without a request.
     */
    private fun changeMyCar(carPosition: Int) {
        if (carAdapter!!.getGiftItem(carPosition) == null) {
            return
        }
        if (carAdapter!!.getGiftItem(carPosition).isPossess != 1 || carAdapter!!.getGiftItem(carPosition).isEquip == 1) {
            return
        }
        val liveCar = carAdapter!!.getGiftItem(carPosition)
        isCarChanging = true
        RetrofitService.getInstance().liveAPI
                .replaceCar(CarIdRequest(liveCar.carId)).doOnNext { isCarChanging = true }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Action1<LiveCarReplace> {
                    // A result of 0 counts as success: the adapter moves the equipped mark to this
                    // car and LiveCarHelper reloads car info. Any other result shows the server's
                    // reason, or a generic failure message when the body is null.
                    if (it != null && it.result == 0) {
                        carAdapter!!.changeMyCar(carPosition)
                        LiveCarHelper.requestCarInfo()
                    } else {
                        ToastUtils2.showShort(if (it == null) "更换座驾失败" else it.reason)
                    }
                }, Action1<Throwable> { it ->
                    it?.printStackTrace()
                    ToastUtils2.showShort("更换座驾失败")
                    isCarChanging = false
                }, Action0 { isCarChanging = false })
    }

    /**
     * 展示连发列表逻辑
     */
    private fun initContinueLayout() {
        // Fills the repeat-count grid from a fixed list of nine choices shown in three columns.
        // Any choice except id 8 writes its value into tv_show_continue_num and re-reads
        // continumNum. Id 8 opens the custom number input instead. The grid closes after any pick.
        var list = ArrayList<ContinueNumBean>()
        addDataForContinueNum(list)
        continueAdapter = MultiTypeAdapter(list)
        continueAdapter!!.register(ContinueNumBean::class.java, LiveContinueGiftNumProvider({
            if (it.id == 8) showInputContinueNum()
            else {
                findViewById<TextView>(R.id.tv_show_continue_num).text = it.value.toString()
                setContinumNum()
            }
            findViewById<RecyclerView>(R.id.rl_continue_num).visibility = View.GONE
        }))
        findViewById<RecyclerView>(R.id.rl_continue_num).adapter = continueAdapter
        findViewById<RecyclerView>(R.id.rl_continue_num).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rl_continue_num).addItemDecoration(RecyclerDividerDecoration(context, ColorDrawable(Color.parseColor("#4D7B9299"))))

        continueAdapter!!.notifyDataSetChanged()

        // The repeat-count button toggles the choice grid open and closed.
        findViewById<TextView>(R.id.tv_show_continue_num).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rl_continue_num).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.rl_continue_num).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rl_continue_num).visibility = View.VISIBLE
            }
        }

        findViewById<ImageView>(R.id.iv_do_one_time_help).setOnClickListener {
            showDoHelpDialog()
        }

        et_continue_num.addTextChangedListener(object : TextWatcher {
            // Clears any entry that parses to zero, so "0" or "00" is emptied as it is typed. "05"
            // parses to 5 and stays as typed.
            override fun afterTextChanged(s: Editable?) {
                val numStr = et_continue_num.text.toString()
                if (!TextUtils.isEmpty(numStr)) {
                    val num = numStr.toIntOrNull()
                    if (num == 0) et_continue_num.setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Confirming the custom count accepts only 1 to 99999. An empty field counts as 0 and is
        // rejected. "100000" fails the upper bound. A string too long for Int gets Int.MAX_VALUE
        // and is rejected as too large.
        tv_continue_num_conf.setOnClickListener {
            Logger2.logFormat("tv_continue_num_conf onclick ")
            val numStr = et_continue_num.text.toString()
            // 空输入按 0 处理，超出 Int 范围按过大处理
            val num = if (numStr.isEmpty()) 0 else numStr.toIntOrNull() ?: Int.MAX_VALUE
            if (num < 1) {
                DialogUtil.show(context.applicationContext, "不能输入小于1的数")
                return@setOnClickListener
            }
            if (num > 99999) {
                DialogUtil.show(context.applicationContext, "不能输入大于99999的数")
                return@setOnClickListener
            }

            // On a valid entry, the count is shown and stored, the input group is swapped back for
            // this panel, and the keyboard is hidden. The cast requires the view's context to be
            // an Activity.
            findViewById<TextView>(R.id.tv_show_continue_num).text = num.toString()
            setContinumNum()
            rel_continue_num_group.visibility = View.GONE
            visibility = View.VISIBLE
            KeyboardUtils.hideSoftInput(context as Activity)


        }

    }

    /**
     * Parses the visible count text with toInt, so it needs digits there. Every writer in this
     * class (grid values, the validated custom input and the "1" reset) stores digits only.
     */
    fun setContinumNum() {
        continumNum = findViewById<TextView>(R.id.tv_show_continue_num).text.toString().toInt()
    }

    /**
     * One entry in the repeat-count grid. Id 8 marks the custom-input entry, whose value of 1 is
     * never used as a count.
     */
    inner class ContinueNumBean(val id: Int, val name: String, var value: Int, val des: String)


    /**
     * 参与活动弹窗
     */
    private fun showDoHelpDialog() {
        /**
         * Shows the Do-once help popup centered over the window's root view.
         */
        var popup = LiveDoOneTimeHelpPopupWindow(context)
        popup!!.showAtLocation(getRootView(), Gravity.CENTER, 0, 0)

    }

    /**
     * 展示连发列表数据
     */
    private fun addDataForContinueNum(list: ArrayList<ContinueNumBean>) {
        // Preset counts in display order. The last entry, id 8, is the "+" custom-input entry
        // handled in initContinueLayout.
        list.add(ContinueNumBean(0, "1", 1, "一见如故"))
        list.add(ContinueNumBean(1, "21", 21, "爱你"))
        list.add(ContinueNumBean(2, "99", 99, "久久长情"))
        list.add(ContinueNumBean(3, "188", 188, "要抱抱"))
        list.add(ContinueNumBean(4, "520", 520, "我爱你"))
        list.add(ContinueNumBean(5, "888", 888, "发发发"))
        list.add(ContinueNumBean(6, "1314", 1314, "一生一世"))
        list.add(ContinueNumBean(7, "3399", 3399, "长长久久"))
        list.add(ContinueNumBean(8, "+", 1, "自定义"))
    }

    /**
     * Replaces this panel with the custom input group and raises the keyboard. The confirm button
     * or the keyboard listener later undoes this.
     */
    private fun showInputContinueNum() {
        rel_continue_num_group.visibility = View.VISIBLE
        visibility = View.GONE
        KeyboardUtils.showSoftInput(et_continue_num)
    }


    /**
     * Both indicators receive the same index, whichever tab is showing.
     */
    fun initCircleIndiPosition(selectPosition: Int) {
        findViewById<CircleIndicator>(R.id.cicle_indicator).setCurrentSelected(selectPosition)
        findViewById<CircleIndicator>(R.id.car_circle_indicator).setCurrentSelected(selectPosition)
    }

    /**
     * Dismisses the car purchase dialog only if it exists and is showing; otherwise nothing
     * happens.
     */
    fun closeAllDialog() {
        if (liveCarPayBottomDialog != null && liveCarPayBottomDialog!!.isShowing) {
            liveCarPayBottomDialog!!.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Cancels the car dialog and the countdown before detaching, so neither outlives the panel.
     * The countdown posts UI updates through this view.
     */
    override fun onDetachedFromWindow() {
        liveCarPayBottomDialog?.cancel()
        giftCountDownSub?.unsubscribe()
        super.onDetachedFromWindow()
    }

    /**
     * Callbacks through which the host sends gifts, opens the coin top-up, supplies the coin
     * balance for car payment and learns about car purchases.
     */
    interface OnGiftClickListener {
        fun onSendGiftBtnClick(giftBean: GiftInfo.GiftListBean, continumNum: Int)

        fun onGetCoinClick()

        fun onDonutProgressClick(giftBean: GiftInfo.GiftListBean, continumNum: Int)

        fun getCoinNum(): Int
        fun onPayLiveCarSucceed(liveCar: LiveCar, price: Int)
    }

    fun updateGiftLayout() {
        // Asks the gift adapter to refresh the currently selected gift.
        giftAdapter!!.notifyGift(giftPosition)
    }

    fun updateGiftUI(freeGiftNum: Int, freeGiftGiveNum: Int, giftListBeanList: List<GiftInfo.GiftListBean>) {
        updateGiftUI(freeGiftNum, freeGiftGiveNum, giftListBeanList, false)
    }

    /**
     * 展示礼物
     */
    fun updateGiftUI(freeGiftNum: Int, freeGiftGiveNum: Int, giftListBeanList: List<GiftInfo.GiftListBean>, isRandomGifts: Boolean) {

        // Replaces the gift list while keeping the current absolute selection, then stores the
        // free-gift counts that the adapter also receives.
        giftAdapter?.setGifts(giftListBeanList)

        giftAdapter?.setSelcetPosition(giftPosition)
        giftAdapter?.notifyFreeGiftNum(freeGiftNum, freeGiftGiveNum)
        this.freeGiftNum = freeGiftNum
        this.freeGiftGiveNum = freeGiftGiveNum

        giftAdapter?.notifyDataSetChanged()


        this.isRandomGifts = isRandomGifts

        // In random-gift mode, the gift tab is relabelled "Do一下" and the help icon is shown.
        // Otherwise the plain gift label is used and the icon is hidden. The pay label follows
        // through updatePayText.
        if (isRandomGifts) {
            findViewById<RadioButton>(R.id.rb_gift).setText("Do一下")
            findViewById<RadioButton>(R.id.rb_gift).setTextColor(resources.getColorStateList(R.color.selector_live_car))
            findViewById<ImageView>(R.id.iv_do_one_time_help).visibility = View.VISIBLE
        } else {
            findViewById<RadioButton>(R.id.rb_gift).setText("礼物")
            findViewById<RadioButton>(R.id.rb_gift).setTextColor(resources.getColorStateList(R.color.selector_live_car))
            findViewById<ImageView>(R.id.iv_do_one_time_help).visibility = View.GONE
        }
        updatePayText()
    }

    fun updateRandomGift(bean: SendGiftBean, gift: GiftInfo.GiftListBean) {
        Logger2.d("发送消息，播放翻盘 " + bean + " , " + gift)
        // Posts only the gift onto the app RxBus singleton; the send bean is used just in the log
        // line.
        Application.instance.getRxBusSingleton().post(gift)
    }

    /**
     * Read by updatePayText to pick the send label on the gift tab.
     */
    public var isRandomGifts = false
    /**
     * Last free-gift counts; readable from outside but set only by updateGiftUI and
     * updataFreeGiftNum.
     */
    public var freeGiftGiveNum = 0
        private set
    public var freeGiftNum = 0
        private set

    fun updataFreeGiftNum(it: GiftInfo.GiftListBean, data: Message) {
        // Hands the gift and the received IM message to the adapter to update free-gift counts.
        // This overload does not change the stored fields.
        giftAdapter?.notifyFreeGiftNum(it, data)
    }

    /**
     * 更新免费礼物数量
     */
    fun updataFreeGiftNum(giftNum: Int, giftGiveNum: Int) {
        // Stores the counts and passes them to the adapter, keeping the fields and the adapter
        // display in step.
        freeGiftNum = giftNum
        freeGiftGiveNum = giftGiveNum
        giftAdapter?.notifyFreeGiftNum(giftNum, giftGiveNum)

    }

    /**
     * 更新座驾逻辑
     */
    private fun updateLiveCarList(updateFirst: Boolean) {
        // Fetches the car list. A result of 0 either fills the adapter (first load) or refreshes
        // it while keeping carPosition (after a purchase). Car info and the pay label are then
        // refreshed, and any other result shows a failure toast.
        RetrofitService.getInstance().liveAPI
                .findCarList(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<LiveCar>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(liveCar: LiveCar?) {
                        if (liveCar != null && liveCar.result == 0) {
                            if (updateFirst) {
                                updateLiveCarUI(liveCar.cars)
                            } else {
                                carAdapter!!.refleshData(liveCar.cars, carPosition)
                            }
                            LiveCarHelper.requestCarInfo()
                            updatePayText()
                        } else {
                            ToastUtils2.showShort("座驾数据获取失败")
                        }
                    }

                })
    }

    /**
     * 更新座驾UI的逻辑
     */
    private fun updateLiveCarUI(carList: List<LiveCar.Cars>) {
        carAdapter?.setGifts(carList)
        carAdapter?.setSelcetPosition(carPosition)
        carAdapter?.notifyDataSetChanged()

        // The page indicator appears only when the cars span more than one page; a single page
        // hides it.
        if (carAdapter != null) {
            if (carAdapter!!.getTotalPage() > 1) {
                findViewById<CircleIndicator>(R.id.car_circle_indicator).visibility = View.VISIBLE
            } else {
                findViewById<CircleIndicator>(R.id.car_circle_indicator).visibility = View.GONE
            }
        }

    }

    //购买/续费座驾
    private fun pay4LiveCar() {

        // A missing selection or a missing item at carPosition ends with a toast and no request.
        if (carPosition == -1) {
            ToastUtils2.showShort("请选择座驾")
            return
        }
        //列表里实际对应的position
        val carId = carAdapter!!.getGiftItem(carPosition)
        if (carId == null) {
            ToastUtils2.showShort("座驾获取失败")
            return
        }

        requestLiveCarPrice(carId.carId)

    }

    /**
     * 请求座驾信息的价格
     */
    private fun requestLiveCarPrice(carId: String) {
        // On result 0, any reminderText is toasted before the purchase dialog opens with the
        // returned prices. Otherwise the server reason is shown, or a generic failure when the
        // body is null.
        RetrofitService.getInstance().liveAPI
                .findCarPriceList(CarIdRequest(carId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<LiveCarPrice> { it ->
                    if (it != null && it.result == 0) {
                        if (!TextUtils.isEmpty(it.reminderText)) {
                            ToastUtils2.showShort(it.reminderText)
                        }
                        showLiveCarPayBottomDialog(it)
                    } else {
                        ToastUtils2.showShort(if (it == null) "请求失败" else it.reason)
                    }
                }, {
                    Logger2.d("MineActivity unsubscribe" + " ")
                }, {

                })
    }

    /**
     * 展示购买或续费座驾的弹窗
     */
    private fun showLiveCarPayBottomDialog(carPrice: LiveCarPrice) {
        // The dialog is created once and reused for every later purchase. Its owner is the hosting
        // Activity, so the context cast must hold.
        if (liveCarPayBottomDialog == null) {
            synchronized(this) {
                if (liveCarPayBottomDialog == null) {
                    liveCarPayBottomDialog = LiveCarPayBottomDialog(context)
                    liveCarPayBottomDialog!!.ownerActivity = context as Activity
                    liveCarPayBottomDialog!!.setPayCallBack(object : LiveCarPayBottomDialog.LiveCarPayCallBack {
                        override fun getCoinNum(): Int {
                            return onGiftClickListener?.getCoinNum() ?: 0
                        }

                        // On a successful payment, the car list is refreshed in place, the pay
                        // label is updated, the level-up dialog appears when the car reports
                        // isUpLevelAlert 1, and the host is notified with the bought amount.
                        override fun paySucceedListener(liveCar: LiveCar, buyNum: Int) {
                            ToastUtils2.showShort("购买成功")
                            updateLiveCarList(false)
                            updatePayText()

                            if (liveCar.isUpLevelAlert == 1) UserLevelHelper.showLevelUpgrade(getContext(), liveCar.userLevel, this@LiveSendGiftLayout)

                            onGiftClickListener?.apply {
                                onPayLiveCarSucceed(liveCar, buyNum)
                            }
                        }

                    })
                }
            }
        }

        // Ownership and name come from the car selected at the moment the dialog opens, so the
        // dialog shows renew or buy to match updatePayText.
        val liveCar = carAdapter!!.getGiftItem(carPosition)
        if (liveCar == null) {
            ToastUtils2.showShort("座驾获取失败")
            return
        }

        liveCarPayBottomDialog!!.show(liveCar.isPossess, liveCar.carName, carPrice, liveUserId)
    }

    /**
     * 发送增加礼物
     */
    private fun sendGift() {
        // Sending is blocked in three cases: no selection, a random gift still being drawn
        // according to RandomGiftManager, and a Do-once gift, which joins through onClickDoOneTime
        // instead.
        if (giftPosition == -1) {
            ToastUtils2.showShort("请选择礼物")
            return
        }
        val giftBean = giftAdapter!!.getGiftItem(giftPosition)
        //判断是否为抽奖礼物并未分发结束
        if (RandomGiftManager.checkPlaying(giftBean.giftId)) {
            ToastUtils2.showShort("别着急，正在抽奖发送哦")
            return
        }
        if (giftBean.doOneTime == 1) {
            ToastUtils2.showShort("点击Do一下直接参与活动")
            return
        }
        onGiftClickListener?.apply {
            onSendGiftBtnClick(giftBean, continumNum)
        }
    }

    private fun refreshCountDownSub() {
        // Unsubscribes any countdown still running, so only one interval updates the donut at a
        // time.
        if (giftCountDownSub != null && !giftCountDownSub!!.isUnsubscribed) {//进行中就重置一下
            giftCountDownSub!!.unsubscribe()
        }
        giftCountDownSub = startCountDownSub()
    }

    /**
     * 倒计时UI的更新
     */
    private fun startCountDownSub(): Subscription {
        // The donut counts down from 30 units, and the send frame becomes INVISIBLE rather than
        // GONE so the layout does not shift while the donut takes its place.
        findViewById<DonutProgress>(R.id.donut_progress).setMax(30)
        findViewById<DonutProgress>(R.id.donut_progress).setCountdown(true)
        findViewById<DonutProgress>(R.id.donut_progress).apply {
            setProgress(0)
            visibility = View.VISIBLE
        }
        setSendGiftBtnVisible(View.INVISIBLE)
        // Ticks every 100 ms and stops after 30 ticks, so the combo window lasts 3 s. Tick 0 shows
        // 30 and tick 29 shows 1; completion or error then hides the donut and restores the send
        // button.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(30)
                .subscribe(object : Subscriber<Long>() {
                    override fun onCompleted() {
                        Logger2.d("onCompleted")
                        findViewById<DonutProgress>(R.id.donut_progress).visibility = View.GONE
                        setSendGiftBtnVisible(View.VISIBLE)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        findViewById<DonutProgress>(R.id.donut_progress).visibility = View.GONE
                        setSendGiftBtnVisible(View.VISIBLE)
                    }

                    override fun onNext(t: Long?) {
                        // Shows the donut again if something hid it during the countdown, so each
                        // tick stays visible.
                        if (findViewById<DonutProgress>(R.id.donut_progress).visibility == View.GONE) {
                            findViewById<DonutProgress>(R.id.donut_progress).visibility = View.VISIBLE
                        }
                        findViewById<DonutProgress>(R.id.donut_progress).setProgress(30 - t!!.toInt())
                    }
                })

    }

    private fun setSendGiftBtnVisible(visibility: Int) {
        findViewById<FrameLayout>(R.id.send_gift_frame).visibility = visibility

    }


    /**
     * 控制连发文本框的展示显示
     */
    private fun showContinueNumText(position: Int) {
        // Hides the repeat-count button for continuity, animated or free gifts, and for any gift
        // with a non-zero randomType. Every path then resets the count to 1.
        if (giftAdapter!!.getGiftItem(position).isContinuity == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else if (giftAdapter!!.getGiftItem(position).isAnimation == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else if (giftAdapter!!.getGiftItem(position).isFree == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else {
            if (giftAdapter!!.getGiftItem(position).randomType == 0) {

                findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_show_continue_num).setText("1")
        setContinumNum()

    }

    /**
     * 更新送出按键的文本值
     */
    private fun updatePayText() {
        // The background is the same in every branch; only the text varies. On the car tab with no
        // selection the label is "buy", an owned car reads "renew", and every other case also
        // reads "buy".
        if (findViewById<RadioButton>(R.id.rb_gift).isChecked) {
            if (isRandomGifts) {
                findViewById<TextView>(R.id.tv_pay).text = "Do一下"
                findViewById<TextView>(R.id.tv_pay).setBackgroundResource(R.drawable.bg_6ee4b6_27c5ad_01a5b9)
            } else {
                findViewById<TextView>(R.id.tv_pay).text = context.getString(R.string.live_gift_take)
                findViewById<TextView>(R.id.tv_pay).setBackgroundResource(R.drawable.bg_6ee4b6_27c5ad_01a5b9)
            }
        } else {
            findViewById<TextView>(R.id.tv_pay).setBackgroundResource(R.drawable.bg_6ee4b6_27c5ad_01a5b9)
            if (carPosition == -1) {
                findViewById<TextView>(R.id.tv_pay).text = context.getString(R.string.live_car_pay)
                return
            }
            val liveCar = carAdapter!!.getGiftItem(carPosition)
            if (liveCar != null && liveCar.isPossess == 1) {
                findViewById<TextView>(R.id.tv_pay).text = context.getString(R.string.live_car_continue)
            } else {
                findViewById<TextView>(R.id.tv_pay).text = context.getString(R.string.live_car_pay)
            }
        }
    }

    /**
     * Same flag checks as showContinueNumText, except randomType is not checked here and the count
     * is not reset. It reads giftPosition with !!, so it requires the gift adapter to be built.
     */
    fun showBottomBarContinueBtn(isShow: Boolean) {
        if (!isShow) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
            return
        }
        if (giftAdapter!!.getGiftItem(giftPosition).isAnimation == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else if (giftAdapter!!.getGiftItem(giftPosition).isContinuity == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else if (giftAdapter!!.getGiftItem(giftPosition).isFree == 1) {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_show_continue_num).visibility = View.VISIBLE
        }
    }

}
