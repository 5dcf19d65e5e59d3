/*
 * Binds one feed card's data onto a recycled RecyclerView holder and wires up its clicks,
 * including photo opening, profile opening, liking and tracking. Subclasses supply the item views
 * through createView and createViewHolder. Adapter code then calls bindCard for each position,
 * which runs a fixed sequence of binders: avatar, video or photo grid, footer, image clicks, user
 * clicks, text info, like/comment and the head area. The click-listener classes are each built
 * with this renderer and the card, so they can call back into openProfile, openPhotoShow and the
 * tracking methods. Every branch writes visibility on both sides, so a reused holder never shows
 * the previous card's state.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageLoader2;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.ElipsisAllContentTextView;
import com.android.yooyang.view.like.LikeButton;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 封装了统一卡片的绑定逻辑
 */
public abstract class CommonCardRenderer<Card extends CommonCardItem> {

    /**
     * Width of the display in raw pixels, read once from the context's display metrics when the
     * renderer is built.
     */
    private float screenWidth;
    /**
     * Log输出的tag
     */
    private static final String TAG = "C";

    /**
     * Value of trackEvent's viewType that selects the like statistics event id.
     */
    private static final int TYPE_ENJOY = 1;
    /**
     * Value of trackEvent's viewType that selects the comment statistics event id.
     */
    private static final int TYPE_COMMENT = 2;

    /**
     * Used for resources, image loading, toasts and starting activities; bindVipAndMember also
     * casts it to Activity.
     */
    final Context context;
    /**
     * Fetched from the context's system service in the constructor.
     */
    final LayoutInflater inflater;
    /**
     * Assigned only through setHeaderView; nothing in this class reads it.
     */
    protected View headerView;
    /**
     * 来源标识
     */
    protected String from;

    /**
     * Assigned only through setAdapter; nothing in this class reads it.
     */
    protected RecyclerView.Adapter adapter;

