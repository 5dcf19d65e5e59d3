/*
 * Runs one Robolectric test in which Bo, registered second, gets a head photo, two posts, a moment
 * and a birthday and follows Ann; Ann then logs in, finds Bo in her fans list and opens her
 * profile. The test reads the profile's counts and sign, opens and reports the big head picture,
 * then follows back, sends a heart and starts a chat, checking each on screen and in Server. It
 * ends on the 动态 page, switching between its moments and posts. Server state is reset by
 * AppFlow.prepare before each test and the server is stopped once after the class.
 */
package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.android.yooyang.activity.UserBigImageShowActivity;
import com.android.yooyang.data.CreateTrendsCardRequest;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.login.net.RegisterPhotoNameRequest;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.TimerUtil;

import com.android.yooyang.testing.AppFlow;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.Server;

/** Job 20: a fan's profile opened from the fans list; follow her back, send a heart, open the chat; her 动态: moments and posts. */
@RunWith(RobolectricTestRunner.class)
public class GuestProfileTest {

    @Before
    public void prepare() throws Exception {
        // Runs before each test, so every test starts from the fresh state it leaves.
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        // Static, because JUnit runs @AfterClass methods once for the whole class.
        Server.stop();
    }

    @Test
    public void fansProfileFollowLikeAndChat() {
        String ann = AppFlow.register("ann@example.com", "Ann");
        String bo = AppFlow.register("bo@example.com", "Bo");
        // Stores three bytes as Bo's photo and passes its md5 to registerPhotoName. Every call
        // from here up to logIn runs as Bo, the last user registered, so that content is hers.
        ReusltInfo head = RetrofitService.getInstance().getApi().registerPhotoName(new RegisterPhotoNameRequest(
                Server.photos().add(bo, new byte[]{1, 2, 3}, "1").md5, "Bo", 1)).toBlocking().first();   // Bo's head
        assertEquals(0, head.result);
        AppFlow.postCard("Hill walk", "Windy top");   // her two posts
        AppFlow.postCard("Fresh bread", "Still warm");
        // The moment is created with no pictures and zero coordinates; 0 is again the result this
        // test takes as success.
        assertEquals(0, RetrofitService.getInstance().getSocialAPI().createSocial(new CreateTrendsCardRequest(
                "Sunny morning", new ArrayList<>(), "0.0", "0.0", "")).toBlocking().first().result);   // and a moment
        // Sends the birthday through the app's own signup-info request. The zodiac sign checked on
        // the profile is derived from this date.
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildSignupInfoRequest(0, "Bo", "", "", "", "", 1,
                TimerUtil.parseDate("1993-04-17", "yyyy-MM-dd").getTime(), ""), ApiClient.modifyUserInfoUrl);   // her birthday
        ProfileSteps.createRS(ann, "1");   // Bo follows Ann
        // Switches the session to Ann, so every step after this acts as her.
        ProfileSteps.logIn("ann@example.com");

        MineAdvancedActivity mine = ProfileSteps.mineTab();
        // The fans count reaches "1" only after the server answer for Bo's one follow has been
        // shown.
        AppFlow.until("the user center", () -> AppFlow.text(mine, R.id.tv_fans_num).equals("1"));
        AppFlow.click(mine, R.id.rel_fans);
        SociallistActivity fans = AppFlow.next(SociallistActivity.class);
        ListView list = fans.findViewById(R.id.lv_social_list);
        // rowWith only looks at children that are laid out, so the test waits until Bo's row is
        // drawn.
        AppFlow.until("the fans list", () -> ProfileSteps.rowWith(list, "Bo") != null);
        View row = ProfileSteps.rowWith(list, "Bo");
        // Taps by the row's position in the list, not by its child index.
        AppFlow.tapItem(list, list.getPositionForView(row));

        // The intent is taken before the activity is opened so that its targetid extra can be
        // checked.
        Intent open = AppFlow.nextIntent(ProfileGuestAdvancedActivity.class);
        assertEquals(bo, open.getStringExtra("targetid"));
        ProfileGuestAdvancedActivity guest = AppFlow.open(ProfileGuestAdvancedActivity.class, open);
        // The fans count (rightCircle) is still "0", because Ann has not yet followed Bo.
        AppFlow.until("Bo's profile", () -> "Bo".equals(ProfileSteps.own(guest, R.id.name))
                && "0".equals(ProfileSteps.own(guest, R.id.rightCircle)));
        // Bo follows one user, Ann, so her attention count reads 1.
        assertEquals("1", ProfileSteps.own(guest, R.id.tv_attention_num));
        assertTrue(ProfileSteps.own(guest, R.id.titleBarContent), ProfileSteps.own(guest, R.id.titleBarContent).contains("白羊座"));   // her sign

