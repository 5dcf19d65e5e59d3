package com.android.yooyang.view;

/**
 * One answered profile question: the question's id and the user's answer.
 */
public class QAInfo {

    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
