/*
 * Builds its layout in code: a rounded picture 160 dp wide over a caption of the same width,
 * limited to two lines and cut with an ellipsis. setFeature sets the caption and loads the picture
 * only when the feature has a picture id.
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.domain.FeatureItem;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.RoundImageView;
import com.bumptech.glide.Glide;

/**
 * One feature clip of a film trailer: its still (16:9, rounded corners) with its description
 * under it.
 */
public class FeatureItemView extends LinearLayout {

    private final RoundImageView pictureView;
    private final TextView contentView;

    public FeatureItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        pictureView = new RoundImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 4 dp corner radius, converted to pixels with the screen density.
        pictureView.setRectAdius(4 * density);
        int width = (int) (160 * density);
        // The height follows from the width at 9/16 in integer pixels: at density 2 the width is
        // 320 px and the height is 320 * 9 / 16 = 180 px.
        addView(pictureView, new LayoutParams(width, width * 9 / 16));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        contentView.setTextColor(0xff333333);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setFeature(FeatureItem item) {
        contentView.setText(item.getFeatureContent());
        // With an empty id no load starts, and the picture view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getFeaturePicId())) {
            Glide.with(getContext()).load(CommonUtil.getPicUrl(item.getFeaturePicId())).into(pictureView);
        }
    }
}
