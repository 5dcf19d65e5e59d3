/*
 * Drives an endlessly looping ViewPager of live-room promotion images. A large virtual page count
 * is folded back onto the real list by modulo. Each page is an inflated image view that serves as
 * its own key, and tapping it opens the promotion link in StaticWebActivity.
 */
package com.android.yooyang.live.adpter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.activity.StaticWebActivity
import com.android.yooyang.live.model.EnterLiveInfo
import com.android.yooyang.util.CommonUtil
import com.squareup.picasso.Picasso

class LiveActivitiesAdapter(val context: Context, private val activities: List<EnterLiveInfo.AdverseListBean>, val liveUserId: String) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // Gives each real item 4500 virtual pages so swiping seems endless; 3 items give 13500
        // pages.
        return activities.size * 900 * 5
    }

    override fun getItemPosition(`object`: Any): Int {
        // Keeps the default answer, so notifyDataSetChanged leaves existing pages in place.
        return super.getItemPosition(`object`)
    }

    /**
     * Real item count, for callers that must ignore the virtual count.
     */
    val realCount: Int
        get() = activities.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var position = position
        if (!activities.isEmpty()) {
            // Maps a virtual page to a real item: with 3 items, page 7 shows item 1.
            position %= activities.size
        } else {
            position = 0
        }
        val realPosition = position
        val view = LayoutInflater.from(context).inflate(R.layout.single_image_view, null)
        val image = view.findViewById<ImageView>(R.id.image)
        container.addView(view)
        image.setOnClickListener {
            toLinkUrl(activities[realPosition].activityLink)
        }
        Picasso.with(context).load(CommonUtil.toImageUrl(activities[realPosition].iconImg)).into(image)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    protected fun toLinkUrl(urlString: String) {
        val intent = Intent()
        intent.setClass(context, StaticWebActivity::class.java)
        intent.putExtra("url", urlString)
        // Sends the room's user id along with the link to the web page.
        intent.putExtra("liveUserID", liveUserId)
        context.startActivity(intent)
    }
}
