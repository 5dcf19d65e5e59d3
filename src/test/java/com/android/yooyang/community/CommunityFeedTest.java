package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.view.PagingControlViewPager;

import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Server;

/** Job 6: the community tab's post page lists the cards the server holds, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityFeedTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @Test
    public void postPageListsTheServersCards() {
        AppFlow.register("13800000006", "Ann");
        AppFlow.postCard("First walk", "By the river");
        String secondId = AppFlow.postCard("Second walk", "Up the hill");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        PagingControlViewPager pager = community.findViewById(R.id.vp_community);
        assertEquals(2, pager.getCurrentItem());

        View page = pager.getChildAt(2);
        AppFlow.until("both cards on the post page", () ->
                AppFlow.find(community.getWindow().getDecorView(), "Second walk") != null
                        && AppFlow.find(community.getWindow().getDecorView(), "First walk") != null);
        TextView second = AppFlow.find(community.getWindow().getDecorView(), "Second walk");
        TextView first = AppFlow.find(community.getWindow().getDecorView(), "First walk");
        assertNotNull(page);
        int[] a = new int[2];
        int[] b = new int[2];
        second.getLocationOnScreen(a);
        first.getLocationOnScreen(b);
        // newest first
        assertEquals(true, a[1] < b[1]);
        assertEquals("Second walk", Server.cards().get(secondId).title());
    }
}
