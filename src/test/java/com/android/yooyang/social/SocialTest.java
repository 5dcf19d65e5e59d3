package com.android.yooyang.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.fragment.community.AttentionCardFragment;
import com.android.yooyang.social.fragment.FriendSocialListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Server;

/** Social moments from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SocialTest {

    /** The community tab's moments page of the user logged in last. */
    private static CommunityFragmentActivity momentsPage() {
        LesDoTabActivity tabs = SocialRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = SocialRun.currentTab(tabs, CommunityFragmentActivity.class);
        SocialRun.await("the page tabs", () -> SocialRun.shownText(community, "关注") != null);
        SocialRun.shownText(community, "关注").performClick();
        return community;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(CommunityFragmentActivity community, Class<T> type) {
        for (Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Job 11: the moments page lists the moments of whom the user follows and the user's own, not
     * strangers'; its switch shows the followed users' cards instead.
     */
    @Test
    public void momentsListFollowedAndOwn() {
        String ann = SocialRun.logIn("13800001101", "Ann");
        SocialRun.postMoment("Sunrise over the bay");
        SocialRun.postCard("Ann's card", "Harbour walk");
        SocialRun.logIn("13800001102", "Cat");
        SocialRun.postMoment("A stranger's moment");
        SocialRun.logIn("13800001103", "Bea");
        SocialRun.follow(ann);
        SocialRun.postMoment("My own moment");

        CommunityFragmentActivity community = momentsPage();
        SocialRun.await("the moments", () -> SocialRun.shownText(community, "Sunrise over the bay") != null
                && SocialRun.shownText(community, "My own moment") != null);
        FriendSocialListFragment list = fragment(community, FriendSocialListFragment.class);
        assertTrue(list.isVisible());
        View row = SocialRun.rowOf(SocialRun.shownText(community, "Sunrise over the bay"));
        assertNotNull(SocialRun.shownText(row, "Ann"));
        assertNull(SocialRun.shownText(community, "A stranger's moment"));
        assertEquals(3, Server.socials().all().size());

        AttentionCardFragment cards = fragment(community, AttentionCardFragment.class);
        assertTrue(cards.isHidden());
        community.findViewById(R.id.tv_fragment_switcher).performClick();
        SocialRun.await("the followed card", () -> !cards.isHidden() && list.isHidden()
                && SocialRun.shownText(community, "Ann's card") != null);
    }
}
