/*
 * Fills one row of a RecyclerView feed with a Social post, using a multitype ItemViewProvider, and
 * changes which controls show according to the integer type given to the constructor.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands the item to
 * ViewHolder.onBindView, which sets the header, images, text, topic, counts, like state, follow
 * buttons and VIP badge. The follow views and the heart button carry the bound Social in their
 * view tag. The shared onItemLikeClickListener reads that tag and either opens a profile or calls
 * updataAttention. requestLikeSocial and updataAttention send RxJava Retrofit calls on the io
 * scheduler and handle the results on the main thread. They change the bound Social in place, so a
 * later rebind of the same object shows the new state.
 */
package com.android.yooyang.social.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.data.LikeSocialBaseRequest
import com.android.yooyang.data.chat.CreateRSRequest
import com.android.yooyang.domain.social.Social
import com.android.yooyang.domain.social.SocialsLikeSocial
import com.android.yooyang.im.IMChatPushHelper
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.view.SocialItemImageLayout
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.utilcode.util.MiuiToast
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.DrawableCenterTextView
import com.android.yooyang.view.PopupBottomSocial
import com.android.yooyang.view.like.LikeButton
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * context loads images and resources and starts activities, and showfollowPopup casts it to
 * Activity. type should be one of the TYPE_ constants in the companion and defaults to TYPE_FLOW
 * (0).
 */
