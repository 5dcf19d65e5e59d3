package com.android.yooyang.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.MineConsumeActivity;
import com.android.yooyang.activity.MinePurchaseActivity;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.withdraw.profit.LVBProfitActivity;
import com.android.yooyang.withdraw.profit.LVBProfitDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/**
 * Job 34: the purchase records search and the consumption records of the mine tab, from what the
 * server keeps. Job 35: the live income page shows the figures the server computes; without enough
 * income a withdrawal is refused with the code's own message, and the income records page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers through the app's own request builder and client (register.do); the parser stores the session. */
    private static String register(String email, String password, String name) {
        Robolectric.setupContentProvider(com.readystatesoftware.chuck.internal.data.ChuckContentProvider.class,
                app().getPackageName() + ".chuck.provider");
        UserSession.getInstance(app()).clearUser();
        String request = RequestBuilder.getInstance(app()).buildRegisterRequest(email, password, name, "", "");
        ApiClient.getInstance(app()).postEncryptedSync(request, ApiClient.REGISTER_USER, new HttpResponseHandler(app()) {
            @Override
            public void onSuccess(String response) {
                try {
                    RequestBuilder.getInstance(app()).parseResponse(response);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        UserSession session = UserSession.getInstance(app());
        session.email = email;
        session.name = name;
        session.saveUser();
        return session.userId;
    }

    /** From Appstart (policy accepted, a user stored) to the tabs, then the mine tab's activity as the tab host makes it. */
    private static MineAdvancedActivity mineTab() {
        app().getSharedPreferences("young", 0).edit().putBoolean("youngguide_policy", true).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(com.android.yooyang.activity.Appstart.class, launch).setup();
        until("the tabs", () -> next(LesDoTabActivity.class) != null);
        LesDoTabActivity tabs = Robolectric.buildActivity(LesDoTabActivity.class, last).setup().get();
        tabs.findViewById(R.id.lin_button3).performClick();
        idle(200);
        assertEquals("FOUR", tabs.getTabHost().getCurrentTabTag());
        Intent content = new Intent(tabs, MineAdvancedActivity.class).putExtra("isInLesdoTab", true);
        return Robolectric.buildActivity(MineAdvancedActivity.class, content).setup().get();
    }

    private static Intent last;

    /** The next started activity of the type (others skipped), or null. */
    private static Intent next(Class<? extends Activity> type) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                last = i;
                return i;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent i = next(type);
        assertTrue(type.getSimpleName() + " was not started", i != null);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (background calls land), at most 30 s of real time. */
    private static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // not there yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseSearchAndConsumptionRecords() {
        String ann = register("ann@example.com", "secret1", "Ann");
        MineAdvancedActivity mine = mineTab();
        // the rows are shown to the accounts the server marks as net police; their handlers open the records
        mine.findViewById(R.id.rel_mine_purchase).performClick();
        MinePurchaseActivity purchase = open(MinePurchaseActivity.class);
        EditText field = purchase.findViewById(R.id.et_search_text);
        field.requestFocus();
        purchase.findViewById(R.id.btn_search).performClick();
        assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());

        purchase.findViewById(R.id.btn_love).performClick();
        assertEquals("App Store", text(purchase, R.id.btn_love));
        purchase.findViewById(R.id.btn_love).performClick();
        assertEquals("爱贝", text(purchase, R.id.btn_love));
        RecyclerView list = purchase.findViewById(R.id.lv_search_list);
        purchase.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.GONE, list.getVisibility());
        field.setText(" " + ann + " ");
        purchase.findViewById(R.id.btn_search).performClick();
        until("the purchase records", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(Server.wallet().orders(ann).size(), list.getAdapter().getItemCount());

        mine.findViewById(R.id.rel_mine_consume).performClick();
        MineConsumeActivity consume = open(MineConsumeActivity.class);
        RecyclerView gifts = consume.findViewById(R.id.rv_consume_list);
        idle(500);
        assertEquals(Server.records().sent(ann).size(), gifts.getAdapter().getItemCount());
    }

    @Test
    public void incomeFiguresAndWithdrawalBelowTheLeast() {
        register("cy@example.com", "secret3", "Cy");
        MineAdvancedActivity mine = mineTab();
        mine.findViewById(R.id.rel_setting_profit).performClick();
        LVBProfitActivity profit = open(LVBProfitActivity.class);
        until("the income figures", () -> text(profit, R.id.tv_coin_count).equals("0"));
        assertEquals("我的收益", text(profit, R.id.title_text));
        assertEquals("0", text(profit, R.id.tv_surplusCoinsNum));
        assertEquals("0", text(profit, R.id.tv_hasConvertCoinsNum));
        assertEquals("0", text(profit, R.id.tv_history_coins_num));

        profit.findViewById(R.id.rl_withdrawal).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("当前累计收入不足¥100，不能提现", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        profit.findViewById(R.id.tv_detail).performClick();
        idle(200);
        LVBProfitDetailActivity detail = open(LVBProfitDetailActivity.class);
        assertEquals(0, last.getIntExtra("stateType", -1));
        RecyclerView months = detail.findViewById(R.id.rv);
        until("the income records", () -> months.getAdapter().getItemCount() > 0);
        assertTrue(Server.records().withdrawals(UserSession.getInstance(null).userId).isEmpty());
    }
}
