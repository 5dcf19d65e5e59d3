package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** Job 17: the mine tab and the own profile show what the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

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
    public void minePageAndOwnProfileShowTheUsersNameAndCounts() {
        String ann = AppFlow.register("ann@example.com", "secret1", "Ann");
        String bo = AppFlow.register("bo@example.com", "secret2", "Bo");
        AppFlow.createRS(ann, "1");   // Bo follows Ann
        AppFlow.createRS(ann, "3");   // and likes her
        AppFlow.login("ann@example.com", "secret1");
        AppFlow.createRS(bo, "1");    // Ann follows Bo

        LesDoTabActivity tabs = AppFlow.startToTabs();
        MineAdvancedActivity mine = AppFlow.mineTab(tabs);
        AppFlow.await("the user center", () -> text(mine, R.id.tv_user_name).equals("Ann"));
        assertEquals("ID:" + ann, text(mine, R.id.tv_user_id));
        assertEquals("1", text(mine, R.id.tv_attention_num));
        assertEquals("1", text(mine, R.id.tv_fans_num));
        assertEquals("1", text(mine, R.id.tv_like_num));

        AppFlow.click(mine, R.id.tv_action_profile);
        ProfileAdvancedActivity profile = AppFlow.open(ProfileAdvancedActivity.class);
        AppFlow.await("the counts", () -> "1".equals(AppFlow.own(profile, R.id.rightCircle)));
        assertEquals("1", AppFlow.own(profile, R.id.tv_attention_num));
        assertEquals("1", AppFlow.own(profile, R.id.leftCircle));
        AppFlow.await("the info page", () -> AppFlow.findText(profile.getWindow().getDecorView(), "示例 ID:  " + ann) != null);
    }
}