class SocialListProvider(val context: Context//定义一个context属性 ，用于查找布局
                         , val type: Int = 0)// 定义一个type参数，用于规划item的样子
    : ItemViewProvider<Social, SocialListProvider.ViewHolder>() {
    /**
     * Null until showfollowPopup creates it. dismiss() closes whichever popup is stored at that
     * moment.
     */
    var menuWindow: PopupBottomSocial? = null

    /**
     * An inner class, so binding can read the outer type and context. view must be non-null, or
     * the !! throws. The init block adds the ll_content listener once per holder, not on every
     * bind.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        /**
         * Gives code that holds only the holder a way to reach the outer provider instance.
         */
        val provider: SocialListProvider get() = this@SocialListProvider
        init {
            view!!.findViewById<LinearLayout>(R.id.ll_content)?.setOnClickListener(LayoutClickListener(view))
        }

        /**
         * On the user's own profile (type 1) only the release time shows. Otherwise the non-empty
         * parts are joined: "1km" and "2h" give "1km . 2h", an empty distance gives "2h", and both
         * empty give "".
         */
        private fun fitText(distanceDesc: String?, releaseTime: String?): String {
            if (type == SocialListProvider.TYPE_MYSELF_IN_MY_PROFILE) {
                return releaseTime ?: ""
            }
            return if (TextUtils.isEmpty(distanceDesc) && TextUtils.isEmpty(releaseTime)) {
                ""
            } else if (TextUtils.isEmpty(distanceDesc)) {
                // TextUtils.isEmpty is true for null, so reaching this branch means releaseTime is
                // non-null and the !! cannot throw.
                releaseTime!!
            } else if (TextUtils.isEmpty(releaseTime)) {
                distanceDesc!!
            } else
                "$distanceDesc . $releaseTime"
        }

        /**
         * 用绑定view的方式 添加数据
         */
        fun onBindView(item: Social) {
            // The root view's tag holds only the socialId, while the heart button and follow views
            // carry the whole Social.
            itemView.setTag(item.socialId)
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getPortraitUrl(item.uHeadPortraitMD5), itemView.findViewById<CircleImageView>(R.id.iv_head), ImageUtil.headerOptions())
            itemView.findViewById<TextView>(R.id.tv_name).text = item.uName
            itemView.findViewById<TextView>(R.id.tv_date_distance).text = fitText(item.distanceDesc, item.releaseTime)
            //设置动态图片
            if (item.socialImgMD5 != null && item.socialImgMD5?.size != 0) {
                itemView.findViewById<SocialItemImageLayout>(R.id.social_item_images).visibility = View.VISIBLE
                itemView.findViewById<SocialItemImageLayout>(R.id.social_item_images).setImages(item.socialImgMD5)
            } else{
                itemView.findViewById<SocialItemImageLayout>(R.id.social_item_images).visibility = View.GONE
            }
            if (item.isRecommend == 1) {
                itemView.findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
            } else
                itemView.findViewById<ImageView>(R.id.iv_recommend).visibility = View.GONE
            //设置动态文本内容
            if (TextUtils.isEmpty(item.socialContent)) {
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_content).text = ""
                itemView.findViewById<TextView>(R.id.tv_content).text = item.socialContent
                itemView.findViewById<TextView>(R.id.tv_content).setOnClickListener(ContentClickListener(this))
            }
            /*************************显示名称话题*****************************************************/
            //topicName
            if (type == SocialListProvider.TYPE_FLOW_HOT_TOPIC) {
                itemView.findViewById<TextView>(R.id.tv_topic).visibility = View.GONE
            } else if (TextUtils.isEmpty(item.topicName)) {
                itemView.findViewById<TextView>(R.id.tv_topic).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_topic).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_topic).text = item.topicName
                itemView.findViewById<TextView>(R.id.tv_topic).setOnClickListener(
                        TopicClickListener(this, item)
                )
            }
            /*************************显示浏览数目*********************************************************/
            itemView.findViewById<TextView>(R.id.tv_seen_num).text = if (item.browseNum.toInt() > 999) "999+"
            else
                item.browseNum
            /*************************显示评论数目*********************************************************/
            itemView.findViewById<DrawableCenterTextView>(R.id.tv_comment_num).text = if (item.commentNum.toInt() > 999) "999+"
            else
                item.commentNum

            /*************************显示点赞和取消点赞逻辑*****************************************************/
            itemView.findViewById<TextView>(R.id.tv_like_num).text = if (item.likeNum.toInt() > 999) "999+"
            else
                item.likeNum
            // The heart is shown as liked only when todayIsEnjoy equals FLAGGED_NUMER (1). Any
            // other value shows it as not liked.
            itemView.findViewById<LikeButton>(R.id.heart_button).isLiked = item.todayIsEnjoy == FLAGGED_NUMER

            // requestLikeSocial and the heart listener can find the current Social through this
            // tag, even after the holder is rebound.
            itemView.findViewById<LikeButton>(R.id.heart_button).tag = item

            itemView.findViewById<LikeButton>(R.id.heart_button).setOnClickListener(HeartClickListener(this, item))

            // 关注状态：自己的动态和个人页相关列表不显示关注按钮
            if (TextUtils.equals(UserSession.getInstance(null).userId, item.uId) || type == SocialListProvider.TYPE_OTHER_PEOPLE
                    || type == SocialListProvider.TYPE_MYSELF_IN_MY_PROFILE
                    || type == SocialListProvider.TYPE_MYSELF_IN_MY_SEND || type == SocialListProvider.TYPE_FRAGMENT_LIST_FLOW) {
                itemView.findViewById<TextView>(R.id.tv_not_attention).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
            } else {
                if (item.isFoucus == FLAGGED_NUMER) {
                    itemView.findViewById<TextView>(R.id.tv_not_attention).visibility = View.GONE
                    if (type == SocialListProvider.TYPE_HOT_LIST_FLOW || type == SocialListProvider.TYPE_COMMUNITY_TOPIC_FLOW) {//热榜和话题详情去掉  已关注
                        itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tv_not_attention).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
                }
            }

            // A lifelong VIP (isMaxVip == 1) always gets the lifelong icon. Otherwise memberLevel
            // 0 hides the badge and levels 1 to 4 pick their icons. Any other level leaves the
            // image view as the previous bind left it.
            when (item.isMaxVip) {
                1 -> {
                    itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_vip_level_lifelong))
                }
                else -> {
                    when (item.memberLevel) {
                        0 -> {
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.GONE
                        }
                        2 -> {
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(
                                    ContextCompat.getDrawable(context,
                                            R.drawable.ic_vip_level_two))
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.VISIBLE
                        }
                        1 -> {
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(
                                    ContextCompat.getDrawable(context,
                                            R.drawable.ic_vip_level_one))
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.VISIBLE
                        }
                        3 -> {
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(
                                    ContextCompat.getDrawable(context,
                                            R.drawable.ic_vip_level_three))
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.VISIBLE
                        }
                        4 -> {
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(
                                    ContextCompat.getDrawable(context,
                                            R.drawable.ic_vip_level_four))
                            itemView.findViewById<ImageView>(R.id.iv_vip_level).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // fl_attention and tv_not_attention share one listener and both carry the Social in
            // their tag. The listener tells them apart by view id.
            itemView.findViewById<FrameLayout>(R.id.fl_attention).tag = item
            itemView.findViewById<FrameLayout>(R.id.fl_attention).setOnClickListener(onItemLikeClickListener)
            itemView.findViewById<TextView>(R.id.tv_not_attention).tag = item
            itemView.findViewById<TextView>(R.id.tv_not_attention).setOnClickListener(onItemLikeClickListener)
        }
    }

    // 返回ViewHolder对象。
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return ViewHolder(inflater.inflate(R.layout.item_social_list, parent, false))
    }

    /**
     * All binding work is in the holder, so the provider only delegates.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: Social) =
            holder.onBindView(item)

    /**
     * Follow taps do anything only in types 0, 3, 5, 6 and 7. In types 1, 2 and 4 the listener
     * returns at once.
     */
    private val onItemLikeClickListener = View.OnClickListener {
        if (type != SocialListProvider.TYPE_FLOW && type != SocialListProvider.TYPE_MYSELF_IN_MY_SEND
                && type != SocialListProvider.TYPE_HOT_LIST_FLOW
                && type != SocialListProvider.TYPE_COMMUNITY_TOPIC_FLOW
                && type != SocialListProvider.TYPE_FRAGMENT_LIST_FLOW) return@OnClickListener

        // Ignores views whose tag is not a Social, for example a view tapped before any bind set
        // the tag.
        if (it.tag == null || it.tag !is Social) return@OnClickListener
        val item = it.tag as Social
        // A tap on fl_attention sends no follow request. requestAttention only opens the author's
        // profile.
        if (it.id == R.id.fl_attention) {
            requestAttention(item, it)
        }
        if (it.id == R.id.tv_not_attention) {
            // it is tv_not_attention itself, because findViewById matches the view's own id. The
            // button is hidden before the request and shown again when the request fails or the
            // server answers with a non-zero result.
            it.findViewById<View>(R.id.tv_not_attention).visibility = View.GONE
            // v here is tv_not_attention itself, so updataAttention looks up tv_attention through
            // its parent.
            updataAttention(item, it)
        }
    }

    /**
     * 关注弹出对话框
     */
    private fun showfollowPopup() {
        //获取LayoutInflater实例
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The same popup_follow_social layout is also used as the toast content after a follow
        // succeeds in updataAttention. context must be an Activity, or the cast below throws
        // ClassCastException.
        val layout = inflater.inflate(R.layout.popup_follow_social, null)
        //创建PopupWindow实例，宽度为屏幕宽度，高度自适应
        menuWindow = PopupBottomSocial(context as Activity, View.OnClickListener {
            //隐藏弹窗
            menuWindow?.dismiss()
            when (it.id) {
                R.id.btn_cancel -> menuWindow?.dismiss()
            }
        }, layout, context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Anchored to fly_container looked up in the hosting Activity, and pinned to the bottom
        // centre with no offset.
        menuWindow?.showAtLocation(context.findViewById<View>(R.id.fly_container),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // The Handler posts to the calling thread's looper. After 3000 ms, dismiss() closes
        // whatever menuWindow holds then, which is a newer popup if one has replaced this one.
        Handler().postDelayed({
            dismiss()
        }, 3000)
    }

    /**
     * Does nothing when no popup has been created.
     */
    fun dismiss() {
        menuWindow?.dismiss()
    }

    /**
     * Wraps topicName in # signs and parses it as HTML, using FROM_HTML_MODE_LEGACY on API 24+ and
     * the older overload below that. For topicName "abc" the text is "#abc#" and the span covers 0
     * to 5.
     */
    fun getTopic(topic: Social, itemView: View): SpannableString {
        val spannableString: SpannableString
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannableString = SpannableString(Html.fromHtml("#" + topic.topicName + "#", Html.FROM_HTML_MODE_LEGACY))
        } else {
            spannableString = SpannableString(Html.fromHtml("#" + topic.topicName + "#"))
        }

        val clickableSpan = TopicClickableSpan(topic, itemView)
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not covered by the
        // clickable span.
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The view argument is not used. Only the author's id matters.
     */
    private fun requestAttention(item: Social, it: View) {
        startProfileActivity(item.uId)
    }

    /**
     * The user's own id opens ProfileAdvancedActivity with no extras. Any other id opens the guest
     * profile with "targetid" and "from" extras.
     */
    private fun startProfileActivity(uId: String) {
        val intent: Intent
        if (TextUtils.equals(uId, UserSession.getInstance(null).userId)) {
            intent = Intent(context, ProfileAdvancedActivity::class.java)
        } else {
            intent = Intent(context, ProfileGuestAdvancedActivity::class.java)
            intent.putExtra("targetid", uId)
            intent.putExtra("from", "动态列表")
        }
        context.startActivity(intent)
    }

    /**
     * Returns early with a toast if the post is already liked today. Otherwise the heart button is
     * made unclickable, so repeated taps cannot send duplicate requests while one is in flight.
     */
    internal fun requestLikeSocial(item: Social, tvLikeNum: TextView, heartButton: LikeButton) {
        if (item.todayIsEnjoy == FLAGGED_NUMER) {
            ToastUtils2.showShort(context.getString(R.string.social_like_already))
            return
        }
        heartButton.isClickable = false

        RetrofitService.getInstance().socialAPI
                .likeSocial(LikeSocialBaseRequest(
                        item.socialId)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SocialsLikeSocial> {
            // onCompleted and onError both make the button clickable again. Together they end
            // every request.
            override fun onCompleted() {
                heartButton.isClickable = true
            }

            override fun onError(e: Throwable?) {
                ToastUtils2.showShort(context.getString(R.string.social_like_error))
                heartButton.isClickable = true
            }

            // result 0 means success. The like push goes out only when the post belongs to someone
            // else. likeNum and todayIsEnjoy are written to the item, so rebinding it keeps the
            // new count and the liked heart. Any other result shows the server's reason.
            override fun onNext(t: SocialsLikeSocial) {
                if (t.result == 0) {
                    if (!TextUtils.equals(item.uId, UserSession.getDefaultInstance().userId)) {
                        IMChatPushHelper.socialLike(item.uId)
                    }
                    item.likeNum = t.likeNum
                    item.todayIsEnjoy = FLAGGED_NUMER
                    tvLikeNum.text = item.likeNum
                    heartButton.isLiked = true
                    heartButton.startAnim()
                } else {
                    ToastUtils2.showShort(t.reason)
                }
            }
        }
        )
    }

    /**
     * Sends createRS with the author's uId and "1". v must be tv_not_attention, which the click
     * listener has already hidden, and its parent must contain tv_attention.
     */
    fun updataAttention(item: Social, v: View) {
        RetrofitService.getInstance().api.createRS(CreateRSRequest(item.uId, "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ReusltInfo>() {
                    override fun onCompleted() {
                    }
                    // Shows the follow button again, since the click listener hid it before the
                    // request.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        v.findViewById<View>(R.id.tv_not_attention).visibility = View.VISIBLE
                        ToastUtils2.showShort(context.getString(R.string.social_attention_error))
                    }
                    override fun onNext(info: ReusltInfo?) {
                        // A null response gets the same error toast as a failed request.
                        if (info == null) {
                            ToastUtils2.showShort(context.getString(R.string.social_attention_error))
                            return
                        }
                        // On success a toast built from the popup layout is shown, the follow push
                        // is sent, and isFoucus is set so a rebind keeps the followed state. The
                        // labels follow the same type 5 and 6 rule as onBindView.
                        if (info.result == 0) {
                            val inflater = LayoutInflater.from(v.rootView.context)
                            val layout = inflater.inflate(R.layout.popup_follow_social, null)
                            val toast = MiuiToast.MakeText(v.rootView.context, layout, MiuiToast.LENGTH_SHORT)
                            toast.show()
                            IMChatPushHelper.attention(item.uId)
                            item.isFoucus = FLAGGED_NUMER
                            v.findViewById<View>(R.id.tv_not_attention).visibility = View.GONE
                            if (type == SocialListProvider.TYPE_HOT_LIST_FLOW || type == SocialListProvider.TYPE_COMMUNITY_TOPIC_FLOW) {
                                (v.parent as ViewGroup).findViewById<View>(R.id.tv_attention).visibility = View.GONE
                            } else {
                                (v.parent as ViewGroup).findViewById<View>(R.id.tv_attention).visibility = View.VISIBLE
                            }
                        } else {
                            // A non-zero result restores the follow button, hides the followed
                            // label and shows the server's reason.
                            v.findViewById<View>(R.id.tv_not_attention).visibility = View.VISIBLE
                            (v.parent as ViewGroup).findViewById<View>(R.id.tv_attention).visibility = View.GONE
                            ToastUtils2.showShort(info.reason)
                        }
                    }
                })
    }

    /**
     * FLAGGED_NUMER (1) is the value that todayIsEnjoy and isFoucus are compared with and set to.
     * The TYPE_ values are the choices for the constructor's type.
     */
    companion object {
        const val FLAGGED_NUMER = 1
        /**
         * 表示是 流行小屏的列表
         */
        const val TYPE_FLOW = 0
        /**
         * 表示用户自己主页进的
         */
        const val TYPE_MYSELF_IN_MY_PROFILE = 1
        /**
         * In this type onBindView hides both follow views, and follow taps are ignored.
         */
        const val TYPE_OTHER_PEOPLE = 2
        /**
         *我发布的
         */
        const val TYPE_MYSELF_IN_MY_SEND = 3
        /**
         * 流行大屏热门话题
         */
        const val TYPE_FLOW_HOT_TOPIC = 4
        /**
         * 热门布局列表
         */
        const val TYPE_HOT_LIST_FLOW = 5
        /**
         * 社区话题详情
         */
        const val TYPE_COMMUNITY_TOPIC_FLOW = 6
        /**
         * Follow views are hidden in this type, but the follow listener still accepts taps if a
         * view is shown.
         */
        const val TYPE_FRAGMENT_LIST_FLOW = 7
    }

}
