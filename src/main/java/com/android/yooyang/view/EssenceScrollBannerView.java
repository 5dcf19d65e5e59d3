/*
 * The constructor gives the scroll view one child, a horizontal LinearLayout with 10 dp padding,
 * and setData fills that row with one RoundImageView per banner, sized from the screen width and
 * loaded through Glide from the banner's cover picture id. Each setData call replaces the whole
 * row.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yooyang.domain.BannerInfo;
import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Sideways-scrolling row of banner pictures with rounded corners, each 2:1 and a little narrower
 * than half the screen, so the next one peeks in at the edge.
 */
public class EssenceScrollBannerView extends HorizontalScrollView {

    private final LinearLayout container;

    public EssenceScrollBannerView(Context context) {
        this(context, null);
    }

    public EssenceScrollBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceScrollBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // 10 dp in pixels; at density 3 that is 30 px on every side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad, pad, pad);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<BannerInfo> banners) {
        // Cleared before the null check, so null leaves an empty row instead of the old banners.
        container.removeAllViews();
        if (banners == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 45% of the screen width, half as high: a 1080 px screen gives 486 x 243 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.45f);
        int height = width / 2;
        for (int i = 0; i < banners.size(); i++) {
            RoundImageView imageView = new RoundImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRectAdius(6 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // 8 dp gap before each picture but the first, whose left edge uses only the row
            // padding.
            params.leftMargin = i == 0 ? 0 : (int) (8 * density);
            container.addView(imageView, params);
            Glide.with(getContext())
                    .load(CommonUtil.getPicUrl(banners.get(i).getCoverPicIdMD5()))
                    .into(imageView);
        }
    }
}
