/*
 * Shows one photo, identified by the "pid" Intent extra, at up to the screen width, loading it
 * through the shared image loader. The title's right button opens a CardPhotoPopupWindow for that
 * pid. The popup gets a bitmap copied from the displayed drawable and is anchored to the bottom of
 * the card_photo view. The back button just finishes the activity.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.CardPhotoPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class CardBigImageShowActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_show_photo;
    private ImageButton title_right_btn;

    private String pid;

    private static final String TAG = CardBigImageShowActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardinfo_image_show);

        iv_show_photo = (ImageView) findViewById(R.id.iv_show_photo);
        // Limits the image to the screen width in pixels; the height follows the view's own
        // scaling.
        iv_show_photo.setMaxWidth(CommonUtil.getScreenWidth(this));

        initTitle();
        init();

    }

    private void init() {
        pid = getIntent().getStringExtra("pid");
        // A null or empty pid shows an empty long toast and loads nothing. The view keeps whatever
        // drawable the layout gives it, which also decides whether the more button can open the
        // popup.
        if (TextUtils.isEmpty(pid)) {
            DialogUtil.showLongToast(getApplicationContext(), "");
        } else {
            String url = CommonUtil.getPhotoUrl(pid);
            ImageUtil.getInstance(this).imageLoader.displayImage(url, iv_show_photo);
        }

    }

    private void initTitle() {
        LogUtil.debug(TAG, "initTitle");
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        title_right_btn = (ImageButton) findViewById(R.id.title_right_btn);
        title_right_btn.setImageResource(R.drawable.title_btn_more_card);
        title_right_btn.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 统计页面
        MobclickAgent.onPause(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_btn:
                showPop(pid);
                break;
            default:
                break;
        }
    }

    public void showPop(String iD) {
        // The popup needs a bitmap taken from the shown drawable, so a tap before any image is set
        // does nothing.
        if (iv_show_photo.getDrawable() != null) {
            View camera_info_view = View.inflate(this, R.layout.popup_photo_other, null);
            final CardPhotoPopupWindow camera_info_popupWindow = new CardPhotoPopupWindow(this, camera_info_view,
                    getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
            camera_info_popupWindow.setTargetID(iD);
            camera_info_popupWindow.setBitmap(CommonUtil.drawableToBitmap(iv_show_photo.getDrawable()));
            // Lets a touch outside the popup reach the window beneath.
            camera_info_popupWindow.setOutsideTouchable(true);
            camera_info_popupWindow.showAtLocation((View) findViewById(R.id.card_photo), Gravity.BOTTOM, 0, 0);
        }
    }
}
