/*
 * Sends a follow request for one user through a Retrofit-built protocol API. The call runs on an
 * IO thread, and its result goes to an AttentionSubscriber on the main thread.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.lvb.protocal.LVBAttentionProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttentionHelper {

    public static void followUser(Context context, String userID) {
        LVBAttentionProtocal protocal = new LVBAttentionProtocal();
        // The request body is built by the protocol object from the target user ID alone.
        JsonObject generateParams = protocal.setActUserID(userID).generateParams();
        LVBAttentionProtocal.API api = RetrofitService.Companion.getInstance().getRetrofit()
                .create(LVBAttentionProtocal.API.class);
        // The network call runs on Schedulers.io(), and the subscriber is moved to the main thread
        // so it can touch the UI with the context it holds.
        api.doAttention(generateParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionSubscriber(context, userID));
    }

    public static void onFollowResult(String userId, String token) {

    }
}
