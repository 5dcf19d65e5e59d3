/*
 * Robolectric tests that drive the community tab through AppFlow against the stub server. Each
 * test first seeds the server with registered users, posted cards and, for the hot page, banners.
 * It then opens the tab screen, switches to the community tab and waits with AppFlow.until for
 * content that loads asynchronously. After that it checks order, layout and which screen each tap
 * opens. AppFlow.prepare runs before every test and AppFlow.closeAll after it.
 */
package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.activity.fragment.community.NewEssenceFragement;
import com.android.yooyang.domain.social.SocialTrends;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.square.NewCardActivity;
import com.android.yooyang.square.RecommentCardActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.data.CreateTrendsCardRequest;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.PagingControlViewPager;

import org.junit.After;
import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import stubserver.BannerStore;
import stubserver.Server;

/**
 * Job 6: the community tab's hot page shows the server's banners over the hot socials, a banner
 * opens its screen; the post page lists the cards the server holds, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @Test
    public void postPageListsTheServersCards() {
        AppFlow.register("13800000006", "Ann");
        AppFlow.postCard("First walk", "By the river");
        // The id returned for the newer card is kept so the server's own record of it can be
        // checked against what the list shows.
        String secondId = AppFlow.postCard("Second walk", "Up the hill");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        // The page tabs appear only after the community screen has loaded, so the wait must come
        // before any find or tap on them.
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.dismissGuides(community);   // a first visit's guides, over the page
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        AppFlow.drawFrames(community);
        PagingControlViewPager pager = community.findViewById(R.id.vp_community);
        // Tapping the post tab must leave the pager on index 2, which is also the child index the
        // next line reads.
        assertEquals(2, pager.getCurrentItem());

        View page = pager.getChildAt(2);
        AppFlow.until("both cards on the post page", () ->
                AppFlow.find(community.getWindow().getDecorView(), "Second walk") != null
                        && AppFlow.find(community.getWindow().getDecorView(), "First walk") != null);
        TextView second = AppFlow.find(community.getWindow().getDecorView(), "Second walk");
        TextView first = AppFlow.find(community.getWindow().getDecorView(), "First walk");
        assertNotNull(page);
        // getLocationOnScreen fills [x, y]. A smaller y for the second card (a[1] < b[1]) means it
        // is drawn above the first, even though it was posted later.
        int[] a = new int[2];
        int[] b = new int[2];
        second.getLocationOnScreen(a);
        first.getLocationOnScreen(b);
        // newest first
        assertEquals(true, a[1] < b[1]);
        // a card's row is as wide as the list, its title on a line
        View row = AppFlow.rowOf(second);
        // The row must fill its parent's width. For example, a 320-pixel list needs a 320-pixel
        // row.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        assertEquals(1, second.getLineCount());
        // This ties the text on screen to the card the server stored under the id returned when it
        // was posted.
        assertEquals("Second walk", Server.cards().get(secondId).title());
        AppFlow.touchText(row, "Ann");   // the author's name opens her page
        AppFlow.nextIntent(ProfileAdvancedActivity.class);
    }

    @Test
    public void hotPageShowsBannersAndHotSocials() throws Exception {
        AppFlow.prepare();
        // Four banners go to the same SOCIAL_SCROLL slot. Only the topic banner carries a
        // parameter map with a topicId, and the topic page it opens is later expected to show that
        // topic's name as its title.
        Server.banners().add(BannerStore.SOCIAL_SCROLL, 8, "全部话题", Map.of());
        Server.banners().add(BannerStore.SOCIAL_SCROLL, 3, "日常话题", Map.of("topicId", "104"));
        Server.banners().add(BannerStore.SOCIAL_SCROLL, 15, "每日最新", Map.of());
        Server.banners().add(BannerStore.SOCIAL_SCROLL, 9, "精选推荐", Map.of());
        AppFlow.register("13800000063", "Bo");
        String harbour = AppFlow.postCard("Harbour at dawn", "Gulls over the pier");
        // This posts a social straight through the Retrofit API and blocks for the first response.
        // A result other than 0 fails the test, with the server's reason as the message.
        SocialTrends posted = RetrofitService.getInstance().getSocialAPI().createSocial(
                new CreateTrendsCardRequest("河边散步的傍晚", new ArrayList<>(), "0.0", "0.0", "")).toBlocking().first();
        assertEquals(posted.reason, 0, posted.result);
        // Clearing the session here lets the next login come in as a different user, so the hot
        // page is seen by a viewer, not the author.
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = AppFlow.logIn("13800000064");
        // As the second user, this sends the request built for the harbour card to
        // ApiClient.postedCollectUrl. The last part of the test expects 精选推荐 to list that card.
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildFunc20320Request(harbour, 1), ApiClient.postedCollectUrl);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        // Without a tap, the community pager must open on index 0, the hot page.
        assertEquals(0, ((PagingControlViewPager) community.findViewById(R.id.vp_community)).getCurrentItem());
        // The hot page's view is taken from the fragment manager by class. get() throws if no
        // NewEssenceFragement is attached.
        View hot = community.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewEssenceFragement).findFirst().get().getView();
        AppFlow.until("the hot social", () -> AppFlow.find(hot, "河边散步的傍晚") != null);
        AppFlow.until("the scrolled banner row", () -> AppFlow.find(hot, "全部话题") != null);
        AppFlow.assertOnScreen(AppFlow.find(hot, "全部话题"));

        // Each banner is tapped on the community screen itself, which stays behind the screen the
        // previous tap opened.
        AppFlow.clickText(community, "全部话题");
        TopicActivity topics = AppFlow.next(TopicActivity.class);
        AppFlow.until("the topics", () -> AppFlow.find(topics, "旅行") != null);

        // a topic's banner: the topic's page is titled with its name once the topic is loaded
        AppFlow.clickText(community, "日常话题");
        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        AppFlow.until("the topic's title", () -> "日常".equals(AppFlow.text(topic, R.id.title_text)));

        // the newest cards' banner: 每日最新 (query/hotOrNew.do) lists the server's cards
        AppFlow.clickText(community, "每日最新");
        NewCardActivity newest = AppFlow.next(NewCardActivity.class);
        AppFlow.until("the newest card", () -> AppFlow.find(newest, "Harbour at dawn") != null);

        // 精选推荐 (query/collect.do, 20420) lists its cards when opened, with no tap on its refresh
        AppFlow.clickText(community, "精选推荐");
        RecommentCardActivity picked = AppFlow.next(RecommentCardActivity.class);
        AppFlow.until("the picked card", () -> AppFlow.find(picked, "Harbour at dawn") != null);
    }
}
