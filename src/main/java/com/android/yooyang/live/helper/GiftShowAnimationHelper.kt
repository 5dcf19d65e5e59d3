/*
 * Queues incoming room gift messages and shows them one at a time as a banner inside
 * rootViewGroup, chaining slide-in, combo-counter and fade-out animations through their end
 * listeners. addQueue or nextMessage calls showGiftAnimation, which fills the views from the queue
 * head and plays the slide-in. The slide-in's end picks a combo path or the fade, and the fade's
 * end removes the head and starts the next message. The head stays in queue while on screen,
 * isRunningMessage blocks a second banner, and continueCount carries the number shown in the combo
 * text.
 */
package com.android.yooyang.live.helper

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.im.message.RoomGiftMessage
import com.android.yooyang.live.constant.GiftUtil
import com.android.yooyang.live.view.StrokeTextView
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.view.CircleCardImageView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * rootViewGroup must contain every view looked up by id below, since each lookup result is used
 * directly.
 */
class GiftShowAnimationHelper(val rootViewGroup: ViewGroup) {
    // 消失动效的时长
    private val HIDE_ANIMATOR_DURATION = 500

    // 显示动效时长
    private val SHOW_ANIMATOR_DURATION = 300

    // 停留时长
    private val HIDE_STAY_DELAY = 2500
    /**
     * Length of each scale animation in the combo bounce.
     */
    private val CONTINUE_ANIMATOR_DURATION = 300
    /**
     * Pending messages. The head is the one on screen; only nextMessage, or a combo step that
     * folds it into the next equal message, removes it.
     */
    val queue = LinkedList<RoomGiftMessage>()
    val showAnimation: AnimatorSet
    val continueAnimation1: AnimatorSet
    val hideAnimation: AnimatorSet
    /**
     * True from showGiftAnimation until nextMessage, so a newly queued message cannot restart the
     * banner mid-play.
     */
    var isRunningMessage = false
    /**
     * Number shown in tv_gift_continue_num. It is reset to 0 per message and raised by 1 per combo
     * step, or by a step size per counter tick.
     */
    var continueCount: Int = 0

    /**
     * Result of splitting a count into counter ticks: times ticks, each adding levelNum, with
     * lastNum added on the final tick when it is nonzero.
     */
    class ContinueShowModel(val continueNum: Int, val times: Int, val lastNum: Int, val levelNum: Int) {

        override fun toString(): String {
            return "ContinueShowModel{" +
                    "continueNum=" + continueNum +
                    ", times=" + times +
                    ", lastNum=" + lastNum +
                    ", levelNum=" + levelNum +
                    '}'
        }
    }

    /**
     * continueAnimation1's listener reads hideAnimation only when it ends, so it can be built
     * before hideAnimation is assigned here.
     */
    init {
        showAnimation = buildAnimationSetShow()
        val continueGroup = rootViewGroup.findViewById<RelativeLayout>(R.id.rel_continue_group)
        continueAnimation1 = buildContinueGiftAnimator(continueGroup, 1)
        val hideAnim = buildAnimationSetHide(rootViewGroup)
        hideAnim.addListener(object : AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {

            }

            override fun onAnimationEnd(animator: Animator?) {
                // Ending the fade is what advances the queue; without this call the next message
                // would never show.
                nextMessage()
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })
        hideAnimation = hideAnim
    }

    // 消失动效整体
    private fun buildAnimationSetHide(target: ViewGroup): AnimatorSet {
        // The fade lasts 300 + 500 = 800 ms after the 500 ms delay below, so the banner stays
        // fully visible briefly before fading.
        val giftHideAnimator = buildHideAnimator(target,
                (SHOW_ANIMATOR_DURATION + HIDE_ANIMATOR_DURATION).toLong())
        // 等待停留一段时间再消失
        giftHideAnimator.startDelay = 500L
        val set = AnimatorSet()
        set.setTarget(target)
        set.playTogether(giftHideAnimator)
        return set
    }

    // 入场动效整体
    private fun buildAnimationSetShow(): AnimatorSet {
        val giftGroup = rootViewGroup.findViewById<RelativeLayout>(R.id.gift_content)
        val compositeHideAnimator = buildShowAnimator(giftGroup, SHOW_ANIMATOR_DURATION.toLong())

        val giftImgView = rootViewGroup.findViewById<ImageView>(R.id.gift_image)
        val giftIconAnimator = buildShowAnimator(giftImgView, SHOW_ANIMATOR_DURATION.toLong())
        // The icon starts 150 ms after the text block, so it appears to follow it in.
        giftIconAnimator.startDelay = (SHOW_ANIMATOR_DURATION / 2).toLong()
        compositeHideAnimator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Hides the icon until its own delayed slide starts, so it is not seen resting in
                // place before sliding.
                val giftIconView = rootViewGroup.findViewById<ImageView>(R.id.gift_image)
                giftIconView.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        giftIconAnimator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                val giftIconView = rootViewGroup.findViewById<ImageView>(R.id.gift_image)
                giftIconView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val set = AnimatorSet()
        set.setTarget(rootViewGroup)
        set.playTogether(compositeHideAnimator, giftIconAnimator)
        set.addListener(object : AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {

            }

            override fun onAnimationEnd(animator: Animator?) {
                Logger2.b("onAnimationEnd")
                // Chooses the follow-up only once both slides have finished.
                checkConitnueAndHideAnim()
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })
        return set
    }

