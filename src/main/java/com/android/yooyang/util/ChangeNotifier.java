/*
 * A lazily created, process-wide Observable singleton, built without synchronization. setChanged
 * is made public so any caller can mark a change before calling notifyObservers.
 */
package com.android.yooyang.util;

import java.util.Observable;

public class ChangeNotifier extends Observable {
    private static ChangeNotifier instance = null;

    private ChangeNotifier() {
    }

    public static ChangeNotifier getInstance() {
        if (null == instance)
            instance = new ChangeNotifier();
        return instance;
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
