/*
 * Handles the createRS reply for an AttentionClickListener. An error or a null reply shows a short
 * error toast using the adapter view's context. Result 0 records the key in the adapter's
 * attentionList, shows attentionView, hides the follow and unfollow views, pops a custom toast and
 * calls IMChatPushHelper.attention with the live user's name.
 */
package com.android.yooyang.adapter.card;

import android.view.LayoutInflater;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.utilcode.util.ToastUtils;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Subscriber;

class AttentionSubscriber extends Subscriber<ReusltInfo> {
    final AttentionClickListener holder;
    final View view;

    AttentionSubscriber(AttentionClickListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    /**
     * Completion needs no work because onNext does everything.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils2.showShort(holder.adapter.view.getContext().getString(R.string.social_attention_error));
    }

    @Override
    public void onNext(ReusltInfo reusltInfo) {
        if (reusltInfo == null) {
            ToastUtils2.showShort(holder.adapter.view.getContext().getString(R.string.social_attention_error));
            return;
        }
        // Any nonzero result leaves the list and the views unchanged and shows no message.
        if (reusltInfo.getResult() == 0) {
            // The contains check keeps attentionList free of duplicate keys when the same user is
            // followed again.
            if (!holder.adapter.attentionList.contains(holder.attentionKey)) {
                holder.adapter.attentionList.add(holder.attentionKey);
            }
            //修改显示
            holder.attentionView.setVisibility(View.VISIBLE);
            holder.followView.setVisibility(View.GONE);
            holder.unfollowView.setVisibility(View.GONE);
            // The popup layout is inflated with the clicked view's root context, not the adapter's
            // view.
            View attentionView = LayoutInflater.from(view.getRootView().getContext()).inflate(R.layout.popup_follow_social, null);
            ToastUtils.showCustom(view.getRootView().getContext(), attentionView, false).show();
            IMChatPushHelper.INSTANCE.attention(holder.liveBean.getLiveUserName());
        }
    }
}
