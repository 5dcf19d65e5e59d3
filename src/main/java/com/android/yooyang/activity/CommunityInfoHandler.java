/*
 * Parses a successful reply and, when parseResponse yields a DataItem, stores it in UserSession as
 * pendingItem. Any other result is only logged at debug level.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;

class CommunityInfoHandler extends HttpResponseHandler {
    final CommunityFragmentActivity activity;

    CommunityInfoHandler(CommunityFragmentActivity communityFragmentActivity, Context context) {
        super(context);
        this.activity = communityFragmentActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        // The base onSuccess runs first, before any parsing.
        super.onSuccess(content);
        try {
            Object obj = RequestBuilder.getInstance(this.activity).parseResponse(content);
            if (obj instanceof DataItem) {
                UserSession.getInstance(null).pendingItem = (DataItem) obj;
            } else {
                LogUtil.debug("mylog", "解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("exception:" + e.toString(), new Object[0]);
        }
    }
}
