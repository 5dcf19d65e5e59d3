/*
 * Holds the timing and scoring state of one PK and the view animations around it.
 * calculateCountdownTime picks the phase from the wall clock and hands it to pkProcessListener.
 * The timer methods countDownBeforePK, pkCountdownWithAnimation and pkingCountdown each add an Rx
 * timer to _subscriptions, which calculateCountdownTime clears first, so a new call stops the
 * timers already running. countdownTime is the shared clock: calculateCountdownTime sets it,
 * pkCountdownWithAnimation reads it when it calls pkStart, and pkingCountdown rewrites it on each
 * tick. updateIncomes adds to the two incomes, which calculateProgress turns into a share.
 */
package com.android.yooyang.live.helper

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Clock and score keeping of a PK between two anchors. calculateCountdownTime takes the server's
 * start and end times (ms) and drives the PKProcessListener: pkPrepareCountdown while the PK has
 * not started, pkAnimationCountdown for the last 3 s before it, pkStart with the seconds to play,
 * pkIng every second and pkEnd when the time is up. Incomes are the two anchors' dobi in this PK.
 */
class PKHelper(val activity: Activity) {

    interface PKProcessListener {
        fun pkPrepareCountdown(seconds: Int)
        fun pkAnimationCountdown(seconds: Int)
        fun pkStart(seconds: Int)
        fun pkIng()
        fun pkAutoAgain()
        fun pkEnd()
    }

    /**
     * Holds every running timer; clear() unsubscribes them but leaves the container open for new
     * ones.
     */
    val _subscriptions = CompositeSubscription()
    var pkProcessListener: PKProcessListener? = null
    var myIncome: Int = 0
    var competitorIncome: Int = 0
    /** Seconds of PK left to play. */
    var countdownTime: Int = 0

    fun calculateCountdownTime(pkStartTime: Long, pkEndTime: Long) {
        // Stops the timers of an earlier call so an old countdown does not keep ticking beside the
        // new one.
        _subscriptions.clear()
        val now = System.currentTimeMillis()
        if (now < pkStartTime) {
            // Before the start, countdownTime keeps the whole PK length, and the listener gets the
            // seconds still to wait. For example, start 60000, end 360000 and now 50000 give
            // countdownTime 300 and a wait of 10.
            countdownTime = ((pkEndTime - pkStartTime) / 1000).toInt()
            pkProcessListener?.pkPrepareCountdown(((pkStartTime - now) / 1000).toInt())
        } else {
            // Once started, only the remaining time counts, truncated to whole seconds. An end
            // 2500 ms away gives 2, and less than 1000 ms gives 0, which leads to pkEnd.
            countdownTime = Math.max(0L, (pkEndTime - now) / 1000).toInt()
            if (countdownTime > 0) {
                pkProcessListener?.pkStart(countdownTime)
            } else {
                pkProcessListener?.pkEnd()
            }
        }
    }

    fun getTimeText(seconds: Int): String {
        val s = Math.max(0, seconds)
        // Minutes and seconds, two digits each: 125 gives "02:05". Minutes do not wrap, so 3600
        // gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60)
    }

    /** The own side's share of both incomes in percent; even when nobody has scored. */
    fun calculateProgress(): Int {
        // The sum is a Long so two large incomes cannot overflow the total.
        val total = myIncome.toLong() + competitorIncome.toLong()
        if (total <= 0) {
            return 50
        }
        // The result is truncated: 1 against 2 gives 33. myIncome * 100L is a Long, so it cannot
        // overflow either.
        return (myIncome * 100L / total).toInt()
    }

    fun updateIncomes(my: Int, competitor: Int) {
        // Adds to the totals instead of replacing them, so each call passes only the new amounts.
        myIncome += my
        competitorIncome += competitor
    }