    /**
     * Both the inflater and the screen width are resolved here, so the context must already have
     * resources when the renderer is created.
     */
    public CommonCardRenderer(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Caches every view a card layout may contain. Some layouts may omit an id, in which case
     * findViewById leaves that field null. For that reason the binders check enjoyButton,
     * commentButton, headName, topicText, browseNumText and continueNumText for null before using
     * them.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        //卡片基本信息区
        public final ImageView avatar;
        public final ImageView vipIcon;
        public final MemberImageView memberIcon;
        public final LikeButton enjoyButton;
        public final ImageView commentButton;
        public final TextView userName;
        public final TextView postedTime;
        public final TextView distance;
        public final ImageView topPostedIcon;

        //卡片内容区
        public final TextView title;
        public final ElipsisAllContentTextView content;
        public final TextView enjoyNumText;
        public final TextView commentNumText;
        public final TextView browseNumText;
        public final TextView topText;
        public final View updateLayout;

        public final View picLine1;        //相片第1栏
        public final View picLine2;        //相片第2栏
        public final View picLine3;        //相片第3栏
        public final ImageView videoImage;     //视频封面
        public final ImageView singlePicImage; //只有一张图片的时候用
        public final ImageView gridItem1;
        public final ImageView gridItem2;
        public final ImageView gridItem3;
        public final ImageView gridItem4;
        public final ImageView gridItem5;
        public final ImageView gridItem6;
        public final ImageView gridItem7;
        public final ImageView gridItem8;
        public final ImageView gridItem9;
        /**
         * The ninth grid cell is wrapped in this layout; visibility and the click listener are set
         * on the wrapper, while the picture itself is loaded into gridItem9.
         */
        public final RelativeLayout gridItem9Layout;
        /**
         * Shows the total as "N+" when a card has more than nine photos.
         */
        public final TextView picNumText;
        public final TextView topicText;
        /**
         * Together with continueNumIcon, this is shown only when the card's continue count is
         * non-zero.
         */
        public final TextView continueNumText;   //连拍数
        public final ImageView continueNumIcon;  //连拍的icon
        public final View picsLayout;            //网格布局
        public final View cardOneLayout;
        public final View lineTwoLayout;            //content所在的父布局
        public final View videoLayout;            //视频所在布局
        public final View topLayout;            //标题所在布局

        public final View headName;

        public final View bottomDivider;

        /**
         * Runs once per inflated item view, so later binds only update these cached references and
         * never search the view tree again.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.icon);
            vipIcon = itemView.findViewById(R.id.iv_isvip);
            memberIcon = itemView.findViewById(R.id.iv_isMember);
            enjoyButton = itemView.findViewById(R.id.iv_card_enjoy);
            commentButton = itemView.findViewById(R.id.iv_card_comment);
            userName = itemView.findViewById(R.id.user_name);
            postedTime = itemView.findViewById(R.id.data_pub);
            distance = itemView.findViewById(R.id.card_distence);
            topPostedIcon = itemView.findViewById(R.id.iv_topPosted);
            title = itemView.findViewById(R.id.video_descript);
            content = itemView.findViewById(R.id.content);
            enjoyNumText = itemView.findViewById(R.id.card_like_num);
            commentNumText = itemView.findViewById(R.id.card_comment_num);
            browseNumText = itemView.findViewById(R.id.card_browe_num);
            topText = itemView.findViewById(R.id.card_top);
            updateLayout = itemView.findViewById(R.id.ll_update);
            picLine1 = (View) itemView.findViewById(R.id.ll_card_pic_line1);
            picLine2 = (View) itemView.findViewById(R.id.ll_card_pic_line2);
            picLine3 = (View) itemView.findViewById(R.id.ll_card_pic_line3);
            videoImage = (ImageView) itemView.findViewById(R.id.iv_card_video);

            singlePicImage = (ImageView) itemView.findViewById(R.id.iv_commoncard_only_one);
            gridItem1 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem1);
            gridItem2 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem2);
            gridItem3 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem3);
            gridItem4 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem4);
            gridItem5 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem5);
            gridItem6 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem6);
            gridItem7 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem7);
            gridItem8 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem8);
            gridItem9 = (ImageView) itemView.findViewById(R.id.iv_commoncard_griditem9);
            gridItem9Layout = (RelativeLayout) itemView.findViewById(R.id.rl_commoncard_griditem9);
            picNumText = (TextView) itemView.findViewById(R.id.data_pic_num);
            topicText = (TextView) itemView.findViewById(R.id.data_pic_type);
            continueNumText = (TextView) itemView.findViewById(R.id.tv_card_continue_num);
            continueNumIcon = (ImageView) itemView.findViewById(R.id.iv_card_continue_num);
            picsLayout = itemView.findViewById(R.id.ll_pics);
            cardOneLayout = itemView.findViewById(R.id.rel_card_one);
            lineTwoLayout = itemView.findViewById(R.id.rel_line_two);
            videoLayout = itemView.findViewById(R.id.rel_card_video);
            topLayout = itemView.findViewById(R.id.ll_top);
            headName = itemView.findViewById(R.id.head_name);
            bottomDivider = (View) itemView.findViewById(R.id.view_bottom_divider);
        }
    }

    /**
     * 绑定图片的点击事件
     *
     * @param holder
     */
    private void bindClickListeners(final CommonCardItem cardData, final CardViewHolder holder) {
        // Each of the ten photo targets gets its own listener object built from this renderer and
        // the card. The first grid cell uses CardImageClickListener, cells two to nine use
        // PicType1 to PicType8, and the ninth is attached to its wrapping layout rather than the
        // image.
        holder.singlePicImage.setOnClickListener(new CardPicClickListener(this, cardData));
        holder.gridItem1.setOnClickListener(new CardImageClickListener(this, cardData));
        holder.gridItem2.setOnClickListener(new PicType1Listener(this, cardData));
        holder.gridItem3.setOnClickListener(new PicType2Listener(this, cardData));
        holder.gridItem4.setOnClickListener(new PicType3Listener(this, cardData));
        holder.gridItem5.setOnClickListener(new PicType4Listener(this, cardData));
        holder.gridItem6.setOnClickListener(new PicType5Listener(this, cardData));
        holder.gridItem7.setOnClickListener(new PicType6Listener(this, cardData));
        holder.gridItem8.setOnClickListener(new PicType7Listener(this, cardData));
        holder.gridItem9Layout.setOnClickListener(new PicType8Listener(this, cardData));

    }

    /**
     * 绑定卡片的事件区，和以下几个方法一起实现了bindCard方法
     * bindAvatar
     * bindVideoOrPics
     * bindFooter
     * bindClickListeners
     * bindUserClicks
     * bindTextInfo
     * bindEnjoyAndComment
     * bindHeadClick
     *
     * @param cardData
     * @param holder
     */
    private void bindEnjoyAndComment(final Card cardData, final CardViewHolder holder) {
        // Both counts are read once and formatted below, with anything above 999 shown as "999+".
        int enjoyNum = cardData.getEnjoyNum();
        int commentNum = cardData.getCommentNum();
        // The like button may be absent from a layout; when it is, the like count text is not
        // updated here either.
        if (holder.enjoyButton != null) {
            holder.enjoyButton.setLiked(cardData.isEnjoy());

            if (cardData.isEnjoy()) {
                setCountText(holder.enjoyNumText, enjoyNum);
            } else {
                setCountLabel(holder.enjoyNumText, enjoyNum);
            }
            // The lambda captures this card and holder, so onEnjoyClicked and its callback act on
            // the card that was bound last to this row.
            holder.enjoyButton.setOnClickListener(v -> onEnjoyClicked(cardData, v, holder));
        }
        // The comment count is written even when the comment button is missing, so commentNumText
        // must exist in every layout.
        setCountLabel(holder.commentNumText, commentNum);
        if (holder.commentButton != null) {
            holder.commentButton.setOnClickListener(new CardInfoClickListener2(this, cardData));
        }

        // Tapping anywhere on the card outside the child views with their own listeners goes to
        // HotTopicClickListener.
        holder.itemView.setOnClickListener(new HotTopicClickListener(this, cardData));
    }

    /**
     * Caps large numbers for display: 1000 becomes "999+", while 999 stays "999".
     */
    protected void setCountText(TextView textView, int num) {
        CharSequence countText;
        if (num > 999) {
            countText = "999+";
        } else {
            countText = String.valueOf(num);
        }
        textView.setText(countText);
    }

    private void bindHeadClick(Card cardData, CardViewHolder holder) {
        // The listener is set only when the layout has a head-name view.
        if (holder.headName != null) {
            holder.headName.setOnClickListener(new EmptyClickListener2(this));
        }
    }

    /**
     * 只显示一个话题
     *
     * @param cardData
     * @param holder
     */
    private void bindTopic(final CommonCardItem cardData, final CardViewHolder holder) {
        // The two arrays are parallel; only element 0 of each is used.
        String[] topicIds = cardData.getTopicIds();
        String[] topicNames = cardData.getTopicNames();

        // Hiding and returning on null or empty input keeps a recycled holder from showing the
        // previous card's topic.
        if (topicNames == null || topicNames.length == 0) {
            holder.topicText.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(topicNames[0])) {
            holder.topicText.setVisibility(View.GONE);
            return;
        }

        // 只显示一个topic
        holder.topicText.setText(topicNames[0]);
        holder.topicText.setVisibility(View.VISIBLE);
        final Topic curTopic = new Topic();
        curTopic.set_id(Long.parseLong(topicIds[0]));
        curTopic.setTopicName(topicNames[0]);
        // Opens the hot topic screen for this single topic, marked with
        // TopicActivity.FROM_MORE_TOPIC as the entry point.
        holder.topicText.setOnClickListener(v -> ActivityNavigator.INSTANCE.startHotTopic(context, curTopic, TopicActivity.FROM_MORE_TOPIC));
    }

    protected void setCountLabel(TextView textView, int num) {
        // Same cap as setCountText: values above 999 show "999+".
        textView.setText(num > 999 ? "999+" : String.valueOf(num));
    }

    protected void bindVipAndMember(CommonUser user, CommonCardItem cardData, CardViewHolder holder) {
        // For a VIP, the icon URL comes from a JSON object holding the user's pic id and its MD5.
        // RequestBuilder.getPicId extracts the id, and CommonUtil.getIconUrl turns it into a URL.
        // Any exception is logged, and the icon stays visible without a new image.
        if (user.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            try {
                JSONObject json = new JSONObject();
                json.put("vipTypePicId", user.getVipTypePicId());
                json.put("vipTypePicIdMD5", user.getVipTypePicIdMD5());
                RequestBuilder apiProtocolHelper = RequestBuilder.getInstance(null);
                ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getIconUrl(apiProtocolHelper.getPicId(json, "vipTypePicId")), holder.vipIcon, ImageUtil.plainOptions());
            } catch (Exception e) {
                LogUtil.error(TAG, e.toString());
            }
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The member badge always gets setVipLevel, with true or false plus the card's isMaxVip
        // and memberLevel. The detail click is bound only for members.
        if (user.isMember()) {
            Log.e("icon", cardData.toString());
            holder.memberIcon.setVipLevel(true, cardData.isMaxVip, cardData.memberLevel);
            // Casts the context to Activity, so a renderer built with a non-Activity context
            // throws here for member users.
            holder.memberIcon.bindDetailClick(from, (Activity) context);
        } else {
            holder.memberIcon.setVipLevel(false, cardData.isMaxVip, cardData.memberLevel);
        }

        // The user name is set here rather than in bindUserClicks, which only attaches listeners
        // to it.
        holder.userName.setText(user.getUserName());
    }

    /**
     * This tag is passed to the member icon's detail click in bindVipAndMember, so it must be set
     * before cards are bound to take effect.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 绑定头像显示
     *
     * @param user
     * @param cardData
     * @param holder
     */
    protected void bindAvatar(CommonUser user, CommonCardItem cardData, CardViewHolder holder) {
        String url = user.getUserPicId();
        // A pic id containing "_0" or "0_" gets the bundled default header drawable; any other id
        // is loaded from CommonUtil.getHeaderUrl with the header image options.
        if (CommonUtil.contains(url, "_0") || CommonUtil.contains(url, "0_")) {
            holder.avatar.setImageResource(R.drawable.ic_normal_header_new);
        } else {
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getHeaderUrl(url), holder.avatar, ImageUtil.headerOptions());
        }
    }

