/*
 * Handles the server reply to a card creation request. A failure or a reply that fails to parse
 * shows the failure dialog. A string result other than a few fixed codes is stored as the creating
 * card's id, and the success dialog is shown.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.adapter.CardManager;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

final class CreateCardHttpHandler extends HttpResponseHandler {
    final CreateCardActivity activity;

    CreateCardHttpHandler(CreateCardActivity paramCreateCardActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramCreateCardActivity;
    }

    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
        this.activity.showDialogByIsSucess(1);
    }

    public void onSuccess(String paramString) {
        try {
            Object object = RequestBuilder.getInstance(this.activity).parseResponse(paramString);
            // Replies that parse to anything other than a String fall through with no dialog and
            // no stored id.
            if (object instanceof String) {
                String resultStr = (String) object;
                // The strings true, false, 110 and 50001 end the handler quietly, with no id
                // stored and no dialog shown.
                if (TextUtils.equals(resultStr, "true") || TextUtils.equals(resultStr, "false")) {
                    return;
                }
                if (TextUtils.equals(resultStr, "110")) {
                    return;
                }
                if (TextUtils.equals(resultStr, "50001")) {
                    return;
                }
                // Any other string, for example 8821, becomes the card id in CardManager before
                // showDialogByIsSucess(0).
                CardManager.getInstance().setCreatingCardId(resultStr);
                this.activity.showDialogByIsSucess(0);
                return;
            }
        } catch (JSONException e) {
            this.activity.showDialogByIsSucess(1);
            e.printStackTrace();
        }
    }
}
