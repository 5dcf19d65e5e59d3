/*
 * Robolectric tests of topics in the community tab, run against the stub server through AppFlow.
 * Each test creates cards with a chosen Topic through RequestBuilder's create-card params sent to
 * ApiClient.postedCreateUrl. The test then opens the community tab, waits for the loaded content
 * and follows taps into TopicActivity, HotTopicActivity and the collect screen. What it sees is
 * checked against the server's card and topic stores. The page helper returns one pager fragment's
 * view by class, so a wait or find can be limited to that page.
 */
package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CollectCardAdvancedActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.social.activity.CreateSocialCardActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.activity.fragment.community.CommunityPostFragment;
import com.android.yooyang.activity.fragment.community.CommunityTopicFragment;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;
import org.junit.After;
import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Server;

/**
 * Job 7: a card posted in a topic shows the topic in the feed; the topic's page lists the topic's cards,
 * and its header follows the topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

    /**
     * Job 7: the topic page's "more topics" link lists every topic with its count of cards (each
     * with its newest card, which the list's parsing reads); a topic opens its page.
     */
    @Test
    public void moreTopicsListsEveryTopic() throws Exception {
        AppFlow.prepare();
        AppFlow.register("13800000073", "Dee");
        // The topic is built by hand with id 102 and name 旅行. The same id is later used for the
        // server's count of its cards and for the Topic in the opened screen's intent.
        Topic travel = new Topic();
        travel.set_id(102L);
        travel.setTopicName("旅行");
        ArrayList<Topic> chosen = new ArrayList<>();
        chosen.add(travel);
        AppFlow.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildCreateCardParams("", "1",
                "Hills", "Green", "", new ArrayList<>(), new ArrayList<>(), true, chosen, null), ApiClient.postedCreateUrl);
        // The card's author is logged out, so the lists are then read as the user logged in on the
        // next step.
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = AppFlow.logIn("13800000074");
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.clickText(community, "话题");
        AppFlow.drawFrames(community);
        AppFlow.until("the more-topics link", () -> AppFlow.find(community, "更多话题") != null);
        AppFlow.clickText(community, "更多话题");
        TopicActivity list = AppFlow.next(TopicActivity.class);
        AppFlow.until("every topic", () -> AppFlow.find(list, "读书") != null && AppFlow.find(list, "日常") != null);
        // The count view is looked up two parents above the name's TextView, so this depends on
        // the depth of the row's layout.
        View row = (View) AppFlow.find(list, "旅行").getParent().getParent();
        // The shown count is the server's number of cards in topic 102 followed by a space. For
        // example, one card must read "1 ".
        assertEquals(Server.cards().ofTopic("102").size() + " ",
                ((TextView) row.findViewById(R.id.tv_topic_added_count)).getText().toString());

        AppFlow.clickText(list, "旅行");
        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        // HotTopicActivity receives the tapped topic as the parcelable extra "topic", and its id
        // must still be 102.
        assertEquals(102L, ((Topic) topic.getIntent().getParcelableExtra("topic")).get_id());
        TextView back = topic.findViewById(R.id.title_left_btn);   // the topic's 返回 reads on the back's image
        AppFlow.assertReadsOnItsGround(back);
        // the list's back, tapped on its word 返回, goes back
        AppFlow.touchText(list.getWindow().getDecorView(), "返回");
        assertTrue(list.isFinishing());
    }

    /** The view of the community page of type (one of the pager's fragments). */
    private static View page(android.support.v4.app.FragmentActivity community, Class<?> type) {
        // This returns the first fragment that is an instance of the given type, in the fragment
        // manager's order.
        for (android.support.v4.app.Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Throwing AssertionError makes a missing page fail the test, rather than returning a null
        // view.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @Test
    public void topicPageListsItsCards() throws Exception {
        AppFlow.register("13800000007", "Cy");
        RequestBuilder rb = RequestBuilder.getInstance(RuntimeEnvironment.getApplication());
        // This fetches the first page of topics (offset 0, size 5) and parses it with
        // RequestBuilder. Taking index 1 below requires the server to return at least two topics.
        ArrayList<Topic> topics = rb.parseTopicList(
                (JSONObject) AppFlow.send(rb.buildPostedListRequest(0, 5, false), ApiClient.queryTopicUrl), false);
        Topic travel = topics.get(1);
        ArrayList<Topic> chosen = new ArrayList<>();
        chosen.add(travel);
        Object posted = AppFlow.send(rb.buildCreateCardParams("", "1", "Harbour at dawn", "Boats", "",
                new ArrayList<>(), new ArrayList<>(), true, chosen, null), ApiClient.postedCreateUrl);
        // AppFlow.send must return a non-empty String for the created card. Anything else fails,
        // with the response in the message.
        assertTrue("posted: " + posted, posted instanceof String && !((String) posted).isEmpty());
        // This card has no topic. It must never appear on the topic's page and must not count
        // toward the topic's cards.
        AppFlow.postCard("No topic here", "Just text");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        AppFlow.drawFrames(community);
        // The topic tabs and the feed are checked on separate pager pages, so a match on one page
        // cannot satisfy the other's wait.
        View topicPage = page(community, CommunityTopicFragment.class);
        AppFlow.until("the topic tabs", () -> AppFlow.find(topicPage, travel.getTopicName()) != null);
        AppFlow.assertReadsOnItsGround(topicPage.findViewById(R.id.tv_more_topic));   // 更多话题 over the banner
        View postPage = page(community, CommunityPostFragment.class);
        AppFlow.until("the card's topic in the feed", () -> AppFlow.find(postPage, travel.getTopicName()) != null);
        // Tapping the topic name shown on the card in the feed is the path into the topic's page
        // that this test checks.
        AppFlow.tap(AppFlow.find(postPage, travel.getTopicName()));

        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        assertEquals(travel.getTopicName(), ((TextView) topic.findViewById(R.id.title_text)).getText().toString());
        View topicRoot = topic.getWindow().getDecorView();   // no moments yet: the empty page's two links
        // With no moments yet, the page must offer its two links. One starts
        // CreateSocialCardActivity, and the other switches to the topic's cards.
        AppFlow.until("the empty moments", () -> AppFlow.find(topicRoot, "看看动态") != null);
        AppFlow.touchText(topicRoot, "发起活动");
        AppFlow.nextIntent(CreateSocialCardActivity.class);
        AppFlow.touchText(topicRoot, "看看动态");   // the topic's cards
        AppFlow.drawFrames(topic);
        AppFlow.until("the topic's card", () -> AppFlow.find(topic.getWindow().getDecorView(), "Boats") != null);
        View row = AppFlow.rowOf(AppFlow.find(topic.getWindow().getDecorView(), "Boats"));
        View cards = (View) row.getParent();
        assertEquals(cards.getWidth(), row.getWidth());   // a card's row is as wide as the list
        AppFlow.assertReadsOnItsGround(AppFlow.find(topic.getWindow().getDecorView(), "刷新"));   // 刷新 reads on its image
        // AppFlow.find returns null when no view shows the text, so this asserts the topic-less
        // card is absent.
        assertEquals(null, AppFlow.find(topic.getWindow().getDecorView(), "Just text"));
        // Exactly one card is filed under the topic's id on the server: the one created with the
        // topic chosen.
        assertEquals(1, Server.cards().ofTopic(String.valueOf(travel.get_id())).size());
        AppFlow.touchText(row, "Cy");   // the author's name, touched, opens her page
        AppFlow.nextIntent(ProfileAdvancedActivity.class);

        // following the topic from the header of its cards: the code's toast and state, kept by the server
        AppFlow.tap(cards.findViewById(R.id.attention_topic));
        AppFlow.until("the follow", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), topic.isCollect());
        assertTrue(Server.topics().get(String.valueOf(travel.get_id())).followers()
                .contains(UserSession.getInstance(null).userId));

        // the followed topic in my topics (mine tab, 我的收藏, its topics tab)
        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_collect));
        CollectCardAdvancedActivity collected = AppFlow.next(CollectCardAdvancedActivity.class);
        AppFlow.click(collected, R.id.tv_wealth);
        // Followed topics are listed with the name wrapped in #, for example #旅行#.
        String shown = "#" + travel.getTopicName() + "#";
        AppFlow.until("my followed topic", () -> AppFlow.find(collected, shown) != null);
        AppFlow.assertOnScreen(AppFlow.find(collected, shown));
        // a tap on my topic opens its page
        AppFlow.clickText(collected, shown);
        // Tapping the followed topic must open HotTopicActivity with the same topic id in its
        // intent.
        assertEquals(travel.get_id(), ((Topic) AppFlow.next(HotTopicActivity.class).getIntent()
                .getParcelableExtra("topic")).get_id());
    }
}
