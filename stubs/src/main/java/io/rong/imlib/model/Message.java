// Stand-in for the Rong IM library's Message: one message sent or received, with its content.
package io.rong.imlib.model;

/**
 * A message: the conversation it belongs to (type and target: the other user of
 * a private chat, or the chat room), its content and wire name (objectName),
 * sender, direction, send status, times, the local id the client gives it
 * (messageId) and the relay's unique id (UId, set once sent or when received).
 * The app makes outgoing ones with obtain and hands them to
 * RongIMClient.sendMessage; RongIMClient fills in the rest.
 */
public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String uId;

    public Message() {
    }

    /** An outgoing message of a conversation. */
    public static Message obtain(String targetId, Conversation.ConversationType conversationType,
            MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = conversationType;
        m.content = content;
        m.messageDirection = MessageDirection.SEND;
        return m;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + ":" + targetId + ", messageId=" + messageId + ", " + objectName
                + ", from=" + senderUserId + ", " + messageDirection + ", " + sentStatus + ", uid=" + uId + "}";
    }
}
