/*
 * Full-screen popup whose content is the inflated payment-success layout. It fills its parent in
 * both directions, reacts to touches outside itself and does not take focus. Showing and
 * dismissing it are left to the caller.
 */
package com.android.yooyang.pay;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.yooyang.R;

/**
 * Popup shown when payment is successful.
 */
public class PaySuccessPopup extends PopupWindow {

    private Context context;

    public PaySuccessPopup(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.pw_pay_sucess, null);
        setContentView(contentView);
        configurePopup(contentView);
    }

    private void configurePopup(View contentView) {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(false);
    }
}
