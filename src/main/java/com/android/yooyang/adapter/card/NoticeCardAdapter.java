/*
 * ListView adapter that turns a list of CardNotice into notice rows. getView reuses rows through a
 * tagged NoticeViewHolder. It binds the avatar, the card or social image, the name, time and
 * title, the content text, the sex icon and the member badge from the notice and its user.
 * bindNoticeText builds the content as a span string: a red dot for unread notices, a bold prefix
 * chosen by type, the content, and for type 13 a colored, clickable @name. The context must be an
 * Activity, because the constructor and member badges cast it.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.member.MemberDescPopup;
import com.android.yooyang.member.MemberImageView;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.PicassoImageLoader;
import com.android.yooyang.view.RoundImageView;

import java.util.ArrayList;

/**
 * @类描述：消息卡片
 */
public class NoticeCardAdapter extends BaseAdapter {

    static final String TAG = "W";
    private final ArrayList<CardNotice> notices;
    final Context context;
    /**
     * Filled once in the constructor from the window's default display.
     */
    private final DisplayMetrics metrics;

    public NoticeCardAdapter(Context context, ArrayList<CardNotice> notices) {
        // The list is kept by reference, so getCount and getView read the caller's list directly.
        this.notices = notices;
        this.context = context;
        // The next statement casts context to Activity, so an application or service context
        // throws ClassCastException here.
        this.metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder = null;

        // A recycled view with no tag is handled like a new one: a fresh layout and holder are
        // inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {

            // Passing parent with false gives the root its layout params without attaching it; the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_notice_card, parent, false);

            holder = new NoticeViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (NoticeViewHolder) convertView.getTag();
        }

        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Descendant focus is blocked on the row so that children with click listeners, such as
        // the avatar, do not take focus away from the row.
        CardNotice notice = notices.get(position);
        // getUser is cast to CommonUser, so another user type throws ClassCastException, and a
        // null user fails on the next call.
        CommonUser user = (CommonUser) notice.getUser();
        String userPicId = user.getUserPicId();
        String sourceId = notice.getPostedSetId();
        int type = notice.getType();
        String sex = user.getUserAttribute();

