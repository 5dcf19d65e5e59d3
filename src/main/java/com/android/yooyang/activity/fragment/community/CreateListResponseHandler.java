/*
 * Receives one page of the created-card list for DynamicMainCreateFragment. The response is parsed
 * into a JSON object and converted by parseDynamicCardList, and the cards are appended to the
 * fragment's list before the adapter is redrawn. An empty page marks the data as fully read, and
 * the progress indicator closes on every path.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

import org.json.JSONObject;

class CreateListResponseHandler extends HttpResponseHandler{
    final DynamicMainCreateFragment fragment;

    CreateListResponseHandler(DynamicMainCreateFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object object = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);
            // Non-object responses skip the list update and only close the progress.
            if (object instanceof JSONObject) {
                ArrayList<DynamicCard> cards = RequestBuilder.getInstance(fragment.getActivity())
                        .parseDynamicCardList((JSONObject) object);
                if (cards.size() == 0) {// 判断数据是否被读完
                    fragment.isLastData = true;
                }
                // New cards are appended after those already loaded, so earlier pages remain.
                fragment.cards.addAll(cards);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.clossProgress();
        } catch (Exception ex) {
            fragment.clossProgress();
            Logger2.error(ex.toString(), new Object[0]);
        }

    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        fragment.clossProgress();
    }
}
