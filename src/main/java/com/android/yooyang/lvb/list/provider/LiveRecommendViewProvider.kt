/*
 * Supplies the list item for one recommended live host. onCreateViewHolder inflates the item
 * layout, and onBindViewHolder hands each InterestLiverInfo to the ViewHolder. bindItem loads the
 * cover and avatar images, fills in the name and title, shows the follow state and attaches click
 * listeners bound to the current item. A tap on the root opens a profile through
 * startProfileActivity, and a tap on the follow icon goes to FollowClickListener, which receives
 * this holder. Views are looked up by id on each call rather than kept in fields.
 */
package com.android.yooyang.lvb.list.provider

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.live.net.InterestLiverInfo
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.BitmapUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.view.RoundImageView
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

class LiveRecommendViewProvider : ItemViewProvider<InterestLiverInfo,LiveRecommendViewProvider.ViewHolder>(){
    override fun onBindViewHolder(holder: ViewHolder, t: InterestLiverInfo) {
        holder.bindItem(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // With a null parent, the layout attributes on the item's root are not applied, so its
        // size comes from the params the RecyclerView gives the child.
        val view = inflater.inflate(R.layout.item_live_recommend,null)
        return ViewHolder(view)
    }

    /**
     * Wraps the inflated item view; binding, listener setup and follow-state changes all find
     * their views from it by id.
     */
    class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView){
        fun getView(): View {
            return rootView
        }

        fun bindItem(item: InterestLiverInfo) {
            // Fall back to the user's avatar when there is no cover picture
            val s = if(item.coverPicMD5 != null  && item.coverPicMD5?.isNotEmpty()?:false ){
                        item.coverPicMD5
                    }else{
                        item.userPicIdMD5
                    }
            ImageUtil.getInstance(rootView.context).imageLoader.displayImage(BitmapUtil.toImageUrl(s), rootView.findViewById<RoundImageView>(R.id.iv_recommend), ImageUtil.getInstance(rootView.context).avatarOptions)
            // The head image always uses the avatar hash, so an item with no cover shows the same
            // picture in both images.
            ImageUtil.getInstance(rootView.context).imageLoader.displayImage(BitmapUtil.toImageUrl(item.userPicIdMD5), rootView.findViewById<CircleImageView>(R.id.civ_live_recommend_head), ImageUtil.getInstance(rootView.context).avatarOptions)
            rootView.findViewById<CircleImageView>(R.id.civ_live_recommend_head).setBorderColorResource(R.color.white)
            // The half-dp border is converted to pixels and then truncated to a whole number by
            // toInt.
            rootView.findViewById<CircleImageView>(R.id.civ_live_recommend_head)
                    .setBorderWidth(BitmapUtil.dpToPx(rootView.context.resources, 0.5f).toInt())
            rootView.findViewById<TextView>(R.id.tv_recommend_name).text = item.userName.toString()
            // The title is set to empty when it is missing, so a recycled holder does not keep the
            // previous item's title.
            if(item.title != null && !TextUtils.isEmpty(item.title)){
                rootView.findViewById<TextView>(R.id.tv_recommend_title).text = item.title.toString()
            }else{
                rootView.findViewById<TextView>(R.id.tv_recommend_title).text = ""
            }
            // Only isFollow equal to 1 counts as followed; null or any other value shows the
            // add-follow icon.
            setFollowState(item.isFollow != null && item.isFollow == 1)
            rootView.findViewById<RoundImageView>(R.id.iv_recommend).setRectAdius(10f)
            // Listeners are replaced on every bind, so each tap acts on the item bound now rather
            // than on an earlier one.
            bindClickListeners(item)
        }

        fun bindClickListeners(item: InterestLiverInfo) {
            rootView.findViewById<ConstraintLayout>(R.id.rl_root)
                    .setOnClickListener(StartProfileClickListener(this,item))
            rootView.findViewById<ImageView>(R.id.live_recommend_focus)
                    .setOnClickListener(FollowClickListener(this,item))
        }

        /**
         * Compares the id with the signed-in user's id from UserSession. A match opens the
         * own-profile screen with no extras, and any other id opens the guest profile with the
         * target id and a source tag.
         */
        fun startProfileActivity(userId: String) {
            val intent: Intent
            if ( TextUtils.equals(userId, UserSession.getInstance(null).userId)) {
                intent = Intent(rootView.context, ProfileAdvancedActivity::class.java)
            } else {
                intent = Intent(rootView.context, ProfileGuestAdvancedActivity::class.java)
                intent.putExtra("targetid", userId)
                intent.putExtra("from", "直播推荐流头像")
            }
            rootView.context.startActivity(intent)
        }

        /**
         * Each branch sets the icon and the background together, so a recycled holder never shows
         * one state's icon on the other state's background.
         */
        fun setFollowState(isAttened: Boolean) {

            if (isAttened) {
                rootView.findViewById<ImageView>(R.id.live_recommend_focus).setImageResource(R.drawable.already_focused)
                rootView.findViewById<ImageView>(R.id.live_recommend_focus).setBackgroundResource(R.drawable.shape_btn_attened_gray_bg)

            } else {
                rootView.findViewById<ImageView>(R.id.live_recommend_focus).setImageResource(R.drawable.add_focus)
                rootView.findViewById<ImageView>(R.id.live_recommend_focus).setBackgroundResource(R.drawable.shape_btn_attented_green_bg)
            }
        }
    }

}
