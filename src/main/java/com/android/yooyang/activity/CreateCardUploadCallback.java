/*
 * Turns the photo upload result into the card submission. On success it reads the picture id list,
 * its length string and the MD5 list from the reply and passes them to submitCard. On failure it
 * shows the failure dialog.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateCardUploadCallback implements PhotoUploader.ResultCallback {
    final CreateCardActivity activity;

    CreateCardUploadCallback(CreateCardActivity paramCreateCardActivity) {
        this.activity = paramCreateCardActivity;
    }

    public void onFailure() {
        this.activity.showDialogByIsSucess(1);
    }

    public void onSuccess(JSONObject paramJSONObject) {
        try {
            // picIdList is read as a string and parsed into a JSONArray, and each entry is copied
            // as a string; ["a","b"] gives idList [a, b].
            JSONArray JSONArray = new JSONArray(paramJSONObject.getString("picIdList"));
            String str = paramJSONObject.getString("picIdLength");
            ArrayList idList = new ArrayList();
            ArrayList md5 = (ArrayList) paramJSONObject.get("picIdListMD5");
            int len = JSONArray.length();
            for (int i = 0; i < len; i++) {
                idList.add(JSONArray.getString(i));
            }
            this.activity.submitCard("", str, idList, md5);
            return;
        } catch (JSONException e) {
            // A JSON error logs here and shows the failure dialog; submitCard is not called.
            e.printStackTrace();
            this.activity.showDialogByIsSucess(1);
        }
    }

    /**
     * The no-argument success callback is left empty.
     */
    public void onSuccess() {
    }
}
