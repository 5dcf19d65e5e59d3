package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A user's head picture cut to a circle.
 */
public class CircleHeadView extends CircleImageView {

    public CircleHeadView(Context context) {
        super(context);
    }

    public CircleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the head picture named md5 (the default head while loading or when there is none). */
    public void setCircleImage(String md5) {
        ImageUtil.getInstance(getContext()).imageLoader.displayImage(CommonUtil.getAvatarUrl(md5), this, ImageUtil.headerOptions());
    }
}