        // her head, tapped: the big picture, and its back
        AppFlow.pause(400);
        AppFlow.click(guest, R.id.profile_image);
        UserBigImageShowActivity big = AppFlow.next(UserBigImageShowActivity.class);
        assertNotNull(AppFlow.find(big.findViewById(R.id.title_back_btn), "返回"));   // one back, 返回: no bare arrow
        // The big picture must show only its own title bar, so the left icon of the other bar
        // stays hidden.
        assertFalse(big.findViewById(R.id.img_left).isShown());
        AppFlow.touchText(big.getWindow().getDecorView(), "更多");   // the word lies on the more button
        // Picks 举报 from the popup that 更多 opened.
        AppFlow.tap(AppFlow.find(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView(), "举报"));
        AppFlow.until("the photo report kept", () -> !Server.relations().reports().isEmpty());
        // Each kept report is an array whose second slot holds the reported user's id, here Bo's.
        assertEquals(bo, Server.relations().reports().get(0)[1]);
        AppFlow.click(big, R.id.title_left_btn);
        assertTrue(big.isFinishing());

        Account a = Server.accounts().byId(ann);
        Account b = Server.accounts().byId(bo);
        // Waits until the server's list for Bo under kind 6 contains Ann. The wait is labelled as
        // the visit made by opening the profile.
        AppFlow.until("the visit", () -> Server.relations().list(6, bo, Server.accounts()).contains(ann));

        AppFlow.click(guest, R.id.tv_follow_card);
        AppFlow.until("the follow", () -> "已关注".equals(ProfileSteps.own(guest, R.id.tv_follow_card)));
        // Ann's follow raises Bo's fans count from the "0" seen earlier to "1".
        assertEquals("1", ProfileSteps.own(guest, R.id.rightCircle));
        assertTrue(Server.relations().follows(a, b));

        AppFlow.click(guest, R.id.btn_profile_love);
        AppFlow.until("the heart", () -> "1".equals(ProfileSteps.own(guest, R.id.leftCircle)));
        // The heart must reach the server as well as the screen.
        assertEquals(1, Server.relations().likeCount(bo));

        AppFlow.click(guest, R.id.btn_profile_msg);
        Intent chat = shadowOf(AppFlow.app()).getNextStartedActivity();
        // The extra key here is targetId, spelt with a capital I, unlike the targetid extra on the
        // profile intent.
        assertEquals(com.easemob.chatuidemo.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bo, chat.getStringExtra("targetId"));

        // 动态: her moments (活动) chosen; 帖子 lists her two posts, with no 更多 on another's rows; 活动 goes back
        AppFlow.tap((View) AppFlow.find(guest.findViewById(R.id.tabMain), "动态").getParent().getParent());   // its tab
        // Frames are drawn before the layout checks on the tabs, which depend on measured
        // positions.
        AppFlow.drawFrames(guest);
        TextView social = guest.findViewById(R.id.tv_profile_social);
        TextView posts = guest.findViewById(R.id.tv_profile_post_or_comment);
        View dt = (View) social.getParent().getParent();   // the 动态 page
        for (TextView tab : new TextView[]{social, posts}) {
            AppFlow.assertOnScreen(tab);
            AppFlow.assertButtonSized(tab);
        }
        AppFlow.assertBeside(social, posts);
        // The moments switch starts chosen, so only it is bold.
        assertTrue(bold(social) && !bold(posts));
        AppFlow.until("her moment", () -> AppFlow.find(dt, "Sunny morning") != null);
        AppFlow.touchText(dt, "帖子");
        assertTrue(bold(posts) && !bold(social));
        AppFlow.until("her posts", () -> AppFlow.find(dt, "Hill walk") != null && AppFlow.find(dt, "Fresh bread") != null);
        AppFlow.assertOnScreen(AppFlow.find(dt, "Hill walk"));
        AppFlow.assertOnScreen(AppFlow.find(dt, "Fresh bread"));
        // Posts are Bo's, not Ann's, so none of their rows offers 更多.
        assertNull(AppFlow.find(dt, "更多"));
        // The moments list is replaced, not kept beside the posts.
        assertNull(AppFlow.find(dt, "Sunny morning"));
        AppFlow.touchText(dt, "活动");
        assertTrue(bold(social));
        AppFlow.assertOnScreen(AppFlow.find(dt, "Sunny morning"));
        assertNull(AppFlow.find(dt, "Hill walk"));
    }

    /** The switch's word drawn bold, as the chosen one's. */
    private static boolean bold(TextView tab) {
        // A view with no typeface set counts as not bold.
        return tab.getTypeface() != null && tab.getTypeface().isBold();
    }
}
