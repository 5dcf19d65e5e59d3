package com.android.yooyang.level

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.live.view.popwindow.LiveCharmPopupWindow
import com.android.yooyang.live.view.popwindow.LiveLevelUpgradePopupWindow
import com.android.yooyang.live.view.popwindow.UserLevelUpgradePopupWindow
import com.xabber.android.data.Application

/**
 * Looks of the two levels a user has: the user (wealth) level and the anchor's live (charm) level.
 * Levels fall in tiers of ten (1-10, 11-20, 21-30, 31-40, above), each with its own colours; the
 * badges are drawn from those colours with the level number on them. Also the popups that
 * announce a new level or explain a charm privilege.
 */
object UserLevelHelper {

    private val TIER_COLORS = arrayOf(
            intArrayOf(Color.parseColor("#7ED3A3"), Color.parseColor("#4CBF7E")),
            intArrayOf(Color.parseColor("#6FC3F7"), Color.parseColor("#3A9EE8")),
            intArrayOf(Color.parseColor("#B79BF5"), Color.parseColor("#8E69E6")),
            intArrayOf(Color.parseColor("#FFB36B"), Color.parseColor("#FF8A2E")),
            intArrayOf(Color.parseColor("#FF7A8E"), Color.parseColor("#F0435E")))

    private val context: Context
        get() = Application.getInstance()

    private fun tier(level: Int): Int = Math.min(TIER_COLORS.size - 1, Math.max(0, (level - 1) / 10))

    private fun dp(value: Float): Int = (context.resources.displayMetrics.density * value + 0.5f).toInt()

    /** The small "Lv.n" badge of a user level. */
    fun getUserLevelSmallIcon(level: Int): Drawable = LevelBadgeDrawable("Lv." + level, TIER_COLORS[tier(level)], dp(30f), dp(14f))

    /** The badge that stands for an anchor's live (charm) level. */
    fun getUserUpCharmIcon(level: Int): Drawable = LevelBadgeDrawable("魅" + level, TIER_COLORS[tier(level)], dp(30f), dp(14f))

    /** The bigger charm badge of the upgrade popup. */
    fun getUserLevelCharmIcon(level: Int): Drawable = LevelBadgeDrawable("魅" + level, TIER_COLORS[tier(level)], dp(90f), dp(42f))

    /** Background of the charm number beside the anchor's head. */
    fun getUserLevelCharmNumIcon(level: Int): Drawable = roundRect(TIER_COLORS[tier(level)])

    /** Background picture behind the anchor's head in a room. */
    fun updataCharmHeadOfBg(level: Int): Int = R.drawable.live_level_null_bg

    /** Picture of the live level on the anchor's head in a room. */
    fun getUserLiveLevelIconByLiveHead(level: Int): Int = R.drawable.live_level_null_bg

    /** Picture of a new user level in the upgrade popups. */
    fun getUserLevelIcon4Upgrade(level: Int): Int = R.drawable.ic_level_card_dialong

    /** Gradient colours of a user's head ring in the audience row. */
    fun getUserHeaderBgColors(level: Int): IntArray = TIER_COLORS[tier(level)].copyOf()

    /** Background of the level number under a head in the audience row. */
    fun getUserHeaderLevelNumBg(level: Int): Drawable = roundRect(TIER_COLORS[tier(level)])

    /** The crown on the heads of the two top tiers; none below. */
    fun getUserHeaderCrown(level: Int, big: Boolean): Drawable? {
        if (tier(level) < 3) {
            return null
        }
        val size = if (big) dp(20f) else dp(14f)
        return LevelBadgeDrawable("♛", TIER_COLORS[tier(level)], size, size)
    }

    /** Gradient colours of the "xx came in" banner of a user. */
    fun getUserLiveEnterBg(level: Int): IntArray {
        val colors = TIER_COLORS[tier(level)]
        return intArrayOf(colors[1], Color.argb(0, Color.red(colors[0]), Color.green(colors[0]), Color.blue(colors[0])))
    }

