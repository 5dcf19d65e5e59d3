/*
 * Handles the reply to a follow request as an RxJava subscriber. On result 0 it shows the success
 * toast, reports the follow to AttentionHelper and notifies the IM push helper for userId. A null
 * reply, any other code, or a stream error shows the network message instead.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.lvb.model.AttentionBean;

import rx.Subscriber;

final class AttentionSubscriber extends Subscriber<AttentionBean> {
    /**
     * context is used for the toasts and messages; userId is the followed user, passed to both
     * helpers on success.
     */
    final Context context;
    final String userId;

    AttentionSubscriber(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(AttentionBean attentionBean) {

        // Result codes 1009 and 1002 are ignored without a message.
        if (attentionBean != null && (attentionBean.getResult() == 1009 || attentionBean.getResult() == 1002)) {
            return;
        }
        // A null reply fails this test too and reaches the else branch.
        if (attentionBean != null && attentionBean.getResult() == 0) {
            DialogUtil.showShortToast(this.context, this.context.getString(R.string.social_attention_succeed));
            AttentionHelper.onFollowResult("attention", this.userId);
            IMChatPushHelper.INSTANCE.attention(this.userId);
        } else {
            DialogUtil.noopMessage(this.context, "嗯？好像网络不太好，请检查网络");
        }

    }

    @Override
    public void onError(Throwable error) {
        // Errors are printed and show the network message.
        error.printStackTrace();
        DialogUtil.noopMessage(this.context, "嗯？好像网络不太好，请检查网络");
    }

}