    /**
     * Subclasses map an adapter view type to a holder for the given view.
     */
    abstract CardViewHolder createViewHolder(int type, View view);

    /**
     * Subclasses inflate the item view for the given adapter view type.
     */
    abstract View createView(int type, ViewGroup parent);

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    /**
     * Entry point for each bind. Media is bound before the click listeners are attached, and
     * bindEnjoyAndComment runs near the end, so its item-view click listener is the one left on
     * the card.
     */
    public void bindCard(final CardViewHolder holder, Card cardData) {
        CommonUser user = cardData.getUser();
        bindAvatar(user, cardData, holder);
        bindVideoOrPics(cardData, holder);
        bindFooter(cardData, holder);
        bindClickListeners(cardData, holder);
        bindUserClicks(holder, user);
        bindTextInfo(user, cardData, holder);
        bindEnjoyAndComment(cardData, holder);
        bindHeadClick(cardData, holder);
    }

    protected void bindPics(CommonCardItem cardData, CardViewHolder holder) {
        // For 12 photos, picNumText shows "12+" and picCount becomes 9, so at most nine cells are
        // laid out.
        ArrayList<String> pids = cardData.getPicIdList();
        int picCount = pids.size();
        if (picCount > 9) {
            //超过9张时显示总数，最多显示9张
            holder.picNumText.setText(picCount + "+");
            // INVISIBLE rather than GONE keeps the count label's space when it is hidden.
            setVisibleOrInvisible(holder.picNumText, true);
            picCount = 9;
        } else {
            setVisibleOrInvisible(holder.picNumText, false);
        }
        // bindPicLayout resets and shows the cells first. bindPicGrid then sets the row visibility
        // and starts the image loads for the same capped count.
        bindPicLayout(holder, picCount);
        bindPicGrid(holder, pids, picCount);
    }

