/*
 * Feeds a post-detail ListView from post contents, people who liked the post, comments and the
 * post's full picture id list. Rows run in this order: contents first, then one likes row only
 * when enjoyers is non-empty, then comments. getCount, getItem, getItemViewType and bindComment
 * all use the same offset arithmetic and must change together. getView inflates a layout per view
 * type through createView, caches a holder in the view's tag and hands it to one bind method
 * through bindView. Taps lead to profile screens, the picture viewer, the enjoy list or the delete
 * dialog, or go back to the host through PositionListener.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.EnjoylistActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.YouKuWebActivity;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.domain.card.CardContent;
import com.android.yooyang.domain.card.CardEnjoyer;
import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.member.MemberDescPopup;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.support.DeleteListener;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.util.imageurl.GlideRequestFactory;
import com.android.yooyang.view.LinkMovementClickMethod;
import com.android.yooyang.view.NoUnderLineClickableSpan;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情界面
 */
public class CardInfoAdapter extends BaseAdapter {

    private static final String TAG = "T";

    /**
     * View type for a content entry whose getType() is 1, drawn with title, label, video and
     * pictures; the four TYPE_ values 0 to 3 must stay below getViewTypeCount.
     */
    public static final int TYPE_SUPPORT_EMOJI = 0;

    /**
     * View type for every other content entry, drawn with time, distance and an optional delete
     * button.
     */
    public static final int TYPE_CONTINUE = 1;

    /**
     * View type for every row after the contents and the optional enjoy row.
     */
    public static final int TYPE_COMMENT = 2;

    /**
     * View type for the single row between contents and comments, present only while enjoyers is
     * non-empty.
     */
    public static final int TYPE_ENJOY = 3;

    /**
     * Must be an Activity: the constructor casts it to read the window, and bindComment casts it
     * again for the member icon.
     */
    final Context context;

    private final DisplayMetrics metrics;

    private final ArrayList<CardContent> contents;

    private final ArrayList<Cardcomment> comments;

    private final ArrayList<CardEnjoyer> enjoyers;

    /**
     * Only the first topic is ever displayed, by bindTopic.
     */
    final ArrayList<Topic> topics;

    /**
     * All picture ids of the post; openBigImage passes this whole list to the viewer for post
     * pictures, unlike the per-entry lists bound into rows.
     */
    private final ArrayList<String> picIds;

    /**
     * Receives the delete only after the user confirms in showDeleteDialog.
     */
    DeleteListener listener;

    TopicListener topicListener;

    String title;

    private String label;

    /**
     * Read by bindEnjoyView; zero hides the count text.
     */
    private int likeCount;

    /**
     * Decides whether follow-up rows show their delete button.
     */
    private boolean showDelete;
    /**
     * Last parent handed to getView and used as the popup anchor, so it stays null until the list
     * has bound at least one row.
     */
    View parentView;


    /**
     * Example: 2 contents, a non-empty enjoyer list and 5 comments give 2 + 1 + 5 = 8 rows; with
     * no enjoyers the same data gives 7.
     */
    public int getCount() {
        if (hasEnjoyers()) {
            return contents.size() + 1 + comments.size();
        } else {
            return comments.size() + contents.size();
        }
    }


