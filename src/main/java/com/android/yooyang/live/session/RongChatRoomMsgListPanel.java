/*
 * Backs the chat-room message list with a LinkedList of Rong messages, capped at 500, shared by
 * reference with RongMsgAdapter, which asks this class for holder types as its TAdapterDelegate.
 * The constructor runs init, which builds the list and adapter before creating the Handler. Sent
 * and incoming messages are appended by saveMessage, then the adapter is notified and the list may
 * scroll to the bottom. UI work goes through container.activity.runOnUiThread or the handler. Row
 * events come back through RongMsgItemEventListener, which finds messages by UId.
 */
package com.android.yooyang.live.session;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.im.message.NewRoomPenetrateMessage;
import com.android.yooyang.im.message.PkMsgShowInChatListMessage;
import com.android.yooyang.im.message.RoomAttentionMessage;
import com.android.yooyang.im.message.RoomBonusEmptyMessage;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveCharmLevelMessage;
import com.android.yooyang.im.message.RoomLiveGiftSpotMessage;
import com.android.yooyang.im.message.RoomLiveGiftTransmitMessage;
import com.android.yooyang.im.message.RoomNotiyMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeHideMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShakeMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShowMessage;
import com.android.yooyang.im.message.RoomSnatchSucceedMessage;
import com.android.yooyang.im.message.RoomTextMessage;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.android.yooyang.live.session.adapter.RongMsgAdapter;
import com.android.yooyang.live.ui.AutoRefreshListView;
import com.android.yooyang.live.ui.ListViewUtil;
import com.android.yooyang.live.ui.MessageListView;
import com.android.yooyang.live.ui.MessageListViewEx;
import com.android.yooyang.live.ui.RongChatRoomMsgViewHolderFactory;
import com.android.yooyang.live.ui.TAdapterDelegate;
import com.android.yooyang.live.ui.TViewHolder;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室消息列表
 */
public class RongChatRoomMsgListPanel implements TAdapterDelegate {

    /**
     * Upper bound on items; once it is reached, saveMessage drops one entry before adding.
     */
    private static final int MESSAGE_CAPACITY = 500;

    private View rootView;

    private MessageListViewEx messageListView;

    private RongContainer container;
    private RongMsgAdapter adapter;
    // 列表数据源
    private LinkedList<Message> items;
    /**
     * Created in init on the constructing thread's Looper; it runs the delayed scroll and is
     * cleared in onBackPressed.
     */
    private Handler uiHandler;


    public RongChatRoomMsgListPanel(RongContainer container,
                                    View rootView) {
        this.container = container;
        this.rootView = rootView;
        init();
    }


    /**
     * Receives row events from the adapter; a long click is reported as handled and does nothing
     * else.
     */
    private class RongMsgItemEventListener implements RongMsgAdapter.ViewHolderEventListener {
        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, Message item) {
            return true;
        }