    /** Counts down to the start; the last 3 s are handed to pkAnimationCountdown. */
    fun countDownBeforePK(seconds: Int) {
        // At 3 s or less there is nothing to wait for, and a negative value is passed on as 0.
        if (seconds <= 3) {
            pkProcessListener?.pkAnimationCountdown(Math.max(seconds, 0))
            return
        }
        // Waits until 3 s remain, then hands over 3; for example, 10 s waits 7 s.
        _subscriptions.add(Observable.timer((seconds - 3).toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pkProcessListener?.pkAnimationCountdown(3) }, { it.printStackTrace() }))
    }

    /** Shows 3, 2, 1 growing in the image, then starts the PK. */
    fun pkCountdownWithAnimation(imageView: ImageView, seconds: Int) {
        imageView.visibility = View.VISIBLE
        // Emits 0 up to seconds, the first at once and then one each second. With seconds 3 the
        // image shows 3, 2, 1, and the fourth tick starts the PK.
        _subscriptions.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val left = seconds - it.toInt()
                    if (left > 0) {
                        imageView.setImageBitmap(numberBitmap(left))
                        pkResultZoomInAnimation(imageView)
                    } else {
                        // pkStart gets countdownTime, not seconds.
                        imageView.setImageResource(0)
                        pkProcessListener?.pkStart(countdownTime)
                    }
                }, { it.printStackTrace() }))
    }

    /** Ticks the clock text every second and ends the PK at zero. */
    fun pkingCountdown(textView: TextView, seconds: Int) {
        countdownTime = seconds
        textView.visibility = View.VISIBLE
        textView.text = getTimeText(countdownTime)
        // The first tick comes after 1 s and there are seconds ticks in all, so the last one
        // reaches 0. With 60 the ticks show 59 down to 0.
        _subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    countdownTime = seconds - it.toInt() - 1
                    textView.text = getTimeText(countdownTime)
                    pkProcessListener?.pkIng()
                    // With seconds 0, take(0) emits nothing, so pkEnd is not called from here.
                    if (countdownTime <= 0) {
                        pkProcessListener?.pkEnd()
                    }
                }, { it.printStackTrace() }))
    }

    fun pkResultZoomInAnimation(view: View) {
        view.visibility = View.VISIBLE
        val set = AnimatorSet()
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f))
        set.duration = 300
        set.start()
    }

    /** Turns the two backgrounds behind the result, then lets the result fade out after 3 s. */
    fun pkResultRotateAnimation(bg: View, whiteBg: View, result: View) {
        val rotate = ObjectAnimator.ofFloat(bg, View.ROTATION, 0f, 360f)
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 3000
        val rotateWhite = ObjectAnimator.ofFloat(whiteBg, View.ROTATION, 360f, 0f)
        rotateWhite.interpolator = LinearInterpolator()
        rotateWhite.duration = 3000
        val hide = AnimatorSet()
        hide.playTogether(ObjectAnimator.ofFloat(bg, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(whiteBg, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(result, View.ALPHA, 1f, 0f))
        hide.duration = 300
        val set = AnimatorSet()
        set.play(rotate).with(rotateWhite)
        // The fade starts when the bg rotation ends, so the result stays 3 s and then fades over
        // 300 ms.
        set.play(hide).after(rotate)
        set.start()
    }

    fun pkPersonalResultShakeAnimation(bg: View?, whiteBg: View?, result: View?) {
        result?.let {
            val shake = ObjectAnimator.ofFloat(it, View.ROTATION, 0f, -15f, 15f, -10f, 10f, 0f)
            shake.duration = 800
            shake.start()
        }
        bg?.let {
            val rotate = ObjectAnimator.ofFloat(it, View.ROTATION, 0f, 360f)
            rotate.interpolator = LinearInterpolator()
            rotate.duration = 3000
            rotate.repeatCount = ObjectAnimator.INFINITE
            rotate.start()
            // The endless rotation is kept in bg's tag so stopPersonalResultAnimation can cancel
            // it.
            it.tag = rotate
        }
        whiteBg?.visibility = View.VISIBLE
    }

    fun stopPersonalResultAnimation(bg: View?, whiteBg: View?, result: View?) {
        (bg?.tag as? ObjectAnimator)?.cancel()
        bg?.tag = null
        for (view in arrayOf(bg, whiteBg, result)) {
            view?.clearAnimation()
            // Rotation is reset because a cancelled animator leaves the view at its last angle.
            view?.rotation = 0f
            view?.visibility = View.GONE
        }
    }

    private fun numberBitmap(number: Int): Bitmap {
        // The bitmap is a 120 dp square, and the digit is 80% of its size.
        val size = (activity.resources.displayMetrics.density * 120).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = size * 0.8f
        paint.textAlign = Paint.Align.CENTER
        paint.isFakeBoldText = true
        val fm = paint.fontMetrics
        // Centres the digit vertically: ascent is negative, so subtracting the mean of ascent and
        // descent puts the baseline half a glyph below the middle.
        Canvas(bitmap).drawText(number.toString(), size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint)
        return bitmap
    }
}
