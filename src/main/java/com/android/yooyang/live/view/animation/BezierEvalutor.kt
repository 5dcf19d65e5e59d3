package com.android.yooyang.live.view.animation

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * Cubic Bezier path for ValueAnimator.ofObject: the start and end values are the first and last
 * points, p1 and p2 the two control points.
 */
class BezierEvalutor(private val p1: PointF, private val p2: PointF) : TypeEvaluator<PointF> {

    override fun evaluate(t: Float, p0: PointF, p3: PointF): PointF {
        val u = 1 - t
        val x = u * u * u * p0.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * p3.x
        val y = u * u * u * p0.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * p3.y
        return PointF(x, y)
    }
}
