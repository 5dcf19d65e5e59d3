/*
 * Loads the trailer cards reply into the activity. A JSONObject result is parsed into card items
 * that replace cardItems. The adapter is then refreshed and the scroll view returns to the top.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

final class VideoTrailerHttpHandler extends HttpResponseHandler {
    final VideoTrailerActivity activity;

    VideoTrailerHttpHandler(VideoTrailerActivity paramVideoTrailerActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramVideoTrailerActivity;
    }

    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
    }

    public void onSuccess(String paramString) {
        super.onSuccess(paramString);
        try {
            Object object = RequestBuilder.getInstance(null).parseResponse(paramString);
            if (object instanceof JSONObject) {
                ArrayList<CommonCardItem> list = RequestBuilder.getInstance(this.activity).parsePostedSetInfoCards((JSONObject) object);
                // The list is cleared and refilled, so an empty parse result leaves no cards
                // rather than keeping old ones.
                this.activity.cardItems.clear();
                this.activity.cardItems.addAll(list);
                this.activity.videoCardListAdapter.notifyDataSetChanged();
                // Scrolling to 0,0 after the refresh brings the start of the new list into view.
                this.activity.scroll_view.scrollTo(0, 0);
                return;
            }
        } catch (Exception e) {
            // A parse failure happens before the clear, so it is only logged and the earlier cards
            // stay.
            e.printStackTrace();
        }
    }
}
