/*
 * Renders one live-room chat message as a row made of a portrait image and a single styled text
 * body. refresh stores the message, then setBackgroundAndTextColor picks colour, background and
 * text size from the content's concrete type, and setTextView rebuilds the body from nothing. That
 * body holds level and VIP badges, a clickable sender-name span, the message text, and extras for
 * some types such as gift names, counts and random-gift icons. Both styling methods walk the same
 * instanceof chain, so a new message type has to be handled in each of them. Taps on the name or
 * on a red-envelope notice go to the hosting activity, but only when it is a
 * LivePlayerBaseActivity2.
 */
package com.android.yooyang.live.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.message.NewRoomPenetrateMessage;
import com.android.yooyang.im.message.PkMsgShowInChatListMessage;
import com.android.yooyang.im.message.RoomAttentionMessage;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomLiveCharmLevelMessage;
import com.android.yooyang.im.message.RoomLiveGiftSpotMessage;
import com.android.yooyang.im.message.RoomLiveGiftTransmitMessage;
import com.android.yooyang.im.message.RoomNotiyMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShakeMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShowMessage;
import com.android.yooyang.im.message.RoomSnatchSucceedMessage;
import com.android.yooyang.im.message.RoomTextMessage;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.live.constant.GiftUtil;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.view.LinkMovementClickMethod;
import com.android.yooyang.view.NoUnderLineClickableSpan;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Whenever one message type sets the click listener, compound drawable or max lines, the other
 * branches set them back, so a row keeps nothing from a message bound earlier to the same views.
 */
public class RongMsgViewHolderChat extends TViewHolder {

    /**
     * The message from the last refresh call, read by both styling methods; refresh must assign it
     * before calling them.
     */
    private Message message;

    /**
     * Holds the whole visible row content as appended spans, rebuilt on every refresh.
     */
    private TextView bodyText;
    private ImageView iv_head;

    /**
     * Layout whose child views inflate looks up by id.
     */
    @Override
    protected int getResId() {
        return R.layout.message_item_text;
    }

    /**
     * True when a user-action message carries a non-empty car image MD5 value. Precondition:
     * content must be a RoomUserActionMessage or the cast throws ClassCastException; every caller
     * tests isUserAction first.
     */
    private boolean isAnimCarMsg(MessageContent content) {
        RoomUserActionMessage message= (RoomUserActionMessage) content;
        return !TextUtils.isEmpty(message.getCarKineticImgMD5());

    }

    @Override
    protected void inflate() {
        iv_head = (ImageView) findView(R.id.nim_message_item_portrait);
        // The portrait is drawn at 75% opacity.
        iv_head.setAlpha(0.75f);
        bodyText = (TextView) findView(R.id.nim_message_item_text_body);
    }

