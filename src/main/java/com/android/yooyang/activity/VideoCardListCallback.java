/*
 * Fills VideoActivity's card list from an HTTP reply. A parsed JSONObject is turned into card
 * items that replace the current ones; the adapter is then refreshed and the scroll view returns
 * to the top. Replies that are not a JSONObject are ignored.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

class VideoCardListCallback extends HttpResponseHandler {
    final VideoActivity activity;

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            Object obj = RequestBuilder.getInstance(null).parseResponse(s);
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;

                // Parsing happens before clear, so a parse exception leaves the old items on
                // screen.
                ArrayList<CommonCardItem> items =
                        RequestBuilder.getInstance(activity).parsePostedSetInfoCards(jsonObject);

                activity.cardItems.clear();
                activity.cardItems.addAll(items);
                activity.videoCardListAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new list starts at its first card.
                activity.scroll_view.scrollTo(0,0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    VideoCardListCallback(VideoActivity videoactivity, Context context) {
        super(context);
        activity = videoactivity;
    }
}
