/*
 * Fills three count views on the profile activity from the server's user number reply.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.UserNum;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

class UserNumCallback extends HttpResponseHandler {
    final ProfileAdvancedActivity activity;

    UserNumCallback(ProfileAdvancedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Object result = RequestBuilder.getInstance(null).parseResponse(content);
            // A reply that parses to anything other than a UserNum leaves the views unchanged.
            if ((result instanceof UserNum)) {
                UserNum userNum = (UserNum) result;
                // The follow count goes to tv_attention_num, the focus count to leftCircle and the
                // be-follow count to rightCircle. For example, 3, 7 and 12 display as "3", "7" and
                // "12".
                activity.tv_attention_num.setText(String.valueOf(userNum.getFollowNum()));
                activity.leftCircle.setText(String.valueOf(userNum.getFocusNum()));
                activity.rightCircle.setText(String.valueOf(userNum.getBeFollowNum()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
