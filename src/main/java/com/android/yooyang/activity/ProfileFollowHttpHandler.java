/*
 * Applies the server reply to one profile action, chosen by type when the handler is built, to the
 * guest profile screen. A reply that parses to a string is first checked for three special codes.
 * Any other string runs the branch for type, which restyles the follow button, adjusts the
 * counters shown on screen, updates block state or shows a toast. The follow and like branches
 * also notify IMChatPushHelper with targetId. Non-string replies and failures do nothing beyond
 * HttpResponseHandler's own handling.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.utilcode.util.ApplicationUtils;
import com.android.yooyang.utilcode.util.TipPopup;
import com.android.yooyang.utilcode.util.ToastUtils2;

import org.json.JSONException;

final class ProfileFollowHttpHandler extends HttpResponseHandler {
    final ProfileGuestAdvancedActivity activity;
    /**
     * Action number fixed per request; the switch handles 1 to 6, and any other value changes
     * nothing.
     */
    final int type;
    final String targetId;

    ProfileFollowHttpHandler(ProfileGuestAdvancedActivity activity,
                             Context context, int type, String targetId) {
        super(context);
        this.activity = activity;
        this.type = type;
        this.targetId = targetId;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Object object = RequestBuilder.getInstance(this.activity).parseResponse(content);
            if (object instanceof String) {
                String code = (String) object;
                // Code 14 only shows the once-a-day toast and leaves the counters and
                // hasFocusToday untouched.
                if (TextUtils.equals(code, "14")) {
                    DialogUtil.showShortToast(this.activity.getApplicationContext(), ("每天只能送一次小心心哦，\n明天再来吧"));
                } else if (TextUtils.equals(code, "1009") || TextUtils.equals(code, "1002")) {
                    this.activity.resultBlak = code;
                } else {
                    switch (Integer.valueOf(type)) {
                        case 1:
                            // The follow popup is shown only while the activity is not finishing;
                            // the state updates below run either way.
                            if (!this.activity.isFinishing()) {
                                View contentView = LayoutInflater.from(ApplicationUtils.getApp()).inflate(R.layout.popup_follow_social, null);
                                TipPopup.create(ApplicationUtils.getApp(), contentView, false).show();
                            }

                            // hasFollow is flipped, not set, so it must be false before a follow
                            // reply and true before an unfollow reply.
                            activity.hasFollow = !activity.hasFollow;
                            activity.tv_follow_card.setStroke_Color(R.color.c_2ebbbbbf);
                            activity.tv_follow_card.setSolidColor(activity.getResources().getColor(R.color.transparent));
                            activity.tv_follow_card.setTextColor(activity.getResources().getColor(R.color.c_2e3f3f44));
                            activity.tv_follow_card.setText("已关注");
                            // The fan count is read back from rightCircle's text, so the view
                            // holds the only copy. Here "12" becomes "13", and in the unfollow
                            // branch "12" becomes "11".
                            int fans = Integer.valueOf(activity.rightCircle.getText().toString().trim());
                            activity.rightCircle.setText(String.valueOf(fans + 1));
                            IMChatPushHelper.INSTANCE.attention(targetId);
                            break;

                        case 2:
                            activity.hasFollow = !activity.hasFollow;
                            ToastUtils2.showShort("取消关注成功");
                            activity.tv_follow_card.setStroke_Color(R.color.c_bbbbbf);
                            activity.tv_follow_card.setSolidColor(activity.getResources().getColor(R.color.white));
                            activity.tv_follow_card.setTextColor(activity.getResources().getColor(R.color.c_3f3f44));
                            activity.tv_follow_card.setText("关注");
                            int fansCancelFocuse = Integer.valueOf(activity.rightCircle.getText().toString().trim());
                            activity.rightCircle.setText(String.valueOf(fansCancelFocuse - 1));
                            break;
                        case 3:
                            // Marks today's like as sent and adds one to leftCircle's number, for
                            // example "5" to "6", before sending the like to targetId.
                            activity.hasFocusToday = true;
                            int focuse = Integer.valueOf(activity.leftCircle.getText().toString().trim());
                            activity.leftCircle.setText(String.valueOf(focuse + 1));
                            DialogUtil.showShortToast(activity.getApplicationContext(), "TA收到你的小心心了，喵~");
                            IMChatPushHelper.INSTANCE.like(targetId);
                            break;
                        case 4:
                            DialogUtil.showShortToast(activity.getApplicationContext(), "拉黑成功");
                            activity.isInBlackList = true;
                            // Setting the block also calls deleteImItem; removing it only clears
                            // the flag.
                            activity.deleteImItem();
                            break;
                        case 5:
                            DialogUtil.showShortToast(activity.getApplicationContext(), "取消拉黑成功");
                            activity.isInBlackList = false;
                            break;
                        case 6:
                            DialogUtil.showShortToast(activity.getApplicationContext(), activity.getString(R.string.report_toast));
                            break;

                    }
                }
            }
        } catch (JSONException e) {
            // A JSON parse error is only logged, and no view changes.
            e.printStackTrace();
        }
    }
}
