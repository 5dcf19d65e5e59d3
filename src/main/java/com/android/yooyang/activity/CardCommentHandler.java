/*
 * Handles the server reply to posting a card comment. On success it clears the cached reply
 * target, resets the comment box and picked images, calls recyleSoft, then acts on what
 * parseResponse yields. On failure it shows the reply-failed toast. Both paths dismiss the loading
 * dialog and set isUpdatingCommentDate to false, whatever the outcome.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

import org.json.JSONException;

class CardCommentHandler extends HttpResponseHandler {
    final CardInfoSupportEmojiActivity activity;
    final String userId;
    /**
     * A value of 1 makes postComment get true; any other value gives false.
     */
    final int replyFlag;

    CardCommentHandler(CardInfoSupportEmojiActivity cardInfoActivity, Context context, String str, int i) {
        super(context);
        this.activity = cardInfoActivity;
        this.userId = str;
        this.replyFlag = i;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogUtil.showToast(this.activity, this.activity.getString(R.string.cardinfo_reply_fail));
        DialogUtil.dismissLoading();
        this.activity.isUpdatingCommentDate = false;
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        // These are cleared before parsing, so even a reply that fails to parse drops the cached
        // reply target.
        this.activity.cacheuserid = "";
        this.activity.cacheCommentId = "";
        try {
            Object obj = RequestBuilder.getInstance(this.activity).parseResponse(content);
            this.activity.et_comment_content.setText("");
            this.activity.ll_comment.setVisibility(View.GONE);
            this.activity.dataList.clear();
            this.activity.gridImageAdapter.notifyDataSetChanged();
            this.activity.recyleSoft();
            // An Integer goes to gotoLastPage, followed by the chat push and onMotionEvent(12).
            // The string "99" calls showIsNotExeist instead.
            if (obj instanceof Integer) {
                this.activity.gotoLastPage((Integer) obj);
                LogUtil.info(CardInfoSupportEmojiActivity.TAG, "userid" + this.userId);
                IMChatPushHelper.INSTANCE.postComment(this.activity.postUserId, this.replyFlag == 1);
                this.activity.onMotionEvent(12);
            } else if (obj instanceof String && TextUtils.equals((String) obj, "99")) {
                this.activity.showIsNotExeist(this.activity);
            }
        } catch (JSONException e) {
            // A JSONException from parseResponse skips every input and image reset above, but the
            // dismissal below still runs.
            DialogUtil.showToast(this.activity, this.activity.getString(R.string.cardinfo_reply_fail));
            e.printStackTrace();
        }
        DialogUtil.dismissLoading();
        this.activity.isUpdatingCommentDate = false;
    }
}
