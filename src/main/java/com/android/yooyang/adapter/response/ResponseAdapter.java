/*
 * Feeds a list of ResponseCard objects to a list view, one row per card. getView reuses a
 * ViewHolder stored in the row's tag, then fills the photo, avatar, name, time, distance, age,
 * state, gender icon, text, reply button and member badge from the card and its user. Clicks go to
 * small package classes that hold this adapter and call back into it: its context to start
 * screens, its listener for row, bump and reply actions, and openProfile for avatars. The context
 * must be an Activity, and the listener can be set later with setListener.
 */
package com.android.yooyang.adapter.response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardBigImageShowActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.card.ResponseCard;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

import java.util.ArrayList;

/**
 * @description 回应列表适配器
 **/
public class ResponseAdapter extends BaseAdapter {

    private static final String TAG = "e";

    /**
     * Assigned directly from the caller, so getCount and getView read the caller's list, not a
     * copy made here.
     */
    private final ArrayList<ResponseCard> cards;

    /**
     * Package-visible so the click listener classes can start activities and read strings with it;
     * getView casts it to Activity for the member badge.
     */
    final Context context;

    /**
     * Side length in pixels of the square photo, screen width minus 30dp; if 30dp is 90 px on a
     * 1080 px wide screen, photos are 990 px square.
     */
    private final int photoSize;

    private final DisplayMetrics metrics;

    /**
     * Handed to the member badge's detail click for members only; stays null until setDetailFrom
     * is called.
     */
    private String detailFrom;

    /**
     * Row actions reported to the screen, each with the row position.
     */
    public interface ResponseActionListener {

        public void onTopClick(int position);

        public void onReplyClick(int position);

        public void onItemClick(int position);
    }

    /**
     * Package-visible so ItemClickListener and ReplyClickListener read it at click time; null when
     * the two-argument constructor is used and setListener is never called.
     */
    ResponseActionListener listener;