        // An avatar id equal to "0_0_0" gets the bundled default header. Any other id, even an
        // empty one, is turned into a URL and loaded.
        if(CommonUtil.isEqual(userPicId,"0_0_0") || CommonUtil.isEqual(userPicId,"0_0_0")){

            holder.avatar.setImageResource(R.drawable.ic_normal_header_new);

        }else{

            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getAvatarUrl(userPicId), holder.avatar, ImageUtil.headerOptions());

        }

        // Social notices (types 10 to 14) load a rounded image built from the social MD5, with
        // ic_notice_normal_image on error. Other types use picId.
        if(isSocialNotice(notice.getType())){
            PicassoImageLoader.INSTANCE.loadRoundedWithErrorRes(holder.cardIcon,CommonUtil.getSocialImageUrl(notice.getSocialImgMD5()), R.drawable.ic_notice_normal_image);
        }else {
            String picId = notice.getPicId();

            // A null, empty or "0_0_0" picId shows card_default. Only a real id sets the 7.0f
            // corner radius and loads the card URL.
            if (TextUtils.isEmpty(picId)) {
                holder.cardIcon.setImageResource(R.drawable.card_default);
            } else {
                if (CommonUtil.isEqual(picId, "0_0_0")) {
                    holder.cardIcon.setImageResource(R.drawable.card_default);

                } else {
                    holder.cardIcon.setRectAdius(7.0f);
                    ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getCardPicUrl(picId), holder.cardIcon, ImageUtil.cardOptions());
                }
            }
        }

        // A new listener is made on every bind, so a recycled avatar always carries this row's
        // type and user.
        final AvatarClickListener avatarClickListener = new AvatarClickListener(this, type, user);
        holder.avatar.setOnClickListener(avatarClickListener);
        holder.userName.setText(user.getUserName());

        long timestamp = notice.getRemindTime();

        String time = CommonUtil.formatTime(Long.valueOf(timestamp));
        holder.postedTime.setText(time);

        // Social notices show the posted title unchanged. All other types prefix it with the "来自："
        // label.
        if(isSocialNotice(notice.getType())){
            holder.title.setText(notice.getPostedTitle());
        }else {
            holder.title.setText("来自：" + notice.getPostedTitle());
        }

        // The content text is produced entirely by bindNoticeText.
        bindNoticeText(holder, notice, type);

        setSexIcon(holder.sexIcon,sex);

        // setVipLevel runs in both branches, so a recycled row never keeps the previous user's
        // badge. The detail click is bound only for members.
        if(user.isMember()){
            holder.memberIcon.setVipLevel(true,user.isMaxVip,user.memberLevel);
            holder.memberIcon.bindDetailClick(context.getString(R.string.statistics_member_from_noticecard),(Activity)context);
        }else{
            holder.memberIcon.setVipLevel(false,user.isMaxVip,user.memberLevel);

        }
        return convertView;

    }

    /**
     * Builds the content line in order: an optional unread dot, a bold type prefix, the notice
     * content, then a colored clickable tag for type 13. It sets the result on holder.content.
     */
    private void bindNoticeText(NoticeViewHolder holder, CardNotice notice, int type) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        // The unread marker is two spaces with an image span on the first one only, so the dot
        // fills the first space and the second separates it from the text.
        if(!notice.isRead()){
            //如果未读，标记前面加一个小红点
            SpannableString span = new SpannableString("  ");
            Drawable d = context.getResources().getDrawable(R.drawable.shape_circle_red);
            // Bounds must be set explicitly, because a drawable's bounds start at zero size and
            // the span would draw nothing.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span3 = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            span.setSpan(span3,0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.append(span);
        }
        // This prefix stays for types 100 and 14, which do not reassign it. Unlisted types fall to
        // default and get no prefix.
        String tip = "系统消息：";
        String atTag = "";
        switch (type) {

            case 1://文本
                // Type 1 has no prefix.
                tip = "";
                holder.content.setText(notice.getContent());
                break;
            case 2:
                tip = "评论了你：";
                break;
            case 3://点赞
                tip = "赞了你";
                break;
            case 4:
                tip = "回复了你：";
                break;
            case 5:
                tip = "有新的续帖：";
                break;
            case 6:
                tip = "匿名评论了你：";
                break;
            case 100:
                break;
            case 10:
                tip = "评论了你：";
                break;
            case 11:
                tip = "喜欢了你";
                break;
            case 12:
                tip = "回复了你：";
                break;
            case 13:
                // Type 13 puts the replied user's name in the prefix. atTag keeps the same
                // "@name：" piece so it can be found again after the text is assembled.
                tip = "回复了@" + notice.getReplySomeoneUname() + "：";
                atTag = "@" + notice.getReplySomeoneUname() + "：";
                break;
            case 14:
                break;
            default:
                tip = "";
                break;
        }
        SpannableString tipStr = new SpannableString(tip);
        // The bold style covers the whole prefix and none of the content.
        StyleSpan mSpan = new StyleSpan(Typeface.BOLD);
        tipStr.setSpan(mSpan, 0, tipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.append(tipStr);
        mSpannableStringBuilder.append(notice.getContent());
        if(!TextUtils.isEmpty(atTag)){
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_ff6241));
                    // The first match is taken. Because the prefix comes before the content, it
                    // falls in the prefix. For example, unread with a three-character lead before
                    // "@ab：": start = 2 + 3 = 5, end = 5 + 4 = 9.
                    int start = mSpannableStringBuilder.toString().indexOf(atTag);
                    int end = start + atTag.length();
                    mSpannableStringBuilder.setSpan(colorSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The color span and the click span cover the same range, so the tinted name
                    // is also the tap target.
                    mSpannableStringBuilder.setSpan(new ReplyUserClickSpan(this,notice),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Taps on clickable spans reach them only when the TextView uses LinkMovementMethod.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // This replaces any text set earlier during this bind.
        holder.content.setText(mSpannableStringBuilder);
    }
    /**
     * Builds a MemberDescPopup with the anonymous-comment statistics source, image and description
     * text, and shows it centered in parent's window.
     */
    void showMemberPopup(View parent) {
        MemberDescPopup popup = new MemberDescPopup(context,context.getString(R.string.statistics_member_from_annoycomment));
        popup.setDesImageResource(R.drawable.ic_member_des_anynonmous)
                .setMemberDesText("匿名评论的会员特权");
        //弹出窗口
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Caches the row's child views, found once when the layout is inflated and reused on every
     * later bind.
     */
    class NoticeViewHolder{
        public final ImageView avatar;
        public final RoundImageView cardIcon;
        public final ImageView sexIcon;
        public final TextView userName;
        public final TextView postedTime;
        public final TextView content;
        public final TextView title;
        public final MemberImageView memberIcon;

        public NoticeViewHolder(View convertView) {
            this.avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            this.cardIcon = (RoundImageView) convertView.findViewById(R.id.iv_card_icon);
            this.sexIcon = (ImageView) convertView.findViewById(R.id.card_usersex);
            this.userName = (TextView) convertView.findViewById(R.id.card_username);
            this.postedTime = (TextView) convertView.findViewById(R.id.tv_card_posted_time);
            this.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            this.title = (TextView) convertView.findViewById(R.id.tv_card_title);
            this.memberIcon = (MemberImageView) convertView.findViewById(R.id.iv_isMember);
        }
    }

    /**
     * Maps the gender codes "1" to "5" to their drawables, and any other non-empty value to
     * sex_unselect. An empty value hides the icon and returns early. Only the non-empty paths set
     * it visible again, so a recycled hidden icon reappears.
     */
    public void setSexIcon(ImageView sexIcon, String gender){
        if(TextUtils.isEmpty(gender)){
            sexIcon.setVisibility(View.GONE);
            return;
        }else if(TextUtils.equals("1",gender)){
            sexIcon.setImageResource(R.drawable.sex_list_t);
        }else if(TextUtils.equals("2",gender)){
            sexIcon.setImageResource(R.drawable.sex_list_p);
        }else if(TextUtils.equals("3",gender)){
            sexIcon.setImageResource(R.drawable.sex_list_h);
        }else if(TextUtils.equals("4",gender)){
            sexIcon.setImageResource(R.drawable.sex_list_bi);
        }else if(TextUtils.equals("5",gender)){
            sexIcon.setImageResource(R.drawable.sex_list_ser);
        }else{
            sexIcon.setImageResource(R.drawable.sex_unselect);
        }

        sexIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Description:是否是公告板类消息（类型 10 至 14）
     */
    private boolean isSocialNotice(int type){
        // The range is 10 to 14 inclusive; types 1 to 6 and 100 are not social.
        if (type == 10
                || type == 11
                || type == 12
                || type == 13
                || type == 14
                ){
            return true;
        }else {
            return false;
        }
    }
}
