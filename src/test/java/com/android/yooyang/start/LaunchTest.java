package com.android.yooyang.start;

import static com.android.yooyang.testing.AppFlow.app;
import static com.android.yooyang.testing.AppFlow.idle;
import static com.android.yooyang.testing.AppFlow.nextIntent;
import static com.android.yooyang.testing.AppFlow.open;
import static com.android.yooyang.testing.AppFlow.start;
import static com.android.yooyang.testing.AppFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ChooseTSActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.PolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.Server;

/** Job 1: the launch asks for consent once, then opens the welcome screen or, with a user, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void prepare() throws IOException {
        AppFlow.prepare();
    }

    @Test
    public void consentThenWelcomeThenTabsForAStoredUser() {
        // first start: the policy dialog, and nothing goes on until it is answered
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog && dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.xml_des)).getText().toString();
        assertTrue(text, text.contains("《个人信息保护政策》"));
        assertNull(nextIntent(1000));

        // accepting stores the consent and opens the welcome screen with its entry buttons
        tap(dialog.findViewById(R.id.submit));
        assertFalse(dialog.isShowing());
        assertTrue(app().getSharedPreferences("young", 0).getBoolean("youngguide_policy", false));
        MainActivity main = open(MainActivity.class, nextIntent(5000));
        idle(1500);
        TextView register = main.findViewById(R.id.tv_main_register);
        assertEquals(View.VISIBLE, register.getVisibility());
        assertEquals("手机号注册", register.getText().toString());

        // a user logs in; the next start skips the dialog and opens the main tabs for the stored user
        AppFlow.logIn(main, "13800000101");
        String userId = Server.accounts().byAccount("13800000101").userID;
        AppFlow.nextIntent(ChooseTSActivity.class);   // the tabs ask a user with no school for it
        AppFlow.closeAll();
        while (nextIntent(0) != null) {
            // the screens the tabs opened (the school check) are left behind
        }
        AppFlow.newProcess();
        start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = nextIntent(5000);
        assertEquals(LesDoTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, UserSession.getInstance(null).userId);
        AppFlow.until("the membership", () -> MemberInfoUtil.getInstance().getMemberVipInfo() != null
                && userId.equals(MemberInfoUtil.getInstance().getMemberVipInfo().getUserID()));
        assertEquals(0, MemberInfoUtil.getInstance().getMemberVipInfo().getIsVip());
    }
}
