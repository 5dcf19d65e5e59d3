package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.activity.fragment.community.NewEssenceFragement;
import com.android.yooyang.domain.social.SocialTrends;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.data.CreateTrendsCardRequest;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.PagingControlViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import stubserver.BannerStore;
import stubserver.Server;

/**
 * Job 6: the community tab's hot page shows the server's banners over the hot socials, a banner
 * opens its screen; the post page lists the cards the server holds, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityFeedTest {

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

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

    @Test
    public void hotPageShowsBannersAndHotSocials() throws Exception {
        AppFlow.prepare();
        Server.banners().add(BannerStore.SOCIAL_SCROLL, 8, "全部话题", Map.of());
        AppFlow.register("13800000063", "Bo");
        SocialTrends posted = RetrofitService.getInstance().getSocialAPI().createSocial(
                new CreateTrendsCardRequest("河边散步的傍晚", new ArrayList<>(), "0.0", "0.0", "")).toBlocking().first();
        assertEquals(posted.reason, 0, posted.result);
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = AppFlow.logIn("13800000064");
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        assertEquals(0, ((PagingControlViewPager) community.findViewById(R.id.vp_community)).getCurrentItem());
        View hot = AppRun.page(community, NewEssenceFragement.class);
        AppFlow.until("the hot social", () -> AppFlow.find(hot, "河边散步的傍晚") != null);
        AppFlow.until("the scrolled banner row", () -> AppFlow.find(hot, "全部话题") != null);

        AppFlow.clickText(community, "全部话题");
        TopicActivity topics = AppFlow.next(TopicActivity.class);
        AppFlow.until("the topics", () -> AppFlow.find(topics, "旅行") != null);
    }
}
