/*
 * Each instance is one slide of the square banner carousel. It inflates a text-card layout with
 * its caption hidden, loads the entry's cover picture into it, and lets the base slider bind the
 * click. It keeps the carousel's container so BannerImageLoadListener can resize that container to
 * the loaded image's height.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.square.model.SquareInfo;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONObject;

public class SquareBannerView extends com.tiger.quicknews.wedget.viewimage.SliderTypes.BaseSliderView {
    /**
     * These fields are package-private because BannerImageLoadListener reads them. container stays
     * null unless the three-argument constructor is used, and the listener then skips resizing.
     */
    Context context;
    FrameLayout container;

    public SquareBannerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the three-argument constructor sets this. loadImage reads it, so getView needs it set.
     */
    private SquareInfo.BannerListEntity entity;

    public SquareBannerView(Context context, String description) {
        super(context);
        this.context = context;
    }

    public SquareBannerView(Context context, SquareInfo.BannerListEntity entity, FrameLayout container) {
        super(context);
        this.entity = entity;
        this.context = context;
        this.container = container;
    }

    public SquareInfo.BannerListEntity getEntity() {
        return entity;
    }

    @Override
    public View getView() {
        // Inflating with a null parent drops the layout-root attributes that depend on a parent.
        // The image view inside still has its own params, which the listener adjusts.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text_card, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        final TextView description = (TextView) v.findViewById(R.id.description);
        // The caption text is still set, but it stays hidden.
        description.setVisibility(View.INVISIBLE);
        description.setText(getDescription());
        loadImage(target);
        bindClick(v);
        return v;
    }

    @Override
    protected void loadImage(ImageView imageView) {
        // The id and its MD5 are wrapped in a JSON object so that RequestBuilder.getPicId can
        // resolve the picture id under the "coverPicId" key. BitmapUtil.getImageUrl then turns
        // that id into a URL. Each call attaches a new BannerImageLoadListener bound to this view,
        // using ImageUtil's avatarOptions.
        String coverPicId = entity.getCoverPicId();
        String coverPicIdMD5 = entity.getCoverPicIdMD5();
        JSONObject coverPicObj = new JSONObject();
        try {
            coverPicObj.put("coverPicId", coverPicId);
            coverPicObj.put("coverPicIdMD5", coverPicIdMD5);
        } catch (Exception e) {
            // A failed put is only logged, and loading continues with whatever fields were stored.
            Logger2.error(e.toString());
        }
        // use universal image loader and set listener
        ImageUtil.getInstance(getContext()).imageLoader.displayImage(BitmapUtil.getImageUrl(RequestBuilder.getInstance(null).
                        getPicId(coverPicObj, "coverPicId"))
                , imageView, ImageUtil.getInstance(getContext()).avatarOptions, new BannerImageLoadListener(this));
    }
}
