/*
 * Screen for one private chat, keyed by the targetId extra, which closes at once without one. The
 * messages list backs MessageAdapter and changes in three ways: loadLatest replaces it with the
 * newest stored messages, onReceived appends incoming ones for this conversation, and send appends
 * an outgoing one once the IM client reports it stored. Each change goes through showBottom to
 * redraw and scroll to the end, and opening the chat or receiving into it also clears its
 * notification and unread count.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.im.IMMessageReceive;
import com.android.yooyang.im.IMNotifier;
import com.android.yooyang.im.IMResultCallback;
import com.android.yooyang.im.RongIM;
import com.android.yooyang.im.db.IMDBManager;
import com.android.yooyang.im.message.ChatTextMessage;
import com.android.yooyang.im.utils.IMUtils;
import com.easemob.chatuidemo.domain.IMUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The private chat with one user: the latest messages of the conversation (oldest at the top),
 * the ones received while it is open, and a text field with a send button that sends a
 * ChatTextMessage. The source says where the chat was opened from.
 */
public class ChatActivity extends FragmentActivity implements IMMessageReceive.OnReceiveMessageListener {
    /**
     * Extra keys shared by getLaunchIntent and onCreate; only the target id is read back here.
     */
    private static final String EXTRA_TARGET_ID = "targetId";
    private static final String EXTRA_SOURCE = "source";
    /** How many of the latest messages are loaded when the chat opens. */
    private static final int LATEST_COUNT = 50;

    /**
     * Backing list for MessageAdapter, oldest message first.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText inputText;
    private String targetId;

    public static Intent getLaunchIntent(Context context, String targetId, String source) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        // Without a target there is no conversation to show; returning right after finish keeps
        // the rest of onCreate from running with an empty id.
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        TextView title = (TextView) findViewById(R.id.chat_title);
        IMUser user = IMDBManager.Companion.getInstance().queryUserById(targetId);
        // Falls back to the raw id when the local user table has no row or no name for it.
        title.setText(user != null && !TextUtils.isEmpty(user.getUserName()) ? user.getUserName() : targetId);
        listView = (ListView) findViewById(R.id.chat_message_list);
        inputText = (EditText) findViewById(R.id.chat_input);
        Button sendButton = (Button) findViewById(R.id.chat_send);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(inputText.getText().toString().trim());
            }
        });
        // Registered here and removed in onDestroy, so messages keep arriving while the screen is
        // in the background too.
        IMMessageReceive.INSTANCE.setOnReceiveMessageListener(this);
        IMNotifier.getInstance().cancelChatNotify(targetId);
        loadLatest();
        markRead();
    }

    @Override
    protected void onDestroy() {
        IMMessageReceive.INSTANCE.removeOnReceiveMessageListener(this);
        super.onDestroy();
    }

    private void loadLatest() {
        IMUtils.INSTANCE.getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, LATEST_COUNT,
                new IMResultCallback<List<? extends Message>>() {
                    @Override
                    public void onSuccess(List<? extends Message> list) {
                        // The client answers newest first; the list shows the oldest at the top.
                        List<Message> ordered = new ArrayList<>(list);
                        Collections.reverse(ordered);
                        // The answer replaces the list outright rather than merging, so a message
                        // appended before it arrives is dropped from the list.
                        messages.clear();
                        messages.addAll(ordered);
                        showBottom();
                    }
                });
    }

    @Override
    public void onReceived(Message message) {
        // Messages from other users or other conversation types are ignored; e.g. a private
        // message from a different target leaves this list unchanged.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                && TextUtils.equals(message.getTargetId(), targetId)) {
            messages.add(message);
            showBottom();
            // A message arriving while the chat is open is treated as read at once.
            IMNotifier.getInstance().cancelChatNotify(targetId);
            markRead();
        }
    }

    /** The open conversation is read: its unread count is cleared, and the tabs count their badge again. */
    private void markRead() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean cleared) {
                        // Posted only on success; a failed clear posts nothing.
                        RxBus.getInstance().post(3);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void send(String text) {
        // Empty input, including all-space text trimmed by the click handler, sends nothing and
        // leaves the field as it was.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // With no connection a toast shows and the text stays in the field for another try, since
        // the field is cleared only after this check.
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            Toast.makeText(this, "消息服务未连接，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatTextMessage content = new ChatTextMessage(text);
        content.setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        final Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        // The field is cleared before the send result is known, so a failed send does not put the
        // text back.
        inputText.setText("");
        // The ResultCallback adds the message to the list once it is stored, and the
        // SendMessageCallback redraws when sending succeeds or fails. If storing fails, a toast
        // shows and the message is never listed.
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                // Marks the local Message object; when the list holds it, its row gains the
                // failure label on this redraw.
                message.setSentStatus(Message.SentStatus.FAILED);
                adapter.notifyDataSetChanged();
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message stored) {
                messages.add(message);
                showBottom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redraws and jumps to the last row; an empty list has nothing to select.
     */
    private void showBottom() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when given; both bubbles are set on every call because a reused
            // row may show either one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            Message message = messages.get(position);
            boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
            TextView left = (TextView) view.findViewById(R.id.chat_message_received);
            TextView right = (TextView) view.findViewById(R.id.chat_message_sent);
            TextView shown = mine ? right : left;
            (mine ? left : right).setVisibility(View.GONE);
            shown.setVisibility(View.VISIBLE);
            // Text comes from the top-level describe in ChatAllHistoryFragment.kt, reached from
            // Java through its file class; unknown content types show a placeholder.
            String text = ChatAllHistoryFragmentKt.describe(message);
            // Only outgoing messages marked FAILED get the label; incoming ones never do.
            if (mine && message.getSentStatus() == Message.SentStatus.FAILED) {
                text = text + "  (发送失败)";
            }
            shown.setText(text);
            return view;
        }
    }
}
