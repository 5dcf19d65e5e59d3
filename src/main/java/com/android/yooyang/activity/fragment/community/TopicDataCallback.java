/*
 * Handles the server's reply to one topic page request for TopicCardFragment and keeps the offset
 * that request was sent with. A JSON object reply replaces the fragment's card list (offset 0) or
 * extends it, fills in the topic on the first load and redraws the adapter; a string reply of
 * "101" opens the fragment's info dialog. The normal success path, a failure and a JSONException
 * each end in clossProgress, which clears the loading flags.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.adapter.TopicManager;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class TopicDataCallback extends HttpResponseHandler {
    final TopicCardFragment fragment;
    final int offset;

    TopicDataCallback(TopicCardFragment fragment, Context context, int offset) {
        super(context);
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        fragment.clossProgress();
        if (fragment.onRefreshListener != null) {
            fragment.onRefreshListener.onRefreshFinish();
        }
    }

    @Override
    public void onSuccess(String response) {
        if (fragment.onRefreshListener != null) {
            fragment.onRefreshListener.onRefreshFinish();
        }
        try {
            Object obj = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);

            if (obj instanceof JSONObject) {
                // Offset 0 means a fresh load, so stale cards are dropped only once new data has
                // arrived; later pages append.
                if (offset == 0) {
                    fragment.cardItems.clear();
                }

                JSONObject jsonObject = ((JSONObject) obj);

                // The topic is parsed from the first object reply that finds it null; after that
                // later pages leave it as it is.
                if (fragment.topic == null) {
                    fragment.topic = RequestBuilder.getInstance(null).parseTopicBasic(jsonObject);
                    if (TextUtils.equals(fragment.getString(R.string.statistics_cardinfo_from_topiclist), fragment.from)) {
                        fragment.topicCardListAdapter.setTopic(fragment.topic);
                    }
                    TopicManager.getInstance().replaceTopicItem(fragment.topic);
                }

                ArrayList<CommonCardItem> list = RequestBuilder.getInstance(null).parseTopPostedCards(jsonObject);
                // An empty page sets isCompete, which stops TopicScrollListener from asking for
                // more pages.
                if (list.size() == 0) {
                    fragment.isCompete = true;
                }
                fragment.cardItems.addAll(list);

                fragment.topicCardListAdapter.notifyDataSetChanged();
            } else if (obj instanceof String) {
                // Any other string changes nothing on screen apart from closing the progress.
                if (TextUtils.equals((String) obj, "101")) {
                    fragment.showDialogForInfoUser();
                }
            }
            fragment.clossProgress();
        } catch (JSONException e) {
            // A parse error still sends the finish callback and clears the flags, so later loads
            // are not blocked.
            if (fragment.onRefreshListener != null) {
                fragment.onRefreshListener.onRefreshFinish();
            }
            fragment.clossProgress();
            e.printStackTrace();
        }
    }
}
