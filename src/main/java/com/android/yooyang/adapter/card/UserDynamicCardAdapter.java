/*
 * Binds a user's dynamic feed cards on a personal profile page, choosing one of four layouts by
 * view type and filling it from a DynamicCard. createViewHolder maps view-type ordinals of
 * DynamicListCAdapter.ITEM_TYPE to holder classes, and bindCard dispatches on the holder's class
 * to the matching bind method; common cards first get the base binding from CommonCardInflater.
 * Whether the profile belongs to the logged-in user is decided once in the constructor, and that
 * flag hides the action icons on other users' pages. Picture ids containing "sdcard" or "storage"
 * are handled as local files for thumbnails and the photo viewer.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.CreateCardPhotoShowActivity;
import com.android.yooyang.adapter.card.recyclerview.CommonCardInflater;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.CircleCardImageView;
import com.android.yooyang.view.RoundImageView;
import com.android.yooyang.view.like.LikeButton;

import java.util.ArrayList;

/**
 * 帖子卡片适配器
 */
public class UserDynamicCardAdapter extends CommonCardInflater<DynamicCard, CommonCardInflater.CardViewHolder> {
    private static final String TAG4 = "Ma";
    /**
     * True when the shown profile's user id equals the logged-in user's id; assigned only in the
     * constructor, so every bind of this adapter sees the same value.
     */
    private boolean isSelf;
    /**
     * Id of the user whose profile this adapter shows, as passed to the constructor.
     */
    private String userId;
    /**
     * Receiver for card clicks; dispatchCardClick skips the call while it is null.
     */
    private DynamicListAdapter.OnPhotoActionListener listener;

    /**
     * 主态个人主页、客态个人主页动态共用；客态个人主页不显示操作图标
     */
    public UserDynamicCardAdapter(Context c, String uid) {
        super(c);
        userId = uid;
        // The logged-in user comes from UserSession using the inherited context; TextUtils.equals
        // makes two null ids count as equal and a null against a non-null id as different.
        String loginUserId = UserSession.getInstance(context).userId;
        isSelf = TextUtils.equals(uid, loginUserId);
        // The inherited source label differs between the own-profile feed and the visitor-profile
        // feed.
        source = isSelf ? "主态个人主页动态" : "客态个人主页动态";
    }

    public void setListener(DynamicListAdapter.OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public CardViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // View types are ordinals of DynamicListCAdapter.ITEM_TYPE, so reordering that enum
        // changes which layout each type gets.
        if (viewType == DynamicListCAdapter.ITEM_TYPE.CARD_COMMON.ordinal()) {
            return new CommonCardViewHolder(inflater.inflate(R.layout.dynamic_card, null));
        } else if (viewType == DynamicListCAdapter.ITEM_TYPE.CARD_COMMENT.ordinal()) {
            return new EnjoyCommentCardViewHolder(inflater.inflate(R.layout.dynamic_enjoycomment_card, null));
        } else if (viewType == DynamicListCAdapter.ITEM_TYPE.CARD_POST.ordinal()) {
            return new PostCardViewHolder(inflater.inflate(R.layout.dynamic_post_card, null));
        } else if (viewType == DynamicListCAdapter.ITEM_TYPE.CARD_DYNAMIC_COMMENT.ordinal()) {
            return new CommentCardViewHolder(inflater.inflate(R.layout.dynamic_comment_card, null));
        }
        else {
            // Any unknown view type falls back to the common card layout, so bindCard still takes
            // its first branch.
            return new CommonCardViewHolder(inflater.inflate(R.layout.dynamic_card, null));
        }
    }

    @Override
    protected void bindCard(CardViewHolder holder, DynamicCard card) {
        // Dispatch goes by holder class, which createViewHolder already chose from the view type;
        // a holder of none of the four classes is left unbound.
        if (holder instanceof CommonCardViewHolder) {
            super.bindCard(holder, card);
            CommonCardViewHolder basicHolder = (CommonCardViewHolder) holder;
            // The VIP icon is hidden on every common card after the base binding runs.
            basicHolder.vipIcon.setVisibility(View.GONE);
            LogUtil.log(TAG4, "cardItem Visible " + card.isVisible());
            // Both branches set the hidden-state label because holders are recycled; a card that
            // is not visible shows it, a visible one hides it.
            if (!card.isVisible()) {
                basicHolder.visibleView.setVisibility(View.VISIBLE);
            } else {
                basicHolder.visibleView.setVisibility(View.GONE);
            }
            // This only ever hides the icon (with its word, both in its parent) and never restores
            // it. That works because isSelf is fixed for the adapter's life, so every recycled
            // holder needs the same state.
            if(!isSelf){
                ((View) basicHolder.actionIconView.getParent()).setVisibility(View.GONE);
            }
            // A new action listener is made on each bind, so it always refers to the card now in
            // this holder.
            basicHolder.actionIconView.setOnClickListener(new CardActionClickListener(this,card));
            // Only type 14 cards replace the root's click handler, with RequestSender.
            if (card.getType() == 14) {
                basicHolder.root.setOnClickListener(new RequestSender(this));
            }
        } else if (holder instanceof EnjoyCommentCardViewHolder) {
            bindEnjoyCommentCard((EnjoyCommentCardViewHolder) holder, card);
        } else if (holder instanceof CommentCardViewHolder) {
            bindCommentCard((CommentCardViewHolder) holder, card);
        } else if (holder instanceof PostCardViewHolder) {
            bindPostCard((PostCardViewHolder) holder,card);
        }
    }

