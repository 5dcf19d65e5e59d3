/*
 * Runs one Robolectric test of Ann's own pages: relations are made through the server first, then
 * the mine tab and her profile are read. The mine tab must show her name, ID and three counts
 * whole on the first screen. Her profile must show the same counts, the 照片, 动态 and 信息 tabs, and
 * working 发布 buttons, a head-change button and an info page. It ends on the posts switch of 动态,
 * where her own post carries 更多. Server state is reset before each test and the server is stopped
 * after the class.
 */
package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;


import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.activity.CreateCardActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.social.activity.CreateSocialCardActivity;

import com.android.yooyang.testing.AppFlow;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** Job 17: the mine tab and the own profile show what the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void minePageAndOwnProfileShowTheUsersNameAndCounts() {
        String ann = AppFlow.register("ann@example.com", "Ann");
        String bo = AppFlow.register("bo@example.com", "Bo");
        // These two calls run as Bo, the last user registered, because logIn has not yet switched
        // the session to Ann.
        ProfileSteps.createRS(ann, "1");   // Bo follows Ann
        ProfileSteps.createRS(ann, "3");   // and likes her
        ProfileSteps.logIn("ann@example.com");
        // Runs after logIn, so it is Ann who follows Bo; the post below is hers too.
        ProfileSteps.createRS(bo, "1");    // Ann follows Bo
        AppFlow.postCard("Lake swim", "Cold water");   // her post

        MineAdvancedActivity mine = ProfileSteps.mineTab();
        AppFlow.until("the user center", () -> AppFlow.text(mine, R.id.tv_user_name).equals("Ann"));
        assertEquals("ID:" + ann, AppFlow.text(mine, R.id.tv_user_id));
        // Each count is 1: Ann follows Bo, Bo follows Ann, and Bo's like is one like.
        assertEquals("1", AppFlow.text(mine, R.id.tv_attention_num));
        assertEquals("1", AppFlow.text(mine, R.id.tv_fans_num));
        assertEquals("1", AppFlow.text(mine, R.id.tv_like_num));
        for (int id : new int[]{R.id.iv_user_pic, R.id.tv_user_name, R.id.tv_user_id, R.id.tv_attention_num,
                R.id.tv_fans_num, R.id.tv_like_num}) {   // on the first screen, unscrolled
            // assertWhole requires each view to be fully visible without scrolling.
            AppFlow.assertWhole(mine.findViewById(id));
        }

        AppFlow.click(mine, R.id.tv_action_profile);
        ProfileAdvancedActivity profile = AppFlow.next(ProfileAdvancedActivity.class);
        // Waits until the profile's fans count shows Bo's one follow.
        AppFlow.until("the counts", () -> "1".equals(ProfileSteps.own(profile, R.id.rightCircle)));
        assertEquals("1", ProfileSteps.own(profile, R.id.tv_attention_num));
        // leftCircle carries Bo's one like.
        assertEquals("1", ProfileSteps.own(profile, R.id.leftCircle));
        for (String tab : new String[]{"照片", "动态", "信息"}) {
            AppFlow.assertOnScreen(AppFlow.find(profile.findViewById(R.id.tabMain), tab));
        }
        // Only the tabMain row of tabs is shown; the pager's own tab strip stays hidden.
        assertFalse(profile.findViewById(R.id.mPagerSlidingTabStrip).isShown());   // one row of tabs
        // each word lies on its button: 发布 folds the two create buttons and opens them again
        View bar = profile.getWindow().getDecorView();
        AppFlow.touchText(bar, "发布");
        // The first tap folds the buttons, so 发帖子 is no longer found; the second tap opens them
        // again.
        assertNull(AppFlow.find(bar, "发帖子"));
        AppFlow.touchText(bar, "发布");
        AppFlow.touchText(bar, "发起活动");
        // nextIntent consumes the start of CreateSocialCardActivity, so the next check sees only
        // the following start.
        AppFlow.nextIntent(CreateSocialCardActivity.class);
        AppFlow.touchText(bar, "发帖子");
        AppFlow.nextIntent(CreateCardActivity.class);
        // The storage permission is granted just before the head-change button, whose start of
        // AlbumHeaderActivity the next check expects.
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppFlow.touchText(bar, profile.getString(R.string.modify_user_head));
        AppFlow.nextIntent(AlbumHeaderActivity.class);
        // The expected text has two spaces after the colon, followed by Ann's id.
        AppFlow.until("the info page", () -> AppFlow.find(profile.getWindow().getDecorView(), "示例 ID:  " + ann) != null);

        // 动态, then 帖子: her own posts, each with its 更多
        AppFlow.tap((View) AppFlow.find(profile.findViewById(R.id.tabMain), "动态").getParent().getParent());   // its tab
        AppFlow.drawFrames(profile);
        // The 动态 page is found two parents above its posts switch.
        View dt = (View) profile.findViewById(R.id.tv_profile_post_or_comment).getParent().getParent();
        AppFlow.touchText(dt, "帖子");
        AppFlow.until("her post", () -> AppFlow.find(dt, "Lake swim") != null);
        AppFlow.assertOnScreen(AppFlow.find(dt, "Lake swim"));
        // Her own row offers 更多, unlike rows on another user's profile.
        AppFlow.assertOnScreen(AppFlow.find(dt, "更多"));
    }
}
