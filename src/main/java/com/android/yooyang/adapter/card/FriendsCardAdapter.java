/*
 * Adapter for a friends activity feed that mixes post cards with one extra row of up to three
 * recommended users. The extra row exists only while the recommendation list is non-empty.
 * isFriendsRow picks its place, and getCardView shifts later row positions back by one to index
 * the card list. Like and comment cards are drawn into a reused CardViewHolder, with labels chosen
 * by the viewer role from setViewerInfo. Avatar, follow and card taps go to small listener classes
 * that call back into openProfile or the shared context.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.user.AbstractUser;
import com.android.yooyang.domain.user.RecommendUser;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendsCardAdapter extends BaseCardAdapter<AttentionCardAdapter, CommonCardItem> {

    /**
     * Viewer roles for setViewerInfo: ROLE_SELF takes the avatar from each card's own user, while
     * the other two use the target set there and change the action wording.
     */
    public static final int ROLE_SELF = 1;
    public static final int ROLE_OTHER = 2;
    public static final int ROLE_TARGET = 3;
    static final String TAG = "g";
    /**
     * Users shown in the recommendation row; bindRecommendUser reads slots 0 to 2 from it, and
     * whether it is empty decides if the extra row exists at all.
     */
    private final ArrayList<RecommendUser> recommendUsers = new ArrayList<RecommendUser>();
    /**
     * Stays 0 until setViewerInfo is called, and getCardView treats 0 like any non-self role.
     */
    private int role;
    private String userId;
    private String userPicId;

    public FriendsCardAdapter(Context context, ArrayList<CommonCardItem> cardInfos) {
        super(cardInfos, context, new AttentionCardAdapter(context));
    }

    /**
     * The recommendation row sits at list position 2 when there are more than two cards, otherwise
     * right after the last card. With 5 cards it is position 2 of 6 rows; with 1 card it is
     * position 1 of 2.
     */
    private boolean isFriendsRow(int position) {
        if (recommendUsers.isEmpty()) {
            return false;
        }
        if (items.size() > 2) {
            return (position == 2);
        } else {
            return (position == items.size());
        }
    }

    /**
     * Replaces the recommendation list and redraws. An empty list removes the extra row, and a
     * null list makes addAll throw.
     */
    public void setRecommendUsers(List<RecommendUser> list) {
        recommendUsers.clear();
        recommendUsers.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * One row more than the card count whenever recommendations exist; that row is the friends
     * row.
     */
    public int getCount() {
        if (recommendUsers.size() > 0) {
            return items.size() + 1;
        }
        return items.size();
    }

    /**
     * Indexes the card list directly, so callers must pass a card index rather than a list row;
     * getCardView does the shift.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids can't tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Target user id and picture id used for avatars and profile taps on every card when the role
     * is not ROLE_SELF.
     */
    public void setViewerInfo(int role, String targetId, String targetPicId) {
        this.role = role;
        this.userId = targetId;
        this.userPicId = targetPicId;
    }

    /**
     * position here is a slot in the recommendation list, 0 to 2, not a list row.
     */
    public View bindRecommendUser(View view, int position) {
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_headpic);
        TextView nameView = (TextView) view.findViewById(R.id.recently_nickname);
        TextView desc = (TextView) view.findViewById(R.id.tv_attr_desc);
        ImageView actionView = (ImageView) view.findViewById(R.id.iv_is_match);
        // INVISIBLE keeps the slot's space in the layout, unlike GONE.
        if (position >= recommendUsers.size()) {
            // No user for this slot, so it is hidden.
            view.setVisibility(View.INVISIBLE);
            return view;
        }
        try {
            RecommendUser user = recommendUsers.get(position);
            // The avatar URL comes from CommonUtil.getHeadPicUrl with the user's head picture MD5
            // field and id.
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getHeadPicUrl(user.getHeadPicIdMds(), user.getHeadPicId()),
                    avatarView, ImageUtil.plainOptions());
            nameView.setText(user.getUserName());
            // Users not yet followed get the green plus button; after a tap, FollowClickListener
            // switches it to the gray style used in the else branch.
            if (user.getIsFollow() == 0) {
                actionView.setBackgroundResource(R.drawable.bg_green_rectangle_solid_r3);
                actionView.setImageResource(R.drawable.moment_rem_puls);
            } else {
                actionView.setBackgroundResource(R.drawable.bg_grayd8dfdf_rectangle_solid_r3);
                actionView.setImageResource(R.drawable.moment_rem_yes);
            }
            desc.setText(user.getIntroduction());
            avatarView.setOnClickListener(new RecommendUserClickListener(this, user));
            actionView.setOnClickListener(new FollowClickListener(this, user, actionView));
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.noopMessage(context, context.getString(R.string.social_friend_remoment_data_error));
        }


        return view;
    }

    public View getCardView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A fresh friends layout is inflated on each call, so convertView is never reused for this
        // row.
        if (isFriendsRow(position)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_friends_attention, null);
            // There are always three slots; bindRecommendUser hides those past the list size.
            bindRecommendUser(layout.findViewById(R.id.item_one), 0);
            bindRecommendUser(layout.findViewById(R.id.item_two), 1);
            bindRecommendUser(layout.findViewById(R.id.item_three), 2);

            view = layout;
        } else {
            CommonCardItem cardInfo;
            // Rows after the friends row are shifted back by one. With 5 cards and
            // recommendations, row 3 shows card 2 and row 5 shows card 4. With two or fewer cards
            // the friends row is last, so no shift is needed.
            if (items.size() > 2 && position > 1 && !recommendUsers.isEmpty()) {
                cardInfo = (CommonCardItem) getItem(position - 1);
            } else {
                cardInfo = (CommonCardItem) getItem(position);
            }

            int cardType = cardInfo.getType();
            AbstractUser cardUser = cardInfo.getUser();

            String userId;
            String userPicId;

            // For ROLE_SELF the avatar and profile link follow each card's author; otherwise they
            // use the target from setViewerInfo.
            if (role != ROLE_SELF) {
                userId = this.userId;
                userPicId = this.userPicId;
            } else {
                userId = cardUser.getUserId();
                userPicId = cardUser.getUserPicId();
            }
            String postedSetId = cardInfo.getPostedSetId();
            String thumbnail;
            // The first picture id is the thumbnail; a card with no pictures gets an empty string.
            if (cardInfo.getPicIdList().size() > 0) {
                thumbnail = cardInfo.getPicIdList().get(0);
            } else {
                thumbnail = "";
            }
            String userName = cardUser.getUserName();
            String postedTime = cardInfo.getPostedTime();
            String distance = cardInfo.getDistance();
            String title = cardInfo.getTitle();
            String content = CommonUtil.formatContent(cardInfo.getContent());
            CardViewHolder holder = null;

            // Types 1, 9 and 4 keep the passed-in view and only get a listener that opens the card
            // detail screen.
            if (cardType == 1
                    || cardType == 9
                    || cardType == 4) {
                view.setOnClickListener(new CardInfoClickListener(this, cardInfo));
            } else if (cardType == 3 || cardType == 2) {
                //赞，评论的card
                if (convertView == null || (null == convertView.getTag()) || !(convertView.getTag() instanceof CardViewHolder)) {
                    // A new view and holder are made when convertView is missing or its tag is not
                    // a CardViewHolder, as with the untagged friends layout; otherwise the holder
                    // is reused.
                    view = LayoutInflater.from(context).inflate(R.layout.attention_enjoycomment_card, parent, false);
                    holder = new CardViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (CardViewHolder) convertView.getTag();
                }

                // A picture id matching the literal gets the default icon instead of a network
                // load.
                if (CommonUtil.isPicIdEqual(userPicId, "0_0_0") || CommonUtil.isPicIdEqual(userPicId, "0_0_0")) {
                    holder.avatarView.setImageResource(R.drawable.default_user_icon);
                } else {
                    ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getAvatarUrl(userPicId), holder.avatarView, ImageUtil.getInstance(context).avatarOptions);
                }
                // Without a posted set id, the thumbnail goes through ImageLoader.loadImage at 100
                // by 100 with the default icon resource passed. Otherwise the literal check or the
                // picture URL path applies.
                if (TextUtils.isEmpty(postedSetId)) {
                    ImageLoader.getInstance(context).loadImage(holder.picView, thumbnail, R.drawable.default_user_icon, 100, 100);
                } else if (CommonUtil.isPicIdEqual(thumbnail, "0_0_0") || CommonUtil.isPicIdEqual(thumbnail, "0_0_0")) {
                    holder.picView.setImageResource(R.drawable.default_user_icon);
                } else {
                    ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(thumbnail), holder.picView, ImageUtil.getInstance(context).avatarOptions);
                }

                // An avatar tap opens the profile of the id chosen by role above.
                holder.avatarView.setOnClickListener(new ProfileClickListener2(this, userId));

                // The VIP badge shows only for ROLE_SELF with a VIP card author. Every other case
                // sets it to GONE, so a recycled holder does not keep it.
                if (role == ROLE_SELF && cardUser.isVip()) {
                    holder.vipView.setVisibility(View.VISIBLE);
                    try {
                        // RequestBuilder.getPicId reads the id from a JSON object, so both VIP
                        // fields are packed into one first. Any exception is only logged, which
                        // leaves the badge view visible.
                        JSONObject object = new JSONObject();
                        object.put("vipTypePicId", cardUser.getVipTypePicId());
                        object.put("vipTypePicIdMD5", cardUser.getVipTypePicIdMD5());
                        //show vip icon
                        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(RequestBuilder.getInstance(null).getPicId(object, "vipTypePicId")), holder.vipView, ImageUtil.plainOptions());
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                    }
                } else {
                    holder.vipView.setVisibility(View.GONE);
                }

                // For ROLE_SELF the author name leads and a fixed label follows. For the other two
                // roles a fixed label leads and the author name follows.
                if (cardType == 2) {
                    holder.commentView.setText(content);
                    holder.commentView.setVisibility(View.VISIBLE);
                    if (role == ROLE_SELF) {
                        holder.nameView.setText(userName);
                        holder.actionView.setText("评论了TA");
                    } else if (role == ROLE_OTHER) {
                        holder.nameView.setText("我评论了");
                        holder.actionView.setText(userName);
                    } else if (role == ROLE_TARGET) {
                        holder.nameView.setText("TA评论了");
                        holder.actionView.setText(userName);
                    }
                } else if (cardType == 3) {
                    // The comment line is hidden for type 3, so a reused holder does not show old
                    // comment text.
                    holder.commentView.setVisibility(View.GONE);
                    if (role == ROLE_SELF) {
                        holder.nameView.setText(userName);
                        holder.actionView.setText("赞了");
                    } else if (role == ROLE_OTHER) {
                        holder.nameView.setText("我赞了");
                        holder.actionView.setText(userName);
                    } else if (role == ROLE_TARGET) {
                        holder.nameView.setText("TA赞了");
                        holder.actionView.setText(userName);
                    }
                } else if (cardType == 4) {
                    holder.commentView.setText(content);
                    holder.commentView.setVisibility(View.VISIBLE);
                    if (role == ROLE_SELF) {
                        holder.nameView.setText(userName);
                        holder.actionView.setText("有了新续帖");
                    }
                }
                LogUtil.d(TAG, "username " + userName);
                holder.actionView.setVisibility(View.VISIBLE);
                // The " . " suffix separates the time from what follows it.
                holder.timeView.setText(postedTime + " . ");

                holder.distanceView.setText(distance);
                holder.contentView.setText(title);
            }

        }


        return view;
    }

    /**
     * Opens the viewer's own profile screen when the id matches the session user. Otherwise it
     * opens the guest profile with the id under "targetid". TextUtils.equals tolerates nulls.
     */
    protected void openProfile(String userId) {
        Intent intent;
        if (TextUtils.equals(userId, UserSession.getInstance(null).userId))
            intent = new Intent(context, ProfileAdvancedActivity.class);
        else {
            intent = new Intent(context,
                    ProfileGuestAdvancedActivity.class);
            intent.putExtra("targetid", userId);
        }
        context.startActivity(intent);
    }

    /**
     * Caches the views of the like and comment card layout, so recycled rows skip findViewById.
     */
    static class CardViewHolder {
        public final ImageView avatarView;
        public final ImageView picView;
        public final ImageView vipView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView distanceView;
        public final TextView contentView;
        public final TextView commentView;
        public final TextView actionView;
        public final RelativeLayout lineTwoLayout;

        public CardViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.item_card_ico);
            picView = (ImageView) view.findViewById(R.id.item_card_pic);
            vipView = (ImageView) view.findViewById(R.id.iv_isvip);
            nameView = (TextView) view.findViewById(R.id.formed_nick);
            timeView = (TextView) view.findViewById(R.id.item_card_time);
            lineTwoLayout = (RelativeLayout) view.findViewById(R.id.rel_line_two);
            distanceView = (TextView) view.findViewById(R.id.card_distence);
            contentView = (TextView) view.findViewById(R.id.topic_name);
            commentView = (TextView) view.findViewById(R.id.card_context);
            actionView = (TextView) view.findViewById(R.id.card_enjoy_comment);
        }
    }
}