        @Override
        public void onFailedBtnClick(Message message) {
            // Only outgoing messages are retried; received messages are ignored.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                if (message.getSentStatus() == Message.SentStatus.FAILED) {
                    resendMessage(message);
                } else {
                    resendMessage(message);
                }
            }
        }

        // 将消息标记为发送中并刷新
        private void resendMessage(Message message) {
            // The index comes from a UId scan, so a message no longer in items, for example one
            // dropped at capacity, is skipped.
            int index = getItemIndex(message.getUId());
            if (index >= 0 && index < items.size()) {
                Message item = items.get(index);
                item.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);
                refreshViewHolderByIndex(index);
            }
        }
    }

    /**
     * Linear scan over items comparing UIds with TextUtils.equals, which also matches two nulls;
     * returns -1 when nothing matches.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i);
            if (TextUtils.equals(message.getUId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    public boolean isMyMessage(Message message) {
        // Returns true for every message, so the checks that call it never filter anything out.
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        // Drops any pending delayed scroll; returning false leaves the back press unhandled so the
        // caller can go on.
        uiHandler.removeCallbacksAndMessages(null);
        return false;
    }

    public void onDestroy() {
        registerObservers(false);
    }

    public void refreshMessageList() {
        // Posted to the activity's UI thread, so callers on other threads can ask for the list to
        // be redrawn.
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ****************************** 观察者 ********************************
     */

    private void onMessageStatusChange(Message message) {
    }


    //发消息回调
    public void onMsgSend(Message message) {
        // Appends to the end of items and redraws, then always scrolls to the bottom so the sender
        // sees the new message.
        saveMessage(message, false);
        List<Message> addedListItems = new ArrayList<>(1);
        addedListItems.add(message);
        adapter.notifyDataSetChanged();
        ListViewUtil.scrollToBottom(messageListView);
    }

    public void onIncomingMessage(List<Message> messages) {
        // Measured before any message is added, because appending moves the last row out of view;
        // the list follows new messages only if the user was already at the bottom.
        boolean needScrollToBottom = ListViewUtil.isLastMessageVisible(messageListView);
        List<Message> addedListItems = new ArrayList<>(messages.size());
        boolean needRefresh = false;
        for (Message message : messages) {
            MessageContent messageContent = message.getContent();
            // Only these content types are shown in the list; any other content in the batch is
            // skipped.
            if (messageContent instanceof RoomTextMessage ||
                    messageContent instanceof RoomGiftMessage ||
                    messageContent instanceof RoomAttentionMessage ||
                    messageContent instanceof RoomNotiyMessage ||
                    messageContent instanceof RoomRedEnvelopeShowMessage ||
                    messageContent instanceof RoomRedEnvelopeShakeMessage ||
                    messageContent instanceof RoomRedEnvelopeHideMessage ||
                    messageContent instanceof RoomSnatchSucceedMessage ||
                    messageContent instanceof RoomBonusEmptyMessage ||
                    messageContent instanceof NewRoomPenetrateMessage ||
                    messageContent instanceof RoomLiveGiftSpotMessage ||
                    messageContent instanceof RoomLiveGiftTransmitMessage ||
                    messageContent instanceof RoomLiveAnchorRatingMessage ||
                    messageContent instanceof RoomLiveCharmLevelMessage ||
                    messageContent instanceof PkMsgShowInChatListMessage ||
                    messageContent instanceof RoomUserActionMessage) {

                if (isMyMessage(message)) {
                    // add to listview data source
                    saveMessage(message, false);
                    addedListItems.add(message);
                    needRefresh = true;
                }
            }
        }

        // The adapter is notified once per batch, and only if at least one message was stored.
        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
        // The scroll decision uses the last message of the batch, whatever its content type.
        Message lastMsg = messages.get(messages.size() - 1);
        if (isMyMessage(lastMsg) && needScrollToBottom) {
            ListViewUtil.scrollToBottom(messageListView);
        }
    }

    public void saveMessage(Message message,
                            boolean isToItem) {
        if (message == null) {
            return;
        }

        // poll removes the head before the add, so the size stays at most 500: with 500 items the
        // first is removed, and the new one brings the count back to 500.
        if (items.size() >= MESSAGE_CAPACITY) {
            // remove oldest item from list
            items.poll();
        }

        // True inserts at the front and false appends at the end, which is the mode every shown
        // caller uses.
        if (isToItem) {
            // add to listview data source
            items.add(0, message);
        } else {
            // add to listview data source
            items.add(message);
        }

    }


    private void refreshViewHolderByIndex(final int index) {
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }
            }
        });
    }


    /**
     * 保存并添加到消息界面
     */
    private void saveMessage(List<Message> messages,
                             boolean isToItem) {
        // A null or empty list does nothing; otherwise each message goes through the
        // single-message overload in list order.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (Message message : messages) {
            saveMessage(message, isToItem);
        }
    }


    /**
     * @desc 注册/注销observer
     * @params [register]
     */
    private void registerObservers(boolean register) {

    }


    public void scrollToBottom() {
        // Runs 200 ms later on uiHandler, so a scroll still waiting is cancelled by onBackPressed.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.scrollToBottom(messageListView);
            }
        }, 200);
    }

    /**
     * ****************************** 初始化 ********************************
     */

    // 初始化消息列表
    private void initListView() {
        // The same list instance is given to the adapter, so every later change to items is what
        // the adapter shows after notifyDataSetChanged.
        items = new LinkedList<>();
        // 设置adapter
        adapter = new RongMsgAdapter(container.activity, items, this);
        adapter.setEventListener(new RongMsgItemEventListener());

        messageListView = (MessageListViewEx) rootView.findViewById(R.id.messageListView);
        // Asks parent views not to intercept this list's touch events.
        messageListView.requestDisallowInterceptTouchEvent(true);

        messageListView.setMode(AutoRefreshListView.Mode.START);
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageListView.setAdapter(adapter);
        // When the list starts scrolling, the host is asked through container.proxy to collapse
        // the input panel.
        messageListView.setListViewEventListener(new MessageListView.OnListViewEventListener() {
            @Override
            public void onListViewStartScroll() {
                container.proxy.shouldCollapseInputPanel();
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at 4, whatever items are currently held.
        return 4;
    }

    /**
     * 根据位置获得holder
     */
    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        // Picks the row's holder class from the message at that position via
        // RongChatRoomMsgViewHolderFactory; position must lie within items.
        Message item = items.get(position);
        Class<? extends TViewHolder> viewHolder =
                RongChatRoomMsgViewHolderFactory.getViewHolderByType(item);
        return viewHolder;
    }

    @Override
    public boolean enabled(int position) {
        // Reports every row as disabled, whatever its position.
        return false;
    }


    private void init() {

        // The list and adapter are built first, then the Handler, then observers are registered;
        // onDestroy passes false to the same method.
        initListView();

        uiHandler = new Handler();

        registerObservers(true);
    }
}
