package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.activity.fragment.community.CommunityPostFragment;
import com.android.yooyang.activity.fragment.community.CommunityTopicFragment;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Server;

/**
 * Job 7: a card posted in a topic shows the topic in the feed; the topic's page lists the topic's cards,
 * and its header follows the topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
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
        Topic travel = new Topic();
        travel.set_id(102L);
        travel.setTopicName("旅行");
        ArrayList<Topic> chosen = new ArrayList<>();
        chosen.add(travel);
        AppRun.postCard("Hills", "Green", chosen);
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = AppFlow.logIn("13800000074");
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.clickText(community, "话题");
        AppFlow.until("the more-topics link", () -> AppFlow.find(community, "更多话题") != null);
        AppFlow.clickText(community, "更多话题");
        TopicActivity list = AppFlow.next(TopicActivity.class);
        AppFlow.until("every topic", () -> AppFlow.find(list, "读书") != null && AppFlow.find(list, "日常") != null);
        View row = (View) AppFlow.find(list, "旅行").getParent().getParent();
        assertEquals(Server.cards().ofTopic("102").size() + " ",
                ((TextView) row.findViewById(R.id.tv_topic_added_count)).getText().toString());

        AppFlow.clickText(list, "旅行");
        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        assertEquals(102L, ((Topic) topic.getIntent().getParcelableExtra("topic")).get_id());
    }

    @Test
    public void topicPageListsItsCards() throws Exception {
        AppRun.logIn("13800000007", "Cy");
        RequestBuilder rb = RequestBuilder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<Topic> topics = rb.parseTopicList(
                (JSONObject) AppRun.send(rb.buildPostedListRequest(0, 5, false), ApiClient.queryTopicUrl), false);
        Topic travel = topics.get(1);
        ArrayList<Topic> chosen = new ArrayList<>();
        chosen.add(travel);
        AppRun.postCard("Harbour at dawn", "Boats", chosen);
        AppRun.postCard("No topic here", "Just text");

        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = AppRun.currentTab(tabs, CommunityFragmentActivity.class);
        AppRun.await("the page tabs", () -> AppRun.shownText(community.getWindow().getDecorView(), "帖子") != null);
        AppRun.shownText(community.getWindow().getDecorView(), "帖子").performClick();
        View topicPage = AppRun.page(community, CommunityTopicFragment.class);
        AppRun.await("the topic tabs", () -> AppRun.shownText(topicPage, travel.getTopicName()) != null);
        View postPage = AppRun.page(community, CommunityPostFragment.class);
        AppRun.await("the card's topic in the feed", () -> AppRun.shownText(postPage, travel.getTopicName()) != null);
        AppRun.shownText(postPage, travel.getTopicName()).performClick();

        HotTopicActivity topic = AppRun.follow(HotTopicActivity.class);
        assertEquals(travel.getTopicName(), ((TextView) topic.findViewById(R.id.title_text)).getText().toString());
        ((ViewPager) topic.findViewById(R.id.vp_topics)).setCurrentItem(1);
        AppRun.await("the topic's card", () -> AppRun.shownText(topic.getWindow().getDecorView(), "Boats") != null);
        assertEquals(null, AppRun.shownText(topic.getWindow().getDecorView(), "Just text"));
        assertEquals(1, Server.cards().ofTopic(String.valueOf(travel.get_id())).size());

        // following the topic from the header of its cards: the code's toast and state, kept by the server
        topic.findViewById(R.id.attention_topic).performClick();
        AppRun.await("the follow", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), topic.isCollect());
        assertTrue(Server.topics().get(String.valueOf(travel.get_id())).followers()
                .contains(UserSession.getInstance(null).userId));
    }
}
