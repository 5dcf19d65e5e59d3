/*
 * Receives the result of a follow request for one user and updates that user's follow button on an
 * ActorItemView. Success means a non-null bean with result 0: it flips the view's isAttention
 * flag, shows a toast, restyles the button and tells the IM push helper about the user id. Any
 * other result, or an error, puts the button back to the follow label with white text.
 */
package com.android.yooyang.video.videoitem;

import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.lvb.model.AttentionBean;
import com.android.yooyang.util.DialogUtil;

import rx.Subscriber;

class AttentionSubscriber extends Subscriber<AttentionBean> {
    final ActorItemView itemView;
    final TextView attentionButton;
    final int color;
    final String userId;

    AttentionSubscriber(ActorItemView itemView, TextView attentionButton, int color, String userId) {
        this.itemView = itemView;
        this.attentionButton = attentionButton;
        this.color = color;
        this.userId = userId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On error the flag is left as it was and only the button look is restored.
        itemView.setAttentionState(attentionButton,
                "关注",
                itemView.context.getResources().getColor(R.color.white),
                color);
    }

    @Override
    public void onNext(AttentionBean bean) {
        // Result 0 is the only success value. A null bean goes to the failure branch.
        if (bean != null && bean.getResult() == 0) {
            //网络请求成功处理
            itemView.isAttention = !itemView.isAttention;
            DialogUtil.showShortToast(itemView.context,itemView.context.getString(R.string.social_attention_succeed));
            itemView.setAttentionState(attentionButton,
                    itemView.context.getString(R.string.planet_community_noattention_btn),
                    color,
                    color);
            IMChatPushHelper.INSTANCE.attention(userId);

        } else {
            //获取数据失败处理
            DialogUtil.noopMessage(itemView.context, "嗯？好像网络不太好，请检查网络");
            itemView.setAttentionState(attentionButton,
                    itemView.context.getString(R.string.focus),
                    itemView.context.getResources().getColor(R.color.white),
                    color);
        }
    }
}
