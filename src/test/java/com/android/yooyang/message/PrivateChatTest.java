package com.android.yooyang.message;

import static com.android.yooyang.testing.AppFlow.click;
import static com.android.yooyang.testing.AppFlow.open;
import static com.android.yooyang.testing.AppFlow.type;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.im.db.IMDBManager;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.ConvertionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import stubserver.Server;

/**
 * Private chat from the start: user A logs in, opens B's profile and from it the chat with B,
 * titled with B's name, types and sends a text; B logs in on the same phone after A left the main
 * tabs and finds the text in the messages tab's conversation list with one unread, and the tab's
 * badge 1; B reads the chat and answers, and the row and the badge show no unread; A logs in
 * again and sees the whole conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    private static final String PHONE_A = "13600003333";
    private static final String PHONE_B = "13600004444";

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
        ImDevice.freshStart();
    }

    @Test
    public void aSendsTextFromBsProfileAndBReadsIt() {
        // B has an account (the app's register command); A logs in and the main tabs connect A's IM
        String b = AppFlow.register(PHONE_B, "小北");
        UserSession.getInstance(null).clearUser();
        MainActivity main = open(MainActivity.class, AppFlow.launch());
        LesDoTabActivity tabsOfA = logInConnected(main, PHONE_A);
        String a = Server.accounts().byAccount(PHONE_A).userID;

        // A opens the chat from B's profile (发消息): it is titled with B's name
        ProfileGuestAdvancedActivity profile = open(ProfileGuestAdvancedActivity.class,
                ProfileGuestAdvancedActivity.startProfileGuestActivity(AppFlow.app(), b, "H52APP"));
        until("B's profile and head", () -> AppFlow.find(profile, "小北") != null
                && IMDBManager.Companion.getInstance().queryUserById(b) != null);
        click(profile, R.id.btn_profile_msg);
        ChatActivity chat = AppFlow.next(ChatActivity.class);
        assertEquals(b, chat.getIntent().getStringExtra("targetId"));
        assertEquals("小北", AppFlow.text(chat, R.id.chat_title));

        // A types and sends
        type(chat, R.id.chat_input, "你好，周末一起看展吗");
        click(chat, R.id.chat_send);
        ListView messages = chat.findViewById(R.id.chat_message_list);
        until("the text is relayed", () -> Server.im().pending(b).size() == 1);
        assertEquals("", AppFlow.text(chat, R.id.chat_input));
        assertEquals(1, messages.getAdapter().getCount());
        TextView sent = messages.getAdapter().getView(0, null, messages).findViewById(R.id.chat_message_sent);
        assertEquals("你好，周末一起看展吗", sent.getText().toString());
        assertEquals(a, Server.im().pending(b).get(0).get("senderUserId").getAsString());

        // A leaves the main tabs (IM disconnects); B logs in, the tabs connect B's IM and receive
        LesDoTabActivity tabsOfB = switchUser(tabsOfA, PHONE_B);
        until("the messages tab's badge", () -> "1".equals(badge(tabsOfB)));
        ConvertionListActivity conversations = AppFlow.tab(tabsOfB, R.id.lin_button2, ConvertionListActivity.class);
        ListView list = conversations.findViewById(R.id.conversation_list);
        until("the conversation with A is listed", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(a, ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("你好，周末一起看展吗", ((TextView) row.findViewById(R.id.conversation_last_message)).getText().toString());
        TextView unread = row.findViewById(R.id.conversation_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());

        // B reads the chat: the badge and, back on the messages tab, the row show no unread
        AppFlow.tapItem(list, 0);
        ChatActivity read = AppFlow.next(ChatActivity.class);
        until("the text shown", () -> AppFlow.find(read, "你好，周末一起看展吗") != null);
        until("the badge cleared", () -> badge(tabsOfB) == null);
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());
        type(read, R.id.chat_input, "好啊，周六见");
        click(read, R.id.chat_send);
        until("the answer is relayed", () -> Server.im().pending(a).size() == 1);
        read.onBackPressed();
        AppFlow.tab(tabsOfB, R.id.lin_button3, MineAdvancedActivity.class);
        ListView again = AppFlow.tab(tabsOfB, R.id.lin_button2, ConvertionListActivity.class)
                .findViewById(R.id.conversation_list);
        until("the conversation listed again", () -> again.getChildCount() == 1);
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.conversation_unread).getVisibility());

        // A logs in again on the phone and sees the whole conversation: A's own text and B's answer
        LesDoTabActivity tabsOfA2 = switchUser(tabsOfB, PHONE_A);
        ListView ofA = AppFlow.tab(tabsOfA2, R.id.lin_button2, ConvertionListActivity.class)
                .findViewById(R.id.conversation_list);
        until("the conversation with B listed", () -> ofA.getChildCount() == 1);
        AppFlow.tapItem(ofA, 0);
        ChatActivity whole = AppFlow.next(ChatActivity.class);
        until("the whole conversation", () -> AppFlow.find(whole, "你好，周末一起看展吗") != null
                && AppFlow.find(whole, "好啊，周六见") != null);
    }

    /** The user leaves the main tabs (IM disconnects); the one with phone logs in on the welcome screen. */
    private static LesDoTabActivity switchUser(LesDoTabActivity tabs, String phone) {
        tabs.onBackPressed();
        AppFlow.closeAll();
        return logInConnected(open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class)), phone);
    }

    /** Logs in from the welcome screen; answers the main tabs once they have connected the user's IM. */
    private static LesDoTabActivity logInConnected(MainActivity main, String phone) {
        LesDoTabActivity tabs = AppFlow.logIn(main, phone);
        String id = Server.accounts().byAccount(phone).userID;
        until(phone + "'s IM connected", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && id.equals(RongIMClient.getInstance().getCurrentUserId()));
        return tabs;
    }

    /** The number the messages tab's badge shows, or null when it shows none. */
    private static String badge(LesDoTabActivity tabs) {
        ViewGroup tab = tabs.findViewById(R.id.button2);
        for (int i = 0; i < tab.getChildCount(); i++) {
            View child = tab.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
