/*
 * Handles the HTTP reply for the next page of new cards: it parses the response, appends the cards
 * to the fragment's list and refreshes its adapter. An empty page marks the last page. Progress is
 * closed on network failure, on success and on a parse exception alike.
 */
package com.android.yooyang.square;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

class SquareNewCardCallback extends HttpResponseHandler {
    final SquareNewCardFragment fragment;

    SquareNewCardCallback(SquareNewCardFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable throwable, String errorMsg) {
        super.onFailure(throwable, errorMsg);
        fragment.clossProgress();
    }

    @Override
    public void onSuccess(String data) {
        try {
            Object object = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(data);
            // A response that is not a JSONObject leaves the list untouched but still closes
            // progress.
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                ArrayList<CommonCardItem> cardItemList = RequestBuilder.getInstance(null).parseRecommendAndPostedCards(jsonObject);
                // The empty list is still appended below, which leaves the list unchanged.
                if (cardItemList.size() == 0) {
                    fragment.setLastData(true);
                }
                fragment.getCardItems().addAll(cardItemList);
                fragment.cardItemsAdapter.notifyDataSetChanged();
            }
            fragment.clossProgress();
        } catch (Exception e) {
            fragment.clossProgress();
            e.printStackTrace();
        }
    }
}
