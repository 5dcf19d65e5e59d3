package com.android.yooyang.pay;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;

/**
 * Full-screen tip popup over the pay screens: an optional icon, a title, a message (plain or
 * spanned), one button that closes the popup unless another listener is set, and an optional
 * close icon. The setters chain, so subclasses describe their tip in one statement.
 */
public class BaseTipDialog extends PopupWindow {

    protected final Context context;
    private final ImageView iconView;
    private final ImageView cancelView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button button;

    public BaseTipDialog(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.pw_base_tip, null);
        setContentView(contentView);
        iconView = (ImageView) contentView.findViewById(R.id.iv_tip_icon);
        cancelView = (ImageView) contentView.findViewById(R.id.iv_tip_cancel);
        titleView = (TextView) contentView.findViewById(R.id.tv_tip_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_tip_message);
        button = (Button) contentView.findViewById(R.id.btn_tip_confirm);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        button.setOnClickListener(dismissListener);
        cancelView.setOnClickListener(dismissListener);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    public BaseTipDialog setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseTipDialog setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTipDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public BaseTipDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    public BaseTipDialog setSpannedMessage(Spanned message) {
        messageView.setText(message);
        return this;
    }

    public BaseTipDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public BaseTipDialog setButtonVisible(boolean visible) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Replaces the default action of the button, which is closing the popup. */
    public BaseTipDialog setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    public BaseTipDialog setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows the popup centred over the window that holds anchor. */
    public void showAtView(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void show(View anchor) {
        showAtView(anchor);
    }
}
