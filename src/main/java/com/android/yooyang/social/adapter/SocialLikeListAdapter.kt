/*
 * A plain RecyclerView adapter over a fixed list of users who liked a post. Each row is made by
 * inflating the caller's layoutId as a container and then inflating item_social_like_user into it.
 * Binding fills the head, name, sign, distance and time, and a member badge shown only for
 * members. The click listener may be set before or after rows are bound, because each click reads
 * the field at that moment; with no listener, clicks do nothing.
 */
package com.android.yooyang.social.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.social.SocialsGetSocialLikeList
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Rows of the users who liked a post: head, name, member badge, sign, distance and time. Each row
 * is the given container layout holding the user row. A click reports the row's position.
 */
class SocialLikeListAdapter(private val context: Context, private val layoutId: Int,
                            private val items: List<SocialsGetSocialLikeList.LikeListBean>) :
        RecyclerView.Adapter<SocialLikeListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    /** Where the member badge is shown, for statistics. */
    private var from: String? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setFrom(from: String) {
        this.from = from
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The cast requires layoutId to have a ViewGroup root, or it throws ClassCastException.
        // Passing parent gives the root its layoutParams, so the next line has params to change.
        val container = inflater.inflate(layoutId, parent, false) as ViewGroup
        // Height is forced to wrap_content so the container sizes to the user row, whatever height
        // the layout declares.
        container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // attachToRoot true adds the user row as a child of the container. The container stays the
        // holder's itemView, and the findViewById calls below search through it.
        inflater.inflate(R.layout.item_social_like_user, container, true)
        return ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPortraitUrl(item.uHeadMD5),
                view.findViewById<CircleImageView>(R.id.iv_like_head), ImageUtil.headerOptions())
        view.findViewById<TextView>(R.id.tv_like_name).text = item.uName
        view.findViewById<TextView>(R.id.tv_like_sign).text = item.uSign
        view.findViewById<TextView>(R.id.tv_like_distance_time).text =
                listOf(item.distanceDesc, item.lastTime).filter { !TextUtils.isEmpty(it) }.joinToString(" . ")
        val vipLevel = view.findViewById<ImageView>(R.id.iv_like_vip_level)
        // Non-members never get a badge. For members, isMaxVip 1 gives the lifelong badge, levels
        // 1–4 their own badges, and any other level 0, which hides the badge. For example isMember
        // 1, isMaxVip 0, memberLevel 3 gives ic_vip_level_three.
        val level = if (item.isMember != 1) 0 else if (item.isMaxVip == 1) R.drawable.ic_vip_level_lifelong else when (item.memberLevel) {
            1 -> R.drawable.ic_vip_level_one
            2 -> R.drawable.ic_vip_level_two
            3 -> R.drawable.ic_vip_level_three
            4 -> R.drawable.ic_vip_level_four
            else -> 0
        }
        if (level == 0) {
            vipLevel.visibility = View.GONE
        } else {
            vipLevel.visibility = View.VISIBLE
            vipLevel.setImageResource(level)
        }
        // Set on every bind. The position is read from the holder at click time, so it follows
        // later inserts and removals.
        view.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