    /** The level badge as text to put before a name in the chat. */
    fun getUserLevelSpannableString(level: Int): CharSequence {
        if (level <= 0) {
            return ""
        }
        return imageText(getUserLevelSmallIcon(level))
    }

    /** The member badges (VIP level or lifelong, and the two super guard marks) for the chat. */
    fun getVipSpannableString(vipLevel: Int, isMaxVip: Int, superVip1: Int, superVip2: Int): CharSequence {
        val result = android.text.SpannableStringBuilder()
        val vipIcon = when {
            isMaxVip == 1 -> R.drawable.ic_vip_level_short_lifetime
            vipLevel == 1 -> R.drawable.ic_vip_level_short_1
            vipLevel == 2 -> R.drawable.ic_vip_level_short_2
            vipLevel == 3 -> R.drawable.ic_vip_level_short_3
            vipLevel >= 4 -> R.drawable.ic_vip_level_short_4
            else -> 0
        }
        if (vipIcon != 0) {
            result.append(imageText(resourceDrawable(vipIcon)))
        }
        if (superVip1 == 1) {
            result.append(imageText(resourceDrawable(R.drawable.pic_vip_qijue_small)))
        }
        if (superVip2 == 1) {
            result.append(imageText(resourceDrawable(R.drawable.pic_vip_mingjue_small)))
        }
        return result
    }

    /** The super guard's line in the chat, in gold. */
    fun getSuperGuardSpannableString(text: String): CharSequence {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFD23F")), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** A red packet line in the chat, led by the red packet icon. */
    fun getChatRedEnvelopeIconSpannableString(text: String?): CharSequence {
        val result = android.text.SpannableStringBuilder()
        result.append(imageText(resourceDrawable(R.drawable.icon_chat_red_envelope)))
        result.append(text ?: "")
        return result
    }

    /** A car entrance line in the chat, led by the car icon. */
    fun getChatEnterIconSpannableString(text: String?): CharSequence {
        val result = android.text.SpannableStringBuilder()
        result.append(imageText(resourceDrawable(R.drawable.ic_live_car_vip)))
        result.append(text ?: "")
        return result
    }

    fun showLiveCharmDialong(context: Context, type: Int, parent: View) {
        LiveCharmPopupWindow(context, type).showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    fun showLiveLevelUpgrade(context: Context, level: Int, parent: View) {
        LiveLevelUpgradePopupWindow(context, level).showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    fun showLevelUpgrade(context: Context, level: Int, parent: View) {
        UserLevelUpgradePopupWindow(context, level).showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    private fun roundRect(colors: IntArray): Drawable {
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.copyOf())
        drawable.cornerRadius = dp(7f).toFloat()
        return drawable
    }

    @Suppress("DEPRECATION")
    private fun resourceDrawable(id: Int): Drawable {
        val drawable = context.resources.getDrawable(id)
        val height = dp(14f)
        val width = if (drawable.intrinsicHeight > 0) drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
        drawable.setBounds(0, 0, width, height)
        return drawable
    }

    private fun imageText(drawable: Drawable): CharSequence {
        if (drawable.bounds.isEmpty) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        val span = SpannableString("  ")
        span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** A rounded badge in a tier's colours with a short text on it. */
    private class LevelBadgeDrawable(val text: String, val colors: IntArray, val width: Int, val height: Int) : Drawable() {
        private val background = Paint(Paint.ANTI_ALIAS_FLAG)
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()

        init {
            background.color = colors[1]
            textPaint.color = Color.WHITE
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isFakeBoldText = true
            setBounds(0, 0, width, height)
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            rect.set(b)
            canvas.drawRoundRect(rect, b.height() / 2f, b.height() / 2f, background)
            textPaint.textSize = b.height() * 0.7f
            val fm = textPaint.fontMetrics
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint)
        }

        override fun getIntrinsicWidth(): Int = width

        override fun getIntrinsicHeight(): Int = height

        override fun setAlpha(alpha: Int) {
            background.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            background.colorFilter = colorFilter
            textPaint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
