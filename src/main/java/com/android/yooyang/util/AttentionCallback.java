/*
 * Handles the server reply to a follow-type request. onSuccess parses the body with RequestBuilder
 * and acts only when the parsed result is a string. A "14" reply does nothing, and "1009" or
 * "1002" tells the listener hasAttention(false). Any other string runs the branch for
 * attentionType, where type 1 also tells the listener true and passes userId to IMChatPushHelper.
 * Failures go only to the base handler.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

/**
 * 关注回调
 * 
 */
class AttentionCallback extends HttpResponseHandler {

    final PhotoUploader photoUploader;
    final Context context;
    final LivePlayerBaseActivity2.AttentionListener attentionListener;
    final int attentionType;
    final String userId;

    /**
     * baseContext goes to the HttpResponseHandler superclass, while context is kept for parsing,
     * resource strings and toasts; photoUploader is stored but not read here.
     */
    AttentionCallback(PhotoUploader uploader, Context baseContext, Context context, LivePlayerBaseActivity2.AttentionListener listener, int type, String userId) {
        super(baseContext);
        this.photoUploader = uploader;
        this.context = context;
        this.attentionListener = listener;
        this.attentionType = type;
        this.userId = userId;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            // Only a String result is acted on, and any other parsed type is ignored without
            // feedback; a JSONException from parsing is printed and swallowed.
            Object result = RequestBuilder.getInstance(context).parseResponse(response);
            if ((result instanceof String)) {
                response = (String) result;
                if (TextUtils.equals(response, "14"))
                {}
                else
                {
                    if (!(TextUtils.equals(response, "1009")||TextUtils.equals(response, "1002" )))
                    {

                        // Types 1, 2, 3 and 5 each show their own toast, and any other value, such
                        // as 4, leaves the switch with no effect; only type 1 reports to the
                        // listener.
                        switch (attentionType) {
                            case 1:
                                if(attentionListener != null)
                                    attentionListener.hasAttention(true);
                                DialogUtil.showShortToast(this.context.getApplicationContext(), context.getString(R.string.social_attention_succeed));
                                IMChatPushHelper.INSTANCE.attention(userId);
                                break;
                            case 2:
                                DialogUtil.showShortToast(this.context.getApplicationContext(), "取消关注成功");
                                break;
                            case 3:
                                DialogUtil.showShortToast(this.context.getApplicationContext(), "TA收到你的小心心了，喵~");
                                break;

                            case 5:
                                DialogUtil.showShortToast(this.context.getApplicationContext(), "取消成功~");
                                break;
                        }
                    }
                    else if(attentionListener != null)
                        attentionListener.hasAttention(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
