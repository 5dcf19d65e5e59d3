/*
 * Pager adapter for local image files. Each page inflates image_show, tags its ImageView with the
 * path, and shows a bitmap decoded from that path, downsampled to about the screen width and
 * rotated by the degree BitmapUtil.readPictureDegree reads. It overrides the base instantiateItem,
 * so the inherited layout and initView hook go unused. The page count comes from pics, the same
 * list the base holds as pids.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

public class AlbumPagerAdapter extends AbsPhotoAdapter {

    private LayoutInflater inflater;

    private final ArrayList<String> pics;
    private static final String TAG = "AlbumPagerAdapter";
    private Context context;

    public AlbumPagerAdapter(Context context, ArrayList<String> pids, LayoutInflater inflater) {
        super(context, pids);
        pics = pids;
        this.inflater = inflater;
        this.context = context;
        width = BitmapUtil.getScreenWidth(context);
    }

    /**
     * Screen width from BitmapUtil; compressImageFromUri uses it as the bound for both width and
     * height.
     */
    private int width;

    private Bitmap compressImageFromUri(String imagePath) throws Exception {
        // 首先，通过BitmapFactory.Options of android multimedia设置只读取图像大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;

        // 计算压缩比例
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int inSampleSize = 1;
        float ww = width;
        float wh = width;
        // The sample factor is the long side over the screen width, truncated: 4000x3000 on a
        // 1080px screen gives 3. Square images take the width branch.
        if (srcWidth >= srcHeight && srcWidth > ww) {
            inSampleSize = (int) (srcWidth / ww);
        } else if (srcWidth < srcHeight && srcHeight > wh) {
            inSampleSize = (int) (options.outHeight / wh);
        }
        // Keeps the factor at least 1; the decoder may also round it down to a power of two, so a
        // factor of 3 decodes at half size.
        if (inSampleSize <= 0) inSampleSize = 1;
        options.inSampleSize = inSampleSize;

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        int degree = BitmapUtil.readPictureDegree(imagePath);
        return BitmapUtil.rotateBitmap(degree, BitmapFactory.decodeFile(imagePath, options));
    }

    private Bitmap showImage(String imagePath) {
        Bitmap bitmap = null;
        try {
            // Only paths containing sdcard or storage in any letter case are decoded; any other
            // path leaves the page without a bitmap.
            if (imagePath.toLowerCase().contains("sdcard") || imagePath.toLowerCase().contains("storage")) {//"/storage/emulated/0/jcamera/imagefilter_1455500323921windows_temp_1455500141292.jpg"
                bitmap = compressImageFromUri(imagePath);
            }
        } catch (Exception e) {
            // Any Exception from decoding or rotating is logged and turns into a null bitmap, so
            // the page stays blank instead of crashing.
            LogUtil.log(TAG, " bitmap is large");
            bitmap = null;
        }
        return bitmap;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.image_show, null);
        ImageView image = (ImageView) layout.findViewById(R.id.iv_show_photo);
        String path = pics.get(position);
        image.setTag(path);
        // An empty or null path skips decoding and only shows a toast.
        if (TextUtils.isEmpty(path)) {
            DialogUtil.showToast(context.getApplicationContext(), "");
        } else {
            image.setImageBitmap(showImage(path));
        }
        // The listener is read when the page is built, so pages created before setOnClickListener
        // keep the older value.
        image.setOnClickListener(onClickListener);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    /**
     * This class's own instantiateItem builds the page itself and does not call this hook.
     */
    @Override
    protected void initView(View view, int position) {

    }
}
