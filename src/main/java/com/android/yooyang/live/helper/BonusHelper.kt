/*
 * The area's state, the local list of unsnatched packets and the waiting flag set during a shake
 * work together. changeBonusState is the one place that turns state into the layout's visibility,
 * the activity's hasRedEnvelope and the onStateChanged call; refresh, shake, empty and snatch
 * results all go through it. refreshBonusesList must run first, because it stores the room info
 * that refreshBonusesListDialog needs and that clickOnSnatch falls back to.
 */
package com.android.yooyang.live.helper

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.android.yooyang.live.LivePlayerBaseActivity2
import com.android.yooyang.live.model.EnterLiveInfo
import com.android.yooyang.live.net.BonusListInfo
import com.android.yooyang.live.net.GetLiveBaseRequest
import com.android.yooyang.live.net.LiveBonusGuardApi
import com.android.yooyang.live.net.SnatchBonusInfo
import com.android.yooyang.live.net.SnatchBonusRequest
import com.android.yooyang.util.DialogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The red packets of a live room. It keeps the packets still open (live/findBonusList.do) and
 * shows the snatch area while there are some; STATE_EMPTY hides it. A shake message makes the area
 * shake and lets snatching start after SHAKE_WAIT_MS (countDownTimer). A snatch takes the newest
 * open packet (live/snatchBonus.do) and tells the room through sendSnatchSucceedMsg.
 * onStateChanged is called whenever the area shows or hides, so the room can move what sits beside it.
 */
class BonusHelper(val activity: LivePlayerBaseActivity2, val bonusLayout: RelativeLayout, val onStateChanged: () -> Unit) {

    companion object {
        const val STATE_OPEN = 1
        const val STATE_EMPTY = 100
        const val SHAKE_WAIT_MS = 3000L
    }

    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * Set from outside; a packet with this id is left out of every refresh.
     */
    var lastBonusId: String? = null
    private var state = STATE_EMPTY
    private var waiting = false
    private var liveInfo: EnterLiveInfo? = null
    private val openBonuses = ArrayList<BonusListInfo.BonusBean>()

    fun refreshBonusesList(enterLiveInfo: EnterLiveInfo?) {
        liveInfo = enterLiveInfo
        refreshBonusesListDialog()
    }

    fun refreshBonusesListDialog() {
        // Does nothing until refreshBonusesList has stored the room info.
        val info = liveInfo ?: return
        LiveBonusGuardApi.instance.findBonusList(GetLiveBaseRequest(info.liveUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BonusListInfo>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(list: BonusListInfo?) {
                        // A null or failed answer, like an error, leaves the list and the state as
                        // they were.
                        if (list == null || list.result != 0) {
                            return
                        }
                        openBonuses.clear()
                        // Keeps packets that are not yet snatched and whose id differs from
                        // lastBonusId. For example, three packets, one snatched and one matching
                        // lastBonusId, leave one, and the state becomes OPEN. A null list leaves
                        // the list empty and hides the area.
                        list.bonusList?.filter { it.isSnatched == 0 && !TextUtils.equals(it.bonusId, lastBonusId) }
                                ?.let { openBonuses.addAll(it) }
                        changeBonusState(if (openBonuses.isEmpty()) STATE_EMPTY else STATE_OPEN)
                    }
                })
    }

    fun changeBonusState(newState: Int) {
        state = newState
        // Any value other than STATE_EMPTY shows the area.
        bonusLayout.visibility = if (newState == STATE_EMPTY) View.GONE else View.VISIBLE
        activity.hasRedEnvelope = newState != STATE_EMPTY
        onStateChanged()
    }

    fun startShake() {
        changeBonusState(STATE_OPEN)
        val shake = ObjectAnimator.ofFloat(bonusLayout, View.ROTATION, 0f, -12f, 12f, -8f, 8f, 0f)
        shake.duration = 600
        // 3000 / 600 = 5 repeats, or six swings of 600 ms, so the shake runs 3600 ms, a little
        // past the wait.
        shake.repeatCount = (SHAKE_WAIT_MS / 600).toInt()
        shake.start()
        waiting = true
        // Cancelling the old timer makes a second shake restart the full wait, rather than have it
        // cut short by the first timer's onFinish.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(SHAKE_WAIT_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                waiting = false
            }
        }.start()
    }

    fun snatchBonusEmpty() {
        openBonuses.clear()
        changeBonusState(STATE_EMPTY)
    }

    fun clickOnSnatch(enterLiveInfo: EnterLiveInfo?) {
        // The argument wins over the stored info; when both are null, the tap does nothing.
        val info = enterLiveInfo ?: liveInfo ?: return
        if (waiting) {
            DialogUtil.showShortToast(activity, "红包马上就来，稍等一下")
            return
        }
        val bonus = openBonuses.firstOrNull()
        // No request goes out while the state is empty or the first packet has no id.
        if (state == STATE_EMPTY || bonus == null || bonus.bonusId == null) {
            DialogUtil.showShortToast(activity, "红包已经被抢完了")
            return
        }
        val bonusId = bonus.bonusId!!
        LiveBonusGuardApi.instance.snatchBonus(SnatchBonusRequest(bonusId, info.chatRoomId ?: ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<SnatchBonusInfo>() {
                    override fun onCompleted() {
                    }

                    // On error the packet stays in the list, so the next tap tries it again.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(result: SnatchBonusInfo?) {
                        // Removed whatever the outcome, so the next tap moves on to the following
                        // packet until a refresh rebuilds the list.
                        openBonuses.remove(bonus)
                        // Success needs a zero result and a non-empty coin amount; only then is
                        // the room told and the viewer's coins updated.
                        if (result != null && result.result == 0 && !TextUtils.isEmpty(result.doCoins)) {
                            DialogUtil.showShortToast(activity, "抢到" + result.doCoins + "蝌蚪")
                            activity.sendSnatchSucceedMsg(bonusId, result.doCoins)
                            activity.updateAudienceCoin(result.doCoins, true)
                        } else {
                            DialogUtil.showShortToast(activity, result?.reason ?: "红包已经被抢完了")
                        }
                        // The area hides once the local list is empty; a later refresh can show it
                        // again.
                        if (openBonuses.isEmpty()) {
                            changeBonusState(STATE_EMPTY)
                        }
                    }
                })
    }
}
