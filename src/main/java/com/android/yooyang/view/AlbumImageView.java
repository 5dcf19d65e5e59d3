/*
 * Album thumbnail that inflates a layout holding the picture, a cover badge and an overlay view.
 * The picture's height is sized for a three-column grid. Callers load the image through
 * getImageShowView and toggle the badge with setCover. Click listeners are attached to the overlay
 * instead of this frame.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;

public class AlbumImageView extends FrameLayout  {

    private ImageView iv_iscover;
    private ImageView iv_item;
    private View view_tween;

    public AlbumImageView(Context context) {
        super(context);
        initView(context);
    }

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlbumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AlbumImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // A third of the screen width minus one pixel. For example, a 1080 px screen gives 1080/3
        // - 1 = 359.
        int temp = CommonUtil.getScreenWidth(context)/3 - 1;
        View.inflate(context, R.layout.album_image_item, this);
        iv_item = (ImageView) findViewById(R.id.iv_item);
        // Only the height is changed here. The width comes from the layout file.
        iv_item.getLayoutParams().height = temp;
        iv_iscover = (ImageView) findViewById(R.id.iv_iscover);
        view_tween = (View) findViewById(R.id.view_tween);
    }

    public ImageView getImageShowView(){
        return iv_item;
    }

    /**
     * true shows the cover badge. false removes it from layout with GONE rather than just hiding
     * it.
     */
    public void setCover(boolean isCover){
        if(isCover){
            iv_iscover.setVisibility(VISIBLE);
        }else{
            iv_iscover.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        view_tween.setOnClickListener(l);
    }
}