    /**
     * Hides the portrait for notify, red-envelope shake/show, snatch and charm-level messages. PK
     * messages get a fixed PK icon. Any other message loads the sender's portrait through the
     * shared image loader.
     */
    private void setUserHeadPic() {
        MessageContent content = message.getContent();

        boolean isNotify=content instanceof RoomNotiyMessage;
        boolean isText = content instanceof RoomTextMessage;
        boolean isRedShake = content instanceof RoomRedEnvelopeShakeMessage;
        boolean isSnatch = content instanceof RoomSnatchSucceedMessage;
        boolean isRedShow =  content instanceof RoomRedEnvelopeShowMessage;
        boolean isCharmLevel= content instanceof RoomLiveCharmLevelMessage;
        boolean isPkMsg = content instanceof PkMsgShowInChatListMessage;

        if (isNotify || isRedShake
                || isSnatch
                || isRedShow||isCharmLevel) {
            iv_head.setVisibility(View.GONE);
        } else if (isPkMsg) {
            iv_head.setVisibility(View.VISIBLE);
            iv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.pk_msg_head));
        }else {
            iv_head.setVisibility(View.VISIBLE);
            String userImage = String.valueOf(content.getUserInfo().getPortraitUri());
            // The portrait value is compared as text, and "0_0_0" is handled like an empty value,
            // falling back to the default head icon.
            if(!TextUtils.isEmpty(userImage) && !TextUtils.equals(userImage,"0_0_0")){
                ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.getImageUrl(userImage),iv_head, ImageUtil.plainOptions());
            }else{
                iv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_live_im_user_head));
            }
        }
    }

    @Override
    protected void refresh(Object item) {
        // item must be a Message, or the cast throws ClassCastException.
        message = (Message) item;

        // Colours and background are set first because a background drawable can carry its own
        // padding. setTextView runs afterwards, so its setPadding calls are the ones that stay.
        setBackgroundAndTextColor();
        setTextView();
        // The portrait is hidden for every message once the text is built.
        iv_head.setVisibility(View.GONE);
    }

    /**
     * Branches are tested top to bottom and only the first match applies; the text size at the end
     * is set independently of the chain.
     */
    public void setBackgroundAndTextColor() {
        MessageContent content = message.getContent();

        boolean isAttention = content instanceof RoomAttentionMessage;
        boolean isGift = content instanceof RoomGiftMessage;
        boolean isNotifyMsg = content instanceof RoomNotiyMessage;
        boolean isText = content instanceof RoomTextMessage;
        boolean isRedShake = content instanceof RoomRedEnvelopeShakeMessage;
        boolean isRedShow = content instanceof RoomRedEnvelopeShowMessage;
        boolean isSnatch = content instanceof RoomSnatchSucceedMessage;
        boolean isPenetrate = content instanceof NewRoomPenetrateMessage;
        boolean isGiftSpot = content instanceof RoomLiveGiftSpotMessage;
        boolean isGiftTransmit = content instanceof RoomLiveGiftTransmitMessage;
        boolean isCharm= content instanceof RoomLiveCharmLevelMessage;
        boolean isPk = content instanceof PkMsgShowInChatListMessage;

        boolean isUserAction = content instanceof RoomUserActionMessage;


        if (isAttention) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_50E3C2));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isGift) {
            int animated = ((RoomGiftMessage) content).getIsAnimation();
            if (animated == 1) {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            } else {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            }
        } else if (isNotifyMsg) {
            RoomNotiyMessage message = (RoomNotiyMessage) content;
            // A notify type other than 0 or 1 sets nothing here, so the view keeps whatever colour
            // and background it already had.
            if (message.getType() == 1) {
                bodyText.setTextColor(context.getResources().getColor(R.color.c_A9EFFF));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            } else if (message.getType() == 0) {
                bodyText.setTextColor(context.getResources().getColor(R.color.c_A9EFFF));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            }
        } else if (isSnatch) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isRedShake ||isRedShow) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_msg_red_shake);
        } else if (isPenetrate) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isGiftSpot) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isGiftTransmit) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isCharm) {
            bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else if (isPk) {
            bodyText.setTextColor(context.getResources().getColor(R.color.white));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        } else  if (isUserAction){
            // A user action without a car image gets the default color and background.
            if (isAnimCarMsg(content)) {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
                bodyText.setBackgroundResource(R.drawable.bg_anim_car);
            } else {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            }
        }else if (isText) {
            // "1" here is the same value that makes setTextView drop the sender name and badges,
            // and such rows get the highlight colour.
            if (((RoomTextMessage)content).getBuyGuardMsg().equals("1")){
                bodyText.setTextColor(context.getResources().getColor(R.color.c_FFB35B));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            }else {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
                bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
            }
        } else {
                bodyText.setTextColor(context.getResources().getColor(R.color.white));
            bodyText.setBackgroundResource(R.drawable.bg_chat_in_live);
        }

        // setTextSize(float) uses sp. Gift spot and gift transmit rows are 12sp and all others
        // 13sp.
        if(isGiftSpot || isGiftTransmit){
            bodyText.setTextSize(12);
        }else{
            bodyText.setTextSize(13);
        }
    }

    /**
     * Picks the body text and name style by type, then the displayed sender name. It then appends
     * badges, the name span, the body and any type-specific extras in that order, and enables link
     * handling last.
     */
    public void setTextView() {
        MessageContent content =message.getContent();

        // Badge inputs stay 0 unless the message is a text, gift-spot or gift-transmit message,
        // which fill them below.
        int vipLevel = 0;
        int userLevel = 0;
        int isMaxVip = 0;
        int isSuperGuard1 = 0;
        int isSuperGuard2 = 0;
        // Defaults to "0" so the later equals("1") and equals("2") checks are false for every
        // non-text message.
        String buyGuardMsg = "0";
        boolean isAttention = content instanceof RoomAttentionMessage;
        boolean isGift = content instanceof RoomGiftMessage;
        boolean isNotifyMsg = content instanceof RoomNotiyMessage;
        boolean isText = content instanceof RoomTextMessage;
        boolean isRedShake = content instanceof RoomRedEnvelopeShakeMessage;
        boolean isSnatch = content instanceof RoomSnatchSucceedMessage;
        boolean isPenetrate = content instanceof NewRoomPenetrateMessage;
        boolean isGiftSpot = content instanceof RoomLiveGiftSpotMessage;
        boolean isGiftTransmit = content instanceof RoomLiveGiftTransmitMessage;
        boolean isRedShow = content instanceof RoomRedEnvelopeShowMessage;
        boolean isCharm = content instanceof RoomLiveCharmLevelMessage;
        boolean isPk = content instanceof PkMsgShowInChatListMessage;
        boolean isUserAction = content instanceof RoomUserActionMessage;

        // Text appearance for the sender-name span; several branches set it to 0 instead of a
        // style resource.
        int resNameId = R.style.TextAppearance_name;
        String textCon = "";
        String userName = "";
        if (isGift) {
            textCon = ((RoomGiftMessage) content).getTextContent();
        } else if (isAttention) {
            textCon = ((RoomAttentionMessage) content).getTextContent();
        } else if (isNotifyMsg) {
            RoomNotiyMessage msg = (RoomNotiyMessage) content;
            // Type 0 gets the notify style, type 1 the activity style, and any other type 0.
            resNameId = msg.getType() == 0 ? R.style.TextAppearance_notify_msg : msg.getType() == 1 ? R.style.TextAppearance_activy_notify_msg : 0;
            textCon = msg.getTextContent();
        } else if (isRedShake) {
            // The red-envelope shake text is a fixed literal. It is passed to the icon helper
            // below as well as appended as the body.
            textCon = "  通知：红包开抢!点击抢红包 ";
            resNameId = 0;
        } else if (isRedShow) {
            textCon = "通知："+((RoomRedEnvelopeShowMessage)content).getUserName()+"发了一个红包哦";
            resNameId = 0;
        } else if (isSnatch) {
            // Built from the sender's name, the coin amount from the message and the coin unit
            // string resource.
            textCon = "恭喜 " + content.getUserInfo().getName() + " 抢到 " + ((RoomSnatchSucceedMessage) content).getDoCoins() + context.getString(R.string.ledou);
            resNameId = 0;
        }else if (isPenetrate){
            textCon = ((NewRoomPenetrateMessage) content).getTextContent();
            resNameId = R.style.TextAppearance_comment_social;
        }else if (isGiftSpot) {
            textCon = ((RoomLiveGiftSpotMessage) content).getTextContent();
            resNameId = R.style.TextAppearance_comment_social;
        }else if (isGiftTransmit) {
            textCon = ((RoomLiveGiftTransmitMessage) content).getTextContent();
            resNameId = R.style.TextAppearance_comment_social;
        }else if (isCharm) {
            textCon = ((RoomLiveCharmLevelMessage) content).getTextContent();
            resNameId = 0;
        }else if (isPk){
            // PK messages take the body from getContent; the name is replaced by getTitle further
            // down.
            textCon = ((PkMsgShowInChatListMessage) content).getContent();
            resNameId = R.style.TextAppearance_pk_notify_msg;
        }else if (isUserAction) {
            // A user action has no plain body; car-entry parts are appended near the end instead.
            textCon = "";
        }else {
            // Any content type not matched above reaches this cast, so an unlisted type throws
            // ClassCastException here.
            RoomTextMessage msg = (RoomTextMessage) content;
            //获取用户等级
            vipLevel  = ((RoomTextMessage) content).getVipLevel();
            userLevel = ((RoomTextMessage) content).getUserLevel();
            isMaxVip = ((RoomTextMessage) content).getIsMaxVip();
            //获取vip等级
            isSuperGuard1 = ((RoomTextMessage) content).getSuperVip1() ? 1 : 0;
            isSuperGuard2 = ((RoomTextMessage) content).getSuperVip2() ? 1 : 0;
            buyGuardMsg = msg.getBuyGuardMsg();
            buyGuardMsg.equals("2");
            textCon = msg.getTextContent();
            if(buyGuardMsg.equals("1")){
                resNameId =0;
            }
        }

        // userID is captured for the name span's click handler. The name gets a trailing space to
        // separate it from the badges that follow.
        String userID = content.getUserInfo().getUserId();
        userName = content.getUserInfo().getName() + " ";
        if (isNotifyMsg) {
            RoomNotiyMessage msg = (RoomNotiyMessage) content;
            if (msg.getType() == 0) {
                userName = context.getString(R.string.live_send_system_name);
            } else if (msg.getType() == 1) {
                userName = "活动提示：";
            }
        }
        // These types show no sender name, which leaves a zero-length name span.
        if (isRedShake || isSnatch||isRedShow
                || isGiftSpot||isGiftTransmit
                ||isCharm) {
            userName = "";
        }
        if (isPk){
            userName = ((PkMsgShowInChatListMessage) content).getTitle();
        }
        // A car-entry message uses the live user's nickname when it is non-empty; otherwise the
        // sender's own name stays.
        if (isUserAction) {
            if (isAnimCarMsg(content)) {
                RoomUserActionMessage msg = (RoomUserActionMessage) content;
                if (!TextUtils.isEmpty(msg.getLiveUserNickName())) {
                    userName = msg.getLiveUserNickName();
                }
            }
        }
        if (isText && buyGuardMsg.equals("1")){
            userName = "";
        }
        // Cleared before building because everything below only appends.
        bodyText.setText("");
        if (isGiftSpot){
            RoomLiveGiftSpotMessage msg = (RoomLiveGiftSpotMessage) content;
            //获取用户等级
            vipLevel  = ((RoomLiveGiftSpotMessage) content).getVipLevel();
            userLevel = ((RoomLiveGiftSpotMessage) content).getUserLevel();
            isMaxVip = ((RoomLiveGiftSpotMessage) content).getIsMaxVip();
            //获取vip等级
            isSuperGuard1 = ((RoomLiveGiftSpotMessage) content).getSuperVip1() ? 1 : 0;
            isSuperGuard2 = ((RoomLiveGiftSpotMessage) content).getSuperVip2() ? 1 : 0;
            // Name style follows the user level; for example, level 12 fails the 20 and 15
            // thresholds and passes 10, giving level_3.
            resNameId = getResNameTextStyle(userLevel);
            //显示等级图标
            bodyText.append(UserLevelHelper.INSTANCE.getUserLevelSpannableString(userLevel));
            bodyText.append(UserLevelHelper.INSTANCE.getVipSpannableString(vipLevel,isMaxVip,isSuperGuard1,isSuperGuard2));
        }
        if (isGiftTransmit){
            RoomLiveGiftTransmitMessage msg = (RoomLiveGiftTransmitMessage) content;
            //获取用户等级
            vipLevel  = ((RoomLiveGiftTransmitMessage) content).getVipLevel();
            userLevel = ((RoomLiveGiftTransmitMessage) content).getUserLevel();
            isMaxVip = ((RoomLiveGiftTransmitMessage) content).getIsMaxVip();
            //获取vip等级
            isSuperGuard1 = ((RoomLiveGiftTransmitMessage) content).getSuperVip1() ? 1 : 0;
            isSuperGuard2 = ((RoomLiveGiftTransmitMessage) content).getSuperVip2() ? 1 : 0;
            resNameId = getResNameTextStyle(userLevel);
            //显示等级图标
            bodyText.append(UserLevelHelper.INSTANCE.getUserLevelSpannableString(userLevel));
            bodyText.append(UserLevelHelper.INSTANCE.getVipSpannableString(vipLevel,isMaxVip,isSuperGuard1,isSuperGuard2));
        }
        // For text messages, "1" shows no badges at all. Any other value shows level and VIP
        // badges, and "2" adds a super-guard badge and, further down, a line break before the
        // name.
        if (isText){
            buyGuardMsg = ((RoomTextMessage)content).getBuyGuardMsg();
            if (!buyGuardMsg.equals("1")){
                //显示等级图标
                bodyText.append(UserLevelHelper.INSTANCE.getUserLevelSpannableString(userLevel));
                bodyText.append(UserLevelHelper.INSTANCE.getVipSpannableString(vipLevel,isMaxVip,isSuperGuard1,isSuperGuard2));
                if (buyGuardMsg.equals("2")){
                    bodyText.append(UserLevelHelper.INSTANCE.getSuperGuardSpannableString(buyGuardMsg+" "));
                }
            }
        }
        // Only the shake notice is tappable as a whole. Every other type clears the listener so it
        // does not carry over to the next message.
        if (isRedShake){
            bodyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRedEnvelopeList(content);
                }
            });
            bodyText.append(UserLevelHelper.INSTANCE.getChatRedEnvelopeIconSpannableString(textCon));
        }else{
            bodyText.setOnClickListener(null);
        }

        // The show notice is capped at two lines with an envelope icon on the left, 8dp from the
        // text. Other types clear the icon and lift the line limit.
        if (isRedShow){
            bodyText.setMaxLines(2);
            Drawable drawable= context.getResources().getDrawable(R.drawable.icon_chat_red_envelope);
            bodyText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            bodyText.setCompoundDrawablePadding(BitmapUtil.dpToPx(context.getResources(), 8));
        }else{
            bodyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            bodyText.setMaxLines(Integer.MAX_VALUE);
        }

        SpannableString spannableSend = new SpannableString(userName);


        // The clickable span covers the whole name, and its click handler reads the values
        // captured when the span was built.
        spannableSend.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Notify and red-envelope names do not open the user popup.
                if (!isNotifyMsg && !isRedShake && !isRedShow) {
                    showLiveUserPop(userID);
                }
            }
        }, 0, spannableSend.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableSend.setSpan(new TextAppearanceSpan(context, resNameId), 0, spannableSend.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isText && buyGuardMsg.equals("2")){
            bodyText.append("\n");
        }
        bodyText.append(spannableSend);


        // A leading space separates the name from the body; the red-envelope texts are appended
        // without it.
        if (!isRedShow && !isRedShake ){
            textCon = " "+textCon;
        }

        bodyText.append(textCon);

        // In these four branches the top and bottom padding of 5 is raw pixels, while left and
        // right are converted from dp. The default branch converts all four sides.
        if (isSnatch) {
            bodyText.setPadding(BitmapUtil.dpToPx(context.getResources(), 10), 5, BitmapUtil.dpToPx(context.getResources(), 10), 5);
        } else if (isRedShake) {
            bodyText.append(UserLevelHelper.INSTANCE.getChatEnterIconSpannableString(textCon));
            bodyText.setPadding(BitmapUtil.dpToPx(context.getResources(), 15), 5, BitmapUtil.dpToPx(context.getResources(), 16), 5);
        }else if (isRedShow) {
            bodyText.setPadding(BitmapUtil.dpToPx(context.getResources(), 15), 5, BitmapUtil.dpToPx(context.getResources(), 14), 5);
        }else if (isCharm) {
            bodyText.setPadding(BitmapUtil.dpToPx(context.getResources(), 10), 5, BitmapUtil.dpToPx(context.getResources(), 10), 5);
        }else {
           int i_tb = BitmapUtil.dpToPx(context.getResources(), 5);
           int i_lr = BitmapUtil.dpToPx(context.getResources(), 8);
            bodyText.setPadding(i_lr, i_tb, i_lr, i_tb);
        }
        //  赠送礼物数量的显示
        if (isGift) {
            RoomGiftMessage giftMessage = (RoomGiftMessage) content;
            int count = giftMessage.getContinueNum();//连击数量
            int redColor = R.color.c_FF7e88;

            int greenColor = R.color.white;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,redColor));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context,greenColor));

            String giftName = "";
            int randomType = giftMessage.getRandomType();
            if (randomType == 0) {
                giftName = giftMessage.getGiftName();
            } else {
                GiftInfo.GiftListBean randomGift = GiftUtil.getInstance().getGiftByID(giftMessage.getRandomGiftID());
                if (randomGift != null) {
                    giftName = randomGift.getGiftName();
                }
            }
            SpannableString giftNameText = new SpannableString(giftName);
            giftNameText.setSpan(colorSpan,0,giftNameText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            bodyText.append(" ");
            bodyText.append(giftNameText);

            // The combo count is shown only above 1. For example, 3 appends a space, then "3" plus
            // the unit character in the gift_msg appearance.
            if (count>1) {
                String giftCount = count+"个";
                SpannableString giftCountText = new SpannableString(giftCount);
                giftCountText.setSpan(new NoUnderLineClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }
                }, 0, giftCountText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                giftCountText.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_gift_msg), 0, giftCountText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                bodyText.append(" ");
                bodyText.append(giftCountText);
            }

            // A non-zero random type adds its tier icon and replaces the padding set above with
            // 8dp sides, 2dp top and 7dp bottom.
            if (randomType != 0) {
                int drawableId = getRandomGiftTypeIcon(randomType);
                Drawable drawable = context.getResources().getDrawable(drawableId);

                // The bounds are shifted 4 pixels down to lower the icon against the text
                // baseline.
                drawable.setBounds(0, 4,
                        drawable.getIntrinsicWidth(), 4 + drawable.getIntrinsicHeight());

                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                SpannableString spanString = new SpannableString("  ");
                // The image covers only index 0; the second space stays as a gap after the icon.
                spanString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                bodyText.append(" ");
                bodyText.append(spanString);
                int i_lr = BitmapUtil.dpToPx(context.getResources(), 8);
                int i_t = BitmapUtil.dpToPx(context.getResources(), 2);
                int i_b = BitmapUtil.dpToPx(context.getResources(), 7);
                bodyText.setPadding(i_lr, i_t, i_lr, i_b);
            }
        }

        // Car-entry parts are appended in order: first description, fan nickname coloured
        // c_A9EFFF, then second description. Each one is skipped when empty, and two spaces follow
        // the first two.
        if (isUserAction) {
            if (isAnimCarMsg(content)) {
                RoomUserActionMessage msg = (RoomUserActionMessage) content;
                bodyText.append("");
                String carEnterDescribeOne = msg.getTextContent();
                String likeUserName = msg.getFansUserNickName();

                String carEnterDescribeTwo = msg.getCarEnterDescribeTwo();

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.c_A9EFFF));

                SpannableString sss = new SpannableString(likeUserName);
                sss.setSpan(colorSpan,0,sss.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(carEnterDescribeOne)) {
                    bodyText.append(carEnterDescribeOne);
                    bodyText.append("  ");
                }

                if (!TextUtils.isEmpty(sss)) {
                    bodyText.append(sss);
                    bodyText.append("  ");
                }

                if (!TextUtils.isEmpty(carEnterDescribeTwo)) {
                    bodyText.append(carEnterDescribeTwo);
                }
            }
        }
        // Set after all appends so the clickable spans in the body respond to taps.
        bodyText.setMovementMethod(LinkMovementClickMethod.getInstance());
    }


    /**
     * Passes the uid and a fixed label to the host activity, and does nothing when the context is
     * another type.
     */
    public void showLiveUserPop(String uid) {
        if(context instanceof LivePlayerBaseActivity2){
            ((LivePlayerBaseActivity2)context).showLiveUserPop(uid,"用户昵称");
        }
    }

    /**
    *点击显示红包列表
    **/
    public void showRedEnvelopeList(MessageContent messageContent) {
        // The list opens only when the context is a LivePlayerBaseActivity2.
        if(context instanceof LivePlayerBaseActivity2){
            ((LivePlayerBaseActivity2)context).showBonusListInHolder();
        }
    }

    /**
     * Maps random types 1 to 4 to their tier icons, so 3 gives do_one_time_1000. Any other value
     * returns 0; the gift branch calls this only for a non-zero type.
     */
    private int getRandomGiftTypeIcon(int randomType) {
        switch (randomType) {
            case 1:
                return R.drawable.do_one_time_10;
            case 2:
                return R.drawable.do_one_time_100;
            case 3:
                return R.drawable.do_one_time_1000;
            case 4:
                return R.drawable.do_one_time_10000;
            default:
                return 0;
        }
    }

    /**
     * Thresholds are checked from the top: 20 and above gives level_5, 15–19 level_4, 10–14
     * level_3, 5–9 level_2, and anything lower, including 0 or negative, level_1. For example, 17
     * gives level_4.
     */
    private int getResNameTextStyle(int userLevel) {
        int resNameTextStyle;
        int level = userLevel;
        if (level >= 20) {
            resNameTextStyle = R.style.TextAppearance_room_user_name_level_5;
        } else if (level >= 15) {
            resNameTextStyle = R.style.TextAppearance_room_user_name_level_4;
        } else if (level >= 10) {
            resNameTextStyle = R.style.TextAppearance_room_user_name_level_3;
        } else if (level >= 5) {
            resNameTextStyle = R.style.TextAppearance_room_user_name_level_2;
        } else {
            resNameTextStyle = R.style.TextAppearance_room_user_name_level_1;
        }
        return resNameTextStyle;
    }
}
