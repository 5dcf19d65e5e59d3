/*
 * Bottom popup menu for a photo viewed full size, with buttons to save, report or cancel. Before
 * showing it, the caller passes in the menu view and sets setTargetID and setPicUrl. Save
 * downloads the image through ImageHelper. Report builds a request with RequestBuilder and sends
 * it through ApiClient, and a toast is shown when the reply comes back. Either way the popup
 * dismisses at once, without waiting.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageHelper;
import com.android.yooyang.util.LogUtil;

import java.io.File;

/**
 * 点击大图照片弹出PopupWindow
 *
 */
public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener{

    //举报这张照片
    private static final String IMAGE_ACTION_REPORT = "4";
    private final String TAG = "PhotoPopupWindow";
    private final Context context;
    private Button photo_save;
    private Button photo_report;
    private Button cancel;
    private Bitmap bitmap;
    /**
     * Photo id; setPicAction keeps only the part before its first underscore.
     */
    private String targetID;
    /**
     * Image address handed to ImageHelper when save is tapped.
     */
    private String picUrl;
    /**
     * The size passed here is replaced in init by full width and content height.
     */
    public PhotoPopupWindow(Context context, View view, int width, int hight) {
        super(view, width, hight);
        this.context = context;
        init(view);
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetID(String id){
        this.targetID = id;
    }

    /**
     * The layout must contain the photo_save, photo_report and cancel ids, and every tap on them
     * goes to onClick. The window is made focusable so it takes input while shown.
     */
    private void init(View view){
        photo_save = (Button) view.findViewById(R.id.photo_save);
        photo_report = (Button) view.findViewById(R.id.photo_report);
        cancel = (Button) view.findViewById(R.id.cancel);
        photo_save.setOnClickListener(this);
        photo_report.setOnClickListener(this);
        cancel.setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
       // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
       // 设置弹出窗体的背景
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_save:
            ImageHelper.INSTANCE.download(context, picUrl);
            dismiss();
            break;
        // Report needs targetID to be set, since setPicAction splits it and a null id throws.
        case R.id.photo_report:
            setPicAction(Integer.valueOf(IMAGE_ACTION_REPORT), targetID);
            dismiss();
            break;
        case R.id.cancel:
            dismiss();
            break;
        default:
            break;
        }

    }

    private void broadcase(File file){
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            } else {
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                        + Environment
                        .getExternalStorageDirectory())));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void savePic(Bitmap bitmap) {
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, "myPhoto", "");
            bitmap.recycle();
            DialogUtil.showShortToast(context, "保存图片成功");
        }
    }

    //2：设为全部人都可见
    //3：设为仅好友可见
    //4：举报这张照片
    private  void setPicAction(int tab, String pid){
        LogUtil.debug(TAG, "setPicAction");
        // Keeps the text before the first underscore, so "123_4" becomes "123"; unlike getOldPid
        // in the owner's popup, commas get no special handling.
        String oldPid = pid.split("_")[0];
        // The request always carries the report code, so tab only decides how the reply is
        // handled.
        String cmd = RequestBuilder.getInstance(context).buildImageAuthRequest(IMAGE_ACTION_REPORT, oldPid);
        ApiClient.getInstance(context).sendCmd(cmd, ApiClient.updatePhotoUrl, new HttpResponseHandler(context){

            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                // A failed request only shows a toast.
                DialogUtil.showShortToastRes(context, R.string.sign_false);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.info(TAG, "onSuccess");
                // Only code 4 gives the thank-you toast, and the screen stays open after the
                // report.
                switch (Integer.valueOf(tab)){
                    case 4:
                        DialogUtil.showShortToast(context, "举报成功，有" +
                                "样的管理员会尽快处理，谢谢！");
                        break;
                    default: break;
                }

            }
        });
    }

}
