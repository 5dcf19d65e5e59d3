package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

/**
 * Card adapter with a ListView-style getView that inflates common_card and keeps its child views
 * in a CommonCardTag set as the view's tag. It then fills them from the CommonCardItem at that
 * position. It gives a TopCardAdapter3 renderer to the base class, which uses it for the
 * RecyclerView path, while getView binds the row by itself. Like the base, it casts the context to
 * Activity to read display metrics, filling its own displayMetrics2.
 */
public class CommonCardAdapter extends BaseCardAdapter{
    final static  String TAG2="Ca";
    /**
     * Views found once per inflated row, so a reused row skips the findViewById lookups.
     */
    private class CommonCardTag {
        public ImageView avatarView;
        public ImageView postPicView;
        public ImageView topIcon;
        public ImageView vipIcon;
        public TextView nameText;
        public TextView timeText;
        public TextView distanceText;
        public TextView titleText;
        public TextView contentText;
        public TextView channelText;
        public TextView likeText;
        public TextView commentText;
    }

    protected final Context context2;
    private final DisplayMetrics displayMetrics2;

    public CommonCardAdapter(Context context, ArrayList<CommonCardItem> cards) {
        super(cards, context, new TopCardAdapter3(context));
        this.context2 = context;
        displayMetrics2 = new DisplayMetrics();
        ((Activity) this.context2).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics2);


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommonCardTag tag;
        View returnedView = null;
        // convertView is reused only when it carries a tag; an untagged view is dropped and a
        // fresh row is inflated.
        if (convertView != null && convertView.getTag() != null) {
            returnedView = convertView;
            tag = (CommonCardTag) convertView.getTag();
        } else {
            tag = new CommonCardTag();
            returnedView = LayoutInflater.from(context2).inflate(R.layout.common_card,
                    parent, false);
            tag.avatarView = (ImageView) returnedView
                    .findViewById(R.id.iv_head_card);
            tag.postPicView = (ImageView) returnedView
                    .findViewById(R.id.card_post_img);
            tag.topIcon = (ImageView) returnedView.findViewById(R.id.iv_top_card);
            tag.vipIcon = (ImageView) returnedView.findViewById(R.id.iv_isvip);
            tag.nameText = (TextView) returnedView.findViewById(R.id.card_name);
            tag.timeText = (TextView) returnedView.findViewById(R.id.card_time);
            tag.distanceText = (TextView) returnedView
                    .findViewById(R.id.card_distence);
            tag.titleText = (TextView) returnedView
                    .findViewById(R.id.card_title);
            tag.contentText = (TextView) returnedView
                    .findViewById(R.id.card_content);
            tag.channelText = (TextView) returnedView
                    .findViewById(R.id.card_channel_name);
            tag.likeText = (TextView) returnedView
                    .findViewById(R.id.card_like_num);
            tag.commentText = (TextView) returnedView
                    .findViewById(R.id.card_comment_num);
            returnedView.setTag(tag);
        }

        // items is declared with a wildcard type, so the element needs this cast.
        CommonCardItem cardItem = (CommonCardItem) items
                .get(position);
        LogUtil.log(TAG2, "cardItem :" + cardItem.toString());

        final CommonUser user = cardItem.getUser();

        final String userPic = user.getUserPicId();
        String postPicId = cardItem.getPostedSetId();

        // Avatar ids equal to "_" or "0_0_0" get the bundled default icon instead of a network
        // load through the shared ImageUtil loader.
        if (CommonUtil.isEqual(userPic,"_") || CommonUtil.isEqual(userPic,"0_0_0")) {
            tag.avatarView
                    .setImageResource(R.drawable.default_user_icon);
        } else {

            ImageUtil
                    .getInstance(context2)
                    .imageLoader
                    .displayImage(CommonUtil.getUserPicUrl(userPic),
                            tag.avatarView,
                            ImageUtil.getInstance(context2)
                                    .avatarOptions);
        }
        // Index 0 is read unconditionally, so every card needs at least one entry in getPicIdList.
        String postPic = cardItem.getPicIdList().get(0);
        // With an empty posted-set id, the picture goes through the app ImageLoader with the
        // default icon as placeholder and sizes 100, 100. Otherwise the same "_" and "0_0_0" ids
        // show the default icon, and any other id is loaded by URL with the avatar options.
        if (TextUtils.isEmpty(postPicId)) {
            ImageLoader.getInstance(context2).loadImage(
                    tag.postPicView,
                    postPic,
                    R.drawable.default_user_icon,
                    100, 100);
        } else if (CommonUtil.isEqual(postPic,"_") || CommonUtil.isEqual(postPic,"0_0_0"))  {
            tag.postPicView.setImageResource(R.drawable.default_user_icon);
        } else {
            ImageUtil.getInstance(context2).imageLoader.displayImage(CommonUtil.getPicUrl(postPic), tag.postPicView, ImageUtil.getInstance(context2).avatarOptions);
        }


        // Both branches set visibility, so a reused row never keeps the previous item's VIP badge.
        if (user.isVip()) {
            tag.vipIcon.setVisibility(View.VISIBLE);
        } else {
            tag.vipIcon.setVisibility(View.GONE);
        }

        // New listeners are made on every bind, so they hold the current user rather than the one
        // from the recycled row.
        tag.avatarView.setOnClickListener(new UserIconClickListener(
                CommonCardAdapter.this, user));
        tag.nameText.setOnClickListener(new CardIconClickListener(
                CommonCardAdapter.this, user));
        tag.nameText.setText(user.getUserName());
        // The posted time gets a " . " separator appended before the distance text.
        tag.timeText.setText(cardItem.getPostedTime() + " . ");
        tag.distanceText.setText(cardItem.getDistance());
        tag.titleText.setText(cardItem.getTitle());
        tag.contentText.setText(cardItem.getContent());
        tag.channelText.setText(cardItem.getChannelName());
        // Concatenating with "" turns the counts into text before setText.
        tag.likeText.setText("" + cardItem.getEnjoyNum());
        tag.commentText.setText("" + cardItem.getCommentNum());

        tag.channelText.setOnClickListener(new CardChannelClickListener(
                CommonCardAdapter.this, cardItem));

        //置顶icon
        if(cardItem.getType()== 6)
            tag.topIcon.setVisibility(View.VISIBLE);
        else
            tag.topIcon.setVisibility(View.GONE);

        return returnedView;
    }

    /**
     * getCount and getItem read the same list that getItemCount in the base class uses.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every position reports id 0, as in the base class.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }
    }
