package com.android.yooyang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;

/**
 * Full-screen popup telling the user a blacklist stands between them and the other user: code
 * "1009" when the other user has blacklisted them, "1002_…" when they have blacklisted the other.
 * It offers a black button and a confirm button, whose listeners the caller sets.
 */
public class BlackHintProfilePopupWindow extends PopupWindow {

    private final TextView blackButton;
    private final TextView confirmButton;

    public BlackHintProfilePopupWindow(Activity activity, String code) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_black_hint_profile, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getContentView();
        TextView hint = (TextView) view.findViewById(R.id.tv_black_hint);
        hint.setText(TextUtils.equals(code, "1009") ? R.string.black_hint_1009 : R.string.black_hint_1002);
        blackButton = (TextView) view.findViewById(R.id.tv_black_hint_black);
        confirmButton = (TextView) view.findViewById(R.id.tv_black_hint_confirm);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    public BlackHintProfilePopupWindow setOnBlackClickListener(View.OnClickListener listener) {
        blackButton.setOnClickListener(listener);
        return this;
    }

    public BlackHintProfilePopupWindow setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        return this;
    }
}
