/*
 * Base for full-screen red envelope dialogs in a live room. onCreate removes the title, inflates
 * the subclass layout, finds the shared close button, left image, title and container views, and
 * applies the window animation. Only after that does it call onCreateView, so subclasses can use
 * those fields there. A click on the close button dismisses the dialog, so subclasses that
 * override onClick should call this version to keep that.
 */
package com.android.yooyang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.live.model.EnterLiveInfo;

import java.util.List;

public abstract class BaseRedEnvelopeDialog extends Dialog implements View.OnClickListener {
    /**
     * Type codes for dialog screens. This class only defines them and never reads or sets the type
     * field.
     */
    public static final int SET_SETTED_MONEY = 1;
    public static final int SET_SELF_CUSTOM_MONEY = 2;
    public static final int SET_ENVELOPE_COUNTS = 3;
    public static final int ENVELOPE_PAY_SUCCEED = 4;
    public static final int ENVELOPE_PAYING = 5;
    public static final int LIVE_ENVELOPE_LIST = 6;
    public static final int LIVE_ENVELOPE_CANCELED = 7;

    protected Context mContext;

    protected ConstraintLayout constraintLayout;
    protected TextView tvSendTitle;
    protected ImageView ivRenEnvelopeRight;
    protected ImageView ivRenEnvelopeLeft;
    protected EnterLiveInfo enterLiveInfo;
    /**
     * 弹窗的类型：
     */
    protected int type;
    public String title;

    public BaseRedEnvelopeDialog(@NonNull Context context, EnterLiveInfo enterLiveInfo) {
        super(context, R.style.dialog_red_envelope);
        this.mContext = context;
        this.enterLiveInfo = enterLiveInfo;
        // When created from LivePlayerBaseActivity2, the dialog adds itself to that activity's
        // dialogList in the constructor, before it is shown. Nothing in this class removes it on
        // dismiss.
        if (context instanceof LivePlayerBaseActivity2) {
            List<BaseRedEnvelopeDialog> list = ((LivePlayerBaseActivity2) context).dialogList;
            if (list != null) list.add(this);
        }
    }

    /**
     * The layout must contain iv_red_envelope_close, because onCreate sets a click listener on it
     * straight away. The other looked-up ids are simply null if missing.
     */
    protected abstract int getLayoutID();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutID());
        // -1 is MATCH_PARENT for both sides. It is set after setContentView so it applies to the
        // inflated content.
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
        ivRenEnvelopeRight = (ImageView) findViewById(R.id.iv_red_envelope_close);
        ivRenEnvelopeLeft = (ImageView) findViewById(R.id.iv_red_envelope_left);
        ivRenEnvelopeRight.setOnClickListener(this);
        tvSendTitle = (TextView) findViewById(R.id.tv_red_envelope_title);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraint_red_envelope);
        //设置界面动画从小到大
        scaleViewAnimation();
        // Runs last, after the shared fields are bound and the animation is set.
        onCreateView();
    }

    protected abstract void onCreateView();

    /**
     * 放大
     */
    private void scaleViewAnimation() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The window is set centred and full size again, and the scale-up animation style is
        // applied before the dialog is shown.
        window.setWindowAnimations(R.style.dialog_red_animation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close button is handled here. Other ids are left for subclasses.
        if (id == R.id.iv_red_envelope_close) {
            dismiss();
        }
    }
}
