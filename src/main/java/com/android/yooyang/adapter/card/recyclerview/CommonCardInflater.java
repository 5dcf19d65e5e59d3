/*
 * Fills a card row's views from one card item: author avatar, name, and VIP and member badges;
 * posted time and distance; title, content and topic; browse, like, comment and continue counts;
 * and either a video cover or up to nine pictures. bindCard drives the work in a fixed order, and
 * each step reads only the card and the holder, so every view a recycled holder shows must be
 * reset here. Taps are handled by separate listener classes built from this inflater plus the
 * card, user or holder. The public and protected helpers below cover liking, opening profiles and
 * the photo viewer, and analytics. Subclasses supply holders through createViewHolder, and
 * CardListAdapter attaches itself through setAdapter.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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
import com.android.yooyang.adapter.card.UserDynamicCardAdapter;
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
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.ElipsisAllContentTextView;
import com.android.yooyang.view.like.LikeButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Card is the item type bound into rows and ViewHolder is the holder type subclasses create; the
 * bind helpers only touch views declared by CardViewHolder.
 */
public abstract class CommonCardInflater<Card extends CommonCardItem, ViewHolder extends CommonCardInflater.CardViewHolder> {
    private static final String TAG = "v";

    /**
     * Event codes for trackClick: 1 selects the enjoy event and 2 the comment event.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    public final Context context;
    protected final LayoutInflater inflater;
    /**
     * Null until setAdapter is called; CardListAdapter's constructor does that.
     */
    protected RecyclerView.Adapter adapter;

