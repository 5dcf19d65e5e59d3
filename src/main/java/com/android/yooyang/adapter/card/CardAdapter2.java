/*
 * Feeds a list with three kinds of rows, in this order: card content entries (an original post and
 * its continuation posts), then one row of avatars of users who enjoyed the card if any exist,
 * then the comments. getView maps each position to one kind, copies that item's fields into
 * locals, inflates or reuses a layout, and fills it through a CardViewHolder. Clicks go to small
 * listener objects built per row with this adapter as owner. bindCardUser must run before a type-1
 * content row is bound, since those rows read the stored user.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.android.yooyang.support.DeleteListener;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.LinkMovementClickMethod;
import com.android.yooyang.wedget.wraplayout.FlowLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CardAdapter2 extends BaseAdapter {
    /**
     * Log tag, used when opening the big-image viewer.
     */
    private static final String TAG = CardAdapter2.class.getSimpleName();

    /**
     * Must be an Activity: the constructor casts it to read the window's display metrics, and it
     * is used to inflate rows and start activities.
     */
    final Context context;
    private final DisplayMetrics displayMetrics;
    /**
     * Rendered first, at positions 0 to contents.size() - 1.
     */
    final ArrayList<CardContent> contents;
    private final ArrayList<Cardcomment> comments;
    private final ArrayList<CardEnjoyer> enjoyers;
    /**
     * Full picture id list handed to the photo viewer when openBigImage is not limited to one
     * picture.
     */
    private final ArrayList<String> pictureIds;
    /**
     * Pixel sizes converted once from 50, 10, 26 and 44 dp; indentPx indents the text of rows that
     * show a floor label.
     */
    private final int indentPx;
    private final int marginPx;
    private final int iconSizePx;
    private final int avatarSizePx;

    private final ArrayList<Topic> topics;
    /**
     * Count shown in the enjoyer row title; zero hides the title. Changed through setEnjoyCount,
     * which also refreshes the list.
     */
    private int enjoyCount;
    EnjoyCountListener countListener;
    DeleteListener imageLoader;
    private boolean supportEnabled;
    private boolean linkifyEnabled;
    /**
     * Set by bindCardUser and read for type-1 content rows, so it must be set before such a row is
     * bound.
     */
    private CommonUser currentUser;
    private String userPosition;
    private String userState;
    /**
     * The same listener is attached to the follow text of every row.
     */
    private View.OnClickListener clickListener;
    /**
     * When true, continuation rows show the delete action even if the session user did not write
     * them.
     */
    private boolean canDelete;
    private String userCity;
    String cardOwnerId;

    public CardAdapter2(Context context, ArrayList<CardContent> contents,
                        ArrayList<CardEnjoyer> enjoyers, ArrayList<Cardcomment> comments,
                        ArrayList<Topic> topics, ArrayList<String> pictureIds,
                        DeleteListener imageLoader) {
        this.context = context;
        // The cast below throws ClassCastException if the adapter is built with a non-Activity
        // context.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The caller's lists are stored as given, so the caller can change them and then call
        // notifyDataSetChanged to refresh.
        this.contents = contents;
        this.comments = comments;
        this.enjoyers = enjoyers;

        this.imageLoader = imageLoader;
        indentPx = CommonUtil.dip2px(this.context, 50);
        marginPx = CommonUtil.dip2px(this.context, 10);
        iconSizePx = CommonUtil.dip2px(this.context, 26);
        avatarSizePx = CommonUtil.dip2px(this.context, 44);
        this.topics = topics;
        this.pictureIds = pictureIds;
    }

    @Override
    public int getCount() {
        // Example: 2 content entries, 3 enjoyers and 4 comments give 2 + 4 + 1 = 7 rows. Position
        // 2 is the enjoyer row and positions 3 to 6 are comments 0 to 3.
        return contents.size()
                + comments.size()
                + (hasEnjoyers() ? 1 : 0);
    }

    public boolean hasEnjoyers() {
        return enjoyers.size() != 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 喜欢列表
        if (hasEnjoyers() && position == contents.size()) {
            // The enjoyer row sits at index contents.size() and is inflated fresh on every call,
            // never taken from convertView.
            View enjoyList = LayoutInflater.from(context).inflate(R.layout.enjoy_love_card, parent, false);
            ArrayList<ImageView> avatars = findEnjoyAvatars(enjoyList);
            // The loop stops at whichever runs out first, enjoyers or the four avatar slots, so at
            // most four enjoyers appear.
            for (int i = 0; i < enjoyers.size() && i < avatars.size(); i++) {
                String userPicId = enjoyers.get(i).getUserPicId();
                String userId = enjoyers.get(i).getUserId();
                // The picture ids "_" and "0_0_0" count as having no picture and get the default
                // drawable instead of a network load.
                if ((!CommonUtil.isEqual(userPicId, "_") && !CommonUtil.isEqual(userPicId, "0_0_0"))) {
                    if (i < 6) {
                        ImageUtil.getInstance(context).imageLoader.displayImage(
                                CommonUtil.getUserPicUrl(userPicId), avatars.get(i),
                                ImageUtil.resourceOptions(R.drawable.default_loading));
                    }
                } else {
                    avatars.get(i).setImageResource(R.drawable.default_loading);
                }
                avatars.get(i).setVisibility(View.VISIBLE);
            }
            TextView enjoyListTitle = ((TextView) enjoyList.findViewById(R.id.card_enjoy_list_title));
            if (enjoyCount == 0) {
                enjoyListTitle.setVisibility(View.GONE);
            } else {
                enjoyListTitle.setVisibility(View.VISIBLE);
                // The title is "有", then the count, then the string resource text.
                enjoyListTitle.setText("有" + enjoyCount + context.getString(R.string.cardinfo_enjoy_list_title));
            }
            enjoyList.findViewById(R.id.iv_expand_enjoy_layout).setOnClickListener(new CollapseClickListener(this));
            return enjoyList;
        }

        // True only for content entries of type 1, which are drawn with the bound user's profile.
        boolean isOriginalPost;
        View layoutView;
        CardViewHolder holder;

        String commentUserId;
        String commentId;
        boolean isEnjoyed;
        boolean isPosted;
        boolean isComment;

        // Defaults for fields a row kind does not set, so later checks on empty values hide the
        // matching views.
        String userPictureId = "";
        String userName = "";
        String age = "0";
        String userSex = "";
        String time = "";
        String distance = "";
        String positionFloor = "";
        String content = "";
        List<String> pictures;
        boolean isContinuous = false;
        String channel = "";
        boolean isVip = false;
        boolean isLight = false;
        String replyUserId = null;
        String replyUserName = null;
        String replyContent = null;
        String videoUrl = null;
        String videoPicUrl = null;

        if (position < contents.size()) {// 原来帖子
            CardContent card = contents.get(position);
            time = card.getTime();
            distance = card.getDistance();
            content = card.getContent();
            pictures = card.getPics();
            commentId = card.get_id();

            isLight = card.isLight();

            // Type 1 takes identity, age, sex and VIP state from the bound user and uses userState
            // as the channel text. Any other type shows no name, no channel and no sex icon, and
            // its picture id becomes the "continue" marker.
            if (card.getType() == 1) {
                commentUserId = currentUser.getUserId();
                userName = currentUser.getUserName();
                userPictureId = currentUser.getUserPicId();
                age = currentUser.getAge();
                userSex = currentUser.getUserAttribute();
                channel = userState;
                isVip = currentUser.isVip();
                isPosted = false;

                isOriginalPost = true;
            } else {
                userPictureId = "continue";
                userName = null;
                commentUserId = null;
                userSex = null;
                channel = null;
                isPosted = false;
                isContinuous = false;
                isOriginalPost=false;
            }
            // Only type 0 counts as continuous. A content entry whose type is neither 0 nor 1 is
            // neither original nor continuous, so it gets the comment text style below.
            if (card.getType() == 0) {
                isContinuous = true;
            } else {
                isContinuous = false;
            }
            videoPicUrl = card.getVideoPicUrl();
            videoUrl = card.getVideoUrl();

            positionFloor = "";
            isComment = false;
            isEnjoyed = false;
        } else { // 评论
            // Converts the adapter position to a comment index; with 2 contents and enjoyers
            // present, position 5 becomes 5 - 2 - 1 = 2. The converted value is also what the
            // delete listener receives.
            position = position - contents.size() - (hasEnjoyers() ? 1 : 0);
            Cardcomment comment = comments.get(position);

            userPictureId = comment.getCommenterpid();
            userName = comment.getCommentername();
            userSex = comment.getCommentersex();
            time = comment.getCommentTime();
            distance = comment.getDistance();
            // The floor label, e.g. floor 3 gives "3楼". A non-empty label later indents the row's
            // text.
            positionFloor = String.valueOf(comment.getFloor()) + "楼";
            content = comment.getContent();
            pictures = comment.getPics();
            commentUserId = comment.getCommentUserId();
            commentId = comment.getCommentId();
            replyUserId = comment.getReplyUserId();
            replyUserName = comment.getReplyUserName();
            replyContent = comment.getReplyContent();
            isLight = comment.isLight();
            isVip = comment.isCommentUserIsVip();
            isPosted = comment.isPostedOwner();
            isEnjoyed = comment.isEnjoyed();
            isComment = true;
            isOriginalPost=false;
        }

        // The original post row is inflated fresh each time and never tagged, so it is never
        // reused. Topics are appended to it without clearing, and a reused view would pile up
        // repeated topic labels.
        if(isOriginalPost) {
            // is original post
            layoutView = LayoutInflater.from(context).inflate(R.layout.cardinfo_main_support_emoji, parent, false);
            holder = new CardViewHolder(layoutView);
        }else {
            // A view without a tag, such as an original post row handed back as convertView, is
            // not reused for a comment layout; a new one is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                layoutView = LayoutInflater.from(context).inflate(R.layout.comment_card_support_emoji, parent, false);
                holder = new CardViewHolder(layoutView);
                layoutView.setTag(holder);
            } else {
                layoutView = convertView;
                holder = (CardViewHolder) layoutView.getTag();
            }
        }

        // Topics and the video block exist only on the original post row.
        if(isOriginalPost) {
            addTopics(holder.topicsLayout);
            bindVideo(holder, videoUrl, videoPicUrl);
        }
        // Both branches set color and size because reused views keep the previous row's style.
        // Comments get 14sp; originals and continuations get 15sp in the other color.
        if(!isOriginalPost && !isContinuous) {
            //评论
            holder.contentText.setTextColor(context.getResources().getColor(R.color.title));
            holder.contentText.setTextSize(14);
        } else {
            //原帖或续帖
            holder.contentText.setTextColor(context.getResources().getColor(R.color.c_8b999c));
            holder.contentText.setTextSize(15);
        }

        // Three avatar cases: the "continue" marker shows the continuation icon and hides the
        // avatar; a real picture id loads from the network; "_" or "0_0_0" shows the default
        // drawable.
        if(TextUtils.equals("continue",userPictureId)){
            holder.continueIcon.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
        }else if (!CommonUtil.isEqual(userPictureId, "_") && !CommonUtil.isEqual(userPictureId, "0_0_0")) {
            // load img
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getUserPicUrl(userPictureId), holder.avatar,
                    ImageUtil.resourceOptions(R.drawable.default_loading));
            holder.avatar.setVisibility(View.VISIBLE);
            holder.continueIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.avatar.setImageResource(R.drawable.default_loading);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.continueIcon.setVisibility(View.INVISIBLE);
        }
        // The time text is repositioned on every bind: beside the continuation icon and vertically
        // centered for continuations, otherwise right of the avatar, below the name, with a 4dp
        // top margin. New params are needed because the view may come from another row kind.
        if(isContinuous){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF,holder.continueIcon.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL,holder.continueIcon.getId());
            holder.timeText.setLayoutParams(params);
        }else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF,holder.avatar.getId());
            params.addRule(RelativeLayout.BELOW,holder.nameText.getId());
            params.setMargins(0,CommonUtil.dip2px(context,4),0,0);
            holder.timeText.setLayoutParams(params);
        }

        // For continuation rows commentUserId is null, so this listener receives a null user id.
        holder.avatar.setOnClickListener(new UserNameClickListener2(this, commentUserId, isComment));

        if (isVip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        // Continuation rows carry no user name, so the name view collapses.
        if(TextUtils.isEmpty(userName)){
            holder.nameText.setVisibility(View.GONE);
        }else {
            holder.nameText.setText(userName);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        holder.nameText.setOnClickListener(new UserFollowClickListener(this,commentUserId,isComment));
        holder.timeText.setText(time);
        holder.distanceText.setText(distance);
        // Age and state are filled only on the original post row; an empty age shows "0".
        if(isOriginalPost) {
            holder.ageText.setText(TextUtils.isEmpty(age) ? "0" : age);
            holder.stateText.setText(currentUser.getState());
        }
        if (TextUtils.isEmpty(channel)) {
            holder.channelText.setVisibility(View.GONE);
        } else {
            holder.channelText.setText(channel);
            holder.channelText.setVisibility(View.VISIBLE);
        }
        // Delete is shown only on content rows that are not the original post, that is,
        // continuation rows. It needs either setCanDelete(true) or a match between the row's user
        // id and the session user id.
        if ((canDelete || TextUtils.equals(commentUserId, UserSession.getInstance(null).userId))
                 && !isComment&&!isOriginalPost) {
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }
        // Listeners are attached even when the view is hidden. Content rows pass their raw
        // position; comment rows pass the converted comment index.
        holder.deleteText.setOnClickListener(new CommentDeleteListener(this, isComment, position, commentId));
        // The like listener gets the holder so it can update this row's icon and count.
        holder.likeIcon.setOnClickListener(
                new EnjoyClickListener(this, isEnjoyed, holder, commentUserId, commentId));

        // Only comment rows have a floor label; they get a left indent of indentPx (50dp). The
        // floor view itself stays hidden in both branches.
        if (TextUtils.isEmpty(positionFloor)) {
            holder.positionText.setVisibility(View.GONE);
            holder.contentText.setPadding(0, 0, 0, 0);
        } else {
            holder.positionText.setVisibility(View.GONE);
            holder.contentText.setPadding(indentPx, 0, 0, 0);
        }

        holder.contentText.setText(content);
        addPictures(holder.picturesLayout, pictures, isComment);
        setSexIcon(holder.sexIcon, userSex);

        if (TextUtils.isEmpty(replyUserId)) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            // The reply name is one span run carrying a click span for the replied user and a text
            // style. The reply content is appended unstyled after it, and the movement method
            // makes the span clickable.
            SpannableString replyName = new SpannableString(replyUserName + ": ");
            replyName.setSpan(new HashtagSpan(this, replyUserId), 0, replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            replyName.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_comment), 0, replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.replyText.setText(replyName);
            holder.replyText.append(replyContent);
            holder.replyText.setMovementMethod(LinkMovementClickMethod.getInstance());
            holder.replyLayout.setVisibility(View.VISIBLE);
        }

        // The host label marks comments whose writer is flagged as the post owner.
        if(isPosted){
            holder.hostText.setVisibility(View.VISIBLE);
        }else {
            holder.hostText.setVisibility(View.GONE);
        }

        holder.followText.setOnClickListener(clickListener);
        // Web links are made clickable only on content rows, and only after
        // setLinkifyEnabled(true).
        if (!isComment && linkifyEnabled) {
            Linkify.addLinks(holder.contentText, Linkify.WEB_URLS);
        }
        return layoutView;
    }



    /**
     * 加载视频预览图
     */
    final void loadVideoPreview(final CardViewHolder view, String videoUrl, String videoPicUrl) {
        // Hands the video and preview URLs to PhotoUploader; the RefreshCallback is bound to this
        // holder so the result updates the same row.
        PhotoUploader.getInstance().request(context, videoUrl, videoPicUrl, new RefreshCallback(this,view));
    }

    void showUnsupported(CardViewHolder view) {
        view.likeIcon.setImageResource(R.drawable.comment_like_normal);
        view.likeCountText.setText(String.valueOf(5));
    }

    void showSupported(CardViewHolder view) {
        view.likeIcon.setImageResource(R.drawable.comment_like_selected);
        // Plays a 550 ms Tada animation on the like icon after switching it to the selected
        // drawable.
        YoYo.with(Techniques.Tada).duration(550).playOn(view.likeIcon);
        view.likeCountText.setText(String.valueOf(6));

    }

    public void setSupportEnabled(boolean enabled) {
        supportEnabled = enabled;
    }

    public void setCountListener(EnjoyCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Refreshes the list so the enjoyer row title is redrawn with the new count.
     */
    public void setEnjoyCount(int count) {
        this.enjoyCount = count;
        notifyDataSetChanged();
    }

    private void bindVideo(CardViewHolder view, String videoUrl, String videoPicUrl) {
        // An empty video URL hides the block. Otherwise the preview image loads; the click
        // listener is attached either way, using the preview URL.
        if(TextUtils.isEmpty(videoUrl)){
            view.videoLayout.setVisibility(View.GONE);
        }else {
            view.videoLayout.setVisibility(View.VISIBLE);
            ImageUtil.getInstance(context).imageLoader.displayImage(videoPicUrl,view.videoImage);
        }
        Logger2.log("videoPicUrl");
        view.videoLayout.setOnClickListener(new VideoPicClickListener(this, videoPicUrl));
    }

    void openYoukuVideo(String content) {
        // openYoukuVideo
        YouKuWebActivity.startYouKuWebActivity(context, content);
    }

    /**
     * The session user's own id opens the own-profile screen with no extras. Any other id opens
     * the guest profile with the target id. "from" is put twice, so the later value wins: 评论头像 for
     * comments, 帖子详情页头像 otherwise.
     */
    public void openProfile(String commentUserId, boolean fromComment) {
        Intent intent;
        if (TextUtils.equals(commentUserId, UserSession.getInstance(null).userId)) {
            intent = new Intent(context, ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(context, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from",context.getResources().getString(R.string.statistics_userinfo_from_cardinfo));
            intent.putExtra("targetid", commentUserId);
            intent.putExtra("from",fromComment?"评论头像":"帖子详情页头像");
        }
        context.startActivity(intent);
    }

    /**
     * Stores the card owner and profile data read when the original post row is bound; call this
     * before that row is drawn.
     */
    public void bindCardUser(String cardUserId, CommonUser user, String userCity, String userPosition, String userState) {
        cardOwnerId = cardUserId;
        this.currentUser = user;
        this.userPosition = userPosition;
        this.userState = userState;
        this.userCity = userCity;
    }

    private void addTopics(FlowLayout view) {
        int count = topics.size();
        // With no topics the parent view, which must be a ScrollView for this cast, is hidden.
        // Otherwise one label per topic is appended without clearing the layout first.
        if (count == 0) {
            ((ScrollView) view.getParent()).setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < count; i++) {
            view.addView(createTopicView(i, topics.get(i).getTopicName()));
        }
    }

    private TextView createTopicView(final int position, String topic) {
        // Each label gets 10dp right and bottom margins, single-line text framed as "# name #",
        // and a click listener that carries its topic index.
        ViewGroup.MarginLayoutParams lp = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = CommonUtil.dip2px(context, 10);
        lp.bottomMargin = CommonUtil.dip2px(context, 10);
        TextView topicView = new TextView(context);
        topicView.setLayoutParams(lp);
        topicView.setText("# " + topic + " #");
        topicView.setSingleLine();
        topicView.setTextColor(context.getResources().getColorStateList(R.color.communtity_tab_select));
        topicView.setPadding(5, 0, 5, 0);
        topicView.setOnClickListener(new PositionClickListener(this, position));

        return topicView;
    }




    protected void openEnjoyList(String postedSetId) {
        // Opens the enjoyer list for the given set id, then records an analytics event.
        Intent intent = new Intent(context, EnjoylistActivity.class);
        intent.putExtra("postedSetId", postedSetId);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, context.getResources().getString(R.string.statistics_cardinfo_enjoylist));
    }

    private ArrayList<ImageView> findEnjoyAvatars(View rootView) {
        // Exactly four avatar slots from the enjoyer layout; this caps how many enjoyers the row
        // shows.
        ArrayList<ImageView> avatars = new ArrayList<>();
        avatars.add(((ImageView) rootView.findViewById(R.id.iv_theone1)));
        avatars.add(((ImageView) rootView.findViewById(R.id.iv_theone2)));
        avatars.add(((ImageView) rootView.findViewById(R.id.iv_theone3)));
        avatars.add(((ImageView) rootView.findViewById(R.id.iv_theone4)));
        return avatars;
    }


    public void setLinkifyEnabled(boolean enabled) {
        linkifyEnabled = enabled;
    }

    public void setFollowClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setSexIcon(ImageView view, String sex) {
        // An empty code hides the icon. Codes "1" to "5" map to their own drawables; any other
        // value shows the unselected icon.
        if (TextUtils.isEmpty(sex)) {
            view.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals("1", sex)) {
            view.setImageResource(R.drawable.sex_list_t);
        } else if (TextUtils.equals("2", sex)) {
            view.setImageResource(R.drawable.sex_list_p);
        } else if (TextUtils.equals("3", sex)) {
            view.setImageResource(R.drawable.sex_list_h);
        } else if (TextUtils.equals("4", sex)) {
            view.setImageResource(R.drawable.sex_list_bi);
        } else if (TextUtils.equals("5", sex)) {
            view.setImageResource(R.drawable.sex_list_ser);
        } else {
            view.setImageResource(R.drawable.sex_unselect);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Callback type for enjoy count changes; stored by the adapter and available to its listeners.
     */
    public interface EnjoyCountListener {
        void onEnjoyCountChanged(int count);
    }


    public CardAdapter2(Context context, ArrayList<CardContent> content,
                        ArrayList<CardEnjoyer> enjoyers, ArrayList<Cardcomment> comments,
                        ArrayList<Topic> topics, ArrayList<String> piclist,
                        DeleteListener imageLoader, EnjoyCountListener countListener) {
        // Delegates to the main constructor, then sets the count listener.
        this(context, content, enjoyers, comments, topics, piclist, imageLoader);
        this.countListener = countListener;
    }


    public void showDeleteDialog(Context context, boolean isOriginal, int position, String deleteId) {
        // "取消" only closes the dialog; "确认" runs DeleteConfirmListener with the same flag,
        // position and id.
        new AlertDialog.Builder(context)
                .setMessage("确认删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DeleteConfirmListener(this, isOriginal, position, deleteId))
                .show();
    }






    /**
     * One holder type serves both the original post layout and the comment layout, looking up
     * every view id once per inflated view.
     */
    class CardViewHolder {
        public final ImageView avatar;
        public final ImageView vipIcon;
        public final TextView nameText;
        public final ImageView sexIcon;
        public final TextView ageText;
        public final TextView timeText;
        public final TextView distanceText;
        public final TextView stateText;
        public final TextView tagText;
        public final TextView positionText;
        public final TextView contentText;
        public final TextView channelText;
        public final LinearLayout picturesLayout;
        public final FlowLayout topicsLayout;

        public final TextView followText;

        public final TextView hostText;
        public final TextView likeCountText;
        public final ImageView likeIcon;
        public final TextView deleteText;
        public final LinearLayout commentLayout;
        public final RelativeLayout videoLayout;
        public final RelativeLayout replyLayout;
        public final TextView replyText;
        public final ImageView continueIcon;
        public final ImageView videoImage;
        public CardViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.comment_face);
            vipIcon = (ImageView) view.findViewById(R.id.iv_isvip);
            sexIcon= (ImageView) view.findViewById(R.id.card_usersex);
            nameText = (TextView) view.findViewById(R.id.comment_name);
            timeText = (TextView) view.findViewById(R.id.comment_time);
            ageText =(TextView)view.findViewById(R.id.card_userage);
            stateText= (TextView) view.findViewById(R.id.card_userstate);
            distanceText = (TextView) view.findViewById(R.id.card_distence);
            positionText = (TextView) view.findViewById(R.id.card_position);
            contentText = (TextView) view.findViewById(R.id.card_content);
            channelText = (TextView) view.findViewById(R.id.card_file);
            tagText =(TextView)view.findViewById(R.id.card_channel);
            picturesLayout = (LinearLayout) view.findViewById(R.id.ll_comment_image_list);
            deleteText = (TextView) view.findViewById(R.id.card_continue_delete);
            likeIcon = (ImageView) view.findViewById(R.id.card_continue_rely);
            likeCountText = (TextView) view.findViewById(R.id.comment_enjoy_num);
            commentLayout = (LinearLayout) view.findViewById(R.id.comment_card_main);
            replyLayout=(RelativeLayout)view.findViewById(R.id.card_cotinue_lcontent);
            replyText =(TextView)view.findViewById(R.id.card_rcontent);
            continueIcon=(ImageView)view.findViewById(R.id.card_icon_continue);
            hostText = (TextView) view.findViewById(R.id.tv_host);
            followText = (TextView) view.findViewById(R.id.card_isfollow);
            topicsLayout = (FlowLayout) view.findViewById(R.id.all_type_layout);
            videoLayout=(RelativeLayout)view.findViewById(R.id.rel_card_video);
            videoImage=(ImageView)view.findViewById(R.id.iv_card_video);
        }
    }
    // 显示图片列表
    private void addPictures(LinearLayout layout, List<String> picList, boolean fromComment) {
        // Clears the layout first so a reused row does not keep the previous row's pictures;
        // picList must not be null. Each picture gets its own click listener and load listener.
        int count = picList.size();
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            final String picUrl = picList.get(i);
            final View view = View.inflate(context, R.layout.show_cardinfo_pic_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
            imageView.setOnClickListener(new UserClickListener(this, picUrl, fromComment));
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getCardPicUrl(picUrl), imageView, ImageUtil.forResource(R.drawable.default_loading),
                    new CardPictureLoadingListener(this));

            layout.addView(view);

        }
    }
    // 查看大图
    public void openBigImage(String pid, boolean checkPicOnly) {
        // With checkPicOnly the viewer gets a one-item list holding pid; otherwise it gets the
        // whole pictureIds list. In both cases currentpid selects the picture shown first.
        LogUtil.log(TAG, "startCardBigImageActivity " + pid);
        Intent intent = new Intent(context, SocialCardPhotoShowActivity.class);
        if (!checkPicOnly) {
            intent.putExtra("size", pictureIds.size());
            intent.putStringArrayListExtra("pids", pictureIds);
        } else {
            intent.putExtra("size", 1);
            ArrayList<String> pids = new ArrayList<>();
            pids.add(pid);
            intent.putStringArrayListExtra("pids", pids);
        }
        intent.putExtra("currentpid", pid);
        intent.putExtra("isMain", false);
        context.startActivity(intent);
    }

}