    protected void bindVideoOrPics(CommonCardItem cardData, CardViewHolder holder) {
        // 优先显示视频信息
        if (TextUtils.isEmpty(cardData.getVideoId())) {
            bindPics(cardData, holder);
        } else {
            // The video branch hides the photo rows and the single image but leaves the grid-cell
            // visibilities as they were. bindPicLayout's hidePicViews is what hides videoLayout
            // again when a later card has photos.
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.singlePicImage.setVisibility(View.GONE);
            holder.picLine1.setVisibility(View.GONE);
            holder.picLine2.setVisibility(View.GONE);
            holder.picLine3.setVisibility(View.GONE);
            // The cover is loaded with ImageLoadListener, which gets this renderer and the holder.
            ImageUtil.getInstance(context).imageLoader.displayImage(cardData.getVideoPicUrl(), holder.videoImage, new ImageLoadListener(this, holder));
        }
    }

    /**
     * 点击了点赞图标
     *
     * @param cardData
     * @param view
     * @param holder
     */
    protected void onEnjoyClicked(final Card cardData, View view, CardViewHolder holder) {
        // An already-liked card shows a toast and sends no request, so each card can be liked only
        // once from this button.
        if (cardData.isEnjoy()) {
            DialogUtil.showShortToast(context.getApplicationContext(), context.getString(R.string.enjoyed_again));
            return;
        }
        // The request carries the author's user id and the posted-set id. EnjoyCallback receives
        // the card and holder, so the result can be applied to the row.
        PhotoUploader.getInstance().enjoyCard(context, cardData.getUser().getUserId(), cardData.getPostedSetId(), new EnjoyCallback(this, cardData, holder));
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike setViewShown's GONE. With five
     * photos, cells one to five are visible and cell six is invisible, so the second row keeps its
     * cell positions.
     */
    public void setVisibleOrInvisible(View view, boolean visibility) {
        if (visibility)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);
    }

