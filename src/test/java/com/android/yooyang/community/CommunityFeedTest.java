package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.view.PagingControlViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Server;

/** Job 6: the community tab's post page lists the cards the server holds, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityFeedTest {

    @Test
    public void postPageListsTheServersCards() {
        AppRun.logIn("13800000006", "Ann");
        AppRun.postCard("First walk", "By the river");
        String secondId = AppRun.postCard("Second walk", "Up the hill");

        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = AppRun.currentTab(tabs, CommunityFragmentActivity.class);
        AppRun.await("the page tabs", () -> AppRun.shownText(community.getWindow().getDecorView(), "帖子") != null);
        AppRun.shownText(community.getWindow().getDecorView(), "帖子").performClick();
        PagingControlViewPager pager = community.findViewById(R.id.vp_community);
        assertEquals(2, pager.getCurrentItem());

        View page = pager.getChildAt(2);
        AppRun.await("both cards on the post page", () ->
                AppRun.shownText(community.getWindow().getDecorView(), "Second walk") != null
                        && AppRun.shownText(community.getWindow().getDecorView(), "First walk") != null);
        TextView second = AppRun.shownText(community.getWindow().getDecorView(), "Second walk");
        TextView first = AppRun.shownText(community.getWindow().getDecorView(), "First walk");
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