    /**
     * 生成一个消息提示框
     */
    final void showAnonymousPopup(String from) {
        // Shown centered on parentView, so it must run after getView has set that field.
        MemberDescPopup popup = new MemberDescPopup(context, from);
        popup.setDesImageResource(R.drawable.ic_member_des_anynonmous).setMemberDesText("匿名评论的会员特权");
        popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Matches getCount's layout: with 2 contents and enjoyers, position 2 is the enjoy row and
     * yields null, and position 5 yields comments.get(5 - 2 - 1) = comments.get(2).
     */
    public Object getItem(int position) {
        if (position < contents.size()) {
            return contents.get(position);
        } else if (hasEnjoyers() && position == contents.size()) {
            return null;
        }
        return comments.get(position - contents.size() - (hasEnjoyers() ? 1 : 0));
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One layout per TYPE_ constant, so ListView only recycles a view into a row of the same
        // type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {

        // Content rows are split by the entry's own type; the split must match what createView and
        // bindView expect for each type.
        if (position < contents.size()) {
            CardContent cardContent = contents.get(position);
            if (cardContent.getType() == 1) {
                return TYPE_SUPPORT_EMOJI;
            } else {
                return TYPE_CONTINUE;
            }
        } else if (hasEnjoyers() && position == contents.size()) {
            return TYPE_ENJOY;
        }

        return TYPE_COMMENT;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept for showAnonymousPopup, which needs a view to anchor to.
        this.parentView = parent;
        int type = getItemViewType(position);

        // A recycled convertView already holds the holder for this type, because ListView only
        // returns views of the same type; only new views are inflated.
        if (null == convertView) {
            convertView = createView(type);
        }

        // Binding runs on every call, so a recycled view is fully overwritten with this position's
        // data.
        bindView(type, convertView, position);
        return convertView;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        // Redraws the list so the enjoy row picks up the new count.
        this.notifyDataSetChanged();
    }

    /**
     * Decides whether the extra enjoy row exists, which shifts every comment position by one.
     */
    public boolean hasEnjoyers() {
        return enjoyers.size() != 0;
    }

    /**
     * Optional; each click handler checks it for null before calling it.
     */
    PositionListener positionListener;

    public CardInfoAdapter(
            Context context,
            ArrayList<CardContent> contents,
            ArrayList<CardEnjoyer> enjoyers,
            ArrayList<Cardcomment> comments,
            ArrayList<Topic> topics,
            ArrayList<String> picIds,
            DeleteListener listener
    ) {

        this.context = context;
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The lists are held as the same objects the caller passed; after changing them the caller
        // must call notifyDataSetChanged.
        this.contents = contents;
        this.comments = comments;
        this.enjoyers = enjoyers;
        this.listener = listener;
        this.topics = topics;
        this.picIds = picIds;
    }

    public CardInfoAdapter(
            Context context,
            ArrayList<CardContent> contents,
            ArrayList<CardEnjoyer> enjoyers,
            ArrayList<Cardcomment> comments,
            ArrayList<Topic> topics,
            ArrayList<String> picIds,
            DeleteListener listener,
            PositionListener positionListener
    ) {

        this(context, contents, enjoyers, comments, topics, picIds, listener);
        // Same setup as the shorter constructor, plus the host callback for row taps.
        this.positionListener = positionListener;
    }

    public void bindSupportEmoji(SupportEmojiViewHolder holder, int position) {
        CardContent cardContent = contents.get(position);
        // trim() requires getContent() to be non-null.
        String content = cardContent.getContent().trim();
        // Per-entry pictures, shadowing the picIds field; they are bound with isFromComment false,
        // so a tap opens the whole post gallery from the field.
        ArrayList<String> picIds = cardContent.getPics();
        String videoPic = cardContent.getVideoPicUrl();
        String videoUrl = cardContent.getVideoUrl();
        TextView titleText = holder.titleText;
        bindTopic(titleText);

        bindVideo(holder, videoUrl, videoPic);
        // Both branches set visibility because a recycled row keeps whatever state the previous
        // binding left.
        if (TextUtils.isEmpty(label)) {
            holder.labelText.setVisibility(View.GONE);
        } else {
            holder.labelText.setText(label);
            holder.labelText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Newlines become <br/> because Html.fromHtml treats a raw newline as plain whitespace
            // and would merge the lines.
            holder.contentText.setText(Html.fromHtml(content.replace("\n", "<br/>")));
            holder.contentText.setLinksClickable(true);
            // Without a movement method the links produced by Html.fromHtml would not react to
            // taps.
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The adapter position is reported, not the content index; for content rows the two are
        // equal.
        holder.contentText.setOnClickListener((View v) -> {

            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        });
        bindPictures(holder.imageList, picIds, false);
    }

    public void bindContinue(ContinueViewHolder holder, int position) {
        CardContent cardContent = contents.get(position);

        String time = cardContent.getTime();
        String distance = cardContent.getDistance();
        String content = cardContent.getContent().trim();
        ArrayList<String> picIds = cardContent.getPics();
        String postid = cardContent.get_id();
        holder.timeText.setText(time);
        holder.distanceText.setText(" · " + distance);
        // Set both ways so a recycled row does not keep the previous row's delete state.
        if (!showDelete) {
            holder.deleteText.setVisibility(View.GONE);
        } else {
            holder.deleteText.setVisibility(View.VISIBLE);
        }
        // Only opens a confirmation; the delete itself reaches listener only if the user presses
        // confirm, with isComment false.
        holder.deleteText.setOnClickListener((View v) -> {
            // 删除操作
            showDeleteDialog(context, false, position, postid);
        });
        if (TextUtils.isEmpty(content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(Html.fromHtml(content.replace("\n", "<br/>")));
            holder.contentText.setLinksClickable(true);
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.contentText.setOnClickListener((View v) -> {
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        });
        bindPictures(holder.imageList, picIds, false);
    }

    public void bindComment(CommentViewHolder holder, int position) {
        // Turns the list position into a comment index; e.g. 2 contents with enjoyers present turn
        // position 5 into 5 - 2 - 1 = 2.
        final int index = position - contents.size() - (hasEnjoyers() ? 1 : 0);
        final Cardcomment comment = comments.get(index);
        String picId = comment.getCommenterpid();
        String name = comment.getCommentername();
        String sex = comment.getCommentersex();
        String date = comment.getCommentTime();
        String distance = comment.getDistance();
        String content = comment.getContent().trim();
        List<String> pictures = comment.getPics();
        // 用户的id
        String userId = comment.getCommentUserId();
        String commentId = comment.getCommentId();
        String replyUserId = comment.getReplyUserId();
        String replyUserName = comment.getReplyUserName();
        // trim() requires getReplyContent() to be non-null, even when no reply is shown.
        String replyContent = comment.getReplyContent().trim();
        // 是否有精彩评论icon
        comment.isLight();
        boolean isVip = comment.isCommentUserIsVip();
        boolean isOwner = comment.isPostedOwner();
        comment.isEnjoyed();

        // The avatar shows the loading drawable until the header image arrives.
        ImageUtil.getInstance(context).imageLoader.displayImage(
                CommonUtil.getHeaderUrl(picId),
                holder.avatar,
                ImageUtil.getInstance(context).resourceOptions(R.drawable.default_loading)
        );
        // Avatar and name both open the commenter's profile; true selects the comment-avatar
        // source label.
        holder.avatar.setOnClickListener(v -> {
            startProfileActivity(userId, true);
        });

        // Set both ways for recycled rows.
        if (isVip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Both branches pass the level data; only members also get the detail click bound.
        if (comment.isMember()) {
            holder.memberIcon.setVipLevel(true,comment.commentUserIsMaxVip,comment.commentUserMemberLevel);
            holder.memberIcon.bindDetailClick(context.getString(R.string.statistics_member_from_commentcard), (Activity) context);
        } else {
            holder.memberIcon.setVipLevel(false,comment.commentUserIsMaxVip,comment.commentUserMemberLevel);
        }

        if (TextUtils.isEmpty(name)) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(name);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        holder.nameText.setOnClickListener(v -> {
            startProfileActivity(userId, true);
        });

        holder.timeText.setText(date);
        holder.distanceText.setText(distance);
        // Visibility set both ways for recycling; the newline conversion matches the content rows.
        if (TextUtils.isEmpty(content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setText(Html.fromHtml(content.replace("\n", "<br/>")));
            holder.contentText.setVisibility(View.VISIBLE);
        }
        bindPictures(holder.imageList, pictures, true);
        setSexIcon(holder.sexIcon, sex);
        // 如果有回复内容,加下它
        if (!TextUtils.isEmpty(replyUserId) && !TextUtils.isEmpty(comment.getReplyContent())) {
            // Only this "name:  " prefix carries the spans, so only the name part is clickable and
            // styled.
            final SpannableString string = new SpannableString(replyUserName + ":  ");
            // Tapping the name prefix opens the replied user's profile rather than the
            // commenter's.
            NoUnderLineClickableSpan clickableSpan = new NoUnderLineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startProfileActivity(replyUserId, true);
                }
            };
            // The span covers the whole prefix; INCLUSIVE_EXCLUSIVE means text inserted after the
            // prefix does not join the span.
            string.setSpan(clickableSpan, 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(
                    new TextAppearanceSpan(context, R.style.TextAppearance_comment_new),
                    0,
                    string.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.replyText.setText(string);
            // append adds the reply body after the spanned prefix without removing its spans.
            holder.replyText.append(replyContent);
            // This movement method is what delivers taps to the clickable span in the reply text.
            holder.replyText.setMovementMethod(LinkMovementClickMethod.getInstance());
            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        // Appended after the name was set above, so the marker follows the name.
        if (isOwner) {
            holder.nameText.append("(楼主)");
        }

        // Reply icon and content both report the adapter position, not the comment index.
        holder.replyIcon.setOnClickListener(v -> {
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        });
        holder.contentText.setOnClickListener(v -> {
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        });
    }

    public void setHeaderInfo(String title, CommonUser user, String time, String distance, String label) {
        this.title = title;
        this.label = label;
    }

    /**
     * Compares the target with the session user: the own id opens the own-profile screen with no
     * extras, and any other id opens the guest profile with targetid and a source label chosen by
     * ishelper.
     */
    public void startProfileActivity(String targetId, boolean ishelper) {
        Intent innext = null;
        if (TextUtils.equals(targetId, UserSession.getInstance(null).userId)) {
            innext = new Intent(context, ProfileAdvancedActivity.class);
        } else {
            innext = new Intent(context, ProfileGuestAdvancedActivity.class);
            innext.putExtra("from", context.getResources().getString(R.string.statistics_userinfo_from_cardinfo));
            innext.putExtra("targetid", targetId);
            innext.putExtra("from", ishelper ? "评论头像" : "帖子详情页头像");
        }
        context.startActivity(innext);
    }

    /**
     * Does not notify the list, so only rows bound afterwards reflect the new value.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * 愉悦界面
     */
    public void bindEnjoyView(EnjoyLoveViewHolder holder) {
        View itemView = holder.itemView;

        // findAvatarViews first hides all four slots, so a recycled row shows no stale avatars;
        // the loop below reveals only the slots it fills.
        ArrayList<ImageView> avatarImageList = findAvatarViews(itemView);

        // 循环初始化头像
        int size = enjoyers.size();
        // Caps the loop at the four avatar slots; e.g. 7 enjoyers still show 4 avatars.
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            String picId = enjoyers.get(i).getUserPicId();
            enjoyers.get(i).getUserId();
            // For either of these two id values the bundled default header is shown instead of a
            // network load.
            if (CommonUtil.isSame(picId, "_") || CommonUtil.isSame(picId, "0_0_0")) {
                avatarImageList.get(i).setImageResource(R.drawable.ic_normal_header_new);
            } else {
                ImageUtil.getInstance(context).imageLoader.displayImage(
                        CommonUtil.getHeaderUrl(picId),
                        avatarImageList.get(i),
                        ImageUtil.headerOptions()
                );
            }
            avatarImageList.get(i).setVisibility(View.VISIBLE);
        }

        String countString;
        if (likeCount == 0) {
            holder.countText.setVisibility(View.GONE);
        } else {
            // The prefix depends on the list size and the number on likeCount; e.g. 6 enjoyers and
            // likeCount 12 give "等12次赞", while 3 enjoyers give "12次赞".
            countString = (enjoyers.size() > 4 ? "等" : "") + likeCount + "次赞";
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(countString);
        }

        // 绑定点击事件
        itemView.findViewById(R.id.enjoy_love_view_all).setOnClickListener((View v) -> {
            // Uses the first content entry's id as the post set id, so contents must not be empty
            // when this row is tapped.
            this.openEnjoyList(contents.get(0).get_id());
        });

    }

    /**
     * 打开点过愉悦的人的列表的
     */
    protected void openEnjoyList(String postedSetId) {
        // The enjoy list screen receives only the post set id.
        Intent intent = new Intent(context, EnjoylistActivity.class);
        intent.putExtra("postedSetId", postedSetId);
        context.startActivity(intent);
        // Records an analytics event after the screen has been started.
        MobclickAgent.onEvent(context, context.getResources().getString(R.string.statistics_cardinfo_enjoylist));
    }


    /**
     * Caches the views of a first-kind content row so rebinding skips repeated findViewById calls.
     */
    public static class SupportEmojiViewHolder {
        public final View itemView;
        public final TextView titleText;
        public final RelativeLayout videoLayout;
        public final ImageView videoIcon;
        public final TextView contentText;
        public final TextView labelText;
        public final LinearLayout imageList;

        public SupportEmojiViewHolder(View itemView) {
            this.itemView = itemView;
            this.titleText = itemView.findViewById(R.id.card_tilte);
            this.videoLayout = itemView.findViewById(R.id.rel_card_video);
            this.videoIcon = itemView.findViewById(R.id.iv_card_video);
            this.contentText = itemView.findViewById(R.id.card_helper_content);
            this.labelText = itemView.findViewById(R.id.card_type);
            this.imageList = itemView.findViewById(R.id.ll_comment_image_list);
        }
    }

    /**
     * Caches the views of a comment row; bindComment writes every one of them except followText.
     */
    public static class CommentViewHolder {
        public final ImageView avatar;
        public final ImageView vipIcon;
        public final ImageView sexIcon;
        public final ImageView replyIcon;
        public final MemberImageView memberIcon;
        public final TextView nameText;
        public final TextView timeText;
        public final TextView distanceText;
        public final TextView contentText;
        public final TextView replyText;
        public final TextView followText;
        public final RelativeLayout replyLayout;
        public final LinearLayout imageList;

        public CommentViewHolder(View itemView) {
            this.avatar = itemView.findViewById(R.id.card_icon);
            this.vipIcon = itemView.findViewById(R.id.iv_isvip);
            this.memberIcon = itemView.findViewById(R.id.iv_isMember);
            this.replyIcon = itemView.findViewById(R.id.card_comment_rely);
            this.nameText = itemView.findViewById(R.id.card_user_name);
            this.sexIcon = itemView.findViewById(R.id.card_usersex);
            this.timeText = itemView.findViewById(R.id.card_time);
            this.distanceText = itemView.findViewById(R.id.card_distence);
            this.contentText = itemView.findViewById(R.id.card_helper_content);
            this.imageList = itemView.findViewById(R.id.ll_comment_image_list);
            this.replyText = itemView.findViewById(R.id.card_reply);
            this.followText = itemView.findViewById(R.id.card_isfollow);
            this.replyLayout = itemView.findViewById(R.id.reply_layout);
        }
    }

    /**
     * Caches the views of a follow-up content row.
     */
    public static class ContinueViewHolder {
        public final ImageView icon;
        public final TextView timeText;
        public final TextView distanceText;
        public final TextView contentText;
        public final LinearLayout imageList;
        public final TextView deleteText;

        public ContinueViewHolder(View itemView) {
            this.icon = itemView.findViewById(R.id.card_icon_continue);
            this.timeText = itemView.findViewById(R.id.card_time);
            this.distanceText = itemView.findViewById(R.id.card_distence);
            this.contentText = itemView.findViewById(R.id.card_helper_content);
            this.imageList = itemView.findViewById(R.id.ll_comment_image_list);
            this.deleteText = itemView.findViewById(R.id.card_continue_delete);
        }
    }

    /**
     * Caches the enjoy row's count text; the four avatar views are looked up again on every bind
     * by findAvatarViews.
     */
    public static class EnjoyLoveViewHolder {
        public final View itemView;
        public final TextView countText;

        public EnjoyLoveViewHolder(View itemView) {
            this.itemView = itemView;
            this.countText = itemView.findViewById(R.id.card_content_enjoy);
        }
    }

    /**
     * Inflates without a parent and stores the matching holder as the tag; bindView casts that tag
     * by the same type, so the two mappings must stay paired, and an unknown type returns null.
     */
    public View createView(int type) {
        View convertView = null;
        if (type == TYPE_SUPPORT_EMOJI) {
            convertView = View.inflate(context, R.layout.cardinfo_main_support_emoji, null);
            convertView.setTag(new SupportEmojiViewHolder(convertView));
        } else if (type == TYPE_CONTINUE) {
            convertView = View.inflate(context, R.layout.cardinfo_continue, null);
            convertView.setTag(new ContinueViewHolder(convertView));
        } else if (type == TYPE_COMMENT) {
            convertView = View.inflate(context, R.layout.cardinfo_comment, null);
            convertView.setTag(new CommentViewHolder(convertView));
        } else if (type == TYPE_ENJOY) {
            convertView = View.inflate(context, R.layout.enjoy_love_card, null);
            convertView.setTag(new EnjoyLoveViewHolder(convertView));
        }
        return convertView;
    }


    /**
     * Each cast relies on createView having tagged the view with the holder for this same type.
     */
    private void bindView(int type, View convertView, int position) {
        if (type == TYPE_SUPPORT_EMOJI) {
            bindSupportEmoji((SupportEmojiViewHolder) convertView.getTag(), position);
        } else if (type == TYPE_CONTINUE) {
            bindContinue((ContinueViewHolder) convertView.getTag(), position);
        } else if (type == TYPE_COMMENT) {
            bindComment((CommentViewHolder) convertView.getTag(), position);
        } else if (type == TYPE_ENJOY) {
            bindEnjoyView((EnjoyLoveViewHolder) convertView.getTag());
        }
    }

    /**
     * An empty URL hides the video block; otherwise the thumbnail is loaded and a tap opens the
     * web video screen with the URL.
     */
    private void bindVideo(SupportEmojiViewHolder holder, String videoUrl, String videoPic) {
        if (TextUtils.isEmpty(videoUrl)) {
            holder.videoLayout.setVisibility(View.GONE);
        } else {
            holder.videoLayout.setVisibility(View.VISIBLE);
            ImageUtil.getInstance(context).imageLoader.displayImage(videoPic, holder.videoIcon);
            holder.videoLayout.setOnClickListener(v -> openYouKuWeb(videoUrl));
        }
    }

    /**
     * An empty topic list hides the title view; otherwise only the first topic's name is shown.
     */
    private void bindTopic(TextView view) {

        if (topics.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(topics.get(0).getTopicName());
            view.setOnClickListener(new CardTopicClickListener(this));
        }
    }

    /**
     * 寻找所有头像列表
     */
    private ArrayList<ImageView> findAvatarViews(View itemView) {
        // The id order fixes the slot index that bindEnjoyView fills, from image1 to image4.
        ArrayList<ImageView> avatarList = new ArrayList<>();

        avatarList.add(itemView.findViewById(R.id.enjoy_love_image1));
        avatarList.get(0).setVisibility(View.GONE);
        avatarList.add(itemView.findViewById(R.id.enjoy_love_image2));
        avatarList.get(1).setVisibility(View.GONE);
        avatarList.add(itemView.findViewById(R.id.enjoy_love_image3));
        avatarList.get(2).setVisibility(View.GONE);
        avatarList.add(itemView.findViewById(R.id.enjoy_love_image4));
        avatarList.get(3).setVisibility(View.GONE);

        return avatarList;
    }

    /**
     * The message warns that the delete cannot be undone; cancel only dismisses, and confirm
     * forwards all four arguments unchanged to listener.onDelete.
     */
    public void showDeleteDialog(Context context, boolean isComment, int position, String cardId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage("删除后不可恢复，确认将这篇续贴删除吗？").setNegativeButton("取消", null).setPositiveButton("确认", (dialog, which) -> listener.onDelete(context, isComment, position, cardId));
        builder.show();
    }

    public void setSexIcon(ImageView imageView, String sex) {

        // An empty or null code hides the icon and returns before the final visibility is set.
        if (TextUtils.isEmpty(sex)) {
            imageView.setVisibility(View.GONE);
            return;
        }

        // Codes "1" to "5" each pick their own drawable; any other non-empty value shows the
        // unselected icon.
        if (TextUtils.equals("1", sex)) {
            imageView.setImageResource(R.drawable.sex_list_t);
        } else if (TextUtils.equals("2", sex)) {
            imageView.setImageResource(R.drawable.sex_list_p);
        } else if (TextUtils.equals("3", sex)) {
            imageView.setImageResource(R.drawable.sex_list_h);
        } else if (TextUtils.equals("4", sex)) {
            imageView.setImageResource(R.drawable.sex_list_bi);
        } else if (TextUtils.equals("5", sex)) {
            imageView.setImageResource(R.drawable.sex_list_ser);
        } else {
            imageView.setImageResource(R.drawable.sex_unselect);
        }

        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 加入图片
     */
    private void bindPictures(LinearLayout imageList, List<String> pictures, boolean isFromComment) {

        // pictures must be non-null; size() is called before any check.
        int count = pictures.size();

        // Returns before removeAllViews, so old children stay in the hidden container until the
        // next non-empty bind.
        if (count == 0) {
            imageList.setVisibility(View.GONE);
            return;
        }

        imageList.setVisibility(View.VISIBLE);
        // Cleared because a recycled container may still hold the previous row's pictures.
        imageList.removeAllViews();
        // 初始化控件
        for (int index = 0; index < count; ++index) {

            String picId = pictures.get(index);

            View photoItem = View.inflate(
                    context,
                    R.layout.show_cardinfo_pic_item,
                    null
            );

            ImageView img = photoItem.findViewById(R.id.iv_photo);

            // Each tap passes its own id; isFromComment decides whether the viewer gets just that
            // picture or the whole post list.
            img.setOnClickListener(v -> openBigImage(picId, isFromComment));

            // Loads the picture into this item's ImageView, falling back to the default social
            // image when the load fails.
            GlideRequestFactory.with(img.getContext())
                    .load(CommonUtil.getPicUrl(picId))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new PictureLoadListener(this, img))
                    .error(R.drawable.social_default_image)
                    .into(img);

            imageList.addView(photoItem);
        }

    }

    /**
     * A comment picture sends a one-item list with size 1; a post picture sends the full picIds
     * field with its size; currentpid marks where the viewer starts in either list.
     */
    public void openBigImage(String picId, boolean isComment) {

        LogUtil.debug(TAG, "startCardBigImageActivity " + picId);
        Intent intent = new Intent(context, SocialCardPhotoShowActivity.class);
        if (isComment) {
            intent.putExtra("size", 1);
            ArrayList<String> pids = new ArrayList<>();
            pids.add(picId);
            intent.putStringArrayListExtra("pids", pids);
        } else {
            intent.putExtra("size", picIds.size());
            intent.putStringArrayListExtra("pids", picIds);
        }
        intent.putExtra("currentpid", picId);
        intent.putExtra("isMain", false);
        context.startActivity(intent);
    }
    void openYouKuWeb(String movieUrl){
        YouKuWebActivity.startYouKuWebActivity(context,movieUrl);
    }

    /**
     * Implemented by the host; receives the adapter position, which for comments still includes
     * the content and enjoy-row offset.
     */
    public interface PositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Called through TopicClickListener with the topic bound to the clicked view.
     */
    public interface TopicListener {
        void onTopicClick(Topic topic);
    }
}
