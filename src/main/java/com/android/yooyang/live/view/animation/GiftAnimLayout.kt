/*
 * A FrameLayout that queues incoming room gift messages and plays their animations one at a time.
 * startAnim adds a message and calls play, which starts the next message only while no animation
 * is running. play resolves the gift, then either starts one of the child animation layouts or
 * falls back to a frame animation built from downloaded image files. Every started animation gets
 * animEndCallBack, which clears the running flag and calls play again, so the queue drains in
 * arrival order. The celebration layout also uses the user name and picture MD5 stored on this
 * view.
 */
package com.android.yooyang.live.view.animation

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.animation.AnimationListener
import com.android.yooyang.animation.FrameAnimator
import com.android.yooyang.im.message.RoomGiftMessage
import com.android.yooyang.live.constant.GiftUtil
import com.android.yooyang.live.helper.DownloadFileHelper
import com.android.yooyang.live.model.GiftInfo
import com.android.yooyang.update.ApkInstaller
import com.android.yooyang.util.Logger2
import java.io.File
import java.util.LinkedList
import java.util.Queue

class GiftAnimLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Gift or animation ids that play compares against the resolved animation id to pick a
     * dedicated child layout; any other id falls through to the frame animation.
     */
    private val GIFT_ID_MUA = 1003
    private val GIFT_ID_666 = 1001
    private val GIFT_ID_HEART = 1002
    private val GIFT_ID_FLOWER = 1004
    private val GIFT_ID_520 = 1005
    private val GIFT_ID_SAKURA = 1006
    private val GIFT_ID_METEOR = 1007
    private val GIFT_ID_EGG = 1010
    private val GIFT_UP_RAIN = 1011
    private val GIFT_ID_666ZI = 1012
    private val GIFT_SCALE_BIG_SMALL = 1013//由大变小动画

    private val GIFT_ID_CELE_520 = 1014

    private lateinit var gift_mua: GiftAnimMuaLayout
    private lateinit var gift_meteor: GiftAnimMeteorLayout
    private lateinit var gift_ferri_wheel: GiftAnimFerriWheelLayout
    private lateinit var gift_heart: GiftAnimHeartLayout
    private lateinit var gift_flower: GiftAnimFlowerLayout
    private lateinit var gift_666: GiftAnim666Layout
    private lateinit var gift_666Zi: GiftAnim666ZiLayout
    private lateinit var gift_520: Gift520AnimLayout
    private lateinit var gift_sakura: GiftSakuraAnimLayout
    private lateinit var layout_gift_egg: GiftAnimEggLayout
    private lateinit var gift_up: GiftUpRainAnimLayout
    private lateinit var gift_scale: GiftAnimScaleLayout
    private lateinit var gift_cele_520: GiftCelebrationAnimLayout

    /**
     * First in, first out: messages are played in the order startAnim received them.
     */
    private val queue: Queue<RoomGiftMessage> = LinkedList()

    /**
     * Set before an animation starts and cleared only in animEndCallBack, so at most one gift
     * animation plays at a time.
     */
    private var isAnimRunning = false

    private lateinit var iv_frame_gift: ImageView

    private fun initView() {
        // The layout is inflated without a parent and then attached with addView, so the
        // findViewById calls below can find its children.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_animation, null, false)
        addView(inflate)

        gift_520 = findViewById(R.id.layout_gift_520)
        gift_sakura = findViewById(R.id.layout_gift_sakura)
        gift_mua = findViewById(R.id.layout_gift_mua)
        gift_meteor = findViewById(R.id.layout_gift_meteor)
        gift_ferri_wheel = findViewById(R.id.layout_gift_ferri_wheel)
        gift_heart = findViewById(R.id.layout_gift_heart)
        gift_flower = findViewById(R.id.layout_gift_flower)
        gift_666 = findViewById(R.id.layout_gift_666)
        gift_666Zi = findViewById(R.id.layout_gift_666zi)
        layout_gift_egg = findViewById(R.id.layout_gift_egg)
        gift_scale = findViewById(R.id.layout_gift_scale)
        gift_up = findViewById(R.id.layout_gift_up)
        iv_frame_gift = findViewById(R.id.iv_frame_gift)
        gift_cele_520 = findViewById(R.id.layout_gift_cele_520)

    }

    /**
     * The flag must be cleared before play is called, or play would see a running animation and
     * leave the queue stuck. When this runs synchronously, as for an unknown gift or missing
     * frames, it re-enters play and moves on to the next queued message.
     */
    private val animEndCallBack: () -> Unit =  {
        isAnimRunning = false
        play()
    }

    private fun play() {
        if (queue.size > 0 && !isAnimRunning) {
            isAnimRunning = true
            val message = queue.poll()
            val roomGiftBean: GiftInfo.GiftListBean

            // For a random gift the random id replaces the sent id. For example, giftID 2000 with
            // randomType 1 and randomGiftID 1001 plays the 666 layout.
            var giftID = message.giftID
            if (message.randomType != 0) {
                giftID = message.randomGiftID
            }
            // An unknown gift id plays nothing but still ends the slot, so the queue moves on.
            roomGiftBean = GiftUtil.getInstance().getGiftByID(giftID) ?: return animEndCallBack()

            //动画播放的礼物id
            var deleteAnimID: Int = giftID

            // A positive giftAnimationNum overrides the id used to choose the animation. For
            // example, a gift 1050 with giftAnimationNum 1003 plays the mua layout.
            if (GiftUtil.getInstance().getGiftByID(giftID).giftAnimationNum > 0) {
                deleteAnimID = GiftUtil.getInstance().getGiftByID(giftID).giftAnimationNum
            }

            Logger2.d("play $roomGiftBean")

            // Celebration gifts with an animation are checked before any id match. The stored user
            // name and picture MD5 are passed only when they are non-null.
            if (roomGiftBean.isCelebration == 1 && roomGiftBean.isAnimation == 1) {
                userName?.let { gift_cele_520.setUserName(it) }
                userPicMd5?.let { gift_cele_520.setUserPicMd5(it) }
                gift_cele_520.startAnim(animEndCallBack)
            }else if (deleteAnimID == GIFT_ID_MUA) {
                gift_mua.gift = roomGiftBean
                gift_mua.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_METEOR) {
                gift_meteor.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_666) {
                gift_666.gift = roomGiftBean
                gift_666.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_666ZI) {
                gift_666Zi.setGift(roomGiftBean)
                gift_666Zi.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_HEART) {
                gift_heart.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_SCALE_BIG_SMALL) {
                gift_scale.setGift(roomGiftBean)
                gift_scale.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_FLOWER) {
                gift_flower.setGift(roomGiftBean)
                gift_flower.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_520) {
                gift_520.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_UP_RAIN) {
                gift_up.setGift(roomGiftBean)
                gift_up.startAnim(animEndCallBack)

            } else if (deleteAnimID == GIFT_ID_SAKURA) {
                gift_sakura.setGift(roomGiftBean)
                gift_sakura.startAnim(animEndCallBack)
            } else if (deleteAnimID == GIFT_ID_EGG) {
                layout_gift_egg.startAnim(animEndCallBack)
            } else {
                // Any other id plays frames. A normal gift takes the file name and interval from
                // the message, while a random gift takes them from the gift info of its random id.
                if (message.randomType == 0) {
                    startFrameAnim(message.giftFileName, message.giftIntervalTimeAndroid, animEndCallBack)
                } else {
                    val randomBean = GiftUtil.getInstance().getGiftByID(message.randomGiftID)
                    startFrameAnim(randomBean.giftFileName, randomBean.giftIntervalTimeAndroid, animEndCallBack)
                }
            }
        }
    }

    /**
     * 开始播放帧动画
     *
     * @param rootPath 帧图片的根目录名
     */
    private fun startFrameAnim(rootPath: String, duration: Int, animEndCallBack: () -> Unit) {
        // Frames are read from the download directory, under the gift root folder, in a subfolder
        // named by rootPath.
        val root = File(ApkInstaller.getDownloadDir(context), DownloadFileHelper.GIFT_ROOT_NAME)
        val animDir = File(root, rootPath)
        // A missing folder or an empty listing ends the slot at once, so later gifts still play.
        if (!animDir.exists()) {
            animEndCallBack()
            return
        }
        val names = animDir.listFiles()
        if (names == null || names.isEmpty()) {
            animEndCallBack()
            return
        }
        // Only .png and .jpg names are kept. They are sorted as plain strings, so "f10.png" comes
        // before "f2.png", and frame order follows that text order.
        val animNames = names
            .filter {
                it.name != null && (it.name.endsWith(".png") || it.name.endsWith(".jpg"))
            }
            .map {
                it.name
            }
            .toTypedArray()
        animNames.sort()

        val rootDir = animDir.path
        val animator = FrameAnimator(iv_frame_gift, animNames, rootDir, duration)
        // The image view is shown on start and hidden on end, before the slot is released for the
        // next gift.
        animator.setListener(object : AnimationListener {
            override fun onAnimationStart() {
                iv_frame_gift.visibility = VISIBLE

            }

            override fun onAnimationEnd() {
                iv_frame_gift.visibility = GONE
                animEndCallBack()
            }
        })
        animator.start()
    }

    /**
     * Public entry point. If an animation is already running, play returns at once and this
     * message waits in the queue.
     */
    fun startAnim(message: RoomGiftMessage) {
        queue.add(message)
        play()
    }

    /**
     * Read by play when a celebration gift starts, so these must be set before that message
     * reaches the front of the queue.
     */
    var userName : String? = null
    var userPicMd5 : String? = null

    /**
     * Sets both values together. Each one can also be assigned on its own through its property.
     */
    fun setUserNameAndPicMd5(userName: String,userPicMd5: String){
        this.userName = userName
        this.userPicMd5 = userPicMd5
    }
}
