/*
 * A full-screen popup that shows one icon and one line of text from the pw_lvb_profile_base
 * layout. setIcon and setContent return the popup, so calls can be chained after construction. The
 * popup is not focusable; it closes on an outside touch or a tap anywhere on its root view.
 */
package com.android.yooyang.withdraw.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;

public class MemberInfoPopup extends PopupWindow {

    private Context context;
    private ImageView memberIconView;
    private TextView memberContentView;

    public MemberInfoPopup(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.pw_lvb_profile_base, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        // With MATCH_PARENT in both directions, the root view covers the screen, so the root click
        // listener catches taps on the backdrop as well as the card.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(false);
        // A tap on the card or the dim backdrop closes it.
        view.setOnClickListener(v -> dismiss());

        // These lookups happen in the constructor, so setIcon and setContent can be used as soon
        // as the popup is created.
        memberIconView = (ImageView) view.findViewById(R.id.iv_member_icon);
        memberContentView = (TextView) view.findViewById(R.id.tv_member_content);
    }

    /**
     * id is a drawable resource id, passed to setImageResource.
     */
    public MemberInfoPopup setIcon(int id) {
        memberIconView.setImageResource(id);
        return this;
    }

    public MemberInfoPopup setContent(String content) {
        memberContentView.setText(content);
        return this;
    }
}
