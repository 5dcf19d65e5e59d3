/*
 * Receives one page of a user's created cards for DynamicUserCreateFragment. The response is
 * parsed into a JSON object, converted by parseDynamicCards and appended to the fragment's card
 * list, and the adapter is then redrawn. An empty page sets isLastData, and the progress indicator
 * closes after a success, a JSONException or a network failure.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class UserCreateListResponseHandler extends HttpResponseHandler{
    final DynamicUserCreateFragment fragment;

    UserCreateListResponseHandler(DynamicUserCreateFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object object = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);
            // If the response is not a JSONObject, the list is left unchanged and only the
            // progress closes.
            if (object instanceof JSONObject) {
                ArrayList<DynamicCard> cards = RequestBuilder.getInstance(fragment.getActivity())
                        .parseDynamicCards((JSONObject) object);
                if (cards.size() == 0) {// 判断数据是否被读完
                    fragment.isLastData = true;
                }
                // Appends, so earlier pages stay in front of the new cards.
                fragment.cards.addAll(cards);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.clossProgress();
        } catch (JSONException ex) {
            fragment.clossProgress();
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        // The base handler runs first, and then the fragment's progress is closed.
        super.onFailure(e, errorResponse);
        fragment.clossProgress();
    }
}