    public String source;

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The LayoutInflater is fetched once from the context's system service and kept for subclasses
     * that build holders.
     */
    public CommonCardInflater(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike setVisibleOrGone. The picture counter and
     * grid slots use this, so a hidden slot still holds its place in its row.
     */
    public void setVisibleOrInvisible(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null holder is skipped, but the card must be non-null, and so must its user. bindAvatar
     * reads the user's avatar id without a check, even though bindUserInfo later tolerates a null
     * user.
     */
    protected void bindCard(ViewHolder viewHolder, final Card card) {
        if (viewHolder == null) {
            return;
        }
        LogUtil.d(TAG, "getCard ");
        CommonUser user = card.getUser();

        bindAvatar(user, card, viewHolder);
        bindVideo(card, viewHolder);
        bindEmpty(card, viewHolder);

        setClickListeners(card, viewHolder);

        bindUserClicks(viewHolder, user);
        bindTextInfo(user, card, viewHolder);
        bindActions(card, viewHolder);

        // The root view gets its click listener last; child views given their own listeners above
        // take their own taps instead of opening the card.
        setItemClick(viewHolder.root, card);
    }

    /**
     * Each picture slot gets its own listener class, one per index. The ninth listener goes on the
     * gridLayout9 wrapper rather than gridPic9, and listeners are attached even to slots hidden
     * for this card.
     */
    private void setClickListeners(CommonCardItem card, ViewHolder viewHolder) {
        viewHolder.singlePic.setOnClickListener(new CardPicFirstClickListener(this, card));
        viewHolder.gridPic1.setOnClickListener(new CardPicLeadClickListener(this, card));
        viewHolder.gridPic2.setOnClickListener(new CardPicSecondClickListener(this, card));
        viewHolder.gridPic3.setOnClickListener(new CardPicThirdClickListener(this, card));
        viewHolder.gridPic4.setOnClickListener(new CardPicFourthClickListener(this, card));
        viewHolder.gridPic5.setOnClickListener(new CardPicFifthClickListener(this, card));
        viewHolder.gridPic6.setOnClickListener(new CardPicSixthClickListener(this, card));
        viewHolder.gridPic7.setOnClickListener(new CardPicSeventhClickListener(this, card));
        viewHolder.gridPic8.setOnClickListener(new CardPicEighthClickListener(this, card));
        viewHolder.gridLayout9.setOnClickListener(new CardPicNinthClickListener(this, card));
    }

    private void bindEmpty(CommonCardItem card, ViewHolder viewHolder) { }

    /**
     * The like button and comment icon may be missing from a layout, so they are null-checked.
     * commentNum, however, is written unconditionally and must exist in every layout used.
     */
    private void bindActions(Card card, CardViewHolder viewHolder) {
        int likeNum = card.getEnjoyNum();
        int commentNum = card.getCommentNum();
        if (viewHolder.enjoyButton != null) {
            viewHolder.enjoyButton.setLiked(card.isEnjoy());
            // Both branches apply the same 999+ cap, e.g. 1200 likes show as 999+ whether or not
            // the card is liked, so the liked state only changes the button.
            if (card.isEnjoy()) {
                setCountText(viewHolder.likeNum, likeNum);
            } else {
                bindCount(viewHolder.likeNum, likeNum);
            }
            // The listener gets the holder as well as the card, the same pair likeCard takes.
            viewHolder.enjoyButton.setOnClickListener(new CardItemClickListener(this, card, viewHolder));
        }
        bindCount(viewHolder.commentNum, commentNum);
        if (viewHolder.commentIcon != null) {
            viewHolder.commentIcon.setOnClickListener(new OpenCardInfoCommentListener(this, card));
        }
    }

    /**
     * Avatar and name use different listener classes, and both are given the card's user as it is,
     * even when null.
     */
    private void bindUserClicks(CardViewHolder viewHolder, CommonUser user) {
        viewHolder.avatar.setOnClickListener(new UserClickListener(this, user));
        viewHolder.userName.setOnClickListener(new UserProfileClickListener(this, user));
    }

    private void bindTextInfo(CommonUser user, CommonCardItem card, CardViewHolder viewHolder) {
        LogUtil.d(TAG, "showTextInfo ");
        // 用户名
        bindUserInfo(user, card, viewHolder);
        // 发布时间
        viewHolder.postedTime.setText(card.getPostedTime()+" . ");
        viewHolder.distance.setText(card.getDistance());
        String title = card.getTitle();
        String content = CommonUtil.trimContent(card.getContent());

        // An empty or null title hides the optional top row and the title; topLayout is
        // null-checked since its view may be absent from the layout.
        if (TextUtils.isEmpty(title)) {
            if (viewHolder.topLayout != null) {
                viewHolder.topLayout.setVisibility(View.GONE);
            }
            viewHolder.title.setVisibility(View.GONE);
        } else {
            if (viewHolder.topLayout != null) {
                viewHolder.topLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setVisibility(View.VISIBLE);
        }

        // This emptiness check uses content trimmed by CommonUtil.trimContent, while bindContent
        // below reads the raw card content and converts it on its own.
        if (TextUtils.isEmpty(content)) {
            LogUtil.d(TAG, "rel_line_two is gone ");
            viewHolder.lineTwoLayout.setVisibility(View.GONE);
            viewHolder.content.setVisibility(View.GONE);
        } else {
            LogUtil.d(TAG,"rel_line_two is visible ");
            viewHolder.lineTwoLayout.setVisibility(View.VISIBLE);
            viewHolder.content.setVisibility(View.VISIBLE);
        }

        // This second pass is where the title text is actually set; its visibility matches the
        // first block.
        if (TextUtils.isEmpty(title)) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setText(title);
            viewHolder.title.setVisibility(View.VISIBLE);
        }
        bindContent(card, viewHolder);
        // Topic binding runs only when the layout has tv_card_top.
        if (viewHolder.topicText != null) {
            bindTopic(card, viewHolder);
        }

        LogUtil.d(TAG, "TITLE " + title + " CONTENT" + content);
        if (viewHolder.browseNum != null) {
            int browseNum = card.getBrowseNum();
            // Counts above 999 are capped, e.g. 1500 shows as 999+ while 999 shows as 999.
            String num = (browseNum > 999) ? "999+" : String.valueOf(browseNum);
            viewHolder.browseNum.setText(num);
        }

        int continueNum = card.getContinueNum();
        if (viewHolder.continueNumText != null) {
            // A count of 0 hides both the number and its icon. continueIcon is used unchecked, so
            // it must exist wherever continueNumText does.
            if (continueNum == 0) {
                viewHolder.continueNumText.setVisibility(View.GONE);
                viewHolder.continueIcon.setVisibility(View.GONE);
            } else {
                viewHolder.continueNumText.setVisibility(View.VISIBLE);
                viewHolder.continueIcon.setVisibility(View.VISIBLE);
                viewHolder.continueNumText.setText(continueNum + "");
            }
        }
        // Holders of UserDynamicCardAdapter's type stop here and never have topPostedIcon touched.
        if (viewHolder instanceof UserDynamicCardAdapter.CommonCardViewHolder) {
            return;
        }
        //置顶动态
        if (card.getIsTopPosted() == 1) {
            // Only a value of exactly 1 shows the badge, and tapping it goes to
            // MemberPromptClickListener with this holder; any other value hides it.
            viewHolder.topPostedIcon.setVisibility(View.VISIBLE);
            viewHolder.topPostedIcon.setOnClickListener(new MemberPromptClickListener(this, viewHolder));
        } else {
            viewHolder.topPostedIcon.setVisibility(View.GONE);
        }
    }

    private void bindUserInfo(CommonUser user, CommonCardItem card, CardViewHolder viewHolder) {
        // With a null user, the VIP icon, member badge and name keep whatever a recycled row last
        // set.
        if (user == null) {
            return;
        }
        if (user.isVip()) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
            try {
                // The two VIP picture fields are put in a JSON object that RequestBuilder.getPicId
                // reads back by the "vipTypePicId" key. The result becomes a URL through
                // CommonUtil.toVipPicUrl.
                JSONObject jsonObject = new JSONObject();
                jsonObject
                        .put("vipTypePicId", user.getVipTypePicId());
                jsonObject.put("vipTypePicIdMD5",
                        user.getVipTypePicIdMD5());

                final String vipPic = CommonUtil
                        .toVipPicUrl(RequestBuilder.getInstance(null)
                                .getPicId(jsonObject, "vipTypePicId"));

                ImageUtil.getInstance(context).imageLoader
                        .displayImage(vipPic,
                                viewHolder.vipIcon,
                                ImageUtil.plainOptions());
            } catch (Exception e) {
                // Any failure while building the URL or starting the load is only logged; the icon
                // stays visible and may keep a recycled row's image.
                LogUtil.e(TAG, e.toString());
            }
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        //vip设置
        if (user.isMember()) {
            // Both branches pass the card's isMaxVip and memberLevel. Only members also get the
            // detail click, which requires context to be an Activity because of the cast.
            viewHolder.memberIcon.setVipLevel(true, card.isMaxVip, card.memberLevel);
            viewHolder.memberIcon.bindDetailClick("", (Activity) context);
        } else {
            viewHolder.memberIcon.setVipLevel(false, card.isMaxVip, card.memberLevel);
        }

        viewHolder.userName.setText(user.getUserName());
    }

    private void bindVideo(CommonCardItem card, ViewHolder viewHolder) {
        // A card with a video id shows the video layout and cover and hides the single picture and
        // all three grid rows. Without one, bindPics runs, and bindPicCount's reset hides the
        // video layout whenever there is at least one picture.
        if (TextUtils.isEmpty(card.getVideoId())) {
            bindPics(card, viewHolder);
        } else {
            viewHolder.picsLayout.setVisibility(View.VISIBLE);
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            viewHolder.singlePic.setVisibility(View.GONE);
            viewHolder.picLine1.setVisibility(View.GONE);
            viewHolder.picLine2.setVisibility(View.GONE);
            viewHolder.picLine3.setVisibility(View.GONE);
            // The cover loads through the shared ImageUtil loader with
            // PicLoadingBackgroundListener, which receives this holder.
            ImageUtil.getInstance(context).imageLoader
                    .displayImage(card.getVideoPicUrl(), viewHolder.videoCover, new PicLoadingBackgroundListener(this, viewHolder));
        }
    }

    private void bindPics(CommonCardItem card, ViewHolder viewHolder) {
        ArrayList<String> pics = card.getPicIdList();
        int size = pics.size();

        // The id list must be non-null. More than nine ids shows the total with a plus sign and
        // caps the layout at nine, e.g. 12 ids show "12+" and fill nine slots; nine or fewer hide
        // the counter while keeping its space.
        if (size > 9) {
            viewHolder.picNumText.setText((size) + "+");
            setVisibleOrInvisible(viewHolder.picNumText, true);
            size = 9;
        } else {
            setVisibleOrInvisible(viewHolder.picNumText, false);
        }
        // bindPicCount sets which slots are visible for the capped count, then bindPicsBySize
        // loads the images.
        bindPicCount(viewHolder, size);
        bindPicsBySize(viewHolder, pics, size);
    }

    /**
     * Picks rows from the count: 1 uses the single image view, 2 to 3 show row one, 4 to 6 rows
     * one and two, and 7 to 9 all three. A count of 0 matches no branch, so bindPicCount's hidden
     * picsLayout stands.
     */
    protected void bindPicsBySize(ViewHolder viewHolder,ArrayList<String> pics, int size) {
        if (size == 1) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.singlePic.getLayoutParams(); //取单图控件当前的布局参数
            viewHolder.picsLayout.setVisibility(View.VISIBLE);
            viewHolder.picLine1.setVisibility(View.GONE);
            viewHolder.picLine2.setVisibility(View.GONE);
            viewHolder.picLine3.setVisibility(View.GONE);
            viewHolder.singlePic.setVisibility(View.VISIBLE);
            // The request is 228dp by 228dp converted to pixels; the same array and the layout
            // params read above are handed together to PicSizingRequestListener.
            final int[] px = new int[]{CommonUtil.dpToPx(this.context.getResources(),228),
                    CommonUtil.dpToPx(this.context.getResources(), 228)};

            // Glide loads the picture with rounded corners of radius 20, falls back to
            // social_default_image on error, and reports the load result to the listener.
            com.bumptech.glide.Glide.with(viewHolder.singlePic.getContext())
                    .load(CommonUtil.toPicUrl(pics.get(0)))
                    .error(R.drawable.social_default_image)
                    .listener(new PicSizingRequestListener(this, viewHolder, linearParams, px))
                    .override(px[0], px[1])
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)))
                    .into(viewHolder.singlePic);
        }
        // 2,3张
        if (1 < size && size < 4) {
            viewHolder.picsLayout.setVisibility(View.VISIBLE);
            viewHolder.picLine1.setVisibility(View.VISIBLE);
            viewHolder.picLine2.setVisibility(View.GONE);
            viewHolder.picLine3.setVisibility(View.GONE);
            viewHolder.singlePic.setVisibility(View.GONE);
            loadPicList(viewHolder, pics);
        }

        // 4，5，6张 ，加载第二行图片
        if (3 < size && size < 7) {
            viewHolder.picsLayout.setVisibility(View.VISIBLE);
            viewHolder.picLine1.setVisibility(View.VISIBLE);
            viewHolder.picLine2.setVisibility(View.VISIBLE);
            viewHolder.picLine3.setVisibility(View.GONE);
            viewHolder.singlePic.setVisibility(View.GONE);
            loadPicList(viewHolder, pics);
        }

        // 7，8，9张 ，加载第三行图片
        if (6 < size) {
            viewHolder.picsLayout.setVisibility(View.VISIBLE);
            viewHolder.picLine1.setVisibility(View.VISIBLE);
            viewHolder.picLine2.setVisibility(View.VISIBLE);
            viewHolder.picLine3.setVisibility(View.VISIBLE);
            viewHolder.singlePic.setVisibility(View.GONE);
            loadPicList(viewHolder, pics);
        }
    }

    /**
     * Same 999+ cap as bindCount.
     */
    protected void setCountText(TextView textView, int count) {
        textView.setText(count > 999 ? "999+" : String.valueOf(count));
    }

    /**
     * Only the first topic is shown. Whenever its name is non-empty, topicIds must be non-null
     * with a numeric id at index 0, since Long.parseLong throws NumberFormatException on anything
     * else.
     */
    private void bindTopic(CommonCardItem card, CardViewHolder viewHolder) {
        String[] topicIds = card.getTopicIds();
        String[] topicNames = card.getTopicNames();
        if (topicNames == null || topicNames.length == 0) {
            viewHolder.topicText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(topicNames[0])) {
                viewHolder.topicText.setVisibility(View.GONE);
            } else {
                viewHolder.topicText.setText(topicNames[0]);
                viewHolder.topicText.setVisibility(View.VISIBLE);

                final Topic topic = new Topic();
                topic.set_id(Long.parseLong(topicIds[0]));
                topic.setTopicName(topicNames[0]);

                // Tapping opens the hot-topic screen for that topic with
                // TopicActivity.FROM_MORE_TOPIC as the origin.
                viewHolder.topicText.setOnClickListener(view -> ActivityNavigator.INSTANCE.startHotTopic(context, topic, TopicActivity.FROM_MORE_TOPIC));
            }
        }
    }

    protected void bindPicCount(ViewHolder viewHolder, int size) {
        // Zero pictures hides picsLayout and returns before the reset, so the grid slots and video
        // layout keep their old visibility inside it.
        if (size == 0) {
            viewHolder.picsLayout.setVisibility(View.GONE);
            return;
        }
        // Every media view is reset first, then exactly the first size slots are shown, e.g. size
        // 5 shows gridPic1 to gridPic5 and leaves slots 6 to 9 invisible. Values over 9 match no
        // case and leave everything reset.
        resetPicViews(viewHolder);
        switch (size) {
            case 1:
                // One picture shows only the single image view; the grid slots stay invisible from
                // the reset.
                this.setVisibleOrGone(viewHolder.singlePic, true);
                break;
            case 2:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                break;
            case 3:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                break;
            case 4:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                break;
            case 5:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                setVisibleOrInvisible(viewHolder.gridPic5, true);
                break;
            case 6:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                setVisibleOrInvisible(viewHolder.gridPic5, true);
                setVisibleOrInvisible(viewHolder.gridPic6, true);
                break;
            case 7:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                setVisibleOrInvisible(viewHolder.gridPic5, true);
                setVisibleOrInvisible(viewHolder.gridPic6, true);
                setVisibleOrInvisible(viewHolder.gridPic7, true);
                break;
            case 8:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                setVisibleOrInvisible(viewHolder.gridPic5, true);
                setVisibleOrInvisible(viewHolder.gridPic6, true);
                setVisibleOrInvisible(viewHolder.gridPic7, true);
                setVisibleOrInvisible(viewHolder.gridPic8, true);
                break;
            case 9:
                setVisibleOrGone(viewHolder.singlePic, false);
                setVisibleOrInvisible(viewHolder.gridPic1, true);
                setVisibleOrInvisible(viewHolder.gridPic2, true);
                setVisibleOrInvisible(viewHolder.gridPic3, true);
                setVisibleOrInvisible(viewHolder.gridPic4, true);
                setVisibleOrInvisible(viewHolder.gridPic5, true);
                setVisibleOrInvisible(viewHolder.gridPic6, true);
                setVisibleOrInvisible(viewHolder.gridPic7, true);
                setVisibleOrInvisible(viewHolder.gridPic8, true);
                // The ninth slot is shown through its gridLayout9 wrapper, not gridPic9 itself.
                setVisibleOrInvisible(viewHolder.gridLayout9, true);
                break;
        }
    }

    /**
     * Clears what a recycled row left: the video layout and single picture become GONE, while the
     * nine grid slots become INVISIBLE and keep their space.
     */
    public void resetPicViews(ViewHolder viewHolder) {
        setVisibleOrGone(viewHolder.videoLayout, false);
        setVisibleOrGone(viewHolder.singlePic, false);
        setVisibleOrInvisible(viewHolder.gridPic1, false);
        setVisibleOrInvisible(viewHolder.gridPic2, false);
        setVisibleOrInvisible(viewHolder.gridPic3, false);
        setVisibleOrInvisible(viewHolder.gridPic4, false);
        setVisibleOrInvisible(viewHolder.gridPic5, false);
        setVisibleOrInvisible(viewHolder.gridPic6, false);
        setVisibleOrInvisible(viewHolder.gridPic7, false);
        setVisibleOrInvisible(viewHolder.gridPic8, false);
        setVisibleOrInvisible(viewHolder.gridLayout9, false);
    }


    protected void setItemClick(View v, final Card card) {
        v.setOnClickListener(new OpenCardInfoListener(this, card));
    }

    /**
     * Example: 42 shows "42", and 1000 shows "999+".
     */
    protected void bindCount(TextView countTextView, int count) {
        countTextView.setText(count > 999 ? "999+"
                : String.valueOf(count));
    }

    /**
     * 点赞卡片
     */
    public void likeCard(final Card card, View v, final CardViewHolder holder) {
        // An already liked card only gets the enjoyed_again toast. Otherwise the like is sent with
        // the author's user id and the card's posted-set id, and EnjoyRequestCallback receives the
        // card and holder to handle the reply. The card's user must be non-null.
        if (card.isEnjoy()) {
            DialogUtil.showShortToast(context.getApplicationContext(), context.getString(R.string.enjoyed_again));
        } else {
            PhotoUploader.getInstance().sendEnjoy(context, card.getUser().getUserId(), card.getPostedSetId(),
                    new EnjoyRequestCallback(this, card, holder));
        }
    }

    protected void bindAvatar(CommonUser user, CommonCardItem o, CardViewHolder viewHolder) {
        String userPicIdMD5 = user.getUserPicIdMD5();
        // An avatar id equal to "0_0_0" gets the bundled default_user_icon; any other value is
        // turned into an avatar URL and loaded with the header options. user must be non-null.
        if (CommonUtil.isEqual(userPicIdMD5,"0_0_0") || CommonUtil.isEqual(userPicIdMD5,"0_0_0")) {
            viewHolder.avatar.setImageResource(R.drawable.default_user_icon);
        } else {
            ImageUtil.getInstance(context).imageLoader
                    .displayImage(CommonUtil.toAvatarUrl(userPicIdMD5), viewHolder.avatar, ImageUtil.headerOptions());
        }
    }

    protected void bindContent(CommonCardItem card, CardViewHolder viewHolder) {
        String[] topicIds = card.getTopicIds();
        String content = card.getContent();

        // Content is cleared first, so a card without text never shows a recycled row's content.
        // The text is set only if it stays non-empty after CommonUtil.toPlainText.
        viewHolder.content.setText("");
        if (!TextUtils.isEmpty(content)) {
            content = CommonUtil.toPlainText(content);
            if (!TextUtils.isEmpty(content)) {
                viewHolder.content.setText(content, TextView.BufferType.NORMAL);
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan clickableSpan = new HotSpanClickListener(this, card);
                spannableString.setSpan(clickableSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    protected void startProfile(final CommonUser user) {
        Intent intent;
        // The session user's own id opens the own profile with no extras. Any other id opens the
        // guest profile with the community "from" label and the target id.
        if (TextUtils.equals(user.getUserId(), UserSession.getInstance(null).userId)) {
            intent = new Intent(context, ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(context, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", context.getResources().getString(R.string.statistics_userinfo_from_community));
            intent.putExtra("targetid", user.getUserId());
        }

        context.startActivity(intent);
    }

    /**
     * Reports one card-image tap to MobclickAgent.
     */
    public void trackImageClick() {
        MobclickAgent.onEvent(context,
                context.getString(R.string.statistics_card_image));
    }

    public void trackClick(int type) {
        String umengEvent = null;
        // Only 1 and 2 pick an event name; any other type leaves umengEvent null when it is passed
        // to MobclickAgent.
        switch (type) {
            case TYPE_ONE: {
                umengEvent = context.getString(R.string.statistics_card_enjoy);
            }
            break;
            case TYPE_TWO: {
                umengEvent = context.getString(R.string.statistics_card_comment);
            }
            break;
        }
        MobclickAgent.onEvent(context, umengEvent);
    }

    /**
     * Same effect as setVisibleOrInvisible: hidden views keep their space.
     */
    public void showOrHide(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called directly by CardListAdapter.onCreateViewHolder for each new row.
     */
    public abstract ViewHolder createViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * GONE releases the view's space, unlike setVisibleOrInvisible.
     */
    public void setVisibleOrGone(View view,boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every id, not the capped count. loadPicAt maps indexes 0 to 8 onto gridPic1 to
     * gridPic9 and ignores higher ones, so a list of 12 ids loads only the first nine.
     */
    public void loadPicList(CardViewHolder viewHolder, ArrayList<String> picId) {
        for (int i = 0, size = picId.size(); i < size; i++) {
            loadPicAt(viewHolder, i, picId);
        }

    }

    private void loadPicAt(CardViewHolder viewHolder, int position, ArrayList<String> picIdList) {
        switch (position) {
            case 0: {
                loadImage(picIdList.get(position), viewHolder.gridPic1);
            }
            break;
            case 1: {
                loadImage(picIdList.get(position), viewHolder.gridPic2);
            }
            break;
            case 2: {
                loadImage(picIdList.get(position), viewHolder.gridPic3);
            }
            break;
            case 3: {
                loadImage(picIdList.get(position), viewHolder.gridPic4);
            }
            break;
            case 4: {
                loadImage(picIdList.get(position), viewHolder.gridPic5);
            }
            break;
            case 5: {
                loadImage(picIdList.get(position), viewHolder.gridPic6);
            }
            break;
            case 6: {
                loadImage(picIdList.get(position), viewHolder.gridPic7);
            }
            break;
            case 7: {
                loadImage(picIdList.get(position), viewHolder.gridPic8);
            }
            break;
            case 8: {
                // Index 8 loads into gridPic9, whose visibility is controlled through its
                // gridLayout9 wrapper.
                loadImage(picIdList.get(position), viewHolder.gridPic9);
            }
            break;
        }
    }

    protected void loadImage(String picId, ImageView imageView) {
        // The id is turned into a URL with CommonUtil.toPicUrl, as for the single picture, and
        // loaded through ImageLoader2 with a value of 20.
        ImageLoader2.INSTANCE.loadTransformed(CommonUtil.toPicUrl(picId), imageView, 20);
    }

    /**
     * index must be a valid position in picIdList, because the id at that index is sent as
     * currentpid. The whole list, its size and isMain set to false are sent with it.
     */
    protected void openPhotoViewer(ArrayList<String> picIdList, int index) {
        final Intent intent = new Intent(context, SocialCardPhotoShowActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("size", picIdList.size());
        intent.putStringArrayListExtra("pids", picIdList);
        intent.putExtra("currentpid", picIdList.get(index));
        intent.putExtra("isMain", false);
        // The test is true for any non-null context, so the new-task flag is added and the viewer
        // can be started from a non-Activity context.
        if (this.context instanceof Context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    /**
     * Looks up every view a card layout may contain once, at construction; ids absent from a
     * layout leave their field null. The bind code checks enjoyButton, commentIcon, topLayout,
     * topicText, browseNum and continueNumText for null but uses the others directly.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView avatar;
        public final ImageView vipIcon;
        public final MemberImageView memberIcon;
        public final LikeButton enjoyButton;
        public final ImageView commentIcon;
        public final TextView userName;
        public final TextView postedTime;
        public final TextView distance;
        public final TextView title;
        public final ElipsisAllContentTextView content;
        public final TextView likeNum;
        public final TextView commentNum;
        public final TextView topText;
        public final TextView topicText;
        public final TextView browseNum;

        public final View updateLayout;
        public final View picLine1;
        public final View picLine2;
        public final View picLine3;
        public final ImageView videoCover;
        public final ImageView singlePic;
        public final ImageView gridPic1;
        public final ImageView gridPic2;
        public final ImageView gridPic3;


        public final ImageView gridPic4;
        public final ImageView gridPic5;
        public final ImageView gridPic6;
        public final ImageView gridPic7;
        public final ImageView gridPic8;
        public final ImageView gridPic9;
        /**
         * Wrapper around gridPic9; its visibility and click listener stand for the ninth slot.
         */
        public final RelativeLayout gridLayout9;
        public final TextView picNumText;
        public final ImageView actionIcon;
        public final TextView continueNumText;
        public final ImageView continueIcon;
        public final ImageView topPostedIcon;

        public final LinearLayout picsLayout;
        public final View oneCardLayout;
        public final View lineTwoLayout;
        public final View videoLayout;
        public final View topLayout;
        public CardViewHolder(View v) {
            super(v);
            topPostedIcon = (ImageView) v.findViewById(R.id.iv_topPosted);
            root = v;
            avatar = (ImageView) v.findViewById(R.id.user_photo);
            vipIcon = (ImageView) v.findViewById(R.id.iv_isvip);
            memberIcon = (MemberImageView) v.findViewById(R.id.iv_isMember);
            enjoyButton = (LikeButton) v.findViewById(R.id.iv_card_enjoy);
            commentIcon = (ImageView) v.findViewById(R.id.iv_card_comment);
            userName = (TextView) v.findViewById(R.id.nickname);
            postedTime = (TextView) v.findViewById(R.id.card_time);
            distance = (TextView) v.findViewById(R.id.card_distence);
            title = (TextView) v.findViewById(R.id.tv_title);
            content = (ElipsisAllContentTextView) v.findViewById(R.id.tv_card_content);
            likeNum = (TextView) v.findViewById(R.id.card_like_num);
            commentNum = (TextView) v.findViewById(R.id.card_comment_num);
            topText = (TextView) v.findViewById(R.id.card_top);
            browseNum = (TextView) v.findViewById(R.id.card_browe_num);

            // ll_update is cast to LinearLayout, so when present it must be one.
            updateLayout = (LinearLayout) v.findViewById(R.id.ll_update);
            picLine1 = v.findViewById(R.id.ll_card_pic_line1);
            picLine2 = v.findViewById(R.id.ll_card_pic_line2);
            picLine3 = v.findViewById(R.id.ll_card_pic_line3);
            videoCover = (ImageView) v.findViewById(R.id.iv_card_video);
            singlePic = (ImageView) v.findViewById(R.id.iv_commoncard_only_one);
            gridPic1 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem1);
            gridPic2 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem2);
            gridPic3 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem3);


            gridPic4 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem4);
            gridPic5 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem5);
            gridPic6 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem6);
            gridPic7 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem7);
            gridPic8 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem8);
            gridPic9 = (ImageView) v.findViewById(R.id.iv_commoncard_griditem9);
            gridLayout9 = (RelativeLayout) v.findViewById(R.id.rl_commoncard_griditem9);
            picNumText = (TextView) v.findViewById(R.id.data_pic_num);
            // topicText reads tv_card_top, a different id from topText's card_top.
            topicText = (TextView) v.findViewById(R.id.tv_card_top);
            actionIcon = (ImageView) v.findViewById(R.id.iv_action);
            continueNumText = (TextView) v.findViewById(R.id.tv_card_continue_num);
            continueIcon = (ImageView) v.findViewById(R.id.iv_card_continue_num);

            picsLayout = (LinearLayout) v.findViewById(R.id.ll_pics);
            oneCardLayout = v.findViewById(R.id.rel_card_one);
            lineTwoLayout = v.findViewById(R.id.rel_line_two);
            videoLayout = v.findViewById(R.id.rel_card_video);
            topLayout = v.findViewById(R.id.ll_top);

        }
    }
}
