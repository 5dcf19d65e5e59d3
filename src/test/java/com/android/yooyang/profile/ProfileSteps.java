package com.android.yooyang.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

/** Steps of the profile tests alone: a log-in by the app's command, relations, the mine tab, views beside the pager. */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** Logs in a user made by AppFlow.register with the app's login command (login.do); the session is kept. */
    static String logIn(String account) {
        Object answer = AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildLoginRequest2(account, "secret1", ""),
                ApiClient.loginUrl);
        assertFalse("logged in: " + answer, answer instanceof Throwable);
        UserSession.getInstance(null).saveUser();
        return UserSession.getInstance(null).userId;
    }

    /** A relation call (createRS.do) of the user logged in, through the app's Retrofit API. */
    static void createRS(String targetId, String type) {
        ReusltInfo r = RetrofitService.getInstance().getApi().createRS(new CreateRSRequest(targetId, type))
                .toBlocking().single();
        assertEquals(r.reason, 0, r.result);
    }

    /** The app started with a user stored: the main tabs' mine tab. */
    static MineAdvancedActivity mineTab() {
        return AppFlow.tab(AppFlow.startTo(LesDoTabActivity.class), R.id.lin_button3, MineAdvancedActivity.class);
    }

    /**
     * The text of the activity's own view with this id, outside its view pager (the pager's
     * fragments carry views of the same ids).
     */
    static String own(Activity a, int id) {
        View v = ownView(a.getWindow().getDecorView(), id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View ownView(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof android.support.v4.view.ViewPager)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = ownView(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The shown list row (a direct child of the list) that shows the text, or null. */
    static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlow.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
