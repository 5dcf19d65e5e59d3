package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.testing.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import stubserver.Server;

/** Job 26: the live list shows the rooms live now, their categories, and opens a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveListTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

    @Test
    public void liveListShowsWhoIsLive() {
        String anchor = Anchors.liveAnchor("13800000261", "Nova");
        AppFlow.register("13800000262", "Viewer");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        LiveTabActivity liveTab = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        View list = liveTab.findViewById(R.id.fl_live_content);
        AppFlow.until("the live card", () -> AppFlow.find(list, "Nova") != null);
        // the viewer has not applied to broadcast: no start button
        assertEquals(View.GONE, liveTab.findViewById(R.id.iv_start_live).getVisibility());

        AppFlow.tap(((View) AppFlow.find(list, "Nova").getParent()).findViewById(R.id.rl_root));
        Intent watch = AppFlow.nextIntent(AudienceActivity2.class);
        assertEquals(anchor, watch.getStringExtra("EXTRA_USERID"));

        // the find tab: the categories of the anchors live now
        AppFlow.tap(AppFlow.find(list, "发现"));
        AppFlow.until("the categories", () -> AppFlow.find(list, "游戏") != null);
        assertNull(AppFlow.find(list, "音乐"));
        assertNotNull(Server.live().room(anchor));
        assertEquals(true, Server.live().room(anchor).live);
    }
}
