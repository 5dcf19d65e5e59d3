package com.android.yooyang.domain.card;

/**
 * A user who liked a card: the user id and the head picture id shown in the card's enjoyer row.
 */
public class CardEnjoyer {

    private String userId;
    private String userPicId;

    public CardEnjoyer(String userId, String userPicId) {
        this.userId = userId;
        this.userPicId = userPicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPicId() {
        return userPicId;
    }
}
