/*
 * A full-screen popup that advertises member benefits and sends the user either to the member
 * detail page or away. The constructor inflates pw_member_des and wires the confirm text and
 * cancel image to ConfirmClickListener and CancelClickListener, which read this popup's context,
 * from and filmId fields directly. Callers customise it through chained setters that each return
 * the popup, and the ones touching views work only because initViews has already run in the
 * constructor.
 */
package com.android.yooyang.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员权益弹窗
 */
public class MemberDescPopup extends PopupWindow {
    private ImageView cancelImage;
    private ImageView desImage;
    private TextView memberDesText;
    private TextView confirmText;
    Context context;
    /**
     * Source label; the click listeners compare it with "顶贴特权弹窗" to choose analytics names, and
     * openMemberDetail passes it on as the detail page's from extra.
     */
    String from;
    private TextView subtitleText;

    /**
     * Used only as a prefix for per-film Umeng event ids; it stays null unless setFilmId is
     * called.
     */
    String filmId;
    /**
     * Self reference set in the instance initializer; the listeners dismiss the window through
     * popup.popup.
     */
    MemberDescPopup popup;
    {
        popup = this;
    }

    public MemberDescPopup(Context context, String from) {
        this.context = context;
        this.from = from;
        View view = View.inflate(context, R.layout.pw_member_des, null);
        setContentView(view);
        initViews(view);
    }

    public MemberDescPopup setSubtitleText(String text) {
        subtitleText.setText(text);
        return this;
    }


    public MemberDescPopup setFilmId(String filmId) {
        this.filmId = filmId;
        return this;
    }

    public MemberDescPopup setConfirmText(String value) {
        confirmText.setText(value);
        return this;
    }

    public MemberDescPopup setMemberDesText(String value) {
        memberDesText.setText(value);
        return this;
    }

    private void initViews(View view) {
        // Matching the parent in both directions lets the popup cover the whole window it is shown
        // in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(false);
        cancelImage = (ImageView) view.findViewById(R.id.iv_cancel);
        desImage = (ImageView) view.findViewById(R.id.iv_des);
        memberDesText = (TextView) view.findViewById(R.id.tv_member_des);
        confirmText = (TextView) view.findViewById(R.id.tv_video_setting_layout_pop_ok);
        subtitleText = (TextView)view.findViewById(R.id.tv_member_des_subtitle);
        confirmText.setOnClickListener(new ConfirmClickListener(this));
        cancelImage.setOnClickListener(new CancelClickListener(this));
    }

    public void reportEvent(String eventName, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("访问用户ID", UserSession.getInstance(null).userId);
        params.put("访问用户类型", "" + UserSession.getInstance(null).changeType);
        params.put("操作", action);
    }

    /**
     * Reads type and VIP day count from the cached MemberInfoUtil info, so that info must already
     * be set; the activity opens its default member-center URL with the title bar hidden.
     */
    void openMemberDetail(Context context) {
        Intent intent = MemberDetailWebActivity.startMemberDetailWebActicity(context, true, MemberInfoUtil.getInstance().getMemberVipInfo().getType(), MemberInfoUtil.getInstance().getMemberVipInfo().getVipDays(), from);
        context.startActivity(intent);
    }

    public MemberDescPopup setDesImageResource(int resId) {
        desImage.setImageResource(resId);
        return this;
    }


    public MemberDescPopup setDesImageUrl(String url) {
        // The url is first turned into a full image address by CommonUtil.buildImageUrl, then
        // loaded asynchronously into desImage with plain display options.
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.buildImageUrl(url), desImage, ImageUtil.plainOptions());
        return this;
    }

}
