/*
 * Handles the VIP-status reply for a guest profile. It copies the VIP flag and type name onto the
 * activity and logs the VIP badge picture id and its digest.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

class ProfileGuestVipResponseHandler extends HttpResponseHandler {

    private final ProfileGuestAdvancedActivity activity;

    ProfileGuestVipResponseHandler(ProfileGuestAdvancedActivity profileGuestActivity, Context context) {
        super(context);
        this.activity = profileGuestActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            RequestBuilder helper = RequestBuilder.getInstance(activity);
            Object data = helper.parseResponse(content);
            // Only a map result is used; any other parsed type leaves the activity's fields
            // untouched.
            if (data instanceof HashMap<?, ?>) {

                // The cast is unchecked and assumes every value is a String. A missing key gives
                // null through HashMap.get, so isVip and vipUserTypeName can become null.
                HashMap<String, String> map = (HashMap<String, String>) data;
                activity.isVip = map.get("isVip");
                activity.vipUserTypeName = map.get("vipUserTypeName");

                String typeId = map.get("vipTypePicId");
                String typeKey = map.get("vipTypePicIdMD5");

                // The JSON object is built only for the log lines below and is not stored.
                JSONObject vipObject = new JSONObject();
                vipObject.put("vipTypePicId", typeId);
                vipObject.put("vipTypePicIdMD5", typeKey);

                LogUtil.info(ProfileGuestAdvancedActivity.TAG, "vipTypePicId:" + typeId);
                LogUtil.info(ProfileGuestAdvancedActivity.TAG, "vipTypePicIdMD5:" + typeKey);
                LogUtil.info(ProfileGuestAdvancedActivity.TAG, "object:" + vipObject.toString());
            }
        } catch (Exception e) {
            // Any exception, including a JSON or cast failure, is printed, and fields already
            // assigned keep their new values.
            e.printStackTrace();
        }
    }
}
