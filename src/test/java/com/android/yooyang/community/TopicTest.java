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
import com.android.yooyang.activity.fragment.community.CommunityPostFragment;
import com.android.yooyang.activity.fragment.community.CommunityTopicFragment;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;
import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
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

    /** The view of the community page of type (one of the pager's fragments). */
    private static View page(android.support.v4.app.FragmentActivity community, Class<?> type) {
        for (android.support.v4.app.Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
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
        ArrayList<Topic> topics = rb.parseTopicList(
                (JSONObject) AppFlow.send(rb.buildPostedListRequest(0, 5, false), ApiClient.queryTopicUrl), false);
        Topic travel = topics.get(1);
        ArrayList<Topic> chosen = new ArrayList<>();
        chosen.add(travel);
        Object posted = AppFlow.send(rb.buildCreateCardParams("", "1", "Harbour at dawn", "Boats", "",
                new ArrayList<>(), new ArrayList<>(), true, chosen, null), ApiClient.postedCreateUrl);
        assertTrue("posted: " + posted, posted instanceof String && !((String) posted).isEmpty());
        AppFlow.postCard("No topic here", "Just text");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        View topicPage = page(community, CommunityTopicFragment.class);
        AppFlow.until("the topic tabs", () -> AppFlow.find(topicPage, travel.getTopicName()) != null);
        View postPage = page(community, CommunityPostFragment.class);
        AppFlow.until("the card's topic in the feed", () -> AppFlow.find(postPage, travel.getTopicName()) != null);
        AppFlow.tap(AppFlow.find(postPage, travel.getTopicName()));

        HotTopicActivity topic = AppFlow.next(HotTopicActivity.class);
        assertEquals(travel.getTopicName(), ((TextView) topic.findViewById(R.id.title_text)).getText().toString());
        ((ViewPager) topic.findViewById(R.id.vp_topics)).setCurrentItem(1);
        AppFlow.until("the topic's card", () -> AppFlow.find(topic.getWindow().getDecorView(), "Boats") != null);
        assertEquals(null, AppFlow.find(topic.getWindow().getDecorView(), "Just text"));
        assertEquals(1, Server.cards().ofTopic(String.valueOf(travel.get_id())).size());

        // following the topic from the header of its cards: the code's toast and state, kept by the server
        AppFlow.tap(topic.findViewById(R.id.attention_topic));
        AppFlow.until("the follow", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), topic.isCollect());
        assertTrue(Server.topics().get(String.valueOf(travel.get_id())).followers()
                .contains(UserSession.getInstance(null).userId));
    }
}
