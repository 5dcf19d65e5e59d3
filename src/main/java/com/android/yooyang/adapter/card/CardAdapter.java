/*
 * Supplies an AdapterView with the rows of one post's detail page: the post's content parts first,
 * then an optional row of enjoyer avatars, then the comments. bindData sets the author, post id
 * and channel label that the main content row and the enjoyer row read, so it must run before a
 * type 1 content row is drawn. getView picks the row kind from the position and fills a cached
 * ViewHolder from either a CardContent or a Cardcomment. It hands this adapter to small listener
 * objects for avatar, name, delete, reply and picture taps. The follow and link setters change how
 * rows drawn afterwards look.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardBigImageShowActivity;
import com.android.yooyang.activity.EnjoylistActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.card.CardContent;
import com.android.yooyang.domain.card.CardEnjoyer;
import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.support.DeleteListener;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader2;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.LinkMovementClickMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {
    /**
     * Must be an Activity: the constructor casts it to read display metrics, and it starts every
     * activity this adapter opens.
     */
    final Context context;
    private final DisplayMetrics metrics;
    /**
     * Content parts of the post, shown at positions 0 to size-1; an item whose type is 1 is drawn
     * as the main card with the bound author.
     */
    private final ArrayList<CardContent> contents;
    /**
     * Users who enjoyed the post; when non-empty, one extra row sits between contents and
     * comments, and it can hold at most four entries because collectAvatars returns four image
     * views.
     */
    private final ArrayList<CardEnjoyer> enjoyers;
    /**
     * Author set by bindData; read only for type 1 content rows, so it must be set before such a
     * row is drawn.
     */
    private CommonUser user;
    /**
     * Post id from bindData; the enjoyer row reads it at tap time to open the enjoy list.
     */
    String sourceId;
    private final ArrayList<Cardcomment> comments;
    /**
     * Attached to every row's follow text; it is null until setMoreClickListener runs.
     */
    private View.OnClickListener clickListener;
    /**
     * Badge from bindData; getView declares a local label that shadows it, and the main card's
     * badge comes from channelLabel.
     */
    private String label;
    final static String TAG = "ia";
    /**
     * When true, follow-up content rows show the delete action and the main card hides its follow
     * text.
     */
    private boolean followEnabled;
    /**
     * Picks between the two follow labels in updateFollowText.
     */
    private boolean isFollowed;
    /**
     * When true, web URLs in content rows, but not in comments, become links.
     */
    private boolean linkifyEnabled;
    /**
     * Stored by bindData; getView only logs it.
     */
    private String channelName;
    private String channelLabel;

    /**
     * Left indent, from 36 dp, given to comment text and picture rows; content rows get no indent.
     */
    private final int contentIndent;
    /**
     * Right padding, from 10 dp, given to every picture row.
     */
    private final int smallSpacing;
    private final int iconSpacing;
    private final int wideSpacing;

    DeleteListener callback;

    /**
     * Keeps references to the caller's lists without copying them, so the caller changes rows by
     * editing those lists and then notifying the adapter.
     */
    public CardAdapter(final Context context, ArrayList<CardContent> contents,
                       ArrayList<CardEnjoyer> enjoyers,
                       ArrayList<Cardcomment> comments, DeleteListener callback) {
        this.context = context;
        // Filled from the default display; the cast throws ClassCastException when the context is
        // not an Activity.
        metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.contents = contents;
        this.comments = comments;
        this.enjoyers = enjoyers;
        this.callback = callback;
        // The dp sizes are converted once here, so getView does not repeat the conversion for each
        // row.
        contentIndent = CommonUtil.dpToPx(this.context, 36);
        smallSpacing = CommonUtil.dpToPx(this.context, 10);
        iconSpacing = CommonUtil.dpToPx(this.context, 26);
        wideSpacing = CommonUtil.dpToPx(this.context, 44);
    }

    /**
     * Row count is the content parts, plus one enjoyer row when any enjoyer exists, plus the
     * comments: 2 parts, 3 enjoyers and 4 comments give 2 + 1 + 4 = 7 rows.
     */
    @Override
    public int getCount() {
        if(hasEnjoyers())
            return this.contents.size() + 1 + comments.size();
        else{
            return this.contents.size() + comments.size();
        }
    }

    @Override
    public Object getItem(int location) {
        return this.comments.get(location);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Splits positions into bands: below contents.size() is a content part, exactly
     * contents.size() is the enjoyer row when enjoyers exist, and anything later is a comment
     * found by subtracting off.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(hasEnjoyers()){
            // The enjoyer row is inflated fresh on every call and never tagged, so when it is
            // later offered as convertView, the getTag() == null check below inflates a comment
            // card instead of casting a missing holder.
            if(position == contents.size()){
                convertView = LayoutInflater.from(context).inflate(R.layout.enjoy_love_card, parent, false);
                ArrayList<ImageView> imageViews = collectAvatars(convertView);
                // Enjoyer i fills image view i; a fifth enjoyer would index past the four views
                // and throw IndexOutOfBoundsException.
                int enjoySize = enjoyers.size();
                String imagePid;
                // Only as many slots as there are enjoyers are filled and made visible; the rest
                // keep the state of the freshly inflated layout.
                for(int i = 0;i < enjoySize;i++){
                    CardEnjoyer item = enjoyers.get(i);
                    imagePid = item.getUserPicId();
                    String userId = item.getUserId();
                    // An id containing an underscore, which covers any id containing 0_0_0, shows
                    // the loading drawable and skips the network load.
                    if(CommonUtil.contains(imagePid, "_")||CommonUtil.contains(imagePid, "0_0_0")){
                        imageViews.get(i).
                                setImageResource(R.drawable.default_loading);
                    }else {
                        ImageUtil.getInstance(context).imageLoader
                                .displayImage(imagePid, imageViews.get(i),ImageUtil
                                                .resourceOptions(R.drawable.default_loading));
                    }
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }
                // sourceId is read when the row is tapped, so a later bindData changes which list
                // opens.
                convertView.findViewById(R.id.rl_enjoy).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEnjoyList(sourceId);
                    }
                });
                return convertView;
            }
        }

        // Subtracted from position to index the backing list: 0 for content rows, and
        // contents.size() plus the enjoyer row for comments.
        final int off;
        ViewHolder holder ;
        // A view with no tag is either new or the untagged enjoyer row, and both need a fresh
        // comment card and holder.
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_card,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String avatarUrl;
        String userName;
        String userId;
        String content;
        String time;
        String distance;
        String label;

        String position_text;
        List<String> pics;
        boolean isLight;
        String userSex;
        boolean isComment;
        boolean isMainCard = false;
        boolean isVip = false;
        String replyUserId;
        String replyUserName;
        String replyContent;
        String commentId;
        boolean isHost;
        // Every local below is assigned in both branches, so nothing from the previously bound row
        // leaks into the recycled view.
        if(position < this.contents.size()) {
            final CardContent cardContent = this.contents.get(position);
            LogUtil.debug(TAG,"cardContent : " + cardContent.toString());
            off = 0;
            time = cardContent.getTime();
            distance = cardContent.getDistance();
            content = cardContent.getContent();
            pics = cardContent.getPics();
            commentId = cardContent.get_id();
            isLight = cardContent.isLight();
            // Only a type 1 part takes its identity, picture and VIP flag from the bound author
            // and channel label.
            if(cardContent.getType() == 1){
                userId = this.user.getUserId();
                avatarUrl = this.user.getUserPicId();
                userName = this.user.getUserName();
                userSex = this.user.getUserAttribute();
                String channelName = this.channelName;
                LogUtil.debug(TAG, "channel name :" + channelName);
                label = this.channelLabel;
                isVip = this.user.isVip();
                isMainCard = true;
            }else{
                // follow-up content rows show the continuation icon instead of an avatar
                avatarUrl = "continue";
                isMainCard = false;
                label = null;
                isVip = false;
                userId = null;
                userName = null;
                userSex = null;
            }
            // Content rows have no reply, floor or host marker; the null floor text later selects
            // the unindented white style.
            replyUserId = null;
            replyContent = null;
            replyUserName = null;
            position_text = null;
            isComment = false;
            isHost = false;
        }else{
            // With 2 content parts and enjoyers present, off is 3, so position 5 shows
            // comments.get(2).
            off = this.contents.size() + (hasEnjoyers() ? 1 :0);
            final Cardcomment comment = this.comments.get(position - off);
            avatarUrl = comment.getCommenterpid();
            userName = comment.getCommentername();
            userSex = comment.getCommentersex();
            time = comment.getCommentTime();
            distance = comment.getDistance();
            // Floor number with a fixed suffix; because it is non-empty, it switches the row to
            // the indented comment style below.
            position_text = String.valueOf(comment.getFloor()) + "楼";
            content = comment.getContent();
            pics = comment.getPics();
            userId = comment.getCommentUserId();
            commentId = comment.getCommentId();
            replyUserId = comment.getReplyUserId();
            replyUserName = comment.getReplyUserName();
            replyContent = comment.getReplyContent();
            isLight = comment.isLight();
            isVip = comment.isCommentUserIsVip();
            isHost = comment.isPostedOwner();
            label = null;
            isMainCard = false;
            isComment = true;
        }

        // "continue" is a marker set for follow-up content rows, not an image id: it shows the
        // continuation icon and hides the avatar while keeping its space.
        if(TextUtils.equals("continue",avatarUrl)){
            holder.continueIcon.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.INVISIBLE);
        }else if(CommonUtil.contains(avatarUrl, "_") ||
                CommonUtil.contains(avatarUrl, "0_0_0")) {
            holder.avatar.setImageResource(R.drawable.ic_normal_header_new);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.continueIcon.setVisibility(View.INVISIBLE);
        }else {
            ImageUtil.getInstance(context).imageLoader.displayImage(avatarUrl, holder.avatar,
                            ImageUtil.headerOptions());
            holder.avatar.setVisibility(View.VISIBLE);
            holder.continueIcon.setVisibility(View.INVISIBLE);
        }
        // A new listener is built on every bind, so a recycled view never keeps the previous row's
        // user id.
        holder.avatar.setOnClickListener(new OwnerKeyClickListener(this, userId));
        if(isVip){
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }

        // Follow-up rows have a null userName, so their name view collapses.
        if(TextUtils.isEmpty(userName)){
            holder.nameText.setVisibility(View.GONE);
        }else {
            holder.nameText.setText(userName);
            holder.nameText.setVisibility(View.VISIBLE);
        }

        holder.nameText.setOnClickListener(new OwnerKeyClickListener2(this, userId));

        holder.timeText.setText(time);
        // Two leading spaces separate the distance from the time; an empty distance clears the
        // view rather than leaving a recycled value.
        if (TextUtils.isEmpty(distance)) {
            distance = "";
        }else{
            distance = "  " + distance;
        }
        holder.distanceText.setText(distance);

        if(TextUtils.isEmpty(label)) {
            holder.badgeText.setVisibility(View.GONE);
        }else{
            holder.badgeText.setText(label);
            holder.badgeText.setVisibility(View.VISIBLE);
        }
        // Only follow-up content rows can show delete; since their userId is null, the identity
        // check matches only when the session id is also null, leaving followEnabled to decide.
        if((followEnabled || TextUtils.equals(userId, UserSession.getInstance
                (null).userId)) && !isComment && !isMainCard)
            holder.deleteText.setVisibility(View.VISIBLE);
        else
            holder.deleteText.setVisibility(View.GONE);

        // position - off gives the index in contents for content rows and the index in comments
        // for comment rows.
        holder.deleteText.setOnClickListener(new ActionClickListener(this, isComment, position -
                off, commentId));
        if(isComment)
            holder.replyIcon.setVisibility(View.VISIBLE);
        else{
            holder.replyIcon.setVisibility(View.GONE);
        }
        // The reply listener gets the raw list position, not the list index.
        holder.replyIcon.setOnClickListener(new RelyClickListener(this, position,
                userId, userName, commentId));

        // A null floor text marks a content row, which gets no indent and a white background;
        // comments get contentIndent and the comment background.
        if(TextUtils.isEmpty(position_text)){
            holder.positionText.setVisibility(View.GONE);
            holder.contentText.setPadding(0, 0 , 0, 0);
            holder.picList.setPadding(0, 0 , smallSpacing, 0);
            holder.mainLayout.setBackgroundResource(R.color.white);
        }else{
            holder.positionText.setVisibility(View.GONE);
            holder.contentText.setPadding(contentIndent, 0 , 0, 0);
            holder.picList.setPadding(contentIndent, 0 , smallSpacing, 0);
            holder.mainLayout.setBackgroundResource(R.drawable.comment_card_bg);
        }

        // Runs after the background choice above, so a highlighted row always ends with
        // comment_light.
        if(isLight){
            holder.mainLayout.setBackgroundResource(R.color.comment_light);
        }

        holder.contentText.setText(content);

        showPictures(holder.picList, pics);

        setSexIcon(holder.sexIcon, userSex);
        // The reply block appears only when the row quotes another user's comment.
        if(TextUtils.isEmpty(replyUserId)){
            holder.replyLayout.setVisibility(View.GONE);
        }else{
            // setText replaces any text left from a recycled row before the spacer and name are
            // appended; appending without it would pile up earlier replies.
            holder.replyContentText.setText(replyContent);
            SpannableString spannableString = new SpannableString(replyUserName);
            spannableString
                    .setSpan(new ClickableNameSpan(this, replyUserId),
                            0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString
                    .setSpan(new TextAppearanceSpan(context,R.style.TextAppearance_comment),
                            0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.replyContentText.append("   ");
            holder.replyContentText.append(spannableString);
            // Lets the ClickableNameSpan receive taps inside the TextView.
            holder.replyContentText.setMovementMethod
                    (LinkMovementClickMethod.getInstance());
            holder.replyLayout.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the host marker's space, so row layout does not shift between host and
        // non-host comments.
        if(isHost)
            holder.hostText.setVisibility(View.VISIBLE);
        else{
            holder.hostText.setVisibility(View.INVISIBLE);
        }
        // The follow text is set on every row, including hidden ones, so recycled views never show
        // a stale label.
        updateFollowText(isMainCard, holder.followText);
        holder.followText.setOnClickListener(clickListener);
        // Runs after setText, so links are found in this row's current text.
        if(!isComment && linkifyEnabled){
            Linkify.addLinks(holder.contentText, Linkify.WEB_URLS);
        }

        return convertView;
    }

    /**
     * True exactly when the enjoyer list is non-empty; the list must not be null.
     */
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasEnjoyers() {
        if(this.enjoyers.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * Looks up the comment_card child views once per inflated row and is stored as the row's tag,
     * so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder{
        public final RelativeLayout replyLayout;
        public final TextView distanceText;
        public final TextView positionText;
        public final ImageView sexIcon;
        public final ImageView continueIcon;
        public final ImageView vipIcon;
        public final TextView hostText;
        public final TextView channelText;

        public final ImageView avatar ;
        public final TextView nameText;
        public final TextView timeText;
        public final TextView contentText;
        public final TextView badgeText;
        public final TextView followText;
        public final TextView deleteText;
        public final LinearLayout picList;
        public final ImageView replyIcon;
        public final LinearLayout mainLayout;
        public final TextView replyContentText;
        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView
                    .findViewById(
                            R.id.card_header_icon);
            continueIcon = (ImageView) convertView.findViewById(R.id.card_icon_continue);
            vipIcon = (ImageView) convertView.findViewById(R.id.iv_isvip);
            nameText = (TextView) convertView
                    .findViewById(R.id.card_header_nickname);
            sexIcon = (ImageView) convertView
                    .findViewById(R.id.card_usersex);
            timeText = (TextView) convertView
                    .findViewById(R.id.card_time);
            distanceText = (TextView) convertView
                    .findViewById(R.id.card_distence);
            positionText = (TextView) convertView
                    .findViewById(R.id.card_position);
            contentText = (TextView) convertView
                    .findViewById(R.id.card_content);
            badgeText = (TextView) convertView
                    .findViewById(R.id.card_label);
            channelText = (TextView) convertView.findViewById(R.id.card_channel);
            picList = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment_image_list);
            deleteText = (TextView) convertView
                    .findViewById(R.id.card_continue_delete);
            replyIcon = (ImageView) convertView.findViewById(R.id.card_continue_rely);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.comment_card_main);
            replyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_rely);
            replyContentText = (TextView) convertView.findViewById(R.id.tv_reply_content);
            hostText = (TextView) convertView.findViewById(R.id.tv_host);
            followText = (TextView) convertView.findViewById(R.id.card_isfollow);
        }
    }

    /**
     * Takes effect only on rows drawn afterwards; visible rows change after notifyDataSetChanged.
     */
    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }

    /**
     * Must be called before a type 1 content row is drawn; sourceId feeds the enjoyer row, and
     * channelLabel becomes the main card's badge.
     */
    public void bindData(String sourceId, CommonUser author, String badge, String channelName
            , String channelLabel) {
        LogUtil.debug(TAG, "system time :" + System.currentTimeMillis());
        this.sourceId = sourceId;
        this.user = author;
        this.channelName = channelName;
        this.channelLabel = channelLabel;
        this.label = badge;
    }

    /**
     * Read only by updateFollowText, and only for the main card while followEnabled is false.
     */
    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * The signed-in user's own id opens ProfileAdvancedActivity with no extras; any other id,
     * including null, opens the guest profile with a source string and the target id.
     */
    public void openProfile(String userId) {
        Intent intent;
        // Fetches the session with a null argument, which assumes the session already exists.
        if (TextUtils.equals(userId ,UserSession.getInstance(null).userId)) {
            intent = new Intent(context,
                    ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(context,
                    ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", context.getResources().
                    getString(R.string.statistics_userinfo_from_community));
            intent.putExtra("targetid", userId);
        }
        context.startActivity(intent);
    }

    /**
     * 打开点赞列表
     */
    protected void openEnjoyList(String postedSetId) {
        // Passes the post id under the key postedSetId, then records a Umeng analytics event once
        // the start request is made.
        Intent intent = new Intent(context, EnjoylistActivity.class);
        intent.putExtra("postedSetId", postedSetId);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, context.getResources()
                .getString(R.string.statistics_cardinfo_enjoylist));
    }

    /**
     * Read in getView only for content rows.
     */
    public void setLinkifyEnabled(boolean linkifyEnabled) {
        this.linkifyEnabled = linkifyEnabled;
    }

    /**
     * Applied to the follow text of every row bound after this call.
     */
    public void setMoreClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows one of two follow labels on the main card only while followEnabled is false; every
     * other row gets INVISIBLE, which keeps its space.
     */
    protected void updateFollowText(boolean isMainCard, TextView followText) {
        if(!followEnabled && isMainCard){
            if(isFollowed)
                followText.setText("已关注");
            else
                followText.setText("关注");
            followText.setVisibility(View.VISIBLE);
        }else{
            followText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the four avatar slots in the order iv_head1 to iv_head4, which getView relies on to
     * pair enjoyer i with slot i.
     */
    private ArrayList<ImageView> collectAvatars(View area) {
        ArrayList<ImageView> magicGroup = new ArrayList<ImageView>();
        magicGroup.add(((ImageView)area.findViewById(R.id.iv_head1)));
        magicGroup.add(((ImageView)area.findViewById(R.id.iv_head2)));
        magicGroup.add(((ImageView)area.findViewById(R.id.iv_head3)));
        magicGroup.add(((ImageView)area.findViewById(R.id.iv_head4)));

        return magicGroup;
    }

    /**
     * Uses the context passed in, not the field, to build the dialog.
     */
    public void showDeleteDialog(Context context, boolean isComment, int position, String
            commentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The negative button has no listener and only closes the dialog; the positive button
        // hands the flag, position and comment id to DeleteDialogListener.
        builder.setMessage("确认删除？").setNegativeButton("取消", null).setPositiveButton
                (context.getResources().getString(R.string.notify_clear_empty_sure), new
                DeleteDialogListener(this,isComment, position, commentId)).show();
    }

    /**
     * An empty or null value hides the icon; "1" to "5" each pick their own drawable, and any
     * other value shows sex_unselect.
     */
    public void setSexIcon(ImageView sex, String sexy) {
        if(TextUtils.isEmpty(sexy)){
            sex.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals("1", sexy))// T
            sex.setImageResource(R.drawable.sex_t);
        else if (TextUtils.equals("2", sexy))// P
            sex.setImageResource(R.drawable.sex_p);
        else if (TextUtils.equals("3", sexy)) // H
            sex.setImageResource(R.drawable.sex_h);
        else if (TextUtils.equals("4", sexy))// bi
            sex.setImageResource(R.drawable.sex_bi);
        else if (TextUtils.equals("5", sexy))
            sex.setImageResource(R.drawable.sex_ser);
        else
            sex.setImageResource(R.drawable.sex_unselect);
        sex.setVisibility(View.VISIBLE);

    }

    /**
     * picIdList must not be null, because its size is read first; an empty list just clears the
     * row.
     */
    private void showPictures(LinearLayout gridView, List<String> picIdList) {
        final int size = picIdList.size();
        LogUtil.debug(TAG, "image size :" + size);
        // Clears pictures left from a recycled row before adding this row's pictures.
        gridView.removeAllViews();
        for (int i = 0; i < size; i++) {
            LogUtil.debug(TAG,"comment image i ::"+i);
            final String mPicId = picIdList.get(i);
            View view = View.inflate(context, R.layout.show_cardinfo_pic_item,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
            // Each picture's listener receives that picture's id.
            imageView.setOnClickListener(new UserNameClickListener(this, mPicId));
            ImageLoader2.INSTANCE.load(CommonUtil.getPicUrl(mPicId), imageView);
            gridView.addView(view);
        }
    }


    /**
     * Sends the image id under the key pid.
     */
    public void openBigImage(String imageId) {
        Intent intent = new Intent(context,
                CardBigImageShowActivity.class);
        intent.putExtra("pid", imageId);
        context.startActivity(intent);
    }
}
