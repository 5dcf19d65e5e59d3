/*
 * Shows a full-screen popup inflated from a member layout, with one icon and one line of text.
 * Callers chain setIconResource and setContent after construction, since both write into views
 * found in initViews. dismissAfter then posts a PopupDismissTask, which closes the window through
 * the popupWindow field once the delay has passed.
 */
package com.android.yooyang.member;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;

public class MemberPopupWindow extends PopupWindow {

    private Context context;

    private ImageView iconView;
    private TextView contentView;

    /**
     * A reference to this same window, which PopupDismissTask reads to reach the popup it must
     * dismiss.
     */
    MemberPopupWindow popupWindow = this;

    public MemberPopupWindow(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.pw_member_base, null);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View contentView) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(false);

        iconView = (ImageView) contentView.findViewById(R.id.iv_member_icon);
        // The this qualifier is required here because the parameter named contentView hides the
        // field of the same name.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_member_content);

    }

    public MemberPopupWindow setIconResource(int resId) {
        this.iconView.setImageResource(resId);
        return this;
    }

    public MemberPopupWindow setContent(String text) {
        this.contentView.setText(text);
        return this;
    }

    public MemberPopupWindow dismissAfter(long milliSeconds) {
        try {
            // new Handler() binds to the calling thread's Looper and throws on a thread without
            // one. The catch only logs that error, so the popup then stays open until it is
            // dismissed some other way.
            new Handler().postDelayed(new PopupDismissTask(this), milliSeconds);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return this;
    }


}
