package com.android.yooyang.message;

import static com.android.yooyang.message.AppFlow.click;
import static com.android.yooyang.message.AppFlow.open;
import static com.android.yooyang.message.AppFlow.type;
import static com.android.yooyang.message.AppFlow.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MainActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.ConvertionListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import stubserver.Server;

/**
 * Private chat from the start: user A logs in, opens the chat with user B, types and sends a text;
 * B logs in on the same phone after A left the main tabs and finds the text in the messages tab's
 * conversation list with one unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrivateChatTest {

    private static final String PHONE_A = "13600003333";
    private static final String PHONE_B = "13600004444";

    @BeforeClass
    public static void server() throws Exception {
        AppFlow.ensureServer();
    }

    @Test
    public void aSendsTextAndBSeesItUnreadInTheConversationList() {
        // B signs up (SMS code) and is gone again; A logs in and the main tabs connect A's IM
        MainActivity main = open(MainActivity.class, AppFlow.launch());
        AppFlow.logIn(main, PHONE_B);
        String b = Server.accounts().byAccount(PHONE_B).userID;
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        LesDoTabActivity tabsOfA = open(LesDoTabActivity.class, AppFlow.logIn(main, PHONE_A));
        String a = Server.accounts().byAccount(PHONE_A).userID;
        until("A's IM connected", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);

        // A opens the chat with B (as B's profile does), types and sends
        ChatActivity chat = open(ChatActivity.class, ChatActivity.getLaunchIntent(AppFlow.app(), b, "客态个人主页"));
        type(chat, R.id.chat_input, "你好，周末一起看展吗");
        click(chat, R.id.chat_send);
        ListView messages = chat.findViewById(R.id.chat_message_list);
        until("the text is relayed", () -> Server.im().pending(b).size() == 1);
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());
        assertEquals(1, messages.getAdapter().getCount());
        TextView sent = messages.getAdapter().getView(0, null, messages).findViewById(R.id.chat_message_sent);
        assertEquals("你好，周末一起看展吗", sent.getText().toString());
        assertEquals(a, Server.im().pending(b).get(0).get("senderUserId").getAsString());

        // A leaves the main tabs (IM disconnects); B logs in, the tabs connect B's IM and receive
        tabsOfA.onBackPressed();
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        open(LesDoTabActivity.class, AppFlow.logIn(main, PHONE_B));
        until("B's IM connected", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && b.equals(RongIMClient.getInstance().getCurrentUserId()));
        ConvertionListActivity conversations = open(ConvertionListActivity.class,
                new Intent(AppFlow.app(), ConvertionListActivity.class));
        ListView list = conversations.findViewById(R.id.conversation_list);
        until("the conversation with A is listed", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(a, ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("你好，周末一起看展吗", ((TextView) row.findViewById(R.id.conversation_last_message)).getText().toString());
        TextView unread = row.findViewById(R.id.conversation_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }
}
