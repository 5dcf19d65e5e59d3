/*
 * Shows one photo, found by the "pid" extra, at full screen width. A title-bar button opens a
 * CardPhotoPopupWindow carrying a bitmap of the shown image. The photo loads asynchronously
 * through ImageUtil's image loader, and showPop only acts once the ImageView holds a drawable.
 * Page-tracking start and end calls are paired in onResume and onPause.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.CardPhotoPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class SocialBigImageShowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SocialBigImageShowActivity.class.getSimpleName();

    private ImageView iv_show_photo;
    private ImageButton title_right_btn;
    private String pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardinfo_image_show);
        iv_show_photo = (ImageView) findViewById(R.id.iv_show_photo);
        // Caps the image width at the screen width so wide photos are scaled down to fit.
        iv_show_photo.setMaxWidth(CommonUtil.getScreenWidth(this));
        initTitle();
        init();

    }

    private void init() {
        pid = getIntent().getStringExtra("pid");
        // With no pid only a toast is shown and nothing is loaded.
        if (TextUtils.isEmpty(pid)) {
            DialogUtil.showToast(getApplicationContext(), "");
        } else {
            ImageUtil.getInstance(this).imageLoader.displayImage(CommonUtil.getPhotoUrl(pid),iv_show_photo);
        }
    }

    private void initTitle() {
        LogUtil.debug(TAG, "initTitle");
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        title_right_btn = (ImageButton) findViewById(R.id.action_share);
        // The layout's share button is reused as a "more" button that opens the photo popup.
        title_right_btn.setImageResource(R.drawable.title_btn_more_card);
        title_right_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.action_share:
                showPop(pid);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);


    }


    /**
     * Does nothing until the image has a drawable, so a tap before loading finishes is ignored.
     * The popup gets the target id and a bitmap made from the current drawable, spans the screen
     * width and is anchored at the bottom of card_photo.
     */
    public void showPop(String id) {
        if (iv_show_photo.getDrawable() != null) {
            View v = View.inflate(this, R.layout.popup_photo_other, null);
            CardPhotoPopupWindow mCardPhotoPopupWindow = new CardPhotoPopupWindow(
                    SocialBigImageShowActivity.this, v,
                    getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //make target user id
            mCardPhotoPopupWindow.setTargetID(id);
            mCardPhotoPopupWindow.setBitmap(CommonUtil.drawableToBitmap(iv_show_photo.getDrawable()));
            mCardPhotoPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
            mCardPhotoPopupWindow.showAtLocation(
                    (View) findViewById(R.id.card_photo), Gravity.BOTTOM, 0, 0);
        }

    }
}
