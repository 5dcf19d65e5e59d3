/*
 * A full-screen withdrawal description popup with cancel and apply buttons. Apply, through
 * ApplyClickListener, sends the withdraw request, opens a MemberInfoPopup at anchorView, closes
 * this popup and notifies callback. setAnchorView has to be called before apply is tapped, because
 * showPopup passes anchorView to showAtLocation.
 */
package com.android.yooyang.withdraw.profit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.protocal.request.BaseRequest;

import rx.schedulers.Schedulers;

public class WithdrawDescPopup extends PopupWindow {

    private Context context;
    private View anchorView;
    /**
     * Package-private so ApplyClickListener can read it; it may be null, and that listener checks
     * for this.
     */
    SuccessCallback callback;

    public WithdrawDescPopup(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.pw_lvb_profile_des, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(false);

        TextView applyView = (TextView) view.findViewById(R.id.tv_apply);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new DismissClickListener2(this));

        applyView.setOnClickListener(new ApplyClickListener(this));
    }

    public void setCallback(SuccessCallback callback) {
        this.callback = callback;
    }

    // 申请提现
    final void applyForWithdraw2() {
        // The request runs on a new thread with no observeOn, so ApplyWithdrawSubscriber gets its
        // results on that background thread. The caller goes on to showPopup without waiting for
        // the reply.
        RetrofitService.Companion.getInstance(

        ).getApi().applyForWithdraw(
                new BaseRequest()
        ).subscribeOn(
                Schedulers.newThread()
        ).subscribe(
                new ApplyWithdrawSubscriber(this)
        );
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    final void showPopup() {
        // Each call builds a new MemberInfoPopup without setting an icon or content, so it shows
        // whatever its layout defines.
        MemberInfoPopup popup = new MemberInfoPopup(context);
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Called by ApplyClickListener after this popup is dismissed; ProfitFragment supplies an
     * AgainWithdrawSuccessListener.
     */
    public static interface SuccessCallback {
        public void success();
    }
}
