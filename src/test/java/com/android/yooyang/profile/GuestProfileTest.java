package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.SociallistActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.Server;

/** Job 20: a fan's profile opened from the fans list; follow her back, send a heart, open the chat. */
@RunWith(RobolectricTestRunner.class)
public class GuestProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fansProfileFollowLikeAndChat() {
        String ann = AppFlow.register("ann@example.com", "secret1", "Ann");
        String bo = AppFlow.register("bo@example.com", "secret2", "Bo");
        AppFlow.createRS(ann, "1");   // Bo follows Ann
        AppFlow.login("ann@example.com", "secret1");

        MineAdvancedActivity mine = AppFlow.mineTab(AppFlow.startToTabs());
        AppFlow.await("the user center", () -> text(mine, R.id.tv_fans_num).equals("1"));
        AppFlow.click(mine, R.id.rel_fans);
        SociallistActivity fans = AppFlow.open(SociallistActivity.class);
        ListView list = fans.findViewById(R.id.lv_social_list);
        AppFlow.await("the fans list", () -> AppFlow.rowWith(list, "Bo") != null);
        View row = AppFlow.rowWith(list, "Bo");
        list.performItemClick(row, list.getPositionForView(row), 0);

        Intent open = AppFlow.next(fans, ProfileGuestAdvancedActivity.class);
        assertEquals(bo, open.getStringExtra("targetid"));
        ProfileGuestAdvancedActivity guest = org.robolectric.Robolectric
                .buildActivity(ProfileGuestAdvancedActivity.class, open).setup().get();
        AppFlow.watched = guest;
        AppFlow.await("Bo's profile", () -> "Bo".equals(AppFlow.own(guest, R.id.name))
                && "0".equals(AppFlow.own(guest, R.id.rightCircle)));
        assertEquals("1", AppFlow.own(guest, R.id.tv_attention_num));
        Account a = Server.accounts().byId(ann);
        Account b = Server.accounts().byId(bo);
        AppFlow.await("the visit", () -> Server.relations().list(6, bo, Server.accounts()).contains(ann));

        AppFlow.click(guest, R.id.tv_follow_card);
        AppFlow.await("the follow", () -> "已关注".equals(AppFlow.own(guest, R.id.tv_follow_card)));
        assertEquals("1", AppFlow.own(guest, R.id.rightCircle));
        assertTrue(Server.relations().follows(a, b));

        AppFlow.click(guest, R.id.btn_profile_love);
        AppFlow.await("the heart", () -> "1".equals(AppFlow.own(guest, R.id.leftCircle)));
        assertEquals(1, Server.relations().likeCount(bo));

        AppFlow.click(guest, R.id.btn_profile_msg);
        Intent chat = shadowOf(AppFlow.app()).getNextStartedActivity();
        assertEquals(com.easemob.chatuidemo.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bo, chat.getStringExtra("targetId"));
    }
}
