package com.android.yooyang.start;

import static com.android.yooyang.testing.AppFlow.click;
import static com.android.yooyang.testing.AppFlow.nextIntent;
import static com.android.yooyang.testing.AppFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardNoticeListActivity;
import com.android.yooyang.activity.ChooseTSActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.JumpActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.view.ScoreDialog;
import com.easemob.chatuidemo.activity.ConvertionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the main tabs of a logged-in user, the school check, switching tabs, the create button's menu and a deep link. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void prepare() throws IOException {
        AppFlow.prepare();
    }

    @Test
    public void tabsSwitchAndTheCreateMenuGreets() {
        AppFlow.logIn("13800000105");
        AppFlow.nextIntent(ChooseTSActivity.class);   // the tabs ask a user with no school for it
        AppFlow.closeAll();
        while (nextIntent(0) != null) {
            // the screens the first tabs opened are left behind
        }
        AppFlow.newProcess();
        AppFlow.app().getSharedPreferences("young", 0).edit().putInt("opentime", 5).putInt("like", 2).commit(); // five openings before, two likes unseen
        AppFlow.start();
        LesDoTabActivity tabs = open(LesDoTabActivity.class, nextIntent(5000));

        // the sixth opening asks for a rating on a card; 不爱 closes it
        Dialog score = ShadowDialog.getLatestDialog();
        assertTrue(score instanceof ScoreDialog);
        View card = (View) score.findViewById(R.id.tv_score_not_love).getParent();
        assertEquals(PixelFormat.OPAQUE, card.getBackground().getOpacity());
        AppFlow.clickText(score.getWindow().getDecorView(), "不爱");
        assertFalse(score.isShowing());

        // the school check: a user with no school on record is asked for it
        Intent school = AppFlow.nextIntent(ChooseTSActivity.class);   // past the system's location prompt
        assertEquals(2, school.getIntExtra("from", 0));

        // the community tab first, then each tab's own screen
        assertTab(tabs, R.id.button1, "TWO", "社区", CommunityFragmentActivity.class);
        AppFlow.assertReads(AppFlow.find(tabs.findViewById(R.id.button0), "直播"), Color.WHITE);   // an unchosen tab's word
        click(tabs, R.id.lin_button0);
        assertTab(tabs, R.id.button0, "ONE", "直播", LiveTabActivity.class);
        AppFlow.until("我的's unread number", () -> AppFlow.find(tabs.findViewById(R.id.button3), "2") != null);
        TextView badge = AppFlow.find(tabs.findViewById(R.id.button3), "2");
        AppFlow.assertReadsOnItsGround(badge);
        click(tabs, R.id.lin_button2);
        assertTab(tabs, R.id.button2, "THREE", "消息", ConvertionListActivity.class);
        click(tabs, R.id.lin_button3);
        assertTab(tabs, R.id.button3, "FOUR", "我的", MineAdvancedActivity.class);

        // the create button: the menu with the day of membership the server counts
        click(tabs, R.id.btn_create);
        AppFlow.until("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog
                && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.contains("今天是你加入有样的第1天"));
        assertTrue(texts.toString(), texts.contains(tabs.getString(R.string.lesdo_launched)));
        assertTrue(texts.toString(), texts.contains(tabs.getString(R.string.lesdo_post_a_post)));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView greeting = AppFlow.find(menu, "今天是你加入有样的第1天"); // dark on the white veil, as the items
        assertEquals(AppFlow.find(menu, tabs.getString(R.string.lesdo_launched)).getCurrentTextColor(), greeting.getCurrentTextColor());
        AppFlow.assertReads(greeting, Color.WHITE);

        // a link of the app's own scheme opens through JumpActivity at the screen UriRouter names
        while (nextIntent(0) != null) {
            // screens the tabs opened meanwhile
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lesdo://app/jump?type=remind"));
        ResolveInfo handler = tabs.getPackageManager().resolveActivity(link, 0);
        assertEquals(JumpActivity.class.getName(), handler.activityInfo.name);
        open(JumpActivity.class, new Intent(link).setClassName(tabs, handler.activityInfo.name));
        assertEquals(CardNoticeListActivity.class.getName(), nextIntent(1000).getComponent().getClassName());
    }

    /** The tab shown and its screen (the tab host runs the screen of the tab's content intent). */
    private static void assertTab(LesDoTabActivity tabs, int buttonId, String tag, String title,
            Class<? extends Activity> screen) {
        int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};
        for (int id : buttons) {
            assertEquals(id == buttonId, tabs.findViewById(id).isSelected());
        }
        assertTrue(texts(tabs.findViewById(buttonId)).contains(title));
        TabHost host = tabs.getTabHost();
        assertEquals(tag, host.getCurrentTabTag());
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getCurrentTabSpec());
        assertEquals(screen.getName(), spec.getContentAsIntent().getComponent().getClassName());
    }

    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