    /**
     * Casts the context to Activity to read the display metrics, so a non-Activity context throws
     * ClassCastException here.
     */
    public ResponseAdapter(Context context, ArrayList<ResponseCard> cards) {
        this.context = context;
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.cards = cards;
        photoSize = CommonUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, 30);
    }

    public ResponseAdapter(Context context, ArrayList<ResponseCard> cards, ResponseActionListener listener) {
        this(context, cards);
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view with no tag is inflated again rather than cast to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.response_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ResponseCard card = cards.get(position);
        CommonUser user = card.getUser();
        // Marks the card as the logged-in user's own; TextUtils.equals also counts two nulls as
        // equal. This flag picks the reply button's text and click action.
        boolean isSelf = TextUtils.equals(user.getUserId(), UserSession.getInstance(null).userId);

        final boolean isUpdate = card.isUpdate();

        ArrayList<String> pids = card.getPics();
        // getPics must return a list; an empty list means no photo and hides it.
        boolean hasPic = pids.size() > 0;

        bindPictures(hasPic, pids, holder);

        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getAvatarUrl(user.getUserPicId()), holder.avatar,
                ImageUtil.forResource(R.drawable.user_profile_default));
        // A new listener per bind keeps a reused row's avatar pointing at the current card's user.
        holder.avatar.setOnClickListener(new UserClickListener(this, user));
        holder.nameView.setText(user.getUserName());

        holder.time.setText(card.getUpdateTime() + " . ");
        String distance = card.getDistanceDesc();
        holder.distance.setText(distance);

        String age = user.getAge();
        // A missing or empty age is shown as 0.
        age = TextUtils.isEmpty(age) ? "0" : age;
        holder.age.setText(age);
        holder.state.setText(user.getState(true));

        setSexIcon(holder.sex, user.getUserAttribute());

        holder.continueRely.setOnClickListener(new ItemClickListener(this, position));

        String text = card.getContent();

        // Empty text uses GONE, so the text view takes no space in the row.
        if (!TextUtils.isEmpty(text)) {
            holder.content.setText(text);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        LogUtil.log(TAG, "hasPic : " + hasPic);
        bindReplyButton(position, isSelf, isUpdate, hasPic, card.getResponseNum(), holder.replyView);

        // Both branches call setVipLevel so each bind sets the badge for the current user; only
        // members get the detail click.
        if (user.isMember()) {
            holder.memberImage.setVipLevel(true, user.isMaxVip, user.memberLevel);
            holder.memberImage.bindDetailClick(detailFrom, (Activity) context);
        } else {
            holder.memberImage.setVipLevel(false, user.isMaxVip, user.memberLevel);
        }

        return convertView;
    }

    /**
     * 设置文字颜色
     * 
     * @param hasPic 是否有图
     * @param holder holder
     */
    private void setTextColors(boolean hasPic, ViewHolder holder) {
        if (hasPic) {
            holder.time.setTextColor(context.getResources().getColor(R.color.ffive));
            holder.distance.setTextColor(context.getResources().getColor(R.color.ffive));
            holder.age.setTextColor(context.getResources().getColor(R.color.ffive));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.ffive));
            holder.state.setTextColor(context.getResources().getColor(R.color.ffive));
            holder.content.setTextColor(context.getResources().getColor(R.color.ffive));
        } else {
            holder.time.setTextColor(context.getResources().getColor(R.color.prompt));
            holder.distance.setTextColor(context.getResources().getColor(R.color.prompt));
            holder.age.setTextColor(context.getResources().getColor(R.color.prompt));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.c_8b999c));
            holder.state.setTextColor(context.getResources().getColor(R.color.prompt));
            holder.content.setTextColor(context.getResources().getColor(R.color.title));
        }
    }

    /** View Holder */
    class ViewHolder {
        /** 头像 */
        public final ImageView avatar;
        /** 性别 */
        public final ImageView sex;
        /** 会员标识 */
        public final MemberImageView memberImage;
        /** 名称 */
        public final TextView nameView;
        /** 详情 */
        public final TextView content;
        /** 图片 */
        public final ImageView photo;
        /** 时间 */
        public final TextView time;
        /** 年龄 */
        public final TextView age;
        /** 状态 */
        public final TextView state;
        /** 距离 */
        public final TextView distance;
        /** 回应or 顶到前面 */
        public final TextView replyView;
        /** 继续回应 */
        public final ImageView continueRely;
        /** 用户区 */
        public final RelativeLayout userLayout;
        /** 分割线 */
        public final View divider;
        /** 内容区 */
        public final RelativeLayout contentLayout;

        /**
         * Finds each child once per inflated row and forces the photo to a photoSize square, so
         * that size is applied only at inflation.
         */
        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.card_userpic);
            memberImage = (MemberImageView) convertView.findViewById(R.id.iv_isMember);
            nameView = (TextView) convertView.findViewById(R.id.card_username);
            sex = (ImageView) convertView.findViewById(R.id.card_usersex);
            time = (TextView) convertView.findViewById(R.id.card_time);
            age = (TextView) convertView.findViewById(R.id.card_userage);
            state = (TextView) convertView.findViewById(R.id.card_userstate);
            distance = (TextView) convertView.findViewById(R.id.card_distence);
            content = (TextView) convertView.findViewById(R.id.card_content);
            continueRely = (ImageView) convertView.findViewById(R.id.card_continue_rely);
            photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            photo.getLayoutParams().height = photoSize;
            photo.getLayoutParams().width = photoSize;
            replyView = (TextView) convertView.findViewById(R.id.tv_rely);
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.rel_content);
            userLayout = (RelativeLayout) convertView.findViewById(R.id.rel_user);
            divider = convertView.findViewById(R.id.divider);
        }
    }

    /**
     * 设置内容区域边距
     * 
     * @param hasContent 是否有内容
     * @param holder holder
     */
    private void setContentMargin(boolean hasContent, ViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
        if (hasContent) {
            params.bottomMargin = CommonUtil.dip2px(context, 10);
        } else {
            params.bottomMargin = CommonUtil.dip2px(context, 30);
        }
        holder.content.setLayoutParams(params);
    }

    /**
     * Listeners read adapter.listener when clicked, so rows already bound use the new listener
     * too.
     */
    public void setListener(ResponseActionListener listener) {
        this.listener = listener;
    }

    /**
     * 打开profile页面
     * 
     * @param userId userId
     */
    public void openProfile(String userId) {
        Intent intent;
        if (TextUtils.equals(userId, UserSession.getInstance(null).userId)) {// 自己
            intent = new android.content.Intent(context, ProfileAdvancedActivity.class);
        } else {// 别人
            intent = new android.content.Intent(context, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", context.getResources().getString(R.string.statistics_userinfo_from_response));
            intent.putExtra("targetid", userId);
        }
        context.startActivity(intent);
    }

    /**
     * Only rows bound after this call pass the new value to the member badge.
     */
    public void setDetailFrom(String detailFrom) {
        this.detailFrom = detailFrom;
    }

    private void setPhotoRule(boolean hasPhoto, ViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();

        if (hasPhoto) {
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_photo);
        } else {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            params.addRule(RelativeLayout.BELOW, R.id.rel_user);
        }
        holder.contentLayout.setLayoutParams(params);

    }

    /**
     * 回复or 置顶
     * 
     * @param position position
     * @param isSelf 是否自己
     * @param isUpdate 是否置顶
     * @param hasPic 是否有图
     * @param count 回复数
     * @param view 按钮
     */

    private void bindReplyButton(final int position, final boolean isSelf, boolean isUpdate, boolean hasPic,
            int count, final TextView view) {
        // Style and click are bound together so the button's look and its action come from the
        // same isSelf and isUpdate values.
        styleReplyButton(isSelf, isUpdate, hasPic, count, view);
        bindReplyClick(position, isSelf, isUpdate, view);
    }

    private void bindReplyClick(final int position, final boolean isSelf, final boolean isUpdate, final TextView view) {
        // The flags and position are copied into the listener, so a later change to the card needs
        // a rebind before the click changes.
        view.setOnClickListener(new ReplyClickListener(this, isSelf, isUpdate, position));
    }

    private void noop(boolean z, ViewHolder holder) {
    }

    /**
     * Opens the same image screen as ImageClickListener but records no analytics event.
     */
    public void openBigImage(String pic) {
        Intent intent = new Intent(context, CardBigImageShowActivity.class);
        intent.putExtra("pid", pic);
        context.startActivity(intent);
    }

    private void bindPictures(boolean hasPic, ArrayList<String> pids, ViewHolder holder) {
        // Only the first picture is shown; with none the id is an empty string and nothing is
        // loaded.
        final String pid = hasPic ? pids.get(0) : "";
        if (hasPic) {
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(pid), holder.photo,
                    ImageUtil.forResource(R.drawable.loading));
            holder.photo.setVisibility(View.VISIBLE);
        } else {
            holder.photo.setVisibility(View.GONE);
        }
        // The listener is set even when the photo is GONE, replacing any listener left from a
        // recycled row.
        holder.photo.setOnClickListener(new ImageClickListener(this, pid));
    }

    /**
     * 回复or 置顶样式设置
     * 
     * @param isSelf 是否自己
     * @param isUpdate 是否置顶
     * @param hasPic 是否有图
     * @param count 回复数
     * @param view 按钮
     */
    private void styleReplyButton(boolean isSelf, boolean isUpdate, boolean hasPic, int count, TextView view) {
        // Three states: own card bumped today shows a gray button, own card not bumped shows a
        // green bump button, and another user's card shows a green reply button with the count,
        // e.g. 5 gives "回应TA 5".
        if (isSelf) {
            if (isUpdate) {
                view.setText("今日已顶");
                if (hasPic) {
                    view.setBackgroundResource(R.drawable.shape_gray_cicle_hori);
                    view.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.white));
                    view.setBackgroundResource(R.drawable.shape_gray_cicle_hori);
                }
            } else {
                view.setText("顶到前面");
                view.setTextColor(context.getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.shape_green_cicle_hori);
            }
        } else {// 回应
            view.setText("回应TA " + count);
            view.setTextColor(context.getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.shape_green_cicle_hori);
        }
    }

    /**
     * Empty value hides the icon; "1" to "4" each have their own icon, while "5" and any other
     * value share response_ser.
     */
    public void setSexIcon(ImageView sex, String sexValue) {

        if (TextUtils.isEmpty(sexValue)) {
            sex.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("1", sexValue)) {
                sex.setImageResource(R.drawable.response_t);
            } else if (TextUtils.equals("2", sexValue)) {
                sex.setImageResource(R.drawable.response_p);
            } else if (TextUtils.equals("3", sexValue)) {
                sex.setImageResource(R.drawable.response_h);
            } else if (TextUtils.equals("4", sexValue)) {
                sex.setImageResource(R.drawable.response_bi);
            } else if (TextUtils.equals("5", sexValue)) {
                sex.setImageResource(R.drawable.response_ser);
            } else {
                sex.setImageResource(R.drawable.response_ser);
            }
            // Visibility is set again because a recycled row may have hidden the icon for an
            // earlier card.
            sex.setVisibility(View.VISIBLE);
        }
    }

}
