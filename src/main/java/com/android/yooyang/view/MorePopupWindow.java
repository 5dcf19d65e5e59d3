/*
 * Bottom popup with block, report and cancel buttons, wired in init. Block and report forward to
 * the OnAction callback, log a MobclickAgent event and dismiss, while cancel only dismisses.
 * setBlackTextByAuth switches the block button's label between an unblock text and the string
 * resource.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private Button profile_black, profile_report, cancel;

    public interface OnAction {
        void onBlack();

        void onReport();
    }

    private String targetID;

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * onClick calls this directly for block and report, so set it through setOnAction before the
     * popup is shown.
     */
    private OnAction onAction;

    public MorePopupWindow(Context context, View view, int width, int height) {
        super(view, width, height);
        this.context = context;
        init(view);
    }


    private void init(View view) {
        //加载 window 内部的所有 button widget
        profile_black = view.findViewById(R.id.profile_black);
        profile_report = view.findViewById(R.id.profile_report);
        cancel = view.findViewById(R.id.cancel);
        //设置button监听者
        profile_black.setOnClickListener(this);
        profile_report.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Overrides the width and height passed to the constructor with full width and content
        // height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        //覆写 View.OnClickListener 的接口方法。用来监听 button 的单击事件
        switch (v.getId()) {
            case R.id.profile_black:
                onAction.onBlack();
                // The callback runs before the event is logged and the popup is dismissed.
                MobclickAgent.onEvent(context, "black");
                dismiss();
                break;

            case R.id.profile_report:
                onAction.onReport();
                MobclickAgent.onEvent(context, "report");
                dismiss();
                break;

            case R.id.cancel:
                dismiss();
                break;
        }

    }

    public void setBlackTextByAuth(boolean isBlack) {
        if (isBlack) {
            // true means the target is already blocked, so the button offers to undo it.
            profile_black.setText("取消拉黑");
        } else {
            profile_black.setText(context.getResources().getString(R.string.pull_the_black));
        }
    }

    public void setTargetID(String userID) {
        targetID = userID;
    }
}