    protected void bindTextInfo(CommonUser user, CommonCardItem cardData, CardViewHolder holder) {
        LogUtil.info(TAG, "showTextInfo ");
        // 显示用户名，用户是vip的时候显示vip图标
        bindVipAndMember(user, cardData, holder);
        // The posted time is shown with a trailing space appended.
        holder.postedTime.setText(cardData.getPostedTime() + " ");
        holder.distance.setText(cardData.getDistance());
        String titleVideo = cardData.getTitle();
        String content = cardData.getContent();
        // An empty title hides both the title and its parent layout. A non-empty one shows both.
        if (TextUtils.isEmpty(titleVideo)) {
            holder.topLayout.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
        }

        // The content and its parent row are hidden or shown together, based on the raw content
        // before formatting.
        if (TextUtils.isEmpty(content)) {
            Logger2.d(TAG, "rel_line_two is gone ");
            holder.lineTwoLayout.setVisibility(View.GONE);
            //整行没有 那么content跟着隐藏吧
            holder.content.setVisibility(View.GONE);
        } else {
            Logger2.d(TAG, "rel_line_two is visible ");
            holder.lineTwoLayout.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
        }
        // The title text is written only when non-empty, so an empty title never leaves stale text
        // visible.
        if (TextUtils.isEmpty(titleVideo)) {
            // 显示标题
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(titleVideo);
            holder.title.setVisibility(View.VISIBLE);
        }
        // Sets the content text and its whole-text click span.
        bindContent(cardData, holder);

        //显示话题，只显示一个
        if (holder.topicText != null) {
            bindTopic(cardData, holder);
        }
        //显示浏览数
        if (holder.browseNumText != null) {
            // Browse count uses the same 999+ cap as the like and comment counts.
            int browseNum = cardData.getBrowseNum();
            CharSequence browseText;
            if (browseNum > 999) {
                browseText = "999+";
            } else {
                browseText = String.valueOf(browseNum);
            }
            holder.browseNumText.setText(browseText);
        }

        //显示连拍数字
        int continueNum = cardData.getContinueNum();
        if (holder.continueNumText != null) {
            // Zero hides both the number and its icon. continueNumIcon is used whenever
            // continueNumText exists, so layouts must have both or neither.
            if (continueNum == 0) {
                holder.continueNumText.setVisibility(View.GONE);
                holder.continueNumIcon.setVisibility(View.GONE);
            } else {
                holder.continueNumText.setVisibility(View.VISIBLE);
                holder.continueNumIcon.setVisibility(View.VISIBLE);
                holder.continueNumText.setText(continueNum + "");
            }
        }

        // 判断是否上首页精品
        if (cardData.getIsTopPosted() == 1) {
            holder.topPostedIcon.setVisibility(View.VISIBLE);
            holder.topPostedIcon.setOnClickListener(new MemberPopupClickListener(this));
        } else {
            holder.topPostedIcon.setVisibility(View.GONE);
        }
    }

