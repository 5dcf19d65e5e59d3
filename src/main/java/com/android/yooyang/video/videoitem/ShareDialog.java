/*
 * Full-screen popup that offers share targets and reports the one chosen. The constructor wires
 * every target button and the background view to this one click handler. A tap on a target sends a
 * numeric code to the ShareListener and logs an analytics event prefixed by eventName. A tap on
 * the background dismisses the popup. Call setShareCallback before any target can be tapped. Call
 * setEventName as well, or the event ids start with "null".
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.yooyang.R;
import com.android.yooyang.adapter.ShareGridAdapter;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

public class ShareDialog extends PopupWindow implements View.OnClickListener {


    private ShareGridAdapter adapter;
    /**
     * The iv_win_bg image, filled by loadImage.
     */
    private ImageView logoView;

    private ShareListener shareCallback;
    private Context context;
    private String eventName;

    public ShareDialog(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        initView(contentView);
    }

    public void setShareCallback(ShareListener listener) {
        shareCallback = listener;
    }

    /**
     * The given url is first converted with getShareImageUrl, then loaded into iv_win_bg with
     * plain display options.
     */
    public void loadImage(String imgUrl) {
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getShareImageUrl(imgUrl),logoView, ImageUtil.plainOptions());
    }

    @Override
    public void onClick(View v) {
        // Target codes are 0 for btn_wx, 1 for btn_cicle, 2 for btn_qq, 3 for btn_qz and 4 for
        // btn_sn. The listener decides what each code means. The popup stays open after a target
        // tap.
        switch (v.getId()) {
            case R.id.btn_cicle:
                // The callback runs before the event is logged. If no callback was set, this line
                // throws and no event is logged for the tap.
                shareCallback.onShareClick(1);
                MobclickAgent.onEvent(context, eventName+context.getString(R.string.com_video_sharedialog_wxc));
                break;
            case R.id.btn_qq:
                shareCallback.onShareClick(2);
                MobclickAgent.onEvent(context, eventName+context.getString(R.string.com_video_sharedialog_qq));
                break;
            case R.id.btn_qz:
                shareCallback.onShareClick(3);
                MobclickAgent.onEvent(context,eventName+ context.getString(R.string.com_video_sharedialog_qz));
                break;
            case R.id.btn_sn:
                shareCallback.onShareClick(4);
                MobclickAgent.onEvent(context, eventName+context.getString(R.string.com_video_sharedialog_sn));
                break;
            case R.id.btn_wx:
                shareCallback.onShareClick(0);
                MobclickAgent.onEvent(context, eventName+context.getString(R.string.com_video_sharedialog_wx));
                break;
            // A tap on rel_main or on any other id dismisses the popup without calling the
            // callback or logging anything.
            case R.id.rel_main:
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
    }

    private void initView(View v) {
        logoView = (ImageView) v.findViewById(R.id.iv_win_bg);
        v.findViewById(R.id.btn_wx).setOnClickListener(this);
        v.findViewById(R.id.btn_cicle).setOnClickListener(this);
        v.findViewById(R.id.btn_sn).setOnClickListener(this);
        v.findViewById(R.id.rel_main).setOnClickListener(this);
        v.findViewById(R.id.btn_qq).setOnClickListener(this);
        v.findViewById(R.id.btn_qz).setOnClickListener(this);
        //分享按钮添加点击事件

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width and height are reset to MATCH_PARENT here, after the super constructor. The width
        // and height passed to the constructor therefore have no effect on the final size.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the popup react to outside touches. The colour is white with
        // a very low alpha, so it is almost transparent.
        this.setBackgroundDrawable(new ColorDrawable(0x0bffffff));
        this.setOutsideTouchable(true);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Receives the chosen share target as one of the codes 0 to 4 mapped in onClick.
     */
    public interface ShareListener {
        /**
         * 点击分享后的回调
         *
         * @param position
         */
        public void onShareClick(int position);
    }
}
