/*
 * Renders one feed row that shows the top three hosts of a day or month ranking and switches
 * between the two rankings on a timed zoom animation. The multitype provider inflates the row and
 * passes each LVBBean to ViewHolder.bind. bind fills up to three slots from the day list, or from
 * the month list when the day list is empty, and starts the animation loop. Each round of the loop
 * ends on the title view, where toggleRankMode rebinds the slots from the other list. Tapping a
 * slot opens the audience screen for a live host or a profile otherwise, and tapping the more view
 * opens the full ranking screen.
 */
package com.android.yooyang.lvb.list.provider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.live.LiveRankActivity
import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UserSession
import com.daimajia.androidanimations.library.YoYo
import com.daimajia.androidanimations.library.zooming_entrances.ZoomInRankAnimator
import com.daimajia.androidanimations.library.zooming_entrances.ZoomOutRankAnimator
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * Item provider for LVBBean rows; all binding, click handling and animation state live in the
 * nested ViewHolder.
 */
class LiveDayOrMonthRankProvider : ItemViewProvider<LVBBean, LiveDayOrMonthRankProvider.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, bean: LVBBean) {
        holder.bind(bean)
    }

    /**
     * Inflates the row layout with no parent; the RecyclerView attaches the returned holder's view
     * itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_day_or_month_rank, null)
        return ViewHolder(view)
    }


    /**
     * Holds the row's view and per-row state; the same holder is reused for different beans, so
     * every bind overwrites the slots, listeners and mode from the new bean.
     */
    class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Set by bind and read with !! by the animation callbacks and toggleRankMode, so those
         * must not run before the first bind.
         */
        var currentBean: LVBBean? = null

        // true when there is no day ranking, so only the month ranking is shown
        private var monthMode: Boolean = false

        /**
         * Which list is on screen while monthMode is false; flipped by toggleRankMode and read by
         * openRankActivity to pick the ranking type.
         */
        private var dayShown: Boolean = true


        fun getView(): View = rootView

        companion object {
            /**
             * Static entry points that forward to the holder's private actions; onRankClicked
             * casts its map unchecked to HashMap<Int, String> before forwarding.
             */
            @Suppress("UNCHECKED_CAST")
            fun onRankClicked(holder: ViewHolder, isLive: Int, bean: LVBBean, uId: String, liveIDMap: HashMap<*, *>, position: Int) {
                holder.openRankTarget(isLive, bean, uId, liveIDMap as HashMap<Int, String>, position)
            }

            fun openRankActivityOf(holder: ViewHolder) {
                holder.openRankActivity()
            }

            fun playZoomOutAnimationOf(holder: ViewHolder, view: View, bean: LVBBean) {
                holder.playZoomOutAnimation(view, bean)
            }
        }

        /**
         * Starts the animation on all four views before filling the slots; a view whose tag is
         * still set from an earlier bind keeps its running cycle rather than starting a second
         * one.
         */
        fun bind(item: LVBBean) {
            currentBean = item
            playZoomOutAnimation(rootView.findViewById(R.id.tv_title), currentBean!!)
            playZoomOutAnimation(rootView.findViewById(R.id.ll_1), currentBean!!)
            playZoomOutAnimation(rootView.findViewById(R.id.ll_2), currentBean!!)
            playZoomOutAnimation(rootView.findViewById(R.id.ll_3), currentBean!!)
            // An empty day list fixes the row to the month ranking for every later toggle;
            // otherwise the row starts on the day ranking and alternates.
            monthMode = if (currentBean!!.dayRankingList.size == 0) {
                bindMonthRanking(currentBean!!)
                true
            } else {
                bindDayRanking(currentBean!!)
                false

            }
            // Resets currentBean to this item before opening the ranking screen, so the click
            // reflects the bean bound when the listener was set.
            rootView.findViewById<TextView>(R.id.tv_more).setOnClickListener {
                currentBean = item
                openRankActivity()
            }
        }

        /**
         * Clears slots beyond the list size, then fills up to three slots in list order; each
         * slot's click listener captures the shared liveIDMap and the host's index in it.
         */
        private fun bindDayRanking(bean: LVBBean) {
            val liveIDMap: HashMap<Int, String> = buildLiveIdMap(bean)
            resetRankSlots(bean.dayRankingList.size)
            dayShown = true
            rootView.findViewById<TextView>(R.id.tv_title).setText("主播 · 日榜")
            if (bean.dayRankingList.size >= 1) {
                setNameText(bean.dayRankingList[0].uName, rootView.findViewById(R.id.tv_name_1))
                loadHeadImage(bean.dayRankingList[0].uHeadMD5, rootView.findViewById<CircleImageView>(R.id.iv_head_1))
                setLivingIndicator(bean.dayRankingList[0].isLive == 1, rootView.findViewById(R.id.iv_living_bg_1))
                val uId = bean.dayRankingList[0].uId.toString()
                // An index of -1 means the host is not in liveList, which makes openRankTarget
                // start the audience screen without the list of live IDs.
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_1).setOnClickListener {
                    openRankTarget(bean.dayRankingList[0].isLive, bean, uId, liveIDMap, position)
                }
            }

            if (bean.dayRankingList.size >= 2) {
                setNameText(bean.dayRankingList[1].uName, rootView.findViewById(R.id.tv_name_2))
                loadHeadImage(bean.dayRankingList[1].uHeadMD5, rootView.findViewById<CircleImageView>(R.id.iv_head_2))
                setLivingIndicator(bean.dayRankingList[1].isLive == 1, rootView.findViewById(R.id.iv_living_bg_2))
                val uId = bean.dayRankingList[1].uId.toString()
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_2).setOnClickListener {
                    openRankTarget(bean.dayRankingList[1].isLive, bean, uId, liveIDMap, position)
                }
            }

            // Slot 3 is filled only when the list has at least three entries.
            if (bean.dayRankingList.size >= 3) {
                setNameText(bean.dayRankingList[2].uName, rootView.findViewById(R.id.tv_name_3))
                loadHeadImage(bean.dayRankingList[2].uHeadMD5, rootView.findViewById<CircleImageView>(R.id.iv_head_3))
                setLivingIndicator(bean.dayRankingList[2].isLive == 1, rootView.findViewById(R.id.iv_living_bg_3))
                val uId = bean.dayRankingList[2].uId.toString()
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_3).setOnClickListener {
                    openRankTarget(bean.dayRankingList[2].isLive, bean, uId, liveIDMap, position)
                }
            }
        }

        /**
         * Same slot filling as bindDayRanking but from monthRankingList, with the head image
         * loaded inline rather than through loadHeadImage.
         */
        private fun bindMonthRanking(bean: LVBBean) {
            val liveIDMap: HashMap<Int, String> = buildLiveIdMap(bean)
            resetRankSlots(bean.monthRankingList.size)
            dayShown = false
            rootView.findViewById<TextView>(R.id.tv_title).setText("主播 · 月榜")
            if (bean.monthRankingList.size >= 1) {
                rootView.findViewById<TextView>(R.id.tv_name_1).text = bean.monthRankingList[0].uName
                ImageUtil.getInstance(rootView.context).imageLoader
                        .displayImage(CommonUtil.headImageUrl(bean.monthRankingList[0].uHeadMD5),
                                rootView.findViewById<CircleImageView>(R.id.iv_head_1),
                                ImageUtil.getInstance(rootView.context).avatarOptions)
                setLivingIndicator(bean.monthRankingList[0].isLive == 1, rootView.findViewById(R.id.iv_living_bg_1))
                val uId = bean.monthRankingList[0].uId.toString()
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_1).setOnClickListener {
                    openRankTarget(bean.monthRankingList[0].isLive, bean, uId, liveIDMap, position)
                }
            }

            if (bean.monthRankingList.size >= 2) {
                rootView.findViewById<TextView>(R.id.tv_name_2).text = bean.monthRankingList[1].uName
                ImageUtil.getInstance(rootView.context).imageLoader
                        .displayImage(CommonUtil.headImageUrl(bean.monthRankingList[1].uHeadMD5),
                                rootView.findViewById<CircleImageView>(R.id.iv_head_2),
                                ImageUtil.getInstance(rootView.context).avatarOptions)
                setLivingIndicator(bean.monthRankingList[1].isLive == 1, rootView.findViewById(R.id.iv_living_bg_2))
                val uId = bean.monthRankingList[1].uId.toString()
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_2).setOnClickListener {
                    openRankTarget(bean.monthRankingList[1].isLive, bean, uId, liveIDMap, position)
                }
            }

            if (bean.monthRankingList.size >= 3) {
                rootView.findViewById<TextView>(R.id.tv_name_3).text = bean.monthRankingList[2].uName
                ImageUtil.getInstance(rootView.context).imageLoader
                        .displayImage(CommonUtil.headImageUrl(bean.monthRankingList[2].uHeadMD5),
                                rootView.findViewById<CircleImageView>(R.id.iv_head_3),
                                ImageUtil.getInstance(rootView.context).avatarOptions)
                setLivingIndicator(bean.monthRankingList[2].isLive == 1, rootView.findViewById(R.id.iv_living_bg_3))
                val uId = bean.monthRankingList[2].uId.toString()
                val position = findPositionOf(uId, liveIDMap)

                rootView.findViewById<ConstraintLayout>(R.id.ll_3).setOnClickListener {
                    openRankTarget(bean.monthRankingList[2].isLive, bean, uId, liveIDMap, position)
                }
            }
        }

        /**
         * Maps each liveList index to that entry's userId and writes the index back into the
         * entry; a null or empty liveList gives an empty map, so every findPositionOf lookup
         * returns -1.
         */
        private fun buildLiveIdMap(bean: LVBBean): HashMap<Int, String> {
            val liveIDMap: HashMap<Int, String> = HashMap()
            if (bean.liveList != null) {
                for (i in bean.liveList.indices) {
                    bean.liveList[i].position = i
                    liveIDMap[i] = bean.liveList[i].userId
                }
                // Runs after the first loop so that every entry receives the same fully built map
                // instance rather than a partial one.
                for (i in bean.liveList.indices) {
                    bean.liveList[i].liveIDList = liveIDMap
                }
            }
            return liveIDMap
        }

        /**
         * Counts of 0, 1 and 2 clear the unused slots, including their click listeners. A count of
         * 3 and above clears nothing, since every slot is filled.
         */
        private fun resetRankSlots(availableRankCount: Int) {
            val slots = arrayOf(
                    intArrayOf(R.id.tv_name_1, R.id.iv_head_1, R.id.iv_living_bg_1, R.id.ll_1),
                    intArrayOf(R.id.tv_name_2, R.id.iv_head_2, R.id.iv_living_bg_2, R.id.ll_2),
                    intArrayOf(R.id.tv_name_3, R.id.iv_head_3, R.id.iv_living_bg_3, R.id.ll_3))
            // drop skips the filled slots; for example a count of 1 drops slot 1 and clears slots
            // 2 and 3.
            for (ids in slots.drop(availableRankCount)) {
                resetRankSlot(rootView.findViewById(ids[0]),
                        rootView.findViewById<CircleImageView>(ids[1]),
                        rootView.findViewById(ids[2]))
                rootView.findViewById<ConstraintLayout>(ids[3]).setOnClickListener(null)
            }
        }

        private fun resetRankSlot(nameView: TextView, headImageView: ImageView, livingImageView: ImageView) {
            nameView.text = ""
            // Clearing is needed because a reused holder may still show a host from a longer list
            // bound earlier.
            headImageView.setImageResource(R.drawable.ic_normal_header)
            livingImageView.visibility = View.INVISIBLE
        }

        private fun setNameText(name: String, nameView: TextView) {
            nameView.text = name
        }

        private fun loadHeadImage(headPath: String, headImageView: ImageView) {
            ImageUtil.getInstance(headImageView.context).imageLoader
                    .displayImage(CommonUtil.headImageUrl(headPath), headImageView,
                            ImageUtil.getInstance(headImageView.context).avatarOptions)
        }

        private fun setLivingIndicator(isLive: Boolean, livingImageView: ImageView) {
            livingImageView.visibility = if (isLive) View.VISIBLE else View.INVISIBLE
            // The animated drawable is set and started even when the indicator is made invisible.
            livingImageView.setImageDrawable(rootView.context.resources.getDrawable(R.drawable.ani_living_in_live_card))
            (livingImageView.drawable as AnimationDrawable).start()
        }

        /**
         * Scans every key, so if several indices hold the same userId the last one visited wins;
         * no match returns -1.
         */
        private fun findPositionOf(uId: String, liveIDMap: HashMap<Int, String>): Int {
            var position = -1
            for (key in liveIDMap.keys) {
                if (liveIDMap[key] == uId) {
                    position = key
                }
            }
            return position
        }

        private fun openRankActivity() {
            // Example: with a non-empty day list and the day ranking showing, type 0 is sent; once
            // the toggle has switched to the month ranking, or the row is in month mode, type 2 is
            // sent.
            val rankType = if (monthMode) 2
            else if (dayShown) 0 else 2
            var intent = Intent(rootView.context, LiveRankActivity::class.java)
            intent.putExtra("type", rankType)
            rootView.context.startActivity(intent)
        }

        /**
         * Callers pass the entry's isLive flag as rankType; only 1 opens the audience screen, any
         * other value opens the profile of uId.
         */
        private fun openRankTarget(rankType: Int, bean: LVBBean, uId: String, liveIDMap: HashMap<Int, String>, position: Int) {
            if (rankType == 1) {

                if (position == -1) {
                    AudienceActivity2.start(rootView.context, uId)
                } else {
                    AudienceActivity2.start(rootView.context, uId, liveIDMap, position)
                }
            } else {
                startProfileActivity(uId)
            }
        }

        fun startProfileActivity(userId: String) {
            val intent: Intent
            // Compares against the signed-in user's id: the own profile opens without extras,
            // anyone else's opens the guest profile with the target id and a source label.
            if (TextUtils.equals(userId, UserSession.getInstance(null).userId)) {
                intent = Intent(itemView.context, ProfileAdvancedActivity::class.java)
            } else {
                intent = Intent(itemView.context, ProfileGuestAdvancedActivity::class.java)
                intent.putExtra("targetid", userId)
                intent.putExtra("from", "直播推荐流头像")
            }
            itemView.context.startActivity(intent)
        }

        // the view tag marks a running animation so it is not started twice
        private fun playZoomOutAnimation(view: View, bean: LVBBean) {
            // The tag acts as a busy flag: 1 while zooming out, 2 while zooming in, null between
            // phases; any non-null tag makes this call a no-op.
            if (view.tag == null) {
                view.tag = 1
            } else {
                return
            }
            // Waits 4000 ms and zooms out over 500 ms, then the listener chains a 500 ms zoom-in,
            // so each full cycle takes about 5 seconds.
            YoYo.with(ZoomOutRankAnimator())
                    .duration(500)
                    .interpolate(LinearInterpolator())
                    .delay(4000)
                    .withListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.tag = null
                            // The tag is cleared before chaining, otherwise playZoomInAnimation
                            // would see a busy view and the loop would stop.
                            playZoomInAnimation(view, currentBean!!)
                        }
                    })
                    .playOn(view)
        }

        fun playZoomInAnimation(view: View, bean: LVBBean) {
            if (view.tag == null) {
                view.tag = 2
            } else {
                return
            }
            YoYo.with(ZoomInRankAnimator())
                    .duration(500)
                    .interpolate(LinearInterpolator())
                    .withListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.tag = null
                            // Only the title view toggles the ranking, so the slots are rebound
                            // once per cycle rather than once for each of the four animated views.
                            if (view.id == R.id.tv_title) {
                                toggleRankMode()
                            }
                            playZoomOutAnimation(view, bean)
                        }
                    })
                    .playOn(view)
        }

        /**
         * In month mode it only rebinds the month list; otherwise it flips dayShown and binds the
         * other list, so a row with both lists alternates day, month, day each cycle.
         */
        fun toggleRankMode() {
            if (monthMode) {
                bindMonthRanking(currentBean!!)
            } else {
                dayShown = !dayShown
                if (dayShown) {
                    bindDayRanking(currentBean!!)
                } else {
                    bindMonthRanking(currentBean!!)
                }
            }
        }
    }
}
