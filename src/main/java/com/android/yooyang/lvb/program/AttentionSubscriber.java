/*
 * Handles the reply to a follow request made from a program row and restyles that row's follow
 * button to match. A result of 0 shows a success toast, gives the button the followed label with a
 * stroke background and prompt colour, and passes the user id to the IM push helper. A null bean
 * or any other code shows a network hint and puts the button back to its unfollowed label, solid
 * background and white text. onError restores the same unfollowed look without a message, and
 * onCompleted does nothing.
 */
package com.android.yooyang.lvb.program;

import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.lvb.model.AttentionBean;
import com.android.yooyang.util.DialogUtil;

import rx.Subscriber;

/**
 * The adapter supplies the context and setFocusButton, textView is the button being restyled, and
 * userId is the user being followed.
 */
class AttentionSubscriber extends Subscriber<AttentionBean> {
    final ProgramFragment.ProgramAdapter adapter;
    final TextView textView;
    final String userId;

    AttentionSubscriber(ProgramFragment.ProgramAdapter adapter, TextView textView, String userId) {
        this.adapter = adapter;
        this.textView = textView;
        this.userId = userId;
    }

    @Override
    public void onNext(AttentionBean bean) {
        if (bean != null && bean.getResult() == 0) {
            DialogUtil.showShortToast(adapter.context, adapter.context.getString(R.string.social_attention_succeed));
            adapter.setFocusButton(textView, adapter.context.getString(R.string.planet_community_noattention_btn),
                    R.drawable.bg_orange_rectangle_stroke,
                    adapter.context.getResources()
                            .getColor(R.color.prompt));
            // This runs only after the button shows the followed state, and only on a 0 result.
            IMChatPushHelper.INSTANCE.attention(userId);
        } else {
            DialogUtil.noopMessage(adapter.context, "嗯？好像网络不太好，请检查网络");
            adapter.setFocusButton(textView, adapter.context.getString(R.string.focus), R.drawable.bg_orange_rectangle_solid,
                    adapter.context.getResources()
                            .getColor(R.color.white));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        adapter.setFocusButton(textView, adapter.context.getString(R.string.focus), R.drawable.bg_orange_rectangle_solid,
                adapter.context.getResources()
                        .getColor(R.color.white));
    }
}
