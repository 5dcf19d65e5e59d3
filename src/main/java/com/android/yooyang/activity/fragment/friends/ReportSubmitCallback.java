/*
 * Handles the result of uploading the report photos: on success it reads the uploaded picture ids
 * and their MD5 list from the JSON response, then asks ReportUserFragment to submit the report for
 * targetUserId. The handlers for failure and for success without data do nothing.
 */
package com.android.yooyang.activity.fragment.friends;

import com.android.yooyang.util.PhotoUploader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportSubmitCallback implements PhotoUploader.ResultCallback {
    final ReportUserFragment fragment;

    ReportSubmitCallback(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // picIdList holds a JSON array stored as a string, so it is parsed again before the
            // ids are copied out.
            JSONArray picIdListJsonArray = new JSONArray(result.getString("picIdList"));
            // The value is discarded, but getString throws JSONException when picIdLength is
            // absent, so such a response never reaches reportUser.
            result.getString("picIdLength");
            ArrayList<String> reportImages;
            reportImages = new ArrayList<>();
            int length = picIdListJsonArray.length();
            for (int i=0;i<length;i++) {
                reportImages.add(picIdListJsonArray.getString(i));
            }
            ArrayList<String> reportImageMd5s = (ArrayList<String>) result.get("picIdListMD5");
            fragment.reportUser(fragment.targetUserId, reportImages, reportImageMd5s);
        } catch (JSONException e) {
            // A missing or malformed key ends the callback here, and the report is not submitted.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }
}
