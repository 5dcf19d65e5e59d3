/*
 * Receives the photo upload result for a new card in ContinueCreateCardActivity. On success it
 * gathers the uploaded picture ids, their length and the hash list, then submits the card under
 * activity.postSetId. On failure, or when the reply cannot be read, it shows the dialog with code
 * 1.
 */
package com.android.yooyang.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CardSubmitCallback implements com.android.yooyang.util.PhotoUploader.ResultCallback {
    final ContinueCreateCardActivity activity;

    @Override
    public void onFailure() {
        activity.showDialogByIsSucess(1);
    }

    /**
     * The no-argument success carries no picture data and does nothing; the card is submitted only
     * from the JSONObject variant.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        try {
            JSONArray jsonarray = new JSONArray(jsonobject.getString("picIdList"));
            String s = jsonobject.getString("picIdLength");
            ArrayList<String> picIdList = new ArrayList<>();
            ArrayList<String> picIdListMD5 = (ArrayList<String>) jsonobject.get("picIdListMD5");

            for (int i = 0, count = jsonarray.length(); i < count; i++) {
                picIdList.add(jsonarray.getString(i));
            }
            activity.submitCard(activity.postSetId, s, picIdList, picIdListMD5);
        }
        catch (JSONException jsonexception) {
            // A JSON error shows the failure dialog, with no submit.
            jsonexception.printStackTrace();
            activity.showDialogByIsSucess(1);
        }
    }

    CardSubmitCallback(ContinueCreateCardActivity continuecreatecardactivity) {
        activity = continuecreatecardactivity;
    }
}
