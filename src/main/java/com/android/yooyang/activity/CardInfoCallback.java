/*
 * Handles the HTTP reply for a card's detail page in CardInfoSupportEmojiActivity. A parsed
 * JSONObject goes to paserCardInfo, the string "99" goes to showIsNotExeist, and two result codes
 * raise a black hint popup. Each handled path closes the progress and clears isRunning, so another
 * request may start.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.BlackHintHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CardInfoCallback extends HttpResponseHandler {
    final CardInfoSupportEmojiActivity activity;

    CardInfoCallback(CardInfoSupportEmojiActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // Clears isRunning after the base handler runs, so a failed load does not block the next
        // one.
        activity.isRunning = false;
        activity.clossProgress();
    }

    @Override
    public void onSuccess(String s) {
        try {
            // Pull-to-load is enabled before parsing, so it stays on even when the reply is an
            // error code.
            activity.lv_cardinfo_comment.setPullLoadEnable(true);
            Object obj = RequestBuilder.getInstance(activity).parseResponse(s);
            // These two codes go to ResultCodeHandler with the action bar as anchor. The early
            // return first closes the progress and resets isRunning.
            if (TextUtils.equals(String.valueOf(obj), "1009") || TextUtils.equals(String.valueOf(obj), "1002")) {
                BlackHintHelper.INSTANCE.showBlackHintPopup(Integer.valueOf(String.valueOf(obj)).intValue(), null, null, activity,
                        activity.findViewById(R.id.vg_main_action_bar));
                activity.clossProgress();
                activity.isRunning = false;
                return;
            }
            if (obj instanceof JSONObject)
                activity.paserCardInfo((JSONObject)obj);
            else
            if ((obj instanceof String) && TextUtils.equals((CharSequence)obj, "99"))
                activity.showIsNotExeist(activity);
            activity.clossProgress();
        }
        catch (JSONException jsonexception) {
            activity.clossProgress();
            jsonexception.printStackTrace();
        }
        // Reached after both a normal parse and a caught JSONException, so either way the activity
        // can issue a new request.
        activity.isRunning = false;
    }


}
