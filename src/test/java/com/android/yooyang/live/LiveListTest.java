package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.live.protocol.ApplyForLiveProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Server;

/** Job 26: the live list shows the rooms live now, their categories, and opens a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveListTest {

    @After
    public void closeTabs() {
        LiveFlow.closeTabs();
    }

    @Test
    public void liveListShowsWhoIsLive() {
        String anchor = LiveFlow.liveAnchor("13800000261", "Nova");
        LiveFlow.signUp("13800000262", "Viewer");

        LesDoTabActivity tabs = LiveFlow.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.lin_button0).performClick();
        LiveTabActivity liveTab = LiveFlow.currentTab(tabs, LiveTabActivity.class);
        View list = liveTab.findViewById(R.id.fl_live_content);
        LiveFlow.await("the live card", () -> LiveFlow.shownText(list, "Nova") != null);
        // the viewer has not applied to broadcast: no start button
        assertEquals(View.GONE, liveTab.findViewById(R.id.iv_start_live).getVisibility());

        ((View) LiveFlow.shownText(list, "Nova").getParent()).findViewById(R.id.rl_root).performClick();
        Intent watch = LiveFlow.next(AudienceActivity2.class);
        assertEquals(anchor, watch.getStringExtra("EXTRA_USERID"));

        // the find tab: the categories of the anchors live now
        LiveFlow.shownText(list, "发现").performClick();
        LiveFlow.await("the categories", () -> LiveFlow.shownText(list, "游戏") != null);
        assertNull(LiveFlow.shownText(list, "音乐"));
        assertNotNull(Server.live().room(anchor));
        assertEquals(true, Server.live().room(anchor).live);
    }
}
