/*
 * Handles the HTTP reply for one page of channel cards. Parsed items are appended to the
 * fragment's card list and its adapter is refreshed. The offset given at construction records
 * which page was asked for. The failure path, a JSONException and each normal success path all
 * close the fragment's progress indicator.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

    class ChannelCardCallback extends HttpResponseHandler {
        final ChannelCardFragment fragment;
        final int offset;

        ChannelCardCallback(ChannelCardFragment fragment, Context context, int offset) {
            super(context);
            this.fragment = fragment;
            this.offset = offset;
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
                if (res instanceof ArrayList) {
                    ArrayList items = (ArrayList) res;
                    // An empty later page just adds nothing; only zero items at offset 0 counts as
                    // having no data at all.
                    if (items.size() == 0 && offset == 0) {
                        fragment.showNoneDataToast();
                    }
                    LogUtil.info(ChannelCardFragment.TAG, "items size " + items.size());
                    // Items are appended to whatever the list already holds, so clearing it for a
                    // fresh load has to happen before the request is sent.
                    fragment.getCardItems().addAll(items);
                    fragment.channelCardListAdapter.notifyDataSetChanged();
                } else if (res instanceof String) {
                    String response = (String) res;
                    TextUtils.equals(response, "101");
                }
                fragment.clossProgress();
            } catch (JSONException e) {
                fragment.clossProgress();
                e.printStackTrace();
            }
        }
    }
