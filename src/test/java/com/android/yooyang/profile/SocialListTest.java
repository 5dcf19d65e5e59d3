/*
 * Drives the running app under Robolectric against a stub server, checking three lists that the
 * mine tab opens: likes, visitors and following. Two accounts are registered and their relations
 * are created with ProfileSteps.createRS before any screen opens, and a log-in between those calls
 * decides who acts. Each list opens as a SociallistActivity from the same mine screen, and every
 * check polls with AppFlow.until because lists fill after server replies. The follow toggle is
 * checked on the row's label and in Server.relations(). The app is prepared before each test, and
 * the server is stopped once after the class.
 */
package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.SociallistActivity;

import com.android.yooyang.testing.AppFlow;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Server;

/** Job 21: who likes me is listed; in my following list I unfollow and follow again, and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SocialListTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void likesListAndUnfollowFollowInTheFollowingList() {
        String ann = AppFlow.register("ann@example.com", "Ann");
        String bo = AppFlow.register("bo@example.com", "Bo");
        // The first two relations are sent while Bo's session is current; ProfileSteps.logIn must
        // come before the third so that the follow is sent as Ann.
        ProfileSteps.createRS(ann, "3");   // Bo sends Ann a heart
        ProfileSteps.createRS(ann, "8");   // and visits her profile
        ProfileSteps.logIn("ann@example.com");
        ProfileSteps.createRS(bo, "1");    // Ann follows Bo
        // Both accounts are looked up once and reused by the server-side follows checks below.
        Account a = Server.accounts().byId(ann);
        Account b = Server.accounts().byId(bo);

        MineAdvancedActivity mine = ProfileSteps.mineTab();
        // The like count must read "1" before the row is clicked, which matches the single heart
        // sent above.
        AppFlow.until("the user center", () -> ((TextView) mine.findViewById(R.id.tv_like_num)).getText().toString().equals("1"));
        AppFlow.click(mine, R.id.rel_likes);
        SociallistActivity likes = AppFlow.next(SociallistActivity.class);
        ListView likeList = likes.findViewById(R.id.lv_social_list);
        AppFlow.until("the likes list", () -> ProfileSteps.rowWith(likeList, "Bo") != null);
        // Finishing returns to the same mine screen, so its rows can be clicked again; each click
        // yields a fresh SociallistActivity through AppFlow.next.
        likes.finish();

        AppFlow.click(mine, R.id.rel_visitor);
        SociallistActivity visitors = AppFlow.next(SociallistActivity.class);
        // One activity class serves all three lists, so the title is what shows that the visitors
        // list opened.
        assertEquals("访客", AppFlow.text(visitors, R.id.title_text));
        ListView visitorList = visitors.findViewById(R.id.lv_social_list);
        AppFlow.until("the visitors list", () -> ProfileSteps.rowWith(visitorList, "Bo") != null);
        // a row: the visit time, under the name, lies beside the head
        View visitor = ProfileSteps.rowWith(visitorList, "Bo");
        AppFlow.assertBeside(visitor.findViewById(R.id.avatar), visitor.findViewById(R.id.tv_distance_and_time));
        visitors.finish();

        AppFlow.click(mine, R.id.rel_attention);
        SociallistActivity following = AppFlow.next(SociallistActivity.class);
        ListView list = following.findViewById(R.id.lv_social_list);
        String followed = following.getString(R.string.already_focused);
        // Bo's row is looked up again on every poll and every tap, so each check reads the row the
        // list shows at that moment rather than a view held from an earlier load.
        AppFlow.until("the following list", () -> AppFlow.find(ProfileSteps.rowWith(list, "Bo"), followed) != null);
        TextView state = AppFlow.find(ProfileSteps.rowWith(list, "Bo"), followed);   // 已关注 reads on its grey
        AppFlow.assertReadsOnItsGround(state);

        AppFlow.tap(AppFlow.find(ProfileSteps.rowWith(list, "Bo"), followed));
        // The server relation must flip first; only then is the row's label expected to change
        // from the followed text to the follow text.
        AppFlow.until("the unfollow", () -> !Server.relations().follows(a, b));
        String follow = following.getString(R.string.live_index_tabs_attention);
        AppFlow.until("the follow button", () -> AppFlow.find(ProfileSteps.rowWith(list, "Bo"), follow) != null);
        // The toast check comes after both waits, so the cancel request has already completed.
        assertTrue(ShadowToast.showedToast(following.getString(R.string.canceled_focus)));

        // Tapping the same row's follow label restores the relation, and the test checks it on the
        // server and then on the label.
        AppFlow.tap(AppFlow.find(ProfileSteps.rowWith(list, "Bo"), follow));
        AppFlow.until("the follow", () -> Server.relations().follows(a, b));
        AppFlow.until("the followed button", () -> AppFlow.find(ProfileSteps.rowWith(list, "Bo"), followed) != null);
    }
}
