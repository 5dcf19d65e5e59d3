// Stand-in for the Rong IM library's Conversation: one chat as the client's conversation list holds it.
package io.rong.imlib.model;

/**
 * A conversation: its type and target (the other user of a private chat), the
 * number of received messages not yet read and the latest message. The client
 * computes them from the messages it sent and received (RongIMClient.
 * getConversation / getConversationList); new Conversation() is an empty one.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation() {
    }

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount,
            Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }
}
