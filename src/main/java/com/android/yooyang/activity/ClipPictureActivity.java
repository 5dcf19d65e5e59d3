/*
 * Shows the picture named by the "url" extra, loaded through Glide into ClipPictureTarget, inside
 * a ClipImageView that crops only when the "isCrop" extra is true. On confirm, the "authType"
 * extra decides the outcome. Type 1 saves the bitmap under a path derived from the "imageUri"
 * extra and uploads that saved file. Types 7 and 12 only save and return RESULT_OK. Every other
 * type uploads the original URL through PhotoUploader, with ClipPictureUploadCallback handling the
 * result.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.ClipImageView;
import com.bumptech.glide.Glide;

/**
 * 裁剪图片
 *
 */

public class ClipPictureActivity extends WhiteStatusBaseActivity implements View.OnClickListener {

    private static final String TAG = ClipPictureActivity.class.getSimpleName();
    /**
     * Only types 1, 7 and 12 get their own branch in onClick. The other constants fall through to
     * a direct upload.
     */
    public static final String AUTH_TYPE_1 = "1";
    public static final String AUTH_TYPE_2 = "2";
    public static final String AUTH_TYPE_3 = "3";
    public static final String AUTH_TYPE_4 = "4";
    public static final String AUTH_TYPE_5 = "5";
    public static final String AUTH_TYPE_6 = "6";
    public static final String AUTH_TYPE_7 = "7";
    public static final String AUTH_TYPE_11 = "11";

    public static final String AUTH_TYPE_START_LIVE = "12";// 裁剪直播封面



    ClipImageView imageView;

    private String imageUrl;

    private Uri imageUri;


    /**
     * The image getBitmap returns when cropping is off.
     */
    Bitmap showImage;

    /**
     * Screen width in pixels, set in init. compressImageFromUri downsamples toward it.
     */
    private int width;

    private boolean isCrop;
    private String authType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_picture);
        imageView = findViewById(R.id.src_pic);
        init();
        initListner();
    }


    /**
     * The first decode reads only the bounds. The sample size is then the longer side divided by
     * the screen width, truncated. For example, 3000x2000 on a 1080 screen gives 3000/1080 = 2.77,
     * so 2. A 1000x4000 portrait image gives 4000/1080 = 3.7, so 3. An image no wider or taller
     * than the screen keeps 1.
     */
    private Bitmap compressImageFromUri(final String imageUri) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri, opts);

        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        // A square image takes the width branch.
        if (w >= h && w > width) {
            size = (int) (w / (float) width);
        } else if (w < h && h > width) {
            size = (int) (opts.outHeight / (float) width);
        } else {
            size = 1;
        }

        // Keeps the sample size at least 1, which the decoder treats as no downsampling.
        size = size <= 0 ? 1 : size;
        opts.inSampleSize = size;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return BitmapFactory.decodeFile(imageUri, opts);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    private void init() {
        String gid = UserSession.getInstance(this).userId;
        Logger2.d("userid" + gid);
        width = CommonUtil.getScreenWidth(this);
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        authType = getIntent().getStringExtra("authType");
        // The "imageUri" extra is required. Without it, the log call on the next line throws a
        // NullPointerException.
        imageUri = (Uri) getIntent().getExtras().getParcelable("imageUri");
        LogUtil.log(TAG, "imageUri  : " + imageUri.getPath());
        imageUrl = getIntent().getStringExtra("url");
        // With no URL, only a tip with empty text is shown and no image is loaded, although the
        // crop flag is still applied below.
        if (TextUtils.isEmpty(imageUrl)) {
            DialogUtil.showTip(getApplicationContext(), "");
        } else {
            Glide.with(this).asBitmap().load(imageUrl).centerCrop().into(new ClipPictureTarget(this));
            if (TextUtils.equals(authType, AUTH_TYPE_START_LIVE)){
                // The live-cover type fixes the crop viewport to a 0.666 ratio.
                imageView.setViewportRatio(0.666F);
            }
        }
        imageView.setIsCrop(isCrop);
    }

    @Nullable
    private Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (isCrop) {
            bitmap = imageView.crop();
        } else {
            bitmap = showImage;
        }
        if (bitmap == null) {
            LogUtil.log(TAG, "bitmap  is  null ");
        }
        return bitmap;
    }

    private void initListner() {
        findViewById(R.id.title_close).setOnClickListener(this);
        findViewById(R.id.clip_success).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_close:
                onBackPressed();
                break;
            case R.id.clip_success:
                String type = getIntent().getStringExtra("authType");
                if (TextUtils.equals(type, AUTH_TYPE_1)) {
                    // The saved path replaces imageUrl, so the upload below sends the saved bitmap
                    // rather than the original picture.
                    CommonUtil.saveBitmap(getBitmap(), CommonUtil.getSavePath(imageUri, "/young/photoimage/"));
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri));
                    imageUrl = CommonUtil.getSavePath(imageUri, "/young/photoimage/");
                    uploadImage(type);
                } else if (TextUtils.equals(type, AUTH_TYPE_7)) {
                    // Types 7 and 12 skip the upload and just return RESULT_OK after saving to the
                    // path derived from imageUri.
                    CommonUtil.saveBitmap(getBitmap(), CommonUtil.getSavePath(imageUri, "/young/photoimage/"));
                    setResult(RESULT_OK);
                    finish();
                }
                else if (TextUtils.equals(type,AUTH_TYPE_START_LIVE)) {
                    CommonUtil.saveBitmap(getBitmap(), CommonUtil.getSavePath(imageUri, "/young/photoimage/"));
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // Uploads imageUrl unchanged, which is the URL the picture was loaded from.
                    uploadImage(type);
                }
                break;
        }
    }

    private void uploadImage(String type) {
        DialogUtil.showProgressDialog(this, false);
        // The type is passed to both the uploader and the callback, so the result handling can
        // follow the same type.
        PhotoUploader.getInstance().upload(this, imageUrl, type, new ClipPictureUploadCallback(this, type));
    }

    /**
     * Only decodes paths whose lowercase form contains "sdcard" or "storage". Any other path, and
     * any decoding error, which is swallowed, gives null.
     */
    private Bitmap showImage(String pathString) {

        Bitmap bitmap = null;
        try {
            if (pathString.toLowerCase().contains("sdcard") || pathString.toLowerCase().contains("storage"))
                bitmap = compressImageFromUri(pathString);

        } catch (Exception e) {
        }
        return bitmap;
    }

}
