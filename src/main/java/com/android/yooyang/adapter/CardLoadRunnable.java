/*
 * Task that, when run, passes the stored card list to the manager's onLoaded on whichever thread
 * executes it.
 */
package com.android.yooyang.adapter;

import java.util.ArrayList;

class CardLoadRunnable implements Runnable {
    final CardManager manager;
    final ArrayList list;
    
    CardLoadRunnable(CardManager man, ArrayList li) {
        manager = man;
        list = li;
    }
    
    @Override
    public void run() {
        manager.onLoaded(list);
    }
}
