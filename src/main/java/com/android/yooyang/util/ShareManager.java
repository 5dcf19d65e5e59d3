/*
 * Shows a share popup and sends a web page or image to a social platform through the
 * com.umeng.socialize share SDK. ShareManager is a singleton built in its static initializer; init
 * must be called to hold a UMShareAPI before handleActivityResult forwards anything.
 * showSharePopup wires a SharePopupItemListener whose item click calls shareToPlatform, which ends
 * in shareToPlatformWithMedia; that method builds a ShareAction whose ShareResultListener reports
 * cancel, error or success to the caller's ShareCallback, for which ShareToastCallback is a
 * toast-only choice.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.support.ShareConfig;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.android.yooyang.view.ShareActionPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

    public static final int MEDIA_DEFAULT = 0;
    public static final int MEDIA_WEIXIN = 1;
    public static final int MEDIA_QQ = 2;
    public static final int MEDIA_SINA = 3;
    public static final int MEDIA_MORE = 4;

    public static final int RESULT_NONE = -1;

    public final static int SHARE_TYPE_WEB = 0;
    public final static int SHARE_TYPE_IMAGE = 1;


    private static ShareManager instance;

    UMShareAPI shareApi;
    static {
        instance = new ShareManager();
    }

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Any earlier API is replaced with what UMShareAPI.get returns for the given context, so a
        // second call rebinds to the newer context.
        if (shareApi != null) {
            shareApi = null;
        }
        shareApi = UMShareAPI.get(context);
    }

    public static ShareMessageInfo createShareInfo(String shareTitle, String shareContent, String url,
        String picUrl) {
        ShareMessageInfo info = new ShareMessageInfo();
        info.shareTitle = shareTitle;
        info.shareContent = shareContent;
        info.picUrl = picUrl;
        info.url = url;
        return info;
    }

    public UMShareAPI getShareApi() {
        return shareApi;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until init has set shareApi.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示分享弹出框
     *
     * @param shareType 0网页分享;1图片分享
     */
    public void showSharePopup(Activity activity, View v, ShareMessageInfo info,
        ShareCallback callback, int shareType) {
        // info must be non-null, since its toString is called for the log.
        LogHelper.d("info" + info.toString());
        View popupView = View.inflate(activity, R.layout.popup_share_action, null);
        // The popup spans the full screen width, wraps its content height and is shown centered
        // over v's window.
        final ShareActionPopup mMenuPopup = new ShareActionPopup(activity, popupView,
            activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuPopup.setOutsideTouchable(true);
        // The listener keeps the popup so it can dismiss it after an item is clicked.
        mMenuPopup.setOnItemClickListener(new SharePopupItemListener(this, activity, shareType, info, callback, mMenuPopup));
        mMenuPopup.setFocusable(true);
        mMenuPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void showSharePopup(Activity activity, View v, ShareMessageInfo info,
        ShareCallback callback) {
        showSharePopup(activity, v, info, callback, SHARE_TYPE_WEB);
    }


    /**
     * 网页分享 - 根据平台进行分享
     */
    public void shareWebPage(Activity activity, int position, ShareMessageInfo info,
        ShareCallback callback) {
        // Always uses the web share type with the full platform list from ShareConfig.
        shareToPlatformWithMedia(activity, ShareManager.SHARE_TYPE_WEB, position, info,
            ShareConfig.SHARE_MEDIA_ALL, callback);
    }

    /**
     * 根据平台进行分享（根据下标）
     */
    public void shareToPlatform(Activity activity, int shareType, int position,
                                ShareMessageInfo info, ShareCallback callback) {
        shareToPlatformWithMedia(activity, shareType, position, info, ShareConfig.SHARE_MEDIA_ALL, callback);
    }

    /**
     * 分享 - 根据APP的平台选择，再根据position选择对应的平台
     */
    public void shareToPlatformWithMedia(Activity activity, int shareType, int position, ShareMessageInfo info, SHARE_MEDIA[] mediaArrays, ShareCallback callback) {
        //没装客户端
        if (!isPlatformInstalled(activity, mediaArrays[position])) {
            // position indexes mediaArrays and must lie within its bounds; if the platform's app
            // is not installed, a toast is shown and nothing is shared.
            DialogUtil.showShortToast(activity, "没有安装应用");
            return;
        }

        // 初始化分享图片
        if (info.image == null) {
            // These defaults are written into info itself, so they stay on that object for later
            // shares: a non-empty picUrl gives an image from that address, otherwise the bundled
            // ic_share drawable is used.
            if (!TextUtils.isEmpty(info.picUrl)) {
                info.image = new UMImage(activity, info.picUrl);
            } else {
                info.image = new UMImage(activity, R.drawable.ic_share);
            }
        }

        if (TextUtils.isEmpty(info.shareContent)) {
            // Null or empty content is replaced with a fixed default text.
            info.shareContent = "LUMORA";
        }

        // The same position picks the platform here, so the installed check and the share target
        // match.
        ShareAction shareAction = new ShareAction(activity)
            .setPlatform(mediaArrays[position])
            .setCallback(new ShareResultListener(this, callback));

        // Web shares wrap url with title, thumbnail and description; image shares send only the
        // image, and any other shareType sends nothing though info was already filled in.
        if (shareType == SHARE_TYPE_WEB) {
            UMWeb umWeb = new UMWeb(info.url);
            umWeb.setTitle(info.shareTitle);//标题
            umWeb.setThumb(info.image);  //缩略图
            umWeb.setDescription(info.shareContent);//描述
            shareAction.withMedia(umWeb).share();
        } else if (shareType == SHARE_TYPE_IMAGE) {
            shareAction.withMedia(info.image).share();
        }
    }

    public static class ShareToastCallback implements ShareCallback {
        @Override
        public void onCancel() {
            ToastUtils2.showShort("分享取消");
        }

        /**
         * Shows the part of the message between the character after "息" and "点". If "息" is absent,
         * start is -1 + 2 = 1 and the generic toast shows. If "点" is absent, end is -1, substring
         * throws, and the catch shows the generic toast.
         */
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            try {
                String errorMsg = throwable.getMessage();
                if(errorMsg == null || errorMsg.isEmpty()) {
                    ToastUtils2.showShort("分享失败");
                    return;
                }
                int start = errorMsg.indexOf("息") + 2;
                int end = errorMsg.indexOf("点");
                // With "息" at index 3 and "点" at 9, start is 5 and the toast shows characters 5 to
                // 8; an end before start makes substring throw, which the catch turns into the
                // generic failure toast.
                if(start < 2 || start > errorMsg.length() || end > errorMsg.length()) {
                    ToastUtils2.showShort("分享失败");
                    return;
                }
                ToastUtils2.showShort(errorMsg.substring(start, end));

            } catch (Exception e) {
                ToastUtils2.showShort("分享失败");
            }




        }

        @Override
        public void onSucess() {
            ToastUtils2.showShort("分享成功");
        }
    }

    /**
     * Implemented by callers to hear the outcome; ShareResultListener calls it without a null
     * check, so the instance passed in must be non-null.
     */
    public interface ShareCallback {

        void onCancel();

        void onError(Throwable throwable);

        void onSucess();
    }

    /**
     * 分享信息
     */
    public static class ShareMessageInfo {
        /**
         * shareTitle, shareContent and url feed the web share; image may be left null and is then
         * built from picUrl on the first share.
         */
        public String shareTitle;
        public String shareContent;
        public String picUrl;
        public String url;
        public UMImage image;

        @Override
        public String toString() {
            return "ShareMessageInfo{" +
                    "shareTitle='" + shareTitle + '\'' +
                    ", shareContent='" + shareContent + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", url='" + url + '\'' +
                    ", image=" + image +
                    '}';
        }
    }

    /**
     * 检测应用是否已安装
     */
    public static boolean isPlatformInstalled(Activity context, SHARE_MEDIA mediaType) {
        // QZONE and WEIXIN_CIRCLE are checked against the QQ and WEIXIN apps; every other platform
        // is checked directly.
        if (mediaType == SHARE_MEDIA.QZONE) {
            return UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ);
        } else if (mediaType == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN);
        }
        return UMShareAPI.get(context).isInstall(context, mediaType);
    }
}
