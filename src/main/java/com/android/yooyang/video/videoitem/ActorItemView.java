package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.ActorItem;
import com.android.yooyang.lvb.protocal.LVBAttentionProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.CircleCardImageView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One actor of a film trailer: round picture, name and role, and a follow button in the actor's
 * button colour. Tapping the follow button of an actor not yet followed sends the follow request;
 * AttentionSubscriber updates the button with the answer. Tapping the picture or name passes the
 * click on to the listener set on this view.
 */
public class ActorItemView extends LinearLayout {

    final Context context;
    final LinearLayout actorLayout;
    boolean isAttention;

    private final CircleCardImageView avatarView;
    private final TextView nameView;
    private final TextView jobView;
    private final TextView attentionButton;

    public ActorItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);

        actorLayout = new LinearLayout(context);
        actorLayout.setOrientation(VERTICAL);
        actorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new CircleCardImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (60 * density);
        actorLayout.addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameView.setTextColor(0xff333333);
        nameView.setSingleLine();
        actorLayout.addView(nameView);
        jobView = new TextView(context);
        jobView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        jobView.setTextColor(0xff666666);
        jobView.setSingleLine();
        actorLayout.addView(jobView);
        addView(actorLayout);

        attentionButton = new TextView(context);
        attentionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        attentionButton.setGravity(Gravity.CENTER);
        attentionButton.setPadding(pad, pad, pad, pad);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad / 2;
        addView(attentionButton, buttonParams);
    }

    public void setActor(final ActorItem item) {
        nameView.setText(item.getName());
        jobView.setText(item.getJob());
        if (!TextUtils.isEmpty(item.getPicId())) {
            Glide.with(context).load(CommonUtil.getPicUrl(item.getPicId())).into(avatarView);
        }
        actorLayout.setOnClickListener(new ActorItemClickListener(this, item, 0));

        final int color = parseColor(item.getFocusButtonColor());
        isAttention = item.getIsFocus() == 1;
        if (isAttention) {
            setAttentionState(attentionButton, context.getString(R.string.planet_community_noattention_btn), color, color);
        } else {
            setAttentionState(attentionButton, context.getString(R.string.focus), Color.WHITE, color);
        }
        attentionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a follow is sent from here; a followed actor's button does nothing.
                if (isAttention) {
                    return;
                }
                requestAttention(item.get_id(), color);
            }
        });
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0xffff6241;
        }
    }

    private void requestAttention(String userId, int color) {
        JsonObject params = new LVBAttentionProtocal().setActUserID(userId).generateParams();
        LVBAttentionProtocal.API api = RetrofitService.Companion.getInstance().getRetrofit()
                .create(LVBAttentionProtocal.API.class);
        api.doAttention(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionSubscriber(this, attentionButton, color, userId));
    }

    /**
     * Passes a tap on the actor's picture or name on to the listener set on this view.
     */
    void onItemClick(ActorItem item, View view, int position) {
        performClick();
    }

    /**
     * Labels the follow button. A text colour equal to the button colour gives an outlined
     * button; any other gives a button filled with the button colour.
     */
    void setAttentionState(TextView button, String text, int textColor, int buttonColor) {
        button.setText(text);
        button.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        if (textColor == buttonColor) {
            background.setColor(Color.TRANSPARENT);
            background.setStroke((int) getResources().getDisplayMetrics().density, buttonColor);
        } else {
            background.setColor(buttonColor);
        }
        button.setBackground(background);
    }
}
