package com.android.yooyang.domain.card;

/**
 * Base of the card items kept in the local database: the row id the table gave the item, held as
 * text (empty until the item is saved).
 */
public abstract class AbstractCard {

    private String _id = "";

    public String get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = String.valueOf(id);
    }
}