    protected void bindContent(final CommonCardItem cardData, final CardViewHolder holder) {
        String content = cardData.getContent();
        // Clearing first means a null, empty, or formatted-to-empty content leaves the view blank
        // instead of showing the previous card's text.
        holder.content.setText("");
        if (!TextUtils.isEmpty(content)) {
            content = CommonUtil.formatContent(content);
            if (!TextUtils.isEmpty(content)) {

                // The plain text is set first; the spannable version below then replaces it.
                holder.content.setText(content, ElipsisAllContentTextView.BufferType.NORMAL);

                ClickableSpan clickSpan = new CardInfoClickableSpan(this, cardData);
                Spannable span = new SpannableString(content);

                // 设置span对应片段文字
                span.setSpan(clickSpan, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.content.setText(span, ElipsisAllContentTextView.BufferType.SPANNABLE);
            }
        }
    }

    private void bindUserClicks(CardViewHolder holder, CommonUser user) {
        // Avatar and name each get their own listener holding the card's user; openProfile is this
        // class's method for opening that user's profile.
        holder.avatar.setOnClickListener(new CardAvatarClickListener(this, user));
        holder.userName.setOnClickListener(new CardNameClickListener(this, user));
    }

    /**
     * 打开主页面
     */
    void openProfile(CommonUser user) {
        Intent intent;
        // Compares the card user's id with the session user's id; TextUtils.equals also treats two
        // nulls as equal. Your own profile opens without extras. Anyone else's opens the guest
        // profile, with the community source string and the target id.
        if (TextUtils.equals(user.getUserId(), UserSession.getInstance(null).userId)) {
            intent = new Intent(context, ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(context, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", context.getResources().getString(R.string.statistics_userinfo_from_community));
            intent.putExtra("targetid", user.getUserId());
        }

        context.startActivity(intent);
    }

    public void trackImageClick() {
        // Sends the card-image statistics event through the Umeng MobclickAgent.
        MobclickAgent.onEvent(context, context.getString(R.string.statistics_card_image));
    }

    /**
     * 上报埋点
     *
     * @param viewType
     */
    public void trackEvent(int viewType) {
        String eventId = null;
        // viewType 1 (TYPE_ENJOY) selects the like event id, and 2 (TYPE_COMMENT) selects the
        // comment event id.
        switch (viewType) {
            case TYPE_ENJOY:
                eventId = context.getString(R.string.statistics_card_enjoy);
                break;
            case TYPE_COMMENT:
                eventId = context.getString(R.string.statistics_card_comment);
                break;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    public void bindPicImages(CardViewHolder holder, final ArrayList<String> pids) {
        // Loops over the full list size, not the capped count. loadGridImage has no case for index
        // 9 and above, so a list of twelve still starts only nine loads.
        int length = pids.size();
        for (int index = 0; index < length; index++) {
            loadGridImage(holder, index, pids, length);
        }
    }

    /**
     * 绑定卡片的相片区域
     *
     * @param holder
     * @param pids
     * @param length
     */
    protected void bindPicGrid(CardViewHolder holder, final ArrayList<String> pids, int length) {
        // single picture(有且只有一张图片)
        if (length == 1) {
            // The single image's current LinearLayout params are handed to ImageSizeListener,
            // together with the requested size.
            LinearLayout.LayoutParams final_params = (LinearLayout.LayoutParams) holder.singlePicImage.getLayoutParams();

            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.picLine1.setVisibility(View.GONE);
            holder.picLine2.setVisibility(View.GONE);
            holder.picLine3.setVisibility(View.GONE);
            holder.singlePicImage.setVisibility(View.VISIBLE);

            // Requests a 228dp by 228dp square, converted to pixels, drawn with a 20px corner
            // radius and falling back to the default social image on error.
            int[] imageSize = {CommonUtil.dpToPx(context.getResources(), 228.0F), CommonUtil.dpToPx(context.getResources(), 228.0F)};
            Glide.with(holder.singlePicImage.getContext())
                    .load(CommonUtil.getPicUrl(pids.get(0)))
                    .error(R.drawable.social_default_image)
                    .listener(new ImageSizeListener(this, holder, final_params, imageSize))
                    .override(imageSize[0], imageSize[1])
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20))).into(holder.singlePicImage);

        }

        // Two or three photos use only the first row.
        if (1 < length && length < 4) {//2个  3个 1行
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.picLine1.setVisibility(View.VISIBLE);
            holder.picLine2.setVisibility(View.GONE);
            holder.picLine3.setVisibility(View.GONE);
            holder.singlePicImage.setVisibility(View.GONE);
            bindPicImages(holder, pids);
        }


        // Four to six photos use the first two rows.
        if (3 < length && length < 7) {//4  5  6个  2行
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.picLine1.setVisibility(View.VISIBLE);
            holder.picLine2.setVisibility(View.VISIBLE);
            holder.picLine3.setVisibility(View.GONE);
            holder.singlePicImage.setVisibility(View.GONE);
            bindPicImages(holder, pids);
        }

        // Seven or more photos, capped at nine by bindPics, use all three rows. A length of 0
        // matches no branch, and bindPicLayout has already hidden the whole area.
        if (6 < length) {// 7个及以上   3行
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.picLine1.setVisibility(View.VISIBLE);
            holder.picLine2.setVisibility(View.VISIBLE);
            holder.picLine3.setVisibility(View.VISIBLE);
            holder.singlePicImage.setVisibility(View.GONE);
            bindPicImages(holder, pids);
        }
    }

    /**
     * @param holder
     */
    protected void bindPicLayout(CardViewHolder holder, int picCount) {
        // With no photos the whole area is removed and the cells are left untouched.
        if (picCount == 0) {
            //整个区域消失
            holder.picsLayout.setVisibility(View.GONE);
            return;
        }

        // Resetting every media view first means each case below only has to turn on what it
        // needs.
        hidePicViews(holder);

        // Each case makes the first N cells visible and shows the single image only for 1. There
        // is no default case; bindPics caps the count at 9, so larger values never reach here.
        switch (picCount) {
            case 1:
                setViewShown(holder.singlePicImage, true);
                break;
            case 2:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                break;
            case 3:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                break;
            case 4:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                break;
            case 5:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                setVisibleOrInvisible(holder.gridItem5, true);
                break;
            case 6:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                setVisibleOrInvisible(holder.gridItem5, true);
                setVisibleOrInvisible(holder.gridItem6, true);
                break;
            case 7:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                setVisibleOrInvisible(holder.gridItem5, true);
                setVisibleOrInvisible(holder.gridItem6, true);
                setVisibleOrInvisible(holder.gridItem7, true);
                break;
            case 8:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                setVisibleOrInvisible(holder.gridItem5, true);
                setVisibleOrInvisible(holder.gridItem6, true);
                setVisibleOrInvisible(holder.gridItem7, true);
                setVisibleOrInvisible(holder.gridItem8, true);
                break;
            case 9:
                setViewShown(holder.singlePicImage, false);
                setVisibleOrInvisible(holder.gridItem1, true);
                setVisibleOrInvisible(holder.gridItem2, true);
                setVisibleOrInvisible(holder.gridItem3, true);
                setVisibleOrInvisible(holder.gridItem4, true);
                setVisibleOrInvisible(holder.gridItem5, true);
                setVisibleOrInvisible(holder.gridItem6, true);
                setVisibleOrInvisible(holder.gridItem7, true);
                setVisibleOrInvisible(holder.gridItem8, true);
                setVisibleOrInvisible(holder.gridItem9Layout, true);
                break;
        }
    }

    public void hidePicViews(CardViewHolder holder) {
        // The video and the single image are removed with GONE, while the nine cells become
        // INVISIBLE so the rows keep their shape.
        setViewShown(holder.videoLayout, false);
        setViewShown(holder.singlePicImage, false);
        setVisibleOrInvisible(holder.gridItem1, false);
        setVisibleOrInvisible(holder.gridItem2, false);
        setVisibleOrInvisible(holder.gridItem3, false);
        setVisibleOrInvisible(holder.gridItem4, false);
        setVisibleOrInvisible(holder.gridItem5, false);
        setVisibleOrInvisible(holder.gridItem6, false);
        setVisibleOrInvisible(holder.gridItem7, false);
        setVisibleOrInvisible(holder.gridItem8, false);
        setVisibleOrInvisible(holder.gridItem9Layout, false);
    }

    /**
     * 控制显示
     */
    public void setViewShown(View view, boolean isShow) {
        // GONE removes the view from the layout, unlike setVisibleOrInvisible's INVISIBLE.
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void loadGridImage(CardViewHolder holder, int index, final ArrayList<String> pids, int length) {
        // Maps positions 0 to 8 onto the nine grid images. Other indices match no case and load
        // nothing, and the length parameter is not read.
        switch (index) {
            case 0:
                loadImage(pids.get(index), holder.gridItem1);
                break;
            case 1:
                loadImage(pids.get(index), holder.gridItem2);
                break;
            case 2:
                loadImage(pids.get(index), holder.gridItem3);
                break;
            case 3:
                loadImage(pids.get(index), holder.gridItem4);
                break;
            case 4:
                loadImage(pids.get(index), holder.gridItem5);
                break;
            case 5:
                loadImage(pids.get(index), holder.gridItem6);
                break;
            case 6:
                loadImage(pids.get(index), holder.gridItem7);
                break;
            case 7:
                loadImage(pids.get(index), holder.gridItem8);
                break;
            case 8:
                loadImage(pids.get(index), holder.gridItem9);
                break;
        }
    }

    protected void loadImage(String pid, ImageView imageView) {
        // Grid images use the same corner radius, 20, as the single large image.
        ImageLoader2.INSTANCE.loadTransformed(CommonUtil.getPicUrl(pid), imageView, 20);
    }

    /**
     * 打开大图浏览activity
     *
     * @param pids    打开大图时的pid列表
     * @param current 点击某个条目打开大图
     */
    protected void openPhotoShow(ArrayList<String> pids, int current) {
        // Opens the photo viewer with the whole list, its size, the tapped index and that index's
        // pid, and isMain set to false. current must be a valid index into pids, or pids.get
        // throws.
        Intent intent = new Intent(context, SocialCardPhotoShowActivity.class);
        intent.putExtra("index", current);
        intent.putExtra("size", pids.size());
        intent.putStringArrayListExtra("pids", pids);
        //当前点击的图片
        intent.putExtra("currentpid", pids.get(current));
        intent.putExtra("isMain", false);
        context.startActivity(intent);
    }

    private void bindFooter(CommonCardItem cardData, CardViewHolder holder) {
    }
}
