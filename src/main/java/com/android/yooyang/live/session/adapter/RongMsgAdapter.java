/*
 * Tracks which chat messages show a timestamp header. It keeps a set of flagged message ids, plus
 * the last flagged message as the anchor for a five-minute gap rule. updateShowTimeItem walks a
 * batch and flags messages. deleteItem removes a message by id and, if that message carried the
 * flag, hands the flag on and repairs the anchor. Views read the result through needShowTime. The
 * adapter also holds a listener for view holders' long clicks and failed-button clicks.
 */
package com.android.yooyang.live.session.adapter;

import android.content.Context;
import android.view.View;

import com.android.yooyang.live.ui.TAdapter;
import com.android.yooyang.live.ui.TAdapterDelegate;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongMsgAdapter extends TAdapter<Message> {

    /**
     * Message ids of the items that currently show a time, so messages sharing an id share one
     * flag.
     */
    private Set<Integer> timedItems = new HashSet<>();
    /**
     * Anchor for the gap rule: the most recent message given a time, or null when none has one.
     */
    private Message lastShowTimeItem;

    private ViewHolderEventListener eventListener;

    private Map<String, Float> progresses = new HashMap<>();

    public RongMsgAdapter(Context context, List<Message> list, TAdapterDelegate delegate) {
        super(context, list, delegate);
    }

    private boolean hideTimeAlways(Message item) {
        return item.getConversationType() == Conversation.ConversationType.CHATROOM;
    }

    private void relocateShowTimeItemAfterDelete(Message removedItem, int removedIndex) {
        //要删除的item需要展示时间，则需要
        //1、设置被删除消息的下一条消息为展示时间
        //2、更新LastShowTimeItem (LastShowTimeItem == null || LastShowTimeItem.receiveTime == removedItem.receiveTime)
        if (!needShowTime(removedItem)) {
            return;
        }
        // Runs after the item has already been removed from the list, so getCount is the new size.
        setShowTime(removedItem, false);
        if (getCount() > 0) {
            // 针对移除元素在最后一个的情况往前调整一个位置
            Message nextItem = removedIndex == getCount() ? getItem(removedIndex - 1) :
                    getItem(removedIndex);
            if (hideTimeAlways(nextItem)) {
                setShowTime(nextItem, false);
                // If the anchor had the removed item's received time, it is rebuilt by scanning
                // from the end for the newest still-flagged message, or left null if none remain.
                if (lastShowTimeItem != null && (lastShowTimeItem == null || lastShowTimeItem.getReceivedTime() == removedItem.getReceivedTime())) {
                    lastShowTimeItem = null;
                    for (int i = getCount() - 1; i >= 0; i--) {
                        Message m = getItem(i);
                        if (needShowTime(m)) {
                            lastShowTimeItem = m;
                            break;
                        }
                    }
                }
            } else {
                setShowTime(nextItem, true);
                if (lastShowTimeItem == null || (lastShowTimeItem != null && lastShowTimeItem.getReceivedTime() == removedItem.getReceivedTime())) {
                    // The neighbour inherits the removed item's flag and becomes the anchor when
                    // there was none or the old anchor matched the removed item's time.
                    lastShowTimeItem = nextItem;
                }
            }
        } else {
            lastShowTimeItem = null;
        }
    }

    private void setShowTime(Message item, boolean show) {
        if (show) {
            timedItems.add(item.getMessageId());
        } else {
            timedItems.remove(item.getMessageId());
        }
    }

    /**
     * 判断是否需要显示时间
     *
     * @param currentItem
     * @param lastShowTimeItem
     * @return 当前item置为展示时间返回true, 否则返回false
     */
    private boolean setShowTimeFlag(Message currentItem, Message lastShowTimeItem) {
        // Chatroom messages never get a time and never become the anchor.
        if (hideTimeAlways(currentItem)) {
            setShowTime(currentItem, false);
            return false;
        }
        if (lastShowTimeItem == null) {
            setShowTime(currentItem, true);
            return true;
        }
        long time = lastShowTimeItem.getReceivedTime();
        // Five minutes is 300000 ms. Example: an anchor at 1000 and a current message at 301000
        // differ by exactly 300000, so the current one is flagged.
        if (currentItem.getReceivedTime() - time >= 5 * 60 * 1000) {
            setShowTime(currentItem, true);
            return true;
        }
        setShowTime(currentItem, false);
        return false;
    }

    public boolean needShowTime(Message item) {
        return timedItems.contains(item.getMessageId());
    }

    public void deleteItem(Message item) {
        if (item == null) {
            return;
        }
        int index = 0;
        // Matches by message id, not by reference; if nothing matches, index ends equal to
        // getCount and nothing is removed.
        for (Message curItem : getItems()) {
            if (item.getMessageId() == curItem.getMessageId()) {
                break;
            }
            index++;
        }
        if (index < getCount()) {
            getItems().remove(index);
            relocateShowTimeItemAfterDelete(item, index);
            notifyDataSetChanged();
        }
    }

    //更新是否显示时间
    public void updateShowTimeItem(List<Message> list, boolean fromStart, boolean update) {
        // With fromStart the stored anchor is ignored, so the batch's first non-chatroom message
        // always gets a time. Gaps are measured from the latest message flagged in this pass, so
        // list order decides the result.
        Message lastShowTimeItem = fromStart ? null : this.lastShowTimeItem;
        for (Message item : list) {
            if (setShowTimeFlag(item, lastShowTimeItem)) {
                lastShowTimeItem = item;
            }
        }
        // Without update the flags still change but the stored anchor is left as it was.
        if (update) {
            this.lastShowTimeItem = lastShowTimeItem;
        }
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 事件监听器,RongMsgAdapter内部的ViewHolder触发的事件监听
     */
    public interface ViewHolderEventListener {

        boolean onViewHolderLongClick(View clickView, View viewHolderView, Message item);

        void onFailedBtnClick(Message item);
    }

}