    /**
     * Fills a card for a comment the user wrote: the avatar, a caption built from the card's user
     * name, time, title, content and the first picture if there is one.
     */
    private void bindCommentCard(CommentCardViewHolder holder, DynamicCard cardItem){
        // Each bind installs a fresh listener tied to this card, replacing the one from the
        // holder's previous card.
        holder.root.setOnClickListener(new DynamicCommentCardClickListener(this,cardItem));
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getHeadPicUrl(cardItem.getHeadPicIdMD5()), holder.iconView, ImageUtil.headerOptions());
        holder.commentUserView.setText("我评论了 " + cardItem.getUserName());
        holder.timeView.setText(cardItem.getPostedTime());
        holder.titleView.setText(cardItem.getTitle());
        holder.contentView.setText(cardItem.getContent());
        // Only the first picture id is used; a null or empty list leaves no id, so the default
        // card drawable is set instead of loading.
        String picId = cardItem.getPicIdList() != null && cardItem.getPicIdList().size() > 0 ? cardItem.getPicIdList().get(0) : "";
        if(TextUtils.isEmpty(picId)){
            holder.pictureView.setImageResource(R.drawable.card_default);
        }else {
            // Corner radius 7 is set before a remote picture is loaded into the rounded view.
            holder.pictureView.setRectAdius(7);
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(picId), holder.pictureView, ImageUtil.cardOptions());
        }
    }

    /**
     * Fills a card for a post the user published: avatar, fixed caption, time, post title,
     * content, first picture, browse count, like state and count, comment count, plus handlers for
     * the card, the like button and the comment icon.
     */
    private void bindPostCard(PostCardViewHolder holder, DynamicCard cardItem){
        holder.root.setOnClickListener(new PostCardClickListener(this,cardItem));
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getHeadPicUrl(cardItem.getHeadPicIdMD5()), holder.avatarView, ImageUtil.headerOptions());
        holder.postUserView.setText("我发布了这篇帖子");
        holder.timeView.setText(cardItem.getPostedTime());
        holder.titleView.setText(cardItem.getPostedTitle());
        holder.commentContentView.setText(cardItem.getContent());

        String picId = cardItem.getPicIdList() != null && cardItem.getPicIdList().size() > 0 ? cardItem.getPicIdList().get(0) : "";
        if(TextUtils.isEmpty(picId)){
            holder.pictureView.setImageResource(R.drawable.card_default);
        }else {
            holder.pictureView.setRectAdius(7);
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(picId), holder.pictureView, ImageUtil.cardOptions());
        }
        // Browse counts above 999 are capped in the text: 1200 shows "999+", while 999 shows
        // "999".
        String browseNum = cardItem.getBrowseNum()>999 ? "999+" :String.valueOf(cardItem.getBrowseNum());
        holder.browseNumView.setText(browseNum);

        // The continue count and its icon are hidden on every post card bound here.
        holder.continueNumView.setVisibility(View.GONE);
        holder.continueIconView.setVisibility(View.GONE);

        int enjoyNum = cardItem.getEnjoyNum();
        int commentNum = cardItem.getCommentNum();
        // The like button and comment icon are null-checked before use, since findViewById gives
        // null when the layout lacks the id.
        if (holder.enjoyButton2 != null) {
            holder.enjoyButton2.setLiked(cardItem.isEnjoy());
            // A liked card's count goes through setCountText and an unliked one through bindCount,
            // both inherited helpers; the button's liked state is set first.
            if(cardItem.isEnjoy()){
                setCountText(holder.likeNum,enjoyNum);
            }else {
                bindCount(holder.likeNum,enjoyNum);
            }
            // PostEnjoyClickListener receives the holder as well as the card.
            holder.enjoyButton2.setOnClickListener(new PostEnjoyClickListener(this,cardItem,holder));
        }
        bindCount(holder.commentNumView, commentNum);
        if (holder.commentIconView != null) {
            holder.commentIconView.setOnClickListener(new PostCommentClickListener(this,cardItem));
        }
    }

    /**
     * A tapped id containing "sdcard" or "storage" in any letter case is taken as a local file and
     * opened in CreateCardPhotoShowActivity with the whole list and that path; other ids use the
     * base viewer. For example "/storage/emulated/0/a.jpg" goes to the local viewer.
     */
    @Override
    protected void openPhotoViewer(ArrayList<String> picIdList, int index) {
        // index must be a valid index into picIdList.
        String uri = picIdList.get(index);
        if (uri.toLowerCase().contains("sdcard") || uri.toLowerCase().contains("storage")) {
            context.startActivity(CreateCardPhotoShowActivity.startCreateCardPhotoShowActivity(context, picIdList, uri));
        } else {
            super.openPhotoViewer(picIdList, index);
        }
    }

    /**
     * Same local-path test as openPhotoViewer: local ids load through ImageLoader at 100 by 100,
     * other ids through the base loader. id must not be null, since toLowerCase is called on it.
     */
    @Override
    protected void loadImage(String id, ImageView view) {
        if (id.toLowerCase().contains("sdcard") || id.toLowerCase().contains("storage")) {
            ImageLoader.getInstance(context).loadImage(view, id, 0, 100, 100);
        } else {
            super.loadImage(id, view);
        }
    }
    /**
     * Forwards a card click to the listener set by setListener; with no listener the click is
     * dropped.
     */
    void dispatchCardClick (DynamicCard card){
        if (listener != null) {
            listener.onCardClick(card);
        }
    }

    /**
     * Binds the picture, video badge, anonymity tip, content, time, distance, title, hidden-state
     * label and action icon of a card in the enjoy-comment layout, then routes the root click
     * through setItemClick.
     */
    public void bindEnjoyCommentCard(EnjoyCommentCardViewHolder holder, DynamicCard cardItem) {
        LogUtil.log(TAG4, "getCard ");
        int type = cardItem.getType();
        String postedSetId = cardItem.getPostedSetId();
        String postedTime = cardItem.getPostedTime();
        String distance = cardItem.getDistance();
        String title = cardItem.getTitle();
        // Content is formatted by CommonUtil.formatContent but shown only for type 2 cards.
        String content = CommonUtil.formatContent(cardItem.getContent());
        String picId = cardItem.getPicIdList() != null && cardItem.getPicIdList().size() > 0 ? cardItem.getPicIdList().get(0) : "";
        // The picture source depends on postedSetId: with none, picId goes to ImageLoader with the
        // default drawable; otherwise a remote URL is built unless picId equals "_" or "0_0_0",
        // which get the default drawable directly.
        if (TextUtils.isEmpty(postedSetId)) {
            ImageLoader.getInstance(context).loadImage(holder.pictureView, picId, R.drawable.card_default, 100, 100);
        } else if (!CommonUtil.isEqual(picId, "_") && !CommonUtil.isEqual(picId, "0_0_0")) {
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(picId), holder.pictureView, ImageUtil.optionsWithDefault(R.drawable.card_default));
        } else {
            holder.pictureView.setImageResource(R.drawable.card_default);
        }
        // A video id overrides the picture just loaded with the video picture URL and shows the
        // video badge.
        if (!TextUtils.isEmpty(cardItem.getVideoId())) {
            holder.hasVideoView.setVisibility(View.VISIBLE);
            ImageUtil.getInstance(context).imageLoader.displayImage(cardItem.getVideoPicUrl(), holder.pictureView);
        } else {
            holder.hasVideoView.setVisibility(View.GONE);
        }
        // Only getIsAnonymous() == 1 shows the anonymity tip.
        if (cardItem.getIsAnonymous() == 1) {
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }
        // Type 2 shows the formatted content and type 3 hides it; other types do not touch the
        // content view.
        if (type == 2) {
            holder.content.setText(content);
            holder.content.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            holder.content.setVisibility(View.GONE);
        }
        // The time is followed by " . " as a separator before the distance.
        holder.postedTime.setText(postedTime + " . ");
        holder.distance.setText(distance);
        // A null or empty title falls back to a fixed caption.
        String cardTitle = TextUtils.isEmpty(title) ? "来自社区的一篇帖子" : title;
        holder.title.setText(cardTitle);
        LogUtil.log(TAG4, "cardItem Visible " + cardItem.isVisible());
        if (!cardItem.isVisible()) {
            holder.visibleView.setVisibility(View.VISIBLE);
        } else {
            holder.visibleView.setVisibility(View.GONE);
        }
        // On other users' profiles the action icon itself is hidden here, whereas common cards
        // hide the icon's parent.
        if (!isSelf) {
            holder.actionIconView.setVisibility(View.GONE);
        }
        holder.actionIconView.setOnClickListener(new EnjoyCommentActionClickListener(this, cardItem));
        setItemClick(holder.root, cardItem);
    }

    /**
     * Left empty, so any base-class call to open a user's profile from a card has no effect in
     * this adapter.
     */
    @Override
    protected void startProfile(CommonUser commonUser) {
        /* 点击用户不跳转 */
    }

    /**
     * Left empty, so whenever the base class calls it no avatar is bound from commonUser.
     */
    @Override
    protected void bindAvatar(CommonUser commonUser, CommonCardItem cardItem, CardViewHolder holder) {

    }
    /**
     * Holds the views of the dynamic_post_card layout, found once when the holder is created; the
     * like and comment views may be null.
     */
    public static class PostCardViewHolder extends CardViewHolder {
        final LinearLayout contentLayout;
        final CircleCardImageView avatarView;
        final TextView postUserView;//我发布了这篇帖子
        final ImageView userSexView;
        final TextView timeView;
        final TextView titleView;
        final TextView commentContentView;
        final RoundImageView pictureView;//帖子中其中一张图
        final TextView browseNumView;
        final TextView continueNumView;
        final ImageView continueIconView;
        final LikeButton enjoyButton2;
        final ImageView commentIconView;
        final TextView commentNumView;
        public PostCardViewHolder(View convertView) {
            super(convertView);
            contentLayout = convertView.findViewById(R.id.data_list_content);
            avatarView = convertView.findViewById(R.id.dynamic_post_card_icon);
            postUserView = convertView.findViewById(R.id.dynamic_post_card_postuser);
            userSexView = convertView.findViewById(R.id.dynamic_post_card_usersex);
            timeView = convertView.findViewById(R.id.dynamic_post_card_time);
            titleView = convertView.findViewById(R.id.tv_dynamic_post_card_title);
            commentContentView = convertView.findViewById(R.id.tv_dynamic_post_card_comment_content);
            pictureView = convertView.findViewById(R.id.iv_dynamic_post_card_icon);
            browseNumView = convertView.findViewById(R.id.card_browe_num);
            continueNumView = convertView.findViewById(R.id.tv_card_continue_num);
            continueIconView = convertView.findViewById(R.id.iv_card_continue_num);
            enjoyButton2 = convertView.findViewById(R.id.iv_card_enjoy);
            commentIconView = convertView.findViewById(R.id.iv_card_comment);
            commentNumView = convertView.findViewById(R.id.card_comment_num);
        }
    }


    /**
     * Adds the hidden-state label and the action icon to the base card views of the dynamic_card
     * layout.
     */
    public static class CommonCardViewHolder extends CardViewHolder {
        final TextView visibleView;
        final ImageView actionIconView;

        public CommonCardViewHolder(View convertView) {
            super(convertView);
            visibleView = convertView.findViewById(R.id.card_isvisible);
            actionIconView = convertView.findViewById(R.id.iv_action);
        }
    }
    /**
     * Views of the dynamic_enjoycomment_card layout; pictureView is found by the rivAvatar id but
     * shows the card's picture or video image.
     */
    static class EnjoyCommentCardViewHolder extends CardViewHolder {
        public final ImageView pictureView;
        public final ImageView hasVideoView;
        final ImageView actionIconView;
        final TextView visibleView;
        final TextView tipView;
        public EnjoyCommentCardViewHolder(View convertView) {
            super(convertView);
            pictureView = convertView.findViewById(R.id.rivAvatar);
            hasVideoView = convertView.findViewById(R.id.iv_comment_hasVideo);
            actionIconView = convertView.findViewById(R.id.iv_action);
            visibleView = convertView.findViewById(R.id.card_isvisible);
            tipView = convertView.findViewById(R.id.tv_tip);
        }
    }
    /**
     * Views of the dynamic_comment_card layout, filled by bindCommentCard.
     */
    static class CommentCardViewHolder extends CardViewHolder {
        final CircleCardImageView iconView;
        final TextView commentUserView;
        final ImageView userSexView;
        final TextView timeView;
        final RoundImageView pictureView;
        final TextView titleView;
        final TextView contentView;
        public CommentCardViewHolder(View convertView) {
            super(convertView);
            iconView = convertView.findViewById(R.id.dynamic_comment_card_icon);
            commentUserView = convertView.findViewById(R.id.dynamic_comment_card_commentuser);
            userSexView = convertView.findViewById(R.id.dynamic_comment_card_usersex);
            timeView = convertView.findViewById(R.id.dynamic_comment_card_time);
            pictureView = convertView.findViewById(R.id.iv_dynamic_comment_card_icon);
            titleView = convertView.findViewById(R.id.tv_dynamic_comment_card_title);
            contentView = convertView.findViewById(R.id.tv_dynamic_comment_card_content);
        }
    }



}
