/*
 * Handles the VIP info response for the advanced profile screen. A HashMap result supplies isVip,
 * the type name and the picture fields. The name goes to the material fragment before any VIP
 * check. The VIP label and badge show only for a VIP with a non-empty name, and the badge image is
 * loaded from a URL built from the picture id. Any other result type is ignored, and exceptions
 * are only printed.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import java.util.HashMap;

import org.json.JSONObject;

class ProfileVipInfoCallback extends HttpResponseHandler {
    final ProfileAdvancedActivity activity;

    ProfileVipInfoCallback(ProfileAdvancedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object obj = RequestBuilder.getInstance(this.activity).parseResponse(response);
            if (obj instanceof HashMap) {
                HashMap<String, Object> result = (HashMap) obj;
                String isVip = (String) result.get("isVip");
                String vipUserTypeName = (String) result.get("vipUserTypeName");
                String vipTypePicId = (String) result.get("vipTypePicId");
                String vipTypePicIdMD5 = (String) result.get("vipTypePicIdMD5");
                // The two picture fields are packed into a JSONObject because getPicId reads the
                // id from one by key.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("vipTypePicId", vipTypePicId);
                jsonObj.put("vipTypePicIdMD5", vipTypePicIdMD5);
                this.activity.profileMaterialRVFragment.setVipTypeName(vipUserTypeName);
                // An empty name hides the views without parsing isVip. Otherwise isVip must parse
                // to 1. A null or non-numeric isVip makes parseInt throw NumberFormatException,
                // which the catch below swallows, leaving both views as they were. The value 8 is
                // View.GONE.
                if (TextUtils.isEmpty(vipUserTypeName) || Integer.parseInt(isVip) != 1) {
                    this.activity.vipTV.setVisibility(8);
                    this.activity.vipImageView.setVisibility(8);
                    return;
                }
                this.activity.vipTV.setVisibility(View.VISIBLE);
                this.activity.vipImageView.setVisibility(View.VISIBLE);
                this.activity.vipTV.setText(vipUserTypeName);
                // The picture id is turned into an image URL and displayed in vipImageView with
                // the plain display options.
                ImageUtil.getInstance(this.activity.getApplicationContext()).imageLoader.displayImage(CommonUtil.getImageUrl(RequestBuilder.getInstance(null).getPicId(jsonObj, "vipTypePicId")), this.activity.vipImageView, ImageUtil.plainOptions());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
