package com.android.yooyang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CinemaListActivity;
import com.android.yooyang.activity.ComVideoActivity;
import com.android.yooyang.activity.HoriLivePlayerActivity;
import com.android.yooyang.activity.JumpActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.VideoActivity;
import com.android.yooyang.activity.YouKuWebActivity;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Account;
import stubserver.Server;
import stubserver.VideoStore;

/** Videos and films (job 38), reached from links as a user's tap on one opens them. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** Logs in on the welcome screen once its entry buttons have faded in. */
    private static void logIn(String phone) {
        MainActivity main = AppFlow.startTo(MainActivity.class);
        AppFlow.until("the entry buttons", () -> main.findViewById(R.id.tv_main_message_login).isShown());
        AppFlow.logIn(main, phone);
    }

    private static void openLink(String link) {
        Robolectric.buildActivity(JumpActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /** The latest popup's content: the share platforms the screen opened. */
    private static View popup() {
        PopupWindow popup = shadowOf(AppFlow.app()).getLatestPopupWindow();
        assertNotNull("no share popup", popup);
        AppFlow.idle(100);
        return popup.getContentView();
    }

    /**
     * Job 38: the cinema (filmList link) lists the catalog's films; a film opens with its cast,
     * plays through the player (the server counts the play) and is shared (counted). The trailer
     * (videoDetail link) shows its cast and the cards of its topic; a clip opens on the video
     * service's page, an actor is followed, and the share is counted.
     */
    @Test
    public void filmAndTrailerFromLinks() {
        logIn("13800000381");
        String me = UserSession.getInstance(null).userId;

        openLink("lesdo://lesdo/jump?type=filmList");
        CinemaListActivity cinema = AppFlow.next(CinemaListActivity.class);
        AppFlow.until("the films listed", () -> AppFlow.find(cinema, "蓝屿") != null);
        AppFlow.assertReads(cinema.findViewById(R.id.iv_movie_des), Color.WHITE);   // a film's line under its name
        AppFlow.clickText(cinema, "蓝屿");
        ComVideoActivity film = AppFlow.next(ComVideoActivity.class);
        AppFlow.until("the film shown", () -> "蓝屿".equals(AppFlow.text(film, R.id.title_text)));
        assertNotNull(AppFlow.find(film, "林岚\n主演"));
        TextView cast = AppFlow.find(film, "Hildur Jonsdottir\n主演");   // whole, within its 72dp
        assertTrue(cast.getLayout().getWidth() <= cast.getWidth() && cast.getLayout().getHeight() <= cast.getHeight());
        assertEquals(cast.getText().length() - 2, cast.getLayout().getLineStart(cast.getLayout().getLineCount() - 1));   // the role whole on the last line
        for (String heading : new String[]{"主演", "剧照", "精彩片段"}) {   // on the page's ground
            AppFlow.assertReads(AppFlow.find(film, heading), AppFlow.groundOf(film.getWindow().getDecorView()));
        }
        AppFlow.assertReadsOnItsGround(film.findViewById(R.id.tv_topic2));   // # on the catalog's colour
        VideoStore.Film lanyu = Server.videos().get("lanyu");
        AppFlow.clickText(film, "播放");
        AppFlow.next(HoriLivePlayerActivity.class);
        AppFlow.until("the film's play counted", () -> Server.videos().plays("lanyu", 60_000) == 1);
        AppFlow.click(film, R.id.iv_com_video_share);
        for (String platform : new String[]{"朋友圈", "QQ", "QQ空间", "微博"}) {
            AppFlow.assertOnScreen(AppFlow.find(popup(), platform));
        }
        AppFlow.clickText(popup(), "微信好友");
        AppFlow.until("the film's share counted", () -> lanyu.shares() == 1);

        // a card in the trailer's topic (VideoTrailerActivity.XXWA_TOPIC_ID)
        Topic topic = new Topic();
        topic.set_id(81);
        ArrayList<Topic> topics = new ArrayList<>();
        topics.add(topic);
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildCreateCardParams("", "1", "看了预告", "期待正片", "",
                new ArrayList<>(), new ArrayList<>(), true, topics, null), ApiClient.postedCreateUrl);
        openLink("lesdo://lesdo/jump?type=videoDetail");
        VideoActivity trailer = AppFlow.next(VideoActivity.class);
        AppFlow.until("the trailer shown", () -> AppFlow.find(trailer, "夏雪") != null);
        AppFlow.until("the topic's card listed", () -> AppFlow.find(trailer, "看了预告") != null);
        for (TextView word : new TextView[]{AppFlow.find(trailer.findViewById(R.id.ll_actors), "主演"),
                trailer.findViewById(R.id.tv_topic2), trailer.findViewById(R.id.tv_more_stage)}) {
            AppFlow.assertReads(word, Color.WHITE);   // the actor's role, 进入话题, 更多剧照
        }
        AppFlow.assertReadsOnItsGround(trailer.findViewById(R.id.tv_topic1));   // #话题 on its ground
        LinearLayout clips = (LinearLayout) trailer.findViewById(R.id.ll_features);
        AppFlow.tap(clips.getChildAt(0));
        YouKuWebActivity clip = AppFlow.next(YouKuWebActivity.class);
        AppFlow.until("the clip's page", () -> String.valueOf(clip.webView.getUrl()).endsWith("video_id=xxwa-1"));

        TextView follow = AppFlow.find(trailer, trailer.getString(R.string.focus));
        AppFlow.assertReadsOnItsGround(follow);   // white on the actor's colour
        AppFlow.tap(follow);
        Account actor = Server.accounts().all().stream().filter(a -> a.userName().equals("夏雪")).findFirst().get();
        AppFlow.until("the actor followed", () -> Server.relations().follows(Server.accounts().byId(me), actor));
        AppFlow.until("已关注", () -> follow.getText().toString().equals(trailer.getString(R.string.planet_community_noattention_btn)));
        AppFlow.assertReads(follow, Color.WHITE);   // 已关注 in the actor's colour on the page

        AppFlow.touchText((View) trailer.findViewById(R.id.iv_actionShare).getParent(), "分享");   // the word on its button
        GridView platforms = (GridView) ((ViewGroup) popup()).getChildAt(0);
        AppFlow.tapItem(platforms, 0);
        AppFlow.until("the trailer's share counted", () -> Server.videos().trailer().shares() == 1);
        AppFlow.closeAll();
    }

    /** A link to a film the catalog does not hold: the film page shows the server's message. */
    @Test
    public void unknownFilmIsAnsweredWithTheMessage() {
        logIn("13800000382");
        openLink("lesdo://lesdo/jump?type=lesfilm&filmId=nosuch");
        ComVideoActivity film = AppFlow.next(ComVideoActivity.class);
        AppFlow.until("the message", () -> "这部影片不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", AppFlow.text(film, R.id.title_text));
        AppFlow.closeAll();
    }
}
