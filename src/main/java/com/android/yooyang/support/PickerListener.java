package com.android.yooyang.support;

/**
 * Told what a wheel picker popup picked, or that it was cancelled.
 */
public interface PickerListener {

    void onPick(int index);

    void onPick(int year, int month, int day);

    void onPick(int wheel, String location);

    void onPick(int wheel, String province, String city);

    void onPick(int wheel, int index);

    void onCancel(int wheel);

    void onCancel(int wheel, int index);
}
