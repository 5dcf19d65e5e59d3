// Stand-in for the Rong IM library's ChatRoomInfo: what RongIMClient.getChatRoomInfo answers.
package io.rong.imlib.model;

/**
 * A chat room as the relay reports it: its id and how many users are in it.
 */
public class ChatRoomInfo {

    /** The order the members are listed in: the latest to join first. */
    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_DESC
    }

    private final String chatRoomId;
    private final int totalMemberCount;

    public ChatRoomInfo(String chatRoomId, int totalMemberCount) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    @Override
    public String toString() {
        return "ChatRoomInfo{chatRoomId='" + chatRoomId + "', totalMemberCount=" + totalMemberCount + "}";
    }
}
