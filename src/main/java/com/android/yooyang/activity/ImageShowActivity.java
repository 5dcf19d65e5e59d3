/*
 * Shows one photo, located by the "pid" intent extra, and offers a popup of photo actions from the
 * title bar. onCreate binds the image view, wires the title buttons, then loads the photo. The
 * right button passes the same pid to showPop, which builds the popup from the bitmap the view
 * currently holds. Analytics page start and end are reported in onResume and onPause.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.CardPhotoPopupWindow;
import com.umeng.analytics.MobclickAgent;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The fully qualified class name, used both as the log tag and as the analytics page name.
     */
    private static final String TAG = ImageShowActivity.class.getName();
    private ImageView iv_show_photo;
    private String pid;
    private ImageButton title_right_btn;

    private void init() {
        this.pid = getIntent().getStringExtra("pid");
        // With no pid, a toast is shown and nothing is loaded. The image view stays empty, so
        // showPop will return without a popup.
        if (TextUtils.isEmpty(this.pid)) {
            DialogUtil.showLongToast(getApplicationContext(), "");
            return;
        }
        ImageLoader imageLoader = ImageUtil.getInstance(this).imageLoader;
        String url = CommonUtil.getPhotoUrl(this.pid);
        ImageView imageView = this.iv_show_photo;
        ImageUtil.getInstance(this);
        // ImageLoader loads asynchronously, so the view's drawable can still be null just after
        // onCreate.
        imageLoader.displayImage(url, imageView, ImageUtil.resourceOptions(0));
    }

    private void initTitle() {
        LogUtil.info(TAG, "initTitle");
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        this.title_right_btn = ((ImageButton) findViewById(R.id.title_right_btn));
        this.title_right_btn.setImageResource(R.drawable.title_btn_more_card);
        this.title_right_btn.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.title_left_btn:
                finish();
                return;
            case R.id.title_right_btn:
                showPop(this.pid);
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardinfo_image_show);
        this.iv_show_photo = ((ImageView) findViewById(R.id.iv_show_photo));
        initTitle();
        // init runs after iv_show_photo is assigned, because it loads the photo into that view.
        init();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    public void showPop(String pid) {
        // No popup is shown until an image is loaded, since the popup takes a bitmap copy of the
        // current drawable.
        if (this.iv_show_photo.getDrawable() == null) {
            return;
        }
        // The popup spans the screen width with a wrap-content height (-2), and is shown at the
        // bottom of the card_photo view's window.
        CardPhotoPopupWindow popupWindow = new CardPhotoPopupWindow(this, View.inflate(this, R.layout.popup_photo_other, null), getResources().getDisplayMetrics().widthPixels, -2);
        popupWindow.setTargetID(pid);
        popupWindow.setBitmap(CommonUtil.drawableToBitmap(this.iv_show_photo.getDrawable()));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.card_photo), Gravity.BOTTOM, 0, 0);
    }
}
