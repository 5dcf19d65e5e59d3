/*
 * Shows one photo at large size, picked by the pid intent extra. A small version loads first into
 * a placeholder view. The big version then loads into the main view, with a listener that gets the
 * placeholder and the progress bar. The title's left button closes the screen. The right button
 * opens a bottom popup for the same pid, and that popup loads the big image again for itself. Page
 * start and end, and pause and resume, are reported to MobclickAgent.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.CardPhotoPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * 名片详情页大图显示界面
 */
public class UserBigImageShowActivity extends WhiteStatusBaseActivity implements View.OnClickListener {

    private static final String TAG = UserBigImageShowActivity.class.getSimpleName();
    private String pid;
    private ImageView iv_show_photo;
    private ImageButton title_right_btn;

    private void init() {
        pid = getIntent().getStringExtra("pid");
        // With a missing or empty pid nothing is loaded and both image views stay blank. The more
        // button from initTitle still passes that same pid to showPop.
        if (!TextUtils.isEmpty(pid)) {
            ImageView iv_cache_photo = (ImageView) this.findViewById(R.id.iv_cache_photo);
            ProgressBar progress = (ProgressBar) findViewById(R.id.pb_cache_image);
            ImageUtil.getInstance(this).imageLoader.displayImage(CommonUtil.getSmallImageUrl(pid), iv_cache_photo, ImageUtil.plainOptions());
            // iv_show_photo must already be bound, which onCreate does before init runs.
            // BigImageLoadingListener receives the placeholder view and progress bar tied to this
            // big load.
            ImageUtil.getInstance(this).imageLoader.displayImage(CommonUtil.getBigImageUrl(pid), iv_show_photo, ImageUtil.plainOptions(), new BigImageLoadingListener(this, iv_cache_photo, progress));
        }
    }

    private void initTitle() {
        LogUtil.info(TAG, "initTitle");
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        title_right_btn = (ImageButton) findViewById(R.id.title_right_btn);
        title_right_btn.setImageResource(R.drawable.title_btn_more_card);
        title_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:

                finish();
                break;
            case R.id.title_right_btn:
                // Reuses the pid read in init. Before init runs it is still null.
                showPop(pid);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardinfo_image_show);
        // Bound before init, because init loads the big image into this view.
        iv_show_photo = (ImageView) findViewById(R.id.iv_show_photo);
        initTitle();
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart and onResume in onResume, so each visit is counted as one page
        // session.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 显示对公共照片操作的pop
     */
    public void showPop(final String pid) {
        View popupView = View.inflate(this, R.layout.popup_photo_other, null);
        // The popup spans the full screen width in pixels and wraps its content height.
        CardPhotoPopupWindow popupWin = new CardPhotoPopupWindow(this, popupView, getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWin.setTargetID(pid);
        // Loads the big image with no target view. PhotoLoadListener receives the popup so it can
        // pass the result on.
        ImageUtil.getInstance(this).imageLoader.loadImage(CommonUtil.getBigImageUrl(pid), new PhotoLoadListener(this, popupWin));
        popupWin.setOutsideTouchable(true);
        // Shown at the bottom of the window holding card_photo, with zero offsets.
        popupWin.showAtLocation((View) findViewById(R.id.card_photo), Gravity.BOTTOM, 0, 0);
    }

}
