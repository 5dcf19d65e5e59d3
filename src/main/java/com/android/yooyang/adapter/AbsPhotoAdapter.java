/*
 * Base PagerAdapter for paging through a list of photo ids. Each page is inflated from
 * show_photo_item, filled by the subclass's initView for its position, added to the container and
 * returned as its own key. Because the page is its own key, isViewFromObject compares by identity
 * and destroyItem can remove the key directly. The page count is the size of pids. Subclasses get
 * the tap and click listeners and the image loader display options prepared here.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.util.ImageUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public abstract class AbsPhotoAdapter extends PagerAdapter {
    /**
     * Public and only stored here; each subclass decides when to read these listeners.
     */
    public PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    public View.OnClickListener onClickListener;
    protected final com.nostra13.universalimageloader.core.DisplayImageOptions options;
    protected final Context mContext;

    protected final ArrayList<String> pids;

    public AbsPhotoAdapter(Context context, ArrayList<String> pids) {
        mContext = context;
        this.pids = pids;
        options = ImageUtil.plainOptions();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pids.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.show_photo_item, null);
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    protected abstract void initView(View view, int position);


}
