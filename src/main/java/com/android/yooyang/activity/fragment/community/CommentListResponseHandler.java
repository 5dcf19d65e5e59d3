/*
 * Receives one page of the comment list for DynamicMainCommentFragment. The response is parsed
 * into a JSON object, turned into cards, appended to the fragment's card list, and the adapter is
 * then refreshed. An empty page sets isLastData, and the progress indicator is closed on success,
 * on exceptions and on network failure.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

class CommentListResponseHandler extends HttpResponseHandler{
    final DynamicMainCommentFragment fragment;

    CommentListResponseHandler(DynamicMainCommentFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object object = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);
            // A response that does not parse to a JSONObject adds nothing, but still closes the
            // progress.
            if (object instanceof JSONObject) {
                ArrayList<DynamicCard> cards = RequestBuilder.getInstance(fragment.getActivity()).parseDynamicList((JSONObject) object);
                if (cards.size() == 0) {// 判断数据是否被读完
                    fragment.isLastData = true;
                }
                // Appends rather than replaces, so each page extends the cards already shown.
                fragment.cards.addAll(cards);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.clossProgress();
        } catch (Exception ex) {
            fragment.clossProgress();
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        fragment.clossProgress();
    }
}
