/*
 * Handles the reply to NewCardFragment's newest-cards request. A JSONObject response is parsed
 * into CommonCardItem entries, which are appended to the fragment's list and shown through its
 * adapter. An empty page calls setLastData(true). Any exception is caught, and the failure path,
 * the catch block and the normal success path all close the progress indicator.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

    class NewCardCallback extends HttpResponseHandler {
        final NewCardFragment fragment;

        NewCardCallback(NewCardFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Throwable error, String message) {
            super.onFailure(error, message);
            fragment.clossProgress();
        }

        @Override
        public void onSuccess(String message) {
            try {
                Object res = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(message);
                if (res instanceof JSONObject) {
                    JSONObject obj = (JSONObject) res;
                    ArrayList<CommonCardItem> items = RequestBuilder.getInstance(null).parseRecommendAndPostedCards(obj);

                    // Zero items at any offset marks the end of data, including on the first page.
                    if (items.size() == 0) {
                        fragment.setLastData(true);
                    }

                    fragment.getCardItems().addAll(items);
                    fragment.cardItemsAdapter.notifyDataSetChanged();
                }
                fragment.clossProgress();
            } catch (Exception e) {
                fragment.clossProgress();
                e.printStackTrace();
            }
        }
    }
