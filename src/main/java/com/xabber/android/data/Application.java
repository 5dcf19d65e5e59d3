package com.xabber.android.data;

import android.os.Handler;
import android.os.Looper;

import com.android.yooyang.bus.RxBus;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.im.utils.IMUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Application: the one instance the code reaches through {@link #getInstance()}, the
 * UI and background threads, the managers that load saved state, and the state that lives as
 * long as the process (the community channels, the card being created, the user's name).
 */
public class Application extends android.app.Application {

    public static Application instance;

    /** The local database's tables: each registers itself when loaded, before the database is first opened. */
    private static final String[] TABLES = {"com.android.yooyang.adapter.CardTable",
            "com.android.yooyang.adapter.CardNoticeTable", "com.android.yooyang.adapter.CardPicTable",
            "com.android.yooyang.adapter.TopicTable"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final ArrayList<Object> managers = new ArrayList<Object>();
    private final LinkedHashMap<String, ChannelInfo> channelInfos = new LinkedHashMap<String, ChannelInfo>();
    private boolean hasCreateCard;
    private String userName;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (String table : TABLES) {
            try {
                Class.forName(table);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        IMUtils.INSTANCE.initIM(this);
    }

    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void runInBackground(Runnable runnable) {
        backgroundExecutor.submit(runnable);
    }

    /** Keeps the manager; one that reads saved state does so now, in the background. */
    public void addManager(Object manager) {
        managers.add(manager);
        if (manager instanceof OnLoadListener) {
            final OnLoadListener listener = (OnLoadListener) manager;
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad();
                }
            });
        }
    }

    public RxBus getRxBusSingleton() {
        return RxBus.getInstance();
    }

    public void setChannelInfos(Map<String, ChannelInfo> infos) {
        channelInfos.clear();
        channelInfos.putAll(infos);
    }

    public ChannelInfo getChannelInfoByChannelId(String channelId) {
        return channelInfos.get(channelId);
    }

    /** The channels a card can be created in, in the server's order. */
    public ArrayList<ChannelInfo> getChannelCreateInfos() {
        return new ArrayList<ChannelInfo>(channelInfos.values());
    }

    public boolean isHasCreateCard() {
        return hasCreateCard;
    }

    public void setHasCreateCard(boolean hasCreateCard) {
        this.hasCreateCard = hasCreateCard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpenfile_username() {
        return userName;
    }
}
