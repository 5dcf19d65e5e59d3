/*
 * Gives the live tests an anchor who is already live. It signs the user up, files a live
 * application, starts a live of the given type and topic, and enters that live through the app's
 * own network calls. Each call blocks for its first answer and must report result 0.
 */
package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;

import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.live.net.GetSquareInfoRequest;
import com.android.yooyang.live.protocol.ApplyForLiveProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.testing.AppFlow;

import java.util.ArrayList;
import java.util.Arrays;

/** The live tests' own step: an anchor who is live. */
final class Anchors {

    private Anchors() {
    }

    static String liveAnchor(String phone, String name) {
        // The short form starts a live of type 0 with an empty topic.
        return liveAnchor(phone, name, 0, "");
    }

    /** Signs up an anchor who applies (good at games) and starts a live of the type and topic with the app's own calls. */
    static String liveAnchor(String phone, String name, int tvType, String topic) {
        String id = AppFlow.register(phone, name);
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("p1.jpg"));
        // The same one-picture list fills both picture arguments, and the application names games
        // ("游戏") as the anchor's field.
        ReusltInfo applied = RetrofitService.getInstance().getRetrofit().create(ApplyForLiveProtocal.API.class)
                .applyForLive(ApplyForLiveProtocal.getRequest(pics, pics, name + " Real", "110101199001011234",
                        phone, "", "游戏"))
                .toBlocking().first();
        assertEquals(0, applied.result);
        assertEquals(0, RetrofitService.getInstance().getLiveAPI().startLive(new GetSquareInfoRequest(topic, "0", "0",
                name, "android", "WIFI", "", tvType)).toBlocking().first().result);
        // The anchor enters its own live after starting it, and that room must also answer 0
        // before the id is returned.
        EnterLiveInfo room = RetrofitService.getInstance().getLiveAPI()
                .enterLive(new EnterUserLiveRequest(id)).toBlocking().first();
        assertEquals(0, room.getResult());
        return id;
    }
}
