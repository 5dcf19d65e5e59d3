package com.android.yooyang.live.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Lays the live screen out for a PK and back. In a PK the two anchors' videos stand side by side,
 * each half the screen wide and 4:3 high, below the head bar; the clock sits above them, the score
 * bar and its stars below them, and the result picture in their middle.
 */
class LivePKViewHelper(val activity: Activity) {

    private val screenWidth: Int
        get() = activity.resources.displayMetrics.widthPixels

    /** Top of the two PK videos. */
    val pkTop: Int
        get() = (activity.resources.displayMetrics.density * 110).toInt()

    /** Height of the two PK videos. */
    val pkHeight: Int
        get() = screenWidth / 2 * 4 / 3

    fun changeAnchorViewToPK(view: View) {
        setBounds(view, 0, pkTop, screenWidth / 2, pkHeight)
    }

    fun changeAudienceViewToPK(view: View) {
        setBounds(view, screenWidth / 2, pkTop, screenWidth / 2, pkHeight)
    }

    fun changeAnchorViewToNormal(view: View) {
        setBounds(view, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun changeAudienceViewToNormal(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = 0
        params.topMargin = 0
        view.layoutParams = params
    }

    fun setCountDownPositon(view: View) {
        view.post { view.y = (pkTop - view.height).toFloat() }
    }

    fun setPKProgressPositon(view: View) {
        view.post { view.y = (pkTop + pkHeight).toFloat() }
    }

    fun setPKDivergeViewPositon(view: View) {
        view.post { view.y = (pkTop + pkHeight - view.height).toFloat() }
    }

    fun setPKResultPosition(view: View) {
        view.post {
            view.x = ((screenWidth - view.width) / 2).toFloat()
            view.y = (pkTop + (pkHeight - view.height) / 2).toFloat()
        }
    }

    private fun setBounds(view: View, left: Int, top: Int, width: Int, height: Int) {
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        if (params is ViewGroup.MarginLayoutParams) {
            params.leftMargin = left
            params.topMargin = top
        }
        view.layoutParams = params
    }
}
