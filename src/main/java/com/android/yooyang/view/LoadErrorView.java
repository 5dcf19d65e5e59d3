/*
 * Overlays a loading panel, an error panel and a standalone picture on top of content, switching
 * between them only by visibility. Each show method sets all three at once, so whichever ran last
 * decides the state. isShowLoading is true only after a showLoading call. Every constructor runs
 * init, which inflates the layout and caches the children, and callers hook the retry button
 * through setRefreshClick.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;

public class LoadErrorView extends LinearLayout {

    private View view;

    private RelativeLayout rlLoading;
    private RelativeLayout rlErrorContent;
    private ImageView ivPic;
    private TextView tvErrorMsg;
    private TextView tvRefresh;
    private TextView tvLoading;

    private ImageView ivShowPic;


    private void init(Context context) {
        // Inflating with this as root attaches the layout to this LinearLayout, so view is this
        // view and the lookups below find its children.
        view = LayoutInflater.from(context).inflate(R.layout.item_error_view, this);

        //初始化
        rlLoading = view.findViewById(R.id.rlLoading);
        rlErrorContent = view.findViewById(R.id.rlErrorContent);
        ivPic = view.findViewById(R.id.ivPic);
        ivShowPic = view.findViewById(R.id.ivShowPic);
        tvErrorMsg = view.findViewById(R.id.tvErrorMsg);
        tvRefresh = view.findViewById(R.id.tvRefresh);
        tvLoading = view.findViewById(R.id.tvLoading);

        //创建 ColorStateList 对象
        ColorStateList colorList= getResources().getColorStateList(R.color.color_red_white);
        //使用ColorStateList 对象设置刷新按钮的文字颜色
        tvRefresh.setTextColor(colorList);
    }

    /**
     * Hides every panel and clears the flag, giving the same visible result as showContent.
     */
    public void cancelLoading() {
        isShowLoading = false;
        ivShowPic.setVisibility(View.GONE);
        rlErrorContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Set by each show method; callers read it through isShowLoading to tell whether the loading
     * panel is up.
     */
    private boolean isShowLoading;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public LoadErrorView(Context context) {
        super(context);
        init(context);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The listener goes on the refresh text only, which is visible only in the error states set by
     * showError and showInternet.
     */
    public void setRefreshClick(OnClickListener clickListener) {
        tvRefresh.setOnClickListener(clickListener);
    }

    /**
     * 展示内容
     */
    public void showContent() {
        isShowLoading = false;
        ivShowPic.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        rlErrorContent.setVisibility(View.GONE);
    }

    /**
     * 展示加载视图
     */
    public void showLoading() {
        isShowLoading = true;
        // Clears any text left from an earlier showLoading(String) call.
        tvLoading.setText("");
        ivShowPic.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        rlErrorContent.setVisibility(View.GONE);
    }

    /**
     * 展示加载视图
     */
    public void showLoading(String txt) {
        isShowLoading = true;
        tvLoading.setText(txt);

        ivShowPic.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        rlErrorContent.setVisibility(View.GONE);
    }

    /**
     * 展示错误视图，服务器繁忙时显示网络提示
     */
    public void showError(String content) {
        // Only an exact match of the server-busy message is swapped for a network-trouble message
        // with a refresh label. Any other content goes to the else branch and is shown as given,
        // with a reload label.
        if("服务器繁忙，请您稍后再试".equals(content)){
            isShowLoading = false;
            ivShowPic.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            rlErrorContent.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            ivPic.setImageResource(R.drawable.loadfail_empty);
            tvErrorMsg.setText("抱歉，您的网络好像不太给力");
            tvRefresh.setText("刷新一下");
        }else {
            isShowLoading = false;
            ivShowPic.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            rlErrorContent.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            ivPic.setImageResource(R.drawable.loadfail_empty);
            tvErrorMsg.setText(content);
            tvRefresh.setText("重新加载");
        }
    }

    /**
     * 网络问题相关视图
     */
    public void showInternet() {
        // Same panel as showError, but with a fixed no-network message.
        isShowLoading = false;
        ivShowPic.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        rlErrorContent.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.VISIBLE);
        ivPic.setImageResource(R.drawable.loadfail_empty);
        tvErrorMsg.setText("抱歉，暂无网络");
        tvRefresh.setText("刷新一下");
    }

    /**
     * 展示图片
     */
    public void showPicError() {
        isShowLoading = false;
        // Shows only the picture view; the error and loading panels are hidden.
        ivShowPic.setVisibility(VISIBLE);
        rlLoading.setVisibility(View.GONE);
        rlErrorContent.setVisibility(View.GONE);
    }
}
