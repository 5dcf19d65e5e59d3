package com.android.yooyang.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.SociallistActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Server;

/** Job 21: who likes me is listed; in my following list I unfollow and follow again, and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SocialListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void likesListAndUnfollowFollowInTheFollowingList() {
        String ann = AppFlow.register("ann@example.com", "secret1", "Ann");
        String bo = AppFlow.register("bo@example.com", "secret2", "Bo");
        AppFlow.createRS(ann, "3");   // Bo sends Ann a heart
        AppFlow.login("ann@example.com", "secret1");
        AppFlow.createRS(bo, "1");    // Ann follows Bo
        Account a = Server.accounts().byId(ann);
        Account b = Server.accounts().byId(bo);

        MineAdvancedActivity mine = AppFlow.mineTab(AppFlow.startToTabs());
        AppFlow.await("the user center", () -> ((TextView) mine.findViewById(R.id.tv_like_num)).getText().toString().equals("1"));
        AppFlow.click(mine, R.id.rel_likes);
        SociallistActivity likes = AppFlow.open(SociallistActivity.class);
        ListView likeList = likes.findViewById(R.id.lv_social_list);
        AppFlow.await("the likes list", () -> AppFlow.rowWith(likeList, "Bo") != null);
        likes.finish();

        AppFlow.click(mine, R.id.rel_attention);
        SociallistActivity following = AppFlow.open(SociallistActivity.class);
        ListView list = following.findViewById(R.id.lv_social_list);
        String followed = following.getString(R.string.already_focused);
        AppFlow.await("the following list", () -> AppFlow.findText(AppFlow.rowWith(list, "Bo"), followed) != null);

        AppFlow.findText(AppFlow.rowWith(list, "Bo"), followed).performClick();
        AppFlow.await("the unfollow", () -> !Server.relations().follows(a, b));
        String follow = following.getString(R.string.live_index_tabs_attention);
        AppFlow.await("the follow button", () -> AppFlow.findText(AppFlow.rowWith(list, "Bo"), follow) != null);
        assertTrue(ShadowToast.showedToast(following.getString(R.string.canceled_focus)));

        AppFlow.findText(AppFlow.rowWith(list, "Bo"), follow).performClick();
        AppFlow.await("the follow", () -> Server.relations().follows(a, b));
        AppFlow.await("the followed button", () -> AppFlow.findText(AppFlow.rowWith(list, "Bo"), followed) != null);
    }
}
