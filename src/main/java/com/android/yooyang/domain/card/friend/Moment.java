package com.android.yooyang.domain.card.friend;

/**
 * One entry of the moments of followed users: its type (a card, a live or a user, see
 * MomentBody's companion) and the body with the data of that entry. Read by Gson.
 */
public class Moment {

    private int type;
    private MomentBody data;

    public int getType() {
        return type;
    }

    public MomentBody getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Moment{type=" + type + ", data=" + data + "}";
    }
}