    private fun buildContinueGiftAnimator(target: View, type: Int): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.setTarget(target)
        val translationXAnimator = ObjectAnimator.ofFloat(target, "translationX", -2f, 0f)
        // Scale keyframes overshoot to 1.5 and dip to 0.6 before settling at 1.0, giving the
        // bounce. translationX has no explicit duration, so it uses the ObjectAnimator default.
        val scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 0.7f, 0.9f, 1.2f, 1.5f, 1.2f, 0.9f, 0.6f, 0.8f, 1.0f).setDuration(CONTINUE_ANIMATOR_DURATION.toLong())
        val scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 0.7f, 0.9f, 1.2f, 1.5f, 1.2f, 0.9f, 0.6f, 0.8f, 1.0f).setDuration(CONTINUE_ANIMATOR_DURATION.toLong())
        animatorSet.playTogether(translationXAnimator, scaleXAnimator, scaleYAnimator)
        animatorSet.addListener(object : AnimatorListener {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            override fun onAnimationEnd(animation: Animator) {
                Logger2.d("连发动效结束 onAnimationEnd" + queue.size)
                // Type 2 would only bounce; this class builds only type 1, which chains the queue.
                if (type == 2) return
                if (queue.size > 1) {
                    val nextMsg = queue[1]
                    Logger2.b("next msg is $nextMsg")
                    // addQueue keeps equal messages adjacent, so an equal second entry means the
                    // same gift repeated. The head is dropped and one more is counted instead of
                    // fading.
                    if (queue.first.equals(nextMsg)) {
                        queue.removeFirst()
                        startContinueAnimation()
                    } else {
                        hideAnimation.start()
                    }
                } else {
                    hideAnimation.start()
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            override fun onAnimationCancel(animation: Animator) {
                Logger2.d("onAnimationCancel")

            }

            override fun onAnimationRepeat(animation: Animator) {
                Logger2.d("onAnimationRepeat")

            }

            override fun onAnimationStart(animation: Animator) {
                Logger2.d("onAnimationStart")
            }
        })
        return animatorSet
    }

    private fun buildHideAnimator(target: View, duration: Long): ObjectAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).setDuration(duration)

    // 入场动效每一个组件的属性动效
    private fun buildShowAnimator(target: View, duration: Long): ObjectAnimator {
        // Slides in from 300 px to the left. OvershootInterpolator passes 0 and springs back.
        val objectAnimator = ObjectAnimator.ofFloat(target, "translationX", -300f, 0f).setDuration(duration)
        objectAnimator.interpolator = OvershootInterpolator()
        return objectAnimator
    }

    private fun checkConitnueAndHideAnim() {
        // queue is nonempty here because showGiftAnimation starts the slide-in only when a head is
        // present.
        val msg = queue.first
        // With isContinuity 1, each repeated message counts as one step. Otherwise a continueNum
        // above 1 is rolled up by the counter, and a single gift goes straight to the fade.
        if (msg.isContinuity == 1) {//是连发
            startContinueAnimation()
        } else {
            if (msg.continueNum > 1) {
                startNumAnimation()
            } else {
                hideAnimation.start()
            }
        }
    }

    /**
     * Splits a count into at most about 100 counter steps. For 255: times = 25 + 1 = 26, levelNum
     * = 10, lastNum = 5. For 250: times = 25, lastNum = 0. Below 100 each step is 1. From 100000
     * up, each further digit raises the step tenfold in the same way.
     */
    private fun getContinueShowModel(continueNum: Int): ContinueShowModel {
        var times: Int = 1
        var lastNum: Int = 0
        var levelNum: Int = 1
        if (continueNum < 100) {//个
            times = continueNum / 1
            levelNum = 1
        } else if (continueNum in 100..999) {//百
            times = continueNum / 10
            lastNum = continueNum % 10
            if (lastNum != 0) {
                times += 1
            }
            levelNum = 10
        } else if (continueNum in 1000..9999) {//千
            // For example, 4321 gives times 43 + 1 = 44, levelNum 100 and lastNum 21.
            times = continueNum / 100
            lastNum = continueNum % 100
            if (lastNum != 0) {
                times += 1
            }
            levelNum = 100
        } else if (continueNum in 10000..99999) {//万
            times = continueNum / 1000
            lastNum = continueNum % 1000
            if (lastNum != 0) {
                times += 1
            }
            levelNum = 1000
        } else {
            levelNum = 10000
            // Raises the step until fewer than 100 ticks remain. 123456 keeps levelNum 10000,
            // giving times 12 + 1 = 13 and lastNum 3456; 1000000 moves to 100000 with times 10.
            while (continueNum / levelNum >= 100) {
                levelNum *= 10
            }
            times = continueNum / levelNum
            lastNum = continueNum % levelNum
            if (lastNum != 0) {
                times += 1
            }
        }
        return ContinueShowModel(continueNum, times, lastNum, levelNum)
    }

    private fun getShowString(aLong: Long, continueShowModel: ContinueShowModel): String {
        // aLong is the 0-based tick index from interval, so k runs from 1 to times.
        val k = (aLong + 1).toInt()
        val current = if (k == continueShowModel.times) {
            k * continueShowModel.levelNum + continueShowModel.lastNum
        } else {
            k * continueShowModel.levelNum
        }
        // Each tick adds levelNum, but the last adds lastNum instead when it is nonzero. For 255,
        // ticks 1 to 25 add 10 (showing 10 up to 250) and tick 26 adds 5 (255). Because
        // continueCount starts at 0, the final text equals continueNum.
        val cp = if (k == continueShowModel.times) {
            if (continueShowModel.lastNum == 0) {
                continueShowModel.levelNum
            } else {
                continueShowModel.lastNum
            }
        } else {
            continueShowModel.levelNum
        }
        val dp = continueShowModel.continueNum - current
        continueCount += cp
        if (continueCount == 0) {
            continueCount += 1
        }
        return " $continueCount"
    }

    private fun nextMessage() {
        // Drops the finished head before clearing state, so showGiftAnimation picks the following
        // message.
        queue.removeFirst()
        isRunningMessage = false
        continueCount = 0
        val giftContinueNumView = rootViewGroup.findViewById<StrokeTextView>(R.id.tv_gift_continue_num)
        giftContinueNumView.text = ""
        showGiftAnimation()
    }

    private fun startContinueAnimation() {
        // The first call moves continueCount from 0 to 1 and plays the bounce without showing the
        // number, since updateView left the group hidden. Later calls show 2, 3 and so on,
        // delaying the bounce 100 ms after setting the text. After a counter run, a combo step
        // adds 1 to the total reached.
        continueCount += 1
        if (continueCount > 1) {
            val continueGroup = rootViewGroup.findViewById<RelativeLayout>(R.id.rel_continue_group)
            continueGroup.alpha = 1f
            val continueGroup1 = rootViewGroup.findViewById<RelativeLayout>(R.id.rel_continue_group)
            continueGroup1.visibility = View.VISIBLE
            val giftContinueNumView = rootViewGroup.findViewById<StrokeTextView>(R.id.tv_gift_continue_num)
            giftContinueNumView.text = " $continueCount"
            val giftContinueNumView1 = rootViewGroup.findViewById<StrokeTextView>(R.id.tv_gift_continue_num)
            giftContinueNumView1.visibility = View.VISIBLE
            // 做连发缩放的动效
            rootViewGroup.postDelayed(
                    { continueAnimation1.start() }, 100)
        } else {
            continueAnimation1.start()
        }
    }

    private fun startNumAnimation() {
        if (queue.peek() != null) {
            val msg = queue.first
            val continueGroup = rootViewGroup.findViewById<RelativeLayout>(R.id.rel_continue_group)
            continueGroup.visibility = View.VISIBLE
            val continueShowModel = getContinueShowModel(msg.continueNum)
            // Emits one tick every 38 ms for times ticks (26 for 255, about a second), with
            // updates moved to the main thread. Errors are ignored. Completion plays the bounce,
            // whose end either continues the combo or fades.
            Observable.interval(38, TimeUnit.MILLISECONDS).take(continueShowModel.times).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Long> {
                override fun call(l: Long) {
                    val show = getShowString(l, continueShowModel)
                    val continueView = rootViewGroup.findViewById<StrokeTextView>(R.id.tv_gift_continue_num)
                    continueView.text = show
                }
            }, Action1<Throwable> { }, object : Action0 {
                override fun call() {
                    continueAnimation1.start()
                }
            })
        }
    }

    private fun updateView(message: RoomGiftMessage) {
        val userInfo = message.userInfo
        val uri = userInfo.portraitUri
        val avatar = uri.path
        val avatarView = rootViewGroup.findViewById<CircleCardImageView>(R.id.audience_avater)
        ImageUtil.getInstance(null).imageLoader.displayImage(CommonUtil.getAvatarUrl(avatar, avatar), avatarView, ImageUtil.plainOptions())
        val audienceNameView = rootViewGroup.findViewById<TextView>(R.id.audience_name)
        audienceNameView.text = message.userInfo.name
        val tvGift = rootViewGroup.findViewById<TextView>(R.id.gift_name)
        val giftID = message.giftID
        val giftByID = GiftUtil.getInstance().getGiftByID(giftID)
        val text = "送给主播" + giftByID.giftName
        tvGift.text = text
        // A random gift shows the drawn gift's name, then a two-space string whose first space is
        // replaced by the type icon, aligned to the text bottom.
        if (message.randomType != 0) {
            val resId = getRandomGiftTypeIcon(message.randomType)
            val d = rootViewGroup.context.resources.getDrawable(resId)
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            val span = ImageSpan(d, ImageSpan.ALIGN_BOTTOM)
            val randomGift = GiftUtil.getInstance().getGiftByID(message.randomGiftID)
            tvGift.text = "送给主播" + randomGift.giftName + " "
            val spanableInfo = SpannableString("  ")
            spanableInfo.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvGift.append(spanableInfo)
        }
        val ivVipDrawable = rootViewGroup.findViewById<ImageView>(R.id.iv_vip_level)

        val vipLevel = message.vipLevel
        // isMaxVip takes priority over vipLevel. Levels 1 to 4 map to icons, and any other value
        // hides the view.
        if (message.isMaxVip == 1) {
            ivVipDrawable.visibility = View.VISIBLE
            ivVipDrawable.setImageResource(R.drawable.ic_vip_level_lifelong)
        } else if (vipLevel == 1) {
            ivVipDrawable.visibility = View.VISIBLE
            ivVipDrawable.setImageResource(R.drawable.ic_vip_level_one)
        } else if (vipLevel == 2) {
            ivVipDrawable.visibility = View.VISIBLE
            ivVipDrawable.setImageResource(R.drawable.ic_vip_level_two)
        } else if (vipLevel == 3) {
            ivVipDrawable.visibility = View.VISIBLE
            ivVipDrawable.setImageResource(R.drawable.ic_vip_level_three)
        } else if (vipLevel == 4) {
            ivVipDrawable.visibility = View.VISIBLE
            ivVipDrawable.setImageResource(R.drawable.ic_vip_level_four)
        } else {
            ivVipDrawable.visibility = View.GONE
        }

        val continueGroup = rootViewGroup.findViewById<RelativeLayout>(R.id.rel_continue_group)
        // Hidden for each new message; the combo paths make it visible again.
        continueGroup.visibility = View.GONE
        val giftIconView = rootViewGroup.findViewById<ImageView>(R.id.gift_image)
        var md5 = ""
        // The picture comes from the drawn gift when the gift is random, but the URL always
        // appends the sent gift's id.
        if (message.randomType != 0) {
            val randomGift = GiftUtil.getInstance().getGiftByID(message.randomGiftID)
            md5 = randomGift.giftPicIdMD5
        } else {
            md5 = giftByID.giftPicIdMD5
        }
        ImageUtil.getInstance(null).imageLoader.displayImage(CommonUtil.getGiftUrl(md5 + "," + giftByID.giftId),
                giftIconView, ImageUtil.plainOptions())
    }

    fun addQueue(message: RoomGiftMessage) {
        // 一样的放后面
        var index = queue.lastIndexOf(message)
        // Inserts after the last equal message (by RoomGiftMessage.equals) so repeats form one run
        // the combo path can walk; a new message goes to the tail.
        if (index == -1) {
            queue.add(message)
        } else {
            index += 1
            queue.add(index, message)
        }
        // decide to show
        showGiftAnimation()
    }

    fun containsMessage(message: RoomGiftMessage): Boolean {
        // Includes the message currently on screen, since it stays in queue until it finishes.
        return queue.contains(message)
    }

    fun getQueueSize(): Int {
        return queue.size
    }

    fun showGiftAnimation() {
        // Does nothing while a banner runs; nextMessage calls this again when the fade ends.
        if (!isRunningMessage && queue.peek() != null) {
            Logger2.b("message in not null")
            isRunningMessage = true
            val msg = queue.first
            updateView(msg)
            // Restores alpha because the fade left rootViewGroup at 0.
            rootViewGroup.alpha = 1f
            rootViewGroup.visibility = View.VISIBLE
            showAnimation.start()
        }
    }

    private fun getRandomGiftTypeIcon(randomType: Int): Int {
        var id = 0
        // Maps types 1 to 4 to icons; any other value returns 0.
        when (randomType) {
            1 -> id = R.drawable.do_one_time_10
            2 -> id = R.drawable.do_one_time_100
            3 -> id = R.drawable.do_one_time_1000
            4 -> id = R.drawable.do_one_time_10000
        }
        return id
    }


}
